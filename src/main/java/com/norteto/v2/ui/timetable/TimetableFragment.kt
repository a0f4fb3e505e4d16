/*
 * Shows the current or chosen timetable, with an optional calculator section, a friend bottom
 * sheet and a toolbar, and keeps them in step with repository changes. Timetables come from
 * appInfo through loadTimetable or reloadTimetable into showTimetable and drawTimetable, which
 * rebuild timetableModel, the RecyclerView list and the child TimetableTableFragment. Network
 * calls run in viewLifecycleOwner coroutines through the repositories, wrapped in the shared
 * progress dialog, and success callbacks end in a reload or in refreshTimetable. Event-bus
 * subscribers and activity-result launchers feed the same reload path, and needsRefresh holds a
 * reload back until onResume. onCreateView must assign binding before anything touches binding or
 * friendBottomSheetDrawHelper.
 */
package com.norteto.v2.ui.timetable

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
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
import bindingutil.ViewFinder
import com.norteto.campuspick.ui.CampusPickClickListener
import com.norteto.campuspick.ui.CampusPickViewClickListener
import com.norteto.shared.data.handle
import com.norteto.v2.R
import com.norteto.v2.app.EverytimeAppInfo
import com.norteto.v2.data.model.Calculator
import com.norteto.v2.data.model.Timetables
import com.norteto.v2.data.repository.FriendRepository
import com.norteto.v2.data.repository.TimetableRepository
import com.norteto.v2.data.repository.UserRepository
import com.norteto.v2.domain.model.TimetableListItem
import com.norteto.v2.domain.model.TimetableModel
import com.norteto.v2.ui.AnalyticsScreen
import com.norteto.v2.ui.MainTabEventViewModel
import com.norteto.v2.ui.article.detail.viewholder.IndexedClickListener
import com.norteto.v2.util.MessageUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalrivia.shared.ui.util.ImageUtils
import com.zalrivia.shared.util.extension.runDelayed
import common.notifyTimetableChanged
import common.toBundle
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentTimetableBinding
import databinding.FriendBottomSheetBinding
import databinding.TimetableToolbarBinding
import datetime.DateFormatter
import event.SubjectDeleteEvent
import event.SubjectDetailUpdateEvent
import event.TimetableRefreshEvent
import event.TimetableUpdateEvent
import eventbus.EventSubscriber
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.launch
import layoutbinding.FrameBinding
import listener.IndexedActionListener
import org.joda.time.LocalDate

@AndroidEntryPoint
class TimetableFragment : Hilt_TimetableFragment() {
    @Inject
    lateinit var appInfo: EverytimeAppInfo

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var friendRepository: FriendRepository

    @Inject
    lateinit var timetableRepository: TimetableRepository

    override val analyticsScreen: AnalyticsScreen = AnalyticsScreen.Main.Timetable

    /**
     * Lazy because requireContext() throws before the fragment is attached; one dialog instance is
     * shared by every progress step, so overlapping operations show and dismiss the same dialog.
     */
    private val progressDialog by lazy { ProgressDialog(requireContext()) }

    /**
     * One child instance lives as long as this fragment; drawTimetable adds it once and afterwards
     * only pushes new data into it.
     */
    private val editableTimetableFragment by lazy { TimetableTableFragment() }

    lateinit var binding: FragmentTimetableBinding

    val viewModel: TimetableViewModel by viewModels()

    private val mainTabViewModel: MainTabEventViewModel by activityViewModels()

    /**
     * Null means follow appInfo's current timetable; it is cleared when the selected id no longer
     * resolves, when showTimetable gets null, and after a delete.
     */
    private var selectedListItem: TimetableListItem? = null

    /**
     * The timetable last resolved; it is read by the toolbar setup, the semester title and the
     * overlap check in onResume.
     */
    private var timetable: Timetables.Timetable? = null
    /**
     * Derived from timetable, with its subjects joined against appInfo.subjectDetails; the delete
     * handler and the theme setting need it, and both do nothing while it is null.
     */
    private var timetableModel: TimetableModel? = null

