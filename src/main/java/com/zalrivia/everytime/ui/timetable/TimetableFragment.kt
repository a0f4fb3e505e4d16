/*
 * Hosts the timetable tab. It decides which timetable to show, draws it in a child
 * TimetableTableFragment with a menu list below it, and keeps a friend list bottom sheet in step.
 * Timetables are read from appInfo's cache. Rename, delete, set primary and subject removal go
 * through TimetableRepository. After those, refreshTimetable fetches everything again and
 * reloadTimetable picks and redraws the timetable. currentTimetable, timetableModel and
 * selectedTimetableListItem are the shared state that the draw, toolbar and click code read. Event
 * bus subscribers and activity result callbacks all lead back into that reload path, and one
 * shared ProgressDialog covers most repository calls.
 */
package com.zalrivia.everytime.ui.timetable

import android.Manifest
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.norteto.data.core.handle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalrivia.everytime.app.EverytimeAppInfo
import com.zalrivia.everytime.data.model.Calculator
import com.zalrivia.everytime.data.model.Timetables.Timetable
import com.zalrivia.everytime.data.model.Timetables.Timetable.Subject
import com.zalrivia.everytime.data.repository.FriendRepository
import com.zalrivia.everytime.data.repository.TimetableRepository
import com.zalrivia.everytime.data.repository.UserRepository
import com.zalrivia.everytime.model.TimetableListItem
import com.zalrivia.everytime.model.TimetableModel
import com.zalrivia.everytime.ui.MainTabEventViewModel
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.ui.subject.SubjectAddActivity
import com.zalrivia.everytime.ui.subject.SubjectAddManuallyActivity
import com.zalrivia.everytime.ui.widget.TimetableView
import com.zalrivia.everytime.util.SubjectListEvent
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import com.zalrivia.everytime.util.SnackbarUtils
import com.zalrivia.everytime.util.WidgetAndLabelUtil
import com.zalrivia.shared.ui.delayOnLifecycle
import com.zalrivia.shared.ui.util.saveBitmap
import common.DragHandlerBinding
import dagger.hilt.android.internal.managers.ViewComponentManager
import databinding.FriendBottomSheetBinding
import app.databinding.TimetableBinding
import databinding.ToolbarTimetableBinding
import org.greenrobot.eventbus.Subscribe
import event.SubjectDeleteEvent
import event.SubjectDetailsUpdatedEvent
import event.TimetableRefreshEvent
import event.TimetableUpdateEvent
import java.io.IOException
import java.util.ArrayList
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.joda.time.LocalDate
import res.R
import app.text.TimeFormatter

class TimetableFragment : Hilt_TimetableFragment() {

    /**
     * Static helpers called from dialogs and sheets. Each takes the fragment explicitly and
     * launches on its viewLifecycleOwner scope. viewLifecycleOwner throws when the fragment has no
     * view, so these may only be called while the view exists.
     */
    companion object {
        private const val WORKAROUND_FOR_BUG_19917_KEY = "WORKAROUND_FOR_BUG_19917_KEY"
        private const val WORKAROUND_FOR_BUG_19917_VALUE =
            "WORKAROUND_FOR_BUG_19917_VALUE"

        /**
         * The storage-writing permission, exposed as a plain Java static field.
         */
        @JvmField
        val WRITE_STORAGE_PERMISSIONS: Array<String> =
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        @JvmStatic
        fun onThemeSettingClick(bottomSheetDialog: BottomSheetDialog, timetableFragment: TimetableFragment) {
            // The sheet is dismissed first, so it closes even when timetableModel is null and
            // nothing opens.
            bottomSheetDialog.dismiss()
            timetableFragment.logItemClick("setting_theme")
            val timetableModel = timetableFragment.timetableModel
            if (timetableModel != null) {
                val context = timetableFragment.requireContext()
                // This uses startActivity, not themeSettingLauncher, so no result from this path
                // reaches ResultOkRefreshCallback.
                timetableFragment.startActivity(
                    TimetableThemeSettingActivity.newIntent(context, timetableModel)
                )
            }
        }

        @JvmStatic
        fun showDialogRenameTimetable(name: EditText, fragment: TimetableFragment, currentTimetable: Timetable) {
            val newName = name.text.toString()
            // Blank names are rejected, including all-whitespace ones such as three spaces. So is
            // any name containing a slash, so "A/B" shows err_incorrect_name. Only the remaining
            // names reach the repository.
            if (newName.isBlank()) {
                SnackbarUtils.showSnackbarWithOptions(fragment.binding.root, R.string.err_empty_timetable_name, false)
            } else if (newName.indexOf("/", startIndex = 0) >= 0) {
                SnackbarUtils.showSnackbarWithOptions(fragment.binding.root, R.string.err_incorrect_name, false)
            } else {
                fragment.showProgressDialog(R.string.loading)
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    // On success, refreshTimetable(false) fetches all timetables again and
                    // dismisses the dialog itself. The second lambda, handle's onFinished,
                    // dismisses it as well.
                    fragment.timetableRepository.renameTimetable(currentTimetable.id, newName)
                        .handle({ fragment.refreshTimetable(false) }, { fragment.dismissProgressDialog() })
                }
            }
        }

