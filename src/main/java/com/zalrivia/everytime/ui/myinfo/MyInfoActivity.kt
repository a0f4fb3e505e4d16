/*
 * Shows the user's info menu as a list and keeps it in step with the view model's flows for menu
 * items, loading state and one-shot events. Data is reloaded on every resume. Click listeners and
 * result callbacks are handed this activity. The companion helpers, called with the activity,
 * launch an image picker, show the profile image menu or open a web page, and each launch goes
 * through one of the result launchers that are registered as fields while the activity is
 * constructed.
 */
package com.zalrivia.everytime.ui.myinfo

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zalrivia.everytime.R
import com.zalrivia.everytime.data.model.ProfileType
import com.zalrivia.everytime.databinding.ActivityMyinfoBinding
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.ui.DialogClickListener
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.ui.article.articlelist.ArticleDialogClickListener
import com.zalrivia.everytime.util.SnackbarUtils
import auth.LogoutEvent
import kotlinx.coroutines.launch

class MyInfoActivity : Hilt_MyInfoActivity() {

    override val screen: NavItem = NavItem.MyInfoRoute.MainMyInfoRoute
    
    /**
     * Shared with the companion helpers, which call removeProfileImage on it through the activity
     * they are given.
     */
    val viewModel: MyInfoViewModel by viewModels()
    private lateinit var binding: ActivityMyinfoBinding

    var profileManageBottomSheet: ProfileManageBottomSheet? = null

    /**
     * Lazy so that the adapter is first built in onCreate, after the listener properties below are
     * set. An eager initializer here would run before those properties in declaration order and
     * would receive nulls.
     */
    private val myInfoListAdapter by lazy {
        MyInfoListAdapter(onProfileClickListener, onMenuClickListener)
    }
    
    private val onProfileClickListener =
        MyInfoItemClickListener(this) // Pass activity
    
    private val onMenuClickListener =
        MyInfoCompletionCardListener(this) // Pass activity
    
    val onItemClickListener =
        ProfileManageClickListener(this) // Pass activity
    
    /**
     * The three launchers are registered as property initializers, so registration happens before
     * the activity starts, as the result API requires. Each launcher sends its result to a
     * callback that holds this activity.
     */
    private val boardImageLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            BoardImageResultCallback(this),
        )
    
    private val realNameImageLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            RealnameImageResultCallback(this),
        )
    
    /**
     * Web pages opened through openWebView return here, and their result goes to
     * RefreshAfterResultCallback.
     */
    val webViewLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            RefreshAfterResultCallback(this),
        )
    
    override fun finish() {
        super.finish()
        // The exit animation is applied after super.finish so that it overrides the default close
        // transition.
        overridePendingTransition(
            R.anim.zoom_in,
            R.anim.slide_out_to_right,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(
            R.anim.slide_in_from_right,
            R.anim.zoom_out,
        )
        
        binding = ActivityMyinfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(R.string.my_info)
        setupBackButton()

        // Setup RecyclerView
        val recyclerView = binding.rvMyPageMenu
        recyclerView.adapter = myInfoListAdapter
        recyclerView.addItemDecoration(MyInfoItemDecoration()) // Add item decoration

        // Observe ViewModel data
        lifecycleScope.launch {
            // Collection stops when the activity drops below STARTED and restarts when it returns.
            // Each flow gets its own child launch because collect suspends without end, so a
            // second collect placed after it in the same coroutine would never run.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Observe menu items
                launch {
                    viewModel.menuItems.collect { items ->
                        myInfoListAdapter.submitList(items)
                    }
                }

                // Observe loading state
                launch {
                    viewModel.isLoading.collect { isLoading ->
                        binding.flLoadingContainer.visibility = if (isLoading) View.VISIBLE else View.GONE
                    }
                }

                // Observe events
                launch {
                    viewModel.eventFlow.collect { event ->
                        when (event) {
                            // One branch for each event type: finish, show an error snackbar, post
                            // a logout event, or show the dark mode dialog.
                            MyInfoEvent.NavigateBack -> {
                                finish()
                            }
                            
                            is MyInfoEvent.ShowError -> {
                                SnackbarUtils.showSnackbarWithOptions(
                                    binding.root,
                                    event.messageResId,
                                    false
                                )
                            }
                            
                            MyInfoEvent.NavigateToVerify -> {
                                // Posts LogoutEvent(true) on the inherited bus instead of
                                // navigating directly.
                                bus.post(LogoutEvent(true))
                            }
                            
                            is MyInfoEvent.ShowDarkModeDialog -> {
                                // Handle showing the dark mode dialog
                                val list = event.darkModeChoiceItems
                                    .map { getString(it) }
                                    .toTypedArray()
                                // The choice item resource ids are resolved to strings, and
                                // event.currentOption preselects the matching index. The click
                                // goes to DialogClickListener with the activity and 6.
                                AlertDialog.Builder(this@MyInfoActivity)
                                    .setTitle(R.string.darkmode)
                                    .setSingleChoiceItems(
                                        list,
                                        event.currentOption,
                                        DialogClickListener(this@MyInfoActivity, 6)
                                    )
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
        // Called on each resume, so the menu also refreshes after any launched activity or picker
        // closes.
        viewModel.loadUser()
    }



    companion object {
        /**
         * The dialog index that means "pick an image". handleProfileImageChoice treats index 1 as
         * remove.
         */
        const val defaultCode = 0

        /** Read by ChoiceDialogListener (default case). */
        const val REQUEST_PERMISSION = 112

        @JvmStatic
        fun handleProfileImageChoice(
            type: ProfileType,
            activity: MyInfoActivity,
            which: Int,
        ) {
            // For example, which = 0 with type BOARD starts the gallery picker through
            // boardImageLauncher, and which = 1 asks the view model to remove that type's image.
            // Any other index, and any type other than BOARD or REALNAME when which = 0, does
            // nothing.
            when (which) {
                defaultCode -> {
                    val intent = Intent(Intent.ACTION_PICK).apply {
                        // This MIME type limits the ACTION_PICK chooser to image content.
                        this.type = "vnd.android.cursor.dir/image"
                    }

                    when (type) {
                        ProfileType.BOARD -> {
                            activity.boardImageLauncher.launch(intent)
                        }

                        ProfileType.REALNAME -> {
                            activity.realNameImageLauncher.launch(intent)
                        }

                        else -> {}
                    }
                }

                1 -> {
                    // Call ViewModel to handle logic
                    activity.viewModel.removeProfileImage(type)
                }
            }
        }

        @JvmStatic
        fun showProfileImageMenu(activity: MyInfoActivity, type: ProfileType) {
            // Items come from the change_profile_image_menu array, and the tapped index is passed
            // to ArticleDialogClickListener along with 1, the profile type and the activity.
            AlertDialog
                .Builder(activity)
                .setItems(
                    R.array.change_profile_image_menu,
                    ArticleDialogClickListener(
                        1,
                        type,
                        activity,
                    ),
                ).show()
        }

        @JvmStatic
        fun openWebView(
            activity: MyInfoActivity,
            path: String,
        ) {
            // A leading slash is added to the path, so "settings" becomes "/settings" before
            // createRedirectIntent builds the intent.
            val intent = CommonWebViewActivity.createRedirectIntent(
                activity,
                "/$path",
            )
            activity.webViewLauncher.launch(intent)
        }
    }

}
