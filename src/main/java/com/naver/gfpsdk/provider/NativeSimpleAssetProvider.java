package com.naver.gfpsdk.provider;

import androidx.annotation.Nullable;

import ads2.ImageAsset;

/**
 * Provides ImageAsset of Native Ad.
 */
public interface NativeSimpleAssetProvider {
    /**
     * The image may be null, so callers must check before rendering.
     */
    @Nullable
    ImageAsset getImage();
}
