/*
 * Static adapters that each pass one value, string, byte array or buffer to a matching qn method
 * and return the o00 that method gives back, adding no checks or conversion of their own.
 */
package app.ui.task;

import com.naver.ads.internal.video.o00;
import com.naver.ads.internal.video.qn;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public final class PayloadWriter {
    /**
     * Suffixes do not follow method order, e.g. writeLong uses a_12 while writeInt uses a_11, so
     * check the suffix before changing one.
     */
    public static o00 writeLong(qn value, long v) {
        return value.a_12(v);
    }

    public static o00 writeShort(qn value, short v) {
        return value.a_16(v);
    }

    public static o00 writeChar(qn value, char v) {
        return value.a_8(v);
    }

    public static o00 writeBoolean(qn value, boolean v) {
        return value.a_17(v);
    }

    public static o00 writeString(qn value, CharSequence charSequence) {
        return value.a_13(charSequence);
    }

    public static o00 writeByte(qn value, byte v) {
        return value.a_7(v);
    }

    /**
     * offset and length are handed to a_19 unchanged; this method does no bounds check itself.
     */
    public static o00 writeBytesRange(qn value, byte[] bytes, int offset, int length) {
        return value.a_19(bytes, offset, length);
    }

    public static o00 writeBytes(qn value, byte[] bytes) {
        return value.a_18(bytes);
    }

    public static o00 writeFloat(qn value, float v) {
        return value.a_10(v);
    }

    public static o00 writeDouble(qn value, double v) {
        return value.a_9(v);
    }

    public static o00 writeInt(qn value, int v) {
        return value.a_11(v);
    }

    /**
     * The charset goes to a_14 as given, whereas writeString calls a_13 with no charset.
     */
    public static o00 writeStringWithCharset(qn value, CharSequence charSequence, Charset charset) {
        return value.a_14(charSequence, charset);
    }

    public static o00 writeBuffer(qn value, ByteBuffer byteBuffer) {
        return value.a_15(byteBuffer);
    }
}
