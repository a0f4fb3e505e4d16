/*
 * Provides the ad-mute overlay for native ads, which switches among four panels: the ad-choices
 * icon, a confirm prompt, a list of feedback reasons and a blocked message. setOptions wires the
 * click handlers, so that icon → CONFIRM → FEEDBACK → BLOCKED, and the back or negative buttons
 * return to IDLE or open a privacy link. The status setter is the single point that shows and
 * hides panels, fires accessibility focus, notifies callbacks and repaints the background. The
 * theme setter recolors every view, including the feedback buttons built in setOptions. onMeasure
 * scales titles, spacers, text sizes and button columns to the height it is given.
 */
package com.naver.gfpsdk.internal.provider

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import ads.ViewMetrics
import ads2.AdFeedbackOption
import ads2.ItemsProvider
import ads2.isDarkTheme
import app.resources.Colors
import app.resources.Dimens
import app.resources.Drawables
import app.resources.Layouts
import app.resources.Strings
import app.resources.ViewIds
import com.naver.ads.ui.ArrowImageSpan
import com.naver.gfpsdk.GfpAdChoicesView
import com.naver.gfpsdk.GfpAdMuteView
import com.naver.gfpsdk.ResolvedTheme
import com.naver.gfpsdk.internal.provider.admute.AdMuteButtonsLayout
import compat.ViewCompat26

/**
 * An overlay view whose status property drives which panel is visible. It must receive setOptions
 * before its buttons and ad-choices icon do anything.
 */
@SuppressLint("ClickableViewAccessibility")
class NativeAdMuteView @JvmOverloads internal constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GfpAdMuteView(context, attrs, defStyleAttr), ViewMetrics {

    /**
     * Any assignment, even of the same value, reapplies every themed drawable and color through
     * updateThemeViews.
     */
    var theme = ResolvedTheme.LIGHT
        set(value) {
            field = value
            updateThemeViews()
        }

    /**
     * Duplicates are kept and notified once per entry. A callback must not add or remove callbacks
     * while being notified, because the status setter iterates this list directly.
     */
    private val statusChangeCallbacks: MutableList<StatusChangeCallback> = mutableListOf()

    /**
     * Receives the new state as an argument each time status is assigned, even when the state does
     * not change.
     */
    fun interface StatusChangeCallback {
        fun onStatusChanged(status: FeedbackState)
    }

    fun addStatusChangeCallback(statusChangeCallback: StatusChangeCallback) {
        statusChangeCallbacks.add(statusChangeCallback)
    }

    /**
     * Removes only the first matching entry, and does nothing if the callback was never added.
     */
    fun removeStatusChangeCallback(statusChangeCallback: StatusChangeCallback) {
        statusChangeCallbacks.remove(statusChangeCallback)
    }

    /**
     * Each assignment hides all five panel views, then shows only those for the new state. The
     * init block relies on this to set the initial IDLE layout.
     */
    var status: FeedbackState = FeedbackState.IDLE
        set(value) {
            adChoicesContainer.visibility = GONE
            naverLogoImageView.visibility = GONE
            confirmContainer.visibility = GONE
            feedbackContainer.visibility = GONE
            blockTitleView.visibility = GONE

            when (value) {
                FeedbackState.IDLE -> {
                    adChoicesContainer.visibility = View.VISIBLE
                }
                FeedbackState.CONFIRM -> {
                    naverLogoImageView.visibility = View.VISIBLE
                    confirmContainer.visibility = View.VISIBLE
                    // Sending a focused event on the panel title moves accessibility services to
                    // the newly shown panel.
                    confirmTitleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                }
                FeedbackState.FEEDBACK -> {
                    naverLogoImageView.visibility = View.VISIBLE
                    feedbackContainer.visibility = View.VISIBLE
                    feedbackTitleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                }
                FeedbackState.BLOCKED -> {
                    naverLogoImageView.visibility = View.VISIBLE
                    blockTitleView.visibility = View.VISIBLE
                    blockTitleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                }
            }
            // Callbacks run before the backing field is written, so a callback that reads status
            // still sees the previous state. The new state is only the argument.
            for (listener in statusChangeCallbacks) {
                listener.onStatusChanged(value)
            }
            // updateBackgroundColor reads status, so it must run after this write to color for the
            // new state.
            field = value
            updateBackgroundColor()
        }