    /**
     * Replaced by a new instance on every drawTimetable call.
     */
    private lateinit var adapter: SubjectKeywordFilterBinder

    /**
     * Set by the third and fourth result launchers and cleared only in showSubjectOverlap, after
     * the reload it triggers.
     */
    private var needsRefresh = false

    /**
     * The initializer reads binding, so the first access must come after onCreateView has assigned
     * it, or lateinit throws.
     */
    val friendBottomSheetDrawHelper: FriendBottomSheetDrawHelper by lazy {
        FriendBottomSheetDrawHelper(binding.friendBottomSheet, viewModel)
    }

    // Collapses the friend bottom sheet before letting the back press through
    private val backPressedCallback: OnBackPressedCallback by lazy {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val behavior = friendBottomSheetDrawHelper.behavior
                // Any state other than collapsed (half, expanded, dragging, settling) is collapsed
                // first and the press is consumed.
                if (behavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
                    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                } else {
                    // Disabling must come before re-dispatching, or the dispatcher would call this
                    // same callback again and recurse. Nothing here sets isEnabled back to true,
                    // so later back presses are no longer caught by the sheet.
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }

    /**
     * The loaded timetable's year and semester fill the format string; without a timetable,
     * appInfo.findSemester() supplies them, and the result is null only when both are missing.
     */
    fun getSemesterTitle(): String? {
        return timetable?.let {
            getString(R.string.semester_title_x_years_y, it.year, it.semester)
        } ?: appInfo.findSemester()?.let {
            getString(R.string.semester_title_x_years_y, it.year, it.semester)
        }
    }

    /**
     * Resolves the timetable to show: the selected id if it still exists in appInfo, otherwise the
     * current one, clearing a stale selection on the way. Unlike reloadTimetable it draws
     * directly, posts no event and leaves the toolbar to drawTimetable.
     */
    private fun loadTimetable() {
        val selectedItem = selectedListItem
        timetable = if (selectedItem != null) {
            appInfo.findTimetableById(selectedItem.id) ?: run {
                selectedListItem = null
                appInfo.getCurrentTimetable()
            }
        } else {
            appInfo.getCurrentTimetable()
        }

        // With no timetable, timetableModel keeps whatever it held before; only showTimetable
        // clears it.
        timetable?.let {
            timetableModel = TimetableModel(
                it.timetableListItem,
                it.toSubjects(appInfo.subjectDetails),
                it.nontimes
            )
        }
        drawTimetable(timetable)
    }

    /**
     * Shared display step for reloads: rebuilds the model and redraws for a timetable, or clears
     * model and selection for null.
     */
    private fun showTimetable(v: Timetables.Timetable?) {
        timetable = v
        v?.let {
            timetableModel = TimetableModel(
                it.timetableListItem,
                it.toSubjects(appInfo.subjectDetails),
                it.nontimes
            )
            drawTimetable(it)
        } ?: run {
            timetableModel = null
            selectedListItem = null
            drawTimetable(null)
            // drawTimetable(null) returns before touching the toolbar, so the empty case sets the
            // title here; the add button is removed from layout while the settings button keeps
            // its space.
            binding.toolbar.run {
                toolbarTitle.setText(getString(R.string.timetable))
                toolbarSubtitle.text = getSemesterTitle()
                toolbarAddTimetableBtn.visibility = View.GONE
                toolbarSettingTimetableBtn.visibility = View.INVISIBLE
            }
        }
        // Posted 50 ms later on the RecyclerView, then jumps and smooth-scrolls the outer
        // NestedScrollView to the top.
        binding.rvTimetable.runDelayed(50L) {
            binding.scrollView.run {
                fullScroll(View.FOCUS_UP)
                smoothScrollTo(0, 0)
            }
        }
    }

    /**
     * Refetches every timetable from the repository, redraws on success and optionally finishes
     * the host activity; it also resets the friend sheet.
     */
    fun refreshTimetable(closeActivityAfterFinishing: Boolean) {
        viewLifecycleOwner.lifecycleScope.launch {
            timetableRepository.getAllTimetable(true)
                .handle(
                    {
                        // Dismisses the dialog a caller such as onAddTimetableConfirm showed; this
                        // method never shows one itself.
                        dismissProgressDialog()
                        reloadTimetable(false)
                        // Finishing happens only on success; a failed fetch leaves the activity
                        // open.
                        if (closeActivityAfterFinishing) {
                            activity?.finish()
                        }
                    },
                    { dismissProgressDialog() }
                )
        }
        // Runs right after launch returns, without waiting for the fetch to finish.
        friendBottomSheetDrawHelper.run {
            val state = viewModel.bottomSheetState
            binding.friendKeywordInput.run {
                setText("")
                clearFocus()
            }
            // The when has no else, so these three values are every case; each maps to the
            // matching BottomSheetBehavior constant.
            behavior.state = when (state) {
                FriendBottomSheetDrawHelper.BottomSheetState.HALF -> BottomSheetBehavior.STATE_HALF_EXPANDED
                FriendBottomSheetDrawHelper.BottomSheetState.COLLAPSED -> BottomSheetBehavior.STATE_COLLAPSED
                FriendBottomSheetDrawHelper.BottomSheetState.EXTENDED -> BottomSheetBehavior.STATE_EXPANDED
            }
            // Passes the cached state straight to the helper's listener, in addition to setting
            // behavior.state.
            stateListener.onStateChanged(state)
        }
    }

    private fun showProgressDialog() {
        progressDialog.run {
            setMessage(getString(R.string.label_data_loading))
            show()
        }
    }

    private fun dismissProgressDialog() {
        progressDialog.dismiss()
    }

    /**
     * Logs "timetable_btn_click" with the button name under "item_name".
     */
    private fun logButtonClick(buttonName: String) {
        analyticsLogger.logEvent(
            toBundle("item_name" to buttonName),
            "timetable_btn_click"
        )
    }

    /**
     * Rebuilds the scroll list and toolbar for v and, when v is non-null, hands it to the child
     * fragment; a null v switches to the empty view.
     */
    private fun drawTimetable(v: Timetables.Timetable?) {
        // Combine everything into a single TimetableFragmentListItem list
        val finalList = mutableListOf<TimetableFragmentListItem>()

        // With a Calculator stored under "calculator" the list has four entries (section,
        // calculator, divider, timetable); without one it holds only the timetable entry.
        val calculator = appInfo.preferences.getSerializable(
            "calculator",
            Calculator::class.java
        )

        if (calculator != null) {
            val calculatorSection = mutableListOf<TimetableFragmentListItem>().apply {
                // Add calculator section
                add(TimetableFragmentListItem.Section(TimetableFragmentListItem.SectionType.CALCULATOR))
                add(TimetableFragmentListItem.CalculatorItem(calculator))
                add(TimetableFragmentListItem.Divider)
            }
            finalList.addAll(calculatorSection)
        }

        finalList.add(TimetableFragmentListItem.TimetableItem)

        // A fresh adapter is built and attached on every draw, so the list always starts from an
        // empty adapter rather than diffing against the old one.
        adapter = SubjectKeywordFilterBinder(TimetableListCallback(this))

        // Create an adapter for the final list of items
        binding.rvTimetable.apply {
            adapter = this@TimetableFragment.adapter
        }

        adapter.submitList(finalList)

        // The friend list is refetched on every draw; results arrive through the friendList
        // collector set up in onCreateView.
        viewModel.fetchFriendList()

        // Scroll to the top after refreshing
        binding.rvTimetable.runDelayed(50L) {
            binding.scrollView.run {
                fullScroll(View.FOCUS_UP)
                smoothScrollTo(0, 0)
            }
        }

        // The empty case returns before the toolbar and child fragment are touched.
        if (v == null) {
            setEmptyState(true)
            return
        }

        setEmptyState(false)

        binding.toolbar.run {
            toolbarTitle.text = v.name
            toolbarSubtitle.text = getSemesterTitle()
            toolbarAddTimetableBtn.visibility = View.VISIBLE
            toolbarSettingTimetableBtn.visibility = View.VISIBLE
        }

        // allowStateLoss = true lets the add commit after state has been saved without throwing,
        // at the cost of the transaction not being saved.
        if (editableTimetableFragment.isAdded) {
            editableTimetableFragment.updateTimetable(v)
        } else {
            childFragmentManager.commit(allowStateLoss = true) {
                add(binding.layoutTimetableFragment.id, editableTimetableFragment, null)
            }
        }
    }

    /**
     * Registered without a lifecycle owner, so the callback stays on the activity dispatcher until
     * onDetach removes it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        requireActivity().onBackPressedDispatcher.addCallback(backPressedCallback)
    }

    /**
     * Binds views by hand: each required view is looked up by id and a missing one fails at once
     * with a NullPointerException that names the resource.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Builds the exception from the resource name of the missing id.
        fun missingView(root: View, id: Int): NullPointerException =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Inflate the layout for this fragment and bind its views
        val view = inflater.inflate(2131558883, container, false)

        val friendSheet = ViewFinder.find(2131361969, view) ?: throw missingView(view, 2131361969)
        val friendKeywordInput = ViewFinder.find(2131362198, friendSheet) as EditText?
            ?: throw missingView(friendSheet, 2131362198)
        val friendGroup = ViewFinder.find(2131362339, friendSheet) as Group?
            ?: throw missingView(friendSheet, 2131362339)
        val friendImage = ViewFinder.find(2131362445, friendSheet) as ImageView?
            ?: throw missingView(friendSheet, 2131362445)
        val friendList = ViewFinder.find(2131362819, friendSheet) as RecyclerView?
            ?: throw missingView(friendSheet, 2131362819)
        // These two text views are only checked for presence; neither is kept in the binding.
        ViewFinder.find(2131363209, friendSheet) as TextView?
            ?: throw missingView(friendSheet, 2131363209)
        ViewFinder.find(2131363210, friendSheet) as TextView?
            ?: throw missingView(friendSheet, 2131363210)
        val friendMessage = ViewFinder.find(2131363211, friendSheet) as TextView?
            ?: throw missingView(friendSheet, 2131363211)
        val friendFrame = ViewFinder.find(2131363385, friendSheet)
            ?: throw missingView(friendSheet, 2131363385)
        val friendBottomSheet = FriendBottomSheetBinding(
            friendSheet as ConstraintLayout,
            friendKeywordInput,
            friendGroup,
            friendImage,
            friendList,
            friendMessage,
            FrameBinding(0, friendFrame as FrameLayout)
        )

        // The root must be a CoordinatorLayout, otherwise this cast throws ClassCastException.
        val layout = view as CoordinatorLayout
        val image = ViewFinder.find(2131362467, view) as ImageView?
            ?: throw missingView(view, 2131362467)
        val layoutEmptyView = ViewFinder.find(2131362502, view) as LinearLayout?
            ?: throw missingView(view, 2131362502)
        val layoutTimetableFragment = ViewFinder.find(2131362508, view) as FrameLayout?
            ?: throw missingView(view, 2131362508)
        val rvTimetable = ViewFinder.find(2131362832, view) as RecyclerView?
            ?: throw missingView(view, 2131362832)
        val scrollView = ViewFinder.find(2131362950, view) as NestedScrollView?
            ?: throw missingView(view, 2131362950)
        val toolbarView = ViewFinder.find(2131363044, view) ?: throw missingView(view, 2131363044)

        val toolbarContent = ViewFinder.find(2131361998, toolbarView) as LinearLayout?
            ?: throw missingView(toolbarView, 2131361998)
        val toolbar = toolbarView as Toolbar
        val toolbarAddTimetableBtn = ViewFinder.find(2131363046, toolbarView) as ImageView?
            ?: throw missingView(toolbarView, 2131363046)
        val toolbarMenuBtn = ViewFinder.find(2131363051, toolbarView) as ImageView?
            ?: throw missingView(toolbarView, 2131363051)
        val toolbarSettingTimetableBtn = ViewFinder.find(2131363052, toolbarView) as ImageView?
            ?: throw missingView(toolbarView, 2131363052)
        val toolbarFirstText = ViewFinder.find(2131363053, toolbarView) as TextView?
            ?: throw missingView(toolbarView, 2131363053)
        val toolbarSecondText = ViewFinder.find(2131363054, toolbarView) as TextView?
            ?: throw missingView(toolbarView, 2131363054)
        val toolbarTitleLayout = ViewFinder.find(2131363055, toolbarView) as LinearLayout?
            ?: throw missingView(toolbarView, 2131363055)
        // The same Toolbar is passed twice, once as the binding's root and once as its toolbar
        // field.
        val toolbarBinding = TimetableToolbarBinding(
            toolbar,
            toolbarContent,
            toolbar,
            toolbarAddTimetableBtn,
            toolbarMenuBtn,
            toolbarSettingTimetableBtn,
            toolbarFirstText,
            toolbarSecondText,
            toolbarTitleLayout
        )

        val tvAction = ViewFinder.find(2131363074, view) as TextView?
            ?: throw missingView(view, 2131363074)

        binding = FragmentTimetableBinding(
            layout,
            friendBottomSheet,
            image,
            layoutEmptyView,
            layoutTimetableFragment,
            rvTimetable,
            scrollView,
            toolbarBinding,
            tvAction
        )
        // Collection lasts until the view lifecycle ends; each emitted list is passed to the sheet
        // helper with null as its second argument.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.friendList.collect {
                friendBottomSheetDrawHelper.updateFriends(it, null)
            }
        }

        return binding.root
    }

    /**
     * Called before super so the request happens while the sheet views still exist;
     * refreshTimetable later reads viewModel.bottomSheetState.
     */
    override fun onDestroyView() {
        viewModel.requestCachingBottomSheetState()
        super.onDestroyView()
    }

    /**
     * Pairs with the addCallback in onAttach so the detached fragment leaves nothing on the
     * activity dispatcher.
     */
    override fun onDetach() {
        backPressedCallback.remove()
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.scrollView.run {
            isNestedScrollingEnabled = true
        }

        // The RecyclerView sits inside the NestedScrollView, so its own nested scrolling is off
        // and the outer view does all scrolling.
        binding.rvTimetable.run {
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
        }

        // Without a cached semester the timetables are fetched first and loaded only on success; a
        // failed fetch leaves the screen undrawn.
        val semester = appInfo.findSemester()
        if (semester == null) {
            viewLifecycleOwner.lifecycleScope.launch {
                timetableRepository.getAllTimetable(true).handle({ loadTimetable() })
            }
        } else {
            loadTimetable()
        }

        // Runs at once, so in the fetch path timetable is still null here and the toolbar shows
        // the default title and hidden buttons until drawTimetable updates them.
        binding.toolbar.run {
            toolbarTitle.text = timetable?.name ?: getString(R.string.timetable)
            toolbarSubtitle.text = getSemesterTitle()

            toolbarAddTimetableBtn.run {
                visibility = if (timetable == null) View.GONE else View.VISIBLE
                setOnClickListener(IndexedClickListener(this@TimetableFragment, 8))
            }

            toolbarSettingTimetableBtn.run {
                visibility = if (timetable == null) View.INVISIBLE else View.VISIBLE
                setOnClickListener(CampusPickClickListener(this@TimetableFragment, 17))
            }

            toolbarMenuBtn.setOnClickListener(CampusPickViewClickListener(this@TimetableFragment, 14))
        }

        binding.scrollView.setOnScrollChangeListener(TimetableScrollChangeListener(binding))

        // A stored invitation token is accepted on every view creation; on success the friend list
        // is refetched.
        appInfo.preferences.getString("friend_invitation_token")?.let {
            showProgressDialog()
            viewLifecycleOwner.lifecycleScope.launch {
                friendRepository.acceptInvitation(it).handle(
                    {
                        dismissProgressDialog()
                        viewModel.fetchFriendList()
                    },
                    { dismissProgressDialog() }
                )
            }
        }

        binding.tvAction.setOnClickListener(IndexedActionListener(this, 9))
    }

    /**
     * Runs the overlap check, and with it any pending refresh, only when a network is up, then
     * re-applies the friend sheet's keyword filter or shows the full friend list.
     */
    override fun onResume() {
        super.onResume()

        if (activity != null) {
            val connectivityManager =
                activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val activeNetwork = connectivityManager?.activeNetwork
            val networkCapabilities = if (connectivityManager != null && activeNetwork != null) {
                connectivityManager.getNetworkCapabilities(activeNetwork)
            } else {
                null
            }
            // Only cellular, Wi-Fi or ethernet transports count; no active network or any other
            // transport counts as offline.
            val isNetworkConnected = networkCapabilities != null &&
                    (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))

            if (isNetworkConnected) {
                // While offline a pending needsRefresh stays set, since showSubjectOverlap is its
                // only consumer.
                showSubjectOverlap(timetable)
            }

            friendBottomSheetDrawHelper.run {
                val friendData = viewModel.friendList.value
                binding.messageText.visibility = View.GONE
                binding.friendKeywordInput.run {
                    if (text.toString().isNotEmpty()) {
                        adapter.FriendFilter().filter(text.toString())
                    } else {
                        updateFriends(friendData, null)
                    }
                }
            }
        }
    }

