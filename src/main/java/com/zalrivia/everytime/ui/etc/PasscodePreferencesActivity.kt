/*
 * Hosts a preference screen for turning the app's passcode lock on or off and for changing the
 * passcode. The activity slides in when it is created and slides out when it finishes. The
 * fragment loads its two preferences from XML, and when its view is created it syncs them to
 * AppLockManager's lock state and attaches their click listeners. Every passcode action launches
 * PasscodeManagePasswordActivity through one shared result launcher. Its callback shows a snackbar
 * when a lock is set and always syncs the UI again.
 */
package com.zalrivia.everytime.ui.etc

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.commit
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import androidx.preference.TwoStatePreference
import android.app.AlertDialog
import com.zalrivia.everytime.R
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.util.SnackbarUtils
import dagger.hilt.android.AndroidEntryPoint
import org.wordpress.passcodelock.AppLockManager
import org.wordpress.passcodelock.PasscodeManagePasswordActivity

@AndroidEntryPoint
class PasscodePreferencesActivity : Hilt_PasscodePreferencesActivity() {

    override val screen: NavItem
        get() = NavItem.MyInfoRoute.PasswordLockRoute

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        setContentView(R.layout.activity_toolbar)
        setupBackButton()

        setTitle(R.string.activity_passcode_preferences_title)

        // The fragment is added only on first creation, so a recreated activity keeps the restored
        // fragment instead of stacking a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                replace(R.id.container, PasscodePreferencesFragment())
            }
        }
    }

    class PasscodePreferencesFragment : PreferenceFragmentCompat() {

        private var passcodeSwitch: SwitchPreferenceCompat? = null
        private var passcodeChangePreference: Preference? = null

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            addPreferencesFromResource(R.xml.activity_passcode_preferences)

            passcodeSwitch = findPreference<SwitchPreferenceCompat>(getString(R.string.preference_key_passcode_switch))
            passcodeChangePreference = findPreference(getString(R.string.preference_key_my_passcode_change))
        }

        /**
         * AppLockManager's lock state is the source of truth: the switch mirrors it, and the
         * change-passcode entry is enabled only while a lock exists.
         */
        private fun updateUI() {
            val isPasscodeSet = AppLockManager.isPasswordLocked(requireContext())
            passcodeSwitch?.isChecked = isPasscodeSet
            passcodeChangePreference?.let { preference ->
                if (preference.isEnabled != isPasscodeSet) {
                    preference.isEnabled = isPasscodeSet
                }
            }
        }

        /**
         * The click listener runs after the switch has already toggled, so isChecked is the state
         * the user asked for. Any mismatch with the real lock is undone later by updateUI.
         */
        private val switchChangeListener = Preference.OnPreferenceClickListener { preference ->
            // 비밀번호를 끌 때(Off) -> 확인 다이얼로그 표시
            val isEnabled = (preference as TwoStatePreference).isChecked
            val isPasscodeExists = AppLockManager.isPasswordLocked(preference.context)
            // Example: with a lock set, a tap turns isChecked false, so the confirmation dialog
            // opens, and OK launches the disable flow.
            if (!isEnabled && isPasscodeExists) {
                AlertDialog.Builder(requireContext())
                    .setMessage(R.string.activity_passcode_preferences_disable_passcode_message)
                    .setPositiveButton(R.string.ok) { _, _ ->
                        val intent = PasscodeManagePasswordActivity.createIntent(requireContext(), PasscodeManagePasswordActivity.DISABLE_PASSLOCK)
                        activityResultLauncher.launch(intent)
                    }
                    .setNegativeButton(R.string.cancel) { _, _ -> updateUI() }
                    .setOnCancelListener { updateUI() }
                    .show()
            } else if (isEnabled && !isPasscodeExists) {
                // Example: with no lock, a tap turns isChecked true and opens the flow that sets a
                // new passcode.
                val intent = PasscodeManagePasswordActivity.createIntent(requireContext(), PasscodeManagePasswordActivity.ENABLE_PASSLOCK)
                activityResultLauncher.launch(intent)

            }

            // Returning true marks the click as handled. Cases that match neither branch launch
            // nothing.
            true
        }

        private val settingChangeListener = Preference.OnPreferenceClickListener { preference ->
            val context: Context = preference.context

            // 설정 변경 화면으로 이동
            val intent = PasscodeManagePasswordActivity.createIntent(context, PasscodeManagePasswordActivity.CHANGE_PASSWORD)
            activityResultLauncher.launch(intent)
            true
        }

        /**
         * Registered as a property initializer so that registration happens while the fragment is
         * constructed, before it is created, as registerForActivityResult requires.
         */
        private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // 비밀번호 설정 완료 시
                if (AppLockManager.isPasswordLocked(requireContext())) {
                    // The snackbar appears only when a lock exists after an OK result, so an OK
                    // that leaves no lock shows nothing.
                    SnackbarUtils.showTextSnackbar(view, requireActivity().getString(R.string.passcode_set))
                }
            }

            // 결과에 상관없이 UI 최신화
            updateUI()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // The preferences are synced before the listeners are attached, so a stored switch
            // value that disagrees with the real lock is corrected first.
            updateUI()

            passcodeSwitch?.onPreferenceClickListener = switchChangeListener
            passcodeChangePreference?.onPreferenceClickListener = settingChangeListener
        }
    }
}