    /**
     * The following views are found in the inflated layout during init and are never reassigned.
     */
    private val etcContainer: RelativeLayout
    private val naverLogoImageView: ImageView
    private val blockTitleView: TextView

    private val confirmContainer: RelativeLayout
    private val confirmBackButtonView: ImageView
    private val confirmTitleView: TextView
    private val confirmSpaceView: View
    private val confirmButtonsLayout: AdMuteButtonsLayout
    private val confirmPositiveButtonView: TextView
    private val confirmNegativeButtonView: TextView

    private val feedbackContainer: RelativeLayout
    private val feedbackTitleView: TextView
    private val feedbackSpaceView: View
    private val feedbackButtonsLayout: AdMuteButtonsLayout
    /**
     * Holds the same TextViews that setOptions adds to feedbackButtonsLayout. updateThemeViews and
     * onMeasure style them through this list rather than through the layout's children.
     */
    private val feedbackButtons: MutableList<TextView> = mutableListOf()

    /**
     * These dimension getters call getScaledWidth on every read, so each use in onMeasure or
     * setOptions gets a freshly computed value.
     */
    private val baseHeight: Int
        get() = getScaledWidth(Dimens.gfp__ad__ad_mute_base_height)

    private val verticalSpace: Int
        get() = getScaledWidth(Dimens.gfp__ad__ad_mute_vertical_space)

    private val smallBaseHeight: Int
        get() = getScaledWidth(Dimens.gfp__ad__ad_mute_small_base_height)

    private val buttonHorizontalSpace: Int
        get() = getScaledWidth(Dimens.gfp__ad__ad_mute_button_horizontal_space)

    private val feedbackListMinVerticalMargin: Int
        get() = getScaledWidth(Dimens.gfp__ad__ad_mute_feedback_list_min_vertical_margin)

    private val baseTitleHeight: Int
        get() = getScaledWidth(Dimens.gfp__ad__ad_mute_base_title_height)

    private val baseButtonHeight: Int
        get() = getScaledWidth(Dimens.gfp__ad__ad_mute_base_button_height)

    private val baseTitleTextSize: Int
        get() = getScaledWidth(Dimens.gfp__ad__ad_mute_base_title_text_size)

    private val baseButtonTextSize: Int
        get() = getScaledWidth(Dimens.gfp__ad__ad_mute_base_button_text_size)

    /**
     * Replaced on every setOptions call. The previous icon is detached from its parent first.
     */
    var adIcon: ImageView? = null

    /**
     * When null, clicks still change status, but privacy and mute events go nowhere.
     */
    var listener: GfpAdMuteView.AdMuteListener? = null