    /**
     * Writes one fixed key/value pair into outState before the superclass saves its own state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE")
        super.onSaveInstanceState(outState)
    }

    /**
     * Saves the current timetable again without the deleted subject, then reloads and posts an
     * update event; ignored when detached or when no model is loaded.
     */
    @EventSubscriber
    fun onReceiveSubjectDeleteEvent(e: SubjectDeleteEvent) {
        if (activity != null) {
            timetableModel?.let {
                showProgressDialog()
                viewLifecycleOwner.lifecycleScope.launch {
                    val listItem = it.timetableListItem
                    val deletedId = e.subjectId
                    // Every remaining subject and nontime id, without the deleted one
                    val ids = it.subjectIds.toMutableList()
                    ids.addAll(it.nontimeIds)
                    // remove drops only the first match: with subjectIds [3, 5], nontimeIds [9]
                    // and deleted id 5 the saved list is [3, 9]; an id not in the list leaves it
                    // unchanged.
                    ids.remove(deletedId)
                    // The last argument carries the deleted subject id only when the event asks
                    // for it with withDeletedId, otherwise null.
                    timetableRepository.saveTimetable(
                        listItem.id,
                        listItem.name,
                        listItem.year,
                        listItem.semester,
                        ids,
                        if (e.withDeletedId) e.subjectId else null
                    ).handle({
                        dismissProgressDialog()
                        reloadTimetable(true)
                    }, { dismissProgressDialog() })
                }
            }
        }
    }

