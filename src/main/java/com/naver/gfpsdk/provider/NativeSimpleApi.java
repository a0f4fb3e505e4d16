package com.naver.gfpsdk.provider;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.ads.NasLogger;
import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.GfpErrorType;
import com.naver.gfpsdk.GfpNativeSimpleAdView;
import com.naver.gfpsdk.SimpleAdOptions;

import java.lang.ref.WeakReference;

import ads2.MediaData;

/**
 * Holds the tracked view weakly, so this object does not keep the view alive. Track and untrack
 * errors are turned into callbacks and never thrown.
 */
public abstract class NativeSimpleApi implements NativeSimpleAssetProvider {

    public static final String TAG = NativeSimpleApi.class.getSimpleName();

    public final SimpleAdOptions nativeSimpleAdOptions;

    public final Callback callback;

    /**
     * A View that has been tracked by 'trackView' method.
     */
    @Nullable
    public WeakReference<GfpNativeSimpleAdView> trackedAdView = null;

    public NativeSimpleApi(@NonNull SimpleAdOptions adOptions, @NonNull Callback callback) {
        this.nativeSimpleAdOptions = adOptions;
        this.callback = callback;
    }

    /**
     * Provides underlying ad data.
     */
    @Nullable
    public abstract MediaData getMediaData();

    /**
     * Called on every trackView and untrackView, so it must be usable at both times.
     */
    public abstract NativeSimpleAdTracker getTracker();

    @Nullable
    public abstract String getMediaAltText();

    public abstract boolean isAdInvalidated();

    /**
     * A callback delegate.
     */
    public interface Callback {
        /**
         * This method is called before the tracking process starts
         * as a result of {@link #trackView(GfpNativeSimpleAdView)}.
         *
         * @see #onTrackViewSuccess(View)
         */
        void onStartTrackingView();

        /**
         * This method is called after the given View has been tracked successfully.
         *
         * @param target The tracked View
         */
        void onTrackViewSuccess(@NonNull View target);

        /**
         * This method is called after the tracking has been undone as a result of {@link #untrackView(GfpNativeSimpleAdView)}.
         */
        void onUntrackView();

        /**
         * This method is called when an error occurs while tracking or untracking a View.
         *
         * @param error The {@link GfpError} occurred.
         */
        void onApiError(@NonNull GfpError error);

        /**
         * This method is called when {@link NativeSimpleApi} has been prepared.
         *
         * @param nativeSimpleApi The newly-prepared {@link NativeSimpleApi} instance.
         */
        void onPrepared(@NonNull NativeSimpleApi nativeSimpleApi);
    }

    /**
     * Always returns a View that is being tracked, or {@code null} if not exists.
     */
    @Nullable
    public GfpNativeSimpleAdView getTrackedAdView() {
        return trackedAdView != null ? trackedAdView.get() : null;
    }

    public final void trackView(@NonNull GfpNativeSimpleAdView target) {
        try {
            // A second track only warns: the earlier reference is replaced, and the earlier view
            // is not untracked here.
            if (getTrackedAdView() != null) {
                NasLogger.warn(TAG, "A 'GfpNativeSimpleAdView' already exists that has been tracked.");
            }

            // Set before the tracker runs. If tracking throws, the field still holds target, and
            // onApiError is reported instead of onTrackViewSuccess.
            trackedAdView = new WeakReference<>(target);
            callback.onStartTrackingView();
            getTracker().trackView(target);
            callback.onTrackViewSuccess(target);
        } catch (Exception e) {
            callback.onApiError(
                GfpError.create(
                    GfpErrorType.NATIVE_RENDERING_ERROR, "GFP_FAILED_TO_RENDER_NATIVE_AD", e.getMessage())
            );
        }
    }

    public final void untrackView(@NonNull GfpNativeSimpleAdView target) {
        try {
            // Compared by identity. A mismatch only warns, and the given target is still
            // untracked.
            if (getTrackedAdView() != target) {
                NasLogger.warn(TAG, "Attempt to 'untrackView' with a different View than previously tracked.");
            }

            // Cleared before the tracker call, so the reference is gone even if untracking throws.
            trackedAdView = null;

            getTracker().untrackView(target);
            callback.onUntrackView();
        } catch (Exception e) {
            callback.onApiError(
                GfpError.create(
                    GfpErrorType.NATIVE_RENDERING_ERROR,
                    "GFP_FAILED_TO_UNTRACK",
                    e.getMessage()
                )
            );
        }
    }
}
