/*
 * Compound view that inflates an input field, a counter, a second text view and an underline, and
 * configures them from XML attributes. It limits the text length in Unicode code points rather
 * than UTF-16 chars. The init block reads the attributes first. It then wires up three helpers: an
 * InputLengthFilter that rejects whole edits exceeding inputLimit or failing inputRegex, an
 * InputTextWatcher that refreshes the counter and underline colour after each change, and a
 * FocusChangeListener that recolours the underline on focus changes. All three read the outer
 * view's fields, so those fields must be assigned before any text change or focus event.
 */
package com.norteto.v2.util

import bindings.TextInputBinding

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.norteto.v2.R
import com.zalrivia.shared.ui.util.KeyboardUtils

import kotlin.properties.Delegates

import viewutil.ViewLookup

/**
 * Edit text with a code point length counter, an input filter and an optional underline.
 */
class TextLengthLimitedEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {
    private val binding: TextInputBinding
    /**
     * Maximum text length in code points. Like the other notNull fields, it is assigned in the
     * attribute block, and reading it before that throws IllegalStateException.
     */
    var inputLimit: Int by Delegates.notNull()
        private set
    private var inputFieldHint: String by Delegates.notNull()
    private var isUnderLineVisible: Boolean by Delegates.notNull()
    private var lineActiveColor: Int by Delegates.notNull()
    private var lineInactiveColor: Int by Delegates.notNull()
    private var inputStyle: Int by Delegates.notNull()
    private var isShortErrorVisible: Boolean by Delegates.notNull()
    private var inputRegex: Regex? = null
    private var minLength: Int by Delegates.notNull()
    private var imeOption: ImeOptionType by Delegates.notNull()

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_text_length_limited_edit_text, this, false)
        addView(view)
        // Fails inflation with the resource name of whichever required child view the layout
        // lacks.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".concat(view.resources.getResourceName(id)))
        val inputField = ViewLookup.findChildView(R.id.et_input_field, view) as EditText?
            ?: missingView(R.id.et_input_field)
        val errorView = ViewLookup.findChildView(R.id.tv_error, view) as TextView?
            ?: missingView(R.id.tv_error)
        val limitView = ViewLookup.findChildView(R.id.tv_input_limit, view) as TextView?
            ?: missingView(R.id.tv_input_limit)
        val underline = ViewLookup.findChildView(R.id.v_underline, view)
            ?: missingView(R.id.v_underline)
        binding = TextInputBinding(view as ConstraintLayout, inputField, errorView, limitView, underline, 0)

        // Each getter's second argument is the value used when the attribute is absent, for
        // example a limit of 20 and a hidden underline.
        attrs.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.TextLengthLimitedEditText)
            inputLimit = ta.getInt(R.styleable.TextLengthLimitedEditText_input_limit, 20)
            inputFieldHint = ta.getString(R.styleable.TextLengthLimitedEditText_hint).orEmpty()
            isUnderLineVisible =
                ta.getBoolean(R.styleable.TextLengthLimitedEditText_underline_visible, false)
            lineActiveColor = ta.getColor(
                R.styleable.TextLengthLimitedEditText_line_color_active,
                ta.resources.getColor(R.color.gradation_blue2, null)
            )
            lineInactiveColor = ta.getColor(
                R.styleable.TextLengthLimitedEditText_line_color_inactive,
                ta.resources.getColor(R.color.deactivated, null)
            )
            inputStyle = ta.getResourceId(
                R.styleable.TextLengthLimitedEditText_input_style,
                R.style.BASE_REGULAR_NORMAL
            )
            isShortErrorVisible = ta.getBoolean(R.styleable.TextLengthLimitedEditText_short_error_visible, false)
            val input = ta.getString(R.styleable.TextLengthLimitedEditText_input_regex)
            // When no pattern is given, inputRegex stays null and InputLengthFilter treats every
            // edit as matching.
            inputRegex = if (input != null) {
                Regex(input)
            } else {
                null
            }
            minLength = ta.getInt(R.styleable.TextLengthLimitedEditText_min_length, 0)
            // The attribute's integer indexes ImeOptionType in declaration order: 0 is NONE, 1 is
            // ACTION_DONE and 2 is ACTION_NEXT.
            imeOption = ImeOptionType.values()[ta.getInt(R.styleable.TextLengthLimitedEditText_custom_ime_option, 0)]
            // Recycled only after every attribute has been read, because the TypedArray must not
            // be used afterwards.
            ta.recycle()
        }
        // == end of xml set ==
        val textLengthFilter = InputLengthFilter(this)
        // The initial counter shows code points over the limit, for example "3/20". An emoji
        // stored as a surrogate pair counts as one.
        limitView.text = "${inputField.text.toString().codePointCount(0, inputField.text.length)}/$inputLimit"
        underline.visibility = if (isUnderLineVisible) VISIBLE else GONE
        // Starts with the deactivated colour resource; the watcher and the focus listener switch
        // between the configured colours afterwards.
        underline.setBackgroundColor(resources.getColor(R.color.deactivated, null)) // init color
        inputField.hint = inputFieldHint
        // Assigning the array replaces any filters set by the layout, so the length and regex
        // checks are the only filters applied.
        inputField.filters = arrayOf(textLengthFilter)
        inputField.setTextAppearance(inputStyle)
        inputField.setTextColor(resources.getColor(R.color.ios_btn_background_default, null))
        inputField.setHintTextColor(
            ContextCompat.getColor(
                context,
                R.color.text_basic_tertiary
            )
        )

        inputField.addTextChangedListener(InputTextWatcher(binding, this))
        inputField.onFocusChangeListener = FocusChangeListener(binding, this)

        when (imeOption) {
            ImeOptionType.NONE -> {}
            ImeOptionType.ACTION_DONE -> {
                inputField.apply {
                    imeOptions = EditorInfo.IME_ACTION_DONE
                    inputType = EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE
                    isSingleLine = false
                }
            }
            ImeOptionType.ACTION_NEXT -> {
                inputField.apply {
                    nextFocusDownId = R.id.et_input_field
                    imeOptions = EditorInfo.IME_ACTION_NEXT
                    isSingleLine = true
                }
            }
        }
    }

    /**
     * Keeps the underline active while the field holds text and rewrites the counter after every
     * change, reading the outer view's colours and limit.
     */
    private class InputTextWatcher(
        private val binding: TextInputBinding,
        private val textLengthLimitedEditText: TextLengthLimitedEditText,
    ) : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            binding.vUnderline.setBackgroundColor(
                if (p0?.isNotEmpty() == true) {
                    textLengthLimitedEditText.lineActiveColor
                } else {
                    textLengthLimitedEditText.lineInactiveColor
                }
            )
            // Counts the code points of the whole field, not only p0's changed span, so the
            // counter uses the same measure as InputLengthFilter.
            val inputField = binding.etInputField as EditText
            (binding.tvInputLimit as TextView).text = "${inputField.text.toString().codePointCount(0, inputField.text.length)}/${textLengthLimitedEditText.inputLimit}"
        }
        override fun afterTextChanged(p0: Editable?) { }
    }

    private class FocusChangeListener(
        private val binding: TextInputBinding,
        private val textLengthLimitedEditText: TextLengthLimitedEditText,
    ) : View.OnFocusChangeListener {
        /**
         * A focused field always shows the active colour; an unfocused one keeps it only while it
         * contains text, which matches InputTextWatcher.
         */
        override fun onFocusChange(p0: View?, isFocused: Boolean) {
            binding.vUnderline.setBackgroundColor(
                if (isFocused) {
                    textLengthLimitedEditText.lineActiveColor
                } else {
                    if ((binding.etInputField as EditText).text.isNotEmpty()) {
                        textLengthLimitedEditText.lineActiveColor
                    } else {
                        textLengthLimitedEditText.lineInactiveColor
                    }
                }
            )
        }
    }

    /**
     * Accepts or rejects each edit as a whole; it never shortens a paste to fit the remaining
     * room.
     */
    private class InputLengthFilter(private val textLengthLimitedEditText: TextLengthLimitedEditText) : InputFilter {
        override fun filter(
            p0: CharSequence?,
            p1: Int,
            p2: Int,
            p3: Spanned?,
            p4: Int,
            p5: Int,
        ): CharSequence? {
            // With no source text there is nothing to check, and returning null keeps the edit as
            // proposed.
            if (p0 == null) return null
            // The resulting length is dest's code points, minus those in the replaced range
            // p4..p5, plus the source's code points. With a limit of 20, a dest of 18 and one code
            // point replaced by three, 18 − 1 + 3 = 20 passes. Replacing it with four gives 21 and
            // fails.
            val inputLengthFilterPass =
                (p3?.let { Character.codePointCount(it, 0, it.length) - Character.codePointCount(it, p4, p5) } ?: 0) +
                    p0.toString().codePointCount(0, p0.length) <= textLengthLimitedEditText.inputLimit
            // The pattern must match the whole source sequence p0, not the resulting field text.
            // With no regex configured, this check passes.
            val regexFilterPass = textLengthLimitedEditText.inputRegex?.matches(p0) ?: true
            // Returning null keeps the edit unchanged; returning the empty string discards the
            // inserted text and leaves dest as it was.
            return if (inputLengthFilterPass && regexFilterPass) null else ""
        }
    }

    fun addTextWatcher(textWatcher: TextWatcher) {
        (binding.etInputField as EditText).addTextChangedListener(textWatcher)
    }

    /**
     * Focus and show keyboard
     *
     */
    fun focusAndShowKeyboard() {
        // Focus is requested first, so this field is the focused view when the keyboard call runs;
        // the cursor is then made visible.
        with(binding.etInputField as EditText) {
            requestFocus()
            KeyboardUtils.showKeyboard(this)
            isCursorVisible = true
        }
    }

    fun setHint(hint: String) {
        (binding.etInputField as EditText).hint = hint
    }

    /**
     * Text set here still passes through InputLengthFilter, so a value longer than inputLimit, or
     * one failing inputRegex, is dropped entirely.
     */
    fun setText(input: String) {
        (binding.etInputField as EditText).setText(input)
    }

    enum class ImeOptionType {
        NONE, ACTION_DONE, ACTION_NEXT,
    }
}
