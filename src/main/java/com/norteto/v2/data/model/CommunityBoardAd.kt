/*
 * Holds an ad slot for the community board: a list of platform names and an optional Everytime ad,
 * which may be null.
 */
package com.norteto.v2.data.model

data class CommunityBoardAd(
    val adPlatforms: List<String>,
    val everytimeAd: CommunityBoardEverytimeAd?,
) {
    /**
     * Fixes the EverytimeAd content type to CommunityBoardAdContent, so its content is typed as an
     * image holder without casts.
     */
    data class CommunityBoardEverytimeAd(
        override val identifier: String,
        override val content: CommunityBoardAdContent,
        override val action: EverytimeAd.Action,
    ) : EverytimeAd<CommunityBoardAdContent>

    data class CommunityBoardAdContent(
        val image: String,
    ) : EverytimeAd.Content
}
