/*
 * Chooses and renders a fixed-layout shopping ad slot. createCase turns the ad's resources into a
 * bit mask and maps it to one ShoppingNdaCase: whether a body is present, whether the title fits
 * on one line or wraps at the 156dp base width, and whether a coupon or label text exists. The
 * case's dp offsets give the slot's total height and each row's top. resizeViews sizes the text
 * and containers by scaling those values with the height, and onLayout places each child at a top
 * taken from the same case. bindClickableViews fills in text, visibility and colors and returns
 * the views it registered.
 */
package com.naver.gfpsdk.internal.provider.nativead.template.slot

import android.content.Context
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.resources.ColorIds
import app.resources.LayoutIds
import app.resources.ViewIds
import com.naver.ads.ui.NasFrameLayout
import com.naver.gfpsdk.GfpMediaView
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.provider.ResolvedAd2
import com.naver.gfpsdk.internal.provider.ResolvedAdForTemplate
import com.naver.gfpsdk.internal.provider.nativead.template.slot.ShoppingNdaView.ShoppingNdaCase
import sizing.layoutContainerParams
import sizing.layoutTextParams
import util.Platform

/**
 * Holds one media square plus discount, price, title and badge rows; onLayout places every row
 * from the bound case's dp tops, and when aspectRatioCase is null every ratio helper returns 0.
 */
class ShoppingNdaView @kotlin.jvm.JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SlotNativeTemplateView<ShoppingNdaCase>(context, attrs, defStyleAttr) {
    /**
     * Same 156dp value as the base width that createCase measures against.
     */
    override val baseHeight: Float = BASE_HEIGHT_DP
    /**
     * Unscaled pixel sizes: the title uses 16dp text, and the badge uses 12dp text with 6dp side
     * padding; resizeViews multiplies each by the current height scale.
     */
    private val productTextSize: Float = Platform.dpToPx(context, DEFAULT_HEIGHT_DP)
    private val badgeTextSize: Float = Platform.dpToPx(context, SPACING_DP)
    private val badgeMargin: Float = Platform.dpToPx(context, PADDING_DP)

    // Views
    private val mediaContainer: NasFrameLayout
    private val mediaView: GfpMediaView
    private val discountView: TextView
    private val priceView: TextView
    private val productView: TextView
    private val badgeView: TextView

