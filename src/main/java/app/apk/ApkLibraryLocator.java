package app.apk;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

final public class ApkLibraryLocator implements LibraryLookup {
    /**
     * Swallows only IOException from close and does nothing for null, so it can be called on a zip
     * that never opened.
     */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try { c.close(); } catch (IOException ignored) {}
        }
    }

    /**
     * Returns null when no APK holds the file for any listed ABI; otherwise the caller owns the
     * returned ZipFile and must close it, since only zips without a match are closed here.
     */
    public static ZipEntryLocation findLibraryInApks(Context ctx, String[] androidAbis, String libraryFile, ApkLogger log) {
        for (String s : getApkPaths(ctx)) {
            ZipFile zf = null;
            // Opening may fail transiently, so retry a few times
            for (int i = 0; i < 5; i++) {
              try {
                zf = new ZipFile(new File(s), ZipFile.OPEN_READ);
                break;
              } catch (IOException ignored) { }
            }
            // If all five opens failed, zf stays null and this APK is skipped without an error.
            if (zf != null) {
                for (int i2 = 0; i2 < 5; i2++) {
                    for (String abi : androidAbis) {
                        // For example, abi "arm64-v8a" and file "libfoo.so" give
                        // lib/arm64-v8a/libfoo.so, built with the platform separator, which is '/'
                        // on Android.
                        final String entryPath = "lib" + File.separatorChar + abi + File.separatorChar + libraryFile;
                        log.d("Looking for %s in APK %s...", entryPath, s);
                        final ZipEntry libraryEntry = zf.getEntry(entryPath);
                        if (libraryEntry != null) {
                            ZipEntryLocation r = new ZipEntryLocation();
                            r.zipEntry = libraryEntry;
                            r.zipFile = zf;
                            return r;
                        }
                    }
                }
                closeQuietly(zf);
            }
        }
        return null;
    }

    public static String[] listLibraryNames(Context context, String libraryFile) {
        // Group 1 captures exactly one path segment between lib/ and the file name, so the entry
        // lib/x86_64/libfoo.so with file "libfoo.so" yields "x86_64", while deeper paths do not
        // match.
        final Pattern libPattern = Pattern.compile("lib" + File.separatorChar + "([^\\" + File.separatorChar + "]*)" + File.separatorChar + libraryFile);
        // A set, so an ABI present in several APKs is listed once; the order of the returned array
        // is not defined.
        final HashSet<String> results = new HashSet<>();
        for (String str : getApkPaths(context)) {
          ZipFile zipFile;
          try {
            // Mode 1 is ZipFile.OPEN_READ; unlike findLibraryInApks, an APK that cannot be opened
            // is skipped with no retry.
            zipFile = new ZipFile(new File(str), 1);
          }
          catch (IOException unused) { continue; }
          Enumeration<? extends ZipEntry> entries = zipFile.entries();
          while (entries.hasMoreElements()) {
            final Matcher matcher = libPattern.matcher(entries.nextElement().getName());
            if (matcher.matches()) {
              results.add(matcher.group(1));
            }
          }
          closeQuietly(zipFile);
        }
        return results.toArray(new String[results.size()]);
    }

    public static String[] getApkPaths(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String[] splitSourceDirs = applicationInfo.splitSourceDirs;
        // Without splits the result holds only the base APK; with two splits it has three entries,
        // the base first.
        if (splitSourceDirs == null || splitSourceDirs.length == 0) {
            return new String[]{applicationInfo.sourceDir};
        }
        String[] strArr = new String[(splitSourceDirs.length + 1)];
        System.arraycopy(splitSourceDirs, 0, strArr, 1, splitSourceDirs.length);
        strArr[0] = applicationInfo.sourceDir;
        return strArr;
    }

    public static final class ZipEntryLocation {
        public ZipEntry zipEntry;
        public ZipFile zipFile;
    }
}
