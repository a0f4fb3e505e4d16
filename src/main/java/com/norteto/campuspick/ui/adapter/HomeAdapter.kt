/*
 * Builds the rows of the home screen list. createViewHolder receives a HomeListItem.ViewType,
 * inflates that type's layout, checks the required child views through ViewFinder and wraps them
 * in a binding handed to a view holder. The base MultiTypeListAdapter is given HomeIdSelector to
 * key items. Menu and install rows set their click listeners once, when the holder is created, and
 * each listener receives this adapter and a number. A side padding is worked out once from the
 * screen width at construction and applied to the RecyclerView on attach, which centers the
 * content on wide screens.
 */
package com.norteto.campuspick.ui.adapter

import app.res.LayoutRes
import app.res.ViewIds

import bindings.HomeCardDefaultBinding
import bindings.HomeCardNotPortraitBinding
import bindings.HomeCardPortraitBinding
import bindings.ListItemCommunityInstallDescBinding
import bindings.ListItemHomeAdBinding
import bindings.ListItemHomeCardBinding
import bindings.ListItemHomeMenuBinding
import bindings.ListItemHomeSectionTitleBinding
import app.ui.binding.LoadMoreBinding

import app.ui.click.HomeActivityClickListener
import app.ui.click.HomeAdapterClickListener
import app.ui.click.HomeEventClickListener
import app.ui.click.ScreenClickListener

import navigation.AppComponent

import util.ViewFinder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.norteto.campuspick.data.model.response.HomeCardsResult
import com.norteto.campuspick.ui.MultiActionClickListener
import com.norteto.campuspick.ui.adapter.listItem.HomeListItem
import com.norteto.campuspick.ui.adapter.viewHolder.HomeAdViewHolder
import com.norteto.campuspick.ui.adapter.viewHolder.HomeCardSimpleViewHolder
import com.norteto.campuspick.ui.adapter.viewHolder.HomeCardViewHolder
import com.esafirm.imagepicker.features.ScreenClickDispatcher
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import com.zalrivia.shared.ui.recyclerview.MultiTypeListAdapter
import com.zalrivia.shared.ui.recyclerview.VoidViewHolder

/**
 * The context is read only in init, for display metrics. itemListener and onAdClick are passed
 * only to the ad card holder.
 */
class HomeAdapter(val context: Context, val itemListener: AppComponent, val onAdClick: (HomeCardsResult.HomeAdCard) -> Unit) : MultiTypeListAdapter<HomeListItem, HomeListItem.ViewType>(HomeIdSelector, null) {

    /**
     * Horizontal padding in pixels for each side of the RecyclerView. It is fixed once in init
     * from the display width at that moment, and it is zero when the screen is not wider than the
     * limit.
     */
    val sidePadding: Int

