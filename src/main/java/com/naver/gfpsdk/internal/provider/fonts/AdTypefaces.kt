package com.naver.gfpsdk.internal.provider.fonts

import android.graphics.Typeface

/** Written from its callers: the typefaces the ad views set on their texts. */
object AdTypefaces {
    /** The bold system sans-serif used for ad titles. */
    @JvmStatic
    fun getTitleTypeface(): Typeface = Typeface.create("sans-serif", Typeface.BOLD)
}
