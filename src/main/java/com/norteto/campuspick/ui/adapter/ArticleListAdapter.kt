/*
 * Turns a mixed board feed of posts, headers, notices, hashtags, community names, spacers,
 * load-more rows, an ad row and an install prompt into RecyclerView rows. Items arrive through
 * submitList on MultiTypeListAdapter, which uses the key lambda below to match old and new items.
 * createViewHolder inflates one layout per view type, looks up the child views it needs, and
 * builds a typed binding from them. Each inner holder's bind casts the item to the subtype its row
 * expects. Clicks go back to actionListener, and binding a load-more row calls loadMoreListener.
 * The ad holder is built once when the adapter is attached, so it must exist before any ad row is
 * created.
 */
package com.norteto.campuspick.ui.adapter

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.norteto.campuspick.ui.adapter.listItem.ArticleListItem
import com.norteto.campuspick.ui.adapter.viewHolder.CommunityBoardAdViewHolder
import com.norteto.campuspick.utils.CampusPickAdManager
import com.google.android.material.button.MaterialButton
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import com.zalrivia.shared.ui.recyclerview.MultiTypeListAdapter
import com.zalrivia.shared.ui.recyclerview.VoidViewHolder
import databinding.ArticleDefaultBinding
import databinding.ArticleHeaderBinding
import databinding.ArticleHeaderWithoutPickBinding
import databinding.ArticleMultipleThumbnailBinding
import databinding.ArticleWithoutThumbnailBinding
import app.ui.binding.BoardArticleHeaderCommunityBoardItemBinding
import databinding.CampusPickInstallDescBinding
import databinding.HeaderHashtagBinding
import databinding.HeaderNoticeBinding
import app.ui.binding.LoadMoreBinding
import app.ui.binding.Margin8dpBinding
import app.ui.binding.MarginDividerBinding
import app.ui.binding.TwoTextBinding
import extensions.withCircleCrop
import image.PictureUrl
import app.res.ColorResources
import app.res.DrawableRes
import app.res.LayoutRes
import app.res.StringRes
import app.res.ViewIds
import app.text.TimeFormatter
import text.stripHtmlBreaks
import util.ContextUtils
import views.ViewLookup
import java.text.NumberFormat
import java.util.Locale

/**
 * The lambda passed to the superclass gives each item its identity: Keyed items use their key,
 * posts use the article id, community names the community id, hashtags the title, and notices the
 * notice id. Any other item falls back to its viewType, so two spacers of the same type compare as
 * the same item. adManager may be null, and then no ad holder is ever built. actionListener may
 * also be null, and then every click is ignored.
 */
