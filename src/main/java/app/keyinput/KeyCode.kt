/*
 * Holds key codes as plain Long values. The KeyCode class wraps one value, and its equality,
 * hashing and text all come from that value alone. The companion exposes named Long codes that its
 * init block fills from X_2.c results, mixed in with KeyCodeBatch.prepare calls. The named fields
 * are raw Longs, not KeyCode instances, so callers compare them with isSame or against a wrapper's
 * code property.
 */
package app.keyinput

import com.google.android.gms.internal.measurement.X_2
import keyset.KeyCodeBatch

/**
 * Wraps a packed key code value.
 */
public class KeyCode(public val code: Long)
{

    /**
     * Two wrappers are equal exactly when their codes match, so KeyCode(5) equals a separate
     * KeyCode(5); any other type, or null, gives false.
     */
    override fun equals(other: Any?): Boolean {
        return (other is KeyCode) && (this.code == other.code)
    }

    /**
     * Hashes only the code, in line with equals, so equal wrappers work as the same map key or set
     * member.
     */
    override fun hashCode(): Int {
        return code.hashCode()
    }

    /**
     * For a code of 5 this gives "Key code: 5".
     */
    override fun toString(): String = "Key code: $code"

    public companion object
    {
        // Each named code is a val with no initializer, so Kotlin requires the init block below to
        // assign it exactly once.
        public val Back: Long

        public val DirectionUp: Long

        public val DirectionDown: Long

        public val DirectionLeft: Long

        public val DirectionRight: Long

        public val DirectionCenter: Long

        public val Tab: Long

        public val Enter: Long

        public val Escape: Long

        public val NumpadEnter: Long

        // Codes built here without an assignment are not kept as fields.
        init {
            // The block runs once, on the first use of KeyCode or its companion (for instance the
            // first read of Back), and it runs every call below in written order.
            X_2.c(0)
            X_2.c(1)
            X_2.c(2)
            X_2.c(3)
            // Back holds whatever this call returns; the argument 4 itself is not stored anywhere.
            Back = X_2.c(4)
            // Any result of prepare is discarded; each call passes five Int arguments and is kept
            // only for what the call itself does.
            KeyCodeBatch.prepare(259, 260, 261, 262, 263)
            KeyCodeBatch.prepare(280, 281, 282, 283, 5)
            X_2.c(6)
            // The five Direction fields take the consecutive arguments 19 through 23, so swapping
            // two of these lines would swap the values those names carry.
            DirectionUp = X_2.c(19)
            DirectionDown = X_2.c(20)
            DirectionLeft = X_2.c(21)
            DirectionRight = X_2.c(22)
            DirectionCenter = X_2.c(23)
            KeyCodeBatch.prepare(268, 269, 270, 271, 24)
            KeyCodeBatch.prepare(25, 26, 27, 28, 7)
            KeyCodeBatch.prepare(8, 9, 10, 11, 12)
            KeyCodeBatch.prepare(13, 14, 15, 16, 81)
            KeyCodeBatch.prepare(69, 17, 70, 18, 29)
            KeyCodeBatch.prepare(30, 31, 32, 33, 34)
            KeyCodeBatch.prepare(35, 36, 37, 38, 39)
            KeyCodeBatch.prepare(40, 41, 42, 43, 44)
            KeyCodeBatch.prepare(45, 46, 47, 48, 49)
            KeyCodeBatch.prepare(50, 51, 52, 53, 54)
            KeyCodeBatch.prepare(55, 56, 57, 58, 59)
            X_2.c(60)
            Tab = X_2.c(61)
            X_2.c(62)
            X_2.c(63)
            X_2.c(64)
            X_2.c(65)
            Enter = X_2.c(66)
            X_2.c(67)
            X_2.c(112)
            // The argument order here is 112 then 111, so Escape is assigned after the unassigned
            // call rather than in ascending order.
            Escape = X_2.c(111)
            KeyCodeBatch.prepare(113, 114, 115, 116, 117)
            KeyCodeBatch.prepare(118, 119, 120, 121, 122)
            KeyCodeBatch.prepare(123, 124, 277, 278, 279)
            KeyCodeBatch.prepare(68, 71, 72, 76, 73)
            KeyCodeBatch.prepare(74, 75, 77, 78, 79)
            KeyCodeBatch.prepare(80, 82, 83, 84, 92)
            KeyCodeBatch.prepare(93, 94, 95, 96, 97)
            KeyCodeBatch.prepare(98, 99, 100, 101, 102)
            KeyCodeBatch.prepare(103, 104, 105, 106, 107)
            KeyCodeBatch.prepare(108, 109, 110, 188, 189)
            KeyCodeBatch.prepare(190, 191, 192, 193, 194)
            KeyCodeBatch.prepare(195, 196, 197, 198, 199)
            KeyCodeBatch.prepare(200, 201, 202, 203, 125)
            KeyCodeBatch.prepare(131, 132, 133, 134, 135)
            KeyCodeBatch.prepare(136, 137, 138, 139, 140)
            KeyCodeBatch.prepare(141, 142, 143, 144, 145)
            KeyCodeBatch.prepare(146, 147, 148, 149, 150)
            KeyCodeBatch.prepare(151, 152, 153, 154, 155)
            X_2.c(156)
            X_2.c(157)
            X_2.c(158)
            X_2.c(159)
            NumpadEnter = X_2.c(160)
            KeyCodeBatch.prepare(161, 162, 163, 126, 127)
            KeyCodeBatch.prepare(85, 86, 130, 87, 88)
            KeyCodeBatch.prepare(89, 90, 128, 222, 129)
            KeyCodeBatch.prepare(226, 272, 273, 274, 275)
            KeyCodeBatch.prepare(91, 164, 165, 166, 167)
            KeyCodeBatch.prepare(168, 169, 170, 171, 172)
            KeyCodeBatch.prepare(173, 174, 175, 176, 177)
            KeyCodeBatch.prepare(178, 179, 180, 181, 182)
            KeyCodeBatch.prepare(183, 184, 185, 186, 187)
            KeyCodeBatch.prepare(204, 205, 206, 207, 208)
            KeyCodeBatch.prepare(209, 210, 211, 212, 213)
            KeyCodeBatch.prepare(214, 215, 216, 217, 218)
            KeyCodeBatch.prepare(219, 220, 221, 223, 224)
            KeyCodeBatch.prepare(276, 225, 229, 230, 231)
            KeyCodeBatch.prepare(232, 233, 234, 235, 236)
            KeyCodeBatch.prepare(237, 238, 239, 240, 241)
            KeyCodeBatch.prepare(242, 243, 244, 245, 246)
            KeyCodeBatch.prepare(247, 248, 249, 250, 251)
            KeyCodeBatch.prepare(252, 253, 254, 255, 256)
            KeyCodeBatch.prepare(257, 258, 264, 265, 266)
            KeyCodeBatch.prepare(267, 284, 285, 286, 287)
            X_2.c(288)
        }

        // Compares raw codes with ==, giving the same answer as equals on two wrappers holding
        // those codes; for example, isSame(Enter, Enter) is true.
        public fun isSame(keyCode1: Long, keyCode2: Long): Boolean {
            return keyCode1 == keyCode2
        }
    }
}
