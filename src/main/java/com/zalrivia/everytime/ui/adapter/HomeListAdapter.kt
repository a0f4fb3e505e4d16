/*
 * Drives a RecyclerView home screen from a list of HomeListItem values: createViewHolder inflates
 * and checks one layout per ViewType, and each inner holder class binds its own item type, several
 * of them hosting a nested horizontal list or pager with its own adapter. Alongside binding, the
 * adapter times impressions: scheduleDelayed, scheduleItemsAt and the nested lists' visible-range
 * callbacks post a task on handler one second out and record it in delayedByKey or
 * delayedByPosition, while the cancel methods pull it back if the item leaves the screen first. Ad
 * cards, ad slides and pager pages report impressions through onAdLoaded, which logs an analytics
 * event and, only while the adapter is attached to a RecyclerView, launches an adRepository call
 * in scope. Card pager pages are remembered per adapter position in viewPagerStates across
 * recycling and forgotten whenever a new list is submitted.
 */
package com.zalrivia.everytime.ui.adapter

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.doOnAttach
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.norteto.data.ad.AdRepository
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.makeramen.roundedimageview.RoundedImageView
import com.zalrivia.everytime.data.model.Home
import com.zalrivia.everytime.data.model.Home.DailyCards.DailyCard.DailyCardType
import com.zalrivia.everytime.data.model.Sections
import com.zalrivia.everytime.data.model.User
import com.zalrivia.everytime.data.repository.TodoRepository
import com.zalrivia.everytime.ui.base.BaseActivity
import com.zalrivia.everytime.util.AdEvent
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils.EverytimeFAParam
import com.zalrivia.everytime.util.HomeEvent
import com.zalrivia.everytime.util.HomeListItem
import com.zalrivia.everytime.util.HomeListItem.PositionInList
import com.zalrivia.everytime.util.RecyclerPagerSnapHelper
import com.zalrivia.shared.ui.recyclerview.BaseListAdapter
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import com.zalrivia.shared.ui.recyclerview.MultiTypeListAdapter
import com.zalrivia.shared.ui.recyclerview.SimpleBindingListAdapter
import com.zalrivia.shared.ui.recyclerview.StaticViewHolder
import com.zalrivia.shared.ui.recyclerview.VisibleRangeScrollListener
import com.zalrivia.shared.ui.util.AttachmentUtils

import com.norteto.campuspick.ui.adapter.viewHolder.ViewClickListener
import com.norteto.campuspick.utils.DispatchClickListener
import com.zalrivia.everytime.ui.article.articlelist.board.BoardArticleListActivity
import app.ui.click.ClickDispatchListener
import app.ui.click.ClickRouter
import app.ui.click.ClickRouter2
import app.ui.task.HomeAdapterTask
import app.ui.task.ListItemTrackTask
import app.text.TextPatterns

import databinding.ButtonSetHomeBinding
import databinding.ListItemDailyCardBinding
import databinding.RootLayoutBinding
import databinding.RootViewBinding
import databinding.SectionComponentArticleBinding
import databinding.SectionComponentArticlegroupBinding
import databinding.SectionComponentArticlegroupMiddleContainerBinding
import databinding.SectionComponentBoardBinding
import databinding.SectionComponentCardsetBinding
import databinding.SectionComponentDailycardContainerBinding
import databinding.SectionComponentLectureBinding
import databinding.SectionComponentLinkBinding
import databinding.SectionComponentMarginAdBinding
import databinding.SectionComponentSchoolLinkContainerBinding
import databinding.SectionComponentSlidesetBinding
import databinding.SectionComponentTopBinding
import databinding.SectionComponentTopSeeMoreBinding
import databinding.SectionComponentVerticalCardBinding
import databinding.SectionComponentVerticalCardSmallBinding

import itembinding.SectionComponentSlidesetItemBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

import image.PictureUrl

import res.R

import util.DimensionUtils as UnitUtils

import app.text.Analytics as BaseAnalyticsUtils
import app.text.TimeFormatter

/**
 * Items are diffed by their key. The activity is used for resources, Glide requests and starting
 * screens; the repositories and analyticsUtils are reached by the nested holders and the companion
 * helpers, and userFlow feeds the daily-card row.
 */
