/*
 * Models a splash ad as an EverytimeAd with an identifier, image-only content and a NoneAction
 * action.
 */
package com.norteto.data.ad.model

data class SplashAd(
        override val identifier: String,
        override val content: SplashAdContent,
        override val action: EverytimeAd.NoneAction
): EverytimeAd<SplashAd.SplashAdContent, EverytimeAd.NoneAction> {
    data class SplashAdContent(
            val image: String
    ): EverytimeAd.Content
}
