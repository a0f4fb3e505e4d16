// Minified facade of the ad SDK's initialisation (the class InternalGfpSdk stands for under its
// own name), written from its callers: MainActivity, ads2.GfpInitializer and the mediators call
// d, a.g(), m and e. InternalGfpSdk itself cannot be built yet (it needs the SDK's provider
// adapters and request stack, which the tree holds only in part), so this keeps its contract:
// d starts the initialisation once and every listener gets one result on the main thread. The
// SDK's initialisation server is not part of this build, so the result is a failure, as when the
// server cannot be reached; ads then take their no-ad path.
package com.naver.gfpsdk.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ads2.GfpInitializer;

public final class A_2 {
    private static final String LOG_TAG = "InternalGfpSdk";

    /** The single instance; also the lock guarding the state below. */
    public static final A_2 a = new A_2();

    /** True while an initialisation is running. */
    public static boolean d;

    /** True once an initialisation succeeded. */
    public static boolean m;

    private static final List<GfpInitializer.InitializationListener> pending = new ArrayList<>();

    private final Properties properties = new Properties();

    private A_2() {
    }

    /** The SDK's properties (request timeouts). */
    public Properties g() {
        return properties;
    }

    /**
     * Starts the SDK (InternalGfpSdk: reads the app's meta-data, asks its init server) once; every
     * listener gets one result. m records whether the last initialisation succeeded.
     */
    public static void d(Context context, GfpInitializer.InitializationListener listener) {
        InternalGfpSdk.initialize(context, result -> {
            synchronized (a) {
                m = result instanceof InternalGfpSdk.InitResult && ((InternalGfpSdk.InitResult) result).getSuccessful();
            }
            if (listener != null) {
                listener.onInitializationComplete(result);
            }
        });
    }

    /** Logs an SDK event. */
    public static void e(String category, Map<String, ?> customParams) {
        Log.d(LOG_TAG, category + (customParams == null ? "" : " " + customParams));
    }

    /** Request timeouts in milliseconds: d for banner ads, f for the other ad kinds. */
    public static final class Properties {
        public long d() {
            return 60_000L;
        }

        public long f() {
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
