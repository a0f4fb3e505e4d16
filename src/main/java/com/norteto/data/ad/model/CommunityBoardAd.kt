/*
 * Pairs platform strings with an ad that may be null, whose content is only an image string; the
 * nested ad fixes both generic types of EverytimeAd.
 */
package com.norteto.data.ad.model

data class CommunityBoardAd(
    val adPlatforms: List<String>,
    val everytimeAd: CommunityBoardEverytimeAd?,
) {
    data class CommunityBoardEverytimeAd(
        override val identifier: String,
        override val content: CommunityBoardAdContent,
        override val action: EverytimeAd.DefaultAction,
    ) : EverytimeAd<CommunityBoardAdContent, EverytimeAd.DefaultAction>

    data class CommunityBoardAdContent(
        val image: String,
    ) : EverytimeAd.Content
}
