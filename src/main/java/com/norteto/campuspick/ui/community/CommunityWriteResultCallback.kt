/*
 * Reloads the current board after a write screen returns RESULT_OK. With a pager adapter, the
 * current page's fragment is found by its pager tag and reloaded only if it is a
 * CPCommunityMenuBoardFragment. Without an adapter, the fragment tagged tag_menu is cast directly,
 * which throws if it is missing or of another type.
 */
package com.norteto.campuspick.ui.community

import android.app.Activity.RESULT_OK
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

@Suppress("FunctionName")
internal class CommunityWriteResultCallback(private val activity: CPCommunityActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            if (activity.binding.viewPager.adapter != null) {
                val menuBoardFragment = activity.supportFragmentManager.findFragmentByTag("android:switcher:${activity.binding.viewPager.id}:${activity.binding.viewPager.currentItem}")
                (menuBoardFragment as? CPCommunityMenuBoardFragment)?.reload()
            } else {
                val menuBoardFragment = activity.supportFragmentManager.findFragmentByTag("tag_menu")
                (menuBoardFragment as CPCommunityMenuBoardFragment).reload()
            }
        }
    }
}
