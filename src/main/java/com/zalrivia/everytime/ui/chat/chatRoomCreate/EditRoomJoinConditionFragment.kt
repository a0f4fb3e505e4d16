/*
 * Lets the user edit who may join a group chat room, shown as a wrapping chip list backed by a
 * view model shared with the host activity. The chip list lives in viewModel.joinConditionHolder,
 * and most chip handlers copy it, change one or more chips and write the new list into
 * mutableJoinConditionHolder. A collector started in onViewCreated then resubmits that list to the
 * adapter. Department choices come back from a web view activity as a JSON array and are split
 * into the user's own departments, which become selected, and other departments, which become
 * removable school chips. Foreigner-switch, page, loading and error state flow from the view model
 * to the views while the fragment is started.
 */
package com.zalrivia.everytime.ui.chat.chatRoomCreate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.norteto.data.chat.model.ProfileType
import com.norteto.data.core.EnrollmentType
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.zalrivia.everytime.data.model.User
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.ui.chat.DeptSelectWebViewActivity
import com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter.JoinConditionItemDecoration
import com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter.JoinConditionListAdapter
import com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter.JoinConditionListItem.Chip.ConditionChip.ConditionDivider
import com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter.JoinConditionListItem.Chip.ConditionChip.ConditionItemChip
import com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter.JoinConditionListItem.Chip.DeptChip.AllDeptChip
import com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter.JoinConditionListItem.Chip.DeptChip.SelectableDeptChip as DeptItemChip
import com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter.JoinConditionListItem.Chip.DeptChip.SchoolDeptItemChip
import com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter.JoinConditionListItem.Chip.EnrollmentChip.Item as EnrollmentItemChip
import com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter.JoinConditionListItem.Chip.EnterYearChip.Unspecified as EnterYearEveryone
import com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter.JoinConditionListItem.Chip.EnterYearChip.Year as UserEnterYear
import com.zalrivia.everytime.util.SnackbarUtils
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentChatRoomCreateConditionBinding
import kotlinx.coroutines.launch
import org.json.JSONArray
import res.R

@AndroidEntryPoint
class EditRoomJoinConditionFragment : Hilt_EditRoomJoinConditionFragment() {
    /**
     * Set in onCreateView; the lazy layoutManager and showAlert read binding.root.context, so
     * neither may run before the view is inflated.
     */
    private lateinit var binding: FragmentChatRoomCreateConditionBinding
    /**
     * Scoped to the host activity, so the chip state outlives this fragment's view.
     */
    internal val viewModel: ChatRoomEditViewModel by activityViewModels()

    /**
     * Registered as a field initializer because result launchers have to be registered before the
     * fragment is started.
     */
    private val deptSelectLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A successful result without an Intent is ignored and leaves the chips unchanged.
            val intent = result.data ?: return@registerForActivityResult

            // The "dept" extra holds a JSON array of objects; each object is turned back into a
            // string and parsed by the view model's Gson into a Dept.
            val jsonArray = JSONArray(intent.getStringExtra("dept"))
            val selectedDepts = ArrayList<User.RealnameProfile.Dept>()
            for (index in 0 until jsonArray.length()) {
                selectedDepts.add(
                    viewModel.gson.fromJson(
                        jsonArray.getJSONObject(index).toString(),
                        User.RealnameProfile.Dept::class.java
                    )
                )
            }

            // If the profile or its department list is null, the whole result is dropped.
            val userDeptIds = viewModel.realnameProfile.value?.dept?.map { it.id }?.toSet()
                ?: return@registerForActivityResult

            // the user's own departments are selected chips, any other department becomes a school dept chip
            val (userDepts, schoolDepts) = selectedDepts.partition { it.id in userDeptIds }
            // School chips and the divider are removed first, so the result replaces them instead
            // of adding to them.
            val newState = viewModel.joinConditionHolder.value.toMutableList()
            newState.removeAll { it is SchoolDeptItemChip || it is ConditionDivider }

