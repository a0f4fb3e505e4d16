/*
 * Encodes a Map.Entry by adding its key and then its value to the context, under the two fields
 * b_2.g and b_2.h.
 */
package encoding;

import java.io.IOException;
import java.util.Map;

import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;

/** Helper class for encoding protobuf key-value pairs. */
public final class MapEntryEncoder implements ObjectEncoder {

  @Override
  public final void encode(Object obj, Object obj2) throws IOException {
    // Both casts throw ClassCastException unless the arguments are an entry and an
    // ObjectEncoderContext.
    Map.Entry<?, ?> entry = (Map.Entry<?, ?>) obj;
    ObjectEncoderContext context = (ObjectEncoderContext) obj2;
    context.add(com.google.firebase.encoders.proto.b_2.g, entry.getKey());
    context.add(com.google.firebase.encoders.proto.b_2.h, entry.getValue());
  }
}
