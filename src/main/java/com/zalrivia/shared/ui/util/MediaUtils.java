package com.zalrivia.shared.ui.util;

import ads.XmlViewUtils;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.FragmentActivity;

import app.ui.click.MiscHelpers;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.android.exoplayer2.Q_2;
import com.google.android.exoplayer2.S_2;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import m2.DatabaseHelper;

import R2.CacheEvictor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MediaUtils {
    /**
     * Children are deleted before their directory because File.delete fails on a non-empty
     * directory; failed deletes are not reported.
     */
    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File file2 : file.listFiles()) {
                deleteRecursively(file2);
            }
        }
        file.delete();
    }

    /**
     * Entries are either ".ext" extensions or MIME types, and may come as one comma-joined string.
     * For example {".png,image/jpeg"} gives [image/png, image/jpeg]. Null input gives an empty
     * list.
     */
    public static ArrayList getMimeTypes(String[] strArr) {
        List<String> asList;
        ArrayList arrayList = new ArrayList();
        if (strArr == null) {
            return new ArrayList();
        }

        if (strArr.length == 1 && strArr[0].contains(",")) {
            asList = Arrays.asList(strArr[0].split(","));
        } else {
            asList = Arrays.asList(strArr);
        }

        MimeTypeMap singleton = MimeTypeMap.getSingleton();
        for (String str : asList) {
            if (str != null && str.trim().startsWith(".")) {
                String mimeTypeFromExtension = singleton.getMimeTypeFromExtension(str.trim().substring(1));
                // Unknown types are dropped, and duplicates keep their first position.
                if (mimeTypeFromExtension != null && !arrayList.contains(mimeTypeFromExtension)) {
                    arrayList.add(mimeTypeFromExtension);
                }
            } else if (singleton.getExtensionFromMimeType(str) != null && !arrayList.contains(str)) {
                arrayList.add(str);
            }
        }
        return arrayList;
    }

    /**
     * Built on first use and then shared by every HLS source for the rest of the process.
     */
    public static final class CacheHolder {
        public static com.google.android.exoplayer2.upstream.cache.c_2 cache;
    }

    public static HlsMediaSource createHlsMediaSource(FragmentActivity context, String str) {
        String str2;
        String str3;
        Q_2.e_2 localConfiguration;
        try {
            str2 = context.getPackageName();
            str3 = context.getPackageManager().getPackageInfo(str2, 0).versionName;
        } catch (PackageManager.NameNotFoundException unused) {
            str2 = null;
            str3 = "?";
        }
        // For example "everytime/1.2 (Linux;Android 13) ExoPlayerLib/2.18.5". The version is "?"
        // when the package lookup fails.
        String appendTwoStrings = XmlViewUtils.appendTwoStrings(MiscHelpers.builderConcat("everytime/", str3, " (Linux;Android "), Build.VERSION.RELEASE, ") ExoPlayerLib/2.18.5");
        Uri parse = Uri.parse(str);
        com.google.android.exoplayer2.upstream.d_2.a_2 httpDataSourceFactory = new com.google.android.exoplayer2.upstream.d_2.a_2();
        httpDataSourceFactory.O = appendTwoStrings;
        Map<String, String> hashMap = new HashMap<>();
        // Copies the WebView cookies for this URL so playlist and segment requests carry the same
        // session.
        hashMap.put("Cookie", CookieManager.getInstance().getCookie(str));
        androidx.appcompat.widget.h_2 requestHeaders = httpDataSourceFactory.N;
        // The header map is cleared and refilled under its own lock, so afterwards it holds
        // exactly this map's entries.
        synchronized (requestHeaders) {
            requestHeaders.O = null;
            ((Map) requestHeaders.N).clear();
            ((Map) requestHeaders.N).putAll(hashMap);
        }
        com.google.android.exoplayer2.upstream.cache.a_2.a_3 factory = new com.google.android.exoplayer2.upstream.cache.a_2.a_3();
        factory.O = new FileDataSource.b_2();
        // The cache lives in cacheDir/media_cache with its index in "exoplayer_internal.db"
        // (version 1). The application context keeps the database from holding the activity.
        if (CacheHolder.cache == null) {
            CacheEvictor cacheEvictor = new CacheEvictor();
            DatabaseHelper databaseHelper = new DatabaseHelper(context.getApplicationContext(), "exoplayer_internal.db", null, 1);
            CacheHolder.cache = new com.google.android.exoplayer2.upstream.cache.c_2(new File(context.getCacheDir(), "media_cache"), cacheEvictor,
                    databaseHelper);
        }
        factory.N = CacheHolder.cache;
        factory.P = httpDataSourceFactory;
        HlsMediaSource.Factory factory2 = new HlsMediaSource.Factory(factory);
        if (parse != null) {
            localConfiguration = new Q_2.e_2(parse, Collections.emptyList(), ImmutableList.of());
        } else {
            localConfiguration = null;
        }
        ImmutableMap.of();
        // -9223372036854775807 is Long.MIN_VALUE + 1 and -3.4028235E38 is -Float.MAX_VALUE, which
        // ExoPlayer reads as "unset".
        return factory2.a(new Q_2("", new Q_2.b_2(new Q_2.a_2.a_3()), localConfiguration, new Q_2.c_2(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L, -3.4028235E38f, -3.4028235E38f), S_2.v0, Q_2.f_2.P));
    }

    /**
     * Scans one file: it connects on construction, scans once connected and disconnects when the
     * scan completes. A null MIME type lets the scanner infer the type from the extension.
     */
    public static final class SingleFileScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public final File file;

        public final MediaScannerConnection scanner;

        public SingleFileScanner(ViewComponentManager.FragmentContextWrapper activity, File file) {
            this.file = file;
            scanner = new MediaScannerConnection(activity, this);
            scanner.connect();
        }

        @Override
        public final void onMediaScannerConnected() {
            scanner.scanFile(file.getAbsolutePath(), null);
        }

        @Override
        public final void onScanCompleted(String str, Uri uri) {
            scanner.disconnect();
        }
    }
    /**
     * The unchecked cast lets any Throwable, checked ones included, propagate without a throws
     * clause. The method never returns. Its return type lets callers write "throw" so the compiler
     * treats the path as ended.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {

        throw (T)t;

    }
    public static void saveBitmap(ViewComponentManager.FragmentContextWrapper context, Bitmap bitmap) {
        try {

            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Everytime");

            // Names are made unique only by millisecond, so two saves in the same millisecond
            // overwrite each other.
            File file2 = new File(file, "everytime-" + System.currentTimeMillis() + ".jpg");

            if (!file2.getParentFile().exists()) {
                file2.getParentFile().mkdirs();
            }

            FileOutputStream fileOutputStream = new FileOutputStream(file2);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);

            fileOutputStream.flush();

            // A failed close is ignored because the data was already flushed.
            try {

                fileOutputStream.close();

            } catch (IOException e) {

            }

            // Registers the new file with the media store so galleries can see it.
            new SingleFileScanner(context, file2);

        } catch (Throwable th) {

            throw rethrowUnchecked(th);

        }

    }

    public static void saveDrawable(ViewComponentManager.FragmentContextWrapper context, Drawable drawable) {
        try {

            if (drawable instanceof GifDrawable) {

                ByteBuffer buffer = ((GifDrawable) drawable).getBuffer();

                File file =
                        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Everytime");

                if (!file.exists()) {

                    file.mkdirs();

                }

                File file2 = new File(file, "everytime-" + System.currentTimeMillis() + ".gif");

                FileOutputStream fileOutputStream = new FileOutputStream(file2);

                // duplicate().clear() reads the whole capacity from position 0 without moving the
                // drawable's own buffer position or limit.
                byte[] bArr = new byte[buffer.capacity()];

                ((ByteBuffer) buffer.duplicate().clear()).get(bArr);

                fileOutputStream.write(bArr, 0, bArr.length);

                fileOutputStream.close();

                new SingleFileScanner(context, file2);

                return;

            }

            // Any drawable that is not a GIF must be a BitmapDrawable. Other types throw
            // ClassCastException, which is rethrown.
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

            if (bitmap != null) {
                // A drawable with no bitmap saves nothing.
                saveBitmap(context, bitmap);
            }

        } catch (Throwable th) {

            throw rethrowUnchecked(th);

        }

    }

}
