/*
 * Declares the public unified ad and its builder, both built on UnifiedAdBase.
 */
package com.naver.gfpsdk

import android.content.Context

class UnifiedAd internal constructor(unifiedAdApi: AdLoadController) : UnifiedAdBase(unifiedAdApi) {
    class Builder(context: Context, adParam: AdParam) : UnifiedAdBase.Builder<UnifiedAd.Builder>(context, adParam)
}