    companion object {
        /**
         * Bits combined by createCase; fromFlags needs an exact match, so 1 or 2 = 3 selects
         * PRICE_PRODUCT1, while 0, or 8 alone (a badge with no body or title), matches no case and
         * yields null.
         */
        const val FLAG_BODY = 1 shl 0
        const val FLAG_ONE_LINE = 1 shl 1
        const val FLAG_MULTI_LINE = 1 shl 2
        const val FLAG_LABEL = 1 shl 3

        /**
         * Dp dimensions of the 156dp-wide template; the row offsets in ShoppingNdaCase start from
         * BASE_HEIGHT_DP, the bottom of the media square.
         */
        const val BASE_HEIGHT_DP = 156f
        const val BASE_WIDTH_DP = 156f
        const val DEFAULT_HEIGHT_DP = 16f
        const val SPACING_DP = 12f
        const val PADDING_DP = 6f
        const val LABEL_PADDING_DP = 4f

        /**
         * Resource keys shared by createCase and bindClickableViews, also reused as the extra-text
         * and clickable-map keys.
         */
        const val DISCOUNT_KEY = "discount"
        const val LABEL_TEXT_KEY = "labeltext"
        const val COUPON_KEY = "coupon"

        /**
         * Decides the layout case before any view of this class exists, so it measures text with
         * its own throwaway TextView and TextPaint rather than this view's children; returns null
         * when the resource mix has no matching case.
         */
        @JvmStatic
        fun createCase(
            context: Context,
            resolvedAd: ResolvedAd2,
        ): ShoppingNdaCase? {
            var flags = 0

            // Text layout parameters taken from a plain TextView
            val textView = TextView(context).apply { includeFontPadding = false }
            // Each setting falls back to the framework default on SDK levels that lack the
            // TextView getter, so the measurement follows how a default TextView would wrap the
            // title.
            val sdkInt = Build.VERSION.SDK_INT
            val breakStrategy =
                if (sdkInt >= Build.VERSION_CODES.M) {
                    textView.breakStrategy
                } else {
                    Layout.BREAK_STRATEGY_SIMPLE
                }
            val hyphenationFrequency =
                if (sdkInt >= Build.VERSION_CODES.M) {
                    textView.hyphenationFrequency
                } else {
                    Layout.HYPHENATION_FREQUENCY_NONE
                }
            val justificationMode =
                if (sdkInt >= Build.VERSION_CODES.O) {
                    textView.justificationMode
                } else {
                    Layout.JUSTIFICATION_MODE_NONE
                }
            val useFallbackLineSpacing =
                if (sdkInt >= Build.VERSION_CODES.P) {
                    textView.isFallbackLineSpacing
                } else {
                    false
                }
            val textDirectionHeuristic =
                if (sdkInt >= Build.VERSION_CODES.Q) {
                    textView.textDirectionHeuristic
                } else {
                    null
                }
            // A TextView that has never been laid out has no Layout, so this falls back to
            // ALIGN_NORMAL.
            val textAlignment = textView.layout?.alignment ?: Layout.Alignment.ALIGN_NORMAL

            val spacingAdd = textView.lineSpacingExtra
            val spacingMult = textView.lineSpacingMultiplier
            val includePad = textView.includeFontPadding

            // The title is measured at 16dp text across the full 156dp base width, whatever the
            // final slot size; only the resulting line count is used.
            val textPaint = TextPaint().apply { textSize = Platform.dpToPx(context, DEFAULT_HEIGHT_DP) }
            val availableWidth = Platform.dpToPx(context, BASE_WIDTH_DP).toInt()

            // For body only presence matters; the title's text drives the line count, and a
            // missing title or value leaves lineCount null.
            val bodyLabel = resolvedAd.getLabelResource("body")
            val titleLabel = resolvedAd.getLabelResource("title")

            // Measure title lines using StaticLayout for correct text wrapping
            val lineCount =
                titleLabel?.value?.let { title ->
                    val staticLayout =
                        StaticLayout
                            .Builder
                            .obtain(title, 0, title.length, textPaint, availableWidth)
                            .setAlignment(textAlignment)
                            .setLineSpacing(spacingAdd, spacingMult)
                            .setIncludePad(includePad)
                            .setBreakStrategy(breakStrategy)
                            .setHyphenationFrequency(hyphenationFrequency)
                            .apply {
                                if (sdkInt >= Build.VERSION_CODES.O) {
                                    setJustificationMode(justificationMode)
                                }
                                if (sdkInt >= Build.VERSION_CODES.P) {
                                    setUseLineSpacingFromFallbacks(useFallbackLineSpacing)
                                }
                                if (sdkInt >= Build.VERSION_CODES.Q &&
                                    textDirectionHeuristic != null
                                ) {
                                    setTextDirection(textDirectionHeuristic)
                                }
                            }.build()
                    staticLayout.lineCount
                }

            val labelTextResource = resolvedAd.getLabelResource(LABEL_TEXT_KEY)
            val couponResource = resolvedAd.getLabelResource(COUPON_KEY)

            if (bodyLabel != null) {
                flags = flags or FLAG_BODY
            }
            // One line sets FLAG_ONE_LINE and two or more set FLAG_MULTI_LINE; a null or zero
            // count sets neither, leaving only the PRICE cases possible.
            if (lineCount != null && lineCount > 0) {
                flags =
                    if (lineCount == 1) {
                        flags or FLAG_ONE_LINE
                    } else {
                        flags or FLAG_MULTI_LINE
                    }
            }

            // Coupon and label text share one flag because both are shown in the single badge
            // view.
            if (labelTextResource != null || couponResource != null) {
                flags = flags or FLAG_LABEL
            }

            // Example: a body, a title that wraps to two lines and a coupon give 1 or 4 or 8 = 13,
            // which is PRICE_PRODUCT2_BADGE.
            return ShoppingNdaCase.fromFlags(flags)
        }
    }