class HomeListAdapter(
    activity: FragmentActivity,
    val todoRepository: TodoRepository,
    val adRepository: AdRepository,
    val analyticsUtils: EverytimeAnalyticsUtils,
    val userFlow: StateFlow<User?>,
    val adLoadState: () -> Unit
) : MultiTypeListAdapter<HomeListItem, HomeListItem.ViewType>({ item: HomeListItem -> item.key }, null) {

    // Created in onAttachedToRecyclerView, then cancelled and set back to null in
    // onDetachedFromRecyclerView, so it is non-null only while the adapter is attached; onAdLoaded
    // skips its repository call when it is null.
    var scope: CoroutineScope? = null
    // Set from outside the class. The next scheduleItemsAt call for a daily-card holder with at
    // least one fully visible card scrolls that strip back to its first card and clears the flag,
    // so one request resets the strip once.
    var pendingScrollReset = false
    // onAdLoaded and logAdClick cast this to BaseActivity, so any other activity type fails
    // with ClassCastException there.
    val activity: Activity = activity

    // Pending delayed tasks by string key, either a section key or a section key followed by an
    // index, such as "grp" and 3 giving "grp3". Kept so a task can be taken off handler before it
    // fires; scheduleDelayed cancels an older task first, so at most one task is pending per key.
    val delayedByKey = HashMap<String, Runnable>()
    // Pending tracking tasks for the title, see-more and margin-ad rows, keyed by adapter position
    // rather than by item key; the position branch of scheduleItemsAt fills it and cancelPosition
    // empties it.
    val delayedByPosition = HashMap<Int, Runnable>()
    // The no-argument Handler posts to the Looper of the thread that builds the adapter, so every
    // delayed impression task in this class runs on that thread.
    val handler = Handler()

    // Shared by the horizontal slide lists of all slideset sections.
    val viewPool = RecyclerView.RecycledViewPool().apply {
        // Caps the shared pool at six views for view type 0; other view types in this pool keep
        // RecyclerView's default cap.
        setMaxRecycledViews(0, 6)
    }

    // Last shown page of each card pager, keyed by adapter position.
    val viewPagerStates = HashMap<Int, Int>()

    // Inflates the layout for the view type without attaching it to parent, looks up every child
    // that layout must contain and wraps them in the matching binding and holder. A missing child
    // ends in a NullPointerException naming the resource being looked up, and a root of the wrong
    // class fails its cast with ClassCastException. Every ViewType has a branch, so the when needs
    // no else.
    override fun createViewHolder(viewType: HomeListItem.ViewType, parent: ViewGroup): BindingViewHolder<*> {
        return when (viewType) {
            HomeListItem.ViewType.DAILY_CARD -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.section_component_dailycard_container, parent, false)
                // id always holds the resource currently being looked up, so when a lookup inside
                // run fails, the throw after run names exactly that missing view.
                var id = R.id.rvDailyCard
                run {
                    val rvDailyCard = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: return@run
                    id = R.id.tvSchool
                    val tvSchool = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                    // This return leaves createViewHolder itself, because run is inline; reaching
                    // the line after run therefore means some lookup hit return@run.
                    return DailyCardViewHolder(
                        SectionComponentDailycardContainerBinding(view as ConstraintLayout, rvDailyCard, tvSchool)
                    )
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            HomeListItem.ViewType.LINK -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.section_component_school_link_container, parent, false)
                // Only one required child here, so a plain elvis throw replaces the run-and-throw
                // pattern.
                val id = R.id.rvLink
                val rvLink = ViewBindings.findChildViewById<RecyclerView>(view, id)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
                LinkListViewHolder(SectionComponentSchoolLinkContainerBinding(view as FrameLayout, rvLink))
            }
            HomeListItem.ViewType.BOARDSET -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.section_component_board, parent, false)
                var id = R.id.ivNew
                run {
                    val ivNew = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
                    val layout = view as LinearLayout
                    id = R.id.tvBoardName
                    val tvBoardName = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                    id = R.id.tvBoardText
                    val tvBoardText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                    id = R.id.vBottomPadding
                    val vBottomPadding = ViewBindings.findChildViewById<View>(view, id) ?: return@run
                    id = R.id.vTopPadding
                    val vTopPadding = ViewBindings.findChildViewById<View>(view, id) ?: return@run
                    // The LinearLayout root fills both the root slot and the container slot of the
                    // binding, so the board click listener set on boardContainer sits on the row's
                    // root.
                    return BoardViewHolder(
                        SectionComponentBoardBinding(layout, ivNew, layout, tvBoardName, tvBoardText, vBottomPadding, vTopPadding)
                    )
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            HomeListItem.ViewType.LECTURESET -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.section_component_lecture, parent, false)
                var id = R.id.ivStar1
                run {
                    val ivStar1 = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
                    id = R.id.ivStar2
                    val ivStar2 = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
                    id = R.id.ivStar3
                    val ivStar3 = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
                    id = R.id.ivStar4
                    val ivStar4 = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
                    id = R.id.ivStar5
                    val ivStar5 = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
                    val layout = view as LinearLayout
                    id = R.id.tvLectureBody
                    val tvLectureBody = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                    id = R.id.tvLectureTitle
                    val tvLectureTitle = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                    return LectureViewHolder(
                        SectionComponentLectureBinding(
                            layout, ivStar1, ivStar2, ivStar3, ivStar4, ivStar5, tvLectureBody, tvLectureTitle
                        )
                    )
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            HomeListItem.ViewType.SLIDESET -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.section_component_slideset, parent, false)
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                // The layout root is itself the horizontal RecyclerView, so it stands as both the
                // binding root and rvSlideset; a root of any other class fails this cast.
                val rvSlideset = view as RecyclerView
                SlidesetViewHolder(SectionComponentSlidesetBinding(rvSlideset, rvSlideset))
            }
            HomeListItem.ViewType.VERTICAL_CARDSET -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.section_component_vertical_card, parent, false)
                var id = R.id.grThumbnail
                run {
                    val grThumbnail = ViewBindings.findChildViewById<Group>(view, id) ?: return@run
                    id = R.id.ivProfile
                    val ivProfile = ViewBindings.findChildViewById<RoundedImageView>(view, id) ?: return@run
                    id = R.id.ivThumbnail
                    val ivThumbnail = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
                    id = R.id.llArticleInfo
                    val llArticleInfo = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
                    id = R.id.llContainer
                    // llContainer must exist for creation to succeed, but the looked-up view is
                    // not passed to the binding.
                    ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
                    id = R.id.llProfileContainer
                    val llProfileContainer = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
                    val card = view as MaterialCardView
                    id = R.id.tvAdBadge
                    val tvAdBadge = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                    id = R.id.tvBoardName
                    val tvBoardName = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                    id = R.id.tvBody
                    val tvBody = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                    id = R.id.tvButton
                    val tvButton = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                    id = R.id.tvCommentCount
                    val tvCommentCount = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                    id = R.id.tvCreatedAt
                    val tvCreatedAt = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                    id = R.id.tvNickname
                    val tvNickname = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                    id = R.id.tvTitle
                    val tvTitle = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                    id = R.id.tvVoteCount
                    val tvVoteCount = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                    id = R.id.vThumbnailContainer
                    ViewBindings.findChildViewById<View>(view, id) ?: return@run
                    return VerticalCardViewHolder(
                        SectionComponentVerticalCardBinding(
                            card, grThumbnail, ivProfile, ivThumbnail, llArticleInfo, llProfileContainer,
                            tvAdBadge, tvBoardName, tvBody, tvButton, tvCommentCount, tvCreatedAt,
                            tvNickname, tvTitle, tvVoteCount
                        )
                    )
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            HomeListItem.ViewType.VERTICAL_CARDSET_SMALL -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.section_component_vertical_card_small, parent, false)
                var id = R.id.flowProfile
                run {
                    val flowProfile = ViewBindings.findChildViewById<Flow>(view, id) ?: return@run
                    id = R.id.ivProfile
                    val ivProfile = ViewBindings.findChildViewById<RoundedImageView>(view, id) ?: return@run
                    id = R.id.ivThumbnail
                    val ivThumbnail = ViewBindings.findChildViewById<RoundedImageView>(view, id) ?: return@run
                    id = R.id.tvAdBadge
                    // tvAdBadge and, below, tvCreatedAt must exist in this layout, though neither
                    // is handed to the small-card binding.
                    ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                    id = R.id.tvBoardName
                    val tvBoardName = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                    id = R.id.tvBody
                    val tvBody = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                    id = R.id.tvButton
                    val tvButton = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                    id = R.id.tvCommentCount
                    val tvCommentCount = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                    id = R.id.tvCreatedAt
                    ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                    id = R.id.tvNickname
                    val tvNickname = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                    id = R.id.tvTitle
                    val tvTitle = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                    id = R.id.tvVoteCount
                    val tvVoteCount = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                    return CardViewHolder(
                        SectionComponentVerticalCardSmallBinding(
                            view as ConstraintLayout, flowProfile, ivProfile, ivThumbnail, tvBoardName, tvBody,
                            tvButton, tvCommentCount, tvNickname, tvTitle, tvVoteCount
                        )
                    )
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            HomeListItem.ViewType.ARTICLESET -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.section_component_article, parent, false)
                // The cast runs before any lookup, so a root that is not a LinearLayout fails with
                // ClassCastException before the missing-view check is reached.
                val layout = view as LinearLayout
                var id = R.id.tvBody
                run {
                    val tvBody = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                    id = R.id.tvCommentCount
                    val tvCommentCount = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                    id = R.id.tvCreatedAt
                    val tvCreatedAt = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                    id = R.id.tvVoteCount
                    val tvVoteCount = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                    id = R.id.vDivider
                    val vDivider = ViewBindings.findChildViewById<View>(view, id) ?: return@run
                    // The same LinearLayout serves as root and as articleContainer, the view that
                    // ArticleViewHolder gives its click listener.
                    return ArticleViewHolder(
                        SectionComponentArticleBinding(layout, layout, tvBody, tvCommentCount, tvCreatedAt, tvVoteCount, vDivider)
                    )
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            HomeListItem.ViewType.HORIZONTAL_CARDSET -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.section_component_cardset, parent, false)
                var id = R.id.tlCardSet
                run {
                    val tlCardSet = ViewBindings.findChildViewById<TabLayout>(view, id) ?: return@run
                    id = R.id.vpCardSet
                    val vpCardSet = ViewBindings.findChildViewById<ViewPager2>(view, id) ?: return@run
                    return HorizontalCardsetViewHolder(
                        SectionComponentCardsetBinding(view as LinearLayout, tlCardSet, vpCardSet)
                    )
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            HomeListItem.ViewType.ARTICLEGROUPSET -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.section_component_articlegroup_middle_container, parent, false)
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                // The inflated root is the article-group RecyclerView itself, used as both root
                // and rvArticleGroup.
                val rvArticleGroup = view as RecyclerView
                ArticleGroupsetViewHolder(SectionComponentArticlegroupMiddleContainerBinding(rvArticleGroup, rvArticleGroup))
            }
            HomeListItem.ViewType.BUTTON_SET_HOME -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.button_set_home, parent, false)
                val id = R.id.tvSetHomeScreen
                val tvSetHomeScreen = ViewBindings.findChildViewById<TextView>(view, id)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
                SetHomeButtonViewHolder(ButtonSetHomeBinding(view as FrameLayout, tvSetHomeScreen))
            }
            HomeListItem.ViewType.HOME_TOP_SEE_MORE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.section_component_top_see_more, parent, false)
                var id = R.id.tvSeeMore
                run {
                    // tvSeeMore must exist but is not kept; the see-more click goes on the whole
                    // root instead.
                    ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                    id = R.id.tvTitle
                    val tvTitle = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                    return TopSeeMoreViewHolder(SectionComponentTopSeeMoreBinding(view as LinearLayout, tvTitle))
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            HomeListItem.ViewType.HOME_TOP -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.section_component_top, parent, false)
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                // The root view is the title TextView, used both as root and as tvTop.
                val tvTop = view as TextView
                TopViewHolder(SectionComponentTopBinding(tvTop, tvTop))
            }
            HomeListItem.ViewType.MARGIN_AD -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.section_component_margin_ad, parent, false)
                var id = R.id.cvContainer
                run {
                    val cvContainer = ViewBindings.findChildViewById<MaterialCardView>(view, id) ?: return@run
                    id = R.id.flAdContainer
                    val flAdContainer = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@run
                    id = R.id.ivAd
                    val ivAd = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
                    return MarginAdViewHolder(
                        SectionComponentMarginAdBinding(view as FrameLayout, cvContainer, flAdContainer, ivAd)
                    )
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            HomeListItem.ViewType.MARGIN_48DP -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.section_component_margin_48dp, parent, false)
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                // Margin rows need only a root view; both margin heights share MarginViewHolder
                // and differ only in layout and binding class.
                MarginViewHolder(RootViewBinding(view, 2))
            }
            HomeListItem.ViewType.MARGIN_32DP -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.section_component_margin_32dp, parent, false)
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                MarginViewHolder(RootLayoutBinding(view, 1))
            }
        }
    }

    // Drops every pending callback and message on handler, whichever map recorded it, then empties
    // both maps so no entry points at a task that will never run.
    fun cancelAll() {
        handler.removeCallbacksAndMessages(null)
        delayedByKey.clear()
        delayedByPosition.clear()
    }

    // Acts only when a task is recorded for the position; removing it from both handler and map
    // keeps the two in step, and an unknown position is a no-op.
    fun cancelPosition(position: Int) {
        if (delayedByPosition.containsKey(position)) {
            handler.removeCallbacks(delayedByPosition.getValue(position))
            delayedByPosition.remove(position)
        }
    }

    // Same as cancelPosition for string keys; a null key, which holders have before their first
    // bind, does nothing.
    fun cancelKey(key: String?) {
        if (key == null) { return }
        if (delayedByKey.containsKey(key)) {
            handler.removeCallbacks(delayedByKey.getValue(key))
            delayedByKey.remove(key)
        }
    }

    // Cancels pending tasks that belong to the row at position, using the row's item type to pick
    // the key scheme it was scheduled under. A position past the end of currentList yields null
    // and falls to the empty else branch.
    fun cancelItemsAt(position: Int) {
        when (currentList.getOrNull(position)?.viewType) {
            HomeListItem.ViewType.DAILY_CARD -> {
                cancelKey("dailycard")
            }
            HomeListItem.ViewType.SLIDESET -> {
                // Slide keys are the section key followed by the slide index.
                currentList.getOrNull(position)?.key?.let { key ->
                    val keysToRemove = HashSet<String>()
                    // Matching keys are collected and taken out of the map only after the loop,
                    // since changing a HashMap during forEach throws
                    // ConcurrentModificationException; the handler callbacks can be removed
                    // straight away. With section key "s", pending "s0" and "s2" both match and
                    // are cancelled.
                    delayedByKey.forEach { (k, _) ->
                        if (k.startsWith(key)) {
                            keysToRemove.add(k)
                            handler.removeCallbacks(delayedByKey.getValue(k))
                        }
                    }
                    delayedByKey.keys.removeAll(keysToRemove)
                }
            }
            // Cancels whatever task is stored under the row's own item key, the key the card pager
            // schedules under in scheduleItemsAt and onPageSelected.
            HomeListItem.ViewType.HORIZONTAL_CARDSET, HomeListItem.ViewType.ARTICLEGROUPSET -> {
                cancelKey(currentList.getOrNull(position)?.key)
            }
            // These row types are tracked by adapter position; see the position branch of
            // scheduleItemsAt.
            HomeListItem.ViewType.HOME_TOP_SEE_MORE, HomeListItem.ViewType.HOME_TOP, HomeListItem.ViewType.MARGIN_AD -> {
                cancelPosition(position)
            }
            else -> {
            }
        }
    }

    // Schedules impression tasks for the row at position, shown by holder. Rows hosting a nested
    // list schedule one task per visible inner item under the holder key plus the inner index, the
    // card pager one task for its page, and title or ad rows one position-keyed task; any other
    // row type schedules nothing.
    fun scheduleItemsAt(holder: RecyclerView.ViewHolder, position: Int) {
        when (currentList.getOrNull(position)?.viewType) {
            HomeListItem.ViewType.DAILY_CARD,
            HomeListItem.ViewType.SLIDESET,
            HomeListItem.ViewType.HORIZONTAL_CARDSET,
            HomeListItem.ViewType.ARTICLEGROUPSET -> {
                // The view type picks this branch, but the holder's class picks the scheme; a
                // holder matching none of these classes schedules nothing.
                if (holder is SlidesetViewHolder) {
                    // Both ends must be known: the layout manager reports -1,
                    // RecyclerView.NO_POSITION, while it has no children laid out.
                    if (holder.linearLayoutManager.findFirstVisibleItemPosition() != -1 && holder.linearLayoutManager.findLastVisibleItemPosition() != -1) {
                        val first = holder.linearLayoutManager.findFirstVisibleItemPosition()
                        val last = holder.linearLayoutManager.findLastVisibleItemPosition()
                        // The range is inclusive, so first 1 and last 3 schedule keys ending in 1,
                        // 2 and 3, each replacing any task already pending under the same key.
                        for (index in first..last) {
                            scheduleDelayed(this, "${holder.key}$index", HomeAdapterTask(this, holder, index, 2))
                        }
                    }
                } else if (holder is DailyCardViewHolder) {
                    // In this method daily cards count only when fully visible, while slides count
                    // as soon as any part of them shows.
                    if (holder.linearLayoutManager.findLastCompletelyVisibleItemPosition() != -1) {
                        // The reset waits until a card is fully on screen, so a request made while
                        // the strip has no fully visible card is honoured on a later call.
                        if (pendingScrollReset) {
                            holder.binding.rvDailyCard.scrollToPosition(0)
                            pendingScrollReset = false
                        }
                        if (holder.linearLayoutManager.findFirstCompletelyVisibleItemPosition() != -1 && holder.linearLayoutManager.findLastCompletelyVisibleItemPosition() != -1) {
                            val first = holder.linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                            val last = holder.linearLayoutManager.findLastCompletelyVisibleItemPosition()
                            for (index in first..last) {
                                // A missing card ends the whole method, not just this index: with
                                // first 0, last 2 and two cards, cards 0 and 1 are scheduled and
                                // index 2 returns.
                                val card = holder.dailyCardAdapter.currentList.getOrNull(index) ?: return
                                scheduleDelayed(
                                    this,
                                    "${holder.key}$index",
                                    DailyCardRemoveRunnable(this, card, index, holder)
                                )
                            }
                        }
                    }
                } else if (holder is ArticleGroupsetViewHolder) {
                    // Article groups also count only when fully visible; each task logs nothing if
                    // the holder's key is null when it runs.
                    if (holder.layoutManager.findFirstCompletelyVisibleItemPosition() != -1 && holder.layoutManager.findLastCompletelyVisibleItemPosition() != -1) {
                        val first = holder.layoutManager.findFirstCompletelyVisibleItemPosition()
                        val last = holder.layoutManager.findLastCompletelyVisibleItemPosition()
                        for (index in first..last) {
                            scheduleDelayed(
                                this,
                                "${holder.key}$index",
                                Runnable { logListItemImpression(this, holder.key ?: return@Runnable, index) }
                            )
                        }
                    }
                } else if (holder is HorizontalCardsetViewHolder) {
                    // One task under the section key; the Runnable reads currentItem when it runs,
                    // so it logs the page showing a second later, not the page at scheduling time.
                    scheduleDelayed(this, holder.key, Runnable { logListItemImpression(this, holder.key ?: return@Runnable, holder.binding.vpCardSet.currentItem) })
                }
            }
            // ListItemTrackTask receives the adapter and the position; any earlier task for the
            // same position is removed first, so one row keeps at most one pending task.
            HomeListItem.ViewType.HOME_TOP_SEE_MORE, HomeListItem.ViewType.HOME_TOP, HomeListItem.ViewType.MARGIN_AD -> {
                val task = ListItemTrackTask(this, position, 1)
                cancelPosition(position)
                // The same one-second delay that scheduleDelayed uses for keyed tasks.
                handler.postDelayed(task, 1000L)
                delayedByPosition[position] = task
            }
            else -> {
            }
        }
    }

    // Sets up per-RecyclerView state: a fresh coroutine scope, pool caps per row type, a larger
    // cache of off-screen rows, no item animator and the home item decoration.
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // SupervisorJob keeps one failing launch from cancelling the others, and Dispatchers.Main
        // runs them on the main thread; a new scope is made on each attach because detaching
        // cancels the old one.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        // Caps are keyed by each ViewType's ordinal, so they line up with rows only where view
        // types are reported as ordinals; types not listed keep the pool's default cap.
        recyclerView.recycledViewPool.apply {
            setMaxRecycledViews(HomeListItem.ViewType.DAILY_CARD.ordinal, 1)
            setMaxRecycledViews(HomeListItem.ViewType.LINK.ordinal, 1)
            setMaxRecycledViews(HomeListItem.ViewType.BOARDSET.ordinal, 20)
            setMaxRecycledViews(HomeListItem.ViewType.ARTICLESET.ordinal, 20)
            setMaxRecycledViews(HomeListItem.ViewType.SLIDESET.ordinal, 5)
            setMaxRecycledViews(HomeListItem.ViewType.HORIZONTAL_CARDSET.ordinal, 5)
            setMaxRecycledViews(HomeListItem.ViewType.BUTTON_SET_HOME.ordinal, 1)
        }
        // Keeps up to ten off-screen rows that can come back without being rebound, so their
        // nested lists and pagers return as they were when scrolled back within that range.
        recyclerView.setItemViewCacheSize(10)
        // With no item animator, list updates swap rows in place without change animations.
        recyclerView.itemAnimator = null
        // Adds a HomeListItemDecoration to the RecyclerView on every attach.
        recyclerView.addItemDecoration(HomeListItemDecoration())
    }

    // Clears the pool so no pooled rows outlive this use of the RecyclerView, cancels any adLoaded
    // launches still running and nulls scope so later ad impressions skip the repository call;
    // super runs last.
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.recycledViewPool.clear()
        scope?.cancel()
        scope = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    // Records the pager's page before the holder is reused, keyed by the adapter position it was
    // showing; HorizontalCardsetViewHolder.bind reads it back for whichever holder binds that
    // position next. A holder with no position records nothing.
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is HorizontalCardsetViewHolder) {
            if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                viewPagerStates[holder.bindingAdapterPosition] = holder.binding.vpCardSet.currentItem
            }
        }
    }

    // Saved pager pages are keyed by position, which a new list may give to a different section,
    // so they are dropped before every submission; both overloads do the same.
    override fun submitList(list: List<HomeListItem>?) {
        viewPagerStates.clear()
        super.submitList(list)
    }

    override fun submitList(list: List<HomeListItem>?, commitCallback: Runnable?) {
        viewPagerStates.clear()
        super.submitList(list, commitCallback)
    }

    // Row holding a single image ad whose background colour, image size and image come from the
    // item's advertisement.
    inner class MarginAdViewHolder(val binding: SectionComponentMarginAdBinding) :
        BindingViewHolder<HomeListItem.AdItem>(binding) {

        init {
            binding.ivAd.setOnClickListener(ClickDispatchListener(3, this, this@HomeListAdapter))
        }

        override fun bind(item: HomeListItem.AdItem) {
            val advertisement = item.advertisement
            var background = advertisement.background
            // A null or empty background leaves whatever colour the views already had, which on a
            // reused holder may be an earlier ad's.
            if (background != null && background.length > 0) {
                // Adds a missing leading '#', so "FFEEDD" becomes "#FFEEDD"; Color.parseColor then
                // needs six or eight hex digits and throws IllegalArgumentException for anything
                // else.
                if (!background.startsWith('#')) {
                    background = "#" + background
                }
                binding.flAdContainer.setBackgroundColor(Color.parseColor(background))
                binding.cvContainer.setCardBackgroundColor(Color.parseColor(background))
            }
            // Screens narrower than 360dp get an 81dp-high image and others 91dp, at full width.
            if (activity.resources.configuration.screenWidthDp < 360) {
                // New FrameLayout.LayoutParams replace the inflated ones on each bind, so margins
                // or gravity given in the layout are not kept.
                binding.ivAd.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, UnitUtils.dpToPx(81))
            } else {
                binding.ivAd.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, UnitUtils.dpToPx(91))
            }
            // INVISIBLE keeps the image's space in the layout while the new image loads and stops
            // a reused holder from showing its earlier ad meanwhile.
            binding.ivAd.visibility = View.INVISIBLE
            // Glide.with(activity) ties the request to the activity's lifecycle;
            // AdImageLoadListener is given the binding, the adapter and the advertisement for the
            // load result.
            Glide.with(activity).load(advertisement.src)
                .listener(AdImageLoadListener(binding, this@HomeListAdapter, advertisement))
                .into(binding.ivAd)
        }
    }

    // Nested adapter for a horizontal row of article-group cards; items are compared with ==, and
    // each card shows up to three articles.
    inner class ArticleGroupAdapter : SimpleBindingListAdapter<Sections.Section.Articlegroupset.ArticleGroup>(
        { oldItem: Sections.Section.Articlegroupset.ArticleGroup, newItem: Sections.Section.Articlegroupset.ArticleGroup ->
            oldItem == newItem
        }
    ) {
        // Set to the section key by ArticleGroupsetViewHolder.bind before each submission; it
        // lives on the adapter instance that the click listeners receive.
        var keyPrefix: String? = null

        // Same lookup-and-throw pattern as the outer createViewHolder; llContainer must exist but
        // is not passed to the binding.
        override fun createViewHolder(parent: ViewGroup): BindingViewHolder<Sections.Section.Articlegroupset.ArticleGroup> {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.section_component_articlegroup, parent, false)
            var id = R.id.llContainer
            run {
                ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
                id = R.id.tvArticle1
                val tvArticle1 = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                id = R.id.tvArticle2
                val tvArticle2 = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                id = R.id.tvArticle3
                val tvArticle3 = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                id = R.id.tvCreatedAt1
                val tvCreatedAt1 = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                id = R.id.tvCreatedAt2
                val tvCreatedAt2 = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                id = R.id.tvCreatedAt3
                val tvCreatedAt3 = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                id = R.id.tvGroupName
                val tvGroupName = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                return ArticleGroupViewHolder(
                    SectionComponentArticlegroupBinding(
                        view as MaterialCardView, tvArticle1, tvArticle2, tvArticle3,
                        tvCreatedAt1, tvCreatedAt2, tvCreatedAt3, tvGroupName
                    )
                )
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        inner class ArticleGroupViewHolder(val binding: SectionComponentArticlegroupBinding) :
            BindingViewHolder<Sections.Section.Articlegroupset.ArticleGroup>(binding) {

            /**
             * Set once per holder rather than per bind; the listener receives the holder and both
             * adapters instead of an item.
             */
            init {
                binding.tvGroupName.setOnClickListener(
                    ActionClickListener(this, 0, this@HomeListAdapter, this@ArticleGroupAdapter)
                )
            }

            /**
             * Fills three fixed rows from articleList: rows past its size are made INVISIBLE,
             * keeping their space in the layout, and a null list leaves all three rows as a
             * previous bind left them. With two articles, rows 0 and 1 show text and time and row
             * 2 is hidden.
             */
            override fun bind(item: Sections.Section.Articlegroupset.ArticleGroup) {
                binding.tvGroupName.text = item.groupName
                val textList = listOf(binding.tvArticle1, binding.tvArticle2, binding.tvArticle3)
                val timeList = listOf(binding.tvCreatedAt1, binding.tvCreatedAt2, binding.tvCreatedAt3)
                val articleList = item.articleList
                if (articleList != null) {
                    for (i in 0 until 3) {
                        if (articleList.size <= i) {
                            textList[i].visibility = View.INVISIBLE
                            timeList[i].visibility = View.INVISIBLE
                        } else {
                            textList[i].visibility = View.VISIBLE
                            timeList[i].visibility = View.VISIBLE
                            // Each shown row's parent LinearLayout gets a new listener built from
                            // the whole list and the row index i.
                            textList[i].text = articleList[i].textSpanned
                            timeList[i].text = articleList[i].getShortTime(binding.root.context)
                            (textList[i].parent as LinearLayout).setOnClickListener(
                                ArticleGroupClickListener(this@HomeListAdapter, this@ArticleGroupAdapter, this, articleList, i)
                            )
                        }
                    }
                }
            }
        }
    }

    // Row hosting a snapping horizontal list of article groups; its VisibleRangeListener callbacks
    // schedule and cancel one impression per group under key plus index.
    inner class ArticleGroupsetViewHolder(val binding: SectionComponentArticlegroupMiddleContainerBinding) :
        BindingViewHolder<HomeListItem.ArticleGroupItem>(binding),
        VisibleRangeScrollListener.VisibleRangeListener {

        var key: String? = null
        /**
         * Lazy read of the layout manager the inflated RecyclerView already carries;
         * scrollListener below is built during construction and so resolves it at once, and the
         * cast fails if there is none or it is another kind.
         */
        val layoutManager: LinearLayoutManager by lazy { binding.rvArticleGroup.layoutManager as LinearLayoutManager }
        val articleGroupAdapter = ArticleGroupAdapter()
        val scrollListener = VisibleRangeScrollListener(layoutManager, this)

        init {
            binding.rvArticleGroup.run {
                adapter = articleGroupAdapter
                // setHasFixedSize tells the RecyclerView its own size doesn't depend on adapter
                // contents, so content changes skip relaying out its bounds.
                setHasFixedSize(true)
                itemAnimator = null
                // The snap helper is attached once per holder and stays across binds.
                RecyclerPagerSnapHelper().attachToRecyclerView(this)
            }
        }

        /**
         * Top and bottom callbacks do the same thing: schedule a one-second impression for the
         * group at position, keyed like "grp3" for key "grp" and position 3. The key is read when
         * the task runs, and a null key then logs nothing.
         */
        override fun onTopItemAppeared(position: Int) {
            scheduleDelayed(
                this@HomeListAdapter,
                "$key$position",
                Runnable { logListItemImpression(this@HomeListAdapter, key ?: return@Runnable, position) }
            )
        }

        override fun onBottomItemAppeared(position: Int) {
            scheduleDelayed(this@HomeListAdapter, "$key$position", Runnable { logListItemImpression(this@HomeListAdapter, key ?: return@Runnable, position) })
        }

        /**
         * Leaving the visible range before the second is up cancels that group's impression.
         */
        override fun onTopItemRemoved(position: Int) {
            cancelKey("$key$position")
        }

        override fun onBottomItemRemoved(position: Int) {
            cancelKey("$key$position")
        }

        /**
         * Every bind re-registers the scroll listener, removing it first so it is never added
         * twice, and submits groups only when the list differs by equals, so an unchanged rebind
         * leaves the inner list as it was.
         */
        override fun bind(item: HomeListItem.ArticleGroupItem) {
            val itemKey = item.key
            key = itemKey
            binding.rvArticleGroup.run {
                removeOnScrollListener(scrollListener)
                addOnScrollListener(scrollListener)
            }
            articleGroupAdapter.run {
                keyPrefix = itemKey
                if (currentList != item.articleGroups) {
                    submitList(item.articleGroups)
                }
            }
        }
    }

    // Article row whose shape depends on its place in a stacked group of rows.
    inner class ArticleViewHolder(val binding: SectionComponentArticleBinding) :
        BindingViewHolder<HomeListItem.ArticleItem>(binding) {

        init {
            binding.articleContainer.setOnClickListener(ClickDispatchListener(4, this, this@HomeListAdapter))
        }

        override fun bind(item: HomeListItem.ArticleItem) {
            binding.run {
                val data = item.article
                tvBody.text = data.textSpanned
                tvCreatedAt.text = data.getShortTime(binding.root.context)
                tvCommentCount.text = data.commentCount.toString()
                tvVoteCount.text = data.posvote.toString()
                // Background and ripple foreground are both picked by positionInList, so each of
                // the four places in a group gets its own matching pair of drawables.
                root.setBackgroundResource(when (item.positionInList) {
                    PositionInList.TOP -> R.drawable.bg_top_round_16dp_border_bgborder_solid_bgcard
                    PositionInList.MIDDLE -> R.drawable.bg_middle_border_bgborder_solid_bgcard
                    PositionInList.BOTTOM -> R.drawable.bg_bottom_round_16dp_border_bgborder_solid_bgcard
                    PositionInList.ONE_AND_ONLY -> R.drawable.bg_round_16dp_border_bgborder_solid_bgcard
                })
                root.foreground = ContextCompat.getDrawable(activity, when (item.positionInList) {
                    PositionInList.TOP -> R.drawable.fg_ripple_top_round_16dp
                    PositionInList.MIDDLE -> R.drawable.fg_ripple
                    PositionInList.BOTTOM -> R.drawable.fg_ripple_bottom_round_16dp
                    PositionInList.ONE_AND_ONLY -> R.drawable.fg_ripple_round_16dp
                })
                // Only a BOTTOM row hides its divider; TOP, MIDDLE and ONE_AND_ONLY rows keep it
                // visible.
                vDivider.visibility = if (item.positionInList == PositionInList.BOTTOM) View.GONE else View.VISIBLE
            }
        }
    }

    // Board row in a stacked group, opening the board's article list when tapped.
    inner class BoardViewHolder(val binding: SectionComponentBoardBinding) :
        BindingViewHolder<HomeListItem.BoardItem>(binding) {

        init {
            // The item is read at click time from the holder's current binding position, so a
            // holder with no position or a non-board item ignores the click; otherwise the board's
            // article list opens and the click is logged with the item key and item.position.
            binding.boardContainer.setOnClickListener(
                View.OnClickListener { (bindingPositionOrNull?.let { getItem(it) } as? HomeListItem.BoardItem)?.let { BoardArticleListActivity.Starter.start(activity, it.board.id); logListItemClick(this@HomeListAdapter, it.key, it.position) } }
            )
        }

        override fun bind(item: HomeListItem.BoardItem) {
            item.board.run {
                binding.tvBoardName.text = shortNameSpanned
                binding.tvBoardText.text = textSpanned
                binding.ivNew.visibility = if (isNew) View.VISIBLE else View.GONE
                binding.root.setBackgroundResource(when (item.positionInList) {
                    PositionInList.TOP -> R.drawable.bg_top_round_16dp_border_bgborder_solid_bgcard
                    PositionInList.MIDDLE -> R.drawable.bg_middle_border_bgborder_solid_bgcard
                    PositionInList.BOTTOM -> R.drawable.bg_bottom_round_16dp_border_bgborder_solid_bgcard
                    PositionInList.ONE_AND_ONLY -> R.drawable.bg_round_16dp_border_bgborder_solid_bgcard
                })
                binding.root.foreground = ContextCompat.getDrawable(activity, when (item.positionInList) {
                    PositionInList.TOP -> R.drawable.fg_ripple_top_round_16dp
                    PositionInList.MIDDLE -> R.drawable.fg_ripple
                    PositionInList.BOTTOM -> R.drawable.fg_ripple_bottom_round_16dp
                    PositionInList.ONE_AND_ONLY -> R.drawable.fg_ripple_round_16dp
                })
                // Top padding shows only on a group's first row (TOP or ONE_AND_ONLY) and bottom
                // padding only on its last (BOTTOM or ONE_AND_ONLY); a MIDDLE row gets neither.
                binding.vTopPadding.visibility = if (item.positionInList == PositionInList.TOP ||
                    item.positionInList == PositionInList.ONE_AND_ONLY) View.VISIBLE else View.GONE
                binding.vBottomPadding.visibility = if (item.positionInList == PositionInList.BOTTOM ||
                    item.positionInList == PositionInList.ONE_AND_ONLY) View.VISIBLE else View.GONE
            }
        }
    }

    // Static row with one button whose listener is set once at creation.
    inner class SetHomeButtonViewHolder(binding: ButtonSetHomeBinding) : StaticViewHolder(binding) {
        init {
            binding.tvSetHomeScreen.setOnClickListener(ViewClickListener(this@HomeListAdapter, 7))
        }
    }

    // Nested adapter for the daily-card strip; the key function returns the card itself, so cards
    // are matched by their own equality.
    inner class DailyCardAdapter : BaseListAdapter<Home.DailyCards.DailyCard>(
        { card: Home.DailyCards.DailyCard -> card },
        null
    ) {

        // Every card uses the one DAILY_CARD ordinal view type, so onCreateViewHolder ignores
        // viewType.
        override fun getItemViewType(position: Int): Int {
            return HomeListItem.ViewType.DAILY_CARD.ordinal
        }

        // Same lookup-and-throw pattern; tvGuideline1 and tvGuideline2 must exist but are not
        // passed to the binding.
        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.list_item_daily_card, viewGroup, false)
            val layout = view as ConstraintLayout
            var id = R.id.ivDot1
            run {
                val ivDot1 = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
                id = R.id.ivDot2
                val ivDot2 = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
                id = R.id.llTvContainer1
                val llTvContainer1 = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
                id = R.id.llTvContainer2
                val llTvContainer2 = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
                id = R.id.tvBody1
                val tvBody1 = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                id = R.id.tvBody2
                val tvBody2 = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                id = R.id.tvButton1
                val tvButton1 = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                id = R.id.tvButton2
                val tvButton2 = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                id = R.id.tvButton3
                val tvButton3 = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                id = R.id.tvGuideline1
                ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                id = R.id.tvGuideline2
                ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                id = R.id.tvSingleHaksik
                val tvSingleHaksik = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                id = R.id.tvSubTitle
                val tvSubTitle = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                id = R.id.tvTime1
                val tvTime1 = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                id = R.id.tvTime2
                val tvTime2 = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                id = R.id.tvTitle
                val tvTitle = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                return DailyCardItemViewHolder(
                    ListItemDailyCardBinding(
                        layout, ivDot1, ivDot2, llTvContainer1, llTvContainer2, tvBody1, tvBody2,
                        tvButton1, tvButton2, tvButton3, tvSingleHaksik, tvSubTitle, tvTime1, tvTime2, tvTitle
                    )
                )
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        // Card holder; the lists below group paired views so the bind loops can address them by
        // index.
        inner class DailyCardItemViewHolder(val binding: ListItemDailyCardBinding) :
            BindingViewHolder<Home.DailyCards.DailyCard>(binding) {
            /**
             * Index i of bodyViews, timeViews, textContainers and dotViews belongs to text row i;
             * the three buttonViews are separate slots.
             */
            val bodyViews: List<TextView> = listOf(binding.tvBody1, binding.tvBody2)
            val timeViews: List<TextView> = listOf(binding.tvTime1, binding.tvTime2)
            val buttonViews: List<TextView> = listOf(binding.tvButton1, binding.tvButton2, binding.tvButton3)
            val textContainers: List<LinearLayout> = listOf(binding.llTvContainer1, binding.llTvContainer2)
            val dotViews: List<ImageView> = listOf(binding.ivDot1, binding.ivDot2)

            /**
             * Binds title, subtitle, background and whole-card click by card type, then up to two
             * text rows, then up to three buttons whose look and listener depend on both card type
             * and button label.
             */
            override fun bind(item: Home.DailyCards.DailyCard) {
                val adapter = this@HomeListAdapter
                val root = binding.root
                // Cleared first because the holder is reused and only some card types set a root
                // listener below; otherwise a recycled holder would keep an earlier card's click.
                root.setOnClickListener(null)
                binding.tvTitle.text = item.title
                binding.tvSubTitle.text = item.subTitle
                val isHaksik = item.type == DailyCardType.HAKSIK
                // A type matched by none of these branches keeps the background of whatever card
                // the holder showed before.
                when (item.type) {
                    DailyCardType.TODO,
                    DailyCardType.TODAY_TODO,
                    DailyCardType.SUBJECT -> {
                        root.setBackgroundResource(R.drawable.bg_round_16dp_border_gray200_solid_gray0)
                    }
                    DailyCardType.TOMORROW_SUBJECT,
                    DailyCardType.TODAY_SUBJECT -> {
                        root.setBackgroundResource(R.drawable.bg_round_16dp_border_gray200_solid_gray0)
                        root.setOnClickListener(TodoCreateClickListener(adapter, item, this, 0))
                    }
                    DailyCardType.SCHEDULE,
                    DailyCardType.SCHOOL_NOTICE -> {
                        root.setBackgroundResource(R.drawable.bg_round_16dp_border_cyan200_solid_cyan100)
                    }
                    DailyCardType.NOTICE -> {
                        root.setBackgroundResource(R.drawable.bg_round_16dp_border_red200_solid_red100)
                    }
                    DailyCardType.HAKSIK -> {
                        root.setBackgroundResource(R.drawable.bg_round_16dp_border_gray200_solid_gray0)
                        root.setOnClickListener(MixedActionClickListener(adapter, 0, item, this))
                    }
                    else -> {
                    }
                }
                // Worked numbers for itemCount: three texts with buttons give 2; three texts and
                // no buttons give 3, of which the loop below shows two; one text gives 1; none
                // gives 0.
                val buttonList = item.buttonList
                val textList = item.textList
                // With buttons present at most two text rows fit.
                val itemCount = minOf(textList.size, if (buttonList.isNotEmpty() && textList.size > 2) 2 else textList.size)
                // Reset on every bind; only the single-row case below turns it back on.
                binding.tvSingleHaksik.visibility = View.GONE
                // Walks both text slots; slot i shows row i when i < itemCount and is hidden
                // otherwise, so itemCount 0 hides both.
                for (i in 0 until 2) {
                    if (i < itemCount) {
                        textContainers[i].visibility = View.VISIBLE
                        bodyViews[i].text = TextPatterns.format(textList[i].middleText)
                        // For this type rows show a dot instead of a time, and with exactly one
                        // row the row container is hidden and the text goes into tvSingleHaksik
                        // instead.
                        if (isHaksik) {
                            timeViews[i].visibility = View.GONE
                            dotViews[i].visibility = View.VISIBLE
                            if (itemCount == 1) {
                                textContainers[i].visibility = View.GONE
                                binding.tvSingleHaksik.visibility = View.VISIBLE
                                binding.tvSingleHaksik.text = TextPatterns.format(textList[i].middleText)
                            } else {
                                dotViews[i].visibility = View.VISIBLE
                            }
                        } else {
                            // Other types show leftText in the time view and hide the dot.
                            timeViews[i].visibility = View.VISIBLE
                            dotViews[i].visibility = View.GONE
                            timeViews[i].text = textList[i].leftText
                        }
                    } else {
                        textContainers[i].visibility = View.GONE
                    }
                }
                // Buttons fill the slots from the end; leading slots stay hidden.
                var buttonIndex = 0
                for (i in 0..2) {
                    // hiddenCount is 3 minus the button count: one button leaves slots 0 and 1
                    // GONE and puts buttonList[0] in slot 2, two buttons fill slots 1 and 2, none
                    // hides all three.
                    val hiddenCount = 3 - buttonList.size
                    if (i < hiddenCount) {
                        buttonViews[i].visibility = View.GONE
                    } else {
                        buttonViews[i].visibility = View.VISIBLE
                        // buttonIndex counts only shown slots, so the first shown slot takes
                        // buttonList[0] whatever its own index is.
                        buttonViews[i].text = TextPatterns.format(buttonList[buttonIndex].first)
                        val pair = buttonList[buttonIndex]
                        val first = pair.first
                        val second = pair.second
                        buttonIndex++
                        val button = buttonViews[i]
                        // Colour, icon and listener depend on card type and label; each pair's
                        // second value goes to the listener for the types that use it.
                        when (item.type) {
                            DailyCardType.TODO -> {
                                // Labels are compared with localized string resources, so a button
                                // whose text matches none of them keeps the colour, icon and
                                // listener from an earlier bind of this holder.
                                when (first) {
                                    activity.getString(R.string.daily_todo_done) -> {
                                        button.setTextColor(button.context.getColor(R.color.red600))
                                        button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icn_s_check_on_red600, 0, 0, 0)
                                        button.setOnClickListener(DailyCardActionClickListener(adapter, item, this, second, 0))
                                    }
                                    activity.getString(R.string.daily_todo_see_all) -> {
                                        button.setTextColor(button.context.getColor(R.color.gray600))
                                        button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icn_s_todo_gray500, 0, 0, 0)
                                        button.setOnClickListener(ActionClickListener(adapter, item, this))
                                    }
                                }
                            }
                            DailyCardType.TODAY_TODO -> {
                                when (first) {
                                    activity.getString(R.string.daily_todo_add) -> {
                                        button.setTextColor(button.context.getColor(R.color.gray600))
                                        button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icn_s_add_gray500, 0, 0, 0)
                                        button.setOnClickListener(TodoCreateClickListener(adapter, item, this, 1))
                                    }
                                    activity.getString(R.string.daily_todo_see_all) -> {
                                        button.setTextColor(button.context.getColor(R.color.gray600))
                                        button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icn_s_todo_gray500, 0, 0, 0)
                                        button.setOnClickListener(CardMenuClickListener(adapter, 0, item, this))
                                    }
                                }
                            }
                            DailyCardType.SUBJECT -> {
                                when (first) {
                                    activity.getString(R.string.lecture_talk) -> {
                                        button.setTextColor(button.context.getColor(R.color.red600))
                                        button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icn_s_chat_red600, 0, 0, 0)
                                        button.setOnClickListener(ClickRouter2(4, adapter, second))
                                    }
                                    activity.getString(R.string.memo) -> {
                                        button.setTextColor(button.context.getColor(R.color.gray600))
                                        button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                                        button.setOnClickListener(MemoCreateClickListener(adapter, second, item, this))
                                    }
                                    activity.getString(R.string.daily_subject_syllabus) -> {
                                        button.setTextColor(button.context.getColor(R.color.gray600))
                                        button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                                        button.setOnClickListener(DailyCardActionClickListener(adapter, second, item, this))
                                    }
                                }
                            }
                            // For the link-style types the root gets the same listener as the
                            // button; with several buttons the root ends up with the last slot's
                            // listener.
                            DailyCardType.SCHEDULE -> {
                                button.setTextColor(button.context.getColor(R.color.gray600))
                                button.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_s_arrow_mini_right_gray500, 0)
                                val listener = DailyCardLinkClickListener(adapter, second, item, this)
                                button.setOnClickListener(listener)
                                root.setOnClickListener(listener)
                            }
                            DailyCardType.SCHOOL_NOTICE -> {
                                button.setTextColor(button.context.getColor(R.color.gray600))
                                button.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_s_arrow_mini_right_gray500, 0)
                                val listener = DailyCardLinkClickListener(adapter, second, item, this)
                                button.setOnClickListener(listener)
                                root.setOnClickListener(listener)
                            }
                            DailyCardType.NOTICE -> {
                                button.setTextColor(button.context.getColor(R.color.gray600))
                                button.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_s_arrow_mini_right_gray500, 0)
                                // NOTICE uses DispatchClickListener with the card, the adapter and
                                // this holder, again set on both the button and the root.
                                val listener = DispatchClickListener(item, 3, adapter, this)
                                button.setOnClickListener(listener)
                                root.setOnClickListener(listener)
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
        }
    }

    // Row holding the horizontal daily-card strip; it schedules one task per visible card under
    // keys such as "dailycard0" and "dailycard1" and also watches userFlow.
    inner class DailyCardViewHolder(val binding: SectionComponentDailycardContainerBinding) :
        BindingViewHolder<HomeListItem.DailyCardItem>(binding), VisibleRangeScrollListener.VisibleRangeListener {

        val linearLayoutManager: LinearLayoutManager by lazy { binding.rvDailyCard.layoutManager as LinearLayoutManager }
        val dailyCardAdapter = DailyCardAdapter()
        /**
         * Fixed prefix for this holder's task keys, unlike the other sections, which use their
         * item key.
         */
        val key = "dailycard"

        init {
            binding.rvDailyCard.run {
                adapter = dailyCardAdapter
                itemAnimator = null
                RecyclerPagerSnapHelper().attachToRecyclerView(this)
                // The range listener is added once here, while the slide and article-group rows
                // remove and re-add theirs during bind.
                addOnScrollListener(VisibleRangeScrollListener(linearLayoutManager, this@DailyCardViewHolder))
            }
            // doOnAttach runs once, on first attach, or at once if the root is already attached.
            // The collection lives in the view tree's lifecycleScope, not in this holder, so it
            // ends only with that lifecycle. Every userFlow emission after the current value
            // empties the cards. Because
            // currentList is then empty, the next onBindView sees a difference and submits
            // item.cards again.
            binding.root.doOnAttach { view ->
                view.findViewTreeLifecycleOwner()?.let { owner ->
                    owner.lifecycleScope.launch {
                        userFlow.drop(1).collect {
                            dailyCardAdapter.submitList(listOf())
                        }
                    }
                }
            }
            // DailyCardAttachListener receives the root, this holder and the adapter, and stays
            // registered for the holder's lifetime.
            binding.root.addOnAttachStateChangeListener(DailyCardAttachListener(binding.root, this, this@HomeListAdapter))
        }

        /**
         * A card that comes into range gets a DailyCardRemoveRunnable one second later; an index
         * beyond the current cards schedules nothing.
         */
        override fun onTopItemAppeared(position: Int) {
            dailyCardAdapter.currentList.getOrNull(position)?.let { scheduleDelayed(this@HomeListAdapter, "$key$position", DailyCardRemoveRunnable(this@HomeListAdapter, it, position, this)) }
        }

        override fun onBottomItemAppeared(position: Int) {
            dailyCardAdapter.currentList.getOrNull(position)?.let { scheduleDelayed(this@HomeListAdapter, "$key$position", DailyCardRemoveRunnable(this@HomeListAdapter, it, position, this)) }
        }

        /**
         * Leaving the visible range within that second cancels the card's task.
         */
        override fun onTopItemRemoved(position: Int) {
            cancelKey("$key$position")
        }

        override fun onBottomItemRemoved(position: Int) {
            cancelKey("$key$position")
        }

        /**
         * Submits only when the card list differs by equals, so an unchanged rebind leaves the
         * strip untouched.
         */
        override fun bind(item: HomeListItem.DailyCardItem) {
            if (dailyCardAdapter.currentList != item.cards) {
                dailyCardAdapter.submitList(item.cards)
            }
        }
    }

    // Section header with a see-more action; the listener is created once per holder.
    inner class TopSeeMoreViewHolder(val binding: SectionComponentTopSeeMoreBinding) :
        BindingViewHolder<HomeListItem.SectionWithLinkItem>(binding) {

        init {
            binding.root.setOnClickListener(ClickRouter2(5, this, this@HomeListAdapter))
        }

        override fun bind(item: HomeListItem.SectionWithLinkItem) {
            binding.tvTitle.text = item.title
        }
    }

    // Plain section title row; its impressions are tracked by position in scheduleItemsAt.
    inner class TopViewHolder(val binding: SectionComponentTopBinding) :
        BindingViewHolder<HomeListItem.SectionTitleItem>(binding) {

        override fun bind(item: HomeListItem.SectionTitleItem) {
            binding.tvTop.text = item.title
        }
    }

    // Row with a ViewPager2 of cards and a TabLayout indicator; it logs ad impressions on page
    // changes, schedules a page impression under the section key and restores its page from
    // viewPagerStates.
    inner class HorizontalCardsetViewHolder(val binding: SectionComponentCardsetBinding) :
        BindingViewHolder<HomeListItem.CardSetItem>(binding) {
        var key: String? = null
        /**
         * Kept so the previous mediator can be detached before a new one is attached for a new
         * pager adapter.
         */
        private var tabMediator: TabLayoutMediator? = null

        init {
            binding.vpCardSet.run {
                // Adds a 16dp gap between pages while swiping.
                setPageTransformer(MarginPageTransformer(UnitUtils.dpToPx(16)))
                // Keeps one page on each side of the current one built.
                offscreenPageLimit = 1
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    // Runs on every page change, including the one setCurrentItem causes in bind.
                    override fun onPageSelected(position: Int) {
                        // The card comes from the pager's own adapter, the same list its pages
                        // were built from.
                        val card = (binding.vpCardSet.adapter as CardsetPagerAdapter).cards[position]
                        val adIdentifier = card.adIdentifier
                        // The ad format is the text after the last '/' of the file URL, so
                        // "a/b/banner.png" gives "banner.png"; with no attachment it is null.
                        val fileName = card.attach?.fileUrl?.split("/")?.last()
                        if (!adIdentifier.isNullOrEmpty()) {
                            onAdLoaded(this@HomeListAdapter, "android-everytime-$adIdentifier", fileName)
                        }
                        // Replacing the pending task means only the page selected last gets its
                        // one-second task; two quick swipes schedule only the second page.
                        cancelKey(key)
                        scheduleDelayed(
                            this@HomeListAdapter,
                            key,
                            HomeAdapterTask(this@HomeListAdapter, this@HorizontalCardsetViewHolder, position, 1)
                        )
                    }
                })
            }
        }

        override fun bind(item: HomeListItem.CardSetItem) {
            key = item.key
            val pager = binding.vpCardSet
            val oldAdapter = pager.adapter as CardsetPagerAdapter?
            val newCards = item.cards
            // A new pager adapter and mediator are built only when the card list differs by
            // equals; otherwise the current pages stay.
            if (oldAdapter == null || oldAdapter.cards != newCards) {
                // The click callback logs an ad click, with the file name as format, only for
                // cards carrying an ad identifier.
                val newAdapter = CardsetPagerAdapter({ card: Sections.Section.Cardset.Card ->
                    if (!card.adIdentifier.isNullOrEmpty()) {
                        logAdClick(this@HomeListAdapter, card.attach?.fileUrl?.split("/")?.last())
                    }
                }, newCards)
                // The old mediator is detached before the adapter is swapped, and a new one links
                // the tabs to the new adapter; its empty tab configurator leaves tabs without
                // text.
                tabMediator?.detach()
                pager.adapter = newAdapter
                tabMediator = TabLayoutMediator(binding.tlCardSet, pager) { _, _ -> }.also { it.attach() }
            }
            // Without a position nothing is restored; otherwise the saved page for this position,
            // or 0, is shown without animation.
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                val currentItem = viewPagerStates[bindingAdapterPosition] ?: 0
                // ViewPager2 calls onPageSelected only when the page actually changes, so when the
                // pager already shows the target page this branch logs the ad impression itself.
                // Saved 2 with the pager on 0 lets setCurrentItem fire onPageSelected(2); nothing
                // saved with the pager on 0 logs here for card 0.
                if (pager.currentItem == currentItem) {
                    val card = newCards[currentItem]
                    val adIdentifier = card.adIdentifier
                    val fileName = card.attach?.fileUrl?.split("/")?.last()
                    if (!adIdentifier.isNullOrEmpty()) {
                        onAdLoaded(this@HomeListAdapter, "android-everytime-$adIdentifier", fileName)
                    }
                }
                pager.setCurrentItem(currentItem, false)
            }
        }
    }

    // Lecture row with a five-star rating, title and body text.
    inner class LectureViewHolder(val binding: SectionComponentLectureBinding) :
        BindingViewHolder<HomeListItem.LectureItem>(binding) {
        val starViews: List<ImageView> = listOf(
            binding.ivStar1, binding.ivStar2, binding.ivStar3, binding.ivStar4, binding.ivStar5
        )

        init {
            binding.root.setOnClickListener(app.ui.click.ActionClickListener(5, this, this@HomeListAdapter))
        }

        override fun bind(item: HomeListItem.LectureItem) {
            val lecture = item.lecture
            for (i in 0 until 5) {
                // Star i is filled while rate is above i: rate 3 fills stars 1 to 3 and leaves 4
                // and 5 grey, and rate 0 leaves all five grey.
                if (lecture.rate > i) {
                    starViews[i].setImageResource(R.drawable.icn_e_rating_star_yellow700)
                } else {
                    starViews[i].setImageResource(R.drawable.icn_e_rating_star_gray400)
                }
            }
            val professor = lecture.professor
            // The title is the name followed by " : " and the professor when one is given;
            // toString turns the result into a plain String.
            binding.tvLectureTitle.text = StringBuilder().append(lecture.nameSpanned)
                .append(if (!professor.isNullOrEmpty()) " : " + lecture.professorSpanned else "")
                .toString()
            binding.tvLectureBody.text = lecture.textSpanned
        }
    }

    // Nested adapter for the school link row; links are compared with ==.
    inner class LinkAdapter : SimpleBindingListAdapter<Home.Links.Link>(
        { oldItem: Home.Links.Link, newItem: Home.Links.Link -> oldItem == newItem }
    ) {
        override fun createViewHolder(parent: ViewGroup): BindingViewHolder<Home.Links.Link> {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.section_component_link, parent, false)
            var id = R.id.ivIcon
            run {
                val ivIcon = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
                val layout = view as LinearLayout
                id = R.id.tvTitle
                val tvTitle = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                return LinkViewHolder(SectionComponentLinkBinding(layout, ivIcon, tvTitle))
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        inner class LinkViewHolder(val binding: SectionComponentLinkBinding) :
            BindingViewHolder<Home.Links.Link>(binding) {

            init {
                binding.root.setOnClickListener(ClickRouter(5, this, this@HomeListAdapter))
            }

            override fun bind(item: Home.Links.Link) {
                item.run {
                    binding.tvTitle.text = name
                    // Types 0 to 5 and 7 each pick an icon; 6 or any other value falls back to the
                    // icon used for 0.
                    when (type) {
                        0 -> binding.ivIcon.setImageResource(R.drawable.icn_home_web)
                        1 -> binding.ivIcon.setImageResource(R.drawable.icn_home_home)
                        2 -> binding.ivIcon.setImageResource(R.drawable.icn_home_news)
                        3 -> binding.ivIcon.setImageResource(R.drawable.icn_home_calendar)
                        4 -> binding.ivIcon.setImageResource(R.drawable.icn_home_library)
                        5 -> binding.ivIcon.setImageResource(R.drawable.icn_home_bus)
                        7 -> binding.ivIcon.setImageResource(R.drawable.icn_home_eclass)
                        else -> binding.ivIcon.setImageResource(R.drawable.icn_home_web)
                    }
                }
            }
        }
    }

    // Row hosting the link list; it holds one LinkAdapter for its lifetime.
    inner class LinkListViewHolder(binding: SectionComponentSchoolLinkContainerBinding) :
        BindingViewHolder<HomeListItem.LinkListItem>(binding) {
        val linkAdapter = LinkAdapter()

        init {
            binding.rvLink.run {
                adapter = linkAdapter
                setHasFixedSize(true)
                itemAnimator = null
            }
        }

        /**
         * Submits only when the links differ by equals.
         */
        override fun bind(item: HomeListItem.LinkListItem) {
            if (linkAdapter.currentList != item.links) {
                linkAdapter.submitList(item.links)
            }
        }
    }

    // Shared by both margin heights; the binding only has a root.
    inner class MarginViewHolder(binding: ViewBinding) : StaticViewHolder(binding)

    // Nested adapter for one slideset; slides are keyed by the pair of articleId and url.
    inner class SlidesetAdapter : BaseListAdapter<Sections.Section.Slideset.Slide>(
        { slide: Sections.Section.Slideset.Slide -> slide.articleId to slide.url },
        null
    ) {
        // Set to the section key by SlidesetViewHolder.bind before each submission.
        var keyPrefix: String? = null

        // Same lookup-and-throw pattern; clContainer must exist but is not passed on, and the card
        // root fills both root and cvSlide.
        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.section_component_slideset_item, viewGroup, false)
            var id = R.id.clContainer
            run {
                ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
                val card = view as MaterialCardView
                id = R.id.flowInfo
                val flowInfo = ViewBindings.findChildViewById<Flow>(view, id) ?: return@run
                id = R.id.ivThumbnail
                val ivThumbnail = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
                id = R.id.tvBadge
                val tvBadge = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                id = R.id.tvBody
                val tvBody = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                id = R.id.tvCommentCount
                val tvCommentCount = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                id = R.id.tvVoteCount
                val tvVoteCount = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                return SlideViewHolder(
                    SectionComponentSlidesetItemBinding(
                        card, card, flowInfo, ivThumbnail, tvBadge, tvBody, tvCommentCount, tvVoteCount
                    )
                )
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        // One slide card with thumbnail, text, counts and badge.
        inner class SlideViewHolder(val binding: SectionComponentSlidesetItemBinding) :
            BindingViewHolder<Sections.Section.Slideset.Slide>(binding) {

            init {
                // Logs an ad impression whenever an ad slide gets attached.
                val attachListener = object : View.OnAttachStateChangeListener {
                    // Runs on every attach to the window, so a slide scrolled away and back logs
                    // its ad impression again.
                    override fun onViewAttachedToWindow(v: View) {
                        // Reads the slide at the holder's current position at attach time; no
                        // position or no item means no log.
                        val position = bindingPositionOrNull
                        if (position != null) {
                            val slide = getItem(position) as Sections.Section.Slideset.Slide?
                            if (slide != null) {
                                val adIdentifier = slide.adIdentifier
                                if (!adIdentifier.isNullOrEmpty()) {
                                    val tag = "android-everytime-" + slide.adIdentifier
                                    // The format is the file URL's last segment: "a/b/slide.jpg"
                                    // gives "slide.jpg", and a URL with no '/' is used whole.
                                    val fileName = slide.attach.fileUrl.split("/").last()
                                    onAdLoaded(this@HomeListAdapter, tag, fileName)
                                }
                            }
                        }
                    }

                    override fun onViewDetachedFromWindow(v: View) {}
                }
                binding.root.removeOnAttachStateChangeListener(attachListener)
                binding.root.addOnAttachStateChangeListener(attachListener)
                // Click listener set once per holder, with the holder and both adapters.
                binding.cvSlide.setOnClickListener(
                    DispatchClickListener(this, 4, this@HomeListAdapter, this@SlidesetAdapter)
                )
            }

            /**
             * Fills the slide from its attachment and content, setting every visibility on each
             * bind so a reused holder shows nothing from its previous slide.
             */
            override fun bind(item: Sections.Section.Slideset.Slide) {
                item.run {
                    binding.run {
                        // Made visible on each bind; a real image is loaded only when
                        // attach.fileName exists and names an image file, and all other cases show
                        // the no-image icon.
                        ivThumbnail.visibility = View.VISIBLE
                        if (attach.fileName != null) {
                            if (AttachmentUtils.isImageFile(attach.fileName)) {
                                // DiskCacheStrategy.DATA caches the downloaded source data, and
                                // the placeholder shows until the load ends.
                                val options = Glide.with(activity).load(PictureUrl(attach.fileUrl))
                                options.placeholder(
                                    ResourcesCompat.getDrawable(activity.resources, R.drawable.icn_e_noimage, null)
                                ).diskCacheStrategy(DiskCacheStrategy.DATA).into(ivThumbnail)
                            } else {
                                ivThumbnail.setImageResource(R.drawable.icn_e_noimage)
                            }
                        } else {
                            ivThumbnail.setImageResource(R.drawable.icn_e_noimage)
                        }
                        tvBody.text = content.textSpanned
                        // The vote count shows only when the comment count exists too: comments
                        // without votes shows comments only, and no comment count hides both.
                        val existCommentCount = content.existCommentCount()
                        if (existCommentCount) {
                            tvCommentCount.text = content.commentCount.toString()
                            val existPosvote = content.existPosvote()
                            if (existPosvote) {
                                tvVoteCount.text = content.posvote.toString()
                            }
                            tvVoteCount.visibility = if (existPosvote) View.VISIBLE else View.GONE
                        } else {
                            tvVoteCount.visibility = View.GONE
                        }
                        tvCommentCount.visibility = if (existCommentCount) View.VISIBLE else View.GONE
                        // The badge shows only for a non-empty badge text.
                        val hasBadge = !content.badge.isNullOrEmpty()
                        if (hasBadge) {
                            tvBadge.text = content.badge
                        }
                        tvBadge.visibility = if (hasBadge) View.VISIBLE else View.GONE
                    }
                }
            }
        }
    }

    // Row hosting one slideset's horizontal list; its range callbacks schedule and cancel one task
    // per slide under key plus index.
    inner class SlidesetViewHolder(val binding: SectionComponentSlidesetBinding) :
        BindingViewHolder<HomeListItem.SlideSetItem>(binding), VisibleRangeScrollListener.VisibleRangeListener {
        var key: String? = null
        val linearLayoutManager: LinearLayoutManager by lazy { binding.rvSlideset.layoutManager as LinearLayoutManager }
        val slidesetAdapter = SlidesetAdapter()
        val scrollTracker = VisibleRangeScrollListener(linearLayoutManager, this)

        init {
            // recycleChildrenOnDetach returns this list's slide views to the pool when the list is
            // detached, so other slideset rows can reuse them.
            linearLayoutManager.recycleChildrenOnDetach = true
            binding.rvSlideset.run {
                adapter = slidesetAdapter
                setHasFixedSize(true)
                itemAnimator = null
                // Uses the adapter-wide viewPool instead of a pool of its own.
                setRecycledViewPool(viewPool)
            }
        }

        /**
         * Appearing at the top schedules HomeAdapterTask and at the bottom SlidesetRemoveRunnable,
         * both under key plus position, such as "s4".
         */
        override fun onTopItemAppeared(position: Int) {
            scheduleDelayed(this@HomeListAdapter, "$key$position", HomeAdapterTask(this@HomeListAdapter, this, position, 3))
        }

        override fun onBottomItemAppeared(position: Int) {
            scheduleDelayed(this@HomeListAdapter, "$key$position", SlidesetRemoveRunnable(this@HomeListAdapter, this, position))
        }

        /**
         * Leaving the range before the second is up cancels the slide's task.
         */
        override fun onTopItemRemoved(position: Int) {
            cancelKey("$key$position")
        }

        override fun onBottomItemRemoved(position: Int) {
            cancelKey("$key$position")
        }

        /**
         * key is updated on every bind, but the scroll listener, scroll position and slides are
         * reset only when the slides differ by equals, so an unchanged rebind keeps the user's
         * scroll position.
         */
        override fun bind(item: HomeListItem.SlideSetItem) {
            key = item.key
            if (slidesetAdapter.currentList != item.slides) {
                binding.rvSlideset.run {
                    removeOnScrollListener(scrollTracker)
                    addOnScrollListener(scrollTracker)
                }
                // Scrolls to the start before the new slides arrive, so a reused holder doesn't
                // open partway through another section's slides.
                linearLayoutManager.scrollToPosition(0)
                slidesetAdapter.run {
                    keyPrefix = key
                    submitList(item.slides)
                }
            }
        }
    }

    // Small card row showing an optional profile, thumbnail, button, title, body, board name and
    // counts.
    inner class CardViewHolder(val binding: SectionComponentVerticalCardSmallBinding) :
        BindingViewHolder<HomeListItem.SmallCardItem>(binding) {

        init {
            binding.root.setOnClickListener(app.ui.click.ActionClickListener(6, this, this@HomeListAdapter))
        }

        override fun bind(item: HomeListItem.SmallCardItem) {
            val card = item.card
            val profile = card.profile
            // The profile block shows only with a profile; with none, its previous picture and
            // nickname stay set but hidden.
            binding.flowProfile.visibility = if (profile != null) View.VISIBLE else View.GONE
            if (profile != null) {
                Glide.with(binding.ivProfile.context)
                    .load(profile.picture)
                    .into(binding.ivProfile)
                binding.tvNickname.text = profile.nicknameSppaned
            }

            val attach = card.attach
            binding.ivThumbnail.run {
                if (attach != null) {
                    if (AttachmentUtils.isImageFile(attach.fileName)) {
                        // The no-image icon is set before the request, so a reused holder doesn't
                        // show an earlier card's picture while loading.
                        setImageResource(R.drawable.icn_e_noimage)
                        visibility = View.VISIBLE
                        val options = Glide.with(activity).load(PictureUrl(attach.fileUrl))
                        options.placeholder(
                            ResourcesCompat.getDrawable(activity.resources, R.drawable.icn_e_noimage, null)
                        ).diskCacheStrategy(DiskCacheStrategy.DATA).into(this)
                    } else {
                        visibility = View.GONE
                    }
                } else {
                    visibility = View.GONE
                }
            }

            // The button shows only when the card has one.
            val button = card.button
            binding.tvButton.visibility = if (button == null) View.GONE else View.VISIBLE
            if (button != null) {
                binding.tvButton.text = button.spannedText
            }

            val content = card.content
            // Title and board name each show only when non-null; the body is always set, to null
            // when there is no content.
            binding.tvTitle.visibility = if (content?.title != null) View.VISIBLE else View.GONE
            if (content?.title != null) {
                binding.tvTitle.text = content.titleSpanned
            }
            binding.tvBody.text = content?.textSpanned
            binding.tvBoardName.visibility = if (content?.boardName != null) View.VISIBLE else View.GONE
            if (content?.boardName != null) {
                binding.tvBoardName.text = content.boardNameSpanned
            }

            // Counts show only when content exists and has both counts; either one missing hides
            // both.
            val showCounts = content != null && content.existCommentCount() && content.existPosvote()
            binding.tvVoteCount.visibility = if (showCounts) View.VISIBLE else View.GONE
            binding.tvCommentCount.visibility = if (showCounts) View.VISIBLE else View.GONE
            if (content != null && showCounts) {
                binding.tvVoteCount.text = content.posvote.toString()
                binding.tvCommentCount.text = content.commentCount.toString()
            }

            // Every bind of an ad card logs an impression, so rebinding the same card logs again.
            val adIdentifier = card.adIdentifier
            if (!adIdentifier.isNullOrEmpty()) {
                val fileName = attach?.fileUrl?.split("/")?.last()
                onAdLoaded(this@HomeListAdapter, "android-everytime-$adIdentifier", fileName)
            }
        }
    }

    // Full-size card row; same fields as the small card plus creation time, badge and an info
    // line.
    inner class VerticalCardViewHolder(val binding: SectionComponentVerticalCardBinding) :
        BindingViewHolder<HomeListItem.CardItem>(binding) {

        init {
            binding.root.setOnClickListener(ClickRouter(6, this, this@HomeListAdapter))
        }

        override fun bind(item: HomeListItem.CardItem) {
            val card = item.card
            val profile = card.profile
            // With a profile: picture, nickname, relative creation time when present and badge
            // when present; without one the whole profile container is hidden.
            if (profile != null) {
                binding.llProfileContainer.visibility = View.VISIBLE
                Glide.with(activity).load(profile.picture).into(binding.ivProfile)
                binding.tvNickname.text = profile.nicknameSppaned
                val hasCreatedAt = profile.createdAt != null
                if (hasCreatedAt) {
                    binding.tvCreatedAt.text = TimeFormatter.formatRelativeTime(activity, profile.createdAt).toString()
                }
                binding.tvCreatedAt.visibility = if (hasCreatedAt) View.VISIBLE else View.GONE
                val hasBadge = profile.badge != null
                if (hasBadge) {
                    binding.tvAdBadge.text = profile.badge
                }
                binding.tvAdBadge.visibility = if (hasBadge) View.VISIBLE else View.GONE
            } else {
                binding.llProfileContainer.visibility = View.GONE
            }

            val attach = card.attach
            // The thumbnail group shows only for an attachment naming an image file, with the
            // no-image icon set first.
            if (attach != null) {
                if (AttachmentUtils.isImageFile(attach.fileName)) {
                    binding.ivThumbnail.setImageResource(R.drawable.icn_e_noimage)
                    binding.grThumbnail.visibility = View.VISIBLE
                    val options = Glide.with(activity).load(PictureUrl(attach.fileUrl))
                    options.placeholder(
                        ResourcesCompat.getDrawable(activity.resources, R.drawable.icn_e_noimage, null)
                    ).diskCacheStrategy(DiskCacheStrategy.DATA).into(binding.ivThumbnail)
                } else {
                    binding.grThumbnail.visibility = View.GONE
                }
            } else {
                binding.grThumbnail.visibility = View.GONE
            }

            val button = card.button
            binding.tvButton.visibility = if (button != null) View.VISIBLE else View.GONE
            if (button != null) {
                binding.tvButton.text = button.spannedText
            }

            val content = card.content
            binding.tvTitle.visibility = if (content?.title != null) View.VISIBLE else View.GONE
            if (content?.title != null) {
                binding.tvTitle.text = content.titleSpanned
            }
            binding.tvBody.text = content?.textSpanned
            binding.tvBoardName.visibility = if (content?.boardName != null) View.VISIBLE else View.GONE
            if (content?.boardName != null) {
                binding.tvBoardName.text = content.boardNameSpanned
            }

            val showCounts = content != null && content.existCommentCount() && content.existPosvote()
            binding.tvVoteCount.visibility = if (showCounts) View.VISIBLE else View.GONE
            binding.tvCommentCount.visibility = if (showCounts) View.VISIBLE else View.GONE
            if (content != null && showCounts) {
                binding.tvVoteCount.text = content.posvote.toString()
                binding.tvCommentCount.text = content.commentCount.toString()
            }
            // The info line shows when there is a board name or the counts are shown; with neither
            // it is hidden.
            binding.llArticleInfo.visibility =
                if (content?.boardName != null || showCounts) View.VISIBLE else View.GONE

            // As in the small card, each bind of an ad card logs one impression.
            val adIdentifier = card.adIdentifier
            if (!adIdentifier.isNullOrEmpty()) {
                val fileName = card.attach?.fileUrl?.split("/")?.last()
                onAdLoaded(this@HomeListAdapter, "android-everytime-$adIdentifier", fileName)
            }
        }
    }

    // Static helpers that take the adapter as outer; the holders and listener classes call them to
    // log analytics and schedule tasks.
    companion object {
        /**
         * Logs an ad impression for the home unit with format as the ad format, repeating source,
         * unit and format inside AdInfo, plus default Value and Currency and the dark-mode flag;
         * then asks adRepository to record tag, such as "android-everytime-abc" for identifier
         * "abc".
         */
        @JvmStatic
        fun onAdLoaded(
            outer: HomeListAdapter,
            tag: String,
            format: String?,
        ) {
            outer.analyticsUtils.logEvent(
                AdEvent.AdImpressionEvent.AD_IMPRESSION,
                EverytimeFAParam.AdSource(EverytimeFAParam.AdSource.AdSourceType.EVERYTIME),
                EverytimeFAParam.AdUnitName("home"),
                EverytimeFAParam.AdFormat(format),
                EverytimeFAParam.AdInfo(
                    EverytimeFAParam.AdSource(EverytimeFAParam.AdSource.AdSourceType.EVERYTIME),
                    EverytimeFAParam.AdUnitName("home"),
                    EverytimeFAParam.AdFormat(format)
                ),
                EverytimeFAParam.Value(),
                EverytimeFAParam.Currency(),
                BaseAnalyticsUtils.AnalyticsParam.DarkModeParam((outer.activity as BaseActivity).isDarkMode)
            )
            outer.adRepository.run {
                // Launched in the adapter scope, so it is skipped while the adapter is detached
                // and cancelled by a later detach; run lets adLoaded resolve on adRepository.
                outer.scope?.launch {
                    adLoaded("home", tag)
                }
            }
        }

        // Runs the task after one second unless it is cancelled for the same key first.
        @JvmStatic
        fun scheduleDelayed(
            outer: HomeListAdapter,
            key: String?,
            runnable: Runnable,
        ) {
            // A null key schedules nothing.
            key?.run {
                // Cancelling first keeps one pending task per key: scheduling "s4" twice within a
                // second removes the first, and only the second runs, a second after its own call.
                outer.cancelKey(this)
                outer.handler.postDelayed(runnable, 1000L)
                // Recorded so cancelKey, cancelItemsAt and cancelAll can find and remove it.
                outer.delayedByKey.put(this, runnable)
            }
        }

        /**
         * Logs an ad click for the home unit, with format inside AdInfo; unlike onAdLoaded it
         * reports nothing to adRepository.
         */
        @JvmStatic
        fun logAdClick(
            outer: HomeListAdapter,
            format: String?,
        ) {
            outer.analyticsUtils.logEvent(
                AdEvent.ClickAdEvent.CLICK_AD,
                EverytimeFAParam.AdInfo(
                    EverytimeFAParam.AdSource(EverytimeFAParam.AdSource.AdSourceType.EVERYTIME),
                    EverytimeFAParam.AdUnitName("home"),
                    EverytimeFAParam.AdFormat(format)
                ),
                EverytimeFAParam.Value(),
                EverytimeFAParam.Currency(),
                BaseAnalyticsUtils.AnalyticsParam.DarkModeParam((outer.activity as BaseActivity).isDarkMode)
            )
        }

        /**
         * isExistAd chooses between the daily-card click event and view event; both carry the card
         * type's content type, its title and index as both Index and TargetIndex.
         */
        @JvmStatic
        fun logDailyCardClick(
            outer: HomeListAdapter,
            card: Home.DailyCards.DailyCard,
            index: Int,
            isExistAd: Boolean,
        ) {
            if (isExistAd) {
                outer.analyticsUtils.logEvent(
                    HomeEvent.HomeDailycardClickEvent.HOME_DAILYCARD_CLICK,
                    EverytimeFAParam.ContentType(card.type.contentType),
                    EverytimeFAParam.ItemName(card.title),
                    EverytimeFAParam.Index(index),
                    EverytimeFAParam.TargetIndex(index)
                )
            } else {
                outer.analyticsUtils.logEvent(
                    HomeEvent.HomeDailycardViewEvent.HOME_DAILYCARD_VIEW,
                    EverytimeFAParam.ContentType(card.type.contentType),
                    EverytimeFAParam.ItemName(card.title),
                    EverytimeFAParam.Index(index),
                    EverytimeFAParam.TargetIndex(index)
                )
            }
        }

        /**
         * Logs a section item click with the section key as list id and position as both index
         * fields.
         */
        @JvmStatic
        fun logListItemClick(
            outer: HomeListAdapter,
            key: String,
            position: Int,
        ) {
            outer.analyticsUtils.logEvent(
                HomeEvent.HomeSectionItemClickEvent.HOME_SECTION_ITEM_CLICK,
                EverytimeFAParam.ItemListId(key),
                EverytimeFAParam.Index(position),
                EverytimeFAParam.TargetIndex(position),
            )
        }

        /**
         * Logs a section item impression, then deletes key from delayedByKey; for the card pager,
         * whose task is stored under that same key, this clears the entry once the task has run.
         */
        @JvmStatic
        fun logListItemImpression(
            outer: HomeListAdapter,
            key: String,
            position: Int,
        ) {
            outer.analyticsUtils.logEvent(
                HomeEvent.HomeSectionItemViewEvent.HOME_SECTION_ITEM_VIEW,
                EverytimeFAParam.ItemListId(key),
                EverytimeFAParam.Index(position),
                EverytimeFAParam.TargetIndex(position)
            )
            outer.delayedByKey.remove(key)
        }
    }
}
