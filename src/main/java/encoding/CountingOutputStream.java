package encoding;

import java.io.OutputStream;

/** Output stream that discards its input and only counts the bytes written to it. */
public final class CountingOutputStream extends OutputStream {
  public long count;

  @Override
  public final void write(int b) {
    count++;
  }

  /**
   * Every byte of the array is counted, so a null array throws NullPointerException.
   */
  @Override
  public final void write(byte[] b) {
    count += b.length;
  }

  @Override
  public final void write(byte[] b, int off, int len) {
    // These are the OutputStream bounds rules; off + len >= 0 also rejects a sum that overflows
    // int.
    if (off >= 0 && off <= b.length && len >= 0 && off + len <= b.length && off + len >= 0) {
      count += len;
      return;
    }
    throw new IndexOutOfBoundsException();
  }
}
