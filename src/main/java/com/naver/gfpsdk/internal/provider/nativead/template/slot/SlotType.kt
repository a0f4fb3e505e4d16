package com.naver.gfpsdk.internal.provider.nativead.template.slot

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.resources.LayoutIds
import ads2.RichMediaConfig
import com.naver.gfpsdk.internal.provider.AdRenderer
import com.naver.gfpsdk.internal.provider.ErrorDescriptor
import com.naver.gfpsdk.internal.provider.ResolvedAd2
import com.naver.gfpsdk.internal.provider.SlotViewHolder

/**
 * Slot Template Type
 *
 * @param visualKey The visual key
 * @param layoutId The layout ID
 * @param viewType The view type
 * @param caseFactory Factory to resolve AspectRatioCase from native ad data
 */
enum class SlotType(
    private val visualKey: String,
    private val layoutId: Int,
    val viewType: Int,
    val caseFactory: (Context, ResolvedAd2) -> SlotNativeTemplateView.AspectRatioCase?,
) : ErrorDescriptor {
    /**
     * Shopping NDA Slot
     */
    SHOPPING_NDA(
        visualKey = "1",
        layoutId = LayoutIds.gfp__ad__shopping_nda_view_template,
        viewType = 1,
        caseFactory = ShoppingNdaView.Companion::createCase,
    ),
    ;

    /**
     * The error descriptor reuses the layout id as the code and the visual key as the message.
     */
    override val errorCode: Int
        get() = layoutId

    override val message: String
        get() = visualKey

    /**
     * Create a SlotViewHolder for this slot template type.
     *
     * @param parent The parent ViewGroup for inflating the ViewHolder
     * @param nativeAdOptions The native ad options
     * @param maxBaseHeight The maximum base height
     * @param callback The ad renderer callback
     * @return New SlotViewHolder instance
     */
    fun createViewHolder(
        parent: ViewGroup,
        nativeAdOptions: RichMediaConfig,
        maxBaseHeight: Float,
        callback: AdRenderer.RenderCallback,
    ): SlotViewHolder =
        SlotViewHolder(
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false),
            nativeAdOptions,
            maxBaseHeight,
            callback,
        )

    companion object {
        // View types must be unique, and this returns null for an unknown view type.
        @JvmStatic
        fun fromViewType(viewType: Int): SlotType? = values().firstOrNull { it.viewType == viewType }

        // This matches on visualKey ("1"), not on the enum constant's name, and returns null when
        // nothing matches.
        @JvmStatic
        fun fromName(visualKey: String): SlotType? = values().firstOrNull { it.visualKey == visualKey }
    }
}
