/*
 * Lists the MRAID placement states, each paired with its lowercase string key.
 */
package com.naver.ads.internal.webview

enum class PlacementState(val key: String) {

    LOADING("loading"),
    DEFAULT("default"),
    RESIZED("resized"),
    EXPANDED("expanded"),
    HIDDEN("hidden");
}