class ArticleListAdapter(
    private val adManager: CampusPickAdManager?,
    private val actionListener: ArticleActionListener?,
    private val loadMoreListener: LoadMoreListener
) : MultiTypeListAdapter<ArticleListItem, ArticleListItem.ViewType>({ item ->
    when (item) {
        is ArticleListItem.Keyed -> item.key
        is ArticleListItem.BoardItem.Post -> item.article.id
        is ArticleListItem.BoardItem.CommunityName -> item.communityId
        is ArticleListItem.Hashtag -> item.title
        is ArticleListItem.Notice -> item.noticeId
        else -> item.viewType
    }
}, null) {

    // Returns the position of the last article with the given id, or -1
    fun findPositionById(articleId: Long): Int {
        // Starting the iterator at currentList.size makes previous() walk from the end, so the
        // first match found is the last one in the list.
        val iterator = currentList.listIterator(currentList.size)
        while (iterator.hasPrevious()) {
            val item = iterator.previous()
            if (item is ArticleListItem.BoardItem.Post) {
                if (item.article.id == articleId) {
                    // After previous() has returned an element, nextIndex() equals that element's
                    // own index. For example, in a five-item list where the match sits at index 3,
                    // nextIndex() returns 3.
                    return iterator.nextIndex()
                }
            }
        }
        return -1
    }

    // Drops every BoardItem, of any subtype, whose articleId matches, not only Post rows. The
    // filtered copy goes through submitList, so the change is animated by diffing. If nothing
    // matches, an equal list is resubmitted.
    fun removeItemById(articleId: Long) {
        submitList(currentList.filterNot {
            it is ArticleListItem.BoardItem && it.articleId == articleId
        })
    }

    // Set only in onAttachedToRecyclerView, and only when adManager is non-null. Reading it before
    // then throws UninitializedPropertyAccessException, so a COMMUNITY_BOARD_AD row needs the
    // adapter to be attached with a non-null adManager first.
    lateinit var communityBoardAdViewHolder: CommunityBoardAdViewHolder

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        if (adManager != null) {
            // One holder instance is built per attach. The branch in createViewHolder hands back
            // this same object every time an ad row is requested.
            communityBoardAdViewHolder = CommunityBoardAdViewHolder(
                BoardArticleHeaderCommunityBoardItemBinding.inflate(
                    LayoutInflater.from(ContextUtils.wrap(recyclerView.context)),
                    recyclerView
                ),
                adManager
            )
        }
    }

    // Each branch either returns a finished holder or throws. In the lookup branches, the return
    // inside run is a non-local return from createViewHolder, because run is inline. So control
    // reaches the throw after run only when a lookup has failed.
    override fun createViewHolder(
        viewType: ArticleListItem.ViewType,
        parent: ViewGroup
    ): BindingViewHolder<*> {
        return when (viewType) {
            ArticleListItem.ViewType.ARTICLE_DEFAULT -> {
                // The row is inflated against parent without being attached to it; RecyclerView
                // attaches it later. The root is cast to ConstraintLayout before any lookup, so a
                // different root type throws ClassCastException instead of the missing-view error.
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutRes.list_item_board_article_default, parent, false)
                val rootLayout = view as ConstraintLayout
                // missingId always holds the id currently being looked up, so the error message
                // names the first view that was absent. The attach icon, comment icon and like
                // icon are only checked for presence here; they are not kept in the binding.
                var missingId = ViewIds.ivAttachIcon
                run {
                    if ((ViewLookup.findChildView(missingId, view) as ImageView?) == null) return@run
                    missingId = ViewIds.ivComment
                    if ((ViewLookup.findChildView(missingId, view) as ImageView?) == null) return@run
                    missingId = ViewIds.ivLike
                    if ((ViewLookup.findChildView(missingId, view) as ImageView?) == null) return@run
                    missingId = ViewIds.ivProfile
                    val ivProfile = ViewLookup.findChildView(missingId, view) as ImageView? ?: return@run
                    missingId = ViewIds.ivThumbnail
                    val ivThumbnail = ViewLookup.findChildView(missingId, view) as ImageView? ?: return@run
                    missingId = ViewIds.tvAttachCount
                    val tvAttachCount = ViewLookup.findChildView(missingId, view) as TextView? ?: return@run
                    missingId = ViewIds.tvBody
                    val tvBody = ViewLookup.findChildView(missingId, view) as TextView? ?: return@run
                    missingId = ViewIds.tvCommentCount
                    val tvCommentCount = ViewLookup.findChildView(missingId, view) as TextView? ?: return@run
                    missingId = ViewIds.tvDate
                    val tvDate = ViewLookup.findChildView(missingId, view) as TextView? ?: return@run
                    missingId = ViewIds.tvLikeCount
                    val tvLikeCount = ViewLookup.findChildView(missingId, view) as TextView? ?: return@run
                    missingId = ViewIds.tvName
                    val tvName = ViewLookup.findChildView(missingId, view) as TextView? ?: return@run
                    return ArticleDefaultViewHolder(
                        ArticleDefaultBinding(
                            rootLayout, ivProfile, ivThumbnail, tvAttachCount, tvBody,
                            tvCommentCount, tvDate, tvLikeCount, tvName
                        )
                    )
                }
                // getResourceName turns the numeric id into its resource name, so the error
                // message names the view.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            ArticleListItem.ViewType.ARTICLE_WITHOUT_THUMBNAIL -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutRes.list_item_board_article_without_thumbnail, parent, false)
                val rootLayout = view as ConstraintLayout
                var missingId = ViewIds.ivAttachIcon
                run {
                    // Unlike the other article rows, this one keeps ivAttachIcon, because the
                    // holder hides or shows it depending on whether the post has attachments.
                    val ivAttachIcon = ViewLookup.findChildView(missingId, view) as ImageView? ?: return@run
                    missingId = ViewIds.ivComment
                    if ((ViewLookup.findChildView(missingId, view) as ImageView?) == null) return@run
                    missingId = ViewIds.ivLike
                    if ((ViewLookup.findChildView(missingId, view) as ImageView?) == null) return@run
                    missingId = ViewIds.ivProfile
                    val ivProfile = ViewLookup.findChildView(missingId, view) as ImageView? ?: return@run
                    missingId = ViewIds.tvAttachCount
                    val tvAttachCount = ViewLookup.findChildView(missingId, view) as TextView? ?: return@run
                    missingId = ViewIds.tvBody
                    val tvBody = ViewLookup.findChildView(missingId, view) as TextView? ?: return@run
                    missingId = ViewIds.tvCommentCount
                    val tvCommentCount = ViewLookup.findChildView(missingId, view) as TextView? ?: return@run
                    missingId = ViewIds.tvDate
                    val tvDate = ViewLookup.findChildView(missingId, view) as TextView? ?: return@run
                    missingId = ViewIds.tvLikeCount
                    val tvLikeCount = ViewLookup.findChildView(missingId, view) as TextView? ?: return@run
                    missingId = ViewIds.tvName
                    val tvName = ViewLookup.findChildView(missingId, view) as TextView? ?: return@run
                    return ArticleWithoutThumbnailViewHolder(
                        ArticleWithoutThumbnailBinding(
                            rootLayout, ivAttachIcon, ivProfile, tvAttachCount, tvBody,
                            tvCommentCount, tvDate, tvLikeCount, tvName
                        )
                    )
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            ArticleListItem.ViewType.ARTICLE_MULTIPLE_THUMBNAIL -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutRes.list_item_board_article_multiple_thumbnail, parent, false)
                // Lookups follow a fixed order, and the first absent view stops the chain. Both
                // thumbnails and the show-more label must be present.
                val rootLayout = view as ConstraintLayout
                var missingId = ViewIds.ivAttachIcon
                run {
                    if ((ViewLookup.findChildView(missingId, view) as ImageView?) == null) return@run
                    missingId = ViewIds.ivComment
                    if ((ViewLookup.findChildView(missingId, view) as ImageView?) == null) return@run
                    missingId = ViewIds.ivLike
                    if ((ViewLookup.findChildView(missingId, view) as ImageView?) == null) return@run
                    missingId = ViewIds.ivProfile
                    val ivProfile = ViewLookup.findChildView(missingId, view) as ImageView? ?: return@run
                    // The two thumbnail views hold the first and second attachment images, in that
                    // order.
                    missingId = ViewIds.ivThumbnailEnd
                    val ivThumbnailEnd = ViewLookup.findChildView(missingId, view) as ImageView? ?: return@run
                    missingId = ViewIds.ivThumbnailStart
                    val ivThumbnailStart = ViewLookup.findChildView(missingId, view) as ImageView? ?: return@run
                    missingId = ViewIds.tvAttachCount
                    val tvAttachCount = ViewLookup.findChildView(missingId, view) as TextView? ?: return@run
                    missingId = ViewIds.tvBody
                    val tvBody = ViewLookup.findChildView(missingId, view) as TextView? ?: return@run
                    missingId = ViewIds.tvCommentCount
                    val tvCommentCount = ViewLookup.findChildView(missingId, view) as TextView? ?: return@run
                    missingId = ViewIds.tvDate
                    val tvDate = ViewLookup.findChildView(missingId, view) as TextView? ?: return@run
                    missingId = ViewIds.tvLikeCount
                    val tvLikeCount = ViewLookup.findChildView(missingId, view) as TextView? ?: return@run
                    missingId = ViewIds.tvName
                    val tvName = ViewLookup.findChildView(missingId, view) as TextView? ?: return@run
                    missingId = ViewIds.tvShowMoreImage
                    val tvShowMoreImage = ViewLookup.findChildView(missingId, view) as TextView? ?: return@run
                    return ArticleMultipleThumbnailViewHolder(
                        ArticleMultipleThumbnailBinding(
                            rootLayout, ivProfile, ivThumbnailEnd, ivThumbnailStart, tvAttachCount,
                            tvBody, tvCommentCount, tvDate, tvLikeCount, tvName, tvShowMoreImage
                        )
                    )
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            ArticleListItem.ViewType.ARTICLE_HEADER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutRes.list_item_board_article_header, parent, false)
                // The barrier and logo only need to be present. The root is cast to
                // ConstraintLayout only when the binding is built, after every lookup has
                // succeeded.
                var missingId = ViewIds.barrierHeader
                run {
                    if ((ViewLookup.findChildView(missingId, view) as Barrier?) == null) return@run
                    missingId = ViewIds.btnPick
                    val btnPick = ViewLookup.findChildView(missingId, view) as MaterialButton? ?: return@run
                    missingId = ViewIds.ivCampusPickLogo
                    if ((ViewLookup.findChildView(missingId, view) as ImageView?) == null) return@run
                    missingId = ViewIds.tvCategoryName
                    val tvCategoryName = ViewLookup.findChildView(missingId, view) as TextView? ?: return@run
                    missingId = ViewIds.tvInfo
                    val tvInfo = ViewLookup.findChildView(missingId, view) as TextView? ?: return@run
                    missingId = ViewIds.tvPickCount
                    val tvPickCount = ViewLookup.findChildView(missingId, view) as TextView? ?: return@run
                    // btnPick is kept here because its holder sets a click listener on it. The
                    // layout without pick has no such button.
                    return ArticleHeaderViewHolder(
                        ArticleHeaderBinding(view as ConstraintLayout, btnPick, tvCategoryName, tvInfo, tvPickCount)
                    )
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            ArticleListItem.ViewType.ARTICLE_HEADER_WITHOUT_PICK -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutRes.list_item_board_article_header_without_pick, parent, false)
                var missingId = ViewIds.barrierHeader
                run {
                    if ((ViewLookup.findChildView(missingId, view) as Barrier?) == null) return@run
                    missingId = ViewIds.ivCampusPickLogo
                    if ((ViewLookup.findChildView(missingId, view) as ImageView?) == null) return@run
                    missingId = ViewIds.tvCategoryName
                    val tvCategoryName = ViewLookup.findChildView(missingId, view) as TextView? ?: return@run
                    missingId = ViewIds.tvInfo
                    val tvInfo = ViewLookup.findChildView(missingId, view) as TextView? ?: return@run
                    missingId = ViewIds.tvPickCount
                    val tvPickCount = ViewLookup.findChildView(missingId, view) as TextView? ?: return@run
                    return ArticleHeaderWithoutPickViewHolder(
                        ArticleHeaderWithoutPickBinding(view as ConstraintLayout, tvCategoryName, tvInfo, tvPickCount)
                    )
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            ArticleListItem.ViewType.HEADER_NOTICE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutRes.list_item_board_notice, parent, false)
                // The notice row's root must be a LinearLayout. Only body and title are needed.
                val rootLayout = view as LinearLayout
                var missingId = ViewIds.tvBody
                run {
                    val tvBody = ViewLookup.findChildView(missingId, view) as TextView? ?: return@run
                    missingId = ViewIds.tvTitle
                    val tvTitle = ViewLookup.findChildView(missingId, view) as TextView? ?: return@run
                    return HeaderNoticeViewHolder(HeaderNoticeBinding(rootLayout, tvBody, tvTitle))
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            ArticleListItem.ViewType.HEADER_HASHTAG -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutRes.list_item_board_hashtag, parent, false)
                // The llContainer view is only checked for presence. The binding keeps the
                // HorizontalScrollView root and the two text views.
                var missingId = ViewIds.llContainer
                run {
                    if ((ViewLookup.findChildView(missingId, view) as LinearLayout?) == null) return@run
                    missingId = ViewIds.tvBody
                    val tvBody = ViewLookup.findChildView(missingId, view) as TextView? ?: return@run
                    missingId = ViewIds.tvTitle
                    val tvTitle = ViewLookup.findChildView(missingId, view) as TextView? ?: return@run
                    return HeaderHashtagViewHolder(
                        HeaderHashtagBinding(view as HorizontalScrollView, tvBody, tvTitle)
                    )
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            ArticleListItem.ViewType.COMMUNITY_NAME_HEADER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutRes.list_item_community_name_header, parent, false)
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                // The layout's root is itself the TextView. It is passed as both fields of
                // TwoTextBinding, so the click listener on primaryText and the text set on
                // secondaryText act on the same view.
                val textView = view as TextView
                CommunityNameHeaderViewHolder(TwoTextBinding(textView, textView))
            }
            // The spacer rows have no views to check. They are inflated through their generated
            // binding's inflate with parent as the container.
            ArticleListItem.ViewType.MARGIN_8DP -> {
                Margin8dpViewHolder(
                    Margin8dpBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent
                    )
                )
            }
            ArticleListItem.ViewType.MARGIN_1PX -> {
                Margin1pxViewHolder(
                    viewBinding = MarginDividerBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent
                    )
                )
            }

            // No lookup is needed here. The holder's only job is to report that the end of a
            // section was reached when it is bound.
            ArticleListItem.ViewType.LOAD_MORE -> {
                LoadMoreViewHolder(
                    viewBinding = LoadMoreBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent
                    )
                )
            }
            // The prebuilt ad holder is returned instead of a new one, so every call for this view
            // type gives back the same instance.
            ArticleListItem.ViewType.COMMUNITY_BOARD_AD -> {
                communityBoardAdViewHolder
            }

            ArticleListItem.ViewType.CAMPUSPICK_INSTALL_DESC -> {
                // This install prompt needs body, install and title text views. The root is cast
                // to LinearLayout once all three are found.
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutRes.list_item_community_cp_install_desc, parent, false)
                var missingId = ViewIds.tvBody
                run {
                    val tvBody = ViewLookup.findChildView(missingId, view) as TextView? ?: return@run
                    missingId = ViewIds.tvInstall
                    val tvInstall = ViewLookup.findChildView(missingId, view) as TextView? ?: return@run
                    missingId = ViewIds.tvTitle
                    val tvTitle = ViewLookup.findChildView(missingId, view) as TextView? ?: return@run
                    return CampusPickInstallDescViewHolder(
                        CampusPickInstallDescBinding(view as LinearLayout, tvBody, tvInstall, tvTitle)
                    )
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
    }

    // Listeners are set once in init, not in bind, and read bindingAdapterPosition when the click
    // happens, so they act on whatever item the holder shows at that moment. The position is
    // NO_POSITION while the holder is being removed or its data is pending, and then the click is
    // dropped.
    inner class ArticleDefaultViewHolder(
        val binding: ArticleDefaultBinding
    ) : BindingViewHolder<Any?>(binding) {

        init {
            binding.rootView.setOnClickListener {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                actionListener?.onArticleSelected(getItem(bindingAdapterPosition) as ArticleListItem.BoardItem.Post)
            }
            // tvBody gets its own listener because it carries LinkMovementMethod and handles
            // touches itself. Without this, a tap on the body text would not open the article.
            binding.tvBody.setOnClickListener {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                actionListener?.onArticleSelected(getItem(bindingAdapterPosition) as ArticleListItem.BoardItem.Post)
            }
        }

        override fun bind(item: Any?) {
            // The item must be a BoardItem.Default. The cast throws if the view type and the item
            // subtype disagree.
            val itemData = item as ArticleListItem.BoardItem.Default
            binding.apply {
                val context = rootView.context
                Glide.with(context)
                    .load(itemData.article.user?.picture)
                    .into(ivProfile)
                val nickname = itemData.article.user?.nickname
                tvName.text = nickname.orEmpty().stripHtmlBreaks()
                // The first true flag decides the colour: admin, then organization or creator,
                // then disabled. For example, a user who is both admin and disabled gets
                // CPColorPrimary. A null user matches nothing and gets the plain text colour. The
                // null second argument to getColor means no theme is used.
                tvName.setTextColor(context.resources.getColor(when {
                    itemData.article.user?.isAdminUser == true -> ColorResources.CPColorPrimary
                    itemData.article.user?.isOrganizationUser == true -> ColorResources.CPColorPrimaryDark
                    itemData.article.user?.isCreatorUser == true -> ColorResources.CPColorPrimaryDark
                    itemData.article.user?.isDisabledUser == true -> ColorResources.text_light
                    else -> ColorResources.text
                }, null))
                val formattedDate = TimeFormatter.formatChatDate(
                    itemData.article.createdAt
                )
                tvDate.text = formattedDate

                tvBody.apply {
                    // The body shows the item's content field rather than the article's raw text.
                    // LinkMovementMethod makes any link spans in it tappable.
                    text = itemData.content
                    movementMethod = LinkMovementMethod.getInstance()
                }
                tvLikeCount.text = itemData.article.posvote.toString()
                tvCommentCount.text = itemData.article.commentCount.toString()
                // Index 0 is read without a check, so a Default item must carry at least one
                // attachment. The image is circle-cropped, shows ic_empty_image while it loads,
                // and is disk-cached with DiskCacheStrategy.DATA, which keeps the original fetched
                // data.
                Glide.with(context)
                    .load(PictureUrl(itemData.attaches[0].fileUrl.orEmpty()))
                    .withCircleCrop()
                    .placeholder(DrawableRes.ic_empty_image)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(ivThumbnail)
                // The count shows every attachment, not just the one drawn as the thumbnail.
                val urlCount = itemData.attaches.size

                tvAttachCount.text = urlCount.toString()
            }
        }
    }

    // Click handling matches the default row. This row shows an attachment count and icon, not a
    // thumbnail.
    inner class ArticleWithoutThumbnailViewHolder(
        val binding: ArticleWithoutThumbnailBinding
    ) : BindingViewHolder<Any?>(binding) {

        init {
            binding.rootView.setOnClickListener {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                actionListener?.onArticleSelected(getItem(bindingAdapterPosition) as ArticleListItem.BoardItem.Post)
            }
            binding.tvBody.setOnClickListener {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                actionListener?.onArticleSelected(getItem(bindingAdapterPosition) as ArticleListItem.BoardItem.Post)
            }
        }

        override fun bind(item: Any?) {
            val itemData = item as ArticleListItem.BoardItem.WithoutThumbnail
            binding.apply {
                val context = rootView.context
                Glide.with(context)
                    .load(itemData.article.user?.picture)
                    .into(ivProfile)
                val nickname = itemData.article.user?.nickname
                tvName.text = nickname.orEmpty().stripHtmlBreaks()
                tvName.setTextColor(context.resources.getColor(when {
                    itemData.article.user?.isAdminUser == true -> ColorResources.CPColorPrimary
                    itemData.article.user?.isOrganizationUser == true -> ColorResources.CPColorPrimaryDark
                    itemData.article.user?.isCreatorUser == true -> ColorResources.CPColorPrimaryDark
                    itemData.article.user?.isDisabledUser == true -> ColorResources.text_light
                    else -> ColorResources.text
                }, null))
                val formattedDate = TimeFormatter.formatChatDate(
                    itemData.article.createdAt
                )
                tvDate.text = formattedDate
                tvBody.text = itemData.article.text.orEmpty().stripHtmlBreaks()
                tvBody.apply {
                    text = itemData.content
                    movementMethod = LinkMovementMethod.getInstance()
                }
                tvLikeCount.text = itemData.article.posvote.toString()
                tvCommentCount.text = itemData.article.commentCount.toString()
                // The count and the icon are shown or hidden together. With 0 attachments both are
                // hidden and the old count text is left as it was. With 3, both are shown and the
                // count reads "3".
                val hasAttaches = itemData.attaches.isNotEmpty()

                tvAttachCount.isVisible = hasAttaches
                if (hasAttaches) {
                    tvAttachCount.text = itemData.attaches.size.toString()
                }
                ivAttachIcon.isVisible = hasAttaches
            }
        }
    }

    // This row draws two thumbnails side by side and adds a show-more label when the post has more
    // than two images.
    inner class ArticleMultipleThumbnailViewHolder(
        val binding: ArticleMultipleThumbnailBinding
    ) : BindingViewHolder<Any?>(binding) {

        init {
            binding.rootView.setOnClickListener {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                actionListener?.onArticleSelected(getItem(bindingAdapterPosition) as ArticleListItem.BoardItem.Post)
            }
            binding.tvBody.setOnClickListener {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                actionListener?.onArticleSelected(getItem(bindingAdapterPosition) as ArticleListItem.BoardItem.Post)
            }
        }

        override fun bind(item: Any?) {
            val itemData = item as ArticleListItem.BoardItem.MultipleThumbnail
            binding.apply {
                val context = rootView.context
                Glide.with(context)
                    .load(itemData.article.user?.picture)
                    .into(ivProfile)
                val nickname = itemData.article.user?.nickname
                tvName.text = nickname.orEmpty().stripHtmlBreaks()
                tvName.setTextColor(context.resources.getColor(when {
                    itemData.article.user?.isAdminUser == true -> ColorResources.CPColorPrimary
                    itemData.article.user?.isOrganizationUser == true -> ColorResources.CPColorPrimaryDark
                    itemData.article.user?.isCreatorUser == true -> ColorResources.CPColorPrimaryDark
                    itemData.article.user?.isDisabledUser == true -> ColorResources.text_light
                    else -> ColorResources.text
                }, null))
                val formattedDate = TimeFormatter.formatChatDate(
                    itemData.article.createdAt
                )
                tvDate.text = formattedDate

                tvBody.apply {
                    text = itemData.content
                    movementMethod = LinkMovementMethod.getInstance()
                }
                tvLikeCount.text = itemData.article.posvote.toString()
                tvCommentCount.text = itemData.article.commentCount.toString()
                // The show-more label appears only above two attachments. For example, it shows
                // with 3 and stays hidden with 2.
                tvShowMoreImage.isVisible = itemData.attaches.size > 2
                // Indexes 0 and 1 are read unconditionally, so a MultipleThumbnail item must carry
                // at least two attachments. These loads set no disk cache strategy, so Glide's
                // default applies.
                Glide.with(context)
                    .load(PictureUrl(itemData.attaches[0].fileUrl.orEmpty()))
                    .withCircleCrop()
                    .placeholder(DrawableRes.ic_empty_image)
                    .into(ivThumbnailStart)
                Glide.with(context)
                    .load(PictureUrl(itemData.attaches[1].fileUrl.orEmpty()))
                    .withCircleCrop()
                    .placeholder(DrawableRes.ic_empty_image)
                    .into(ivThumbnailEnd)

                // The count is the total number of attachments, including those not drawn.
                val imageCount = itemData.attaches.size
                tvAttachCount.text = imageCount.toString()
            }
        }
    }

    // Only the pick button is clickable. It reports the Header at the clicked position to
    // onPickSelected.
    inner class ArticleHeaderViewHolder(
        val binding: ArticleHeaderBinding
    ) : BindingViewHolder<Any?>(binding) {

        init {
            binding.btnPick.setOnClickListener {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                actionListener?.onPickSelected(getItem(bindingAdapterPosition) as ArticleListItem.Header)
            }
        }

        override fun bind(item: Any?) {
            val itemData = item as ArticleListItem.Header

            binding.apply {
                // An empty info string hides the info view. Non-empty info is cleaned with
                // stripHtmlBreaks and shown.
                tvInfo?.let {
                    val text = itemData.info
                    val isInfoAvailable = text.length > 0
                    if (isInfoAvailable) {
                        binding.tvInfo.text = text.stripHtmlBreaks()
                    }
                    it.isVisible = isInfoAvailable
                }

                // Once picked, the button shows as checked and stops taking clicks, so this row
                // cannot undo a pick. With isPick false, it is unchecked and clickable again.
                btnPick.isChecked = itemData.isPick
                btnPick.isClickable = !itemData.isPick

                // Formatting with Locale.US groups digits with commas whatever the device locale,
                // so 12345 is shown as "12,345".
                tvPickCount.text = NumberFormat.getNumberInstance(Locale.US)
                    .format(itemData.pickCount)
                tvCategoryName.text = itemData.categoryName

            }
        }
    }

    // Binds the same fields as the header with pick, minus the button, and sets no click
    // listeners.
    inner class ArticleHeaderWithoutPickViewHolder(
        val binding: ArticleHeaderWithoutPickBinding
    ) : BindingViewHolder<Any?>(binding) {

        override fun bind(item: Any?) {
            val itemData = item as ArticleListItem.HeaderWithoutPick
            binding.apply {
                // Same rule as the header with pick: the info view is visible only when the info
                // text is non-empty.
                tvInfo?.let{
                    val text = itemData.info
                    val isInfoAvailable = text.length > 0

                    if (isInfoAvailable) {
                        binding.tvInfo.text = text.stripHtmlBreaks()
                    }
                    it.isVisible = isInfoAvailable
                }

                tvPickCount.text = NumberFormat.getNumberInstance(Locale.US)
                    .format(itemData.pickCount)
                tvCategoryName.text = itemData.categoryName
            }
        }
    }


    // A tap anywhere on the notice row reports that Notice to onNoticeSelected.
    inner class HeaderNoticeViewHolder(
        val binding: HeaderNoticeBinding
    ) : BindingViewHolder<Any?>(binding) {

        init {
            binding.rootView.setOnClickListener {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                actionListener?.onNoticeSelected(getItem(bindingAdapterPosition) as ArticleListItem.Notice)
            }
        }

        override fun bind(item: Any?) {
            val itemData = item as ArticleListItem.Notice
            binding.tvTitle.text = itemData.title
            // The title is shown as given, while the body goes through stripHtmlBreaks first.
            binding.tvBody.text = itemData.content.stripHtmlBreaks()
        }
    }


    inner class HeaderHashtagViewHolder(
        val binding: HeaderHashtagBinding
    ) : BindingViewHolder<Any?>(binding) {

        /**
         * This row has no click listener. Only link spans in the body react to taps, through
         * LinkMovementMethod.
         */
        override fun bind(item: Any?) {
            val itemData = item as ArticleListItem.Hashtag
            binding.apply {
                tvTitle.text = itemData.title
                tvBody.text = itemData.body
                tvBody.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    inner class CommunityNameHeaderViewHolder(
        val binding: TwoTextBinding
    ) : BindingViewHolder<Any?>(binding) {

        /**
         * Clicks report the CommunityName item at the current position to onCommunitySelected.
         * Because both binding fields are the same view, the whole row is the tap target.
         */
        init {
            binding.primaryText.setOnClickListener {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                actionListener?.onCommunitySelected(getItem(bindingAdapterPosition) as ArticleListItem.BoardItem.CommunityName)
            }
        }

        override fun bind(item: Any?) {
            val itemData = item as ArticleListItem.BoardItem.CommunityName
            // The title is cleaned of HTML breaks before it is shown.
            binding.secondaryText.text = itemData.title.stripHtmlBreaks()
        }
    }

    // Declares no members of its own; it only passes the inflated binding to VoidViewHolder.
    inner class Margin8dpViewHolder(viewBinding: ViewBinding) : VoidViewHolder(viewBinding)
    // Declares no members of its own; it only passes the inflated binding to VoidViewHolder.
    inner class Margin1pxViewHolder(viewBinding: ViewBinding) : VoidViewHolder(viewBinding)
    inner class LoadMoreViewHolder(
        viewBinding: LoadMoreBinding
    ) : BindingViewHolder<Any?>(viewBinding) {

        /**
         * Binding this row is the trigger, so onLoadMore runs every time the row is bound,
         * including rebinds after scrolling back or after a list update. Listeners should
         * therefore accept repeated calls for the same communityId.
         */
        override fun bind(item: Any?) {
            val itemData = item as ArticleListItem.LoadMore
            loadMoreListener.onLoadMore(itemData.communityId)
        }
    }

    inner class CampusPickInstallDescViewHolder(
        val binding: CampusPickInstallDescBinding
    ) : BindingViewHolder<Any?>(binding) {

        init {
            binding.tvInstall.setOnClickListener {
            }
        }

        /**
         * The title comes from a fixed string resource. The body fills a format resource with
         * userCount turned into a string.
         */
        override fun bind(item: Any?) {
            val itemData = item as ArticleListItem.InstallDesc

            binding.apply {
                val context = root.context

                context.getString(StringRes.cp_app_install_desc_title_3).also {
                    tvTitle.text = it
                }

                context.getString(StringRes.cp_app_install_desc_body_4, itemData.userCount.toString()).also {
                    tvBody.text = it
                }
            }
        }
    }


    // Callbacks for user taps, each given the item at the tapped position. They are called only
    // when the adapter was built with a non-null actionListener.
    interface ArticleActionListener {
        fun onNoticeSelected(item: ArticleListItem.Notice)
        fun onPickSelected(item: ArticleListItem.Header)
        fun onCommunitySelected(item: ArticleListItem.BoardItem.CommunityName)
        fun onArticleSelected(item: ArticleListItem.BoardItem.Post)
    }

    // Required, unlike ArticleActionListener. It is called from LoadMoreViewHolder.bind with the
    // community id of the load-more row being shown.
    interface LoadMoreListener {
        fun onLoadMore(communityId: Long)
    }
}
