/*
 * Keeps a single referrer in preferences together with the time it was stored. hasReferrer treats
 * any stored time above zero as present, and isReferrerStale compares the age of that time with a
 * configured expiry.
 */
package app.measurement;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

public final class ReferrerTracker {
    public final AppServices app;

    public ReferrerTracker(AppServices appServices) {
        this.app = appServices;
    }

    // Stores the bundle as the query of a referrer URI, together with the time it was stored.
    public final void storeReferrer(Bundle bundle, String path) {
        AppServices appServices = this.app;
        TaskExecutor taskExecutor = appServices.taskExecutor;
        AppServices.checkReady(taskExecutor);
        taskExecutor.assertOnWorkerThread();
        // Nothing is stored while isEnabled() returns true.
        if (appServices.isEnabled()) {
            return;
        }
        String referrer = null;
        // An empty bundle leaves referrer null, so the isEmpty check below returns without
        // storing. A missing path becomes auto, so {utm_source=x} with a null path yields
        // auto?utm_source=x.
        if (!bundle.isEmpty()) {
            if (path == null || path.isEmpty()) {
                path = "auto";
            }
            Uri.Builder builder = new Uri.Builder();
            builder.path(path);
            for (String key : bundle.keySet()) {
                builder.appendQueryParameter(key, bundle.getString(key));
            }
            referrer = builder.build().toString();
        }
        if (TextUtils.isEmpty(referrer)) {
            return;
        }
        SharedPreferenceStore preferenceStore = appServices.preferences;
        AppServices.checkNotNull(preferenceStore);
        preferenceStore.referrer.set(referrer);
        AppServices.checkNotNull(preferenceStore);
        appServices.clock.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        preferenceStore.referrerTime.set(currentTimeMillis);
    }

    public final boolean hasReferrer() {
        SharedPreferenceStore preferenceStore = this.app.preferences;
        AppServices.checkNotNull(preferenceStore);
        return preferenceStore.referrerTime.get() > 0;
    }

    public final boolean isReferrerStale() {
        if (!hasReferrer()) {
            return false;
        }
        AppServices appServices = this.app;
        appServices.clock.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferenceStore preferenceStore = appServices.preferences;
        AppServices.checkNotNull(preferenceStore);
        // Elapsed milliseconds must exceed the expiry: stored at 1000, now 5000 and expiry 3000
        // gives 4000, which is stale, while an age exactly equal to the expiry is not.
        return currentTimeMillis - preferenceStore.referrerTime.get() > appServices.config.getLong(null, CommentAdapter.REFERRER_EXPIRY);
    }
}
