/*
 * Event of type REQUESTED_AD_CALL holding the request parameters; the constructor also walks the
 * given adapter classes, taking each one's simple name and logging any exception at verbose level.
 */
package ads;

import android.util.Log;

import com.naver.gfpsdk.provider.GfpAdAdapter;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public final class AdRequestedEvent extends AdEvent {
    public final Map<String, String> params;

    public AdRequestedEvent(Map<String, String> params, Set<Class<? extends GfpAdAdapter>> adapterClasses) {
        super("REQUESTED_AD_CALL");
        this.params = params;
        ArrayList preferred = new ArrayList();
        // adapterClasses must be non-null, since ArrayList.addAll throws NullPointerException on a
        // null collection.
        preferred.addAll(adapterClasses);
        ArrayList adapterNames = new ArrayList();
        for (Object adapterClass : preferred) {
            try {
                adapterNames.add(((Class) adapterClass).getSimpleName());
            } catch (Exception e) {
                Log.v("com.naver.gfpsdk.internal.h0", e.getMessage());
            }
        }
    }
}