    /**
     * Inflates the slot layout into this view and binds the child references; the layout must
     * supply every id looked up here.
     */
    init {
        LayoutInflater.from(context).inflate(
            LayoutIds.gfp__ad__shopping_nda_view,
            this,
        )
        mediaContainer = findViewById(ViewIds.media_container)
        mediaView = findViewById(ViewIds.media)
        discountView = findViewById(ViewIds.discount)
        priceView = findViewById(ViewIds.price)
        productView = findViewById(ViewIds.product)
        badgeView = findViewById(ViewIds.badge)
    }

    /**
     * Ratio helpers divide a case's dp value by widthRatio to get a fraction that callers multiply
     * by the height. This one returns the case's badgeHeightDp share, which resizeViews uses as
     * the badge's height.
     */
    private fun getTitleTopRatio(): Float =
        aspectRatioCase?.badgeHeightDp?.div(widthRatio) ?: 0f

    /**
     * Badge row top as a fraction of height; onLayout places the badge there.
     */
    private fun getBadgeTopRatio(): Float =
        aspectRatioCase?.badgeTopDp?.div(widthRatio) ?: 0f

    /**
     * 4dp gap between the discount and price text, multiplied by the height scale in onLayout.
     */
    private fun getDiscountSpacing(): Float =
        Platform.dpToPx(context, LABEL_PADDING_DP)

    /**
     * Discount and price share this text size; it is 0 for the PRODUCT cases, which have no price
     * row.
     */
    private fun getTextSize(): Float =
        Platform.dpToPx(context, aspectRatioCase?.discountTextSizeDp ?: 0f)

    private fun getTextHeightRatio(): Float =
        aspectRatioCase?.discountHeightDp?.div(widthRatio) ?: 0f

    /**
     * Top of the discount/price row; for PRICE, discountTopDp = 156 + 10 = 166dp.
     */
    private fun getTextTopRatio(): Float =
        aspectRatioCase?.discountTopDp?.div(widthRatio) ?: 0f

    /**
     * Returns the productTopDp share, which onLayout uses as the product title's top; for
     * PRICE_PRODUCT1 that is 166 + 18 + 6 = 190dp.
     */
    private fun getBadgeHeightRatio(): Float =
        aspectRatioCase?.productTopDp?.div(widthRatio) ?: 0f

    /**
     * Places children at offsets computed from measuredHeight rather than from the incoming
     * bounds, reading the sizes and baselines that measurement left on each child.
     */
    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        val height = measuredHeight.toFloat()
        // Relates the actual height to referenceHeight; pixel spacings defined at the reference
        // size are multiplied by it.
        val scale = height / referenceHeight

        layoutView(mediaContainer, 0, 0)

        // Layout discount view, aligned to the price baseline
        val discountTop = (height * getTextTopRatio()).toInt()
        // Moves the discount down by the baseline difference so both texts share one baseline; a
        // price baseline of 20px and a discount baseline of 17px put the discount 3px below
        // discountTop.
        val discountBaseline = discountView.baseline
        val baselineDelta = priceView.baseline - discountBaseline
        var discountViewTop = discountTop
        if (baselineDelta != 0) {
            discountViewTop += baselineDelta
        }
        layoutView(discountView, 0, discountViewTop)

        // Layout price view (after discount so we know its measured width)
        var priceLeft = 0
        // Price starts after the discount's measured width plus the scaled 4dp gap; with a
        // zero-width discount it starts at the left edge with no gap.
        val discountWidth = discountView.measuredWidth
        if (discountWidth > 0) {
            priceLeft += discountWidth + (getDiscountSpacing() * scale).toInt()
        }
        // Price keeps the unshifted row top, and the discount is moved to match it.
        layoutView(priceView, priceLeft, discountTop)

