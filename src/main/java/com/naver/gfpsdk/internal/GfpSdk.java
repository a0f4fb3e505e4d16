// Facade of the ad SDK's initialisation (InternalGfpSdk), written from its callers: MainActivity,
// ads2.GfpInitializer and the mediators call initialize, INSTANCE.getProperties(), initialized and
// logEvent. initialize starts InternalGfpSdk's initialisation once and every listener gets one
// result; initialized records whether it succeeded.
package com.naver.gfpsdk.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ads2.GfpInitializer;

public final class GfpSdk {
    private static final String LOG_TAG = "InternalGfpSdk";

    /** The single instance; also the lock guarding the state below. */
    public static final GfpSdk INSTANCE = new GfpSdk();

    /** True while an initialisation is running. */
    public static boolean initializing;

    /** True once an initialisation succeeded. */
    public static boolean initialized;

    private static final List<GfpInitializer.InitializationListener> pending = new ArrayList<>();

    private final Properties properties = new Properties();

    private GfpSdk() {
    }

    /** The SDK's properties (request timeouts). */
    public Properties getProperties() {
        return properties;
    }

    /**
     * Starts the SDK (InternalGfpSdk: reads the app's meta-data, asks its init server) once; every
     * listener gets one result. initialized records whether the last initialisation succeeded.
     */
    public static void initialize(Context context, GfpInitializer.InitializationListener listener) {
        InternalGfpSdk.initialize(context, result -> {
            synchronized (INSTANCE) {
                initialized = result instanceof InternalGfpSdk.InitResult && ((InternalGfpSdk.InitResult) result).getSuccessful();
            }
            if (listener != null) {
                listener.onInitializationComplete(result);
            }
        });
    }

    /** Logs an SDK event. */
    public static void logEvent(String category, Map<String, ?> customParams) {
        Log.d(LOG_TAG, category + (customParams == null ? "" : " " + customParams));
    }

    /**
     * Request timeouts in milliseconds: bannerAdRequestTimeout for banner ads, adRequestTimeout for
     * the other ad kinds.
     */
    public static final class Properties {
        public long bannerAdRequestTimeout() {
            return 60_000L;
        }

        public long adRequestTimeout() {
            return 60_000L;
        }
    }

    static final class InitResult implements GfpInitializer.InitializationResult {
        final boolean successful;
        final String message;

        InitResult(boolean successful, String message) {
            this.successful = successful;
            this.message = message;
        }

        @Override
        public String toString() {
            return "InitResult(successful=" + successful + ", message=" + message + ")";
        }
    }
}
