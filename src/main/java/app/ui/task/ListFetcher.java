/*
 * A ku that passes key and both booleans, in order, to the static lu.b and returns its List.
 * lu.c_2 propagates.
 */
package app.ui.task;

import com.naver.ads.internal.video.ku;
import com.naver.ads.internal.video.lu;

import java.util.List;

public final class ListFetcher implements ku {
    @Override
    public final List a(String key, boolean force, boolean background) throws lu.c_2 {
        return lu.b(key, force, background);
    }
}