    init {
        val displayMetrics = context.resources.displayMetrics
        // Content is limited to 752dp wide and centered on wider screens.
        val sideLimit = (752 * displayMetrics.density).toInt()
        // For example, at density 2.0 the limit is 1504 px. A 1800 px wide screen gives (1800 -
        // 1504) / 2 = 148 px per side, while a 1080 px screen gives 0. Integer division drops an
        // odd leftover pixel.
        if (sideLimit <= displayMetrics.widthPixels) {
            sidePadding = (displayMetrics.widthPixels - sideLimit) / 2
        } else {
            sidePadding = 0
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Only the left and right padding are replaced, and the current top and bottom are kept.
        // When the side padding is zero, the RecyclerView keeps whatever padding its layout set.
        if (sidePadding > 0) {
            recyclerView.setPadding(sidePadding, recyclerView.paddingTop, sidePadding, recyclerView.paddingBottom)
        }
    }

    /**
     * Called by the base adapter with a view type. Every branch inflates with attachToRoot false,
     * so the parent's layout params apply while the RecyclerView itself adds the row later.
     */
    override fun createViewHolder(viewType: HomeListItem.ViewType, parent: ViewGroup): BindingViewHolder<*> {
        // A required child view that is absent fails with its resource name.
        fun missingView(root: View, id: Int) =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // The when is an expression over the enum, so a new ViewType will not compile until it
        // gets a branch here.
        return when (viewType) {
            // A card row holds six sub-bindings, two each of the default, not-portrait and
            // portrait layouts, passed in that constructor order. The left and right card
            // containers must also exist as LinearLayouts, or creation throws.
            HomeListItem.ViewType.CARD -> {
                val view = LayoutInflater.from(parent.context).inflate(LayoutRes.list_item_home_card, parent, false)
                val defaultContainer1 = HomeCardDefaultBinding.bind(
                    ViewFinder.findChildViewById(ViewIds.default_container1, view)
                        ?: throw missingView(view, ViewIds.default_container1))
                val defaultContainer2 = HomeCardDefaultBinding.bind(
                    ViewFinder.findChildViewById(ViewIds.default_container2, view)
                        ?: throw missingView(view, ViewIds.default_container2))
                ViewFinder.findChildViewById(ViewIds.left_card_container, view) as LinearLayout?
                    ?: throw missingView(view, ViewIds.left_card_container)
                val notPortraitContainer1 = HomeCardNotPortraitBinding.bind(
                    ViewFinder.findChildViewById(ViewIds.not_portrait_container1, view)
                        ?: throw missingView(view, ViewIds.not_portrait_container1))
                val notPortraitContainer2 = HomeCardNotPortraitBinding.bind(
                    ViewFinder.findChildViewById(ViewIds.not_portrait_container2, view)
                        ?: throw missingView(view, ViewIds.not_portrait_container2))
                val portraitContainer1 = HomeCardPortraitBinding.bind(
                    ViewFinder.findChildViewById(ViewIds.portrait_container1, view)
                        ?: throw missingView(view, ViewIds.portrait_container1))
                val portraitContainer2 = HomeCardPortraitBinding.bind(
                    ViewFinder.findChildViewById(ViewIds.portrait_container2, view)
                        ?: throw missingView(view, ViewIds.portrait_container2))
                ViewFinder.findChildViewById(ViewIds.right_card_container, view) as LinearLayout?
                    ?: throw missingView(view, ViewIds.right_card_container)
                // The root must be a LinearLayout; any other root throws ClassCastException here.
                HomeCardViewHolder(ListItemHomeCardBinding(view as LinearLayout, defaultContainer1, defaultContainer2,
                    notPortraitContainer1, notPortraitContainer2, portraitContainer1, portraitContainer2))
            }
            // The ad row needs a ConstraintLayout root, which is passed for both of the binding's
            // last two arguments. It is the only holder given onAdClick and itemListener.
            HomeListItem.ViewType.AD_CARD -> {
                val view = LayoutInflater.from(parent.context).inflate(LayoutRes.list_item_home_ad, parent, false)
                val layout = view as ConstraintLayout
                val thumbnail = ViewFinder.findChildViewById(ViewIds.ivAdThumbnail, view) as ImageView?
                    ?: throw missingView(view, ViewIds.ivAdThumbnail)
                val title = ViewFinder.findChildViewById(ViewIds.tvAdTitle, view) as TextView?
                    ?: throw missingView(view, ViewIds.tvAdTitle)
                val labelName = ViewFinder.findChildViewById(ViewIds.tvLabelName, view) as TextView?
                    ?: throw missingView(view, ViewIds.tvLabelName)
                HomeAdViewHolder(ListItemHomeAdBinding(thumbnail, title, labelName, layout, layout), onAdClick, itemListener)
            }
            // The only type inflated through its binding's own inflate instead of manual lookups;
            // it shares HomeCardSimpleViewHolder.
            HomeListItem.ViewType.LOAD_MORE -> HomeCardSimpleViewHolder(LoadMoreBinding.inflate(LayoutInflater.from(parent.context), parent))

            // Inflates the community install layout. install_btn must be a RelativeLayout and the
            // root a LinearLayout, and InstallDescViewHolder wires the click.
            HomeListItem.ViewType.INSTALL_DESC -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutRes.list_item_community_install_desc, parent, false)
                val installButton = ViewFinder.findChildViewById(ViewIds.install_btn, view) as RelativeLayout?
                    ?: throw missingView(view, ViewIds.install_btn)
                InstallDescViewHolder(ListItemCommunityInstallDescBinding(view as LinearLayout, installButton))
            }
            // All eight icons and eight labels must exist, or creation throws. Only the eight
            // containers go into the binding, in the order activity, club, contest, edu, event,
            // job, request, study, and HomeMenuViewHolder sets their click listeners.
            HomeListItem.ViewType.MENU -> {
                val view = LayoutInflater.from(parent.context).inflate(LayoutRes.list_item_home_menu, parent, false)
                // The one lookup here without a throw: the nullable cast lets a layout without
                // this barrier pass. A view of another type under that ID still throws
                // ClassCastException.
                val barrier = ViewFinder.findChildViewById(ViewIds.barrier, view) as Barrier?
                ViewFinder.findChildViewById(ViewIds.ivActivity, view) as ImageView?
                    ?: throw missingView(view, ViewIds.ivActivity)
                ViewFinder.findChildViewById(ViewIds.ivClub, view) as ImageView?
                    ?: throw missingView(view, ViewIds.ivClub)
                ViewFinder.findChildViewById(ViewIds.ivContest, view) as ImageView?
                    ?: throw missingView(view, ViewIds.ivContest)
                ViewFinder.findChildViewById(ViewIds.ivEdu, view) as ImageView?
                    ?: throw missingView(view, ViewIds.ivEdu)
                ViewFinder.findChildViewById(ViewIds.ivEvent, view) as ImageView?
                    ?: throw missingView(view, ViewIds.ivEvent)
                ViewFinder.findChildViewById(ViewIds.ivJob, view) as ImageView?
                    ?: throw missingView(view, ViewIds.ivJob)
                ViewFinder.findChildViewById(ViewIds.ivRequest, view) as ImageView?
                    ?: throw missingView(view, ViewIds.ivRequest)
                ViewFinder.findChildViewById(ViewIds.ivStudy, view) as ImageView?
                    ?: throw missingView(view, ViewIds.ivStudy)
                ViewFinder.findChildViewById(ViewIds.tvActivity, view) as TextView?
                    ?: throw missingView(view, ViewIds.tvActivity)
                ViewFinder.findChildViewById(ViewIds.tvClub, view) as TextView?
                    ?: throw missingView(view, ViewIds.tvClub)
                ViewFinder.findChildViewById(ViewIds.tvContest, view) as TextView?
                    ?: throw missingView(view, ViewIds.tvContest)
                ViewFinder.findChildViewById(ViewIds.tvEdu, view) as TextView?
                    ?: throw missingView(view, ViewIds.tvEdu)
                ViewFinder.findChildViewById(ViewIds.tvEvent, view) as TextView?
                    ?: throw missingView(view, ViewIds.tvEvent)
                ViewFinder.findChildViewById(ViewIds.tvJob, view) as TextView?
                    ?: throw missingView(view, ViewIds.tvJob)
                ViewFinder.findChildViewById(ViewIds.tvRequest, view) as TextView?
                    ?: throw missingView(view, ViewIds.tvRequest)
                ViewFinder.findChildViewById(ViewIds.tvStudy, view) as TextView?
                    ?: throw missingView(view, ViewIds.tvStudy)
                // The containers are kept as plain Views with no cast, so any view class under
                // these IDs is accepted.
                val activityContainer = ViewFinder.findChildViewById(ViewIds.viewActivityContainer, view)
                    ?: throw missingView(view, ViewIds.viewActivityContainer)
                val clubContainer = ViewFinder.findChildViewById(ViewIds.viewClubContainer, view)
                    ?: throw missingView(view, ViewIds.viewClubContainer)
                val contestContainer = ViewFinder.findChildViewById(ViewIds.viewContestContainer, view)
                    ?: throw missingView(view, ViewIds.viewContestContainer)
                val eduContainer = ViewFinder.findChildViewById(ViewIds.viewEduContainer, view)
                    ?: throw missingView(view, ViewIds.viewEduContainer)
                val eventContainer = ViewFinder.findChildViewById(ViewIds.viewEventContainer, view)
                    ?: throw missingView(view, ViewIds.viewEventContainer)
                val jobContainer = ViewFinder.findChildViewById(ViewIds.viewJobContainer, view)
                    ?: throw missingView(view, ViewIds.viewJobContainer)
                val requestContainer = ViewFinder.findChildViewById(ViewIds.viewRequestContainer, view)
                    ?: throw missingView(view, ViewIds.viewRequestContainer)
                val studyContainer = ViewFinder.findChildViewById(ViewIds.viewStudyContainer, view)
                    ?: throw missingView(view, ViewIds.viewStudyContainer)
                HomeMenuViewHolder(ListItemHomeMenuBinding(view as ConstraintLayout, activityContainer, clubContainer,
                    contestContainer, eduContainer, eventContainer, jobContainer, requestContainer, studyContainer))
            }
            // The section title row needs a LinearLayout root that holds the title TextView.
            HomeListItem.ViewType.SECTION_TITLE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutRes.list_item_home_section_title, parent, false)
                val titleText = ViewFinder.findChildViewById(ViewIds.tv_section_title, view) as TextView?
                    ?: throw missingView(view, ViewIds.tv_section_title)
                SectionTitleViewHolder(ListItemHomeSectionTitleBinding(view as LinearLayout, titleText))
            }
        }
    }

    /**
     * bind casts the item to HomeSectionTitleItem, so this holder must only receive items of that
     * kind; any other kind throws ClassCastException. The title text is set again on every bind.
     */
    inner class SectionTitleViewHolder(val binding: ListItemHomeSectionTitleBinding) : BindingViewHolder<Any?>(binding) {
        override fun bind(item: Any?) {
            val sectionTitle = item as HomeListItem.HomeSectionTitleItem
            binding.titleText.text = sectionTitle.value
        }
    }

    /**
     * Listeners are set once, when the holder is created, so a recycled holder keeps them across
     * binds. Each one gets the enclosing adapter and a number. Where two containers share a
     * listener class, the number tells them apart: edu gets 0 and activity gets 1 with
     * HomeActivityClickListener, and club gets 0 and request gets 1 with HomeAdapterClickListener.
     */
    inner class HomeMenuViewHolder(binding: ListItemHomeMenuBinding) : VoidViewHolder(binding) {
        init {
            binding.eduContainer.setOnClickListener(
                HomeActivityClickListener(this@HomeAdapter, 0))
            binding.clubContainer.setOnClickListener( HomeAdapterClickListener(this@HomeAdapter,
                0))
            // ScreenClickDispatcher gets 2, the only number in this block other than 0 or 1.
            binding.contestContainer.setOnClickListener(ScreenClickDispatcher(this@HomeAdapter, 2))
            binding.studyContainer.setOnClickListener(
                ScreenClickListener(this@HomeAdapter, 0))
            binding.jobContainer.setOnClickListener(
                MultiActionClickListener(this@HomeAdapter, 1))
            binding.eventContainer.setOnClickListener(
                HomeEventClickListener(this@HomeAdapter, 1))
            binding.activityContainer.setOnClickListener(
                HomeActivityClickListener(this@HomeAdapter,
                    1))
            binding.requestContainer.setOnClickListener( HomeAdapterClickListener(this@HomeAdapter,
                1))
        }
    }

    /**
     * Only contentLayout is wired, with HomeEventClickListener and 0. The menu's event container
     * uses the same class with 1.
     */
    inner class InstallDescViewHolder(binding :ListItemCommunityInstallDescBinding) : VoidViewHolder(binding) {
        init {
            binding.contentLayout.setOnClickListener(HomeEventClickListener(this@HomeAdapter, 0))
        }

    }
}
