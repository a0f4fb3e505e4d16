/*
 * Click handler that opens the in-app web view redirected to the "/brand" path, using the clicked
 * view's context.
 */
package com.zalrivia.everytime.ui.home;

import android.view.View;

import com.zalrivia.everytime.ui.CommonWebViewActivity;

public final class BrandLinkClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        CommonWebViewActivity.WebViewLauncher.startRedirect(v.getContext(), "/brand");
    }

}
