/*
 * Letter box participant profile that fills Profile's id, name and image as a data class.
 */
package com.norteto.data.chat.model

import com.norteto.data.core.model.HtmlString
import com.norteto.data.core.model.SignedUrl

data class LetterBoxProfile(
    override val id: Long,
    override val name: HtmlString,
    override val image: SignedUrl
) : Profile
