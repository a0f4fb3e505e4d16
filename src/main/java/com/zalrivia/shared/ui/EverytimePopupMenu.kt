/*
 * Builds a popup window whose content is a vertical list of rows made from menu elements: headers,
 * clickable items and a reaction row. The constructor inflates every row, pads the first and last,
 * sets the background and measures the window size once. showAt displays the popup and marks the
 * anchor selected. It then moves the reaction row next to the anchor, fills its animated icons,
 * sets ripples by position and nudges the popup 4dp away. dismiss unselects the anchor unless
 * keepAnchorSelected is set.
 */
package com.zalrivia.shared.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import app.res3.R
import com.airbnb.lottie.LottieAnimationView
import com.google.android.flexbox.FlexboxLayout
import databinding.LetterBoxListBinding
import databinding.PopupMenuBinding
import databinding.PopupMenuItemBinding
import databinding.ToolbarBinding
import util.dpToPx

class EverytimePopupMenu(private val context: Context, private val popupMenuList: List<PopupMenuElement>) : PopupWindow(
    context
) {

    private val binding by lazy{
        val view = LayoutInflater.from(context).inflate(R.layout.layout_popup_menu, null, false)
            ?: throw NullPointerException("rootView")
        val layout = view as LinearLayout
        PopupMenuBinding(layout, layout)
    }

    var keepAnchorSelected : Boolean = false

    /**
     * Set by showAt and reset to null by dismiss.
     */
    internal var anchorView: View? = null

    // The reaction row, kept so it can be found after it has been moved.
    private var reactionRowView: View? = null
    /**
     * Every header and item row is at least this wide and at most the screen width.
     */
    private val itemMinWidth = 200.dpToPx()

    // Drawable 리소스에 ripple 설정하기
    private val rippleResourceDelegate = lazy {
        // Resolved on first use, giving the theme's borderless ripple resource id for each
        // reaction icon's background.
        val outValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true)
        outValue.resourceId
    }

    companion object {
        const val ZERO = 0
    }

    init {
        contentView = binding.root

        isFocusable = true

        // The menu takes no text input, so it is allowed to cover the soft keyboard.
        inputMethodMode = INPUT_METHOD_NOT_NEEDED

        // 팝업 바에 버튼 뷰 추가
        popupMenuList.forEachIndexed{ i, element ->
            val popupMenuBinding = when(element){
                is PopupMenuHeader -> {
                    // Headers wrap a single TextView in ToolbarBinding and get no click listener.
                    val view = LayoutInflater.from(context).inflate(R.layout.layout_popup_menu_header, binding.llMenuContainer, false)
                        ?: throw NullPointerException("rootView")
                    val title = view as TextView
                    ToolbarBinding(title, title, 0).also{
                        title.minWidth = itemMinWidth
                        title.maxWidth = context.resources.displayMetrics.widthPixels
                        title.text = context.getString(element.title)
                    }
                }

                is PopupMenuItem -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.layout_popup_menu_item, binding.llMenuContainer, false)
                        ?: throw NullPointerException("rootView")
                    val title = view as TextView
                    PopupMenuItemBinding(title, title, 0).also{
                        title.minWidth = itemMinWidth
                        title.maxWidth = context.resources.displayMetrics.widthPixels
                        title.text = context.getString(element.title)
                        // The start drawable is the element's icon or none; the end drawable is an
                        // arrow only when the item has a submenu.
                        title.setCompoundDrawablesWithIntrinsicBounds(
                            element.icon ?: 0, 0,
                            if (element.hasSubmenu) R.drawable.icn_16_arrow_right else 0,0
                        )
                        // Every compound drawable present is tinted gray800, so the icon and arrow
                        // share one color.
                        title.compoundDrawables.forEach { drawable ->
                            drawable?.colorFilter = PorterDuffColorFilter(
                                context.getColor(R.color.gray800), PorterDuff.Mode.SRC_IN
                            )
                        }

                        // A click runs the element's handler first and then closes the popup.
                        it.root.setOnClickListener { view ->
                            element.onItemClick(view)
                            dismiss()
                        }
                    }
                }

                is PopupMenuReaction -> LetterBoxListBinding.bind(
                    LayoutInflater.from(context).inflate(R.layout.layout_popup_menu_reaction, binding.llMenuContainer, false)
                ).also { reactionRowView = it.root }
            }

            // Adds 4dp above the first row and below the last; a one-element list gets both.
            with (popupMenuBinding.root){
                setPadding(
                    paddingLeft,
                    paddingTop + if((i) == ZERO) 4.dpToPx() else ZERO,
                    paddingRight,
                    paddingBottom + if(popupMenuList.lastIndex == i) 4.dpToPx() else ZERO
                )

                binding.llMenuContainer.addView(this)
            }

        }

        setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_round_16dp)?.also{
            it.setTint(context.getColor(R.color.bg_menu))
        })

        val contentView = binding.root
        // The size is fixed here from the rows' content, and showAt reuses it through update.
        contentView.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        height = contentView.measuredHeight
        width = contentView.measuredWidth.coerceAtMost(context.resources.displayMetrics.widthPixels)
    }

    /**
     * gravity is passed to showAsDropDown as is. With an empty list nothing is shown and the
     * anchor is left untouched.
     */
    fun showAt(gravity: Int, anchor: View){
        if(popupMenuList.isEmpty()) return

        // The anchor stays selected while shown; dismiss unselects it unless keepAnchorSelected is
        // true.
        anchor.isSelected = true
        anchorView = anchor

        isOutsideTouchable = true
        isTouchable = true

        elevation = 5.dpToPx().toFloat()
        // Must come before the reaction row is placed, since isAboveAnchor is only known once
        // showAsDropDown has positioned the popup.
        showAsDropDown(anchor, 0,0, gravity)

        popupMenuList.first().let{ element ->
            // 리액션 뷰에 적용할 연산
            if(element is PopupMenuReaction){
                // 팝업이 앵커 위에 뜨면 리액션 바를 맨 아래로 옮깁니다
                val headerView: View = reactionRowView ?: binding.llMenuContainer.getChildAt(0)
                (headerView.parent as ViewGroup).removeView(headerView)
                // Above the anchor, the reaction row goes last, nearest the anchor; below it, the
                // row goes first.
                if(isAboveAnchor){
                    binding.llMenuContainer.addView(headerView)
                } else {
                    binding.llMenuContainer.addView(headerView, 0)
                }

                (LetterBoxListBinding.bind(headerView)).also {
                    // 팝업메뉴가 위나 아래에 붙느냐에 따라 디바이더 visibility 변화
                    it.vTopDivider.visibility = if(isAboveAnchor) View.VISIBLE else View.GONE
                    // Exactly one divider shows, on the side facing the other menu rows.
                    it.vBottomDivider.visibility = if(!isAboveAnchor) View.VISIBLE else View.GONE

                    (it.flexboxLayout as FlexboxLayout).removeAllViews()
                    // The icons were cleared just before, so repeated showAt calls do not stack
                    // duplicates.
                    element.reactionItemList.forEach { reactionItem ->
                        LottieAnimationView(context).also{ animationView ->
                            animationView.layoutParams = ViewGroup.LayoutParams(32.dpToPx(), 32.dpToPx())
                            animationView.setImageDrawable(reactionItem.drawable)
                            if(reactionItem.rawRes != null) animationView.setAnimation(reactionItem.rawRes)
                            animationView.setBackgroundResource(rippleResourceDelegate.value)
                            // With a raw resource, the animation loops without end, starting from
                            // playAnimation below.
                            animationView.repeatCount = ValueAnimator.INFINITE
                            // A reaction tap runs its handler and then closes the popup.
                            animationView.setOnClickListener { view ->
                                reactionItem.onReactionClick()
                                dismiss()
                            }

                            animationView.playAnimation()

                            (it.flexboxLayout as FlexboxLayout).addView(animationView)
                        }
                    }
                }
            }
        }

        // 항목 위치에 맞는 ripple 전경 설정
        binding.llMenuContainer.children.forEachIndexed{ index, view ->
            val drawableId = when(index){
                // Ripple corners follow position: a lone row is rounded all round, the first row
                // only on top, the last only at the bottom. Indices are compared with
                // popupMenuList.lastIndex because one row is added per element.
                ZERO -> if(popupMenuList.lastIndex == ZERO) R.drawable.fg_ripple_round_16dp else R.drawable.fg_ripple_top_round_16dp
                popupMenuList.lastIndex -> R.drawable.fg_ripple_bottom_round_16dp
                else -> R.drawable.fg_ripple
            }

            view.foreground = ContextCompat.getDrawable(context, drawableId)
        }

        // Re-applies the measured size and shifts the popup 4dp away from the anchor: up (-4dp)
        // when above it, down when below.
        update(anchor, 0, 4.dpToPx() * (if(isAboveAnchor) -1 else 1), width, height)

    }

    override fun dismiss() {
        // Cleared before super.dismiss, so a later dismiss finds no anchor to unselect.
        if (!keepAnchorSelected) anchorView?.isSelected = false
        anchorView = null
        super.dismiss()
    }
}
