/*
 * Turns a list of CommunityListItem rows into RecyclerView rows. createViewHolder inflates a
 * layout for each ViewType, checks that each required child view exists, and wraps the found views
 * in a binding that the holder keeps. Holders that carry data fill their views in bind. The
 * clickable ones pass the tapped item to the CommunityListListener given to the constructor. The
 * board ad row works differently: its single holder is built once in onAttachedToRecyclerView,
 * only when an ad manager is given, and createViewHolder returns that same instance for
 * COMMUNITY_BOARD_AD.
 */
package com.norteto.campuspick.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.norteto.campuspick.R
import com.norteto.campuspick.ui.adapter.listItem.CommunityListItem
import com.norteto.campuspick.ui.adapter.listItem.CommunityListItem.ViewType
import com.norteto.campuspick.ui.adapter.viewHolder.CommunityBoardAdViewHolder
import com.norteto.campuspick.utils.CampusPickAdManager
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import com.zalrivia.shared.ui.recyclerview.MultiTypeListAdapter
import com.zalrivia.shared.ui.recyclerview.VoidViewHolder
import databinding.AdViewWrapper
import app.ui.binding.BoardArticleHeaderCommunityBoardItemBinding
import databinding.CommunityContentDefaultBinding
import app.ui.binding.LinearTextBinding
import app.ui.binding.Margin8dpBinding
import app.ui.binding.MarginDividerBinding
import databinding.MyActivityBinding
import app.ui.binding.RelativeLayoutBinding
import app.ui.binding.RelativeTextBinding
import de.hdodenhof.circleimageview.CircleImageView
import app.text.TextPatterns
import views.ViewFinder
import java.text.DecimalFormat

