package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's own url helpers under their generated name, written from the callers: nonBlankUrls gives the click-through
 * urls of a link (its click url, then its fallback url), leaving out the null or blank ones.
 */
public final class F1_2 {
    private F1_2() {
    }

    /** The directory the video cache lives under (the app's cache directory); null before the SDK knows the app. */
    public static java.io.File cacheDir() {
        return app.errorlog.AdEnvironment.getCacheDir();
    }

    public static List<String> nonBlankUrls(String... urls) {
        List<String> result = new ArrayList<>();
        for (String url : urls) {
            if (url != null && !url.trim().isEmpty()) {
                result.add(url);
            }
        }
        return result;
    }
}
