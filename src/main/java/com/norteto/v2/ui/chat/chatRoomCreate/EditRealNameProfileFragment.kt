/*
 * Shows the user's real-name profile (avatar, name, department chips, entry year, enrollment) and
 * lets the user switch whether department, entry year and enrollment are shown. The outer fragment
 * and the nested preference fragment share one activity-scoped ChatRoomEditViewModel. Switch
 * changes go into the view model's update methods, and the outer fragment collects the matching
 * visibility flows to show or hide those views. A separate UI event flow drives the loading
 * overlay and error messages, and it finishes the activity once a room save succeeds.
 */
package com.norteto.v2.ui.chat.chatRoomCreate

import databinding.EditRealNameProfileBinding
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
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.bumptech.glide.Glide
import com.norteto.R
import com.norteto.shared.data.EnrollmentType
import com.norteto.v2.ui.AnalyticsScreen
import com.norteto.v2.ui.chat.ChatRoomEditViewModel
import com.norteto.v2.ui.chat.UiState
import com.norteto.v2.util.MessageUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class EditRealNameProfileFragment : BaseScreenFragment() {
    override val analyticsScreen: AnalyticsScreen
        get() = AnalyticsScreen.Chat.Room.RealNameProfile

    /**
     * Activity scope gives this fragment, the nested preference fragment and any sibling fragment
     * in the same activity the same view model instance, so visibility state outlives this
     * fragment's view.
     */
    private val viewModel by activityViewModels<ChatRoomEditViewModel>()

    private lateinit var binding: EditRealNameProfileBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Assigned here and read from onViewCreated and the collectors below; touching binding
        // before onCreateView runs throws because it is lateinit.
        binding = EditRealNameProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.editProfileButton.setOnClickListener {
            findNavController().navigate(
                R.id.action_editRealNameProfileFragment_to_editRealNameEditFragment2
            )
        }
        // Acts only as back navigation; no save call is made from this button.
        binding.saveButton.setOnClickListener {
            requireActivity().onBackPressed()
        }

        // A new instance is built on every view creation but is only added when the container
        // check below finds nothing.
        val userConditionPreferenceFragment = UserConditionPreferenceFragment()

        // Fragment 추가
        if (childFragmentManager.findFragmentById(R.id.v2_preference_container) == null) {
            // After recreation the child fragment manager restores the earlier fragment into the
            // container, so adding unconditionally would stack a second preference list.
            childFragmentManager.commit {
                add(
                    R.id.v2_preference_container,
                    userConditionPreferenceFragment,
                )
            }
        }

        // Tied to the view lifecycle, so all collectors stop when the view is destroyed; each
        // inner launch collects one flow concurrently, and collectLatest drops an unfinished block
        // when a newer value arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                // A null profile draws nothing and leaves whatever is already on screen.
                viewModel.realnameProfileFlow.collectLatest { profileState ->
                    if (profileState != null) {
                        Glide.with(this@EditRealNameProfileFragment)
                            .load(profileState.image)
                            .error(R.color.common_human)
                            .centerCrop()
                            .into(binding.avatarImageView)

                        binding.userNameComposeView.text = profileState.name.value
                        binding.llDeptContainer.apply {
                            // An empty department list adds a single chip with the no-profile
                            // text; otherwise one chip per department, labelled with its name.
                            if (profileState.dept.isEmpty()) {
                                addView(
                                    (layoutInflater.inflate(R.layout.v2_chip_gray, null) as TextView)
                                        .apply {
                                            setText(R.string.error_no_profile)
                                            setTextColor(
                                                ContextCompat.getColor(context, R.color.text_on_primary)
                                            )
                                        }
                                )
                            } else {
                                profileState.dept.forEach {
                                    addView(
                                        (layoutInflater.inflate(R.layout.v2_chip_gray, null) as TextView)
                                            .apply {
                                                text = it.name
                                            }
                                    )
                                }
                            }
                        }
                        // Keeps the year digits after the first two, so a four-digit year 2021
                        // becomes "21" in the enter_yy string.
                        binding.tvEnterYear.text = resources.getString(
                            R.string.enter_yy,
                            profileState.enterYear.toString().substring(2)
                        )
                        // Used as an expression with no else branch, so it must cover every
                        // EnrollmentType; a new enum value would stop this from compiling until a
                        // label is added.
                        binding.tvEnrollment.setText(
                            when (profileState.enrollment) {
                                EnrollmentType.UNVERIFIED -> R.string.unverified_label
                                EnrollmentType.ADMITTED -> R.string.admitted_label
                                EnrollmentType.ENROLLED -> R.string.enrolled_label
                                EnrollmentType.GRADUATED -> R.string.graduated_label
                            }
                        )
                    }
                }
            }

            launch {
                // Hides or shows the whole chip container, so every department chip follows one
                // switch.
                viewModel.schoolDeptVisibleFlow.collectLatest { isVisible ->
                    binding.llDeptContainer.visibility =
                        if (isVisible) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                }
            }

            launch {
                // Each visibility flow is read through .value elsewhere, so these are state flows
                // that always hold a current flag.
                viewModel.enrollmentVisibleFlow.collectLatest { isVisible ->
                    binding.tvEnrollment.visibility =
                        if (isVisible) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    // The separator only shows when both enrollment and enter year are shown
                    binding.tvDecor.visibility =
                        if (isVisible && viewModel.enterYearVisibleFlow.value) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                }
            }

            launch {
                viewModel.enterYearVisibleFlow.collectLatest { isVisible ->
                    binding.tvEnterYear.visibility =
                        if (isVisible) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    binding.tvDecor.visibility =
                        if (isVisible && viewModel.enrollmentVisibleFlow.value) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                }
            }

            launch {
                // Events are collected only while the view lifecycle is at least RESUMED;
                // collection stops on pause and starts again on resume.
                viewModel.uiEventFlow
                    .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                    .collectLatest { uiState ->
                        when (uiState) {
                            is UiState.Success -> {
                                binding.loadingLayout.visibility = View.GONE
                                when (uiState.type) {
                                    UiState.SuccessType.SAVE_ROOM -> {
                                        // Only a SAVE_ROOM success closes the host activity; other
                                        // success types just hide the overlay.
                                        activity?.finish()
                                    }
                                    else -> {}
                                }
                            }
                            is UiState.Idle -> {
                                // Idle is the state that shows the loading overlay.
                                binding.loadingLayout.visibility = View.VISIBLE
                            }
                            is UiState.Error -> {
                                binding.loadingLayout.visibility = View.GONE
                                val messageRes =
                                    when (uiState.type) {
                                        // A duplicate room name gets its own message; every other
                                        // error type falls back to the generic one.
                                        UiState.ErrorType.DUPLICATED_ROOM_NAME -> R.string.error_create_duplicate_room_name
                                        else -> R.string.error_unexpected_with_short_guide
                                    }
                                MessageUtils.showMessage(binding.saveButton, messageRes, false)
                            }
                        }
                    }
            }
        }
    }

    /**
     * Nested rather than inner, so the fragment manager can recreate it through its no-argument
     * constructor when it restores the outer fragment's children.
     */
    class UserConditionPreferenceFragment : PreferenceFragmentCompat() {
        companion object {
            /**
             * These keys must match the keys in chatroom_user_condition_preferences; a missing key
             * makes findPreference return null and turns every later use of that switch into a
             * no-op.
             */
            const val DEPT_OPEN_PRIVACY_KEY = "pref_dept_open_privacy"
            const val ENTER_YEAR_OPEN_PRIVACY_KEY = "pref_enter_year_open_privacy"
            const val ENROLLMENT_OPEN_PRIVACY_KEY = "pref_enrollment_open_privacy"
        }

        private val viewModel: ChatRoomEditViewModel by activityViewModels()

        /**
         * Nullable because each is filled by findPreference in onCreatePreferences, which runs
         * before onViewCreated reads them.
         */
        private var deptOpenPrivacyPref: SwitchPreferenceCompat? = null
        private var enterYearOpenPrivacyPref: SwitchPreferenceCompat? = null
        private var enrollmentOpenPrivacyPref: SwitchPreferenceCompat? = null

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            addPreferencesFromResource(R.xml.chatroom_user_condition_preferences)

            deptOpenPrivacyPref = findPreference<SwitchPreferenceCompat?>(DEPT_OPEN_PRIVACY_KEY)
            enterYearOpenPrivacyPref =
                findPreference<SwitchPreferenceCompat?>(ENTER_YEAR_OPEN_PRIVACY_KEY)
            enrollmentOpenPrivacyPref =
                findPreference<SwitchPreferenceCompat?>(ENROLLMENT_OPEN_PRIVACY_KEY)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // Switches are seeded from the view model before the listeners are attached, so this
            // initial seeding never calls the update methods.
            deptOpenPrivacyPref?.isChecked = viewModel.schoolDeptVisibleFlow.value
            enterYearOpenPrivacyPref?.isChecked = viewModel.enterYearVisibleFlow.value
            enrollmentOpenPrivacyPref?.isChecked = viewModel.enrollmentVisibleFlow.value

            // For a SwitchPreferenceCompat the new value is a Boolean, which is passed on to the
            // view model, whose flow then drives the outer fragment's department container.
            deptOpenPrivacyPref?.onPreferenceChangeListener =
                Preference.OnPreferenceChangeListener { _, newValue ->
                    viewModel.updateSchoolDeptVisible(newValue as Boolean)
                    // Returning true accepts the change so the switch shows the new state; false
                    // would keep the old one.
                    true
                }
            enterYearOpenPrivacyPref?.onPreferenceChangeListener =
                Preference.OnPreferenceChangeListener { _, newValue ->
                    viewModel.updateEnterYearVisible(newValue as Boolean)
                    true
                }
            enrollmentOpenPrivacyPref?.onPreferenceChangeListener =
                Preference.OnPreferenceChangeListener { _, newValue ->
                    viewModel.updateEnrollmentVisible(newValue as Boolean)
                    true
                }
        }
    }
}
