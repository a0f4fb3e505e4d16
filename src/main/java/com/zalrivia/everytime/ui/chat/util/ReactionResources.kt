/*
 * Maps each reaction type to its resources: a raw resource id, or a drawable loaded through an
 * activity. Both functions return null for NOT_SUPPORTED, so callers must handle a missing
 * resource.
 */
package com.zalrivia.everytime.ui.chat.util

import android.graphics.drawable.Drawable
import app.res2.R
import com.norteto.data.chat.model.Reaction
import com.norteto.data.chat.model.Reaction.ReactionType.GOOD
import com.norteto.data.chat.model.Reaction.ReactionType.LAUGH
import com.norteto.data.chat.model.Reaction.ReactionType.NOT_SUPPORTED
import com.norteto.data.chat.model.Reaction.ReactionType.PASSION
import com.norteto.data.chat.model.Reaction.ReactionType.SAD
import com.norteto.data.chat.model.Reaction.ReactionType.SURPRISED
import com.zalrivia.everytime.ui.base.BaseActivity

/**
 * Gives an R.raw id, not a string id. Callers get null only for NOT_SUPPORTED.
 */
fun Reaction.ReactionType.titleResId(): Int? {
    return when (this) {
        LAUGH -> R.raw.reaction_laugh
        SURPRISED -> R.raw.reaction_surprised
        GOOD -> R.raw.reaction_good
        SAD -> R.raw.reaction_sad
        PASSION -> R.raw.reaction_passion
        NOT_SUPPORTED -> null
    }
}

internal fun Reaction.ReactionType.getDrawable(context: BaseActivity): Drawable? {
    val resid = when (this) {
        LAUGH -> R.drawable.img_emotion_laugh
        SURPRISED -> R.drawable.img_emotion_surprised
        GOOD -> R.drawable.img_emotion_good
        SAD -> R.drawable.img_emotion_sad
        PASSION -> R.drawable.img_emotion_passion
        // Returning here skips the drawable lookup entirely for unsupported types.
        NOT_SUPPORTED -> return null
    }
    // The nullable result is passed through as is, so null can also come from the platform lookup.
    return context.getDrawable(resid)
}
