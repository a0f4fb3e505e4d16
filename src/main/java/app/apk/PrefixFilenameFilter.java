/*
 * Accepts directory entries whose name starts with the prefix, compared case-sensitively; an empty
 * prefix accepts every name.
 */
package app.apk;

import java.io.File;
import java.io.FilenameFilter;

final public class PrefixFilenameFilter implements FilenameFilter {
    public final String prefix;

    public PrefixFilenameFilter(String str) {
        this.prefix = str;
    }

    @Override
    public final boolean accept(File file, String str) {
        return str.startsWith(this.prefix);
    }
}
