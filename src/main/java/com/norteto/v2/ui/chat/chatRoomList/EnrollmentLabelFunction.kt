/*
 * Resolves a localized label for an enrollment type, reading string resources through the context
 * of the bound item's root view so the text follows that view's locale and configuration.
 */
package com.norteto.v2.ui.chat.chatRoomList

import X1.ChatRoomItemBinding
import com.norteto.shared.data.EnrollmentType
import com.norteto.v2.R
import kotlin.jvm.functions.Function1

/** Maps an enrollment type to its display label. */
internal class EnrollmentLabelFunction(
    private val binding: ChatRoomItemBinding,
) : Function1<EnrollmentType, CharSequence> {
    /**
     * The when has no else branch, so adding a new EnrollmentType value stops compilation until it
     * gets a label here.
     */
    override fun invoke(
        type: EnrollmentType,
    ) = when (type) {
        EnrollmentType.UNVERIFIED ->
            binding.root.context.resources
                .getString(R.string.unverified)

        EnrollmentType.ADMITTED ->
            binding.root.context.resources
                .getString(R.string.admission)

        EnrollmentType.ENROLLED ->
            binding.root.context.resources
                .getString(R.string.attending)

        EnrollmentType.GRADUATED ->
            binding.root.context.resources
                .getString(R.string.alumni)
    }
}
