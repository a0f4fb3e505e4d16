/*
 * Shows a preference screen whose one switch turns sending and receiving messages on or off, kept
 * in step with the message-off flag of the user held by the repository. During setup, if no user
 * is cached, it fetches one behind a loading dialog and closes the activity if the fetch fails and
 * there is still no user. Changing the switch sends the inverted value to the server, shows a
 * snackbar for refusal or failure, and re-reads the cached user so the switch shows the
 * repository's flag.
 */
package com.zalrivia.everytime.ui.chat.lettersetting

import android.app.ProgressDialog
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import app.res2.R
import com.norteto.data.core.handle
import com.zalrivia.everytime.data.repository.UserRepository
import com.zalrivia.everytime.util.SnackbarUtils
import java.io.Serializable
import javax.inject.Inject
import kotlinx.coroutines.launch

class UnknownLetterSettingFragment : Hilt_UnknownLetterSettingFragment() {

    private var messageSwitchPreference: SwitchPreference? = null

    /**
     * Built lazily and only used when a user fetch is needed; it reads the activity, so its first
     * use must come after the fragment is attached.
     */
    private val progressDialog: ProgressDialog by lazy {
        ProgressDialog(activity).apply {
            setMessage(getString(R.string.loading))
        }
    }

    @Inject
    lateinit var userRepository: UserRepository

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preference_letter_setting, rootKey)

        messageSwitchPreference = findPreference("pref_key_message_send_and_receive")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Returning true lets the switch keep the tapped value at once; refreshMessageSwitch later
        // overwrites it with the repository's flag.
        messageSwitchPreference?.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { preference, newValue ->
                onMessageSettingChanged(preference, newValue as Serializable)
                true
            }

        if (userRepository.getUser() == null) {
            progressDialog.show()
            viewLifecycleOwner.lifecycleScope.launch {
                userRepository.updateUser().handle(
                    onSuccess = {
                        refreshMessageSwitch()
                    },
                    onError = {
                        if (userRepository.getUser() == null) {
                            // The screen finishes only when the failed fetch leaves no cached
                            // user, since without one there is no flag to show.
                            activity?.finish()
                        }
                    },
                    onFinished = {
                        progressDialog.dismiss()
                    }
                )
            }
        } else {
            refreshMessageSwitch()
        }
    }

    private fun onMessageSettingChanged(preference: Preference, newValue: Serializable) {
        // Each change gets its own local dialog, not the lazy field, so every request dismisses
        // its own dialog.
        val progressDialog = ProgressDialog(activity).apply {
            setMessage(getString(R.string.msg_processing))
            show()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The switch means messages on, so its value is negated: checked true sends off false.
            // In the result, -1 shows a restricted-message error, 0 or anything below -1 shows an
            // unknown error, and any positive value shows nothing.
            userRepository.setMessageOffStatus((newValue as Boolean).not()).handle(
                onSuccess = {
                    when (it.value.toInt()) {
                        -1 -> SnackbarUtils.showGroupSnackbar(view as android.view.ViewGroup?, R.string.err_restricted_message)
                        in 1..Int.MAX_VALUE -> {
                            // Nothing to do
                        }
                        else -> SnackbarUtils.showGroupSnackbar(view as android.view.ViewGroup?, R.string.err_unknown)
                    }

                    refreshMessageSwitch()
                },
                onError = {
                    SnackbarUtils.showGroupSnackbar(view as android.view.ViewGroup?, R.string.err_unknown)
                },
                onFinished = {
                    progressDialog.dismiss()
                    refreshMessageSwitch()
                }
            )
        }
    }

    fun refreshMessageSwitch() {
        // With no cached user the flag counts as false, so the switch ends up checked.
        val isMessageOff = userRepository.getUser()?.isMessageOff ?: false

        messageSwitchPreference?.run {
            // Both the stored preference and the switch get the inverse of the flag; for example,
            // isMessageOff true stores false and unchecks the switch.
            preferenceManager?.sharedPreferences?.edit()
                ?.putBoolean("pref_key_message_send_and_receive", !isMessageOff)
                ?.apply()

            setChecked(!isMessageOff)
        }
    }

    companion object {
        const val defaultValue = 0
    }
}