    init {
        // Inflation must come before the findViewById calls, and those must come before the theme
        // and status self-assignments, because both setters touch these views.
        View.inflate(context, Layouts.gfp__ad__ad_mute, this)

        confirmContainer = findViewById(ViewIds.gfp__ad__ad_mute_confirm_container)
        confirmBackButtonView = findViewById(ViewIds.gfp__ad__ad_mute_confirm_back_btn)
        confirmTitleView = findViewById(ViewIds.gfp__ad__ad_mute_confirm_title_view)
        confirmSpaceView = findViewById(ViewIds.gfp__ad__ad_mute_confirm_space_view)
        confirmButtonsLayout = findViewById(ViewIds.gfp__ad__ad_mute_confirm_buttons_view)
        confirmPositiveButtonView = findViewById(ViewIds.gfp__ad__ad_mute_confirm_positive_btn)
        confirmNegativeButtonView = findViewById(ViewIds.gfp__ad__ad_mute_confirm_negative_btn)

        feedbackContainer = findViewById(ViewIds.gfp__ad__ad_mute_feedback_container)
        feedbackTitleView = findViewById(ViewIds.gfp__ad__ad_mute_feedback_title_view)
        feedbackSpaceView = findViewById(ViewIds.gfp__ad__ad_mute_feedback_space_view)
        feedbackButtonsLayout = findViewById(ViewIds.gfp__ad__ad_mute_feedback_buttons_view)

        etcContainer = findViewById(ViewIds.gfp__ad__ad_mute_etc_container)
        naverLogoImageView = findViewById(ViewIds.gfp__ad__ad_mute_naver_logo)
        blockTitleView = findViewById(ViewIds.gfp__ad__ad_mute_block_title_view)

        // While any panel other than IDLE is shown, the listener returns true so touches are
        // consumed and do not reach the ad beneath. In IDLE it returns false and normal touch
        // handling continues.
        setOnTouchListener { _, event -> status != FeedbackState.IDLE }

        // Self-assignments run the setters to apply the initial theme colors and the IDLE
        // visibility, since property initializers skip custom setters.
        theme = theme
        status = status

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ViewCompat26.configure(this)
        }
    }

    fun View.scaleToPixelsAsInt(value: Float): Int = scaleToPixels(value).toInt()

    /**
     * Covers the logo, back button, titles, confirm buttons, each feedback button and the block
     * title. The ad-choices icon chosen in updateAdIcon is not touched here.
     */
    private fun updateThemeViews() {
        if (isDarkTheme(context, theme)) {
            naverLogoImageView.setImageDrawable(getViewDrawable(Drawables.gfp__ad__naver_text_logo_dark))
            confirmBackButtonView.setImageDrawable(getViewDrawable(Drawables.gfp__ad__ad_mute_back_dark))
            confirmTitleView.setTextColor(getColor(Colors.gfp__ad__ad_mute_font_color_dark))
            confirmPositiveButtonView.background = getViewDrawable(Drawables.gfp__ad__ad_mute_positive_button_dark)
            confirmNegativeButtonView.background = getViewDrawable(Drawables.gfp__ad__ad_mute_negative_button_dark)
            confirmNegativeButtonView.setTextColor(
                getColor(Colors.gfp__ad__ad_mute_font_color_dark)
            )
            feedbackTitleView.setTextColor(getColor(Colors.gfp__ad__ad_mute_font_color_dark))
            // Only buttons already created by setOptions are recolored. setOptions therefore
            // assigns theme after building them.
            for (feedbackButton in feedbackButtons) {
                feedbackButton.background = getViewDrawable(Drawables.gfp__ad__ad_mute_negative_button_dark)
                feedbackButton.setTextColor(getColor(Colors.gfp__ad__ad_mute_font_color_dark))
            }
            blockTitleView.setTextColor(
                getColor(Colors.gfp__ad__ad_mute_block_title_color_dark)
            )
        } else {
            naverLogoImageView.setImageDrawable(getViewDrawable(Drawables.gfp__ad__naver_text_logo_light))
            confirmBackButtonView.setImageDrawable(getViewDrawable(Drawables.gfp__ad__ad_mute_back_light))
            confirmTitleView.setTextColor(getColor(Colors.gfp__ad__ad_mute_font_color_light))
            confirmPositiveButtonView.background = getViewDrawable(Drawables.gfp__ad__ad_mute_positive_button_light)
            confirmNegativeButtonView.background = getViewDrawable(Drawables.gfp__ad__ad_mute_negative_button_light)
            confirmNegativeButtonView.setTextColor(
                getColor(Colors.gfp__ad__ad_mute_font_color_light)
            )
            feedbackTitleView.setTextColor(getColor(Colors.gfp__ad__ad_mute_font_color_light))
            for (feedbackButton in feedbackButtons) {
                feedbackButton.background = getViewDrawable(Drawables.gfp__ad__ad_mute_negative_button_light)
                feedbackButton.setTextColor(
                    getColor(Colors.gfp__ad__ad_mute_font_color_light)
                )
            }
            blockTitleView.setTextColor(
                getColor(Colors.gfp__ad__ad_mute_block_title_color_light)
            )
        }
        updateBackgroundColor()
    }

    /**
     * IDLE is transparent so the ad shows through around the ad-choices icon. Every other state
     * paints an opaque themed color over the ad.
     */
    private fun updateBackgroundColor() {
        setBackgroundColor(
            if (status == FeedbackState.IDLE)
                Color.TRANSPARENT
            else if (isDarkTheme(context, theme))
                getColor(Colors.gfp__ad__ad_mute_background_color_dark)
            else
                getColor(Colors.gfp__ad__ad_mute_background_color_light)
        )
    }

    /**
     * Rebuilds the overlay for one ad. Calling it again replaces the feedback buttons, the icon
     * and, for simple ads, the ad-choices view, instead of adding to them.
     */
    @SuppressLint("RtlHardcoded")
    internal fun setOptions(options: AdMuteOptions) {
        val adChoicesData = options.adChoicesData
        // For opt-out data, the confirm panel gets a back button, and its negative button opens
        // the privacy link instead of dismissing.
        if (adChoicesData is AdFeedbackOption.OptOutOption) {
            confirmBackButtonView.visibility = VISIBLE
            confirmBackButtonView.setOnClickListener {
                status = FeedbackState.IDLE
            }
            confirmPositiveButtonView.text =
                formatValue(Strings.gfp__ad__ad_mute_positive_text_with_privacy)
            // The span covers the last character only, so the formatted string must be non-empty
            // or setSpan receives a negative start.
            confirmNegativeButtonView.text =
                SpannableString(formatValue(Strings.gfp__ad__ad_mute_negative_text_with_privacy)).apply {
                    // add ImageSpan as a "image"
                    setSpan(
                        ArrowImageSpan(
                            context,
                            Drawables.gfp__ad__icon_privacy_beside_text,
                            0f,
                            0f
                        ),
                        length - 1,
                        length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }

            confirmNegativeButtonView.contentDescription =
                formatValue(Strings.gfp__ad__ad_mute_negative_text_with_privacy_desc)

            confirmNegativeButtonView.setOnClickListener {
                // A null privacyUrl is passed on as an empty string.
                listener?.onPrivacyClicked(adChoicesData.privacyUrl.orEmpty())
            }
        } else {
            // Without opt-out data, the negative button simply dismisses back to the ad-choices
            // icon.
            confirmNegativeButtonView.setOnClickListener {
                status = FeedbackState.IDLE
            }
        }
        // The positive button always leads to the feedback list, whatever the option type.
        confirmPositiveButtonView.setOnClickListener {
            status = FeedbackState.FEEDBACK
        }
        // Both are cleared so repeated calls do not accumulate old reasons, and the list stays in
        // step with the layout's children.
        feedbackButtons.clear()
        feedbackButtonsLayout.removeAllViews()
        // Only options that provide items get reason buttons. Otherwise the feedback panel has a
        // title but no buttons.
        if (adChoicesData is ItemsProvider) {
            for (feedback in adChoicesData.items) {
                feedbackButtonsLayout.addView(
                    TextView(context).apply {
                        textSize = 15f
                        // Light colors are only a starting point; the theme assignment below
                        // recolors these buttons for the resolved theme.
                        setTextColor(getColor(Colors.gfp__ad__ad_mute_font_color_light))
                        setText(feedback.reasonId)
                        gravity = Gravity.CENTER
                        background = getViewDrawable(Drawables.gfp__ad__ad_mute_negative_button_light)
                        // The view moves to BLOCKED before the listener learns which reason was
                        // chosen.
                        setOnClickListener {
                            status = FeedbackState.BLOCKED
                            listener?.onAdMuted(feedback)
                        }
                        // Horizontal padding uses buttonHorizontalSpace as read now; onMeasure
                        // later sets only the text size.
                        setPadding(buttonHorizontalSpace, 0, buttonHorizontalSpace, 0)
                        includeFontPadding = false
                    }.also { feedbackButtons.add(it) }
                )
            }
        }
        // Assigned after the buttons exist so updateThemeViews styles them, and before
        // updateAdIcon so the icon drawable matches the new theme.
        theme = options.resolvedTheme
        // Detaches the icon from the previous call so it is not left behind in the old ad-choices
        // view.
        adIcon?.let { adIcon -> (adIcon.parent as? ViewGroup)?.removeView(adIcon) }
        adIcon = ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            contentDescription = resources.getString(Strings.gfp__ad__ad_mute_icon_desc)
        }
        // NativeAd supplies its own ad-choices view. NativeSimpleAd gets a new one placed in
        // adChoicesContainer, replacing whatever was there.
        val adChoicesView = when (options) {
            is AdMuteOptions.NativeAd -> options.adChoicesView
            is AdMuteOptions.NativeSimpleAd -> GfpAdChoicesView(context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    val x = getScaledWidth(Dimens.gfp__ad__ad_choice_right_margin)
                    val y = getScaledWidth(Dimens.gfp__ad__ad_choice_top_margin)
                    // Equal margins on opposite sides keep the same inset whichever corner the
                    // gravity below selects.
                    setMargins(x, y, x, y)
                    this@NativeAdMuteView.isPlaceInAdViewCorner = options.placeInAdViewCorner
                    // Placement 0 gives top-left, 2 bottom-left, 3 bottom-right, and any other
                    // value, 1 included, gives top-right.
                    gravity = when (options.adChoicePlacement) {
                        0 -> Gravity.TOP or Gravity.LEFT
                        2 -> Gravity.BOTTOM or Gravity.LEFT
                        3 -> Gravity.BOTTOM or Gravity.RIGHT
                        else -> Gravity.TOP or Gravity.RIGHT
                    }
                }
                adChoicesContainer.removeAllViews()
                adChoicesContainer.addView(this)
            }
        }.apply {
            // isNative selects the plain close icon for NativeAd and the combined variant for
            // simple ads in the icon helpers.
            val isNative = options is AdMuteOptions.NativeAd
            updateAdIcon(isNative, adChoicesData)
            addView(adIcon as View)
            // The chosen view's click decides between opening privacy and entering CONFIRM, based
            // on the option type.
            setOnClickListener {
                onAdChoicesClicked(adChoicesData)
            }
        }
    }

    /**
     * NativeAd uses the close icon, and other ads use the ad-and-close variant, each in its
     * theme's version.
     */
    private fun getAdIconRes(isNativeNormal: Boolean) =
        if (isNativeNormal) {
            if (isDarkTheme(context, theme)) {
                Drawables.gfp__ad__ad_mute_ad_close_dark
            } else {
                Drawables.gfp__ad__ad_mute_ad_close_light
            }
        } else {
            if (isDarkTheme(context, theme)) {
                Drawables.gfp__ad__ad_mute_ad_and_close_dark
            } else {
                Drawables.gfp__ad__ad_mute_ad_and_close_light
            }
        }

    /**
     * NativeAd shows the plain privacy icon for opt-out, and simple ads show the opt-out close
     * icon.
     */
    private fun getOptOutIconRes(isNativeNormal: Boolean) =
        if (isNativeNormal) {
            getPrivacyIconRes()
        } else {
            if (isDarkTheme(context, theme)) {
                Drawables.gfp__ad__optout_close_dark
            } else {
                Drawables.gfp__ad__optout_close_light
            }
        }

    private fun getPrivacyIconRes() =
        if (isDarkTheme(context, theme)) {
            Drawables.gfp__ad__icon_privacy_dark
        } else {
            Drawables.gfp__ad__icon_privacy_light
        }

    /**
     * Privacy options skip the confirm panel and report the link (empty when null) at once. Mute
     * and opt-out options open CONFIRM.
     */
    private fun onAdChoicesClicked(adChoicesData: AdFeedbackOption) {
        if (adChoicesData is AdFeedbackOption.PrivacyOption) {
            listener?.onPrivacyClicked(
                adChoicesData.privacyUrl.orEmpty()
            )
        } else {
            status = FeedbackState.CONFIRM
        }
    }

    /**
     * Does nothing if adIcon is null. The when is used as an expression, so it must cover every
     * AdFeedbackOption subtype, and a new subtype needs a branch here.
     */
    private fun GfpAdChoicesView.updateAdIcon(
        isNativeNormal: Boolean,
        adChoicesData: AdFeedbackOption
    ) {
        adIcon?.let { icon ->
            isDarkTheme(context, theme)
            icon.setImageResource(
                when (adChoicesData) {
                    is AdFeedbackOption.AdMuteOption -> getAdIconRes(isNativeNormal)
                    is AdFeedbackOption.OptOutOption -> getOptOutIconRes(isNativeNormal)
                    is AdFeedbackOption.PrivacyOption -> getPrivacyIconRes()
                }
            )
        }
    }

    /**
     * Content height is the resolved height minus verticalSpace above and below, then compared
     * with two limits derived the same way from smallBaseHeight and baseHeight.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = resolveSize(this.suggestedMinimumWidth, widthMeasureSpec)
        val height = resolveSize(this.suggestedMinimumHeight, heightMeasureSpec)
        val minHeight = smallBaseHeight - verticalSpace * 2
        val maxHeight = baseHeight - verticalSpace * 2
        val heightValue = height - verticalSpace * 2
        val heightRatio: Float
        val titleHeight: Float
        val buttonHeight: Float
        val titleTextSize: Float
        val buttonTextSize: Float
        var spaceHeight: Float
        when {
            // Below the smaller limit everything scales with the content height. Example: content
            // 60 px gives title 60×0.28 = 16.8, buttons 60×0.566667 ≈ 34.0, space 60 − 50.8 = 9.2.
            heightValue < minHeight -> {
                heightRatio = heightValue.toFloat()
                titleHeight = heightRatio * TITLE_HEIGHT_RATIO
                buttonHeight = heightRatio * BUTTON_HEIGHT_RATIO
                titleTextSize = titleHeight - convertPxToDp(TITLE_TEXT_SIZE_ADJUST)
                buttonTextSize = titleTextSize - convertPxToDp(BUTTON_TEXT_SIZE_ADJUST)
                spaceHeight = heightRatio - (titleHeight + buttonHeight)
            }
            // In this band title and buttons keep their base sizes and the space takes the rest of
            // the actual content height, so it grows until maxHeight is reached.
            heightValue < maxHeight -> {
                heightRatio = heightValue.toFloat()
                titleHeight = baseTitleHeight.toFloat()
                buttonHeight = baseButtonHeight.toFloat()
                titleTextSize = baseTitleTextSize.toFloat()
                buttonTextSize = baseButtonTextSize.toFloat()
                spaceHeight = heightRatio - (titleHeight + buttonHeight)
            }
            else -> {
                // At or above the larger limit, the layout is capped at maxHeight. Example: if
                // maxHeight is 180 and base title plus button is 120, the space stays 60 however
                // tall the view gets.
                heightRatio = maxHeight.toFloat()
                titleHeight = baseTitleHeight.toFloat()
                buttonHeight = baseButtonHeight.toFloat()
                titleTextSize = baseTitleTextSize.toFloat()
                buttonTextSize = baseButtonTextSize.toFloat()
                spaceHeight = heightRatio - (titleHeight + buttonHeight)
            }
        }

        // adChoicesContainer keeps whatever size its own layout params already hold. Only the
        // panel containers below follow the measured width and height.
        adChoicesContainer.setPixelSize(
            adChoicesContainer.layoutParams.width,
            adChoicesContainer.layoutParams.height
        )
        // common
        etcContainer.setPixelSize(width, height)

        // feedback
        feedbackTitleView.layoutParams.height = titleHeight.toInt()
        feedbackTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize)

        feedbackSpaceView.layoutParams.height = spaceHeight.toInt()

        for (button in feedbackButtons) {
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize)
        }
        // childHeight must be set before computeContentHeight so the column estimates use this
        // pass's button height.
        feedbackButtonsLayout.childHeight = buttonHeight
        val feedbackHeight = titleHeight + spaceHeight
        // A single column is used if the rest of the height still leaves more than twice
        // feedbackListMinVerticalMargin. Two columns are tried next, and -1 is used when neither
        // fits.
        if (height.toFloat() - (feedbackButtonsLayout.computeContentHeight(1) + feedbackHeight) > feedbackListMinVerticalMargin * 2) {
            feedbackButtonsLayout.columnSize = 1
        } else if (height.toFloat() - (feedbackButtonsLayout.computeContentHeight(2) + feedbackHeight) > feedbackListMinVerticalMargin * 2) {
            feedbackButtonsLayout.columnSize = 2
        } else {
            feedbackButtonsLayout.columnSize = -1
        }
        feedbackContainer.setPixelSize(width, height)

        // confirm
        confirmSpaceView.layoutParams.height = spaceHeight.toInt()

        confirmTitleView.layoutParams.height = titleHeight.toInt()
        confirmTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize)

        confirmPositiveButtonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize)
        confirmNegativeButtonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize)
        confirmButtonsLayout.childHeight = buttonHeight
        // The confirm buttons take the same column choice as the feedback list, so both panels
        // share one arrangement for a given height.
        confirmButtonsLayout.columnSize = feedbackButtonsLayout.columnSize

        confirmContainer.setPixelSize(width, height)

        setMeasuredDimension(width, height)
    }

    /**
     * The two variants differ only in how the ad-choices view is obtained: NativeAd passes one in,
     * and NativeSimpleAd gives a corner placement for a view that setOptions creates.
     */
    sealed class AdMuteOptions(
        open val adChoicesData: AdFeedbackOption,
        open val resolvedTheme: ResolvedTheme
    ) {
        data class NativeAd(
            override val adChoicesData: AdFeedbackOption,
            override val resolvedTheme: ResolvedTheme,
            val adChoicesView: GfpAdChoicesView
        ) : AdMuteOptions(adChoicesData, resolvedTheme)

        data class NativeSimpleAd(
            override val adChoicesData: AdFeedbackOption,
            override val resolvedTheme: ResolvedTheme,
            val adChoicePlacement: Int,
            val placeInAdViewCorner: Boolean
        ) : AdMuteOptions(adChoicesData, resolvedTheme)
    }

    /**
     * The ratios and adjustments apply only in onMeasure's smallest height band. The larger bands
     * use the dimension resources instead.
     */
    companion object {
        // 뷰의 원래 크기(dp)에서 타이틀 높이가 차지하는 비율
        private const val TITLE_HEIGHT_RATIO = 0.28f

        // 뷰의 원래 크기(dp)에서 버튼 높이가 차지하는 비율
        private const val BUTTON_HEIGHT_RATIO = 0.566667f

        // 고정된 타이틀의 높이(dp)와 실제 타이틀의 높이(dp)의 비율에 따라 변경되는 글씨크기(dp) 조정값
        private const val TITLE_TEXT_SIZE_ADJUST = 2f

        // 고정된 타이틀의 높이(dp)와 실제 타이틀의 높이(dp)의 비율에 따라 변경되는 글씨크기(dp) 조정값
        private const val BUTTON_TEXT_SIZE_ADJUST = 1f
    }
}
