/*
 * Hosts an ad-consent preference screen: the activity builds its binding by hand, adds the nested
 * preference fragment on first creation, and provides loading and error hooks through
 * AdSettingView. The fragment gets those hooks by casting its host context in onAttach and drops
 * them in onDetach. Toggling the switch sends the new value to UserRepository. A non-empty
 * returned message is shown in a dialog; any other outcome resyncs the switch from the stored user
 * and shows the error snackbar. With no cached user, the fragment fetches one and closes the
 * activity if none arrives.
 */
package com.zalrivia.everytime.ui.etc

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import androidx.preference.SwitchPreferenceCompat
import com.norteto.data.core.handle
import com.norteto.gateway.NoOpClickListener
import com.zalrivia.everytime.data.repository.UserRepository
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.util.SnackbarUtils
import dagger.hilt.android.AndroidEntryPoint
import com.zalrivia.everytime.databinding.ActivityAdSettingBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import res.R
import toolbar.ToolbarBinding
import viewutil.ViewFinder

@AndroidEntryPoint
class AdSettingActivity : Hilt_AdSettingActivity(), AdSettingView {

    override val screen: NavItem
        get() = NavItem.MyInfoRoute.InfoConsentSettingRoute

    lateinit var binding: ActivityAdSettingBinding

    override fun showError() {
        SnackbarUtils.showGroupSnackbar(binding.root, R.string.err_unknown)
    }

    override fun finish() {
        super.finish()

        // Exit animation, paired with the entry transition set in onCreate.
        overridePendingTransition(R.anim.zoom_in, R.anim.slide_out_to_right)
    }

    override fun hideLoading() {
        binding.llLoading.visibility = View.GONE
    }

    override fun showLoading() {
        binding.llLoading.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(R.anim.slide_in_from_right, R.anim.zoom_out)

        // Inflated without a parent; views are looked up by hand so a missing one can be named in
        // the exception below.
        val view = layoutInflater.inflate(R.layout.activity_ad_setting, null, false)
        // Holds the id of the view being looked up, reported if it is missing
        var missingId = R.id.fcvContainer
        // Each lookup runs only if the previous view was found. missingId is set before each
        // lookup, so it still holds the id that failed; for example, a missing llLoading is
        // reported as R.id.llLoading.
        val fcvContainer = ViewFinder.findChildView(missingId, view) as FragmentContainerView?
        if (fcvContainer != null) {
            missingId = R.id.llLoading
            val llLoading = ViewFinder.findChildView(missingId, view) as LinearLayout?
            if (llLoading != null) {
                missingId = R.id.toolbar
                val toolbar = ViewFinder.findChildView(missingId, view)
                if (toolbar != null) {
                    binding = ActivityAdSettingBinding(
                        view as ConstraintLayout,
                        fcvContainer,
                        llLoading,
                        ToolbarBinding.bind(toolbar)
                    )
                    setContentView(binding.root)

                    setupBackButton()
                    setTitle(R.string.ad_agreement_settings)

                    // After recreation the fragment manager restores the existing fragment, so
                    // adding another here would put a second copy in fcvContainer.
                    if (savedInstanceState == null) {
                        supportFragmentManager.commit {
                            add(R.id.fcvContainer, AdSettingFragment(), null)
                        }
                    }
                    // Skips the throw below, which is reached only when one of the three views is
                    // absent.
                    return
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    @AndroidEntryPoint
    class AdSettingFragment : Hilt_AdSettingActivity_AdSettingFragment() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.preference_ad_agreement, rootKey)

            // Null if the XML has no preference with this key, which is why later uses are safe
            // calls.
            adPreference = findPreference("pref_key_ad_agreement")
        }

        private var adPreference: SwitchPreferenceCompat? = null

        @Inject
        lateinit var userRepository: UserRepository

        private var callbacks: AdSettingView? = null

        override fun onAttach(context: Context) {
            super.onAttach(context)

            // Throws if the host does not implement AdSettingView; AdSettingActivity does.
            callbacks = context as AdSettingView
        }

        override fun onDetach() {
            // Cleared so coroutines finishing after detach do nothing, since every use is a safe
            // call.
            callbacks = null
            super.onDetach()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            adPreference?.setOnPreferenceChangeListener { _, newValue ->
                callbacks?.showLoading()

                val isOn = newValue as Boolean
                viewLifecycleOwner.lifecycleScope.launch {
                    userRepository.setAdAgreement(isOn).handle(
                        {
                            // A null or empty message leads to a resync instead of a dialog.
                            if (it.value.isNullOrEmpty()) {
                                syncAdSwitch()
                            } else {
                                callbacks?.hideLoading()
                                AlertDialog.Builder(activity)
                                    .setMessage(it.value)
                                    .setPositiveButton(R.string.ok, NoOpClickListener())
                                    .show()
                            }
                        },
                        {
                            syncAdSwitch()
                        }
                    )
                }
                // Accepts the change at once, before the repository answers; syncAdSwitch restores
                // the stored value when needed.
                true
            }

            // Fetches only when no user is cached yet.
            if (userRepository.getUser() == null) {
                callbacks?.showLoading()

                viewLifecycleOwner.lifecycleScope.launch {
                    userRepository.updateUser().handle(
                        {
                            callbacks?.hideLoading()
                        },
                        {
                            // Closes the screen only if the fetch still left no user.
                            if (userRepository.getUser() == null) {
                                activity?.finish()
                            }
                        }
                    )
                }
            }
        }

        private fun syncAdSwitch() {
            callbacks?.hideLoading()
            callbacks?.showError()

            // With no user, the elvis return leaves the switch unchanged. Otherwise the switch
            // takes the stored adAgreement, undoing a toggle that was not kept.
            adPreference?.isChecked = userRepository.getUser()?.adAgreement ?: return
        }
    }
}
