/*
 * Shows the user's own-info screen as a list, built from a view model whose item, upload-state and
 * event flows the activity collects while started. Each event becomes a screen action: closing, a
 * snackbar-style message, a logout bus event or a single-choice dialog. Clicks in the list go
 * through listener objects that hold this activity. Child screens are opened through result
 * launchers whose callbacks also receive the activity. The user is reloaded on every resume.
 */
package com.norteto.v2.ui.myinfo

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.norteto.campuspick.ui.PermissionRationaleClickListener
import com.norteto.v2.R
import com.norteto.v2.data.model.ProfileType
import com.norteto.v2.ui.CommonWebViewActivity
import com.norteto.v2.ui.AnalyticsScreen
import com.norteto.v2.util.MessageUtils
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityMyInfoBinding
import event.LogoutEvent
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Hilt injects the dependency field and supplies the view model.
 */
@AndroidEntryPoint
class MyInfoActivity : BaseActivity() {

    override val screen: AnalyticsScreen = AnalyticsScreen.Screens.MyInfo

    private lateinit var binding: ActivityMyInfoBinding

    @Inject
    lateinit var dependency: MyInfoDependency

    private val viewModel: MyInfoViewModel by viewModels()

    /**
     * Lazy creation defers reading the two handler fields until onCreate first uses the adapter.
     * Property initializers run top to bottom, so an eager initializer here would pass null
     * handlers.
     */
    private val myInfoListAdapter by lazy {
        MyInfoListAdapter(
            adapterClickHandler,
            adapterLongClickHandler
        )
    }
    private val adapterClickHandler = MyInfoItemClickListener(this)
    private val adapterLongClickHandler = MyInfoItemLongClickListener(this)
    val actionHandler = MyInfoActionHandler(this)

    /**
     * These launchers are field initializers, so they are registered during construction, before
     * the activity is started, as the result API requires.
     */
    private val boardResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), BoardResultCallback(this))
    private val nicknameResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), NicknameResultCallback(this))
    private val userUpdateLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), UserUpdateResultCallback(this))

    /**
     * Calls the exit transition after super.finish(), so it applies to this screen's close.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(2130772014, com.norteto.campuspick.R.anim.slide_out_from_left)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(com.norteto.campuspick.R.anim.slide_in_from_left, 2130772015)
        binding = ActivityMyInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(R.string.my_info)
        setupNavigation()

        binding.listView.apply {
            adapter = myInfoListAdapter
            addItemDecoration(MyInfoItemDecoration())
        }
        // repeatOnLifecycle cancels the collectors when the screen stops and relaunches them on
        // start.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each flow has its own child coroutine, since a collect call suspends and would
                // block any flows after it.
                launch {
                    viewModel.items.collect { myInfoListAdapter.submitList(it) }
                }
                // The loading overlay stays visible for as long as uploading emits true.
                launch {
                    viewModel.uploading.collect { uploading ->
                        binding.flLoadingContainer.isVisible = uploading
                    }
                }
                launch {
                    viewModel.events.collect { event ->
                        when (event) {
                            MyInfoConstraintEvent.Finish -> finish()
                            is MyInfoConstraintEvent.Toast -> {
                                MessageUtils.show(binding.root, event.message, false)
                            }
                            // Logout is published as a LogoutEvent(true) on the bus; no dialog is
                            // built in this screen.
                            MyInfoConstraintEvent.OpenLogoutDialog ->
                                bus.publish(LogoutEvent(true))
                            is MyInfoConstraintEvent.OpenHideBoardDialog -> {
                                // Candidates are string resource ids, resolved to text here.
                                // selectedIndex marks the item that is checked when the dialog
                                // opens.
                                val items = event.candidates.map { getString(it) }.toTypedArray()
                                AlertDialog.Builder(this@MyInfoActivity)
                                    .setTitle(R.string.include_article_to_hide_in_board)
                                    .setSingleChoiceItems(items, event.selectedIndex, PermissionRationaleClickListener(this@MyInfoActivity, 5))
                                    .create()
                                    .show()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from child screens, so the list reflects any
        // edits made there.
        viewModel.loadUser()
    }

    companion object {
        const val defaultIndex = 0

        /**
         * Lists the R.array.pick_images entries. Taps go to a ProfileTypeClickListener built with
         * defaultIndex, the given type and the activity.
         */
        fun showProfileTypeDialog(activity: MyInfoActivity, type: ProfileType) {
            val builder = AlertDialog.Builder(activity)
            builder.setItems(R.array.pick_images, ProfileTypeClickListener(defaultIndex, type, activity))
            builder.show()
        }

        fun openRedirectUrl(activity: MyInfoActivity, url: String) {
            // Prefixes the path with a slash, so "profile" is sent as "/profile" in the
            // redirect_url extra.
            val redirectUrl = "/$url"
            val intent = Intent(activity, CommonWebViewActivity::class.java)
                .putExtra("redirect_url", redirectUrl)
            activity.startActivity(intent)
        }

        /**
         * Differs from openRedirectUrl only in launching through userUpdateLauncher, so
         * UserUpdateResultCallback receives the web view's result. As a companion member, it can
         * reach that private launcher.
         */
        fun openRedirectUrlForResult(activity: MyInfoActivity, url: String) {
            val redirectUrl = "/$url"
            val intent = Intent(activity, CommonWebViewActivity::class.java)
                .putExtra("redirect_url", redirectUrl)
            activity.userUpdateLauncher.launch(intent)
        }

    }
}
