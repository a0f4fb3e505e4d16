/*
 * Binds the home screen's list of mixed sections, picking a view holder for each item type and
 * filling it from its section model. Several holders host their own horizontal inner list or
 * pager. For the carousel-style sections, impressions are logged with a delay: a Runnable is
 * posted one second later on a shared Handler and remembered in a map under a string key, and
 * hiding or rescheduling that key cancels it first. So an item is logged as viewed only after
 * staying visible about a second. Clicks go straight to analytics, and ad reports go through a
 * coroutine scope that exists only between m and q. CardsetViewHolder pages are saved per adapter
 * position in u and restored on the next bind.
 */
package com.norteto.v2.ui.adapter

import databinding.ArticleGroupItemBinding
import databinding.ArticleGroupsetBinding
import databinding.ArticleItemBinding
import databinding.BoardsetBinding
import databinding.ButtonSetHomeBinding
import databinding.CardsetBinding
import databinding.DailyCardBinding
import databinding.DailyCardsetBinding
import databinding.HomeTopBinding
import databinding.LectureItemBinding
import databinding.LinkItemBinding
import databinding.LinkSetBinding
import databinding.MarginAdBinding
import databinding.MarginBinding
import databinding.SeeMoreBinding
import databinding.SlideItemBinding
import databinding.SlidesetBinding
import databinding.VerticalCardBinding
import databinding.VerticalSmallCardBinding

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.doOnAttach
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.norteto.v2.data.model.Home
import com.norteto.v2.data.model.Home.DailyCards.DailyCard.DailyCardType
import com.norteto.v2.data.model.Sections
import com.norteto.v2.data.model.User
import com.norteto.v2.data.repository.AdRepository
import com.norteto.v2.data.repository.TodoRepository
import com.norteto.v2.util.HomeListItem
import com.norteto.v2.util.HorizontalSnapHelper
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import com.zalrivia.shared.ui.recyclerview.BaseListAdapter
import com.zalrivia.shared.ui.recyclerview.BaseViewHolder
import com.zalrivia.shared.ui.recyclerview.MultiTypeListAdapter
import com.zalrivia.shared.ui.recyclerview.SimpleViewHolder
import com.zalrivia.shared.ui.recyclerview.SingleTypeListAdapter
import com.zalrivia.shared.ui.recyclerview.VisibleItemScrollListener
import com.zalrivia.shared.ui.util.AttachmentUtils
import com.zalrivia.shared.ui.util.ItemVisibilityTracker

import common.ViewUtils
import image.ThumbnailTransformation
import image.ThumbnailUrl
import text.TextFormatter
import text.TimeFormatter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Takes the owning activity for analytics, string and color resources, Glide and starting intents.
 * adCallback is invoked only by the set button in ButtonSetViewHolder. userFlow is only collected
 * to raise needsScrollReset. Items count as the same for list diffing when they are equal by ==.
 */
