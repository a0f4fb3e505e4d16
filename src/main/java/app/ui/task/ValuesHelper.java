/*
 * getValues returns the Collection produced by the given t6_2's values_2 method.
 */
package app.ui.task;

import com.naver.ads.internal.video.t6_2;

import java.util.Collection;

public final class ValuesHelper {
    public static Collection getValues(t6_2 source) {
        return source.values_2();
    }

    public ValuesHelper() {
    }
}
