package com.naver.gfpsdk.provider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ads2.AdStyleOption;
import ads2.ImageAsset;
import ads2.TextAssetWithOption;

/**
 * Provides only regular assets of Native Ad.
 */
public interface NativeAssetProvider extends NativeSimpleAssetProvider {

    /**
     * @return the icon image asset or null if not available.
     */
    @Nullable
    ImageAsset getIcon();

    /**
     * @return the native ad's title text or null if not available.
     */
    @Nullable
    String getTitle();

    /**
     * @return the native ad's body text or null if not available.
     */
    @Nullable
    String getBody();

    /**
     * @return the native ad's call to action text or null if not available.
     */
    @Nullable
    String getCallToAction();

    /**
     * @return the native ad's advertiser name or null if not available.
     */
    @Nullable
    String getAdvertiserName();

    /**
     * Provides extra assets which are not covered by the predefined methods.
     * @param key asset key.
     * @return the value of the specified key. (can be null)
     */
    @Nullable
    String getExtraText(@NonNull String key);

    /**
     * @return the native ad's social context or null if not available.
     */
    @Nullable
    String getSocialContext();

    /**
     * Like the other text getters, the notice may be null when the ad has none. Callers must
     * handle its absence before binding a view.
     */
    @Nullable
    String getNotice();

    /**
     * May be null. It is distinct from the per-asset options returned by the WithOption getters
     * below, so absence of one says nothing about the others.
     */
    @Nullable
    AdStyleOption getAdStyleOption();

    /**
     * @return the native ad's call to action text with its view option or null if not available.
     */
    @Nullable
    TextAssetWithOption getCallToActionWithOption();

    /**
     * @return the native ad's body text with its view option or null if not available.
     */
    @Nullable
    TextAssetWithOption getBodyWithOption();

    /**
     * Provides extra assets which are not covered by the predefined methods. with its view option
     * @param key asset key.
     * @return the value of the specified key. (can be null)
     * @see #getExtraText(String)
     */
    @Nullable
    TextAssetWithOption getExtraTextWithOption(@NonNull String key);
}
