/*
 * Defines an abstract loadable native ad that also supplies simple assets. Subclasses expose a
 * NativeSimpleApi, and the nested listener receives the ad once it has loaded.
 */
package com.naver.gfpsdk;

import com.naver.gfpsdk.provider.NativeSimpleApi;
import com.naver.gfpsdk.provider.NativeSimpleAssetProvider;

import ads2.LoadableAd;

public abstract class NativeSimpleAd implements LoadableAd, NativeSimpleAssetProvider {

    public abstract NativeSimpleApi getNativeSimpleApi();

    public interface OnNativeSimpleAdLoadedListener {

        void onNativeSimpleAdLoaded(NativeSimpleAd nativeSimpleAd);
    }
}
