package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.zzba;
import com.google.android.gms.measurement.internal.zzbf;

public final class EventCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        String name = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        zzba params = null;
        long timestamp = 0;
        String origin = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            char fieldId = (char) readInt;
            if (fieldId == '\u0002') {
                name = SafeParcelReader.createString(parcel, readInt);
            } else if (fieldId == '\u0003') {
                params = (zzba) SafeParcelReader.createParcelable(parcel, readInt, zzba.CREATOR);
            } else if (fieldId == '\u0004') {
                origin = SafeParcelReader.createString(parcel, readInt);
            } else if (fieldId != '\u0005') {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                timestamp = SafeParcelReader.readLong(parcel, readInt);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzbf(name, params, origin, timestamp);
    }

    public final Object[] newArray(int size) {
        return new zzbf[size];
    }
}
