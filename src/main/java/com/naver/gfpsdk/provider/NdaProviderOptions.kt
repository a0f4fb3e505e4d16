/*
 * Holds the NDA-specific options, a theme and an out-stream video cache size, which are assembled
 * through Builder. The options are read back through instance from the SDK's registered provider
 * options.
 */
package com.naver.gfpsdk.provider

import com.naver.gfpsdk.ResolvedTheme
import com.naver.gfpsdk.internal.InternalGfpSdk
import ads2.ThemeProvider

class NdaProviderOptions(val theme: ThemeProvider, val outStreamVideoCacheSizeMb: Int) :
    GfpProviderOptions {
    override val providerType: ProviderType = ProviderType.NDA

    class Builder {
        /**
         * These defaults are used for any setter that is never called, so build() always gets a
         * theme and a size.
         */
        private var theme: ThemeProvider = ResolvedTheme.LIGHT
        private var outStreamVideoCacheSizeMb = -1

        /**
         * apply returns the builder itself, so setter calls can be chained before build().
         */
        fun setTheme(theme: ThemeProvider) = apply {
            this.theme = theme
        }

        fun setOutStreamVideoCacheSizeMb(cacheSizeMb: Int) = apply {
            this.outStreamVideoCacheSizeMb = cacheSizeMb
        }

        fun build() = NdaProviderOptions(theme = theme, outStreamVideoCacheSizeMb)
    }

    companion object {
        /**
         * Null when no NDA options (or options of another type) are registered.
         */
        @JvmStatic
        val instance: NdaProviderOptions?
            get() = InternalGfpSdk.sdkProperties.getProviderOptions(ProviderType.NDA) as? NdaProviderOptions
    }
}
