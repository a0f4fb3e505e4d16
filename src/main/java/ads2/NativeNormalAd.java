/*
 * Wraps a native normal API object that is assigned after loading, and answers every asset getter
 * by delegating to it. While normalApi is null, each getter returns null instead of throwing, so
 * callers must check results for null. The object reflects whichever API was last assigned.
 */
package ads2;

import com.naver.gfpsdk.provider.NativeNormalApi;

public final class NativeNormalAd extends NativeAssetBase {
    /**
     * Null until the loading side assigns it, for example a combined bridge after a native load
     * completes.
     */
    public NativeNormalApi normalApi;
    @Override
    public NativeNormalApi getNormalApi() {
        return normalApi;
    }

    /**
     * Same guard as every getter below: a null API gives a null result.
     */
    @Override
    public AdStyleOption getAdStyleOption() {
        if (normalApi != null) {
            return normalApi.getAdStyleOption();
        }
        return null;
    }

    @Override
    public String getAdvertiserName() {
        if (normalApi != null) {
            return normalApi.getAdvertiserName();
        }
        return null;
    }

    @Override
    public String getBody() {
        if (normalApi != null) {
            return normalApi.getBody();
        }
        return null;
    }

    @Override
    public TextAssetWithOption getBodyWithOption() {
        if (normalApi != null) {
            return normalApi.getBodyWithOption();
        }
        return null;
    }

    @Override
    public String getCallToAction() {
        if (normalApi != null) {
            return normalApi.getCallToAction();
        }
        return null;
    }

    @Override
    public TextAssetWithOption getCallToActionWithOption() {
        if (normalApi != null) {
            return normalApi.getCallToActionWithOption();
        }
        return null;
    }

    /**
     * The key is passed through unchanged to the API.
     */
    @Override
    public String getExtraText(String key) {
        if (normalApi != null) {
            return normalApi.getExtraText(key);
        }
        return null;
    }

    @Override
    public TextAssetWithOption getExtraTextWithOption(String key) {
        if (normalApi != null) {
            return normalApi.getExtraTextWithOption(key);
        }
        return null;
    }

    /**
     * The asset is returned as the API gives it; no copy is made here.
     */
    @Override
    public ImageAsset getIcon() {
        if (normalApi != null) {
            return normalApi.getIcon();
        }
        return null;
    }

    @Override
    public ImageAsset getImage() {
        if (normalApi != null) {
            return normalApi.getImage();
        }
        return null;
    }

    @Override
    public String getNotice() {
        if (normalApi != null) {
            return normalApi.getNotice();
        }
        return null;
    }

    @Override
    public String getSocialContext() {
        if (normalApi != null) {
            return normalApi.getSocialContext();
        }
        return null;
    }

    @Override
    public String getTitle() {
        if (normalApi != null) {
            return normalApi.getTitle();
        }
        return null;
    }
}
