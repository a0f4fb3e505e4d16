package encoding;

import com.google.firebase.encoders.EncodingException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import encoderconfig.Configurable;
import encoders.ObjectEncoder;
import encoders.ValueEncoder;

/**
 * A registry which maps object and value encoder instances to their respective data types. Encoders
 * are looked up by the exact class of the encoded object.
 */
public final class EncoderRegistry {
  public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
  public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
  public final ObjectEncoder<Object> fallbackEncoder;

  /**
   * The maps are stored as given, not copied, so later changes to them show up in this registry.
   */
  public EncoderRegistry(
      HashMap hashMap, HashMap hashMap2, UnsupportedTypeEncoder unsupportedTypeEncoder) {
    this.objectEncoders = hashMap;
    this.valueEncoders = hashMap2;
    this.fallbackEncoder = unsupportedTypeEncoder;
  }

  public final void encode(Object obj, ByteArrayOutputStream byteArrayOutputStream)
      throws IOException {
    Map map = this.objectEncoders;
    com.google.firebase.encoders.proto.b_2 context =
        new com.google.firebase.encoders.proto.b_2(
            byteArrayOutputStream, map, this.valueEncoders, this.fallbackEncoder);
    // A null object writes nothing to the stream.
    if (obj != null) {
      // Lookup uses the exact runtime class, so a subclass of a registered type throws here; the
      // fallback encoder is not used at this top level.
      ObjectEncoder encoder = (ObjectEncoder) map.get(obj.getClass());
      if (encoder != null) {
        encoder.encode(obj, context);
      } else {
        throw new EncodingException("No encoder for " + obj.getClass());
      }
    }
  }

  /** Configuration holding the fallback encoder used for unsupported types. */
  public static final class EncoderConfig implements Configurable<EncoderConfig> {
    public static final UnsupportedTypeEncoder defaultEncoder = new UnsupportedTypeEncoder();
  }
}
