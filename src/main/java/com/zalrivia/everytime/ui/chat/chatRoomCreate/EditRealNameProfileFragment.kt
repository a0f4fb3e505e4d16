/*
 * Shows the user's real-name profile card on the chat room creation screen and lets the user
 * choose whether department, enter year and enrollment appear on it. The outer fragment fills its
 * layout, places a nested preference fragment in fcvMainContainer, and collects view model flows
 * in coroutines tied to the view lifecycle. These collectors fill the card and show or hide its
 * parts. Both fragments get the same activity-scoped ChatRoomEditViewModel, so flipping a switch
 * in the nested fragment changes an open-state flag, and the outer collectors turn that flag into
 * visibility. Save progress and errors arrive through uiState.
 */
package com.zalrivia.everytime.ui.chat.chatRoomCreate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.bumptech.glide.Glide
import com.norteto.campuspick.ui.adapter.viewHolder.ViewClickListener
import com.norteto.data.core.EnrollmentType
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.util.SnackbarUtils
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ChatRoomCreateRealNameBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import res.R

@AndroidEntryPoint
class EditRealNameProfileFragment : Hilt_EditRealNameProfileFragment() {
    /**
     * Set in onCreateView and read by the collectors below, so it must not be used before the view
     * exists.
     */
    private lateinit var binding: ChatRoomCreateRealNameBinding

