/*
 * Compound view showing one reaction's icon and count as a round badge. Assigning reaction redraws
 * it at once. An own reaction gets a red fill with bold red text; any other reaction gets a gray
 * outline with normal gray text.
 */
package com.zalrivia.everytime.ui.chat.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.databinding.LayoutChatMessageReactionBadgeBinding
import app.res2.R
import com.norteto.data.chat.model.Reaction

class ReactionBadge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding = LayoutChatMessageReactionBadgeBinding.inflate(LayoutInflater.from(context), this)

    var reaction: Reaction? = null
        set(value) {
            field = value
            updateViews()
        }

    init {
        // The ripple foreground is set for every instance, including the editor preview.
        foreground = context.getDrawable(R.drawable.fg_ripple_circle)

        if (isInEditMode) {
            // Sample data shown only in the layout editor.
            reaction = Reaction(Reaction.ReactionType.PASSION, 100, false)
            updateViews()
        }
    }

    private fun updateViews() {
        val reaction = this.reaction
        // A null reaction only hides the content and leaves the old icon and count in place.
        if (reaction == null) {
            binding.root.visibility = View.GONE
            return
        }

        binding.root.visibility = View.VISIBLE
        binding.ivReaction.setImageDrawable(
            when (reaction.type) {
                Reaction.ReactionType.LAUGH -> context.getDrawable(R.drawable.img_emotion_laugh)
                Reaction.ReactionType.SURPRISED -> context.getDrawable(R.drawable.img_emotion_surprised)
                Reaction.ReactionType.GOOD -> context.getDrawable(R.drawable.img_emotion_good)
                Reaction.ReactionType.SAD -> context.getDrawable(R.drawable.img_emotion_sad)
                Reaction.ReactionType.PASSION -> context.getDrawable(R.drawable.img_emotion_passion)
                // Unsupported types clear the icon but still show the count.
                Reaction.ReactionType.NOT_SUPPORTED -> null
            }
        )
        // The count is shown unabbreviated; for example, 100 renders as "100".
        binding.tvReactionCount.text = reaction.count.toString()

        if (reaction.isMyReaction) {
            // Both branches set background, typeface and text color together, so a reused badge
            // never keeps the other state's styling.
            binding.root.background = context.getDrawable(R.drawable.bg_circle)?.apply {
                setTint(context.getColor(R.color.red200))
            }
            binding.tvReactionCount.setTypeface(null, Typeface.BOLD)
            binding.tvReactionCount.setTextColor(context.getColor(R.color.red600))
        } else {
            binding.root.background = context.getDrawable(R.drawable.bg_circle_border_gray200)
            binding.tvReactionCount.setTypeface(null, Typeface.NORMAL)
            binding.tvReactionCount.setTextColor(context.getColor(R.color.gray600))
        }
    }
}