            // This only turns selection on. For example, with own departments 1 and 2 and a result
            // of 1 and 5, chip 1 becomes selected, chip 2 keeps its old flag and 5 is added as a
            // school chip.
            for (dept in userDepts) {
                val index = newState.indexOfFirst { it is DeptItemChip && it.id == dept.id }
                if (index >= 0) {
                    val chip = newState[index] as? DeptItemChip ?: continue
                    newState[index] = chip.copy(selected = true)
                }
            }

            newState.addAll(schoolDepts.map { SchoolDeptItemChip(it.id, it.name) })
            // The divider is always appended after the school chips, even when the result held no
            // school departments.
            newState.add(ConditionDivider)
            // Assigning the new list is what refreshes the adapter, through the collector in
            // onViewCreated.
            viewModel.mutableJoinConditionHolder.value = newState
        }
    }

    /**
     * Receives the result of the "/my/dept" page opened by onEditClicked; only RESULT_OK reloads
     * the user and department data.
     */
    private val refreshLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.setUserAndDeptList()
        }
    }

    /**
     * Computed once, on first access, from the view model's option.
     */
    override val screen: NavItem by lazy {
        when (val viewType = viewModel.option) {
            is ChatRoomEditViewModel.ChatRoomOption.CreateOption -> {
                NavItem.GroupChatRoute.ChatRoomCreateRoute.ParticipationConditionRoute.ParticipationMainRoute(
                    viewType.type
                )
            }

            is ChatRoomEditViewModel.ChatRoomOption.EditOption -> {
                NavItem.GroupChatRoute.ChatRoomManageRoute.ParticipationConditionSettingRoute.ParticipationConditionEmptyRoute
            }
        }
    }

    /**
     * Lays the chips out left to right and wraps them onto new rows; lazy because it needs the
     * inflated binding.
     */
    private val layoutManager: FlexboxLayoutManager by lazy {
        FlexboxLayoutManager(binding.root.context).apply {
            flexWrap = FlexWrap.WRAP
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.FLEX_START
            alignItems = AlignItems.FLEX_START
        }
    }

    /**
     * Created on first use in onViewCreated, with three listener objects that turn chip taps into
     * new chip lists.
     */
    private val adapter: JoinConditionListAdapter by lazy {
        JoinConditionListAdapter(
            object : JoinConditionListAdapter.EnrollmentSelectionListener {
                override fun onEnrollmentSelected(enrollmentType: EnrollmentType) {
                    // Toggles the selected flag of the enrollment chip with the tapped type. If no
                    // chip matches, the unchanged copy is still written back.
                    val newState = viewModel.joinConditionHolder.value.toMutableList()
                    val index = newState.indexOfFirst {
                        it is EnrollmentItemChip && it.enrollmentType == enrollmentType
                    }
                    if (index >= 0) {
                        val chip = newState[index] as? EnrollmentItemChip
                        if (chip != null) {
                            newState[index] = EnrollmentItemChip(!chip.selected, chip.enrollmentType)
                        }
                    }
                    viewModel.mutableJoinConditionHolder.value = newState
                }
            },

            object : JoinConditionListAdapter.ChipActionListener {
                // Resetting to "everyone" is left wholly to the view model.
                override fun onEnterYearEveryoneClicked() {
                    viewModel.clearEnterYearState()
                }

                override fun onUserEnterYearClicked() {
                    val newState = viewModel.joinConditionHolder.value.toMutableList()

                    // For example, [Everyone(true), Year(false, 2020)] becomes [Everyone(false),
                    // Year(true, 2020), ConditionItemChip].
                    val everyoneIndex = newState.indexOfFirst { it is EnterYearEveryone }
                    if (everyoneIndex >= 0) {
                        newState[everyoneIndex] = EnterYearEveryone(false)
                    }

                    val userEnterYearIndex = newState.indexOfFirst { it is UserEnterYear }
                    if (userEnterYearIndex >= 0) {
                        // This cast cannot fail because the index came from an is UserEnterYear
                        // check.
                        val chip = newState[userEnterYearIndex] as UserEnterYear
                        newState[userEnterYearIndex] = UserEnterYear(true, chip.enterYear)
                        // ConditionItemChip is inserted directly after the year chip, and only
                        // once.
                        if (!newState.contains(ConditionItemChip)) {
                            newState.add(userEnterYearIndex + 1, ConditionItemChip)
                        }
                    }
                    viewModel.mutableJoinConditionHolder.value = newState
                }

                override fun onEditEnterYearClicked() {
                    // Shown through childFragmentManager, so the sheet belongs to this fragment.
                    EditEnterYearBottomSheetFragment().show(childFragmentManager, null)
                }
            },

            object : JoinConditionListAdapter.JoinConditionActionListener {
                override fun onAllDeptClicked() {
                    // An unknown profile or department list passes an empty list.
                    viewModel.refreshSchoolDept(viewModel.realnameProfile.value?.dept ?: emptyList())
                }

                override fun onRemoveClicked(id: Int) {
                    // Removes only school chips with this id; an own-department chip with the same
                    // id stays.
                    viewModel.mutableJoinConditionHolder.value = viewModel.joinConditionHolder.value.filterNot {
                        it is SchoolDeptItemChip && it.id == id
                    }
                }

                override fun onItemSelected(id: Int) {
                    val newState = viewModel.joinConditionHolder.value.toMutableList()

                    // the last selected department cannot be deselected
                    val selectedDepts = newState.filter { it is DeptItemChip && it.selected }
                    if (selectedDepts.size == 1) {
                        val onlySelected = selectedDepts.first() as? DeptItemChip
                        if (onlySelected != null && onlySelected.id == id) {
                            return
                        }
                    }

                    // Any change to a single department clears the "all departments" chip.
                    val allDeptIndex = newState.indexOfFirst { it is AllDeptChip }
                    if (allDeptIndex >= 0) {
                        newState[allDeptIndex] = AllDeptChip(false)
                    }

                    val deptIndex = newState.indexOfFirst { it is DeptItemChip && it.id == id }
                    if (deptIndex >= 0) {
                        val chip = newState[deptIndex] as? DeptItemChip ?: return
                        newState[deptIndex] = chip.copy(selected = !chip.selected)
                    }

                    // The divider is added at the end only if none is present.
                    if (!newState.contains(ConditionDivider)) {
                        newState.add(ConditionDivider)
                    }
                    viewModel.mutableJoinConditionHolder.value = newState
                }

                override fun onEditDeptConditionClicked() {
                    // Collects the selected own departments plus every school department, so the
                    // web page can start from the current choice.
                    val deptIds = ArrayList<Int>()
                    for (item in viewModel.joinConditionHolder.value) {
                        if (item is DeptItemChip) {
                            if (item.selected) {
                                deptIds.add(item.id)
                            }
                        } else if (item is SchoolDeptItemChip) {
                            deptIds.add(item.id)
                        }
                    }

                    // joinToString uses ", " by default, so ids 1 and 5 give
                    // "/chat/dept?deptIds=1, 5".
                    val path = "/chat/dept?deptIds=" + deptIds.joinToString()
                    // Creating a room sends "realname" or "nickname" for those profile types and
                    // null for any other type; editing a room always sends "setting".
                    val mode = when (val viewType = viewModel.option) {
                        is ChatRoomEditViewModel.ChatRoomOption.CreateOption -> when (viewType.type) {
                            ProfileType.REAL_NAME -> "realname"
                            ProfileType.NICKNAME -> "nickname"
                            else -> null
                        }

                        is ChatRoomEditViewModel.ChatRoomOption.EditOption -> "setting"
                    }
                    deptSelectLauncher.launch(
                        DeptSelectWebViewActivity.createIntent(context, path, mode)
                    )
                }

                override fun onEditClicked() {
                    // Opens the user's own department page with no mode; its result goes to
                    // refreshLauncher, not deptSelectLauncher.
                    refreshLauncher.launch(
                        DeptSelectWebViewActivity.createIntent(
                            context,
                            "/my/dept",
                            null
                        )
                    )
                }
            },
        )
    }

    private val joinConditionItemDecoration: JoinConditionItemDecoration by lazy { JoinConditionItemDecoration() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached here; the fragment manager adds the returned root to the
        // container.
        binding = FragmentChatRoomCreateConditionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The approval row is shown, and its switch wired, only when creating a real-name room;
        // otherwise the row is gone and the switch has no listener.
        val viewType = viewModel.option
        val foreignCondition =
            viewType is ChatRoomEditViewModel.ChatRoomOption.CreateOption && viewType.type == ProfileType.REAL_NAME
        binding.llApprovalContainer.apply {
            if (foreignCondition) {
                binding.switchApproval.setOnClickListener { viewModel.setIsForeigner() }
            }
            visibility = if (foreignCondition) View.VISIBLE else View.GONE
        }

        // Both buttons are wired, but the page index collector decides which of them is visible.
        binding.tvNextButton.setOnClickListener { viewModel.movePageIndex() }
        binding.tvSaveButton.setOnClickListener { viewModel.updateRoom() }

        binding.rvContainer.apply {
            this.layoutManager = this@EditRoomJoinConditionFragment.layoutManager
            adapter = this@EditRoomJoinConditionFragment.adapter
            addItemDecoration(joinConditionItemDecoration)
            // With no item animator, each new list is shown without change animations.
            itemAnimator = null
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Runs on the fragment's own lifecycle inside the view's scope; the collectors are
            // cancelled when the fragment stops and launched again when it starts.
            this@EditRoomJoinConditionFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.isForeignerFlow.collect { foreigner ->
                        binding.switchApproval.isChecked = foreigner
                    }
                }

                launch {
                    viewModel.joinConditionHolder.collect { conditions ->
                        adapter.submitList(conditions)
                    }
                }

                launch {
                    // True shows the save button and hides the next button; false does the
                    // opposite.
                    viewModel.pageIndexFlow.collect { state ->
                        binding.tvNextButton.visibility = if (state) View.GONE else View.VISIBLE
                        binding.tvSaveButton.visibility = if (state) View.VISIBLE else View.GONE
                    }
                }

                launch {
                    // Loading shows the overlay and success hides it. An error also hides it
                    // first, then two error types get a dialog and any other type gets a snackbar
                    // on the button container.
                    viewModel.uiState.collect { state ->
                        when (state) {
                            is UiState.SuccessState -> binding.flLoadingContainer.visibility = View.GONE
                            is UiState.LoadingState -> binding.flLoadingContainer.visibility = View.VISIBLE
                            is UiState.ErrorState -> {
                                binding.flLoadingContainer.visibility =View.GONE

                                when (state.type) {
                                    UiState.ErrorType.INVALID_ENROLLMENT -> showAlert(this@EditRoomJoinConditionFragment, R.string.err_invalid_requirements_admitted)
                                    UiState.ErrorType.CANNOT_JOIN -> showAlert(this@EditRoomJoinConditionFragment, R.string.err_invalid_requirements)
                                    else -> SnackbarUtils.showSnackbarWithOptions(
                                        binding.flButtonContainer,
                                        R.string.err_unknown,
                                        true
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        // Read by the shared no-op dialog listeners under com/norteto/campuspick.
        const val classVersion = 0

        /**
         * Lives in the companion, so it takes the fragment to reach its binding context; the
         * dialog's only button is OK, which just dismisses it.
         */
        private fun showAlert(fragment: EditRoomJoinConditionFragment, resourceId: Int) {
            AlertDialog.Builder(fragment.binding.root.context)
                .setMessage(resourceId)
                .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                .create()
                .show()
        }
    }
}