class HomeListAdapter(
    fragmentActivity: FragmentActivity,
    val todoRepository: TodoRepository,
    val adRepository: AdRepository,
    val userFlow: StateFlow<User>,
    val adCallback: () -> Unit,
) : MultiTypeListAdapter<HomeListItem>({ oldItem, newItem -> oldItem == newItem }, null) {

    // Main-thread scope for ad reports. It is null before m runs and after q, and onAdLoaded
    // launches nothing while it is null.
    var scope: CoroutineScope? = null
    // Raised by every userFlow value that a DailyCardViewHolder collects. The next DAILY_CARD pass
    // through scheduleForPosition that gets past its first check calls j0(0) on the inner list
    // once and clears the flag.
    var needsScrollReset = false
    // Kept as a plain Activity and used for getString, Glide requests, drawables and startActivity
    // in every nested holder.
    val activity: Activity = fragmentActivity
    // One analytics instance shared by every log method. Events are logged at once when called;
    // any delay comes only from the Handler scheduling.
    val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(fragmentActivity)

    // 타이머 관리
    val pendingByKey = HashMap<String, Runnable>()
    // pendingByKey holds impression Runnables keyed by sectionId plus an inner index, or by the
    // bare sectionId for card pagers. This map holds Runnables keyed by outer adapter position for
    // HOME_TOP, HOME_TOP_SEE_MORE and MARGIN_AD rows. Each path posts through cancel-then-post, so
    // a key or position holds at most one Runnable.
    val pendingByPosition = HashMap<Int, Runnable>()
    // Handler() with no looper argument uses the looper of the thread that constructs the adapter,
    // so every delayed Runnable runs on that thread.
    val handler = Handler()

    // 뷰풀
    val viewPool = RecyclerView.RecycledViewPool()

    // 뷰페이저 상태
    val viewPagerState = HashMap<Int, Int>()

    // 초기화 블록에서 풀 크기 설정
    init {
        // Caps view type 0 at six spare views in viewPool. Every SlidesetViewHolder's inner list
        // shares this pool, so slide views from one slideset can be reused in another.
        viewPool.setMaxRecycledViews(0, 6)
    }

    // removeCallbacksAndMessages(null) drops every callback and message on this handler, not only
    // those tracked in the maps. Both maps are then emptied so no stale entry is cancelled later.
    fun cancelPending() {
        handler.removeCallbacksAndMessages(null)
        pendingByKey.clear()
        pendingByPosition.clear()
    }

    // Removes the Runnable stored for an outer adapter position from the handler and the map. A
    // position with no entry is ignored.
    fun cancelPendingAt(position: Int) {
        if (pendingByPosition.containsKey(position)) {
            handler.removeCallbacks(pendingByPosition.getValue(position))
            pendingByPosition.remove(position)
        }
    }

    // A null key, as for a section without an id, does nothing. Otherwise the Runnable leaves both
    // the handler queue and the map, so a later scheduleDelayed starts its one-second wait from
    // scratch.
    fun cancelPendingByKey(key: String?) {
        if (key == null) {
            return
        }
        if (pendingByKey.containsKey(key)) {
            handler.removeCallbacks(pendingByKey.getValue(key))
            pendingByKey.remove(key)
        }
    }

    // Cancels whatever an outer row has pending, choosing the key scheme by its view type. A
    // position outside currentList gives a null item, which falls into the empty else branch and
    // cancels nothing.
    fun cancelPendingForItem(position: Int) {
        val item = currentList.getOrNull(position)

        when (item?.viewType) {
            HomeListItem.ViewType.DAILY_CARD -> {
                cancelPendingByKey("dailycard")
            }

            HomeListItem.ViewType.SLIDESET -> {
                // Slide keys are the sectionId followed by an index, so all of a slideset's
                // pending slides are found by prefix. A row without a sectionId returns with
                // nothing cancelled.
                val sectionId = currentList.getOrNull(position)?.sectionId ?: return
                // 해당 섹션의 모든 슬라이드 예약 취소
                val keys = HashSet<String>()
                // Keys are gathered first and removed after the loop, because removing from a
                // HashMap while iterating its key set throws ConcurrentModificationException. For
                // sectionId "news", both "news0" and "news1" are cancelled.
                for (key in pendingByKey.keys) {
                    if (key.startsWith(sectionId)) {
                        keys.add(key)
                        handler.removeCallbacks(pendingByKey.getValue(key))
                    }
                }
                pendingByKey.keys.removeAll(keys)
            }

            HomeListItem.ViewType.HORIZONTAL_CARDSET, HomeListItem.ViewType.ARTICLEGROUPSET -> {
                // A null sectionId is passed through, and cancelPendingByKey ignores it.
                cancelPendingByKey(currentList.getOrNull(position)?.sectionId)
            }

            HomeListItem.ViewType.HOME_TOP_SEE_MORE, HomeListItem.ViewType.HOME_TOP, HomeListItem.ViewType.MARGIN_AD -> {
                // These rows are timed by outer position rather than by key.
                cancelPendingAt(position)
            }

            else -> {}
        }
    }

    // 화면에 보이는 아이템의 노출 기록 예약
    fun scheduleForPosition(position: Int, holder: RecyclerView.ViewHolder) {
        // The holder's class, not only the view type, picks the branch. A holder of any other
        // class for these view types schedules nothing.
        val item = currentList.getOrNull(position)

        when (item?.viewType) {
            HomeListItem.ViewType.DAILY_CARD, HomeListItem.ViewType.SLIDESET, HomeListItem.ViewType.HORIZONTAL_CARDSET, HomeListItem.ViewType.ARTICLEGROUPSET -> {
                if (holder is SlidesetViewHolder) {
                    // If g1 or i1 returns -1, the pass stops before any key is scheduled.
                    // Otherwise every inner index from g1 through i1 inclusive gets its own key.
                    // With sectionId "news" and a range of 1..2, keys "news1" and "news2" are
                    // scheduled.
                    if (holder.linearLayoutManager.g1() == -1 || holder.linearLayoutManager.i1() == -1) {
                        return
                    }
                    for (index in holder.linearLayoutManager.g1()..holder.linearLayoutManager.i1()) {
                        val key = "${holder.sectionId}$index"
                        // Rescheduling a key that is already pending restarts its one-second wait
                        // instead of adding a second log. The Runnable reads holder.sectionId when
                        // it runs, so a rebind within that second logs under the new id.
                        scheduleDelayed(key, Runnable { logSectionItemView(holder.sectionId, index) })
                    }
                } else if (holder is DailyCardViewHolder) {
                    // The reset below runs only when h1 is not -1, so a raised needsScrollReset
                    // survives passes made while h1 is -1.
                    if (holder.linearLayoutManager.h1() == -1) {
                        return
                    }
                    // needsScrollReset is one flag for the whole adapter, so the first
                    // DailyCardViewHolder to reach this line consumes it.
                    if (needsScrollReset) {
                        holder.binding.recyclerView.j0(0)
                        needsScrollReset = false
                    }

                    if (holder.linearLayoutManager.d1() == -1 || holder.linearLayoutManager.h1() == -1) {
                        return
                    }
                    for (postIndex in holder.linearLayoutManager.d1()..holder.linearLayoutManager.h1()) {
                        // Ends the whole pass, not just this index, at the first index past the
                        // end of the inner list. The DailyCard is captured now, so the log reports
                        // the card that was there when scheduled, even if the list changes in the
                        // next second.
                        val dailyCard = holder.dailyCardAdapter.currentList.getOrNull(postIndex) ?: return
                        val key = "${holder.sectionId}$postIndex"
                        scheduleDelayed(key, Runnable { logDailyCard(dailyCard, postIndex, false) })
                    }
                } else if (holder is ArticleGroupsetViewHolder) {
                    if (holder.layoutManager.d1() == -1 || holder.layoutManager.h1() == -1) {
                        return
                    }
                    // Uses the same sectionId-plus-index keys as the holder's own scroll
                    // callbacks, so both paths restart one shared timer per group.
                    for (postIndex in holder.layoutManager.d1()..holder.layoutManager.h1()) {
                        val key = "${holder.sectionId}$postIndex"
                        scheduleDelayed(key, Runnable { logSectionItemView(holder.sectionId, postIndex) })
                    }
                } else if (holder is CardsetViewHolder) {
                    // Card pagers use one key per section. The Runnable reads currentItem only
                    // when it fires, so it logs the page showing one second after the last
                    // reschedule. A null sectionId schedules nothing.
                    scheduleDelayed(holder.sectionId, Runnable {
                        logSectionItemView(holder.sectionId, holder.binding.viewPager.currentItem)
                    })
                }
            }

            HomeListItem.ViewType.HOME_TOP_SEE_MORE, HomeListItem.ViewType.HOME_TOP, HomeListItem.ViewType.MARGIN_AD -> {
                // This Runnable only clears its own map entry, so for these rows the one-second
                // timer ends without an analytics call.
                val delayedRunnable = Runnable { pendingByPosition.remove(position) }
                // Cancelling first keeps at most one Runnable per position, so a row rebound
                // before the second ends restarts its timer.
                cancelPendingAt(position)
                handler.postDelayed(delayedRunnable, 1000L)
                pendingByPosition[position] = delayedRunnable
            }

            else -> {}
        }
    }

    // 같은 key의 이전 예약을 취소하고 1초 뒤 실행되도록 다시 예약
    private fun scheduleDelayed(key: String?, runnable: Runnable) {
        // A null key schedules nothing, which covers sections without an id.
        if (key == null) {
            return
        }
        // Cancelling before posting means a key reported twice within a second is logged once, one
        // second after the later call.
        cancelPendingByKey(key)
        handler.postDelayed(runnable, 1000L)
        pendingByKey[key] = runnable
    }

    // 광고 로드(코루틴)
    private fun onAdLoaded(key: String) {
        // When scope is null the launch is skipped, so reports made between q and the next m are
        // dropped rather than queued.
        scope?.launch {
            adRepository.onAdLoaded(key)
        }
    }

    private fun logDailyCard(card: Home.DailyCards.DailyCard, index: Int, isClick: Boolean) {
        // The event name depends only on isClick. The bundle parameters below are added only for
        // types that have a label.
        val event = if (isClick) "home_dailycard_click" else "home_dailycard_view"
        val bundle = Bundle()
        // Maps the card type to the Korean content_type label. Any type not listed gives null, and
        // the event is then logged with an empty bundle.
        val contentType = when (card.type) {
            DailyCardType.TODO -> "할일"
            DailyCardType.TODAY_TODO -> "오늘의할일"
            DailyCardType.SUBJECT -> "수업"
            DailyCardType.TODAY_SUBJECT -> "오늘의수업"
            DailyCardType.TOMORROW_SUBJECT -> "내일의수업"
            DailyCardType.SCHEDULE -> "학사일정"
            DailyCardType.SCHOOL_NOTICE -> "학사공지"
            DailyCardType.NOTICE -> "서비스공지"
            DailyCardType.HAKSIK -> "학식"
            else -> null
        }
        if (contentType != null) {
            bundle.putString("content_type", contentType)
            bundle.putString("item_name", card.title)
            bundle.putInt("index", index)
        }
        analytics.logEvent(event, bundle)
    }

    private fun logSectionItemClick(sectionId: String?, index: Int) {
        // item_list_id is the sectionId passed in, and bundleOf stores it as a null value when it
        // is null. index is the inner position for nested lists and the outer position for
        // top-level rows.
        analytics.logEvent("home_section_item_click", bundleOf("item_list_id" to sectionId, "index" to index))
    }

    private fun logSectionItemView(sectionId: String?, index: Int) {
        analytics.logEvent("home_section_item_view", bundleOf("item_list_id" to sectionId, "index" to index))
        // After logging, removes the pendingByKey entry stored under the bare sectionId, which is
        // the key CardsetViewHolder schedules under.
        sectionId?.let { pendingByKey.remove(it) }
    }

    // The daily card carousel, a horizontal inner list filled from the item's dailyCardList.
    // Impressions are keyed "dailycard" plus the inner index. They are scheduled both from the
    // four callbacks below and directly by scheduleForPosition.
    inner class DailyCardViewHolder(val binding: DailyCardsetBinding) :
        BaseViewHolder(binding),
        VisibleItemScrollListener.Callback {

        /**
         * Lazy, so the cast runs on first use. It throws ClassCastException if the inflated list
         * does not carry a LinearLayoutManager.
         */
        val linearLayoutManager: LinearLayoutManager by lazy {
            binding.recyclerView.layoutManager as LinearLayoutManager
        }

        /**
         * One inner adapter per holder, reused across binds, so its currentList can be compared
         * with each new item.
         */
        val dailyCardAdapter = DailyCardAdapter()
        /**
         * A fixed id, so every daily card holder shares one key space. Index 0 gives the key
         * "dailycard0".
         */
        val sectionId = "dailycard"

        init {
            binding.recyclerView.adapter = dailyCardAdapter
            // With no item animator, list updates appear without change animations.
            binding.recyclerView.itemAnimator = null
            HorizontalSnapHelper().attachToRecyclerView(binding.recyclerView)
            // Passes h a VisibleItemScrollListener wrapping this holder once, at construction. The
            // holder receives its callbacks through the four overrides below.
            binding.recyclerView.h(VisibleItemScrollListener(linearLayoutManager, this))

            // doOnAttach waits until the root is attached, because findViewTreeLifecycleOwner
            // needs the view in a window's tree. If no owner is found, nothing is collected. While
            // the owner is at least STARTED, every userFlow value raises needsScrollReset,
            // including the current value a StateFlow delivers first on each restart.
            binding.root.doOnAttach { view ->
                val owner = view.findViewTreeLifecycleOwner()
                if (owner != null) {
                    owner.lifecycleScope.launch {
                        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                            userFlow.collect {
                                needsScrollReset = true
                            }
                        }
                    }
                }
            }
        }

        override fun bind(item: Any) {
            val dailyCardItem = item as HomeListItem.DailyCardItem
            // Skips submitList when the inner list already equals the new one, so rebinding the
            // same item does not start a diff.
            if (dailyCardAdapter.currentList != dailyCardItem.dailyCardList) {
                dailyCardAdapter.submitList(dailyCardItem.dailyCardList)
            }
        }

        /**
         * The first and last visible callbacks schedule the same log. The Runnable looks up the
         * card only when it fires, so a card gone by then logs nothing.
         */
        override fun onFirstItemVisible(position: Int) {
            val key = "$sectionId$position"
            scheduleDelayed(key, Runnable {
                dailyCardAdapter.currentList.getOrNull(position)?.let { logDailyCard(it, position, false) }
            })
        }

        override fun onLastItemVisible(position: Int) {
            val key = "$sectionId$position"
            scheduleDelayed(key, Runnable {
                dailyCardAdapter.currentList.getOrNull(position)?.let { logDailyCard(it, position, false) }
            })
        }

        override fun onFirstItemHidden(position: Int) {
            // Hiding cancels only that index's key, so other visible cards keep their timers.
            val key = "$sectionId$position"
            cancelPendingByKey(key)
        }

        override fun onLastItemHidden(position: Int) {
            val key = "$sectionId$position"
            cancelPendingByKey(key)
        }
    }

    // Every inner card has one view type, the DAILY_CARD ordinal, which g returns for any
    // position.
    inner class DailyCardAdapter : BaseListAdapter<Home.DailyCards.DailyCard>({ oldItem, newItem -> oldItem == newItem }, null) {
        override fun g(position: Int): Int = HomeListItem.ViewType.DAILY_CARD.ordinal

        // RecyclerView passes the view type as the second argument, here named position. It is
        // ignored because there is only one type.
        override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): RecyclerView.ViewHolder {
            val binding = DailyCardBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
            return DailyCardItemViewHolder(binding)
        }

        // Binds one daily card: background and card-wide click by type, up to two text rows, and
        // up to three buttons filled from the bottom slot upward.
        inner class DailyCardItemViewHolder(val binding: DailyCardBinding) :
            BaseViewHolder(binding) {

            /**
             * The row lists are paired by index: bodyViews[i], timeViews[i], containerViews[i] and
             * dotViews[i] all belong to text row i.
             */
            val bodyViews = listOf(binding.tvBody1, binding.tvBody2)

            val timeViews = listOf(binding.tvTime1, binding.tvTime2)

            val buttonViews = listOf(binding.tvButton1, binding.tvButton2, binding.tvButton3)

            val containerViews = listOf(binding.llTvContainer1, binding.llTvContainer2)

            val dotViews = listOf(binding.ivDot1, binding.ivDot2)

            override fun bind(item: Any) {
                val dailyCard = item as Home.DailyCards.DailyCard
                // Clears the card-wide click first. Only some types set one, and a recycled holder
                // would otherwise keep the previous card's listener.
                binding.root.setOnClickListener(null)
                binding.tvTitle.text = dailyCard.title
                binding.tvSubTitle.text = dailyCard.subTitle

                val isHaksik = dailyCard.type == DailyCardType.HAKSIK

                // Picks the background by type. Only TODAY_SUBJECT, TOMORROW_SUBJECT and HAKSIK
                // give the whole card a click here. SCHEDULE, SCHOOL_NOTICE and NOTICE can get one
                // later from the button loop. A type not listed keeps the background the view
                // already had.
                when (dailyCard.type) {
                    DailyCardType.TODO, DailyCardType.TODAY_TODO, DailyCardType.SUBJECT -> {
                        binding.root.setBackgroundResource(2131230876)
                    }

                    DailyCardType.TOMORROW_SUBJECT, DailyCardType.TODAY_SUBJECT -> {
                        binding.root.setBackgroundResource(2131230876)
                        binding.root.setOnClickListener {
                            // bindingAdapterPosition is read at click time, so the logged index
                            // follows later moves of the card. It is -1 if the holder is no longer
                            // bound.
                            logDailyCard(dailyCard, bindingAdapterPosition, true)
                        }
                    }

                    DailyCardType.SCHEDULE -> {
                        binding.root.setBackgroundResource(2131230875)
                    }

                    DailyCardType.SCHOOL_NOTICE -> {
                        binding.root.setBackgroundResource(2131230875)
                    }

                    DailyCardType.NOTICE -> {
                        binding.root.setBackgroundResource(2131230879)
                    }

                    DailyCardType.HAKSIK -> {
                        binding.root.setBackgroundResource(2131230876)
                        binding.root.setOnClickListener {
                            logDailyCard(dailyCard, bindingAdapterPosition, true)
                        }
                    }

                    else -> {}
                }
                // Each button entry pairs a label, first, with a deep link string, second. Each
                // text entry supplies leftText and middleText.
                val buttonList = dailyCard.buttonList
                val textList = dailyCard.textList

                // 버튼이 있으면 텍스트는 최대 2줄
                var textSize = textList.size
                // When buttons exist, at most two text rows are used. For example, three texts and
                // one button give textSize 2. Three texts and no buttons leave textSize at 3, but
                // the loop still fills only slots 0 and 1.
                if (buttonList.isNotEmpty() && textSize > 2) {
                    textSize = 2
                }
                // Hidden by default so a recycled holder does not keep the single body line of an
                // earlier haksik card.
                binding.tvSingleBody.visibility = View.GONE
                // Slot i shows textList[i] when i is below textSize and is hidden otherwise. With
                // one text, slot 0 is shown and slot 1 is gone.
                for (i in 0 until 2) {
                    if (i < textSize) {
                        containerViews[i].visibility = View.VISIBLE
                        bodyViews[i].text = TextFormatter.format(textList[i].middleText)
                        // Haksik rows show a dot in place of the left time text.
                        if (isHaksik) {
                            timeViews[i].visibility = View.GONE
                            dotViews[i].visibility = View.VISIBLE
                            // With exactly one text row, that row's container is hidden and
                            // tvSingleBody shows the same middle text instead.
                            if (textSize == 1) {
                                // 한 줄뿐이면 가운데 텍스트만 사용
                                containerViews[i].visibility = View.GONE
                                binding.tvSingleBody.visibility = View.VISIBLE
                                binding.tvSingleBody.text = TextFormatter.format(
                                    textList[i].middleText
                                )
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
                        containerViews[i].visibility = View.GONE
                    }
                }

                // 버튼 3개중에 몇개를 쓸건지 하단에서 올라오게
                var index = 0
                // Buttons fill the last buttonList.size slots, taking items in order. One button:
                // slots 0 and 1 hidden, slot 2 gets item 0. Two: slot 0 hidden, slots 1 and 2 get
                // items 0 and 1. None: all hidden. With more than three, 3 minus the size is
                // negative, all slots show, and items past the third are ignored.
                for (i in 0 until 3) {
                    if (i < 3 - buttonList.size) {
                        buttonViews[i].visibility = View.GONE
                        continue
                    }
                    buttonViews[i].visibility = View.VISIBLE
                    buttonViews[i].text = TextFormatter.format(buttonList[index].first)
                    val text = buttonList[index].first
                    val deeplink = buttonList[index].second
                    index++
                    when (dailyCard.type) {
                        DailyCardType.TODO -> {
                            if (text == activity.getString(2131886527)) {
                                buttonViews[i].setTextColor(buttonViews[i].context.getColor(2131100332))
                                buttonViews[i].setCompoundDrawablesWithIntrinsicBounds(
                                    2131231293, 0, 0, 0
                                )
                                buttonViews[i].setOnClickListener {
                                    logDailyCard(dailyCard, bindingAdapterPosition, true)
                                    // Uri.parse accepts any string. startActivity throws
                                    // ActivityNotFoundException if no app can handle the resulting
                                    // ACTION_VIEW intent.
                                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)))
                                }
                            } else if (text == activity.getString(2131886528)) {
                                buttonViews[i].setTextColor(buttonViews[i].context.getColor(2131099820))
                                buttonViews[i].setCompoundDrawablesWithIntrinsicBounds(
                                    2131231307, 0, 0, 0
                                )
                                buttonViews[i].setOnClickListener {
                                    logDailyCard(dailyCard, bindingAdapterPosition, true)
                                }
                            }
                        }

                        DailyCardType.TODAY_TODO -> {
                            // TODAY_TODO buttons only log a click; none of their branches opens
                            // the deep link.
                            if (text == activity.getString(2131886526)) {
                                buttonViews[i].setTextColor(buttonViews[i].context.getColor(2131099820))
                                buttonViews[i].setCompoundDrawablesWithIntrinsicBounds(
                                    2131231282, 0, 0, 0
                                )
                                buttonViews[i].setOnClickListener {
                                    logDailyCard(dailyCard, bindingAdapterPosition, true)
                                }
                            } else if (text == activity.getString(2131886528)) {
                                buttonViews[i].setTextColor(buttonViews[i].context.getColor(2131099820))
                                buttonViews[i].setCompoundDrawablesWithIntrinsicBounds(
                                    2131231307, 0, 0, 0
                                )
                                buttonViews[i].setOnClickListener {
                                    logDailyCard(dailyCard, bindingAdapterPosition, true)
                                }
                            }
                        }

                        DailyCardType.SUBJECT -> {
                            // The first SUBJECT label opens the link without logging a click. The
                            // other two labels log and then open it.
                            if (text == activity.getString(2131886811)) {
                                buttonViews[i].setTextColor(buttonViews[i].context.getColor(2131100332))
                                buttonViews[i].setCompoundDrawablesWithIntrinsicBounds(
                                    2131231290, 0, 0, 0
                                )
                                buttonViews[i].setOnClickListener {
                                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)))
                                }
                            } else if (text == activity.getString(2131886867)) {
                                buttonViews[i].setTextColor(buttonViews[i].context.getColor(2131099820))
                                // Four zero ids clear any compound drawable a recycled view still
                                // shows.
                                buttonViews[i].setCompoundDrawablesWithIntrinsicBounds(
                                    0, 0, 0, 0
                                )
                                buttonViews[i].setOnClickListener {
                                    logDailyCard(dailyCard, bindingAdapterPosition, true)
                                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)))
                                }
                            } else if (text == activity.getString(2131886523)) {
                                buttonViews[i].setTextColor(buttonViews[i].context.getColor(2131099820))
                                buttonViews[i].setCompoundDrawablesWithIntrinsicBounds(
                                    0, 0, 0, 0
                                )
                                buttonViews[i].setOnClickListener {
                                    logDailyCard(dailyCard, bindingAdapterPosition, true)
                                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)))
                                }
                            }
                        }

                        DailyCardType.SCHEDULE -> {
                            // SCHEDULE, SCHOOL_NOTICE and NOTICE buttons all take the same color
                            // and put the drawable in the third slot, the right side.
                            buttonViews[i].setTextColor(buttonViews[i].context.getColor(2131099820))
                            buttonViews[i].setCompoundDrawablesWithIntrinsicBounds(
                                0, 0, 2131231285, 0
                            )
                            // The same listener goes on the button and on the card root, so a tap
                            // anywhere on the card acts like the button. With several buttons, the
                            // root keeps the listener of the last one, the bottom slot.
                            val listener = View.OnClickListener {
                                logDailyCard(dailyCard, bindingAdapterPosition, true)
                                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)))
                            }
                            buttonViews[i].setOnClickListener(listener)
                            binding.root.setOnClickListener(listener)
                        }

                        DailyCardType.SCHOOL_NOTICE -> {
                            buttonViews[i].setTextColor(buttonViews[i].context.getColor(2131099820))
                            buttonViews[i].setCompoundDrawablesWithIntrinsicBounds(
                                0, 0, 2131231285, 0
                            )
                            val listener = View.OnClickListener {
                                logDailyCard(dailyCard, bindingAdapterPosition, true)
                                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)))
                            }
                            buttonViews[i].setOnClickListener(listener)
                            binding.root.setOnClickListener(listener)
                        }

                        DailyCardType.NOTICE -> {
                            buttonViews[i].setTextColor(buttonViews[i].context.getColor(2131099820))
                            buttonViews[i].setCompoundDrawablesWithIntrinsicBounds(
                                0, 0, 2131231285, 0
                            )
                            // NOTICE taps only log; no intent is started.
                            val listener = View.OnClickListener {
                                logDailyCard(dailyCard, bindingAdapterPosition, true)
                            }
                            buttonViews[i].setOnClickListener(listener)
                            binding.root.setOnClickListener(listener)
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    // Inner adapter for article group sets. sectionId is assigned by the owning
    // ArticleGroupsetViewHolder and read by click handlers at click time.
    inner class ArticleGroupAdapter : SingleTypeListAdapter<Sections.Section.Articlegroupset.ArticleGroup>(
        { oldItem, newItem -> oldItem == newItem }
    ) {

        var sectionId: String? = null

        override fun createHolder(parent: RecyclerView): BaseViewHolder {
            val binding = ArticleGroupItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ArticleGroupViewHolder(binding)
        }

        inner class ArticleGroupViewHolder(val binding: ArticleGroupItemBinding) :
            BaseViewHolder(binding) {

            init {
                // The group name and every article row log the group's inner position, not the
                // article's index.
                binding.tvGroupName.setOnClickListener {
                    logSectionItemClick(sectionId, bindingAdapterPosition)
                }
            }

            override fun bind(item: Any) {
                val articleGroup = item as Sections.Section.Articlegroupset.ArticleGroup
                binding.tvGroupName.text = articleGroup.groupName

                val titleViews = listOf(binding.tvArticle1, binding.tvArticle2, binding.tvArticle3)

                val timeViews = listOf(binding.tvCreatedAt1, binding.tvCreatedAt2, binding.tvCreatedAt3)

                // A null article list returns before the three rows are touched, so they keep
                // whatever this holder showed before.
                val articleList = articleGroup.articleList ?: return
                // Rows past the end become INVISIBLE rather than GONE, so groups with fewer
                // articles keep the height of three rows. With one article, row 0 is visible and
                // rows 1 and 2 are invisible.
                for (index in 0 until 3) {
                    if (articleList.size <= index) {
                        titleViews[index].visibility = View.INVISIBLE
                        timeViews[index].visibility = View.INVISIBLE
                    } else {
                        titleViews[index].visibility = View.VISIBLE
                        timeViews[index].visibility = View.VISIBLE
                        titleViews[index].text = articleList[index].textSpanned
                        timeViews[index].text = articleList[index].getShortTime(binding.root.context)
                        (titleViews[index].parent as LinearLayout).setOnClickListener {
                            logSectionItemClick(sectionId, bindingAdapterPosition)
                        }
                    }
                }
            }
        }
    }

    // Horizontal list of article groups. Impressions are keyed sectionId plus the inner index and
    // scheduled from the VisibleItemScrollListener callbacks and from scheduleForPosition.
    inner class ArticleGroupsetViewHolder(val binding: ArticleGroupsetBinding) : BaseViewHolder(
        binding
    ), VisibleItemScrollListener.Callback {

        var sectionId: String? = null
        val layoutManager: LinearLayoutManager by lazy {
            binding.recyclerView.layoutManager as LinearLayoutManager
        }
        val articleGroupAdapter = ArticleGroupAdapter()
        /**
         * Initialized after layoutManager is declared and reads it, so the lazy cast runs while
         * the holder is being built.
         */
        val scrollListener = VisibleItemScrollListener(layoutManager, this)

        init {
            binding.recyclerView.adapter = articleGroupAdapter
            binding.recyclerView.setHasFixedSize(true)
            binding.recyclerView.itemAnimator = null
            HorizontalSnapHelper().attachToRecyclerView(binding.recyclerView)
        }

        override fun bind(item: Any) {
            val articleGroupsetItem = item as HomeListItem.ArticleGroupItem
            // The Runnables and key strings below read sectionId from this holder, so after this
            // line new keys and logs use the new section's id.
            sectionId = articleGroupsetItem.sectionId
            binding.recyclerView.e0(scrollListener)
            binding.recyclerView.h(scrollListener)

            // Copied on every bind, even when the list is unchanged, because the inner adapter
            // instance stays with the holder across sections.
            articleGroupAdapter.sectionId = sectionId
            if (articleGroupAdapter.currentList != articleGroupsetItem.articleList) {
                articleGroupAdapter.submitList(articleGroupsetItem.articleList)
            }
        }

        /**
         * The key includes the inner position, so groups in one section have independent timers.
         * sectionId "hot" and position 1 give "hot1".
         */
        override fun onFirstItemVisible(position: Int) {
            val key = "$sectionId$position"
            scheduleDelayed(key, Runnable { logSectionItemView(sectionId, position) })
        }

        override fun onLastItemVisible(position: Int) {
            val key = "$sectionId$position"
            scheduleDelayed(key, Runnable { logSectionItemView(sectionId, position) })
        }

        override fun onFirstItemHidden(position: Int) {
            val key = "$sectionId$position"
            cancelPendingByKey(key)
        }

        override fun onLastItemHidden(position: Int) {
            val key = "$sectionId$position"
            cancelPendingByKey(key)
        }
    }

    // Horizontal slide list whose ItemVisibilityTracker reports first and last visible changes.
    // Inner views come from the adapter-wide viewPool.
    inner class SlidesetViewHolder(val binding: SlidesetBinding) :
        BaseViewHolder(binding), ItemVisibilityTracker.Callback {

        var sectionId: String? = null
        val linearLayoutManager: LinearLayoutManager by lazy {
            binding.recyclerView.layoutManager as LinearLayoutManager
        }

        val slidesetAdapter = SlidesetAdapter()
        /**
         * Built with linearLayoutManager, so the lazy cast runs during construction, before init.
         */
        val visibilityTracker = ItemVisibilityTracker(linearLayoutManager, this)

        init {
            linearLayoutManager.H = true

            binding.recyclerView.adapter = slidesetAdapter
            binding.recyclerView.setHasFixedSize(true)
            binding.recyclerView.itemAnimator = null
            // Shares the adapter's viewPool, the one capped in the outer init, across every
            // slideset holder.
            binding.recyclerView.setRecycledViewPool(viewPool)
        }

        override fun bind(item: Any) {
            val slideSetItem = item as HomeListItem.SlideSetItem
            this.sectionId = slideSetItem.sectionId
            val slides = slideSetItem.slideList
            // All reset work runs only when the slide list changes, so rebinding an equal list
            // leaves the inner list as it was. I0(0) is called before the new list is submitted.
            if (slidesetAdapter.currentList != slides) {
                binding.recyclerView.e0(visibilityTracker)
                binding.recyclerView.h(visibilityTracker)

                linearLayoutManager.I0(0)
                // The inner adapter's click logs read this id, so it is copied before the new
                // slides are submitted.
                slidesetAdapter.sectionId = sectionId
                slidesetAdapter.submitList(slides)
            }
        }

        override fun onFirstItemVisible(position: Int) {
            val key = "$sectionId$position"
            // As in the other holders, the Runnable reads sectionId when it fires, not when it is
            // scheduled.
            scheduleDelayed(key, Runnable { logSectionItemView(sectionId, position) })
        }

        override fun onLastItemVisible(position: Int) {
            val key = "$sectionId$position"
            scheduleDelayed(key, Runnable { logSectionItemView(sectionId, position) })
        }

        override fun onFirstItemHidden(position: Int) {
            val key = "$sectionId$position"
            cancelPendingByKey(key)
        }

        override fun onLastItemHidden(position: Int) {
            val key = "$sectionId$position"
            cancelPendingByKey(key)
        }
    }

    // Inner slide adapter. Its sectionId is read inside click listeners, so clicks log the value
    // most recently copied in by the owning holder.
    inner class SlidesetAdapter : BaseListAdapter<Sections.Section.Slideset.Slide>({ oldItem, newItem -> oldItem == newItem }, null) {
        var sectionId: String? = null

        override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): RecyclerView.ViewHolder {
            val binding = SlideItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
            return SlideViewHolder(binding)
        }

        inner class SlideViewHolder(val binding: SlideItemBinding) : BaseViewHolder(
            binding
        ) {
            init {
                // 카드가 화면에 붙을 때 광고 노출 처리
                val listener = object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        val position = this@SlideViewHolder.adapterPositionOrNull() ?: return
                        val slide = this@SlideViewHolder.itemAt(position) as? Sections.Section.Slideset.Slide ?: return
                        val adIdentifier = slide.adIdentifier
                        if (!adIdentifier.isNullOrEmpty()) {
                            // Only slides with a non-empty adIdentifier are reported, under the
                            // same fixed prefix that every ad key in this adapter uses.
                            onAdLoaded("android-everytime-" + slide.adIdentifier)
                        }
                    }

                    override fun onViewDetachedFromWindow(v: View) = Unit
                }
                binding.cvSlide.removeOnAttachStateChangeListener(listener)
                // One listener object is added per holder in init, so each attach of this holder's
                // card reports once.
                binding.cvSlide.addOnAttachStateChangeListener(listener)

                binding.root.setOnClickListener {
                    // Logs the inner position under the inner adapter's current sectionId.
                    logSectionItemClick(sectionId, bindingAdapterPosition)
                }
            }

            override fun bind(item: Any) {
                val slide = item as Sections.Section.Slideset.Slide

                with(binding) {
                    // The slide thumbnail is always visible; only its source changes.
                    ivThumbnail.visibility = View.VISIBLE
                    // With no file name, or one AttachmentUtils does not treat as an image, the
                    // fixed drawable is shown. Images load through Glide with that same drawable
                    // as placeholder, and DiskCacheStrategy.DATA caches the fetched source data.
                    if (slide.attach.fileName != null) {
                        if (AttachmentUtils.isImage(slide.attach.fileName)) {
                            val attach = slide.attach
                            Glide.with(activity)
                                .load(ThumbnailUrl(attach.fileUrl))
                                .transform(ThumbnailTransformation())
                                .placeholder(ResourcesCompat.getDrawable(activity.resources, 2131231170, null))
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .into(ivThumbnail)
                        } else {
                            ivThumbnail.setImageResource(2131231170)
                        }
                    } else {
                        ivThumbnail.setImageResource(2131231170)
                    }

                    tvBody.text = slide.content.textSpanned
                    // The vote count is shown only when a comment count also exists, so a posvote
                    // without a comment count stays hidden.
                    val existCommentCount = slide.content.existCommentCount()
                    if (existCommentCount) {
                        tvCommentCount.text = slide.content.commentCount.toString()
                        val existPosvote = slide.content.existPosvote()
                        if (existPosvote) {
                            tvVoteCount.text = slide.content.posvote.toString()
                        }
                        tvVoteCount.visibility = if (existPosvote) View.VISIBLE else View.GONE
                    } else {
                        tvVoteCount.visibility = View.GONE
                    }
                    tvCommentCount.visibility = if (existCommentCount) View.VISIBLE else View.GONE

                    // Null and empty badges both hide the badge view. Text is written only when
                    // the badge is shown.
                    val hasBadge = !slide.content.badge.isNullOrEmpty()
                    if (hasBadge) {
                        tvBadge.text = slide.content.badge
                    }
                    tvBadge.visibility = if (hasBadge) View.VISIBLE else View.GONE
                }
            }
        }
    }

    inner class HomeTopViewHolder(val binding: HomeTopBinding) :
        BaseViewHolder(binding) {

        override fun bind(item: Any) {
            val homeTopItem = item as HomeListItem.HomeTopItem
            binding.tvTitle.text = homeTopItem.title
        }
    }

    inner class SeeMoreViewHolder(val binding: SeeMoreBinding) :
        BaseViewHolder(binding) {
        init {
            binding.root.setOnClickListener {
                // The sectionId is looked up in currentList at click time. Position -1 makes
                // getOrNull return null, so a null sectionId is logged.
                logSectionItemClick(currentList.getOrNull(bindingAdapterPosition)?.sectionId, bindingAdapterPosition)
            }
        }

        override fun bind(item: Any) {
            val seeMoreItem = item as HomeListItem.HomeTopSeeMoreItem
            binding.tvTitle.text = seeMoreItem.title
        }
    }

    // Horizontal card pager. Its page is saved in viewPagerState by u and restored in bind, and
    // page changes report ads and reschedule the view log.
    inner class CardsetViewHolder(val binding: CardsetBinding) :
        BaseViewHolder(binding) {

        var sectionId: String? = null

        init {
            // Leaves a 16dp gap between pages.
            val offsetTransformer = MarginPageTransformer(ViewUtils.dpToPx(16))

            binding.viewPager.setPageTransformer(offsetTransformer)
            // Keeps one page on each side of the current one laid out.
            binding.viewPager.offscreenPageLimit = 1
            // Registered once per holder. When it fires, it reads binding.viewPager.adapter and
            // sectionId, so it follows the adapter swaps made in bind.
            binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // The position passed to c indexes the current adapter's cards; its ad is reported
                // and the section's single view key is rescheduled. If c runs for 1 and then for 0
                // within a second, the first Runnable is cancelled and only 0 is logged.
                override fun c(position: Int) {
                    val adapter = binding.viewPager.adapter as CardsetPagerAdapter
                    loadAd(adapter.cards[position].adIdentifier)
                    cancelPendingByKey(sectionId)
                    scheduleDelayed(sectionId, Runnable { logSectionItemView(sectionId, position) })
                }
            })
        }

        override fun bind(item: Any) {
            val horizontalCardItem = item as HomeListItem.HorizontalCardItem
            sectionId = horizontalCardItem.sectionId

            val cards = horizontalCardItem.cardList
            // A new CardsetPagerAdapter and TabLayoutMediator are created only when there is no
            // adapter yet or the card list differs. Rebinding the same cards keeps the existing
            // adapter and page.
            val pagerAdapter = binding.viewPager.adapter as CardsetPagerAdapter?
            if (pagerAdapter == null || pagerAdapter.cards != cards) {
                binding.viewPager.adapter = CardsetPagerAdapter(cards)

                // The empty configure lambda leaves tabs without text, and the mediator keeps one
                // tab per pager page.
                TabLayoutMediator(binding.tabLayout, binding.viewPager) { _, _ -> }.attach()
            }

            // -1 means the holder has no adapter position, and then the page is left as it is.
            if (bindingAdapterPosition != -1) {
                // Falls back to page 0 for a position that was never saved. For example, if u
                // saved page 2 for position 5, binding position 5 again restores page 2.
                val state = viewPagerState[bindingAdapterPosition] ?: 0

                // Calling setCurrentItem with the page that is already current changes nothing, so
                // the ad for that page would not be reported through the page callback. It is
                // loaded here directly, unless the set has no card at that page. On any other page
                // the callback reports it after setCurrentItem.
                if (binding.viewPager.currentItem == state) {
                    // getOrNull turns a saved page past the end of the new list into null, which
                    // loadAd ignores.
                    loadAd(cards.getOrNull(state)?.adIdentifier)
                }

                // false jumps straight to the page without a smooth scroll.
                binding.viewPager.setCurrentItem(state, false)
            }
        }

        fun loadAd(adIdentifier: String?) {
            // A null or empty identifier reports nothing. Otherwise the key is the fixed prefix
            // followed by the identifier.
            if (adIdentifier.isNullOrEmpty()) {
                return
            }
            val key = "android-everytime-$adIdentifier"
            onAdLoaded(key)
        }
    }

    inner class LinkSetViewHolder(binding: LinkSetBinding) :
        BaseViewHolder(
            binding
        ) {
        /**
         * One inner adapter per holder, reused across binds.
         */
        val linkAdapter = LinkAdapter()

        init {
            binding.recyclerView.adapter = linkAdapter
            binding.recyclerView.setHasFixedSize(true)
            binding.recyclerView.itemAnimator = null
        }

        override fun bind(item: Any) {
            val linkItem = item as HomeListItem.LinkItem
            // Skips submitList when the lists are already equal.
            if (linkAdapter.currentList != linkItem.linkList) {
                linkAdapter.submitList(linkItem.linkList)
            }
        }
    }

    inner class LinkAdapter : SingleTypeListAdapter<Home.Links.Link>({ oldItem, newItem -> oldItem == newItem }) {

        override fun createHolder(parent: RecyclerView): BaseViewHolder {
            val binding = LinkItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return LinkViewHolder(binding)
        }

        inner class LinkViewHolder(val binding: LinkItemBinding) :
            BaseViewHolder(binding) {

            init {
                binding.root.setOnClickListener {
                    // Logs the link's name in the item_list_id slot, with the link's inner
                    // position, and does nothing if the position has no item.
                    currentList.getOrNull(bindingAdapterPosition)?.let {
                        logSectionItemClick(it.name, bindingAdapterPosition)
                    }
                }
            }

            override fun bind(item: Any) {
                val link = item as Home.Links.Link
                binding.tvTitle.text = link.name
                // The link type picks the icon. Type 6 and any value not listed share the
                // fallback.
                binding.ivIcon.setImageResource(
                    when (link.type) {
                        1 -> 2131231207
                        2 -> 2131231209
                        3 -> 2131231205
                        4 -> 2131231208
                        5 -> 2131231204
                        7 -> 2131231206
                        else -> 2131231210
                    }
                )
            }
        }
    }

    // One board row whose background, foreground and paddings depend on where the row sits in its
    // group.
    inner class BoardViewHolder(val binding: BoardsetBinding) :
        BaseViewHolder(binding) {
        init {
            binding.llContainer.setOnClickListener {
                logSectionItemClick(currentList.getOrNull(bindingAdapterPosition)?.sectionId, bindingAdapterPosition)
            }
        }

        override fun bind(item: Any) {
            val boardItem = item as HomeListItem.BoardItem
            with(binding) {
                tvBoardName.text = boardItem.board.shortNameSpanned
                tvBoardText.text = boardItem.board.textSpanned
                ivNew.visibility = if (boardItem.board.isNew) View.VISIBLE else View.GONE

                // Both whens list all four PositionInList values with no else, so a new value
                // fails to compile until each when gives it a resource.
                val backgroundResource = when (boardItem.positionInList) {
                    HomeListItem.PositionInList.TOP -> 2131230923
                    HomeListItem.PositionInList.MIDDLE -> 2131230862
                    HomeListItem.PositionInList.BOTTOM -> 2131230843
                    HomeListItem.PositionInList.ONE_AND_ONLY -> 2131230874
                }

                root.setBackgroundResource(backgroundResource)
                val foregroundResource = when (boardItem.positionInList) {
                    HomeListItem.PositionInList.TOP -> 2131231058
                    HomeListItem.PositionInList.MIDDLE -> 2131231052
                    HomeListItem.PositionInList.BOTTOM -> 2131231053
                    HomeListItem.PositionInList.ONE_AND_ONLY -> 2131231056
                }
                // The foreground drawable is chosen by the same position as the background, so the
                // two stay matched.
                root.foreground = ContextCompat.getDrawable(activity, foregroundResource)

                // The top padding shows for TOP and ONE_AND_ONLY, and the bottom padding for
                // BOTTOM and ONE_AND_ONLY. A MIDDLE row has neither; a single row has both.
                vTopPadding.visibility =
                    if (boardItem.positionInList == HomeListItem.PositionInList.ONE_AND_ONLY || boardItem.positionInList == HomeListItem.PositionInList.TOP) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                vBottomPadding.visibility =
                    if (boardItem.positionInList == HomeListItem.PositionInList.ONE_AND_ONLY || boardItem.positionInList == HomeListItem.PositionInList.BOTTOM) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }
        }
    }

    inner class ArticleViewHolder(val binding: ArticleItemBinding) :
        BaseViewHolder(binding) {

        init {
            binding.llContainer.setOnClickListener {
                // Logs the outer row's sectionId and position, looked up at click time.
                logSectionItemClick(currentList.getOrNull(bindingAdapterPosition)?.sectionId, bindingAdapterPosition)
            }
        }

        override fun bind(item: Any) {
            val articleItem = item as HomeListItem.ArticleItem
            with(articleItem) {
                binding.tvBody.text = article.textSpanned
                binding.tvCreatedAt.text = article.getShortTime(binding.root.context)
                binding.tvCommentCount.text = article.commentCount.toString()
                binding.tvVoteCount.text = article.posvote.toString()
                // Uses the same position-to-resource mapping as BoardViewHolder, so board and
                // article rows line up inside a group.
                binding.root.setBackgroundResource(
                    when (positionInList) {
                        HomeListItem.PositionInList.TOP -> 2131230923
                        HomeListItem.PositionInList.MIDDLE -> 2131230862
                        HomeListItem.PositionInList.BOTTOM -> 2131230843
                        HomeListItem.PositionInList.ONE_AND_ONLY -> 2131230874
                    }
                )
                binding.root.foreground = ContextCompat.getDrawable(
                    activity, when (positionInList) {
                        HomeListItem.PositionInList.TOP -> 2131231058
                        HomeListItem.PositionInList.MIDDLE -> 2131231052
                        HomeListItem.PositionInList.BOTTOM -> 2131231053
                        HomeListItem.PositionInList.ONE_AND_ONLY -> 2131231056
                    }
                )
                // The divider is hidden only on the BOTTOM row; a ONE_AND_ONLY row still shows it.
                binding.vDivider.visibility = if (positionInList == HomeListItem.PositionInList.BOTTOM) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }
    }

    inner class LectureViewHolder(val binding: LectureItemBinding) : BaseViewHolder(
        binding
    ) {
        val starViews = listOf(binding.ivStar1, binding.ivStar2, binding.ivStar3, binding.ivStar4, binding.ivStar5)

        init {
            binding.root.setOnClickListener {
                logSectionItemClick(currentList.getOrNull(bindingAdapterPosition)?.sectionId, bindingAdapterPosition)
            }
        }

        override fun bind(item: Any) {
            val lectureItem = item as HomeListItem.LectureItem
            val lecture = lectureItem.lecture

            // Star i is filled when rate is greater than i. A rate of 3 fills stars 0 to 2 and
            // gives stars 3 and 4 the other image.
            for (i in 0 until 5) {
                if (lecture.rate > i) {
                    starViews[i].setImageResource(2131231183)
                } else {
                    starViews[i].setImageResource(2131231182)
                }
            }

            // The title is the name, plus " : " and the professor when the professor is neither
            // null nor empty. toString drops any spans the spanned parts carry.
            binding.tvLectureTitle.text = StringBuilder().append(lecture.nameSpanned)
                .append(if (lecture.professor.isNullOrEmpty()) "" else " : " + lecture.professorSpanned)
                .toString()
            binding.tvLectureText.text = lecture.textSpanned
        }
    }

    inner class ButtonSetViewHolder(binding: ButtonSetHomeBinding) :
        SimpleViewHolder(binding) {

        init {
            binding.tvSetButton.setOnClickListener {
                // The set button only calls adCallback and logs nothing.
                adCallback()
            }
        }
    }

    inner class MarginViewHolder(binding: MarginBinding) :
        SimpleViewHolder(
            binding
        )

    inner class AdViewHolder(val binding: MarginAdBinding) :
        BaseViewHolder(binding) {

        init {
            binding.ivAd.setOnClickListener {
                logSectionItemClick(currentList.getOrNull(bindingAdapterPosition)?.sectionId, bindingAdapterPosition)
            }
        }

        override fun bind(item: Any) {
            val adItem = item as HomeListItem.AdItem
            val ad = adItem.ad
            // Adds a leading '#' when the string lacks one: "ff8800" becomes "#ff8800", while a
            // value containing '#' anywhere is passed unchanged. Color.parseColor throws
            // IllegalArgumentException for a string it cannot parse. A null or empty background
            // leaves the colors from the previous bind.
            var bgColor = ad.background
            if (bgColor != null && bgColor.isNotEmpty()) {
                if (!bgColor.contains('#')) {
                    bgColor = "#$bgColor"
                }
                binding.flContainer.setBackgroundColor(Color.parseColor(bgColor))
                binding.cvAd.setCardBackgroundColor(Color.parseColor(bgColor))
            }
            // Screens narrower than 360dp get an 81dp image height, all others 91dp. A 320dp
            // screen gets 81dp.
            if (activity.resources.configuration.screenWidthDp < 360) {
                binding.ivAd.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(81)
                )
            } else {
                binding.ivAd.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(91)
                )
            }
            // Hidden until Glide delivers the image, so a recycled holder does not show the
            // previous ad while the new one loads. If loading fails, the image stays hidden.
            binding.ivAd.visibility = View.INVISIBLE

            // 이미지가 준비되면 광고를 보여준다
            Glide.with(activity).load(ad.src).listener(object : RequestListener<Drawable> {
                // Returning false lets Glide go on with its normal failure handling.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean = false

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide still set the drawable on the target.
                    binding.ivAd.visibility = View.VISIBLE
                    return false
                }
            }).into(binding.ivAd)
        }
    }

    inner class VerticalSmallCardViewHolder(val binding: VerticalSmallCardBinding) :
        BaseViewHolder(binding) {

        init {
            binding.root.setOnClickListener {
                logSectionItemClick(currentList.getOrNull(bindingAdapterPosition)?.sectionId, bindingAdapterPosition)
            }
        }

        override fun bind(item: Any) {
            val card = (item as HomeListItem.VerticalSmallCardItem).card
            val profile = card.profile
            // flowProfile and its image and nickname are shown only when the card has a profile.
            binding.flowProfile.visibility = if (profile != null) View.VISIBLE else View.GONE
            if (profile != null) {
                Glide.with(binding.ivProfile.context).load(profile.picture).into(binding.ivProfile)
                binding.tvNickname.text = profile.nicknameSppaned
            }
            val attach = card.attach
            // The fixed drawable is set before Glide starts, so the old thumbnail is not shown
            // while the new one loads.
            if (attach != null && AttachmentUtils.isImage(attach.fileName)) {
                binding.ivThumbnail.setImageResource(2131231170)
                binding.ivThumbnail.visibility = View.VISIBLE
                Glide.with(activity)
                    .load(ThumbnailUrl(attach.fileUrl))
                    .transform(ThumbnailTransformation())
                    .placeholder(ResourcesCompat.getDrawable(activity.resources, 2131231170, null))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(binding.ivThumbnail)
            } else {
                binding.ivThumbnail.visibility = View.GONE
            }

            val button = card.button
            // The button view shows only when the card has a button, and its text is set only
            // then.
            binding.tvButton.visibility = if (button == null) View.GONE else View.VISIBLE
            if (button != null) {
                binding.tvButton.text = button.spannedText
            }

            val content = card.content
            binding.tvTitle.visibility = if (content?.title != null) View.VISIBLE else View.GONE
            if (content?.title != null) {
                binding.tvTitle.text = content.titleSpanned
            }
            // With no content, the body text is set to null and clears.
            binding.tvBody.text = content?.textSpanned
            binding.tvBoardName.visibility = if (content?.boardName != null) View.VISIBLE else View.GONE
            if (content?.boardName != null) {
                binding.tvBoardName.text = content.boardNameSpanned
            }
            // Counts need both a comment count and a posvote; missing either hides both counts.
            val showCounts = content != null && content.existCommentCount() && content.existPosvote()
            binding.tvVoteCount.visibility = if (showCounts) View.VISIBLE else View.GONE
            binding.tvCommentCount.visibility = if (showCounts) View.VISIBLE else View.GONE
            if (content != null && showCounts) {
                binding.tvVoteCount.text = content.posvote.toString()
                binding.tvCommentCount.text = content.commentCount.toString()
            }

            // Unlike slides, which report on window attach, vertical cards report their ad on
            // every bind.
            val adIdentifier = card.adIdentifier
            if (!adIdentifier.isNullOrEmpty()) {
                onAdLoaded("android-everytime-$adIdentifier")
            }
        }
    }

    inner class VerticalCardViewHolder(val binding: VerticalCardBinding) :
        BaseViewHolder(binding) {

        init {
            binding.root.setOnClickListener {
                logSectionItemClick(currentList.getOrNull(bindingAdapterPosition)?.sectionId, bindingAdapterPosition)
            }
        }

        override fun bind(item: Any) {
            val card = (item as HomeListItem.VerticalCardItem).card
            val profile = card.profile
            // Without a profile, the whole profile container is hidden and its children are left
            // as they were.
            if (profile != null) {
                binding.llProfileContainer.visibility = View.VISIBLE
                Glide.with(activity).load(profile.picture).into(binding.ivProfile)
                binding.tvNickname.text = profile.nicknameSppaned
                // createdAt and badge each hide their own view when null, and their text is set
                // only when present.
                val hasCreatedAt = profile.createdAt != null
                if (hasCreatedAt) {
                    binding.tvCreatedAt.text = TimeFormatter.format(profile.createdAt).toString()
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
            if (attach != null && AttachmentUtils.isImage(attach.fileName)) {
                binding.ivThumbnail.setImageResource(2131231170)
                // The thumbnail group is shown or hidden as a whole, based on whether the
                // attachment is an image.
                binding.grThumbnail.visibility = View.VISIBLE
                Glide.with(activity)
                    .load(ThumbnailUrl(attach.fileUrl))
                    .transform(ThumbnailTransformation())
                    .placeholder(ResourcesCompat.getDrawable(activity.resources, 2131231170, null))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(binding.ivThumbnail)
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
            // The info row is hidden only when there is neither a board name nor counts.
            binding.llArticleInfo.visibility =
                if (content?.boardName == null && !showCounts) View.GONE else View.VISIBLE

            val adIdentifier = card.adIdentifier
            if (!adIdentifier.isNullOrEmpty()) {
                onAdLoaded("android-everytime-$adIdentifier")
            }
        }
    }

    // Creates the ad scope with a fresh Job on the main dispatcher. It then sets per-type limits
    // on the pool that O() returns, an item view cache of 10 and no item animator.
    override fun m(recyclerView: RecyclerView) {
        scope = CoroutineScope(Job() + Dispatchers.Main)

        val pool = recyclerView.O()
        // Limits are by view-type ordinal: one spare daily card, link set and button set; five
        // slide and card sets; twenty board and article rows.
        pool.setMaxRecycledViews(HomeListItem.ViewType.DAILY_CARD.ordinal, 1)
        pool.setMaxRecycledViews(HomeListItem.ViewType.LINK.ordinal, 1)
        pool.setMaxRecycledViews(HomeListItem.ViewType.BOARDSET.ordinal, 20)
        pool.setMaxRecycledViews(HomeListItem.ViewType.ARTICLESET.ordinal, 20)
        pool.setMaxRecycledViews(HomeListItem.ViewType.SLIDESET.ordinal, 5)
        pool.setMaxRecycledViews(HomeListItem.ViewType.HORIZONTAL_CARDSET.ordinal, 5)
        pool.setMaxRecycledViews(HomeListItem.ViewType.BUTTON_SET_HOME.ordinal, 1)

        recyclerView.setItemViewCacheSize(10)
        recyclerView.itemAnimator = null
        recyclerView.g(HomeListItemDecoration())
    }

    // Calls a() on the pool from O(), cancels the scope so running ad launches stop, and nulls it
    // so onAdLoaded does nothing until the next m.
    override fun q(recyclerView: RecyclerView) {
        recyclerView.O().a()
        scope?.cancel()
        scope = null
    }

    // The cast throws ClassCastException for an enum other than HomeListItem.ViewType. The when
    // has no else, so a new ViewType fails to compile until it gets a holder here.
    override fun createHolder(viewType: Enum<*>, parent: RecyclerView): BaseViewHolder {
        return when (viewType as HomeListItem.ViewType) {
            HomeListItem.ViewType.DAILY_CARD -> {
                val binding = DailyCardsetBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                DailyCardViewHolder(binding)
            }

            HomeListItem.ViewType.LINK -> {
                val binding = LinkSetBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                LinkSetViewHolder(binding)
            }

            HomeListItem.ViewType.BOARDSET -> {
                val binding = BoardsetBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BoardViewHolder(binding)
            }

            HomeListItem.ViewType.LECTURESET -> {
                val binding = LectureItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                LectureViewHolder(binding)
            }

            HomeListItem.ViewType.SLIDESET -> {
                val binding = SlidesetBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SlidesetViewHolder(binding)
            }

            HomeListItem.ViewType.VERTICAL_CARDSET -> {
                val binding = VerticalCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                VerticalCardViewHolder(binding)
            }

            HomeListItem.ViewType.VERTICAL_CARDSET_SMALL -> {
                val binding = VerticalSmallCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                VerticalSmallCardViewHolder(binding)
            }

            HomeListItem.ViewType.ARTICLESET -> {
                val binding = ArticleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ArticleViewHolder(binding)
            }

            HomeListItem.ViewType.HORIZONTAL_CARDSET -> {
                val binding = CardsetBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CardsetViewHolder(binding)
            }

            HomeListItem.ViewType.ARTICLEGROUPSET -> {
                val binding = ArticleGroupsetBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ArticleGroupsetViewHolder(binding)
            }

            HomeListItem.ViewType.BUTTON_SET_HOME -> {
                val binding = ButtonSetHomeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ButtonSetViewHolder(binding)
            }

            HomeListItem.ViewType.HOME_TOP_SEE_MORE -> {
                val binding = SeeMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SeeMoreViewHolder(binding)
            }

            HomeListItem.ViewType.HOME_TOP -> {
                val binding = HomeTopBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HomeTopViewHolder(binding)
            }

            HomeListItem.ViewType.MARGIN_AD -> {
                val binding = MarginAdBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                AdViewHolder(binding)
            }

            HomeListItem.ViewType.MARGIN_48DP -> {
                val binding = MarginBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                MarginViewHolder(binding)
            }
        }
    }

    // 재활용 전에 뷰페이저 위치 저장
    override fun u(holder: BaseViewHolder) {
        // Saves the pager's page under the holder's adapter position, so bind can restore it when
        // that position is bound again by this or another holder. Because the key is a position,
        // after items move a saved page applies to whatever row now sits there.
        if (holder is CardsetViewHolder && holder.bindingAdapterPosition != -1) {
            viewPagerState[holder.bindingAdapterPosition] = holder.binding.viewPager.currentItem
        }
    }
}
