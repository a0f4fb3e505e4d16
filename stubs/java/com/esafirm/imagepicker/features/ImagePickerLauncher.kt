// Stand-in for com.esafirm.imagepicker.features.ImagePickerLauncher and registerImagePicker
// (esafirm ImagePicker 3.x, not served). It works through the system's document picker
// (ACTION_GET_CONTENT, image/* plus video/* when the config includes videos); each returned Uri
// becomes an Image whose path is the Uri string (a file Uri gives its file path), at most
// config.limit of them.
package com.esafirm.imagepicker.features

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.esafirm.imagepicker.model.Image

typealias ImagePickerCallback = (List<Image>) -> Unit

/**
 * The context supplier is never called and the system chooser replaces the library's own gallery
 * screen, so the config's theme, camera, folder and save-path options do nothing here.
 */
class ImagePickerLauncher(
    private val context: () -> Context,
    private val register: ((ActivityResult) -> Unit) -> ActivityResultLauncher<Intent>,
    private val callback: ImagePickerCallback,
) {
    private var limit = Int.MAX_VALUE
    private val resultLauncher = register { result -> callback(toImages(result)) }

    fun launch(config: ImagePickerConfig = ImagePickerConfig()) {
        limit = if (config.mode == ImagePickerMode.SINGLE) 1 else config.limit.coerceAtLeast(1)
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(if (config.isOnlyVideo) "video/*" else "image/*")
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1)
        if (config.isIncludeVideo && !config.isOnlyVideo) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
        }
        resultLauncher.launch(intent)
    }

    private fun toImages(result: ActivityResult): List<Image> {
        val data = result.data
        if (result.resultCode != Activity.RESULT_OK || data == null) return emptyList()
        val uris = ArrayList<Uri>()
        val clip = data.clipData
        if (clip != null) {
            for (i in 0 until clip.itemCount) clip.getItemAt(i).uri?.let { uris.add(it) }
        } else {
            data.data?.let { uris.add(it) }
        }
        // Picks beyond the limit are dropped after the user has chosen them; the library's own
        // screen stops selection at the limit.
        return uris.take(limit).mapIndexed { index, uri ->
            val path = if (uri.scheme == ContentResolver.SCHEME_FILE) uri.path ?: uri.toString() else uri.toString()
            Image(System.currentTimeMillis() + index, uri.lastPathSegment ?: "image$index", path)
        }
    }
}

fun ComponentActivity.registerImagePicker(
    context: () -> Context = { this },
    callback: ImagePickerCallback,
): ImagePickerLauncher = ImagePickerLauncher(
    context,
    { onResult -> registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onResult(it) } },
    callback,
)

fun Fragment.registerImagePicker(
    context: () -> Context = { requireContext() },
    callback: ImagePickerCallback,
): ImagePickerLauncher = ImagePickerLauncher(
    context,
    { onResult -> registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onResult(it) } },
    callback,
)
