@file:JvmName("ShakeCalls")

package com.zalrivia.shared.ui.util

import android.view.View

/** Shakes the view sideways by the given distance in pixels. */
fun View.shake(shakeDistance: Int) = ShakeAnimator.shake(this, shakeDistance.toFloat())
