/*
 * Keeps the box name confirm button in step with the name field. After each edit it trims the
 * text, enables or disables tvConfirmButton with a matching tint, and stores the trimmed text as
 * boxName in the view model.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.databinding.ActivityUpdateBoxNameBinding
import res.R

internal class BoxNameTextWatcher(
    private val binding: ActivityUpdateBoxNameBinding,
    private val activity: UpdateBoxNameActivity,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val trimmed = s?.trim()
        // The button is disabled when trimming leaves nothing (for example "   ") or when
        // etNickname shows an error; a disabled button is tinted gray400, an enabled one red700.
        val disabled = trimmed.isNullOrEmpty() ||
            binding.etNickname.error != null

        with(binding.tvConfirmButton) {
            backgroundTintList = ColorStateList.valueOf(
                activity.resources.getColor(
                    when {
                        disabled -> R.color.gray400
                        else -> R.color.red700
                    },
                    null
                )
            )
            isEnabled = !disabled
        }

        activity.viewModel.apply { boxName = trimmed.toString() }
    }

}
