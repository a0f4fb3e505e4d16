/*
 * Masks and combines int bit fields with bitwise AND and OR. @SuppressLint silences Android lint's
 * WrongConstant check on these results.
 */
package app.ui.task;

import android.annotation.SuppressLint;

public final class FlagUtils {
    @SuppressLint("WrongConstant")
    public static int extractFormat(int flags) {
        // 0x18 keeps bits 3 and 4 only. For example, 0x1F gives 0x18 and 0x0C gives 0x08.
        return flags & 0x18;
    }

    public static int combineDefault(int a, int b, int c) {
        // stub1 is 0 and stub2 is 128 (0x80), so bit 7 is always set. For example,
        // combineDefault(1, 2, 0) = 0x83.
        return combineFlags(a, b, c, 0, 128);
    }

    @SuppressLint("WrongConstant")
    public static int combineFlags(int a, int b, int c, int stub1, int stub2) {
        return a | b | c | stub1 | stub2;
    }

    /**
     * For example, defaultFlags(0x05) = 0x85, since bit 7 is always added.
     */
    public static int defaultFlags(int flags) {
        return combineDefault(flags, 0, 0);
    }

    @SuppressLint("WrongConstant")
    public static int extractFlag80(int flags) {
        return flags & 0x80;
    }

    @SuppressLint("WrongConstant")
    public static int extractFlag40(int flags) {
        return flags & 0x40;
    }

    @SuppressLint("WrongConstant")
    public static int extractFlag20(int flags) {
        return flags & 0x20;
    }

    @SuppressLint("WrongConstant")
    public static int extractLowBits(int flags) {
        // 0x07 keeps bits 0 to 2, so the result is in the range 0 to 7.
        return flags & 0x07;
    }
}
