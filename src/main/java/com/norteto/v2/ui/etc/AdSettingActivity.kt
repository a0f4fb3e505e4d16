/*
 * Shows a settings screen with one switch for advertising agreement, hosting a preference fragment
 * inside an activity that supplies the loading overlay and error snackbar through AdSettingView.
 * The fragment reaches the activity by casting its context at attach and drops that reference at
 * detach, so every callback goes through a nullable listener. Toggling the switch shows the
 * overlay, sends the new value through UserRepository.setAdAgreement in the view's lifecycle
 * scope, and then either shows the returned message in a dialog or resyncs the switch with the
 * stored user. If no user is loaded when the view is created, one is fetched, and the screen
 * closes when that still leaves none.
 */
package com.norteto.v2.ui.etc

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import com.norteto.shared.data.handle
import com.norteto.v2.R
import com.norteto.v2.data.repository.UserRepository
import com.norteto.v2.ui.AnalyticsScreen
import com.norteto.v2.ui.ConfirmClickListener
import com.norteto.v2.util.MessageUtils
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityAdSettingBinding
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AdSettingActivity : SettingBaseActivity(), AdSettingView {


    private lateinit var binding: ActivityAdSettingBinding
    override val analyticsScreen: AnalyticsScreen = AnalyticsScreen.Etc.AdSetting

    /**
     * Plays the closing transition after super.finish, so leaving animates with a slide-down that
     * mirrors the slide-up set in onCreate.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_enter, R.anim.slide_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_up, R.anim.activity_exit)
        binding = ActivityAdSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupNavigation()
        setTitle(R.string.advertisement)

        // Adds the fragment only on a fresh start, because after recreation the fragment manager
        // restores the existing one and replacing it would discard its state.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                replace(R.id.container, AdSettingFragment())
            }
        }
    }

    override fun showErrorSnackbar() {
        // The cast requires the layout's root to be a ConstraintLayout; any other root throws
        // ClassCastException here.
        MessageUtils.showSnackbar(
            binding.root as ConstraintLayout,
            R.string.error_network
        )
    }

        override fun showLoading() {
            binding.llLoading.visibility = View.VISIBLE
        }

        override fun hideLoading() {
            binding.llLoading.visibility = View.GONE
        }

        @AndroidEntryPoint
        class AdSettingFragment : PreferenceBaseFragment() {

            @Inject
            lateinit var userRepository: UserRepository

            private var listener: AdSettingView? = null
            private var adPreference: SwitchPreferenceCompat? = null


            override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
                setPreferencesFromResource(R.xml.pref_ad, rootKey)
                // Stays null if the XML has no preference with this key, and then no change
                // listener is installed in onViewCreated.
                adPreference = findPreference("pref_key_ad_agreement")
            }

            override fun onAttach(context: Context) {
                super.onAttach(context)
                // The host activity must implement AdSettingView, or this cast throws
                // ClassCastException at attach.
                listener = context as AdSettingView
            }

            override fun onDetach() {
                listener = null
                super.onDetach()
            }

            override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
                super.onViewCreated(view, savedInstanceState)

                adPreference?.onPreferenceChangeListener =
                    Preference.OnPreferenceChangeListener { _, newValue ->
                        listener?.showLoading()
                        val agree = newValue as Boolean

                        // Launched in the view's lifecycle scope, so the request is cancelled if
                        // the view is destroyed before it completes.
                        viewLifecycleOwner.lifecycleScope.launch {
                            userRepository.setAdAgreement(agree).handle(
                                {
                                    // A null or empty value leads to a resync of the switch, while
                                    // any other value is shown as a dialog message after the
                                    // overlay is hidden.
                                    if (it.value.isNullOrEmpty()) {
                                        refreshAdState()
                                    } else {
                                        listener?.hideLoading()
                                        AlertDialog.Builder(activity).setMessage(it.value)
                                            .setPositiveButton(
                                                R.string.bullet_confirmed_button, ConfirmClickListener()
                                            ).show()
                                    }
                                },
                                { refreshAdState() }
                            )
                        }
                        // Returning true lets the switch change at once, before the request
                        // completes; refreshAdState later sets it to the stored agreement on the
                        // paths that call it.
                        return@OnPreferenceChangeListener true
                }

                // Runs only when no user is cached, so returning to this screen with a loaded user
                // makes no request.
                if (userRepository.user == null) {
                    listener?.showLoading()
                    viewLifecycleOwner.lifecycleScope.launch {
                        userRepository.updateUser().handle(
                            {
                                listener?.hideLoading()
                            },
                            {
                                // Closes the screen only when no user is available even after the
                                // fetch, since the switch has no stored agreement to show without
                                // one.
                                if (userRepository.user == null) activity?.finish()
                            }
                        )
                    }
                }
            }

            // Resets the switch to the agreement stored for the current user.
            private fun refreshAdState() {
                // Hides the overlay and shows the network-error snackbar before the resync, and
                // leaves the switch as it is when either the preference or the user is null.
                listener?.hideLoading()
                listener?.showErrorSnackbar()
                adPreference?.let {
                    userRepository.user?.let { user -> it.isChecked = user.adAgreement }
                }
            }

        }
    }