        /**
         * A blank keyword does nothing. This uses its own ProgressDialog, not the shared one, and
         * hands it with the keyword to AddFriendByIdRequest, whose handlers dismiss it and answer.
         */
        @JvmStatic
        fun addFriendById(friendKeyword: EditText, fragment: TimetableFragment) {
            val keyWord = friendKeyword.text.toString()
            if (!keyWord.isBlank()) {
                val progressDialog = ProgressDialog(fragment.activity).apply {
                    setMessage(fragment.resources.getString(R.string.msg_processing))
                    show()
                }

                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    AddFriendByIdRequest(fragment, keyWord, progressDialog)()
                }
            }
        }

        /**
         * Deletes the timetable at once, with no confirmation step here. The shared progress
         * dialog stays up until the refresh or onFinished dismisses it.
         */
        @JvmStatic
        fun showDialogDeleteTimetable(fragment: TimetableFragment, currentTimetable: Timetable) {
            fragment.showProgressDialog(R.string.loading)
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.timetableRepository.deleteTimetable(currentTimetable.id)
                    .handle({ fragment.refreshTimetable(false) }, { fragment.dismissProgressDialog() })
            }
        }

        /**
         * Same pattern as the delete helper: show the shared dialog, call the repository, refresh
         * on success and dismiss in onFinished.
         */
        @JvmStatic
        fun showDialogSetPrimary(fragment: TimetableFragment, currentTimetable: Timetable) {
            fragment.showProgressDialog(R.string.loading)
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.timetableRepository.setPrimaryTimetable(currentTimetable.id)
                    .handle({ fragment.refreshTimetable(false) }, { fragment.dismissProgressDialog() })
            }
        }

        /**
         * Used by tvAddTimetable in the empty view. It shows the shared dialog, then runs
         * addDefaultTimetable on the view scope.
         */
        @JvmStatic
        fun addTimetable(fragment: TimetableFragment) {
            fragment.showProgressDialog(R.string.loading)
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.addDefaultTimetable()
            }
        }
    }

    /**
     * Assigned in onCreateView only after every required view has been found. Reading it before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: TimetableBinding

    val analyticsScreen = NavItem.TimetableRoute.TimetableTabRoute
    override val screen: NavItem get() = analyticsScreen

    /**
     * One dialog shared by showProgressDialog and dismissProgressDialog. It is built on first use
     * because requireContext needs an attached fragment.
     */
    private val progressDialog by lazy { ProgressDialog(requireContext()) }

    @Inject
    lateinit var timetableRepository: TimetableRepository

    @Inject
    lateinit var friendRepository: FriendRepository

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var appInfo: EverytimeAppInfo

    /**
     * A single child instance for the fragment's lifetime, made with the timetable model current
     * when drawTimetable first adds it; afterwards drawTimetable only pushes new data to it.
     */
    private val editableTimetableFragment: Lazy<TimetableTableFragment> =
        lazy(EditableTimetableFactory(this))

    /**
     * The timetable on screen, or null when there is none. getYearAndSemesterText and the toolbar
     * add button read it.
     */
    internal var currentTimetable: Timetable? = null
    /**
     * The timetable picked on the list screen. While it is null, reloads follow
     * appInfo.currentTimetable. It is cleared whenever its id no longer resolves in appInfo.
     */
    internal var selectedTimetableListItem: TimetableListItem? = null
    /**
     * Built from currentTimetable plus appInfo.subjectDetails. While it is null, subject add,
     * theme settings and subject delete events do nothing.
     */
    internal var timetableModel: TimetableModel? = null
    /**
     * checkSubjectOverlap consumes this flag. It reloads with fromSaved true and then clears the
     * flag, but only when no overlap is found and all seven days exist.
     */
    internal var pendingTimetableReload: Boolean = false

    /**
     * Replaced by a new TimetableMenuAdapter on every drawTimetable call, so it is unset until the
     * first draw.
     */
    private lateinit var adapter: TimetableMenuAdapter

    /**
     * Scoped to this fragment. It holds the friend list flow and the cached bottom sheet state.
     */
    internal val timetableViewModel: TimetableViewModel by viewModels()

    /**
     * Shared with the host activity, so other tabs use the same instance.
     */
    internal val mainTabEventViewModel: MainTabEventViewModel by activityViewModels()

    /**
     * Created on first use through FriendBottomSheetDrawHelperFactory. The rest of the code
     * reaches it through getFriendBottomSheetHelper.
     */
    internal val friendBottomSheetHelper by lazy(FriendBottomSheetDrawHelperFactory(this))

    /**
     * Besides its name, onViewCreated also launches both subject add screens with this launcher,
     * so their results go to ResultOkRefreshCallback too.
     */
    val themeSettingLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), ResultOkRefreshCallback(this)
    )

    private val subjectEditLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), ResultOkCallback(this)
    )

    /**
     * The toolbar list button opens the timetable list here, and the list screen's result goes to
     * TimetableSelectCallback.
     */
    internal val timetableListLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), TimetableSelectCallback(this)
    )

    internal val calculatorLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { }

    internal val friendInviteLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { }

    /**
     * Returns an expanded friend bottom sheet to its last state. Otherwise it finishes the whole
     * activity instead of popping back. It is registered in onAttach and removed in onDetach, and
     * lazy keeps that to one instance.
     */
    private val backPressedCallback = lazy { BackPressedCallback(this) }

    /**
     * Prefers the shown timetable's year and semester. With no timetable, it falls back to
     * appInfo's current semester. It returns null when that is unknown too, which leaves the
     * caption empty.
     */
    private fun getYearAndSemesterText(): String? {
        val timetable = currentTimetable
        if (timetable != null) {
            return getString(R.string.year_and_semester, timetable.year, timetable.semester)
        } else {
            return appInfo.findCurrentSemester()
                ?.let { getString(R.string.year_and_semester, it.year, it.semester) }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = requireActivity()
        // The callback is added without a lifecycle owner, so the dispatcher keeps it until
        // remove() is called.
        activity.onBackPressedDispatcher.addCallback(backPressedCallback.value)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_timetable, container, false)
        // Binds the layout by hand and reports the first required view that is missing
        var missingId = R.id.bsFriendContainer
        run bind@{
            val bsFriendContainer = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind
            missingId = R.id.etSearch
            val etSearch = ViewBindings.findChildViewById<EditText>(bsFriendContainer, missingId) ?: return@bind
            missingId = R.id.groupNoFriend
            val groupNoFriend = ViewBindings.findChildViewById<Group>(bsFriendContainer, missingId) ?: return@bind
            missingId = R.id.ivSearch
            val ivSearch = ViewBindings.findChildViewById<ImageView>(bsFriendContainer, missingId) ?: return@bind
            missingId = R.id.rvFriendList
            val rvFriendList = ViewBindings.findChildViewById<RecyclerView>(bsFriendContainer, missingId) ?: return@bind
            missingId = R.id.tvNoFriendDescription
            // Presence checks only: this view, the next title and the two toolbar containers are
            // looked up, but their results are not kept in any binding.
            ViewBindings.findChildViewById<TextView>(bsFriendContainer, missingId) ?: return@bind
            missingId = R.id.tvNoFriendTitle
            ViewBindings.findChildViewById<TextView>(bsFriendContainer, missingId) ?: return@bind
            missingId = R.id.tvNoSearch
            val tvNoSearch = ViewBindings.findChildViewById<TextView>(bsFriendContainer, missingId) ?: return@bind
            missingId = R.id.vDragHandler
            val vDragHandler = ViewBindings.findChildViewById<View>(bsFriendContainer, missingId) ?: return@bind
            val friendBinding = FriendBottomSheetBinding(
                bsFriendContainer as ConstraintLayout, etSearch, groupNoFriend, ivSearch,
                rvFriendList, tvNoSearch, DragHandlerBinding(vDragHandler as FrameLayout)
            )
            // If the layout root is not a CoordinatorLayout, this cast throws ClassCastException
            // rather than the missing-view exception.
            val root = view as CoordinatorLayout
            missingId = R.id.ivToolbarElevation
            val ivToolbarElevation = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind
            missingId = R.id.layoutEmptyView
            val layoutEmptyView = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@bind
            missingId = R.id.layoutTimetableFragment
            val layoutTimetableFragment = ViewBindings.findChildViewById<FrameLayout>(view, missingId) ?: return@bind
            missingId = R.id.rvTimetable
            val rvTimetable = ViewBindings.findChildViewById<RecyclerView>(view, missingId) ?: return@bind
            missingId = R.id.svTimetable
            val svTimetable = ViewBindings.findChildViewById<NestedScrollView>(view, missingId) ?: return@bind
            missingId = R.id.toolbar
            val toolbarView = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind
            missingId = R.id.button_container
            ViewBindings.findChildViewById<LinearLayout>(toolbarView, missingId) ?: return@bind
            val toolbar = toolbarView as Toolbar
            missingId = R.id.toolbar_add_timetable_btn
            val toolbarAddTimetableBtn = ViewBindings.findChildViewById<ImageView>(toolbarView, missingId) ?: return@bind
            missingId = R.id.toolbar_list_timetable_btn
            val toolbarListTimetableBtn = ViewBindings.findChildViewById<ImageView>(toolbarView, missingId) ?: return@bind
            missingId = R.id.toolbar_setting_timetable_btn
            val toolbarSettingTimetableBtn = ViewBindings.findChildViewById<ImageView>(toolbarView, missingId) ?: return@bind
            missingId = R.id.toolbar_title
            val toolbarTitle = ViewBindings.findChildViewById<TextView>(toolbarView, missingId) ?: return@bind
            missingId = R.id.toolbar_title_caption
            val toolbarTitleCaption = ViewBindings.findChildViewById<TextView>(toolbarView, missingId) ?: return@bind
            missingId = R.id.toolbar_title_container
            ViewBindings.findChildViewById<LinearLayout>(toolbarView, missingId) ?: return@bind
            val toolbarBinding = ToolbarTimetableBinding(
                toolbar, toolbarAddTimetableBtn, toolbarListTimetableBtn,
                toolbarSettingTimetableBtn, toolbarTitle, toolbarTitleCaption
            )
            missingId = R.id.tvAddTimetable
            val tvAddTimetable = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            binding = TimetableBinding(
                root, friendBinding, ivToolbarElevation, layoutEmptyView,
                layoutTimetableFragment, rvTimetable, svTimetable, toolbarBinding, tvAddTimetable
            )

            // collectLatest cancels an unfinished submit when a newer friend list arrives. The
            // collector stops with the view's lifecycle.
            viewLifecycleOwner.lifecycleScope.launch {
                timetableViewModel.friendList.collectLatest {
                    getFriendBottomSheetHelper().submit(it, null)
                }
            }
            return binding.root
        }
        // Reached only through return@bind. getResourceName turns the numeric id into its resource
        // name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Unlike reloadTimetable, this calls drawTimetable directly rather than displayTimetable. The
     * null-timetable toolbar reset and the timetable_loaded log therefore do not run here, and
     * with no timetable, timetableModel keeps whatever value it had.
     */
    internal fun loadTimetableFromAppInfo() {
        val selectedId = selectedTimetableListItem
        // A selected id that no longer resolves clears the selection and falls back to
        // appInfo.currentTimetable.
        if (selectedId != null) {
            currentTimetable = appInfo.findTimetableById(selectedId.id)
                ?: run {
                    selectedTimetableListItem = null
                    appInfo.currentTimetable
                }
        } else {
            currentTimetable = appInfo.currentTimetable
        }

        if (currentTimetable != null){
            timetableModel = TimetableModel(
                (currentTimetable as Timetable).timetableListItem,
                (currentTimetable as Timetable).toSubjects(appInfo.subjectDetails),
                (currentTimetable as Timetable).nontimes
            )
        }

        drawTimetable(currentTimetable)
    }

    internal fun displayTimetable(newTimetable: Timetable?) {
        // Sets currentTimetable and timetableModel together, so the model always matches the
        // timetable being drawn.
        this.currentTimetable = newTimetable
        if (newTimetable != null) {
            timetableModel = TimetableModel(
                newTimetable.timetableListItem,
                newTimetable.toSubjects(appInfo.subjectDetails),
                newTimetable.nontimes
            )
            drawTimetable(newTimetable)
        } else {
            timetableModel = null
            selectedTimetableListItem = null
            drawTimetable(null)

            // drawTimetable(null) leaves the toolbar untouched, so the title, caption and buttons
            // are reset here. INVISIBLE keeps the settings button's space, while GONE removes the
            // add button entirely.
            binding.toolbarBinding.apply {
                this.toolbarTitle.text = getString(R.string.timetable)
                this.toolbarTitleCaption.text = getYearAndSemesterText()
                this.toolbarAddTimetableBtn.visibility = View.GONE
                this.toolbarSettingTimetableBtn.visibility = View.INVISIBLE
            }
        }
        // The timetable_loaded event is logged 50 ms later through delayOnLifecycle on the list
        // view.
        binding.rvTimetable.delayOnLifecycle(50L) {
            logItemClick("timetable_loaded")
        }
    }

    /** OK of the "friend request sent" dialog (TimetableFragmentClickListener): reloads the timetables. */
    fun handleDialogClick(closeActivityAfterFinishing: Boolean) = refreshTimetable(closeActivityAfterFinishing)

    /**
     * getAllTimetable(true) forces a full fetch. On success the dialog is dismissed and
     * reloadTimetable gets closeActivityAfterFinishing as fromSaved, so passing true also posts a
     * TimetableUpdateEvent.
     */
    internal fun refreshTimetable(closeActivityAfterFinishing: Boolean) {
        viewLifecycleOwner.lifecycleScope.launch {
            timetableRepository.getAllTimetable(true)
                .handle(
                    {
                        dismissProgressDialog()
                        reloadTimetable(fromSaved = closeActivityAfterFinishing)
                    },
                    {
                        dismissProgressDialog()
                    },
                )
        }

        // This runs right away, without waiting for the fetch. It clears and unfocuses the search
        // field, restores the sheet to the state cached in timetableViewModel, and calls the state
        // listener so the views tied to that state match it.
        getFriendBottomSheetHelper().run {
            val state = timetableViewModel.currentBottomSheetState
            binding.etSearch.setText("")
            binding.etSearch.clearFocus()
            behavior().state = FriendBottomSheetDrawHelper.toBehaviorState(state)
            stateListener.onStateChanged(state)
        }
    }

    /**
     * Logs a TIMETABLE_BTN_CLICK event with itemName as its parameter. It is also used for the
     * non-click timetable_loaded event.
     */
    internal fun logItemClick(itemName: String) =
        firebaseAnalyticsUtils.logEvent(SubjectListEvent.TimetableBtnClickEvent.TIMETABLE_BTN_CLICK, EverytimeAnalyticsUtils.EverytimeFAParam.ItemName(itemName))

    override fun onDestroyView() {
        // Caches the sheet state before the view is torn down. refreshTimetable later restores the
        // sheet from currentBottomSheetState.
        timetableViewModel.requestCachingBottomSheetState()
        super.onDestroyView()
    }

    override fun onDetach() {
        backPressedCallback.value.remove()

        super.onDetach()
    }

    @Subscribe
    fun onReceiveSubjectDeleteEvent(event: SubjectDeleteEvent) {
        // A null activity means the event arrived while the fragment was detached, so it is
        // dropped. A null timetableModel also ends the handler before any dialog shows.
        if (activity == null) {
            return
        }
        val timetable = timetableModel ?: return

        showProgressDialog(R.string.loading)
        viewLifecycleOwner.lifecycleScope.launch {
            val item = timetable.timetableListItem
            // The deleted id goes to the repository only when event.deleteLectures is set. Otherwise the
            // item is just dropped from the timetable.
            val deleteId = if (event.deleteLectures) event.subjectId else null
            // Saves the timetable under its unchanged id, name, year and semester with a new id
            // list. On success it reloads without fromSaved, and onFinished dismisses the dialog
            // in either case.
            timetableRepository.saveTimetable(
                item.id,
                item.name,
                item.year,
                item.semester,
            ArrayList<Long>().apply {
                // Subject ids and nontime ids go into one list, and then the first occurrence of
                // the deleted id is removed by value. For example, [10, 11, 20] with 11 removed
                // becomes [10, 20].
                addAll(timetable.subjectIds())
                addAll(timetable.nontimeIds)
                remove(event.subjectId)
            },
                deleteId
            )
                .handle(
                    { reloadTimetable(fromSaved = false) },
                    onFinished = { dismissProgressDialog() },
                )
        }
    }

    @Subscribe
    fun onReceiveSubjectDetailUpdateEvent(event: SubjectDetailsUpdatedEvent) {
        if (activity == null) {
            return
        }

        // Home screen widgets are updated at once. The timetable itself is not reloaded here; a
        // TimetableUpdateEvent(false) is posted instead.
        WidgetAndLabelUtil.updateAllWidgets(appInfo.context)
        bus.post(TimetableUpdateEvent(false))
    }

    @Subscribe
    fun onReceiveTimetableRefreshEvent(event: TimetableRefreshEvent) {
        if (activity == null) {
            return
        }

        // Uses closeActivityAfterFinishing false, so the reload after the fetch posts no
        // TimetableUpdateEvent.
        refreshTimetable(false)
    }

    @Subscribe
    fun onReceiveTimetableUpdateEvent(event: TimetableUpdateEvent) {
        // Unlike the other subscribers, this one has no activity check. skipReload true suppresses
        // the reload entirely.
        if (!event.skipReload) {
            reloadTimetable(fromSaved = false)
        }
    }

    override fun onResume() {
        super.onResume()

        if (activity == null) {
            return
        }

        // The overlap check runs on each resume, but only when the active network reports a
        // cellular, Wi-Fi or Ethernet transport. With no active network or no capabilities,
        // neither the check nor any pending reload happens.
        val connectivityManager =
            activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

        if (connectivityManager != null) {
            val network = connectivityManager.activeNetwork
            if (network != null) {
                val capabilities = connectivityManager.getNetworkCapabilities(network)
                val connection = capabilities != null && (
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                if (connection) {
                    checkSubjectOverlap(currentTimetable)
                }
            }
        }

        // Brings the friend list up to date. A non-empty search keyword is applied again through
        // the adapter's filter; otherwise the full list from timetableViewModel is submitted.
        getFriendBottomSheetHelper().run {
            val message = timetableViewModel.friendList.value
            binding.tvNoSearch.visibility = View.GONE
            val keyword = binding.etSearch.text
            if (keyword.toString().isNotEmpty()) {
                adapter().filter.filter(keyword.toString())
            } else {
                submit(message, null)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(WORKAROUND_FOR_BUG_19917_KEY, WORKAROUND_FOR_BUG_19917_VALUE)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) = with(binding) {
        super.onViewCreated(view, savedInstanceState)

        // The outer NestedScrollView does the scrolling. The RecyclerView's nested scrolling is
        // off, so the list moves with the outer view instead of scrolling on its own.
        svTimetable.isNestedScrollingEnabled = true
        rvTimetable.setHasFixedSize(true)
        rvTimetable.isNestedScrollingEnabled = false

        // When no current semester is known, loading runs in a coroutine on the view's scope.
        // Otherwise it runs directly, before the toolbar setup below reads currentTimetable.
        var currentAcademicYearSemester = appInfo.findCurrentSemester()
        if (currentAcademicYearSemester == null) {
            viewLifecycleOwner.lifecycleScope.launch {
                loadTimetableFromAppInfo()
            }
        } else {
            loadTimetableFromAppInfo()
        }

        // Repeats drawTimetable's toolbar setup so the toolbar is also correct when there is no
        // timetable, a case in which drawTimetable does not touch it.
        toolbarBinding.apply {
            this.toolbarTitle.text = currentTimetable?.name ?: getString(R.string.timetable)
            this.toolbarTitleCaption.text = getYearAndSemesterText()
            this.toolbarAddTimetableBtn.visibility =
                if (currentTimetable == null) View.GONE else View.VISIBLE
            this.toolbarSettingTimetableBtn.visibility =
                if (currentTimetable == null) View.INVISIBLE else View.VISIBLE
            // Add opens the subject search for the shown timetable, settings the timetable menu
            // sheet, and list the timetable list (whose pick comes back to TimetableSelectCallback).
            this.toolbarAddTimetableBtn.setOnClickListener {
                // Does nothing when no timetable is shown or timetableModel is null.
                val shown = currentTimetable ?: return@setOnClickListener
                timetableModel?.let {
                    logItemClick("add")
                    // The search-based add screen opens only for a known semester with a subject
                    // database; otherwise manual entry opens. The result refreshes the timetable.
                    val semester = appInfo.findSemester(shown.year, shown.semester)
                    themeSettingLauncher.launch(
                        if (semester != null && semester.hasSubjectDatabase()) SubjectAddActivity.newIntent(requireContext(), it)
                        else SubjectAddManuallyActivity.newIntent(requireContext(), it, null)
                    )
                }
            }
            this.toolbarSettingTimetableBtn.setOnClickListener(TimetableClickListener(this@TimetableFragment, 1))
            this.toolbarListTimetableBtn.setOnClickListener {
                timetableListLauncher.launch(Intent(requireContext(), TimetableListActivity::class.java))
            }
        }

        val nestedScrollView = this.svTimetable
        // The toolbar shadow shows only once the content is scrolled below the top; scrollY 0
        // hides it.
        nestedScrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                ivToolbarElevation.visibility = if (scrollY > 0) View.VISIBLE else View.INVISIBLE
            }
        )

        val friendTokenId =
            appInfo.preferences.getString("friend_invitation_token")
        // The token is removed from preferences before the request, so it is used only once
        // whatever the outcome. Both handle lambdas just dismiss the dialog.
        if (friendTokenId != null) {
            appInfo.preferences.remove("friend_invitation_token")
            showProgressDialog(R.string.loading)
            viewLifecycleOwner.lifecycleScope.launch {
                friendRepository.acceptFriendInvitation(friendTokenId)
                    .handle({ dismissProgressDialog() }, { dismissProgressDialog() })
            }
        }

        tvAddTimetable.setOnClickListener {
            addTimetable(this@TimetableFragment)
        }

        // The sheet state, friend list and main tab collectors run with the view.
        launchInitObservers(this@TimetableFragment, viewLifecycleOwner.lifecycleScope)
    }

    fun exportTimetableAsImage() {
        // Reading editableTimetableFragment.value creates the child fragment if it does not exist
        // yet. Only IOException is caught and shown as err_unknown. Other exceptions propagate,
        // including a failed cast of context to the Hilt FragmentContextWrapper.
        try {
            val bitmap = editableTimetableFragment.value.captureTimetableBitmap()

            saveBitmap(context as ViewComponentManager.FragmentContextWrapper, bitmap)
            SnackbarUtils.showSnackbarWithOptions(
                binding.root,
                R.string.msg_timetable_exported,
                false,
            )
        } catch (e: IOException) {
            e.printStackTrace()
            SnackbarUtils.showSnackbarWithOptions(binding.root, R.string.err_unknown, false)
        }
    }

    private fun getFriendBottomSheetHelper() = friendBottomSheetHelper

    internal fun checkSubjectOverlap(timetable: Timetable?) {
        if (timetable == null) {
            return
        }

        // Walks days 0 to 6. A missing day ends the whole check at once and skips the pending
        // reload as well; a day without a subject list is only skipped.
        for (index in 0..6) {
            val day = timetable.getDay(index) ?: return
            val subjects = day.subjects ?: continue
            var overlap = false
            // Each subject is compared only with the one before it in the day's list. After the
            // first overlap, the remaining subjects are passed over.
            subjects.forEachIndexed { i, subject ->
                if (overlap) {
                    return@forEachIndexed
                }

                if (i == 0) {
                    return@forEachIndexed
                }

                // A subject that starts before the previous one ends counts as an overlap. For
                // example, a previous end of 110 and a start of 100 give -10. Equal times give 0,
                // which does not count.
                if (subject.starttime - subjects[i - 1].endtime < 0) {
                    (editableTimetableFragment.value.binding.timetableView as TimetableView)
                        .setTimetable(Timetable())
                    // The table view has just been cleared with an empty Timetable. The dialog
                    // cannot be cancelled, so the user must pick one of the two labels, and
                    // OverlapSubjectClickListener receives both subjects along with the timetable.
                    val first = subjects[i - 1]
                    val second = subject
                    // index + 1 gives the ISO day number that Joda's withDayOfWeek expects, so
                    // index 0 is labelled as Monday.
                    val items = arrayOf(
                        formatSubjectLabel(first.name!!, first, index + 1),
                        formatSubjectLabel(second.name!!, second, index + 1),
                    )
                    AlertDialog.Builder(context)
                        .setTitle(R.string.msg_timetable_overlapped)
                        .setCancelable(false)
                        .setSingleChoiceItems(items, -1, OverlapSubjectClickListener(first, second, this, timetable))
                        .show()
                    overlap = true
                }
            }

            // Only the first overlap found in the week gets a dialog.
            if (overlap) {
                return
            }
        }

        // Reached only when no overlap was found and all seven days exist.
        if (pendingTimetableReload) {
            reloadTimetable(fromSaved = true)
            pendingTimetableReload = false
        }
    }

    private fun drawTimetable(timetable: Timetable?) {
        val listItems = ArrayList<Any>()

        // A calculator saved in preferences adds a header, body and margin above the footer.
        // Without one, the list holds only the footer.
        var calculator: Calculator? =
            appInfo.preferences.getSerializable("calculator", Calculator::class.java)

        if (calculator != null) {
            listItems.addAll(
                listOf(
                    TimetableFragmentListItem.Header(TimetableFragmentListItem.HeaderType.CALCULATOR),
                    TimetableFragmentListItem.CalculatorBody(calculator),
                    TimetableFragmentListItem.Margin
                )
            )
        }

        listItems.addAll(listOf(TimetableFragmentListItem.Footer))

        // A fresh adapter is attached on each draw, so no items from an earlier draw remain in the
        // list.
        adapter = TimetableMenuAdapter(CalculatorOpenListener(this))
        binding.rvTimetable.adapter = adapter
        // Every item added is a TimetableFragmentListItem, so this filter only narrows the list's
        // element type.
        adapter.submitList(listItems.filterIsInstance<TimetableFragmentListItem>())

        // The friend list is fetched on every draw, including the empty case below.
        timetableViewModel.fetchFriendList()

        binding.rvTimetable.delayOnLifecycle(50L) {
            binding.rvTimetable.scrollToPosition(0)
        }

        // With no timetable, only the empty view shows, and the toolbar is left for the caller to
        // set.
        if (timetable == null) {
            setEmptyViewVisible(true)
            return
        }
        setEmptyViewVisible(false)
        binding.toolbarBinding.apply {
            this.toolbarTitle.text = timetable.name
            this.toolbarTitleCaption.text = getYearAndSemesterText()
            this.toolbarAddTimetableBtn.visibility = View.VISIBLE
            this.toolbarSettingTimetableBtn.visibility = View.VISIBLE
        }

        // Once added, the child only receives showTimetable calls. The first add uses
        // allowStateLoss, so a commit made after state was saved does not throw.
        val existingFragment = editableTimetableFragment.value
        if (existingFragment.isAdded) {
            existingFragment.showTimetable(timetable)
        } else {
            childFragmentManager.commit(allowStateLoss = true) {
                add(binding.layoutTimetableFragment.id, existingFragment)
            }
        }

    }

    private fun formatSubjectLabel(name: String, subject: Subject, index: Int): String {
        // Builds "name\n(day start-end)". The day's short name comes from the default locale, and
        // both times are formatted by TimeFormatter.formatSlotTime.
        return name + "\n(" + LocalDate.now()
            .withDayOfWeek(index).dayOfWeek()
            .getAsShortText() + " " + TimeFormatter.formatSlotTime(
            subject.starttime
        ) + "-" + TimeFormatter.formatSlotTime(subject.endtime) + ")"
    }

    private fun setEmptyViewVisible(visible: Boolean) = with(binding) {
        // Exactly one of the table container and the empty view is visible at a time.
        layoutTimetableFragment.visibility = if (visible) View.GONE else View.VISIBLE
        layoutEmptyView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    internal fun showProgressDialog(@StringRes messageRes: Int) = progressDialog.run {
        // The same lazily built dialog is reused, so a second call while it is open only changes
        // its message.
        setMessage(getString(messageRes))
        show()
    }

    internal fun dismissProgressDialog() = progressDialog.dismiss()

    internal fun reloadTimetable(fromSaved: Boolean) {
        val selectedId = selectedTimetableListItem
        var newTimetable: Timetable? = null

        // A selected id that resolves is used as is. One that does not clears the selection and
        // falls back to appInfo.currentTimetable. With no selection, the current timetable is used
        // directly.
        if (selectedId != null) {
            newTimetable = appInfo.findTimetableById(selectedId.id)
                ?: run {
                    selectedTimetableListItem = null
                    appInfo.currentTimetable
                }
        }

        displayTimetable(
            newTimetable = if (selectedId == null) appInfo.currentTimetable else newTimetable,
        )

        if (fromSaved) {
            // Only reloads after a save post TimetableUpdateEvent(false) on the bus.
            bus.post(TimetableUpdateEvent(false))
        }

        // context is null while the fragment is detached, and then the widgets are not updated.
        context?.let { WidgetAndLabelUtil.updateAllWidgets(it) }

    }
}
