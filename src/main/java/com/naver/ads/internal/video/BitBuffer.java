/*
 * Walks a byte array as a big-endian bit stream. bytePosition plus bitPosition (0 to 7, counted
 * from the most significant bit) form one cursor that every read, skip and write moves forward.
 * limit caps the cursor, and each mover ends with checkInvariants, which fails once the cursor
 * passes limit or sits at limit with bits pending. The byte-level calls (getBytePosition,
 * skipBytes, readBytes, readString) require a byte-aligned cursor, so mixed use calls alignToByte
 * first. resetFrom takes over a ParsableByteArray's data and limit, and turns its byte position
 * into a bit position.
 */
package com.naver.ads.internal.video;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;
import com.google.common.base.Charsets;
import java.nio.charset.Charset;

/** Reads and writes single bits and bit groups of a byte array. */
public final class BitBuffer {

    /**
     * Backing bytes, stored by reference, so writeBits changes the caller's array in place.
     */
    public byte[] data;
    /**
     * Number of usable bytes; bitsLeft and checkInvariants measure against it, not against
     * data.length.
     */
    public int limit;
    public int bitPosition;
    public int bytePosition;

    public BitBuffer() {
        data = Util.EMPTY_BYTE_ARRAY;
    }

    public BitBuffer(byte[] data) {
        this(data, data.length);
    }

    public BitBuffer(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }

    public void resetFrom(ParsableByteArray source) {
        reset(source.getData(), source.limit());
        setBitPosition(source.getPosition() * 8);
    }

    public void reset(byte[] data) {
        reset(data, data.length);
    }

    public void reset(byte[] data, int limit) {
        this.data = data;
        bytePosition = 0;
        bitPosition = 0;
        this.limit = limit;
    }

    public int bitsLeft() {
        // Example: limit 10, bytePosition 3 and bitPosition 5 give 7 * 8 - 5 = 51 bits.
        return (limit - bytePosition) * 8 - bitPosition;
    }

    public void alignToByte() {
        if (bitPosition == 0) {
            return;
        }
        // Drops the rest of a partial byte and moves to the start of the next one; an already
        // aligned cursor is left alone.
        bitPosition = 0;
        bytePosition++;
        checkInvariants();
    }

    public int getBytePosition() {
        Assertions.checkState(bitPosition == 0);
        return bytePosition;
    }

    public int getBitPosition() {
        return bytePosition * 8 + bitPosition;
    }

    public boolean readBit() {
        // 128 >> bitPosition picks the current bit from the high end, so bitPosition 0 reads the
        // top bit of the byte.
        boolean returnValue = (data[bytePosition] & (128 >> bitPosition)) != 0;
        skipBit();
        return returnValue;
    }

    public int readBits(int numBits) {
        if (numBits == 0) {
            return 0;
        }

        // Advances first, then takes whole bytes while more than 8 bits are still owed, shifting
        // each left by the bits still to come. Example: 5 bits from bitPosition 6 leaves
        // bitPosition 3 after the loop; it takes the low 2 bits of the first byte, shifted left by
        // 3, and the top 3 bits of the next byte.
        bitPosition += numBits;
        int returnValue = 0;
        while (bitPosition > 8) {
            bitPosition -= 8;
            returnValue |= (data[bytePosition++] & 0xFF) << bitPosition;
        }

        returnValue |= (data[bytePosition] & 0xFF) >> (8 - bitPosition);

        // Keeps only the low numBits bits. For 32 the shift is 0 and the mask is all ones, so up
        // to 32 bits fit, with bit 31 landing in the sign.
        int bitsForReturnValue = -1 >>> (32 - numBits);
        returnValue &= bitsForReturnValue;

        // Ending exactly on a byte boundary rolls over to the next byte, so bitPosition stays
        // within 0 to 7.
        if (bitPosition == 8) {
            bitPosition = 0;
            bytePosition++;
        }
        checkInvariants();
        return returnValue;
    }

    public void skipBit() {
        if (++bitPosition == 8) {
            bitPosition = 0;
            bytePosition++;
        }
        checkInvariants();
    }

    public void skipBits(int numBits) {
        // Example: 13 bits from bitPosition 5 adds 1 byte and 5 bits. bitPosition becomes 10,
        // which carries into one more byte and leaves bitPosition 2.
        int wholeBytes = (numBits / 8);
        bytePosition += wholeBytes;
        bitPosition += numBits - (wholeBytes * 8);
        if (bitPosition > 7) {
            bytePosition++;
            bitPosition -= 8;
        }
        checkInvariants();
    }

    public void setBitPosition(int bitPosition) {
        // Example: bit 19 becomes byte 2, bit 3.
        this.bytePosition = bitPosition / 8;
        this.bitPosition = bitPosition - (bytePosition * 8);
        checkInvariants();
    }

