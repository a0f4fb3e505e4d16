/*
 * Full-screen dialog that hosts a RewardVideoPreventLeaveView. The view is set up invisible in
 * onCreate and faded in each time show runs. Its negative action dismisses the dialog, and callers
 * attach the click handler for closing.
 */
package com.naver.gfpsdk.internal.provider

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import resource.Styles

class FullscreenAdDialog(context: Context) : Dialog(context, Styles.FullscreenDialogTheme) {
    private val adView: RewardVideoPreventLeaveView = RewardVideoPreventLeaveView(context)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(adView)

        setCancelable(true)

        adView.setNegativeClickListener { dismiss() }
        // Starts fully transparent so that startFadeIn in show controls when the content appears.
        adView.alpha = 0f
    }

    override fun show() {
        super.show()

        adView.startFadeIn()
    }

    fun setCloseClickListener(onClickListener: View.OnClickListener) {
        adView.setOnClickListener(onClickListener)
    }
}
