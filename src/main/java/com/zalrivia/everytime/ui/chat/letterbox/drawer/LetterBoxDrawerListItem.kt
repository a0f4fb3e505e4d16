package com.zalrivia.everytime.ui.chat.letterbox.drawer

import com.norteto.data.chat.model.LetterBoxProfile
import com.norteto.data.chat.model.LetterBoxType
import com.norteto.data.core.model.SignedUrl
import com.zalrivia.shared.ui.recyclerview.ViewTypeItem

/**
 * Rows of the letter box's side drawer: where the box came from, its settings, the member count
 * and one row per member.
 */
sealed class LetterBoxDrawerListItem(final override val viewType: ViewType) : ViewTypeItem {

    enum class ViewType { SOURCE, SETTING, PARTICIPANTS, USER }

    /** The list key of the fixed rows. */
    val stableId: Long get() = -(viewType.ordinal + 1).toLong()

    data class SourceItem(
        val caption: String?,
        val title: String?,
        val image: SignedUrl?,
        val linkText: String?,
        val linkUrl: String?,
        val type: LetterBoxType,
    ) : LetterBoxDrawerListItem(ViewType.SOURCE)

    /** The box's name and whether its notifications are on. */
    data class SettingItem(val name: String, val checked: Boolean) : LetterBoxDrawerListItem(ViewType.SETTING)

    data class MemberCountItem(val count: Int) : LetterBoxDrawerListItem(ViewType.PARTICIPANTS)

    data class ProfileItem(val user: LetterBoxProfile, val isMine: Boolean) : LetterBoxDrawerListItem(ViewType.USER)
}