    override val screen: NavItem = NavItem.GroupChatRoute.ChatRoomCreateRoute.PublicProfileSettingRoute
    /**
     * Scoped to the host activity, so this fragment and the nested UserConditionPreferenceFragment
     * share one instance and its flags.
     */
    internal val viewModel by activityViewModels<ChatRoomEditViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_chat_room_create_real_name, container, false)
        binding = ChatRoomCreateRealNameBinding.bind(view)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvNext.setOnClickListener(FragmentClickListener(this, 2))
        binding.tvPrev.setOnClickListener(ViewClickListener(this, 16))

        // replace rather than add, so recreating the view swaps in a fresh preference fragment
        // instead of stacking a second one in the same container.
        childFragmentManager.commit {
            replace(R.id.fcvMainContainer, UserConditionPreferenceFragment())
        }

        // Each inner launch collects one flow side by side, and all of them are cancelled together
        // when the view lifecycle ends.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                viewModel.realnameProfile.collectLatest {
                    // A null profile is skipped, which leaves the card unchanged until a profile
                    // arrives.
                    it ?: return@collectLatest
                    Glide.with(this@EditRealNameProfileFragment).load(it.image)
                        .error(R.color.gray200).centerCrop().into(binding.ivUserProfile)
                    binding.tvUserName.setText(it.name.value)

                    binding.llDeptContainer.apply {
                        // With no departments, a single gray placeholder row is added; otherwise
                        // one row is added per department, in list order.
                        if (it.dept.isEmpty()) {
                            (layoutInflater.inflate(R.layout.list_item_chat_room_create_user_dept, null, false) as TextView).apply {
                                setText(R.string.no_department)
                                setTextColor(ContextCompat.getColor(context, R.color.gray500))
                                addView(this)
                            }
                        } else {
                            it.dept.forEach { department ->
                                (layoutInflater.inflate(R.layout.list_item_chat_room_create_user_dept, null, false) as TextView).apply {
                                    text = department.name
                                    addView(this)
                                }
                            }
                        }
                    }
                    // Only the characters after the first two of the year are passed to the
                    // string; for example, an enterYear of 2021 becomes "21".
                    binding.tvEnterYear.setText(
                        resources.getString(
                            R.string.enter_year_class,
                            it.enterYear.toString().substring(2)
                        )
                    )
                    // The when has a branch for each of the four EnrollmentType values and maps
                    // each one to its label.
                    binding.tvEnrollment.setText(
                        when (it.enrollment) {
                            EnrollmentType.UNVERIFIED -> R.string.unverified
                            EnrollmentType.ADMITTED -> R.string.admitted
                            EnrollmentType.ENROLLED -> R.string.enrolled
                            EnrollmentType.GRADUATED -> R.string.graduated
                        }
                    )
                }
            }
            launch {
                viewModel.deptOpenState.collectLatest {
                    binding.llDeptContainer.visibility = if (it) View.VISIBLE else View.GONE
                }
            }
            // The separator is shown only while both enrollment and enter year are visible
            launch {
                viewModel.enrollmentOpenState.collectLatest {
                    binding.tvEnrollment.visibility = if (it) View.VISIBLE else View.GONE
                    // Reading the other flag's current value lets whichever collector runs last
                    // set the separator. For example, with enterYear already off, turning
                    // enrollment on still leaves tvDecor gone, and it appears only once enterYear
                    // turns on too.
                    binding.tvDecor.visibility =
                        if (it && viewModel.enterYearOpenState.value) View.VISIBLE else View.GONE
                }
            }
            launch {
                viewModel.enterYearOpenState.collectLatest {
                    binding.tvEnterYear.visibility = if (it) View.VISIBLE else View.GONE
                    binding.tvDecor.visibility =
                        if (it && viewModel.enrollmentOpenState.value) View.VISIBLE else View.GONE
                }
            }
            launch {
                // States are collected only while the view lifecycle is at least RESUMED, and
                // collectLatest drops the handling of an older state once a newer one arrives.
                viewModel.uiState.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED).collectLatest {
                    when (it) {
                        is UiState.SuccessState -> {
                            binding.flLoadingContainer.visibility = View.GONE
                            when (it.type) {
                                // A successful save finishes the whole host activity; any other
                                // success type only hides the loading overlay.
                                UiState.SuccessType.SAVE_ROOM -> activity?.finish()
                                else -> {}
                            }
                        }
                        is UiState.LoadingState -> {
                            binding.flLoadingContainer.visibility = View.VISIBLE
                        }
                        is UiState.ErrorState -> {
                            binding.flLoadingContainer.visibility = View.GONE
                            // Only a duplicated room name has its own message; every other error
                            // type falls back to the generic unknown-error text.
                            val errorMessage = when (it.type) {
                                UiState.ErrorType.DUPLICATED_ROOM_NAME -> R.string.err_duplicated_chatroom_name
                                else -> R.string.err_unknown
                            }
                            SnackbarUtils.showSnackbarWithOptions(
                                binding.tvPrev,
                                errorMessage,
                                false
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Hosts the three visibility switches and keeps no choices of its own, reading and writing the
     * open-state flags on the shared view model.
     */
    class UserConditionPreferenceFragment : PreferenceFragmentCompat() {
        internal val viewModel by activityViewModels<ChatRoomEditViewModel>()
        /**
         * Each listener flips its flag on click, while the switch toggles itself, so the flag and
         * the switch stay equal as long as they start equal in onViewCreated.
         */
        private val deptChangeListener = Preference.OnPreferenceClickListener {
            viewModel.deptOpenState.update { !it }
            false
        }
        private val enterYearChangeListener = Preference.OnPreferenceClickListener {
            viewModel.enterYearOpenState.update { !it }
            false
        }
        private val enrollmentChangeListener = Preference.OnPreferenceClickListener {
            viewModel.enrollmentOpenState.update { !it }
            false
        }

        private var deptPreference: SwitchPreferenceCompat? = null
        private var enterYearPreference: SwitchPreferenceCompat? = null
        private var enrollmentPreference: SwitchPreferenceCompat? = null

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            // Inflating needs the preference manager that the base class creates, so a missing one
            // is reported at once instead of failing inside inflation.
            if (preferenceManager == null) {
                throw RuntimeException("This should be called after super.onCreate.")
            }
            preferenceScreen = preferenceManager.inflateFromResource(
                requireContext(),
                R.xml.chat_room_real_name_preference,
                preferenceManager.preferenceScreen
            )
            // findPreference returns null when a key is missing from the XML, which is why these
            // fields are nullable and used only through safe calls.
            deptPreference = findPreference("pref_dept_open_privacy")
            enterYearPreference = findPreference("pref_enter_year_open_privacy")
            enrollmentPreference = findPreference("pref_enrollment_open_privacy")
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // The switches start from the view model flags, so a recreated view shows the current
            // choices rather than the XML defaults.
            deptPreference?.isChecked = viewModel.deptOpenState.value
            enterYearPreference?.isChecked = viewModel.enterYearOpenState.value
            enrollmentPreference?.isChecked = viewModel.enrollmentOpenState.value
            deptPreference?.onPreferenceClickListener = deptChangeListener
            enterYearPreference?.onPreferenceClickListener = enterYearChangeListener
            enrollmentPreference?.onPreferenceClickListener = enrollmentChangeListener
        }
    }
}
