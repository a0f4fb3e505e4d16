/*
 * Back handler, enabled from the start, that finishes the splash activity along with the
 * activities below it that share its affinity.
 */
package com.norteto.gateway

import androidx.activity.OnBackPressedCallback

class BackPressCallback(val activity : SplashActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        activity.finishAffinity()
    }
}
