package com.naver.gfpsdk

/** Written from its callers: the size of a banner ad; isFluidWidth when the width follows the view. */
data class GfpBannerAdSize @JvmOverloads constructor(
    val width: Int,
    val height: Int,
    val isFluidWidth: Boolean = false,
) : java.io.Serializable
