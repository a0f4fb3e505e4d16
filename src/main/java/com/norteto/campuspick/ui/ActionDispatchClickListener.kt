/*
 * Runs one of several dialog-button actions chosen by the integer action fixed at construction,
 * treating target as whatever type that action needs. Each branch first casts target with `as`,
 * which also smart-casts it for the call that follows, so a click throws ClassCastException if the
 * action and target do not match. The else branch covers every action outside 0–5 and dispatches
 * again on NoticeDialogBuilder.type to dismiss, finish, open a URL in a browser or open an in-app
 * web page. Nothing is kept between clicks, and the which argument is never read.
 */
package com.norteto.campuspick.ui

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.ui.article.articlelist.BaseArticleListActivity
import com.zalrivia.everytime.ui.subject.SubjectListFragment
import com.zalrivia.everytime.ui.timetable.TimetableFragment
import com.zalrivia.everytime.ui.widget.NoticeDialogBuilder

class ActionDispatchClickListener(val target: Any, val action: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
         when (action) {
            0 -> {
                target as CPCommonWebViewActivity
                target.finish()
            }
            1 -> {
                target as SslErrorHandler
                target.cancel()
            }
            2 -> {
                target as JsResult
                target.confirm()
            }
            3 -> {
                target as BaseArticleListActivity<*>
                target.finish()
            }
            4 -> {
                target as SubjectListFragment
                target.refreshActivity()
            }
            5 -> {
                target as TimetableFragment
                // Only below Android 11 (R) is the storage permission checked; if it is missing,
                // the permission is requested instead, so nothing is exported on this click.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    // If the fragment has no activity, `?.` yields null, which never equals
                    // PERMISSION_GRANTED, and the request in the else branch is also skipped
                    // through `?.`, so the click does nothing.
                    if (target.activity?.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED) {
                        target.exportTimetableAsImage()
                    } else {
                        // 112314 is the request code passed back to the permission-result callback
                        // of the fragment's activity.
                        target.activity?.requestPermissions(TimetableFragment.WRITE_STORAGE_PERMISSIONS, 112314)
                    }
                } else {
                    target.exportTimetableAsImage()
                }
            }
            else -> {
                target as NoticeDialogBuilder
                // Only types 0 to 3 are handled; any other type does nothing, and the dialog is
                // not even dismissed.
                when (target.type) {
                    0 -> dialog?.dismiss()
                    1 -> {
                        dialog?.dismiss()
                        target.activity!!.finish()
                    }
                    2 -> {
                        try {
                            // It first tries an explicit browser component with the launcher
                            // category. If that component is absent, ActivityNotFoundException
                            // falls through to a plain ACTION_VIEW, and the system picks the
                            // handler.
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(target.url))
                            intent.addCategory(Intent.CATEGORY_LAUNCHER)
                            intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity")
                            target.activity!!.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            target.activity!!.startActivity(
                                Intent(Intent.ACTION_VIEW,Uri.parse(target.url)))
                        }
                        // The dismiss runs after whichever launch succeeded, so the dialog stays
                        // up if the fallback launch also throws.
                        dialog?.dismiss()
                    }
                    3 -> {
                        if (target.activity != null) {
                            // Passes the URL and a true flag to CommonWebViewActivity under the
                            // keys "url" and "from_operational_alert".
                            target.activity!!.startActivity(Intent(target.activity, CommonWebViewActivity::class.java)
                                .putExtra("url", target.url)
                                .putExtra("from_operational_alert", true)
                            )
                        }
                        dialog?.dismiss()
                        // After launching the web page, the host activity is finished, so the
                        // launched page takes the host's place on the back stack.
                        target.activity!!.finish()
                    }
                }
            }
        }
    }
}
