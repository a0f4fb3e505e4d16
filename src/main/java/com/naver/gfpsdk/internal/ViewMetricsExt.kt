package com.naver.gfpsdk.internal

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import kotlin.math.floor

// Per-view helpers the SDK's views call on themselves (colors, drawables, dp sizes).

internal fun View.getColor(id: Int): Int = ContextCompat.getColor(context, id)

internal fun View.getViewDrawable(id: Int): Drawable? = ContextCompat.getDrawable(context, id)

internal fun View.dpToPxFloor(dp: Float): Float = floor(dp * resources.displayMetrics.density)
