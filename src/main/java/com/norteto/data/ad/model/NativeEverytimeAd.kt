/*
 * Fixes the content to NativeAdContent and the action to DefaultAction.
 */
package com.norteto.data.ad.model

interface NativeEverytimeAd : EverytimeAd<NativeAdContent, EverytimeAd.DefaultAction>
