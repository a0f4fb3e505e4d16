/*
 * Pairs the loaded images and resolved VASTs, each keyed by request tag.
 */
package ads

import ads2.AdImageInfo
import com.naver.ads.video.vast.ResolvedVast

data class ResourceResponse internal constructor(
    val images: Map<String, AdImageInfo>,
    val vasts: Map<String, ResolvedVast>
)
