/*
 * Extends the SDK simple native ad with a settable API field; the image getter returns null until
 * that field is assigned.
 */
package ads2;

import com.naver.gfpsdk.provider.NativeSimpleApi;

public final class NativeSimpleAd extends com.naver.gfpsdk.NativeSimpleAd {
    public NativeSimpleApi simpleApi;

    @Override
    public NativeSimpleApi getNativeSimpleApi() {
        return simpleApi;
    }

    @Override
    public ImageAsset getImage() {
        if (simpleApi != null) {
            return simpleApi.getImage();
        }
        return null;
    }
}
