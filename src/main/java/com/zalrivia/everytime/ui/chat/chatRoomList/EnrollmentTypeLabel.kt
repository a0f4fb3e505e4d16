/*
 * Maps each enrollment type to its label string through the item binding's context; because the
 * when has no else branch, a new enum constant must be handled here before the code compiles.
 */
package com.zalrivia.everytime.ui.chat.chatRoomList

import databinding.TotalChatRoomItemBinding
import app.res2.R
import com.norteto.data.core.EnrollmentType

class EnrollmentTypeLabel(private val binding: TotalChatRoomItemBinding) :
    (EnrollmentType) -> CharSequence {
    override fun invoke(type: EnrollmentType) =
        binding.root.context.resources.getString(
            when (type) {
                EnrollmentType.UNVERIFIED -> R.string.unverified
                EnrollmentType.ADMITTED -> R.string.admitted
                EnrollmentType.ENROLLED -> R.string.enrolled
                EnrollmentType.GRADUATED -> R.string.graduated
            }
        )
}