// The lambda maps a raw view type back to its enum value
class CommunityListAdapter(val adManager: CampusPickAdManager?, val listener: CommunityListListener) :
    MultiTypeListAdapter<CommunityListItem, CommunityListItem.ViewType>(CommunityIdSelector, null) {
    /**
     * Assigned only in onAttachedToRecyclerView when adManager is non-null. Reading it before
     * that, or when there is no manager, throws UninitializedPropertyAccessException, so
     * COMMUNITY_BOARD_AD rows depend on both conditions.
     */
    lateinit var communityBoardAdViewHolder: CommunityBoardAdViewHolder

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // With no item animator, list changes appear at once instead of animating. This is applied
        // each time the adapter attaches to a RecyclerView.
        recyclerView.itemAnimator = null
        // Without an ad manager nothing is inflated here, and the ad holder stays unassigned.
        adManager?.let {
            communityBoardAdViewHolder =
                BoardArticleHeaderCommunityBoardItemBinding.inflate(LayoutInflater.from(recyclerView.context), recyclerView)
                    .run {
                        // it is the non-null adManager from the let block, so the holder receives
                        // both the inflated header binding and the manager.
                        CommunityBoardAdViewHolder(this, it)
                    }
        }
    }

    // Row views are looked up one by one; the first missing one is reported
    override fun createViewHolder(viewType: ViewType, parent: ViewGroup): BindingViewHolder<*> = when (viewType) {
        ViewType.DEFAULT -> run {
            // attachToRoot is false because RecyclerView attaches item views itself. Passing
            // parent still lets the root's layout params be resolved against it.
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_community_content_default,
                parent,
                false
            )
            var missingId = R.id.community_category
            val categoryText = ViewFinder.findChildViewById(missingId, view) as TextView?
            if (categoryText != null) {
                missingId = R.id.community_desc
                val descText = ViewFinder.findChildViewById(missingId, view) as TextView?
                if (descText != null) {
                    missingId = R.id.community_name
                    val nameText = ViewFinder.findChildViewById(missingId, view) as TextView?
                    if (nameText != null) {
                        missingId = R.id.community_user_count
                        val userCountText = ViewFinder.findChildViewById(missingId, view) as TextView?
                        if (userCountText != null) {
                            // The root is cast only after four lookups succeed. A root that is not
                            // a LinearLayout throws ClassCastException rather than the
                            // missing-view error.
                            val root = view as LinearLayout
                            missingId = R.id.ic_pick_blue
                            // ic_pick_blue must be present, but the view found here is not passed
                            // into the binding.
                            if (ViewFinder.findChildViewById(missingId, view) as ImageView? != null) {
                                missingId = R.id.is_new
                                val isNewIcon = ViewFinder.findChildViewById(missingId, view) as ImageView?
                                if (isNewIcon != null) {
                                    missingId = R.id.profile_image
                                    val profileImage = ViewFinder.findChildViewById(missingId, view) as CircleImageView?
                                    if (profileImage != null) {
                                        // return@run leaves the run block with the holder, which
                                        // skips the throw placed after the nested checks.
                                        return@run DefaultViewHolder(
                                            CommunityContentDefaultBinding(
                                                root,
                                                categoryText,
                                                descText,
                                                nameText,
                                                userCountText,
                                                isNewIcon,
                                                profileImage
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when one of the lookups above returned null. getResourceName turns the
            // stored ID into its resource name for the message.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        // Divider and spacer rows carry no data. Their bindings are inflated directly and wrapped
        // in VoidViewHolder subclasses.
        ViewType.MARGIN_1PX -> MarginDividerBinding.inflate(LayoutInflater.from(parent.context), parent).run {
            MarginViewHolder1px(this)
        }
        ViewType.MARGIN_8DP -> Margin8dpBinding.inflate(LayoutInflater.from(parent.context), parent).run {
            MarginViewHolder8dp(this)
        }
        ViewType.MORE_COMMUNITY -> run {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_community_more,
                parent,
                false
            ) ?: throw NullPointerException("rootView")
            // Only the root view is kept. The row's click behaviour is set up in
            // MoreCommunityViewHolder.
            MoreCommunityViewHolder(RelativeLayoutBinding(view as RelativeLayout))
        }
        ViewType.INFO_MENU -> run {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_community_menu_default,
                parent,
                false
            )
            val root = view as RelativeLayout
            // title is the only child this row needs. The elvis throw produces the same message
            // format as the other view types.
            val titleText = ViewFinder.findChildViewById(R.id.title, view) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.title)
                )
            InfoMenuViewHolder(RelativeTextBinding(root, titleText))
        }
        ViewType.HEADER -> run {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_header,
                parent,
                false
            )
            val labelText = ViewFinder.findChildViewById(R.id.header_text, view) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.header_text)
                )
            HeaderViewHolder(LinearTextBinding(view as LinearLayout, labelText))
        }
        ViewType.MY_ACTIVITY -> run {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_community_menu,
                parent,
                false
            )
            var missingId = R.id.badge_container
            // badge_container and badge_text must exist but, like ic_pick_blue in the default row,
            // they are not kept in MyActivityBinding.
            if (ViewFinder.findChildViewById(missingId, view) as RelativeLayout? != null) {
                missingId = R.id.badge_text
                if (ViewFinder.findChildViewById(missingId, view) as TextView? != null) {
                    val root = view as RelativeLayout
                    missingId = R.id.icon
                    val icon = ViewFinder.findChildViewById(missingId, view) as ImageView?
                    if (icon != null) {
                        missingId = R.id.title
                        val title = ViewFinder.findChildViewById(missingId, view) as TextView?
                        if (title != null) {
                            return@run MyActivityViewHolder(MyActivityBinding(root, icon, title))
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        ViewType.MY_COMMUNITY -> run {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_community_content_my,
                parent,
                false
            )
            // Same lookup chain as DEFAULT, without the category and description views. The found
            // views go into AdViewWrapper.
            var missingId = R.id.community_name
            val nameText = ViewFinder.findChildViewById(missingId, view) as TextView?
            if (nameText != null) {
                missingId = R.id.community_user_count
                val userCountText = ViewFinder.findChildViewById(missingId, view) as TextView?
                if (userCountText != null) {
                    val root = view as LinearLayout
                    missingId = R.id.ic_pick_blue
                    if (ViewFinder.findChildViewById(missingId, view) as ImageView? != null) {
                        missingId = R.id.is_new
                        val isNewIcon = ViewFinder.findChildViewById(missingId, view) as ImageView?
                        if (isNewIcon != null) {
                            missingId = R.id.profile_image
                            val profileImage = ViewFinder.findChildViewById(missingId, view) as CircleImageView?
                            if (profileImage != null) {
                                return@run MyCommunityViewHolder(
                                    AdViewWrapper(root, nameText, userCountText, isNewIcon, profileImage)
                                )
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        // Returns the one holder built on attach rather than a new one, so every
        // COMMUNITY_BOARD_AD position shares that instance.
        ViewType.COMMUNITY_BOARD_AD -> communityBoardAdViewHolder
    }

    /**
     * Callbacks for taps on clickable rows. Each callback receives the item at the holder's
     * current position, cast to the type its view type implies.
     */
    interface CommunityListListener {
        fun onMyCommunityClicked(viewHolderDataItem: CommunityListItem.CommunityFooterItem)
        fun onInfoMenuClicked(viewHolderDataItem: CommunityListItem.InfoMenu)
        fun onDefaultCommunityClicked(viewHolderDataItem: CommunityListItem.CommunityIdItem)
        fun onMyActivityClicked(viewHolderDataItem: CommunityListItem.MyActivity)
    }

    inner class DefaultViewHolder(val binding: CommunityContentDefaultBinding) :
        BindingViewHolder<CommunityListItem.CommunityIdItem>(binding) {
        init {
            itemView.setOnClickListener {
                // The listener is set once per holder, so the position is read at click time.
                // NO_POSITION means the row is being removed or is not yet laid out, and the tap
                // is ignored.
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // getItem is the outer adapter's accessor. The cast holds as long as DEFAULT
                // positions only ever hold CommunityIdItem.
                val item = getItem(bindingAdapterPosition) as CommunityListItem.CommunityIdItem
                listener.onDefaultCommunityClicked(item)
            }
        }

        override fun bind(item: CommunityListItem.CommunityIdItem) {
            // A null or empty URL clears any pending load and shows the placeholder drawable directly.
            if (!item.imageUrl.isNullOrEmpty()) {
                // dontAnimate shows the loaded image without Glide's transition. The placeholder
                // is shown while the request is in flight.
                Glide.with(itemView).load(item.imageUrl)
                    .placeholder(R.drawable.ic_empty_community_picture)
                    .dontAnimate().into(binding.profileImage)
            } else {
                Glide.with(itemView).clear(binding.profileImage)
                binding.profileImage.setImageResource(R.drawable.ic_empty_community_picture)
            }

            binding.nameText.text = TextPatterns.stripHtmlBreaks(item.name)

            // Groups thousands: 12345 becomes "12,345" and 999 stays "999". The separator
            // character follows the default locale.
            val userCount = DecimalFormat("#,###").format(item.userCount)
            binding.userCountText.text = userCount

            binding.categoryText.text = item.category

            binding.descText.run {
                // Null and empty descriptions both count as absent.
                val hasDesc = item.description.isNullOrEmpty().not()
                if (hasDesc) {
                    text = TextPatterns.stripHtmlBreaks(item.description!!)
                }
                // isGone removes the view from layout rather than only hiding it, so rows without
                // a description are shorter.
                isGone = hasDesc.not()
            }

            // Setting isVisible to false makes the view GONE, so the icon takes no space on items
            // that are not new.
            binding.isNewIcon.isVisible = item.isNew

        }
    }

    inner class MyCommunityViewHolder(val binding: AdViewWrapper) :
        BindingViewHolder<CommunityListItem.CommunityFooterItem>(binding) {
        init {
            itemView.setOnClickListener {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = getItem(bindingAdapterPosition) as CommunityListItem.CommunityFooterItem
                listener.onMyCommunityClicked(item)
            }
        }

        /**
         * Binds the same way as DefaultViewHolder.bind, but without category or description.
         */
        override fun bind(item: CommunityListItem.CommunityFooterItem) {
            if (!item.imageUrl.isNullOrEmpty()) {
                Glide.with(itemView).load(item.imageUrl)
                    .placeholder(R.drawable.ic_empty_community_picture)
                    .dontAnimate().into(binding.profileImage)
            } else {
                // Clearing first cancels any Glide request left over from the previous item in
                // this recycled holder. Without it, a late image could replace the placeholder.
                Glide.with(itemView).clear(binding.profileImage)
                binding.profileImage.setImageResource(R.drawable.ic_empty_community_picture)
            }

            binding.nameText.text = TextPatterns.stripHtmlBreaks(item.name)

            val userCount = DecimalFormat("#,###").format(item.userCount)
            binding.userCountText.text = userCount

            // Like the default row, a non-new item leaves the icon GONE rather than invisible.
            binding.isNewIcon.isVisible = item.isNew

        }
    }

    inner class MoreCommunityViewHolder(binding: ViewBinding) : VoidViewHolder(binding) {
        init {
            // Taps on this row go to a ScreenClickDispatcher built from the row's context and the
            // argument 1, not to CommunityListListener.
            itemView.setOnClickListener(com.esafirm.imagepicker.features.ScreenClickDispatcher(itemView.context, 1))
        }
    }

    /**
     * Spacer rows with no bind logic. They differ only in the layout inflated for them in
     * createViewHolder.
     */
    inner class MarginViewHolder1px(binding: ViewBinding) : VoidViewHolder(binding)
    inner class MarginViewHolder8dp(binding: ViewBinding) : VoidViewHolder(binding)

    inner class InfoMenuViewHolder(val binding: RelativeTextBinding) :
        BindingViewHolder<CommunityListItem.InfoMenu>(binding) {
        init {
            itemView.setOnClickListener {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // Same click-time position check as the other clickable holders. The cast relies
                // on INFO_MENU positions holding InfoMenu items.
                val item = getItem(bindingAdapterPosition) as CommunityListItem.InfoMenu
                listener.onInfoMenuClicked(item)
            }
        }

        override fun bind(item: CommunityListItem.InfoMenu) {
            binding.titleText.text = item.title
        }
    }

    /**
     * Header rows get no click listener. Only the title text is bound.
     */
    inner class HeaderViewHolder(val binding: LinearTextBinding) :
        BindingViewHolder<CommunityListItem.CommunityTitleItem>(binding) {

        override fun bind(item: CommunityListItem.CommunityTitleItem) {
            binding.labelText.text = item.title
        }
    }

    inner class MyActivityViewHolder(val binding: MyActivityBinding) :
        BindingViewHolder<CommunityListItem.MyActivity>(binding) {
        init {
            itemView.setOnClickListener {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = getItem(bindingAdapterPosition) as CommunityListItem.MyActivity
                // The tapped MyActivity item is looked up at click time, so a recycled holder
                // always reports the item it currently shows.
                listener.onMyActivityClicked(item)
            }
        }

        override fun bind(item: CommunityListItem.MyActivity) {
            // Both values come straight from the MyActivity item, and iconRes is applied as a
            // drawable resource ID.
            binding.title.setText(item.title)
            binding.icon.setImageResource(item.iconRes)
        }
    }
}
