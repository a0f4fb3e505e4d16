/*
 * Lists ad providers. Most carry the RenderType used to map a render-type string back to a
 * provider; NDA and NDA_VIDEO carry none, so fromRenderType never returns them. parse instead
 * matches constant names.
 */
package com.naver.gfpsdk.provider;

import androidx.annotation.Nullable;

import com.naver.gfpsdk.internal.RenderType;

public enum ProviderType {

    NDA,
    NDA_VIDEO,
    DFP(RenderType.DFP),
    IMA(RenderType.IMA),
    FAN(RenderType.FAN),
    INMOBI(RenderType.INMOBI),
    UNITY(RenderType.UNITY),
    APPLOVIN(RenderType.APPLOVIN),
    VUNGLE(RenderType.VUNGLE),
    DT(RenderType.DT),
    IS(RenderType.IS),
    APS(RenderType.APS)

    ;

    public final RenderType c2sRenderType;

    private ProviderType() {
        this(null);
    }

    private ProviderType(RenderType c2sRenderType) {
        this.c2sRenderType = c2sRenderType;
    }

    @Nullable
    public static ProviderType fromRenderType(@Nullable String renderType) {
        // The string is resolved by serialized value first: "google_ima" gives RenderType.IMA and
        // then ProviderType.IMA, and an unknown string gives null.
        return fromRenderType(RenderType.fromValueIgnoreCase(renderType));
    }

    @Nullable
    public static ProviderType fromRenderType(@Nullable RenderType renderType) {
        // This check is required because without it a null render type would match NDA, whose
        // c2sRenderType is null.
        if (renderType == null) {
            return null;
        }

        for (ProviderType providerType : values()) {
            // Compares by identity; render types no provider carries, such as NDA_BANNER or EMPTY,
            // end with null.
            if (providerType.c2sRenderType == renderType) {
                return providerType;
            }
        }

        return null;
    }


    @Nullable
    public static ProviderType parse(@Nullable String value) {
        for (ProviderType v : values()){
            // Matches names, not render values, so "dfp" gives DFP but "GOOGLE_ADMOB" gives null.
            if (v.name().equalsIgnoreCase(value)){
                return v;
            }
        }
        return null;
    }

}
