/*
 * Static bridges that return the e_5 Map and the f_5 Set of the given w20, unchanged.
 */
package app.ui.task;

import com.naver.ads.internal.video.w20;

import java.util.Map;
import java.util.Set;

public final class MapAccessors {
    public static Map getMapView(w20 self) {
        return self.e_5();
    }

    public static Set getKeySet(w20 self) {
        return self.f_5();
    }
}
