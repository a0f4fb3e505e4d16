package parceling

import android.os.Parcel

/** Written from its callers: small helpers for writing parcels. */
object ParcelHelper {
    /** Writes a marker int followed by the value. */
    @JvmStatic
    fun writeIntPair(out: Parcel, marker: Int, value: Int) {
        out.writeInt(marker)
        out.writeInt(value)
    }
}