        // Layout product title
        layoutView(productView, 0, (height * getBadgeHeightRatio()).toInt())

        // Layout badge
        layoutView(badgeView, 0, (height * getBadgeTopRatio()).toInt())
    }

    /**
     * Sizes every child for the given width and height, scaling each text size by height /
     * referenceHeight.
     */
    override fun resizeViews(
        widthPx: Int,
        height: Int,
    ) {
        val scale = height.toFloat() / referenceHeight
        // Media is a widthPx by widthPx square.
        layoutContainerParams(mediaContainer, widthPx, widthPx)

        // Discount and price both get this row height, for example PRICE_PRODUCT1's 18dp share of
        // the height.
        val discountHeight = (height * getTextHeightRatio()).toInt()

        discountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() * scale)
        layoutTextParams(discountView, widthPx, discountHeight)

        priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() * scale)
        layoutTextParams(priceView, widthPx, discountHeight)

        productView.setTextSize(TypedValue.COMPLEX_UNIT_PX, productTextSize * scale)
        // Title and badge get the full height as their bound; the badge's params are replaced
        // below once its width is known.
        layoutTextParams(productView, widthPx, height)

        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, badgeTextSize * scale)
        layoutTextParams(badgeView, widthPx, height)

        // 뱃지 패딩을 반영하여 실제 텍스트 너비 계산
        val textWidth = badgeView.measuredWidth
        // Badge width wraps its text plus scaled padding on each side: 6dp padding at scale 1 on a
        // 2x density is 12px, so 80px of text gives 80 + 24 = 104px.
        val horizontalPadding = (badgeMargin * scale).toInt()
        val badgeWidth = textWidth + horizontalPadding * 2

        // Badge height is the case's badgeHeightDp share of the height, which is 0 for cases
        // without a badge.
        layoutContainerParams(badgeView, badgeWidth, (height * getTitleTopRatio()).toInt())
    }

    /**
     * Binds this ad's resources onto the children, registers them with the native ad view and
     * returns the views keyed by asset name; main_image is always in the map.
     */
    override fun bindClickableViews(
        nativeAdView: GfpNativeAdView,
        resolvedAdForTemplate: ResolvedAdForTemplate,
        isDarkMode: Boolean,
    ): Map<String, View> {
        nativeAdView.mediaView = mediaView

        val clickableViewMap = mutableMapOf<String, View>("main_image" to mediaView)

        // The common color applies only to price and title; the badge takes its own coupon or
        // label colors.
        val textColor =
            if (isDarkMode) {
                ContextCompat.getColor(
                    context,
                    ColorIds.gfp__ad__shopping_nda_common_text_color_dark,
                )
            } else {
                ContextCompat.getColor(
                    context,
                    ColorIds.gfp__ad__shopping_nda_common_text_color_light,
                )
            }

        val bodyLabel = resolvedAdForTemplate.getLabelResource("body")
        val discountLabel = resolvedAdForTemplate.getLabelResource(DISCOUNT_KEY)
        val titleLabel = resolvedAdForTemplate.getLabelResource("title")
        val labelTextResource = resolvedAdForTemplate.getLabelResource(LABEL_TEXT_KEY)
        val couponResource = resolvedAdForTemplate.getLabelResource(COUPON_KEY)

        // Discount view: body != null && discount != null
        discountView.visibility = View.GONE
        // Each view is set GONE before its check, so any view whose resource is absent ends GONE
        // on this call whatever an earlier call set. The discount needs both body and discount
        // because it sits beside the price.
        if (bodyLabel != null && discountLabel != null) {
            discountView.visibility = View.VISIBLE
            discountView.text = discountLabel.value
            nativeAdView.setExtraTextView(DISCOUNT_KEY, discountView)
            clickableViewMap[DISCOUNT_KEY] = discountView
        }

        // Price view: body != null
        priceView.visibility = View.GONE
        if (bodyLabel != null) {
            priceView.visibility = View.VISIBLE
            priceView.text = bodyLabel.value
            priceView.setTextColor(textColor)
            nativeAdView.bodyView = priceView
            clickableViewMap["body"] = priceView
        }

        // Product title view: title != null
        productView.visibility = View.GONE
        if (titleLabel != null) {
            productView.visibility = View.VISIBLE
            productView.text = titleLabel.value
            productView.setTextColor(textColor)
            nativeAdView.titleView = productView
            clickableViewMap["title"] = productView
        }

        // Badge view: coupon, otherwise label text
        badgeView.visibility = View.GONE
        // A coupon wins over label text when both exist; only one is shown and registered, under
        // its own key.
        if (couponResource != null) {
            badgeView.visibility = View.VISIBLE
            badgeView.text = couponResource.value
            badgeView.setTextColor(
                ContextCompat.getColor(
                    context,
                    ColorIds.gfp__ad__shopping_nda_coupon_text_color,
                ),
            )
            badgeView.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    ColorIds.gfp__ad__shopping_nda_coupon_background_color,
                ),
            )
            nativeAdView.setExtraTextView(COUPON_KEY, badgeView)
            clickableViewMap[COUPON_KEY] = badgeView
        } else if (labelTextResource != null) {
            badgeView.visibility = View.VISIBLE
            badgeView.text = labelTextResource.value
            badgeView.setTextColor(
                ContextCompat.getColor(
                    context,
                    ColorIds.gfp__ad__shopping_nda_label_text_color,
                ),
            )
            badgeView.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    ColorIds.gfp__ad__shopping_nda_label_background_color,
                ),
            )
            nativeAdView.setExtraTextView(LABEL_TEXT_KEY, badgeView)
            clickableViewMap[LABEL_TEXT_KEY] = badgeView
        }

        return clickableViewMap
    }

    /**
     * Each case fixes the layout for one flag combination. aspectRatio is set to a dp height sum
     * (media plus text rows), and the plain margin and height parameters only feed the derived
     * tops below. For PRICE_PRODUCT1_BADGE the tops are 166, 190 and 190 + 21 + 8 = 219, and the
     * total is 156 + 34 + 21 + 32 = 243.
     */
    enum class ShoppingNdaCase(
        val flags: Int,
        override val aspectRatio: Float,
        discountTopMarginDp: Float,
        val discountHeightDp: Float,
        val discountTextSizeDp: Float,
        productTopMarginDp: Float,
        productHeightDp: Float,
        labelTopMarginDp: Float,
        val badgeHeightDp: Float,
    ) : SlotNativeTemplateView.AspectRatioCase {
        PRICE(
            flags = FLAG_BODY,
            aspectRatio = BASE_HEIGHT_DP + 32f,
            discountTopMarginDp = 10f,
            discountHeightDp = 22f,
            discountTextSizeDp = 18f,
            productTopMarginDp = 0f,
            productHeightDp = 0f,
            labelTopMarginDp = 0f,
            badgeHeightDp = 0f,
        ),

        PRICE_BADGE(
            flags = FLAG_BODY or FLAG_LABEL,
            aspectRatio = BASE_HEIGHT_DP + 32f + 30f,
            discountTopMarginDp = 10f,
            discountHeightDp = 22f,
            discountTextSizeDp = 18f,
            productTopMarginDp = 6f,
            productHeightDp = 0f,
            labelTopMarginDp = 0f,
            badgeHeightDp = 24f,
        ),

        PRICE_PRODUCT1(
            flags = FLAG_BODY or FLAG_ONE_LINE,
            aspectRatio = BASE_HEIGHT_DP + 34f + 21f,
            discountTopMarginDp = 10f,
            discountHeightDp = 18f,
            discountTextSizeDp = 15f,
            productTopMarginDp = 6f,
            productHeightDp = 21f,
            labelTopMarginDp = 0f,
            badgeHeightDp = 0f,
        ),

        PRICE_PRODUCT2(
            flags = FLAG_BODY or FLAG_MULTI_LINE,
            aspectRatio = BASE_HEIGHT_DP + 34f + 41f,
            discountTopMarginDp = 10f,
            discountHeightDp = 18f,
            discountTextSizeDp = 15f,
            productTopMarginDp = 6f,
            productHeightDp = 41f,
            labelTopMarginDp = 0f,
            badgeHeightDp = 0f,
        ),

        PRICE_PRODUCT1_BADGE(
            flags = FLAG_BODY or FLAG_ONE_LINE or FLAG_LABEL,
            aspectRatio = BASE_HEIGHT_DP + 34f + 21f + 32f,
            discountTopMarginDp = 10f,
            discountHeightDp = 18f,
            discountTextSizeDp = 15f,
            productTopMarginDp = 6f,
            productHeightDp = 21f,
            labelTopMarginDp = 8f,
            badgeHeightDp = 24f,
        ),

        PRICE_PRODUCT2_BADGE(
            flags = FLAG_BODY or FLAG_MULTI_LINE or FLAG_LABEL,
            aspectRatio = BASE_HEIGHT_DP + 34f + 41f + 32f,
            discountTopMarginDp = 10f,
            discountHeightDp = 18f,
            discountTextSizeDp = 15f,
            productTopMarginDp = 6f,
            productHeightDp = 41f,
            labelTopMarginDp = 8f,
            badgeHeightDp = 24f,
        ),

        /**
         * Title-only cases have no price row, so discountTopDp is 156 and the title starts 12dp
         * below the media, at 168dp.
         */
        PRODUCT1(
            flags = FLAG_ONE_LINE,
            aspectRatio = BASE_HEIGHT_DP + 33f,
            discountTopMarginDp = 0f,
            discountHeightDp = 0f,
            discountTextSizeDp = 0f,
            productTopMarginDp = 12f,
            productHeightDp = 21f,
            labelTopMarginDp = 0f,
            badgeHeightDp = 0f,
        ),

        PRODUCT2(
            flags = FLAG_MULTI_LINE,
            aspectRatio = BASE_HEIGHT_DP + 53f,
            discountTopMarginDp = 0f,
            discountHeightDp = 0f,
            discountTextSizeDp = 0f,
            productTopMarginDp = 12f,
            productHeightDp = 41f,
            labelTopMarginDp = 0f,
            badgeHeightDp = 0f,
        ),

        PRODUCT1_BADGE(
            flags = FLAG_ONE_LINE or FLAG_LABEL,
            aspectRatio = BASE_HEIGHT_DP + 33f + 32f,
            discountTopMarginDp = 0f,
            discountHeightDp = 0f,
            discountTextSizeDp = 0f,
            productTopMarginDp = 12f,
            productHeightDp = 21f,
            labelTopMarginDp = 8f,
            badgeHeightDp = 24f,
        ),

        PRODUCT2_BADGE(
            flags = FLAG_MULTI_LINE or FLAG_LABEL,
            aspectRatio = BASE_HEIGHT_DP + 53f + 32f,
            discountTopMarginDp = 0f,
            discountHeightDp = 0f,
            discountTextSizeDp = 0f,
            productTopMarginDp = 12f,
            productHeightDp = 41f,
            labelTopMarginDp = 8f,
            badgeHeightDp = 24f,
        ),
        ;

        /**
         * Top of the discount and price row in dp: discountTopMargin + BASE_HEIGHT
         */
        val discountTopDp = discountTopMarginDp + BASE_HEIGHT_DP

        /**
         * Top of the product title in dp
         */
        val productTopDp = discountTopDp + discountHeightDp + productTopMarginDp

        /**
         * Top of the badge in dp
         */
        val badgeTopDp = productTopDp + productHeightDp + labelTopMarginDp

        companion object {
            /**
             * Scans all entries for an exact flag match; combinations with no entry, such as 0 or
             * FLAG_LABEL alone, give null.
             */
            @JvmStatic
            fun fromFlags(flags: Int): ShoppingNdaCase? = values().firstOrNull { it.flags == flags }
        }
    }
}
