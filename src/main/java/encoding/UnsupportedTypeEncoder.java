package encoding;

import com.google.firebase.encoders.EncodingException;

import com.google.firebase.encoders.ObjectEncoder;

/**
 * Fallback encoder for types without a registered encoder. Any attempt to encode with it throws
 * {@link com.google.firebase.encoders.EncodingException}.
 */
public final class UnsupportedTypeEncoder implements ObjectEncoder {
  @Override
  public final void encode(Object value, Object context) {
    // value must not be null; the name can be null for anonymous or local classes.
    throw new EncodingException(
        "Couldn't find encoder for type " + value.getClass().getCanonicalName());
  }
}
