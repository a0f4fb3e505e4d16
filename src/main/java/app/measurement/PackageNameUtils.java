/*
 * Returns the package that owns the common_google_play_services_unknown_issue string resource, or
 * the context's own package name when that resource can't be found.
 */
package app.measurement;

import android.content.Context;
import android.content.res.Resources;

import resources.StringIds;

public final class PackageNameUtils {
    public static String resolvePackageName(Context context) {
        String packageName;
        try {
            packageName = context.getResources().getResourcePackageName(StringIds.common_google_play_services_unknown_issue);
        } catch (Resources.NotFoundException e) {
            packageName = context.getPackageName();
        }
        return packageName;
    }
}
