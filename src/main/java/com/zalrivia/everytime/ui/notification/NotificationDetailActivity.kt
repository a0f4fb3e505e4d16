/*
 * Shows one notification in full. Its title, body, detail and timestamp come from intent string
 * extras. The layout is inflated by hand and wrapped in a shared binding. URLs in the detail text
 * become clickable spans that route through NotificationLinkSpan. Custom enter and exit
 * transitions are paired in onCreate and finish.
 */
package com.zalrivia.everytime.ui.notification

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.LinearLayout
import android.widget.TextView
import com.zalrivia.everytime.ui.NavItem
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.MultiContainerBinding
import resources.R
import app.text.TextPatterns
import viewutil.ViewLookup

@AndroidEntryPoint
class NotificationDetailActivity : Hilt_NotificationDetailActivity() {

    override val screen: NavItem = NavItem.NotificationRoute.NotificationDetailRoute

    private lateinit var binding: MultiContainerBinding

    /**
     * Each extra is read lazily on first access and is null when the launching intent did not
     * supply it.
     */
    private val title by lazy { intent.getStringExtra("title") }
    private val text by lazy { intent.getStringExtra("text") }
    private val detailText by lazy { intent.getStringExtra("detail_text") }
    private val createdAtText by lazy { intent.getStringExtra("created_at") }

    /**
     * The exit animation has to be set right after super.finish(), or the default transition is
     * used instead.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.zoom_in, R.anim.slide_out_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.zoom_out)

        // The views are looked up by ID rather than through generated binding, and any missing one
        // throws with its resource name so a layout mismatch fails at once.
        val view = layoutInflater.inflate(R.layout.activity_notification_detail, null, false)
        val tvCreatedAt = ViewLookup.findChild(R.id.tvCreatedAt, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvCreatedAt))
        val tvDetail = ViewLookup.findChild(R.id.tvDetail, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvDetail))
        val tvNotificationTitle = ViewLookup.findChild(R.id.tvNotificationTitle, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvNotificationTitle))

        binding = MultiContainerBinding(view as LinearLayout, tvCreatedAt, tvDetail, tvNotificationTitle)
        setContentView(binding.layout)
        setupBackButton()

        // stripHtmlBreaks is applied to the title, detail and body alike before display.
        setTitle(TextPatterns.stripHtmlBreaks(title))
        binding.primaryText.text = createdAtText

        (binding.secondaryText as TextView).text = SpannableString.valueOf(TextPatterns.stripHtmlBreaks(detailText)).apply {
            // The matcher scans the spannable itself, and setSpan does not change its characters,
            // so each match's start and end stay valid offsets for the span.
            val urlMatcher = TextPatterns.urlPattern.matcher(this)
            while (urlMatcher.find()) {
                val start = urlMatcher.start()
                val end = urlMatcher.end()
                val url = subSequence(start, end).toString()

                setSpan(NotificationLinkSpan(this@NotificationDetailActivity, url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        (binding.secondaryText as TextView).movementMethod = LinkMovementMethod.getInstance()

        (binding.extra as TextView).text = TextPatterns.stripHtmlBreaks(text)
    }
}
