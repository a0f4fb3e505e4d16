package com.zalrivia.everytime.ui.home;

import android.view.View;

import com.zalrivia.everytime.ui.CommonWebViewActivity;

public final class BrandLinkClickListener implements View.OnClickListener {

    /**
     * Opens the "/brand" path in the in-app web view, using the clicked view's context.
     */
    @Override
    public final void onClick(View v) {
        // Static reads that make sure both classes are initialized.
        int i = HomeFragment.DEFAULT_POSITION;
        String[] strings = CommonWebViewActivity.STRINGS;
        CommonWebViewActivity.WebViewLauncher.startRedirect(v.getContext(), "/brand");
    }

}
