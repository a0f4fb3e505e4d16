/*
 * Runnable that makes the auth screen's container visible each time it runs.
 */
package com.norteto.gateway

import android.view.View
import databinding.ActivityAuthBinding

class ShowContainerRunnable(val binding: ActivityAuthBinding) : Runnable {
    override fun run() {
        binding.container.visibility = View.VISIBLE
    }
}
