package com.zalrivia.everytime.ui.home

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrivia.everytime.ui.myinfo.MyInfoActivity
import com.zalrivia.everytime.ui.notification.NotificationListActivity
import com.airbnb.lottie.LottieAnimationView
import com.norteto.data.ad.AdRepository
import com.norteto.data.core.handle
import com.makeramen.roundedimageview.RoundedImageView
import com.zalrivia.everytime.R
import com.zalrivia.everytime.app.EverytimeAppInfo
import com.zalrivia.everytime.data.model.Home
import com.zalrivia.everytime.data.model.Home.DailyCards.DailyCard
import com.zalrivia.everytime.data.model.Todo
import com.zalrivia.everytime.data.repository.HomeRepository
import com.zalrivia.everytime.data.repository.NotificationRepository
import com.zalrivia.everytime.data.repository.TodoRepository
import com.zalrivia.everytime.service.TimetableUpdateService
import com.zalrivia.everytime.ui.MainTabEventViewModel
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.ui.adapter.HomeListAdapter
import com.zalrivia.everytime.util.HomeListItem
import com.zalrivia.everytime.util.toHomeListItems
import com.zalrivia.shared.ui.util.ScrollPositionTracker
import dagger.hilt.android.AndroidEntryPoint
import databinding.HomeBinding
import event.ReloadEvent
import event.TimetableUpdateEvent
import event.TodoCheckedEvent
import org.greenrobot.eventbus.Subscribe
import app.text.TextPatterns
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat

