/*
 * Holds the render type, creative type and product type of an ad whose adapter could not be used,
 * and turns them into an INTERNAL_ERROR GfpError whose code names the kind of adapter missing. The
 * message comes from getMessage(), which subclasses supply because the no-argument super
 * constructor sets none.
 */
package com.naver.gfpsdk.internal;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.GfpErrorType;

public class AdapterException extends Exception {

    @NonNull
    public final RenderType renderType;

    @NonNull
    public final CreativeType2 creativeType;

    @NonNull
    public final AdProductType productType;

    public AdapterException(RenderType renderType, CreativeType2 creativeType, @NonNull AdProductType productType) {
        super();

        this.renderType = renderType;
        this.creativeType = creativeType;
        this.productType = productType;
    }

    @NonNull
    public CreativeType2 getCreativeType() {
        return creativeType;
    }

    @NonNull
    public GfpError toGfpError() {
        GfpErrorType errorType = GfpErrorType.INTERNAL_ERROR;
        String errorCode;

        // Product type is checked first, so REWARDED and INTERSTITIAL get their own codes whatever
        // the creative type. BANNER and INSTREAM_VIDEO fall through to the creative-type switch;
        // for example, INSTREAM_VIDEO with VIDEO yields GFP_NOT_FOUND_VIDEO_ADAPTER.
        if (productType == AdProductType.REWARDED) {
            errorCode = "GFP_NOT_FOUND_REWARDED_ADAPTER";
        } else if (productType == AdProductType.INTERSTITIAL) {
            errorCode = "GFP_NOT_FOUND_INTERSTITIAL_ADAPTER";
        } else {
            switch (creativeType) {
                case BANNER:
                    errorCode = "GFP_NOT_FOUND_BANNER_ADAPTER";
                    break;
                case NATIVE:
                    errorCode = "GFP_NOT_FOUND_NATIVE_ADAPTER";
                    break;
                case VIDEO:
                    errorCode = "GFP_NOT_FOUND_VIDEO_ADAPTER";
                    break;
                case COMBINED:
                    errorCode = "GFP_NOT_FOUND_COMBINED_ADAPTER";
                    break;
                // Of the current CreativeType2 constants, only UNKNOWN reaches this branch.
                default:
                    errorCode = "GFP_NOT_FOUND_UNKNOWN_ADAPTER";
                    break;
            }
        }

        return GfpError.create(errorType, errorCode, getMessage());
    }

    public RenderType getRenderType() {
        return renderType;
    }

    public AdProductType getProductType() {
        return productType;
    }
}