    /**
     * Does not reload directly; the posted TimetableUpdateEvent(false) reaches
     * onReceiveTimetableUpdateEvent wherever that subscriber is registered.
     */
    @EventSubscriber
    fun onReceiveSubjectDetailUpdateEvent(e: SubjectDetailUpdateEvent) {
        if (activity != null) {
            notifyTimetableChanged(appInfo.context)

            eventBus.post(
                TimetableUpdateEvent(false)
            )
        }
    }

    @EventSubscriber
    fun onReceiveTimetableUpdateEvent(e: TimetableUpdateEvent) {
        // Events posted with skip = true are ignored entirely.
        if (e.skip) return

        // Passes false so no new TimetableUpdateEvent is posted; posting one here would redeliver
        // to this subscriber without end.
        reloadTimetable(false)
    }

    @EventSubscriber
    fun onReceiveTimetableRefreshEvent(e: TimetableRefreshEvent) {
        if (activity != null) {
            refreshTimetable(false)
        }
    }

    /**
     * Launchers must be registered before the fragment is created, which property initializers
     * guarantee; this one reloads and posts an update only on RESULT_OK.
     */
    private val resultLauncherFirst =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            // Reload the list
            reloadTimetable(true)
        }

    private val resultLauncherSecond =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode != Activity.RESULT_OK) return@registerForActivityResult

            // reloadTimetable does not suspend, so the dialog is shown and dismissed within this
            // one callback.
            showProgressDialog()
            // Reload the list
            reloadTimetable(true)
            dismissProgressDialog()
        }

    /**
     * Unlike the first two, this and the next launcher only set needsRefresh; the reload waits for
     * the next onResume with a network.
     */
    private val resultLauncherThird =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            needsRefresh = true
        }

    private val resultLauncherFourth =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            needsRefresh = true
        }

    // Lets the user pick one of the first pair of overlapping subjects;
    // reloads a pending refresh when nothing overlaps
    private fun showSubjectOverlap(timetable: Timetables.Timetable?) {
        // Checks days 0 to 6 and compares each subject with the one before it in list order; the
        // first overlap found opens a dialog and ends the search.
        if (timetable == null) return
        var flag = false

        for (dayIndex in 0 until 7) {
            // A missing day returns from the whole method, so the needsRefresh check below is
            // skipped as well.
            val subjects = (timetable.getDay(dayIndex) ?: return).subjects

            for ((idx, subject) in subjects.withIndex()) {
                // Once an overlap has been shown, every later day's inner loop breaks on its first
                // subject.
                if (flag) break
                if (idx == 0) continue

                // Overlap means a subject starts before the previous one ends: previous endtime
                // 600 and starttime 570 give -30, below zero; back-to-back times give 0 and pass.
                if (subject.starttime - subjects[idx - 1].endtime < 0) {
                    // Reads the child's binding, so this needs the child fragment's view to exist;
                    // it draws an empty Timetable in the child's timetable view.
                    editableTimetableFragment.binding.timetableView.setTimetable(Timetables.Timetable())
                    val exSubject = subjects[idx - 1]
                    // Labels pass dayIndex + 1, turning days 0 to 6 into the 1 to 7 that
                    // formatSubjectLabel expects.
                    val array = arrayOf(
                        formatSubjectLabel(exSubject.name, exSubject, dayIndex + 1),
                        formatSubjectLabel(subject.name, subject, dayIndex + 1)
                    )
                    AlertDialog.Builder(context).run {
                        setTitle(R.string.overlap_dialog_subject)
                        // Not cancelable, so the dialog can only be left through a choice, which
                        // OverlapSubjectChoiceListener handles with both subjects.
                        setCancelable(false)
                        setSingleChoiceItems(
                            array,
                            -1,
                            OverlapSubjectChoiceListener(subject, exSubject, this@TimetableFragment, timetable)
                        )
                        show()
                    }
                    flag = true
                    break
                }
            }
        }
        // The pending reload runs only when no overlap was shown; otherwise needsRefresh stays set
        // for a later resume.
        if (!flag && needsRefresh) {
            reloadTimetable(true)
            needsRefresh = false
        }
    }

    /**
     * Same timetable resolution as loadTimetable, but drawn through showTimetable, which also
     * handles the null toolbar state; optionally posts TimetableUpdateEvent(false) and always
     * notifies the timetable change.
     */
    private fun reloadTimetable(postUpdateEvent: Boolean) {
        val selectedItem = selectedListItem
        val newTimetable = if (selectedItem != null) {
            appInfo.findTimetableById(selectedItem.id) ?: run {
                selectedListItem = null
                appInfo.getCurrentTimetable()
            }
        } else {
            appInfo.getCurrentTimetable()
        }
        showTimetable(newTimetable)

        if (postUpdateEvent) {
            eventBus.post(
                TimetableUpdateEvent(false)
            )
        }

        // Skipped when the fragment has no context.
        context?.run {
            notifyTimetableChanged(this)
        }
    }

    /**
     * Exactly one of the two containers is visible at a time.
     */
    private fun setEmptyState(isEmpty: Boolean) {
        binding.run {
            layoutTimetableFragment.visibility = if (isEmpty) View.GONE else View.VISIBLE
            layoutEmptyView.visibility = if (isEmpty) View.VISIBLE else View.GONE
        }
    }

    /**
     * Only IOException is caught and reported; any other failure from the capture or the save
     * propagates to the caller.
     */
    fun saveTimetableImage() {
        try {
            ImageUtils.saveBitmap(
                context,
                editableTimetableFragment.captureTimetableBitmap()
            )
            MessageUtils.show(
                binding.root,
                R.string.message_saved,
                false
            )
        } catch (e: IOException) {
            e.printStackTrace()
            MessageUtils.show(
                binding.root,
                R.string.alert_error_message,
                false
            )
        }
    }

    companion object {
        @JvmField
        val storagePermissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")

        @JvmStatic
        fun onAddFriendClick(friendKeyword: EditText, fragment: TimetableFragment) {
            val keyword = friendKeyword.text.toString()
            if (!keyword.isBlank()) {
                val dialog = ProgressDialog(fragment.activity)
                dialog.setMessage(fragment.resources.getString(2131886884))
                dialog.show()
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.friendRepository.addFriend(keyword).handle(
                        {
                            dialog.dismiss()
                            fragment.viewModel.fetchFriendList()
                        },
                        { dialog.dismiss() }
                    )
                }
            }
        }

        @JvmStatic
        fun onPrivacySelected(
            fragment: TimetableFragment,
            timetable: Timetables.Timetable,
            dialog: DialogInterface,
            which: Int
        ) {
            fragment.showProgressDialog()
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.timetableRepository.updateTimetablePrivacy(timetable.timetableListItem.id, which).handle(
                    {
                        fragment.dismissProgressDialog()
                        dialog.dismiss()
                        fragment.reloadTimetable(true)
                    },
                    { fragment.dismissProgressDialog() }
                )
            }
        }

        @JvmStatic
        fun onRenameConfirm(timetableName: EditText, fragment: TimetableFragment, timetable: Timetables.Timetable) {
            val name = timetableName.text.toString()
            if (name.isBlank()) {
                MessageUtils.show(fragment.binding.root, 2131886639, false)
            } else if (name.contains("/")) {
                MessageUtils.show(fragment.binding.root, 2131886654, false)
            } else {
                fragment.showProgressDialog()
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.timetableRepository.renameTimetable(timetable.timetableListItem.id, name).handle(
                        {
                            fragment.dismissProgressDialog()
                            fragment.reloadTimetable(true)
                        },
                        { fragment.dismissProgressDialog() }
                    )
                }
            }
        }

        @JvmStatic
        fun onDeleteConfirm(fragment: TimetableFragment, timetable: Timetables.Timetable) {
            fragment.showProgressDialog()
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.timetableRepository.deleteTimetable(timetable.timetableListItem.id).handle(
                    {
                        fragment.dismissProgressDialog()
                        fragment.selectedListItem = null
                        fragment.reloadTimetable(true)
                    },
                    { fragment.dismissProgressDialog() }
                )
            }
        }

        @JvmStatic
        fun onThemeSettingClick(bottomSheetDialog: BottomSheetDialog, fragment: TimetableFragment) {
            bottomSheetDialog.dismiss()
            fragment.logButtonClick("setting_theme")
            fragment.timetableModel?.let {
                val context = fragment.requireContext()
                fragment.startActivity(TimetableThemeSettingActivity.newIntent(context, it))
            }
        }

        @JvmStatic
        fun onAddTimetableConfirm(fragment: TimetableFragment) {
            fragment.showProgressDialog()
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.timetableRepository.createTimetable().handle(
                    {
                        fragment.dismissProgressDialog()
                        fragment.refreshTimetable(false)
                    },
                    { fragment.dismissProgressDialog() }
                )
            }
        }

        @JvmStatic
        fun formatSubjectLabel(name: String, item: Timetables.Timetable.Subject, idx: Int): String {
            return "$name\n(${LocalDate.now().withDayOfWeek(idx).dayOfWeek().asShortText}${" "}" +
                    "${DateFormatter.formatTime(item.starttime)}-" +
                    "${DateFormatter.formatTime(item.endtime)})"
        }
    }
}
