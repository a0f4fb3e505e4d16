/*
 * Shows a settings screen with one switch for sending and receiving messages, kept in step with
 * the cached user's message-off flag. The switch is found when preferences are created and gets
 * its change listener once the activity exists. Each change goes to the repository behind a
 * progress dialog. Whatever the outcome, refreshMessageSwitch rereads the cached user and rewrites
 * both the stored preference and the switch. If no user is cached, one is fetched first, and the
 * activity closes when that fetch fails and there is still no user.
 */
package com.norteto.v2.ui.message

import android.app.ProgressDialog
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import com.norteto.shared.data.handle
import com.norteto.v2.R
import com.norteto.v2.data.repository.UserRepository
import com.norteto.v2.util.MessageUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.io.Serializable
import javax.inject.Inject

@AndroidEntryPoint
class MessageSettingsFragment : PreferenceBaseFragment() {
    /**
     * Created on first use, and used only for the initial user fetch.
     */
    private val progressDialog by lazy {
        ProgressDialog(activity)
        .apply {
            setMessage(getString(R.string.progress_loading))
        }
    }
    /**
     * Null until onCreatePreferences finds it, or if the key is absent, so every use goes through
     * a safe call.
     */
    private var sendAndReceivePref: SwitchPreference? = null
    @Inject
    lateinit var userRepository: UserRepository

    fun onSendReceiveChanged(preference: Preference, serializable: Serializable) {
        val dialog = ProgressDialog(activity).apply {
            setMessage(getString(R.string.toast_message_apply))
        }

        dialog.show()

        viewLifecycleOwner.lifecycleScope.launch {
            // The switch means on but the repository stores off, so the value is negated: turning
            // the switch off sends true.
            val result = userRepository.setMessageOffStatus(!(serializable as Boolean))

            result.handle(
                {
                    dialog.dismiss()
                    val code = it.value.toInt()
                    // A code of -1 shows a connection error, any other code at or below zero says
                    // messaging stays on, and positive codes show nothing.
                    when {
                        code == -1 -> MessageUtils.showToast(hostContext, R.string.toast_message_connect_error)
                        code <= 0 -> MessageUtils.showToast(hostContext, R.string.message_receive_always_on)
                    }
                    // Runs in both outcomes so the switch shows the cached user's flag rather than
                    // only the value the listener accepted.
                    refreshMessageSwitch()
                },
                {
                    dialog.dismiss()
                    MessageUtils.showToast(hostContext, R.string.toast_message_connect_error)
                    refreshMessageSwitch()
                }
            )
        }
    }

    override fun onCreatePreferences(rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_message, rootKey)
        sendAndReceivePref = findPreference("pref_key_message_send_and_receive")
    }

    private fun refreshMessageSwitch() {
        // With no cached user the switch defaults to on.
        val isOn = userRepository.getUser()?.let { !it.isMessageOff } ?: true

        sendAndReceivePref?.let { pref ->
            pref.preferenceManager?.sharedPreferences
                ?.edit()
                ?.putBoolean("pref_key_message_send_and_receive", isOn)
                ?.apply()
            pref.isChecked = isOn
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        sendAndReceivePref?.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { preference, value ->
                onSendReceiveChanged(preference, value as Serializable)
                // Returning true lets the preference take the new value at once;
                // refreshMessageSwitch later sets it from the user.
                true
            }

        if (userRepository.getUser() == null) {
            progressDialog.show()
            viewLifecycleOwner.lifecycleScope.launch {
                userRepository.updateUser().handle(
                    {
                        progressDialog.dismiss()
                        refreshMessageSwitch()
                    },
                    {
                        progressDialog.dismiss()
                        // Without a cached user the screen cannot be shown
                        if (userRepository.getUser() == null) activity?.finish()
                    }
                )
            }
        } else {
            refreshMessageSwitch()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
