/*
 * Static media helpers: turning browser-style accept lists into MIME types, building an HLS source
 * that reads through a disk cache and sends WebView cookies, saving bitmaps and GIFs to a public
 * Pictures folder, and deleting file trees. HLS sources share one SimpleCache held in CacheHolder,
 * which is created on first use and then reused. Saving runs from saveDrawable to either a direct
 * GIF write or saveBitmap, and each saved file ends with a SingleFileScanner so the media scanner
 * indexes it. Any exception, checked or not, is rethrown unchanged through rethrowUnchecked.
 */
package com.zalrivia.shared.ui.util;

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

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.ResolvingDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.internal.managers.ViewComponentManager;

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
     * Depth-first: children are deleted before their directory, because File.delete fails on a
     * non-empty directory. The boolean results of delete are ignored.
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
     * Returns a de-duplicated list of MIME types in input order, and an empty list for null input.
     * For example, {".png, image/jpeg"} is split into ".png" and " image/jpeg" and gives
     * [image/png, image/jpeg] when MimeTypeMap knows both.
     */
    public static ArrayList getMimeTypes(String[] acceptTypes) {
        List<String> entries;
        ArrayList mimeTypes = new ArrayList();
        if (acceptTypes == null) {
            return new ArrayList();
        }

        // Only a single comma-joined string is split. Spaces after commas are harmless because
        // every entry is trimmed later.
        if (acceptTypes.length == 1 && acceptTypes[0].contains(",")) {
            entries = Arrays.asList(acceptTypes[0].split(","));
        } else {
            entries = Arrays.asList(acceptTypes);
        }

        MimeTypeMap singleton = MimeTypeMap.getSingleton();
        for (String entry : entries) {
            // Extension entries are looked up without their leading dot, and an extension
            // MimeTypeMap does not know is dropped.
            if (entry != null && entry.trim().startsWith(".")) {
                String mimeTypeFromExtension = singleton.getMimeTypeFromExtension(entry.trim().substring(1));
                if (mimeTypeFromExtension != null && !mimeTypes.contains(mimeTypeFromExtension)) {
                    mimeTypes.add(mimeTypeFromExtension);
                }
            } else if (entry != null && singleton.getExtensionFromMimeType(entry.trim()) != null && !mimeTypes.contains(entry.trim())) {
                mimeTypes.add(entry.trim());
            }
        }
        return mimeTypes;
    }

    /**
     * Holds the SimpleCache shared by every HLS source. ExoPlayer allows one SimpleCache per
     * directory, so it is built once and reused.
     */
    public static final class CacheHolder {
        public static SimpleCache cache;
    }

    /**
     * Builds an HLS source that serves data from the disk cache when it can. Otherwise it fetches
     * over HTTP with an app user agent and the WebView cookies for each requested URL.
     */
    public static HlsMediaSource createHlsMediaSource(FragmentActivity context, String url) {
        String packageName;
        String versionName;
        try {
            packageName = context.getPackageName();
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException unused) {
            packageName = null;
            versionName = "?";
        }
        String userAgent = "everytime/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.18.5";
        Uri uri = Uri.parse(url);
        DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();
        httpDataSourceFactory.setUserAgent(userAgent);
        Map<String, String> hashMap = new HashMap<>();
        httpDataSourceFactory.setDefaultRequestProperties(hashMap);
        CacheDataSource.Factory factory = new CacheDataSource.Factory();
        factory.setCacheReadDataSourceFactory(new FileDataSource.Factory());
        // The cache is built lazily on the first call, in "media_cache" under the cache directory.
        // Its NoOpCacheEvictor evicts nothing.
        if (CacheHolder.cache == null) {
            NoOpCacheEvictor cacheEvictor = new NoOpCacheEvictor();
            // The application context is used so the cache database is not tied to this activity.
            StandaloneDatabaseProvider databaseHelper = new StandaloneDatabaseProvider(context.getApplicationContext());
            CacheHolder.cache = new SimpleCache(new File(context.getCacheDir(), "media_cache"), cacheEvictor,
                    databaseHelper);
        }
        factory.setCache(CacheHolder.cache);
        // Each playlist or segment request carries the WebView cookies for its own URL.
        factory.setUpstreamDataSourceFactory(new ResolvingDataSource.Factory(httpDataSourceFactory, dataSpec -> {
            String cookie = CookieManager.getInstance().getCookie(dataSpec.uri.toString());
            // When there is no cookie for the URL, the data spec is passed through unchanged.
            return cookie == null ? dataSpec : dataSpec.withAdditionalHeaders(ImmutableMap.of("Cookie", cookie));
        }));
        HlsMediaSource.Factory factory2 = new HlsMediaSource.Factory(factory);
        return factory2.createMediaSource(MediaItem.fromUri(uri));
    }

    /**
     * Connects to the media scanner when constructed, scans its one file once connected, and
     * disconnects when that scan completes.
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
            // With a null MIME type, the scanner infers the type from the file extension.
            scanner.scanFile(file.getAbsolutePath(), null);
        }

        @Override
        public final void onScanCompleted(String path, Uri uri) {
            scanner.disconnect();
        }
    }
    /**
     * Throws t unchanged, including checked exceptions: the cast to T is erased, so nothing is
     * checked at runtime. The RuntimeException return type is never produced and only lets callers
     * write "throw rethrowUnchecked(th)".
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {

        throw (T)t;

    }
    /**
     * Writes the bitmap as a JPEG at quality 100 to Pictures/Everytime, naming the file after the
     * current time in milliseconds. It then has the media scanner index the file.
     */
    public static void saveBitmap(ViewComponentManager.FragmentContextWrapper context, Bitmap bitmap) {
        try {

            File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Everytime");

            File imageFile = new File(directory, "everytime-" + System.currentTimeMillis() + ".jpg");

            // The folder is created when missing, and the result of mkdirs is not checked.
            if (!imageFile.getParentFile().exists()) {
                imageFile.getParentFile().mkdirs();
            }

            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);

            try {

                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);

                fileOutputStream.flush();

            } finally {

                // A failed close is ignored because the data was already flushed, or an earlier
                // error is already being thrown.
                try {

                    fileOutputStream.close();

                } catch (IOException e) {

                }

            }

            // Scanning starts only after the stream is closed, so the scanner sees the complete
            // file.
            new SingleFileScanner(context, imageFile);

        } catch (Throwable th) {

            throw rethrowUnchecked(th);

        }

    }

    /**
     * A GifDrawable is saved as its raw GIF bytes. Any other drawable is cast to BitmapDrawable
     * and saved through saveBitmap, so a different Drawable type throws ClassCastException, which
     * is rethrown.
     */
    public static void saveDrawable(ViewComponentManager.FragmentContextWrapper context, Drawable drawable) {
        try {

            if (drawable instanceof GifDrawable) {

                ByteBuffer buffer = ((GifDrawable) drawable).getBuffer();

                File directory =
                        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Everytime");

                if (!directory.exists()) {

                    directory.mkdirs();

                }

                File imageFile = new File(directory, "everytime-" + System.currentTimeMillis() + ".gif");

                FileOutputStream fileOutputStream = new FileOutputStream(imageFile);

                // Copies the whole buffer from 0 to its capacity. Calling clear on a duplicate
                // resets position and limit without moving the drawable's own buffer.
                byte[] bytes = new byte[buffer.capacity()];

                ((ByteBuffer) buffer.duplicate().clear()).get(bytes);

                try {

                    fileOutputStream.write(bytes, 0, bytes.length);

                } finally {

                    fileOutputStream.close();

                }

                new SingleFileScanner(context, imageFile);

                // Returning here keeps the GIF path from reaching the BitmapDrawable cast below.
                return;

            }

            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

            // A BitmapDrawable with no bitmap is skipped silently.
            if (bitmap != null) {
                saveBitmap(context, bitmap);
            }

        } catch (Throwable th) {

            throw rethrowUnchecked(th);

        }

    }

}
