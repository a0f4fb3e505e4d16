/*
 * Opens HomeEditSettingActivity through the fragment's edit-setting launcher, so its result
 * reaches that launcher's registered callback.
 */
package com.zalrivia.everytime.ui.home

import android.content.Intent

internal class HomeEditSettingAction(
    private val fragment: HomeFragment
) : Function0<Unit> {
    override fun invoke() {
        val intent = Intent(
            fragment.binding.root.context,
            HomeEditSettingActivity::class.java
        )
        fragment.editSettingLauncher.launch(intent)
    }
}
