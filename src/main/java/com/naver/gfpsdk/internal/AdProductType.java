package com.naver.gfpsdk.internal;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Keep
public enum AdProductType {
    REWARDED("REWARDED"),
    INTERSTITIAL("INTERSTITIAL"),
    INSTREAM_VIDEO("INSTREAM_VIDEO"),
    BANNER("BANNER"),
    ;

    /**
     * Never returns null: a null or unrecognised value falls back to BANNER, because
     * equalsIgnoreCase(null) is false.
     */
    @NonNull
    public static AdProductType fromValueIgnoreCase(@Nullable String value) {
        for (AdProductType type : values()) {
            if (type.getValue()
                .equalsIgnoreCase(value)) {
                return type;
            }
        }
        return BANNER;
    }

    public final String value;

    private AdProductType(String value) {
        this.value = value;
    }

    /**
     * 현재 해당하는 직렬화 문자값 반환
     * @return 직렬화 문자값
     */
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
     * 파라미터에 해당하는 Enum객체 반환.
     * 존재하지 않는 파라미터일때는 IllegalArgumentException throw
     *
     * @param name 직렬화 문자값
     * @return name에 해당하는 Enum
     */
    public static AdProductType parse(@NonNull String name) {
        return Enum.valueOf(AdProductType.class, name);
    }
}