@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment() {

    /**
     * Assigned only in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: HomeBinding

    override val screen: NavItem = NavItem.HomeRoute.HomeTabRoute

    internal val mainTabEventViewModel: MainTabEventViewModel by activityViewModels()

    /**
     * Both dates are formatted again on every buildDailyCards call with the daily_date_format
     * string. They serve as the subtitle text of the today and tomorrow summary cards.
     */
    private var todayDate: String? = null
    private var tomorrowDate: String? = null

    /**
     * Set true when refreshContent starts a load; while it is true, later refreshContent calls
     * return at once.
     */
    internal var isHomeLoading = false

    /**
     * Set by ReloadEvent; onResume checks it and then rebinds the visible rows.
     */
    internal var needsResumeRefresh = false

    @Inject
    lateinit var todoRepository: TodoRepository

    @Inject
    lateinit var notificationRepository: NotificationRepository

    @Inject
    lateinit var appInfo: EverytimeAppInfo

    @Inject
    lateinit var homeRepository: HomeRepository

    @Inject
    lateinit var adRepository: AdRepository

    private var todayTodoList: List<Todo.TodoItem>? = null

    /**
     * Observes the process lifecycle rather than the fragment: setUp registers it and
     * onDestroyView removes it. As a result, onStart fires each time the whole app returns to the
     * foreground, and the daily card strip is moved back to its first card. Only onStart does any
     * work.
     */
    private val homeLifeCycleObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {}

        override fun onStart(owner: LifecycleOwner) {
            resetDailyCardScroll()
        }

        override fun onResume(owner: LifecycleOwner) {}

        override fun onPause(owner: LifecycleOwner) {}

        override fun onStop(owner: LifecycleOwner) {}

        override fun onDestroy(owner: LifecycleOwner) {}
    }

    internal var noticeDialog: androidx.appcompat.app.AlertDialog? = null
    /**
     * With replay = 1, a collector that restarts after the view drops below STARTED and comes back
     * gets the last home again at once. Each value leads to one submitHome call.
     */
    internal val homeFlow = MutableSharedFlow<Home>(replay = 1)

    /**
     * A single instance is shared by the RecyclerView and the scroll tracker, so position queries
     * match what is on screen. onDestroyView detaches it so that the next view can attach the same
     * instance again.
     */
    private val layoutManager by lazy {
        LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    /**
     * Created on first use, which requires an attached activity (requireActivity). It is then kept
     * for the life of the fragment and survives view recreation.
     */
    internal val adapter by lazy {
        HomeListAdapter(
            requireActivity(),
            todoRepository,
            adRepository,
            firebaseAnalyticsUtils,
            mainTabEventViewModel.userFlow,
            // The list's "set home screen" button opens the home edit settings.
            HomeEditSettingAction(this),
        )
    }

    /**
     * Tracks visible positions through the shared layoutManager; submitHome registers it as the
     * list's scroll listener.
     */
    private val visiblePositionListener by lazy {
        ScrollPositionTracker(
            layoutManager,
            VisiblePositionCallback(this),
        )
    }

    /**
     * A null home changes nothing: the spinner and list keep their current visibility. The items
     * keep a fixed order: daily cards, links (or NoLinks when the home has none), sections in
     * server order, and footer. The callback runs once the adapter commits the new list, which is
     * why editSettingLauncher can scroll to the top only after the rows exist.
     */
    internal fun submitHome(home: Home?, callback: (() -> Unit)?) {
        if (home == null) {
            return
        }

        val list : MutableList<HomeListItem> = arrayListOf()

        // Daily Cards
        list += buildDailyCards(home)

        // Links
        list += home.links?.let { HomeListItem.LinkList(it.linkList) } ?: HomeListItem.NoLinks

        // Sections
        home.sections?.run {
            // Counts only the sections that are actually added, so hidden ones leave no gap. For
            // example, sections A, B (hidden) and C get the indexes 0 and 1.
            var index = 0
            sectionList.forEach { section ->
                val sectionId = section.id
                // Ids are matched against type names with underscores removed and lowercased, so a
                // type named A_B matches the id "ab". A section with no id, or with no matching
                // type, is always shown.
                if (sectionId != null) {
                    // Filters out hidden sections.
                    val sectionType = EditableHomeSectionType.values().find { type ->
                        type.name.replace("_", "").lowercase() == sectionId
                    }
                    if (sectionType != null) {
                        // The preference defaults to true, so a section is hidden only after its
                        // key has been explicitly stored as false.
                        if (appInfo.preferences.getBoolean(
                                sectionType.key,
                                true,
                            ) == false
                        ) {
                            return@forEach
                        }
                    }
                }
                list.addAll(section.toHomeListItems(index))
                index++
            }
        }

        // Footer
        list += HomeListItem.Footer

        binding.rvHomeList.addOnScrollListener(visiblePositionListener)
        // cancelAll is also called on pause and on view destruction; here it runs before the old
        // rows are replaced.
        adapter.cancelAll()
        adapter.submitList(list){
            callback?.invoke()
        }
        // The spinner gives way to the list only after a non-null home has been submitted.
        binding.pbLoading.isVisible = false
        binding.rvHomeList.isVisible = true
    }

    /**
     * Returns when the fragment has no activity.
     */
    internal fun resetDailyCardScroll() {
        activity ?: return
        // Takes the first attached child of the home list, which is the daily card row when the
        // list is at its top, because that row is always item 0. If that child is missing or has
        // no inner strip, the adapter is flagged so it can apply the reset itself later.
        val holder = binding.rvHomeList.getChildAt(0)
        val dailyCardAdapterRv = holder?.findViewById<RecyclerView>(R.id.rvDailyCard)
        if (dailyCardAdapterRv != null) {
            dailyCardAdapterRv.scrollToPosition(0)
        } else {
            adapter.pendingScrollReset = true
        }
    }

    /**
     * Both positions are NO_POSITION when the list has no laid-out rows; then nothing is rebound.
     * Otherwise every position in the range is handled. For example, a visible range of 0..2 binds
     * rows 0, 1 and 2.
     */
    internal fun updateVisibleDailyCards() {
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

        if (firstVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition != RecyclerView.NO_POSITION) {
            for (position in firstVisibleItemPosition..lastVisibleItemPosition) {
                bindDailyCard(position)
            }
        }
    }

    internal fun bindDailyCard(position: Int) {
        // Returns null for positions that have no attached holder, and those positions are
        // skipped.
        val viewHolder =
            binding.rvHomeList.findViewHolderForPosition(position)
        if (viewHolder != null) {
            adapter.scheduleItemsAt(viewHolder, position)
        }
    }

    /**
     * The result is ignored. The request is made from onViewCreated, so it repeats on each view
     * creation while the permission is still not granted.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { }

    /**
     * The result code is ignored. The list is rebuilt from the cached home so that changed section
     * visibility takes effect, and it is scrolled to the top once the new list has been committed.
     */
    internal val editSettingLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            submitHome(appInfo.home) {
                binding.rvHomeList.scrollToPosition(0)
            }
        }

    internal val notificationBubble by lazy {
        // Not clickable or focusable, so it does not consume touches or take focus from the views
        // beneath it.
        LottieAnimationView(binding.root.context).apply {
            setAnimation(R.raw.noti_bubble_motion)
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
            )

            addAnimatorListener(BubbleAnimatorListener(this@HomeFragment, this))
            isClickable = false
            isFocusable = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Binds the views by hand. ivNotification and toolbar must exist in the layout even though
        // they are not passed to the binding. The root must be a ConstraintLayout, or the cast
        // throws ClassCastException.
        val view = inflater.inflate(R.layout.fragment_home, container, false)

        // Fails on the first required view that the layout does not contain.
        fun missingView(id: Int): Nothing {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        val flNotification = view.findViewById<FrameLayout?>(R.id.flNotification)
            ?: missingView(R.id.flNotification)
        val ivNotification = view.findViewById<ImageView?>(R.id.ivNotification)
            ?: missingView(R.id.ivNotification)
        val ivProfile = view.findViewById<RoundedImageView?>(R.id.ivProfile)
            ?: missingView(R.id.ivProfile)
        val ivSearch = view.findViewById<ImageView?>(R.id.ivSearch)
            ?: missingView(R.id.ivSearch)
        val ivSymbol = view.findViewById<LottieAnimationView?>(R.id.ivSymbol)
            ?: missingView(R.id.ivSymbol)
        val pbLoading = view.findViewById<ProgressBar?>(R.id.pbLoading)
            ?: missingView(R.id.pbLoading)
        val rvHomeList = view.findViewById<RecyclerView?>(R.id.rvHomeList)
            ?: missingView(R.id.rvHomeList)
        val toolbar = view.findViewById<Toolbar?>(R.id.toolbar)
            ?: missingView(R.id.toolbar)
        val tvNotificationCount = view.findViewById<TextView?>(R.id.tvNotificationCount)
            ?: missingView(R.id.tvNotificationCount)

        binding = HomeBinding(
            view as ConstraintLayout,
            flNotification,
            ivProfile,
            ivSearch,
            ivSymbol,
            pbLoading,
            rvHomeList,
            tvNotificationCount
        )
        return binding.root
    }

    override fun onDestroyView() {
        // Removing the process-lifecycle observer stops onStart from reaching this view's binding
        // after it is gone.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(homeLifeCycleObserver)
        adapter.cancelAll()
        // Detaching the lazily kept layout manager lets the next view attach that same instance; a
        // layout manager can belong to only one RecyclerView at a time.
        binding.rvHomeList.layoutManager = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        adapter.cancelAll()
    }

    override fun refreshContent() {
        // Skips the load while one is marked in progress. The launch is tied to the view lifecycle
        // and is cancelled with the view.
        if (isHomeLoading) {
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            isHomeLoading = true
            homeRepository.getHome().handle(
                { home ->
                    // A fresh home replaces the cached one and refreshes the badges.
                    handleCacheExpired(home)
                },
                {
                    handleCacheExpiredError(it)
                },
            )
        }
    }

    @SuppressLint("CheckResult")
    override fun setUp() {
        // Shows the cached home immediately, before any network load; a null cache leaves the
        // spinner visible.
        submitHome(appInfo.home, null)

        ProcessLifecycleOwner.get().lifecycle.addObserver(homeLifeCycleObserver)
        val context = requireContext()
        // The service cannot be started while the app is in the background.
        try {
            context.startService(
                Intent(context, TimetableUpdateService::class.java)
            )
        } catch (e: IllegalStateException) {
        }
        // Runs in the view lifecycle scope, so setUp must be called while the fragment has a view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            }
        }
    }

    /**
     * Re-emits the cached home so that the timetable-based daily cards are rebuilt.
     * viewLifecycleOwner is available only while the fragment has a view.
     */
    @Subscribe
    fun onReceiveTimetableUpdateEvent(event: TimetableUpdateEvent) {
        viewLifecycleOwner.lifecycleScope.launch {
            appInfo.home?.let {
                homeFlow.emit(it)
            }
        }
    }

    @Subscribe
    fun onBoardQuickStatusChangeEvent(event: ReloadEvent) {
        // Only marks the flag; the work happens in onResume.
        needsResumeRefresh = true
    }

    @Subscribe
    fun onReceiveTodoUpdateEvent(event: TodoCheckedEvent) {
        viewLifecycleOwner.lifecycleScope.launch {
            // The first event with a non-null list always rebuilds, because the remembered list
            // starts as null. The list is remembered only after the emit.
            if (todayTodoList == appInfo.todo?.todayTodolists) {
                return@launch
            }
            appInfo.home?.let {
                homeFlow.emit(it)
            }
            todayTodoList = appInfo.todo?.todayTodolists
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebinds only the rows currently on screen; other rows pick up changes when they are
        // bound normally.
        if (needsResumeRefresh) {
            updateVisibleDailyCards()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            ivProfile.setOnClickListener {
                view.context.startActivity(Intent(view.context, MyInfoActivity::class.java))
            }
            ivSearch.setOnClickListener(
                SearchOpenClickListener(view)
            )

            flNotification.setOnClickListener {
                // The badge is hidden locally before the list opens, without waiting for a refresh.
                binding.tvNotificationCount.visibility = View.GONE
                // The content_type extra is put explicitly as a null String.
                view.context.startActivity(Intent(view.context, NotificationListActivity::class.java).putExtra("content_type", null as String?))
            }

            ivSymbol.setOnClickListener(BrandLinkClickListener())

            rvHomeList.run {
                isNestedScrollingEnabled = true

                layoutManager = this@HomeFragment.layoutManager
                adapter = this@HomeFragment.adapter
            }
        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older
        // versions skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Check if the app has not notification permission yet.
            if (view.context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // Request for notification permission.
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }

        // flowWithLifecycle stops collecting below STARTED and starts again at STARTED. Because of
        // the replay, the latest home is submitted again at that point.
        viewLifecycleOwner.lifecycleScope.launch {
            homeFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collectLatest { home ->
                submitHome(home, null)
            }
        }
    }

    /**
     * Rebuilds every card on each call and returns them sorted with the DailyCard ordering. It
     * also refreshes todayDate and tomorrowDate as a side effect.
     */
    internal fun buildDailyCards(home: Home): HomeListItem.DailyCardItem {
        val now = LocalDate.now()
        val dateFormat = DateTimeFormat.forPattern(getString(R.string.daily_date_format))
        todayDate = now.toString(dateFormat)
        val tomorrow = now.plusDays(1)
        tomorrowDate = tomorrow.toString(dateFormat)

        val dailyCards = ArrayList<DailyCard>()

        // 오늘의 수업
        appInfo.findCurrentSemester(true).let { semester ->
            val timetable = appInfo.findTimetable(semester)
            // Without a current semester and its timetable, no today cards are made.
            if (semester == null || timetable == null) {
                return@let
            }
            val todaySchedule =
                arrayListOf<Home.DailyCards.DailyCard>()

            var count = 0
            val timePattern = DateTimeFormat.forPattern(HomeFragment.TIME_PATTERN)
            // Minutes since midnight; for example, 14:30 gives 870.
            val currentTime = LocalTime().millisOfDay.toLong().div(60000)
            // A summary card that gets one line per remaining class; it is added only if at least
            // one class remains.
            val dailyCard = DailyCard(
                0,
                getString(R.string.daily_today_class),
                todayDate,
                DailyCard.DailyCardType.TODAY_SUBJECT,
                4,
                0
            )
            val subjectDetails = appInfo.subjectDetails
            timetable.subjectsOfToday.forEach { subject ->
                val startMillis =
                    LocalTime.parse(subject.startTimeAs24Format, timePattern).millisOfDay / 60000

                // LocalTime cannot parse "24:00", so that value is mapped to 1440 minutes
                // directly.
                val endMillis = if (subject.endTimeAs24Format == "24:00") {
                    24 * 60
                } else {
                    LocalTime.parse(subject.endTimeAs24Format, timePattern).millisOfDay / 60000
                }

                val startRemainMinutes = (startMillis - currentTime).toInt()
                val endRemainMinutes = (endMillis - currentTime).toInt()
                // Once a class has started (start minutes at or before now), its card counts down
                // to the end instead of the start.
                val showEnd =  startRemainMinutes <= 0

                // Skips classes that have already ended. For example, at 870 a class from 780 to
                // 840 is dropped.
                if (endRemainMinutes <= 0 && startRemainMinutes <= 0) return@forEach
                count += 1
                val title = if (subjectDetails == null) {
                    subject.name
                } else {
                    subjectDetails.getSubjectName(subject.id, subject.name)
                }
                val remainMinutes = if (showEnd) endRemainMinutes else startRemainMinutes

                // Traced at 870: a class from 900 to 990 gives 30, which is under an hour, so the
                // minutes text is used. A class from 840 to 930 has started and ends in 60, so the
                // hours text is used with 1. A class from 960 gives 90, so the hours-and-minutes
                // text is used with 1 and 30.
                val remainHoursMinutes = remainMinutes.rem(60)

                val timeRemainText = if (showEnd) {
                    if (remainHoursMinutes == 0) {
                        resources.getString(R.string.daily_class_ends_in_hrs).format(((remainMinutes)/60))
                    } else if(remainMinutes > 60){
                        resources.getString(R.string.daily_class_ends_in_hrs_mins).format(
                            ((remainMinutes)/60), remainHoursMinutes
                        )
                    } else {
                        resources.getString(R.string.daily_class_ends_in_mins).format(remainMinutes)
                    }
                } else {
                    if (remainHoursMinutes == 0) {
                        resources.getString(R.string.daily_class_begins_in_hrs).format(((remainMinutes)/60))
                    } else if(remainMinutes > 60){
                        resources.getString(R.string.daily_class_begins_in_hrs_mins).format(
                            ((remainMinutes)/60), remainHoursMinutes
                        )
                    } else {
                        resources.getString(R.string.daily_class_begins_in_mins).format(remainMinutes)
                    }
                }

                val subjectCard = DailyCard(
                    subject.id,
                    title,
                    timeRemainText,
                    DailyCard.DailyCardType.SUBJECT,
                    if (startRemainMinutes <= 60) {
                        2
                    } else 11,
                    startMillis
                )
                // Every button carries the subject id as text. The lecture talk button is added
                // only for non-custom subjects, memo is always added, and syllabus only when the
                // semester has one and the id is positive.
                if (subject.isCustomSubject.not()) {
                    subjectCard.addButton(
                        Pair(getString(R.string.lecture_talk), "${subject.id}")
                    )
                }
                subjectCard.addButton(
                    Pair(getString(R.string.memo), "${subject.id}")
                )
                if (semester.hasSyllabus() && subject.id > 0) {
                    subjectCard.addButton(
                        Pair(getString(R.string.syllabus_abbr), "${subject.id}")
                    )
                }
                todaySchedule.add(
                    subjectCard
                )
                dailyCard.addText(
                    DailyCard.TextSet(subject.startTimeAs24Format, title, null)
                )
            }
            if (count > 0) {
                todaySchedule.add(dailyCard)
            }
            dailyCards.addAll(todaySchedule)
        }

        // 내일 첫 교시
        if (dailyCards.size == 0) {
            appInfo.findCurrentSemester(true, tomorrow.toDate()).let { semester ->
                val timetable = appInfo.findTimetable(semester)
                if (semester == null || timetable == null) {
                    return@let
                }
                val tomorrowSchedule = arrayListOf<DailyCard>()

                var count = 0
                // Lists every subject of tomorrow with no time filtering, using a fixed value of
                // 10 and the last minute of the day (1439).
                val dailyCard = DailyCard(
                    0,
                    getString(R.string.daily_tomorrow_class),
                    tomorrowDate,
                    DailyCard.DailyCardType.TOMORROW_SUBJECT,
                    10,
                    24 * 60 - 1
                )
                val subjectDetails = appInfo.subjectDetails
                timetable.subjectsOfTomorrow.forEach { subject ->
                    count += 1
                    val title = if (subjectDetails == null) {
                        subject.name
                    } else {
                        subjectDetails.getSubjectName(subject.id, subject.name)
                    }
                    dailyCard.addText(
                        DailyCard.TextSet(subject.startTimeAs24Format, title, null)
                    )
                }
                if (count > 0) {
                    tomorrowSchedule.add(dailyCard)
                }
                dailyCards.addAll(tomorrowSchedule)
            }
        }


        // 해야 할 일
        val todayTodolists = appInfo.todo?.todayTodolists
        val dailyTodos = arrayListOf<DailyCard>()
        val todoCard = DailyCard(
            0,
            getString(R.string.daily_today_todo),
            todayDate,
            DailyCard.DailyCardType.TODAY_TODO,
            if (todayTodolists.isNullOrEmpty()) 9 else 5,
            0
        )
        todoCard.addButton(
            Pair(getString(R.string.daily_todo_add), "")
        )
        todoCard.addButton(
            Pair(getString(R.string.daily_todo_see_all), "")
        )
        dailyTodos.add(todoCard)
        if (todayTodolists != null) {
            val sortedTodolists = todayTodolists.sortedWith(
                compareBy {
                    it.isClosed
                }
            )
            val timePattern = DateTimeFormat.forPattern(HomeFragment.TIME_PATTERN)
            val currentTime = DateTime().millisOfDay.toLong()

            if (todayTodolists.isNotEmpty()) {
                sortedTodolists.forEach { todo ->
                    val endPeriod = DateTime.parse(
                        if (todo.timeAs24Format.isNullOrEmpty()) "23:59" else todo.timeAs24Format,
                        timePattern
                    )
                    // Minutes left until the due time. For example, due 15:00 at 14:30 gives 30,
                    // which results in the value 1 below.
                    val remainMinutes = (endPeriod.millisOfDay / 60000 - currentTime / 60000).toInt()
                    val endMinutes = endPeriod.millisOfDay / 60000
                    // Removes HTML line breaks, collapses doubled newlines, then turns the
                    // remaining newlines into spaces, so the text shows as one line.
                    val removeConsecutiveEmptyLines = TextPatterns.stripHtmlBreaks(todo.text)
                        .replace("\n\n".toRegex(), "\n")
                        .replace("\n".toRegex(), " ")
                    val dailyTodoCard = DailyCard(
                        todo.id.toLong(),
                        removeConsecutiveEmptyLines,
                        if(endMinutes / 60 == 23 && endMinutes % 60 == 59) {
                            resources.getString(R.string.daily_todo_until_today)
                        } else {
                            val remainHoursMinutes = endMinutes % 60
                            if (remainHoursMinutes == 0) {
                                resources.getString(R.string.daily_todo_until_in_hrs).format(((endMinutes)/60))
                            } else if(endMinutes > 60){
                                resources.getString(R.string.daily_todo_until_in_hrs_mins).format(
                                    ((endMinutes)/60), endMinutes%60
                                )
                            } else {
                                resources.getString(R.string.daily_todo_until_today)
                            }
                        },
                        DailyCard.DailyCardType.TODO,
                        if (remainMinutes <= 60) {
                            1
                        } else 11,
                        endMinutes
                    )
                    dailyTodoCard.addButton(
                        Pair(getString(R.string.daily_todo_done), todo.id.toString())
                    )
                    dailyTodoCard.addButton(
                        Pair(getString(R.string.daily_todo_see_all), "")
                    )
                    dailyTodos.add(dailyTodoCard)
                }
            }
        }
        dailyCards.addAll(dailyTodos)
        // Server cards are added only when the submitted home has a card list.
        home.dailycards?.dailyCardList?.let { dailyCardList ->

            // Links
            val linkMap = HashMap<String, String>()
            // Links come from the cached home, not the home being built. Entries with an empty
            // special are skipped, and a later duplicate special overwrites an earlier one.
            val links = appInfo.home?.links
            links?.run {
                for (i in linkList.indices) {
                    if (linkList[i].special.isNotEmpty()) {
                        linkMap[linkList[i].special] = linkList[i].url
                    }
                }
            }

            // Card times are hour strings parsed in the Asia/Seoul zone; for example, "9" gives
            // 540 minutes.
            val timeFormat = DateTimeFormat.forPattern("H").withZone(DateTimeZone.forID("Asia/Seoul"))
            val apiDailyCards =
                arrayListOf<DailyCard>()

            if (dailyCardList.isNotEmpty()) {

                dailyCardList.forEach { card ->
                    // A home submitted again (the flow's replayed one) brings the same cards: their
                    // texts and buttons are built anew, not appended to the earlier ones.
                    card.resetTextList()
                    card.buttonList.clear()

                    // SCHEDULE gives 6 and SCHOOL_NOTICE gives 7, each with a link button when the
                    // matching link exists. NOTICE maps high, medium and low to 0, 8 and 12.
                    // HAKSIK maps high and low to 3 and 11. Everything else gets 10.
                    val priority = when (card.type) {
                        DailyCard.DailyCardType.SCHEDULE -> {
                            linkMap["schedule"]?.let {
                                card.addButton(
                                    Pair(getString(R.string.daily_academic_calendar), it)
                                )
                            }
                            6
                        }
                        DailyCard.DailyCardType.SCHOOL_NOTICE -> {
                            linkMap["notice"]?.let {
                                card.addButton(
                                    Pair(getString(R.string.daily_academic_notice), it)
                                )
                            }
                            7
                        }
                        DailyCard.DailyCardType.NOTICE -> {
                            when(card.priority) {
                                // High priority == min priority
                                "high" -> 0
                                "medium" -> 8
                                "low" -> 12
                                else -> 10
                            }
                        }
                        DailyCard.DailyCardType.HAKSIK -> {
                            when(card.priority){
                                "high" -> 3
                                "low" -> 11
                                else -> 10
                            }
                        }
                        else -> 10
                    }

                    val dateTime = DateTime.parse(card.time, timeFormat)
                    card.setApiDailyCard(priority, dateTime.millisOfDay / 60000)

                    // Card text is added first, then the menu lines for HAKSIK, each with its
                    // corner.
                    card.text?.apply {
                        card.addText(DailyCard.TextSet(null, this, null))
                    }

                    // The card's own button opens its url and is added after any link button from
                    // the switch above.
                    card.buttonText?.let {
                        card.addButton(
                            Pair(it, card.url)
                        )
                    }
                    if (card.type == DailyCard.DailyCardType.HAKSIK) {
                        card.haksikMenuList?.forEach {
                            card.addText(DailyCard.TextSet(null, it.name, it.corner))
                        }
                    }

                    apiDailyCards.add(card)
                }
            }

            dailyCards.addAll(apiDailyCards)
        }

        // The returned order is the one defined by DailyCard's comparison, not the order in which
        // the cards were added.
        dailyCards.sort()

        return HomeListItem.DailyCardItem(dailyCards)
    }

    companion object {
        private const val TIME_PATTERN = "HH:mm"
    }

}
