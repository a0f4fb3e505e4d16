/*
 * Builds the chat room join-condition screen, where the user picks enrollment statuses, entrance
 * years and departments as chips. All selection state lives as toggle lists in the activity-scoped
 * ChatRoomEditViewModel. Chip taps and web-page results rewrite those lists, and collectors
 * started in initObserve push every new list back into the two adapters and the enrollment chip
 * row. Enrollment chips are built by hand inside a Flow helper on the first emission and only
 * restyled after that. The same screen serves both room creation and room editing: isEditMode
 * swaps the Next and Save buttons, and chatRoomOption picks the analytics page and the origin sent
 * to the department page.
 */
package com.norteto.v2.ui.chat.chatRoomCreate

import android.app.Activity
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.norteto.data.chat.model.ProfileType
import com.norteto.shared.data.EnrollmentType
import com.norteto.v2.data.model.User
import com.norteto.v2.ui.AnalyticsScreen
import com.norteto.v2.ui.chat.ChatRoomEditViewModel
import com.norteto.v2.ui.chat.DeptSelectWebViewActivity
import com.norteto.v2.ui.chat.UiState
import com.norteto.v2.util.MessageUtils
import com.norteto.v2.util.RecyclerviewSpacingDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import databinding.EditRoomJoinConditionBinding
import extensions.dp
import itembinding.ChipItemBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONArray

/**
 * Fragment for the join-condition step; it reads and writes toggle state only through the shared
 * view model.
 */
class EditRoomJoinConditionFragment : BaseFragment() {
    /**
     * Assigned in onCreateView; the layout manager getters and showAlert also read it, so none of
     * them may run before that point.
     */
    lateinit var binding: EditRoomJoinConditionBinding

    /**
     * Scoped to the host activity, so the toggle lists outlive this fragment's view and are shared
     * with other fragments of that activity that obtain the model the same way.
     */
    private val viewModel: ChatRoomEditViewModel by activityViewModels()