    public void skipBytes(int bytes) {
        Assertions.checkState(bitPosition == 0);
        bytePosition += bytes;
        checkInvariants();
    }

    public void readBytes(byte[] buffer, int offset, int length) {
        Assertions.checkState(bitPosition == 0);
        System.arraycopy(data, bytePosition, buffer, offset, length);
        bytePosition += length;
        checkInvariants();
    }

    public long readLong(int numBits) {
        // There is no 64 bits variant of readBits()
        return numBits <= 32 ? Util.toUnsignedLong(readBits(numBits))
                : Util.toLong(readBits(numBits - 32), readBits(32));
    }

    public String readString(int length, Charset charset) {
        byte[] stringBytes = new byte[length];
        readBytes(stringBytes, 0, length);
        return new String(stringBytes, charset);
    }

    public String readString(int length) {
        return readString(length, Charsets.UTF_8);
    }

    public void writeBits(int value, int numBits) {
        if (numBits < 32) {
            // Masks value to numBits so higher bits can't spill into neighbouring bits. At 32 the
            // shift would wrap, so no mask is applied.
            value &= (1 << numBits) - 1;
        }
        // For the first byte, clears the target bits while keeping the bits before the cursor and
        // the padding after the field, then ORs in the top bits of value. Example: writing 3 bits
        // 0b101 at bitPosition 6 puts 2 bits here with padding 0; the mask keeps the top 6 bits,
        // and 0b10 goes into the low 2 bits.
        int firstByteReadSize = Math.min(8 - bitPosition, numBits);
        int firstByteRightPaddingSize = 8 - bitPosition - firstByteReadSize;
        int firstByteBitmask = (0xFF00 >> bitPosition) | ((1 << firstByteRightPaddingSize) - 1);
        data[bytePosition] &= firstByteBitmask;
        int firstByteValue = value >>> (numBits - firstByteReadSize);
        firstByteValue <<= firstByteRightPaddingSize;
        data[bytePosition] |= (byte) firstByteValue;

        int remainingBitsToRead = numBits - firstByteReadSize;
        int currentByteIndex = bytePosition + 1;
        // Middle bytes are overwritten whole with the next 8 bits of value, from high to low.
        while (remainingBitsToRead > 8) {
            data[currentByteIndex++] = (byte) (value >>> (remainingBitsToRead - 8));
            remainingBitsToRead -= 8;
        }

        // For the last byte, clears its top remainingBitsToRead bits and refills them from the low
        // bits of value, keeping the rest. In the example above 1 bit remains, so the top bit
        // becomes 1 and the low 7 bits stay.
        int lastByteRightPaddingSize = 8 - remainingBitsToRead;
        data[currentByteIndex] &= (1 << lastByteRightPaddingSize) - 1;
        int lastByteBitmask = (1 << remainingBitsToRead) - 1;
        int lastByteValue = (value & lastByteBitmask) << lastByteRightPaddingSize;
        data[currentByteIndex] |= lastByteValue;
        // The byte writes above don't move the cursor; skipBits advances it by the full width
        // afterwards.
        skipBits(numBits);
        checkInvariants();
    }

    public void readBitsInto(byte[] output, int startOffset, int numBits) {
        // Output bytes are filled from the top bit down. Each whole byte joins the rest of the
        // current source byte with the top of the next one.
        int endOffset = startOffset + (numBits >> 3);

        for (int i = startOffset; i < endOffset; i++) {
            output[i] = (byte) (data[bytePosition++] << bitPosition);
            output[i] |= (0xFF & data[bytePosition]) >> (8 - bitPosition);
        }
        int bitsLeft = numBits & 0x07;
        if (bitsLeft == 0) {
            return;
        }

        // The trailing numBits % 8 bits go into the high end of output[endOffset]. Only those bits
        // are cleared, so its low bits keep what was there.
        output[endOffset] &= (0xFF >> bitsLeft);
        // When the tail crosses a source byte boundary, its first part comes from the current
        // byte, and the cursor moves on before the rest is taken.
        if (bitPosition + bitsLeft > 8) {
            output[endOffset] |= (byte) ((data[bytePosition++] & 0xFF) << bitPosition);
            bitPosition -= 8;
        }
        bitPosition += bitsLeft;

        output[endOffset] |= (byte) (
                ((0xFF & data[bytePosition]) >> (8 - bitPosition))
                        << (8 - bitsLeft));

        if (bitPosition == 8) {
            bitPosition = 0;
            bytePosition++;
        }
        checkInvariants();
    }

    public final void checkInvariants() {
        // A cursor at exactly limit is accepted only at bit 0, that is, with every byte fully
        // consumed.
        boolean validByteIndex = bytePosition >= 0 && (bytePosition < limit
                || (bytePosition == limit && bitPosition == 0));
        Assertions.checkState(validByteIndex);
    }
}
