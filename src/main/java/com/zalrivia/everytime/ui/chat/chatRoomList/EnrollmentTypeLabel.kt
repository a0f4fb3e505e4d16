package com.zalrivia.everytime.ui.chat.chatRoomList

import app.databinding.TotalChatRoomItemBinding
import app.res2.R
import com.norteto.data.core.EnrollmentType

/**
 * Turns an enrollment type into its label, using the bound view's resources.
 */
class EnrollmentTypeLabel(private val binding: TotalChatRoomItemBinding) :
    (EnrollmentType) -> CharSequence {
    /**
     * The when has no else branch, so a new EnrollmentType won't compile here until it gets a
     * label.
     */
    override fun invoke(type: EnrollmentType) =
        binding.root.context.resources.getString(
            when (type) {
                EnrollmentType.UNVERIFIED -> R.StringResources.unverified
                EnrollmentType.ADMITTED -> R.StringResources.admitted
                EnrollmentType.ENROLLED -> R.StringResources.enrolled
                EnrollmentType.GRADUATED -> R.StringResources.graduated
            }
        )
}
