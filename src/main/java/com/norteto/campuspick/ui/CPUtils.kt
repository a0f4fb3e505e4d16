package com.norteto.campuspick.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Helpers of the campus pick screens. */
object CPUtils {
    /**
     * Opens the partner app's download page in the store or browser, tagged with the caller's link
     * id [lid] (e.g. "v2_main_message"). Nothing happens when no app can open it.
     */
    fun startGooglePlayAppStore(context: Context, lid: String) {
        val url = "https://www.school-portal.example/download?source=mainapp&lid=" + Uri.encode(lid)
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
        }
    }
}
