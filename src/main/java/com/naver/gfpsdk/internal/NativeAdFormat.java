package com.naver.gfpsdk.internal;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Keep
public enum NativeAdFormat {
    BANNER_IMAGE("BI"),
    BANNER_NATIVE("BN"),
    FEED_NATIVE("FN");

    /**
     * Matches the short codes, not constant names. A null or unknown value gives null.
     */
    @Nullable
    public static NativeAdFormat fromValueIgnoreCase(@Nullable String value) {
        for (NativeAdFormat type : values()) {
            if (type.value.equalsIgnoreCase(value)) {
                return type;
            }
        }
        return null;
    }

    public final String value;

    private NativeAdFormat(String value) {
        this.value = value;
    }

    @NonNull
    public String getValue() {
        return value;
    }

    /**
     * 지정된 문자열에 해당하는 Enum값을 판별.
     *
     * @param name Enum요소와 값이 동일한 문자열
     * @return name에 해당하는 Enum객체 반환. 존재하지 않는 파라미터일때는 IllegalArgumentException throw
     */
    @NonNull
    public static NativeAdFormat parse(String name) {
        return Enum.valueOf(NativeAdFormat.class, name);
    }
}
