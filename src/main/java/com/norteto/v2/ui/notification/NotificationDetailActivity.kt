/*
 * Shows one notification whose title, text, detail text and creation time all come from intent
 * extras, and turns URLs in the detail text into links. onCreate sets an enter transition,
 * inflates the layout, builds the binding from the child views it finds, and only then fills the
 * views. finish sets its own transition pair after the base call.
 */
package com.norteto.v2.ui.notification

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.LinearLayout
import android.widget.TextView
import com.norteto.v2.ui.AnalyticsScreen
import com.norteto.v2.ui.BaseActivity
import databinding.ActivityAdSettingBinding
import dagger.hilt.android.AndroidEntryPoint
import textformat.URL_PATTERN
import textformat.formatText
import viewutil.findChildView

@AndroidEntryPoint
class NotificationDetailActivity : BaseActivity() {
    override val screen: AnalyticsScreen = AnalyticsScreen.Home.Notification.Detail
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityAdSettingBinding
    /**
     * Each extra is read from the intent once, on first access, and is null when the extra is
     * absent.
     */
    private val title: String? by lazy { intent.getStringExtra("title") }
    private val text: String? by lazy { intent.getStringExtra("text") }
    private val detailText: String? by lazy { intent.getStringExtra("detail_text") }
    private val createdAtText: String? by lazy { intent.getStringExtra("created_at") }

    override fun finish() {
        super.finish()
        overridePendingTransition(2130772014, 2130772012)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(2130772010, 2130772015)

        // Inflate the layout and look up each required child; the first missing one is reported by name
        val view = layoutInflater.inflate(2131558468, null, false)
        // A missing child fails at once with its resource name; a child of another type fails the
        // cast instead.
        val createdAtView = findChildView(2131363126, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363126))
        val detailTextView = findChildView(2131363141, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363141))
        val textView = findChildView(2131363218, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363218))
        // The root must be a LinearLayout, or this cast throws.
        val layout = view as LinearLayout
        binding = ActivityAdSettingBinding(layout, createdAtView, detailTextView, textView)
        setContentView(layout)
        initViews()

        // The title goes to the activity, not to a bound view.
        setTitle(title.formatText())
        (binding.textView as TextView).text = text.formatText()
        (binding.createdAtView as TextView).text = createdAtText

        (binding.detailTextView as TextView).run {
            // Spans are set on this spannable copy, which then replaces the view's text.
            val spannable = SpannableString.valueOf(detailText.formatText())
            URL_PATTERN.matcher(spannable).also { matcher ->
                while (matcher.find()) {
                    val url = spannable.subSequence(matcher.start(), matcher.end()).toString()
                    spannable.setSpan(LinkSpan(this@NotificationDetailActivity, url), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            text = spannable
            // Without this, taps are not routed to clickable spans.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
