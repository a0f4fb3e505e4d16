/*
 * Sealed marker with no members; EverytimeKeywordAd in KeywordAdInfo implements it.
 */
package com.norteto.v2.data.model

sealed interface KeywordAd {
}
