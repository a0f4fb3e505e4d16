/*
 * Gson reads the labels realname and nickname as these constants.
 */
package com.norteto.data.chat.model

import com.google.gson.annotations.SerializedName as LabelText

enum class ProfileType {
    @LabelText("realname") REAL_NAME,
    @LabelText("nickname") NICKNAME
}
