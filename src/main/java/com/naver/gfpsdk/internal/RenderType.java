/*
 * Maps each ad render type to the string used to serialize it. That value, not the constant name,
 * is what fromValueIgnoreCase matches and toString returns, while parse goes by the constant name.
 */
package com.naver.gfpsdk.internal;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 광고의 Render-Type에 대응됨.
 */
@Keep
public enum RenderType {

    NDA_BANNER("SF"),
    NDA_BANNER_JS("NDP"),
    NDA_BANNER_JS_TAG("JS_TAG"),
    NDA_VIDEO("GV"),
    DFP("GOOGLE_ADMOB"),
    IMA("GOOGLE_IMA"),
    FAN("FAN"),
    INMOBI("INMOBI"),
    UNITY("UNITY"),
    NDA_NATIVE_SIMPLE("NS"),
    NDA_NATIVE_NORMAL("NN"),
    APPLOVIN("APPLOVIN_NEW"),
    VUNGLE("VUNGLE"),
    DT("DIGITAL_TURBINE"),
    IS("IRONSOURCE"),
    APS("AMAZON"),
    EMPTY("EMPTY"),

    ;

    /**
     * Linear scan that compares serialized values without regard to case. For example, "gv" gives
     * NDA_VIDEO, while "NDA_VIDEO" or null give null.
     */
    @Nullable
    public static RenderType fromValueIgnoreCase(@Nullable String value) {
        for (RenderType type : values()) {
            if (type.getValue()
                .equalsIgnoreCase(value)) {
                return type;
            }
        }
        return null;
    }

    public final String value;

    private RenderType(String value) {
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
    public static RenderType parse(@NonNull String name) {
        // This matches constant names, so parse("NDA_VIDEO") succeeds but parse("GV") throws.
        return Enum.valueOf(RenderType.class, name);
    }
}