    /**
     * Registered as a property initializer, so registration happens at construction, before the
     * fragment is created, as the result API requires. Handles the department-picker result, which
     * is a JSON array string in the "dept" extra.
     */
    private val deptSelectLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A RESULT_OK result with no data intent leaves the toggles unchanged.
            result.data?.let { intent ->
                val jsonArray = JSONArray(intent.getStringExtra("dept"))
                val selectedDepts = mutableListOf<User.RealnameProfile.Dept>()
                for (i in 0 until jsonArray.length()) {
                    selectedDepts.add(
                        viewModel.gson.fromJson(
                            jsonArray.getJSONObject(i).toString(),
                            User.RealnameProfile.Dept::class.java
                        )
                    )
                }

                // Keeps only the fixed chips. Earlier DeptOther chips and the DeptAdd chip are
                // dropped and rebuilt below, so the returned selection replaces the old other
                // depts rather than adding to them.
                val itemList = viewModel.deptTogglesFlow.value.filter {
                    it is JoinConditionToggle.Dept.DeptEveryone || it is JoinConditionToggle.Dept.UserDept
                }.toMutableList()

                // Depts the user already owns get selected, the rest are appended as other depts
                val userDeptIds = itemList.filterIsInstance<JoinConditionToggle.Dept.UserDept>()
                    .map { it.id }.toSet()
                // Example: if the current list is [Everyone, UserDept(1), UserDept(2),
                // DeptOther(9), DeptAdd] and the page returns depts 1 and 5, the result is
                // [Everyone, UserDept(1, selected), UserDept(2), DeptOther(5), DeptAdd]. UserDept
                // 2 keeps whatever selection it already had.
                val (userDepts, otherDepts) = selectedDepts.partition { userDeptIds.contains(it.id) }

                val indexedItems = itemList.withIndex()
                // Only sets matching user depts to selected and never clears one. DeptEveryone is
                // left as it was.
                userDepts.forEach { dept ->
                    indexedItems.firstOrNull {
                        (it.value as? JoinConditionToggle.Dept.UserDept)?.id == dept.id
                    }?.let { indexedToggle ->
                        (indexedToggle.value as? JoinConditionToggle.Dept.UserDept)?.let { userDept ->
                            itemList[indexedToggle.index] = userDept.copy(isSelected = true)
                        }
                    }
                }

                itemList.addAll(otherDepts.map { JoinConditionToggle.Dept.DeptOther(it.id, it.name) })
                // DeptAdd is always appended last, so the add chip ends the row.
                itemList.add(JoinConditionToggle.Dept.DeptAdd.instance)
                viewModel.deptToggles.value = itemList
            }
        }
    }

    /**
     * Launched by onMyDeptClick. Only a RESULT_OK return from the my/dept page triggers the
     * reload; any other result code leaves the state as it is.
     */
    private val enterYearLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.setUserAndDeptList()
        }
    }

    /**
     * Lazy, so chatRoomOption is read once, on first access, and later changes to it are ignored.
     * Creation reports the profile type, while editing reports a fixed settings page.
     */
    override val analyticsScreen by lazy {
        when (val option = viewModel.chatRoomOption) {
            is ChatRoomEditViewModel.ChatRoomOption.Create -> {
                AnalyticsScreen.Page.Chat.DeptSelect.Create(option.type)
            }

            is ChatRoomEditViewModel.ChatRoomOption.Edit -> {
                AnalyticsScreen.Page.ChatSetting.JoinCondition.Setting
            }
        }
    }

    private val enterYearLayoutManager get() = createFlexboxLayoutManager()
    /**
     * Lazy, so one adapter instance survives view recreation and is reattached to each new
     * recycler.
     */
    private val enterYearAdapter by lazy {
        EnterYearAdapter(object : EnterYearAdapter.Listener {
            // Does nothing while the realname profile has not loaded (null).
            override fun onResetClick() {
                viewModel.realnameProfileFlow.value?.let { realnameProfile ->
                    viewModel.initEnterYearToggles(realnameProfile)
                }
            }

            override fun onEditClick() {
                EditEnterYearBottomSheetFragment().show(childFragmentManager, null)
            }

            // Always selects the user's own entrance year rather than toggling it, clears the
            // everyone chip, and moves the edit chip to the end. Missing chips are skipped because
            // of the takeIf guards.
            override fun onUserEnterYearClick() {
                viewModel.enterYearToggles.value =
                    viewModel.enterYearTogglesFlow.value.toMutableList().apply {
                        // Removed first so that the add below never leaves two edit chips.
                        removeAll { it is JoinConditionToggle.EnterYear.EnterYearEdit }

                        indexOfFirst { it is JoinConditionToggle.EnterYear.EnterYearEveryone }.takeIf { it >= 0 }
                            ?.let { set(it, JoinConditionToggle.EnterYear.EnterYearEveryone(false)) }

                        indexOfFirst { it is JoinConditionToggle.EnterYear.EnterYearData.UserEnterYear }.takeIf { it >= 0 }
                            ?.let {
                                val selectedToggle =
                                    get(it) as JoinConditionToggle.EnterYear.EnterYearData.UserEnterYear
                                set(
                                    it, JoinConditionToggle.EnterYear.EnterYearData.UserEnterYear(
                                        true, selectedToggle.year
                                    )
                                )
                            }

                        add(JoinConditionToggle.EnterYear.EnterYearEdit.instance)
                    }
            }
        })
    }

    private val deptLayoutManager get() = createFlexboxLayoutManager()
    /**
     * Lazy like the entrance-year adapter. The listener methods below all derive a new toggle list
     * from the current flow value and publish it through deptToggles.
     */
    private val deptAdapter by lazy {
        DeptAdapter(object : DeptAdapter.Listener {
            override fun onMyDeptClick() {
                val intent = DeptSelectWebViewActivity.createIntent(context, "my/dept", null)
                enterYearLauncher.launch(intent)
            }

            // Toggles one user dept and deselects the everyone chip. Example: tapping dept 1 in
            // [Everyone(true), UserDept(1, off)] publishes [Everyone(false), UserDept(1, on),
            // DeptAdd].
            override fun onUserDeptClick(user: JoinConditionToggle.Dept.UserDept) {
                val deptToggles = viewModel.deptTogglesFlow

                deptToggles.value.indexOfFirst {
                    it is JoinConditionToggle.Dept.UserDept && it.id == user.id
                }.takeIf { it >= 0 }?.let { index ->
                    val itemList = deptToggles.value.toMutableList()

                    // Asserts that index 0 holds the everyone chip. It throws if the list is empty
                    // or if another chip comes first.
                    itemList.first() as JoinConditionToggle.Dept.DeptEveryone
                    itemList[DEFAULT_POSITION] = JoinConditionToggle.Dept.DeptEveryone(false)

                    val selectedToggle = itemList[index] as JoinConditionToggle.Dept.UserDept
                    itemList[index] = selectedToggle.copy(isSelected = !selectedToggle.isSelected)

                    // Relies on DeptAdd equality with its shared instance to avoid adding a second
                    // add chip.
                    if (!itemList.contains(JoinConditionToggle.Dept.DeptAdd.instance)) itemList.add(
                        JoinConditionToggle.Dept.DeptAdd.instance
                    )

                    // At least one user dept has to stay selected
                    if (itemList.any { it is JoinConditionToggle.Dept.UserDept && it.isSelected }) {
                        // If the tap would leave no user dept selected, the whole edit is
                        // discarded, including the everyone deselection, so the last selected dept
                        // cannot be turned off.
                        viewModel.deptToggles.value = itemList
                    }
                }
            }

            override fun onOtherDeptRemoveClick(dept: JoinConditionToggle.Dept.DeptOther) {
                // Drops only the DeptOther with the matching id; every other kind of chip is kept.
                val list = viewModel.deptTogglesFlow.value.filter {
                    it !is JoinConditionToggle.Dept.DeptOther || it.id != dept.id
                }

                viewModel.deptToggles.value = list
            }

            override fun onAddDeptClick() {
                // Collects the ids that the picker page should show as preselected: selected user
                // depts plus every other dept, whatever its selection state.
                val deptIds = mutableListOf<Int>()
                viewModel.deptTogglesFlow.value.forEach { status ->
                    when (status) {
                        is JoinConditionToggle.Dept.UserDept -> {
                            if (status.isSelected) deptIds.add(status.id)
                        }

                        is JoinConditionToggle.Dept.DeptOther -> {
                            deptIds.add(status.id)
                        }

                        else -> {} // no-op
                    }
                }
                // Uses joinToString's default ", " separator, so ids 3 and 7 become "3, 7". This
                // text is placed unencoded in the page path below.
                val deptIdsParam = deptIds.joinToString()
                // The origin is null for profile types other than real name and nickname.
                val from = when (val option = viewModel.chatRoomOption) {
                    is ChatRoomEditViewModel.ChatRoomOption.Create -> {
                        when (option.type) {
                            ProfileType.REAL_NAME -> "realname"
                            ProfileType.NICKNAME -> "nickname"
                            else -> null
                        }
                    }

                    is ChatRoomEditViewModel.ChatRoomOption.Edit -> {
                        "setting"
                    }
                }

                deptSelectLauncher.launch(
                    DeptSelectWebViewActivity.createIntent(
                        context,
                        "chat/dept?deptIds=$deptIdsParam",
                        from
                    )
                )
            }

            override fun onResetClick() {
                // Without a loaded profile, the toggles are rebuilt from an empty dept list.
                val deptList = viewModel.realnameProfileFlow.value?.dept ?: emptyList()
                viewModel.setDeptToggles(deptList)
            }
        })
    }

    private val chipItemDecoration by lazy {
        RecyclerviewSpacingDecoration(
            8.dp,
            RecyclerviewSpacingDecoration.Orientation.FLEXBOX
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view itself.
        binding = EditRoomJoinConditionBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvNextButton.setOnClickListener {
            findNavController().navigate(
                EditRoomJoinConditionFragmentDirections.actionEditRoomJoinConditionFragmentToEditRoomDetailFragment()
            )
        }
        
        binding.tvSaveButton.setOnClickListener {
            findNavController().navigate(
                ChatRoomSettingFragmentDirections.actionChatRoomSettingFragmentToChatRoomChoiceTagsFragment()
            )
        }

        // Each recycler gets its own layout manager, since the getter creates one per read. Item
        // animations are turned off by setting itemAnimator to null.
        binding.enterYearRecycler.apply {
            layoutManager = enterYearLayoutManager
            adapter = enterYearAdapter
            itemAnimator = null
            g(chipItemDecoration)
        }

        binding.deptRecycler.apply {
            layoutManager = deptLayoutManager
            adapter = deptAdapter
            itemAnimator = null
            g(chipItemDecoration)
        }

        initObserve()
    }

    private fun initObserve() {
        // Tied to the view lifecycle, so every collector is cancelled when the view is destroyed
        // and restarted by the next onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                // The toggle-list collectors have no flowWithLifecycle, so they also update chips
                // while the view is stopped.
                viewModel.enrollmentTogglesFlow.collectLatest { enrollmentToggles ->
                    binding.flowEnrollment.referencedIds.takeIf { it.isNotEmpty() }?.let {
                        for (enrollmentToggle in enrollmentToggles) {
                            // The enum ordinal doubles as the chip's view id, so each enrollment
                            // type may appear at most once. Ordinals start at 0, so they never
                            // equal View.NO_ID (-1).
                            val id = enrollmentToggle.type.ordinal
                            val item =
                                binding.enrollmentContainer.findViewById<View?>(id) ?: break
                            val chipBinding = ChipItemBinding.bind(item)
                            chipBinding.bindChipState(enrollmentToggle.isSelected)
                        }
                    } ?: run {
                        val ids = mutableListOf<Int>()
                        for (enrollmentToggle in enrollmentToggles) {
                            val chipBinding = ChipItemBinding.inflate(
                                layoutInflater,
                                binding.enrollmentContainer,
                                false
                            )

                            val id = enrollmentToggle.type.ordinal
                            chipBinding.root.id = id
                            chipBinding.text.setText(
                                when (enrollmentToggle.type) {
                                    EnrollmentType.UNVERIFIED -> R.string.enrollment_status_unverified
                                    EnrollmentType.ADMITTED -> R.string.enrollment_status_admitted
                                    EnrollmentType.ENROLLED -> R.string.enrollment_status_enrolled
                                    EnrollmentType.GRADUATED -> R.string.enrollment_status_graduated
                                }
                            )

                            chipBinding.check.visibility = View.GONE

                            chipBinding.bindChipState(enrollmentToggle.isSelected)

                            // Only Clickable toggles get a listener; other chips show their state
                            // but ignore taps.
                            if (enrollmentToggle is EnrollmentToggle.Clickable) {
                                chipBinding.root.setOnClickListener {
                                    viewModel.updateEnrollment(enrollmentToggle)
                                }
                            }

                            binding.enrollmentContainer.addView(chipBinding.root)

                            // Register the chip with the Flow helper
                            if (chipBinding.root != binding.flowEnrollment) {
                                // Logs and skips registration for a chip with no id or no parent.
                                // Because of the ordinal id and the addView above, neither case
                                // occurs for these chips.
                                if (chipBinding.root.id == View.NO_ID) {
                                    Log.e(
                                        "ConstraintHelper",
                                        "Views added to a ConstraintHelper need to have an id"
                                    )
                                } else if (chipBinding.root.parent == null) {
                                    Log.e(
                                        "ConstraintHelper",
                                        "Views added to a ConstraintHelper need to have a parent"
                                    )
                                } else {
                                    binding.flowEnrollment.e = null
                                    binding.flowEnrollment.f(chipBinding.root.id)
                                    binding.flowEnrollment.requestLayout()
                                }
                            }

                            ids.add(id)
                        }

                        // Replaces the referenced ids with exactly this emission's chips, which
                        // makes the list non-empty and switches later emissions to the restyle
                        // branch.
                        binding.flowEnrollment.setReferencedIds(ids.toIntArray())
                    }
                }
            }

            launch {
                viewModel.enterYearTogglesFlow.collectLatest { enterYears ->
                    enterYearAdapter.submitList(enterYears)
                }
            }

            launch {
                viewModel.deptTogglesFlow.collectLatest { depts ->
                    deptAdapter.submitList(depts)
                }
            }

            launch {
                // Collected only while STARTED. In edit mode the page title and description are
                // hidden, and Save replaces Next.
                viewModel.isEditMode.flowWithLifecycle(
                    viewLifecycleOwner.lifecycle,
                    Lifecycle.State.STARTED
                ).collectLatest { isEditMode ->
                    binding.tvNextButton.visibility =
                        if (isEditMode) View.GONE else View.VISIBLE

                    binding.tvSaveButton.visibility =
                        if (isEditMode) View.VISIBLE else View.GONE

                    binding.tvPageTitle.visibility =
                        if (isEditMode) View.GONE else View.VISIBLE

                    binding.tvPageDescription.visibility =
                        if (isEditMode) View.GONE else View.VISIBLE
                }
            }

            launch {
                // Collected only while RESUMED. Idle shows the loading overlay, while Success and
                // Error hide it.
                viewModel.uiEventFlow.flowWithLifecycle(
                    viewLifecycleOwner.lifecycle,
                    Lifecycle.State.RESUMED
                ).collectLatest { uiState ->
                    when (uiState) {
                        is UiState.Success -> {
                            binding.flLoadingContainer.visibility = View.GONE
                        }

                        is UiState.Idle -> {
                            binding.flLoadingContainer.visibility = View.VISIBLE
                        }

                        is UiState.Error -> {
                            binding.flLoadingContainer.visibility = View.GONE

                            // Two error types get a dialog; any other type shows the default error
                            // message in messageView.
                            when (uiState.type) {
                                UiState.ErrorType.INVALID_ENROLLMENT -> showAlert(R.string.enroll_alert)
                                UiState.ErrorType.CANNOT_JOIN -> showAlert(R.string.cant_join_chatroom_message)
                                else -> MessageUtils.show(
                                    binding.messageView,
                                    R.string.default_error,
                                    true
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads binding's context, so the layout manager properties must only be read after
     * onCreateView. Each recycler, in each new view, gets its own instance because a RecyclerView
     * layout manager cannot be attached to two recyclers.
     */
    private fun createFlexboxLayoutManager(): FlexboxLayoutManager {
        val context = binding.root.context

        // Each call returns a new instance built from the binding's context.
        return FlexboxLayoutManager(context).apply {
            n1(1)
            m1(0)

            if (r != 0) {
                r = 0
                G0()
            }

            l1(0)
        }
    }

    private fun showAlert(@StringRes resId: Int) {
        val context = binding.root.context
        // A one-button dialog whose confirm button only dismisses it.
        AlertDialog.Builder(context)
            .a(resId)
            .setPositiveButton(
                R.string.confirm
            ) { dialog, _ -> dialog.dismiss() }.create().show()
    }

    companion object {
        /**
         * Index of the everyone chip in the dept toggle list, asserted by onUserDeptClick.
         */
        private const val DEFAULT_POSITION = 0

        /**
         * Restyles a chip in place. The same chip can switch between states on later emissions, so
         * each branch sets all four properties.
         */
        private fun ChipItemBinding.bindChipState(isSelected: Boolean) {
            if (isSelected) {
                background.background =
                    ContextCompat.getDrawable(
                        root.context,
                        R.drawable.bg_full_and_section_round_rect_primary
                    )

                background.backgroundTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(root.context, R.color.lineColorPrimary)
                    )

                // The text appearance is applied before the color, so the explicit color wins over
                // any color the style defines.
                text.setTextAppearance(R.style.inter_semibold_12)

                text.setTextColor(
                    ContextCompat.getColor(root.context, R.color.textColorWhiteStatic)
                )
            } else {
                background.background =
                    ContextCompat.getDrawable(
                        root.context, R.drawable.bg_full_round_rect_secondary
                    )

                // The tint is cleared because a chip that was selected earlier would otherwise
                // keep the primary tint on the secondary background.
                background.backgroundTintList = null

                text.setTextAppearance(R.style.inter_medium_12)

                text.setTextColor(
                    ContextCompat.getColor(root.context, R.color.textColorTertiary)
                )
            }
        }
    }
}
