/*
 * Splash ad request body, where Gson writes isDarkMode under the JSON key "dark".
 */
package com.norteto.data.ad.model.request

import com.google.gson.annotations.SerializedName as LabelText

class GetSplashAdRequest(
        val position: String,
        @field:LabelText("dark") val isDarkMode: Boolean
)
