/*
 * Writes a single string or boolean value for the field in fieldDescriptor through the writer
 * given to the constructor. A second add throws EncodingException, so the context holds at most
 * one value.
 */
package encoding;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;

import encoders.FieldDescriptor;
import encoders.ValueContext;

/**
 * An encoding context that accepts exactly one value and writes it for its field through the
 * protobuf writer.
 */
public final class ValueEncoderContext implements ValueContext {
  /**
   * Read at each add and passed to the writer with the value; nothing in this class sets it.
   */
  public FieldDescriptor fieldDescriptor;
  /**
   * Set by the first add and never cleared here, so every later add throws.
   */
  public boolean valueWritten = false;
  public boolean packed = false;
  public final com.google.firebase.encoders.proto.b_2 protoWriter;

  public ValueEncoderContext(com.google.firebase.encoders.proto.b_2 protoWriter) {
    this.protoWriter = protoWriter;
  }

  @Override
  public final ValueContext add(String str) throws IOException {
    if (!this.valueWritten) {
      this.valueWritten = true;
      this.protoWriter.i(this.fieldDescriptor, str, this.packed);
      return this;
    }
    throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
  }

  @Override
  public final ValueContext add(boolean z10) throws IOException {
    if (!this.valueWritten) {
      this.valueWritten = true;
      // The boolean is passed as the integer 1 for true and 0 for false.
      this.protoWriter.g(this.fieldDescriptor, z10 ? 1 : 0, this.packed);
      return this;
    }
    throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
  }
}
