/*
 * Watches nickname edits. Before a change, it moves focus to the input if the field lacks it.
 * After the change, it updates a counter against maxLength and then shows at most one error. The
 * checks run in order, so a too-short error wins over a pattern error, and fully cleared text
 * hides any error.
 */
package com.zalrivia.everytime.util

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.res2.R
import widgetbinding.NicknameInputBinding

class NicknameTextWatcher(
    val binding: NicknameInputBinding,
    val editText: TextLengthLimitedEditText
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Runs before every change: if editText lacks focus, focus is requested on the binding's
        // input view.
        if(editText.hasFocus() == false){
            (binding.etInput as EditText).requestFocus()
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {  }

    override fun afterTextChanged(editable: Editable?) {
        // Counts code points, not chars, so a surrogate-pair emoji counts as one: "a😀" gives 2,
        // not 3.
        val length = editable?.toString()?.codePointCount(0, editable.length) ?: 0
        (binding.tvLength as TextView).text = "$length/${editText.maxLength}"

        val stringProcessed = editable?.toString() ?: ""
        val errorView = editText.binding.tvError

        when{
            // 최소 글자 수 에러 (길이가 0보다 클 때)
            editText.useLeastLetter && length > 0 &&
                    (length < editText.leastCharacter || stringProcessed.trim().length < editText.leastCharacter) -> errorView.let{
                it.text = it.context.getString(R.string.err_invalid_nickname_short)
                it.visibility = View.VISIBLE
            }

            // 글자 0개 (텍스트를 모두 지웠을 때)
            length == 0 -> errorView.visibility = View.GONE

            // 입력 형식 에러 (형식이 맞지 않을 때)
            editText.allowedPattern?.matches(stringProcessed) == false -> errorView.let { view ->
                view.text = view.context.getString(R.string.err_invalid_character_type)
                view.visibility = View.VISIBLE
            }

            // 에러 없음
            else -> errorView.visibility = View.GONE
        }
    }

}
