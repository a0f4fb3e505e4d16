/*
 * Passes a Hilt fragment context wrapper and a bitmap straight to MediaUtils.saveBitmap.
 */
@file:JvmName("MediaUtilsCalls")

package com.zalrivia.shared.ui.util

import android.graphics.Bitmap
import dagger.hilt.android.internal.managers.ViewComponentManager

fun saveBitmap(context: ViewComponentManager.FragmentContextWrapper, bitmap: Bitmap) =
    MediaUtils.saveBitmap(context, bitmap)
