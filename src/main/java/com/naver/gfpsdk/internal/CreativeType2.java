package com.naver.gfpsdk.internal;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Keep
public enum CreativeType2 {

    BANNER("BANNER"),
    NATIVE("NATIVE"),
    VIDEO("VIDEO"),
    COMBINED("COMBINED"),
    UNKNOWN("UNKNOWN");

    /**
     * An unrecognised or null string gives null, not the UNKNOWN constant. Callers must map null
     * themselves.
     */
    @Nullable
    public static CreativeType2 fromValueIgnoreCase(@Nullable String value) {
        for (CreativeType2 type : values()) {
            if (type.value.equalsIgnoreCase(value)) {
                return type;
            }
        }
        return null;
    }

    public final String value;

    private CreativeType2(String value) {
        this.value = value;
    }

    @NonNull
    public String getValue() {
        return value;
    }

    @NonNull
    @Override
    public String toString() {
        return value;
    }

    /**
     * 지정된 문자열에 해당하는 Enum값을 판별.
     *
     * @param name Enum요소와 값이 동일한 문자열
     * @return name에 해당하는 Enum객체 반환. 존재하지 않는 파라미터일때는 IllegalArgumentException throw
     */
    public static CreativeType2 parse(@NonNull String name) {
        return Enum.valueOf(CreativeType2.class, name);
    }
}
