/*
 * Models the possible outcomes of approving a login from the app as a closed set of singleton
 * states. Idle, Success and Failed each expose a LoginResultContent that bundles the icon, title
 * and description to render, while Loading carries no content.
 */
package com.zalrivia.everytime.ui.loginresult

import app.res2.R

sealed interface LoginResultState {

    /**
     * Each property holds an Android resource ID (drawable or string), not literal text, so the UI
     * resolves it before showing it.
     */
    interface LoginResultContent {
        val icon: Int
        val title: Int
        val description: Int
    }

    object Idle : LoginResultState {
        val content = object : LoginResultContent {
            override val icon: Int = R.drawable.img_symbol
            override val title: Int = R.string.login_with_app_authorize
            override val description: Int = R.string.login_with_app_not_requested
        }
    }

    object Success : LoginResultState {
        val content = object : LoginResultContent {
            override val icon: Int = R.drawable.img_symbol
            override val title: Int = R.string.login_with_app_success
            override val description: Int = R.string.login_with_app_success_return_to_browser
        }
    }

    object Failed : LoginResultState {
        val content = object : LoginResultContent {
            override val icon: Int = R.drawable.icn_l_noresult_gray800
            override val title: Int = R.string.login_with_app_failed
            override val description: Int = R.string.login_with_app_failed_return_to_browser
        }
    }

    /**
     * Loading has no content, so a consumer must handle it separately rather than reading content
     * from every state.
     */
    object Loading : LoginResultState
}
