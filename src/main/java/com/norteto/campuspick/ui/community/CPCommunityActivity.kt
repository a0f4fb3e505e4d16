/*
 * Shows one community screen: it reads a community id from the launching intent, loads that
 * community through the repository, and lays out its menus either as one fragment or as tabs over
 * a pager. onCreate builds the view binding by hand, restores a Gson-serialized Community from
 * saved state, wires the click listeners and starts loadCommunity in lifecycleScope. The loaded
 * community is shared state: onSaveInstanceState serializes it, the pick and unpick subscribers
 * flip its picked flag, and requireCommunity hands it out, so any code that reads it before
 * loading or restoring must check isInitialized. A community that needs a password reveals the
 * password container, and a successful savePrivateCommunityPick loads the community again.
 */
package com.norteto.campuspick.ui.community

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import com.zalrivia.everytime.R
import text.stripHtmlBreaks
import app.ui.binding.MainScreenBinding
import com.norteto.campuspick.data.model.Community
import com.norteto.campuspick.data.repository.CommunityRepository
import com.norteto.campuspick.event.CommunityPickEvent
import com.norteto.campuspick.event.CommunityUnpickEvent
import com.norteto.campuspick.ui.BoardMenu
import com.norteto.campuspick.ui.CPBaseActivity
import com.norteto.campuspick.ui.CPBaseFragment
import com.norteto.data.core.handle
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe

/**
 * The intent extra keys are written by CommunityIntentFactory and read back in onCreate, so both
 * sides must use the same strings.
 */
private const val EXTRA_COMMUNITY_ID = "COMMUNITY_ID"
private const val EXTRA_COMMUNITY_NAME = "COMMUNITY_NAME"
private const val EXTRA_START_ANIMATION = "START_ANIMATION"
private const val KEY_COMMUNITY = "COMMUNITY"
private const val TAG_MENU = "tag_menu"

@AndroidEntryPoint
class CPCommunityActivity : Hilt_CPCommunityActivity() {

    @Inject
    lateinit var communityRepository: CommunityRepository

    override val analyticsScreen: BoardMenu
        get() = BoardMenu.MenuCategory.Community

    lateinit var binding: MainScreenBinding

    /**
     * The literal matches EXTRA_COMMUNITY_ID, and -1 marks a missing id, which onCreate handles by
     * finishing at once.
     */
    val communityId: Long by lazy {
        intent.getLongExtra("COMMUNITY_ID", -1)
    }
    /**
     * Holds the name from the intent, or an empty string if the intent has none, until
     * loadCommunity replaces an empty name with the server's name.
     */
    lateinit var communityName: String

    /**
     * Set either from saved state or by loadCommunity; requireCommunity throws
     * UninitializedPropertyAccessException if it is called before either has happened.
     */
    lateinit var community: Community

    private val gson: Gson by lazy {
        Gson()
    }

    /**
     * Registered while the activity is being constructed, because the Activity Result API requires
     * registration before the activity reaches STARTED.
     */
    val startActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CommunityWriteResultCallback(this))

    /**
     * A null boardName or startAnimation is left out of the intent, so the reader's defaults
     * apply: an empty name and the entry animation turned on.
     */
    object CommunityIntentFactory {
        fun createIntent(
            context: Context,
            communityId: Long,
            boardName: String?,
            startAnimation: Boolean?
        ): Intent {
            return Intent(context, CPCommunityActivity::class.java).apply {
                putExtra(EXTRA_COMMUNITY_ID, communityId)
                boardName?.let { putExtra(EXTRA_COMMUNITY_NAME, it) }
                startAnimation?.let { putExtra(EXTRA_START_ANIMATION, it) }
            }
        }
    }

    fun requireCommunity(): Community = community

    fun setWriteButtonVisible(visible: Boolean) {
        binding.btnSubmit.apply {
            if (visible) {
                show()
            } else {
                hide()
            }
        }
    }

    /**
     * Does nothing if the toolbar is missing or its layout params are not AppBarLayout params;
     * when scrolling is on, the toolbar scrolls away, comes back on any upward scroll and snaps
     * fully open or closed.
     */
    fun setToolbarScrollable(scrollable: Boolean) {
        (toolbar?.layoutParams as? AppBarLayout.LayoutParams)?.apply {
            scrollFlags = if (scrollable) {
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            } else {
                AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
            }
        }
    }

    /**
     * The exit animation mirrors the entry animation set in onCreate and also runs when onCreate
     * finishes early on a bad id or when loading finds no menus.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.zoom_in, R.anim.slide_out_to_right)
    }

    @Subscribe
    fun onCommunityPickEvent(event: CommunityPickEvent) {
        // Events can arrive before the community has been loaded or restored; in that case they
        // are ignored.
        if (!this::community.isInitialized) {
            return
        }
        community.isPicked = true
    }

    @Subscribe
    fun onCommunityUnpickEvent(event: CommunityUnpickEvent) {
        if (!this::community.isInitialized) {
            return
        }
        community.isPicked = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated with no parent, and the binding is built from the views looked up
        // below.
        val view = layoutInflater.inflate(R.layout.activity_community, null, false)

        // Every view of the layout is required; the first missing one aborts with its resource name
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val appBar = findRequiredView<AppBarLayout>(R.id.ablToolbar)
        val passwordContainer = findRequiredView<ConstraintLayout>(R.id.clPasswordContainer)
        val passwordInput = findRequiredView<EditText>(R.id.etPassword)
        val writeButton = findRequiredView<FloatingActionButton>(R.id.fabWriteArticle)
        val communityContainer = findRequiredView<FragmentContainerView>(R.id.fcvCommunityContainer)
        // These views are only checked to exist and are not kept, so removing one from the layout
        // still aborts onCreate.
        findRequiredView<ImageView>(R.id.ivLock)
        findRequiredView<ImageView>(R.id.ivPick)
        val menuTab = findRequiredView<LinearLayout>(R.id.llCommunityMenuTab)
        val loading = findRequiredView<ProgressBar>(R.id.pbLoading)
        val menuTabLayout = findRequiredView<TabLayout>(R.id.tlCommunityMenu)
        findRequiredView<Toolbar>(R.id.toolbar)
        findRequiredView<TextView>(R.id.tvPick)
        findRequiredView<TextView>(R.id.tvPrivateCommunityNotice)
        val privatePickView = findRequiredView<View>(R.id.vPrivateCommunityPick)
        val menuPager = findRequiredView<ViewPager>(R.id.vpCommunityMenu)
        // The layout's root must be a CoordinatorLayout, otherwise this cast throws
        // ClassCastException.
        val root = view as CoordinatorLayout
        binding = MainScreenBinding(
            root,
            appBar,
            passwordContainer,
            passwordInput,
            writeButton,
            communityContainer,
            menuTab,
            loading,
            menuTabLayout,
            privatePickView,
            menuPager
        )
        setContentView(root)

        setupNavigation(this)

        // The entry animation plays unless the caller explicitly passed false.
        if (intent.getBooleanExtra(EXTRA_START_ANIMATION, true)) {
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.zoom_out)
        }

        // The view and navigation are already set up at this point, so finishing here still plays
        // the exit animation from finish.
        if (communityId == -1L) {
            finish()
            return
        }
        // The title is set only from a non-empty name; otherwise loadCommunity may set it later.
        communityName = intent.getStringExtra(EXTRA_COMMUNITY_NAME).orEmpty()
        if (communityName.isNotEmpty()) {
            supportActionBar?.setTitle(communityName.stripHtmlBreaks())
        }

        // A restored community is available to saving and the event handlers right away, but
        // loadCommunity below still runs and replaces it.
        savedInstanceState?.getString(KEY_COMMUNITY)?.let{
            community = gson.fromJson(it, Community::class.java)
        }

        binding.viewLine.setOnClickListener(PrivateCommunitySaveClickListener(this))
        binding.btnSubmit.setOnClickListener(CommunityWriteClickListener(this@CPCommunityActivity))
        // Loading starts on every onCreate, including after the activity is recreated, so the
        // layout is always rebuilt from fresh data.
        lifecycleScope.launch {
            loadCommunity()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The community is only known once it has been loaded or restored
        if (this::community.isInitialized) {
            outState.putString(KEY_COMMUNITY, gson.toJson(community))
        }
        super.onSaveInstanceState(outState)
    }

    private suspend fun loadCommunity() {
        // handle routes the repository result to exactly one of the two callbacks, and both
        // callbacks hide the progress bar first.
        communityRepository.getCommunity(communityId).handle(
            onSuccess = { response ->
                binding.progressBar.setVisibility(View.GONE)
                val community = response.community
                this.community = community
                if (communityName.isEmpty() && community.name != null) {
                    // The server's name is used only when the intent gave no name, so a name
                    // passed by the caller always wins.
                    communityName = community.name
                    supportActionBar?.setTitle(communityName.stripHtmlBreaks())
                }

                val menuCount = community.menus.size
                if (menuCount == 0) {
                    // A community with no menus has nothing to show, so the screen closes.
                    finish()
                    return@handle
                }

                val fragmentContainer = binding.fragment2
                val linearContainer = binding.linearContainer
                when (menuCount) {
                    // A single menu is shown directly in the fragment container, with no tabs or
                    // pager.
                    1 -> {
                        linearContainer.setVisibility(View.GONE)
                        fragmentContainer.setVisibility(View.VISIBLE)
                        val fragment = createMenuFragment(community.menus.first())
                        // allowStateLoss keeps the commit from throwing if the result arrives
                        // after the activity has saved its state.
                        supportFragmentManager.commit(allowStateLoss = true) {
                            replace(R.id.fcvCommunityContainer, fragment, TAG_MENU)
                        }
                    }

                    else -> {
                        linearContainer.setVisibility(View.VISIBLE)
                        fragmentContainer.setVisibility(View.GONE)
                        // Five or more menus switch the tabs to scrolling; for example, five menus
                        // scroll, while four keep the default mode.
                        if (community.menus.size >= 5) {
                            binding.tabLayout.apply {
                                tabMode = TabLayout.MODE_SCROLLABLE
                            }
                        }
                        val adapter = CommunityMenuPagerAdapter(supportFragmentManager, community.menus)
                        val viewPager = binding.viewPager.apply {
                            this.adapter = adapter
                            // The limit equals the menu count, so every menu fragment stays alive;
                            // with three menus, all three are kept as the user switches tabs.
                            offscreenPageLimit = community.menus.size
                            // Converts 4 dp to pixels; at a density of 2.0 this gives a margin of
                            // 8 px between pages.
                            pageMargin = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                4f,
                                resources.displayMetrics
                            ).toInt()
                        }
                        binding.tabLayout.apply {
                            // The tab titles come from the adapter's getPageTitle, which returns
                            // the menu names.
                            setupWithViewPager(viewPager)
                            addOnTabSelectedListener(CommunityTabSelectedListener(this@CPCommunityActivity, binding))
                            }
                    }
                }

            },
            onError = { error ->
                binding.progressBar.setVisibility(View.GONE)
                when (error.message) {
                    "not_found_community" -> {
                        // The dialog cannot be dismissed without pressing its button, so the user
                        // must go through the listener.
                        AlertDialog.Builder(this)
                            .setCancelable(false)
                            .setMessage(R.string.cp_err_not_found_community)
                            .setPositiveButton(R.string.cp_ok, CommunityJsDialogClickListener(this, 0))
                            .show()
                    }

                    "need_to_password" -> {
                        // A password-protected community shows the password container instead of
                        // menus.
                        binding.constraintContainer.setVisibility(View.VISIBLE)
                    }

                    else -> {
                        // Any other error only shows a snackbar, and the activity stays open with
                        // no menus.
                        binding.rootView.let {
                            val snackbar = Snackbar.make(it, it.context.getString(R.string.cp_err_unknown), Snackbar.LENGTH_SHORT)
                            snackbar.setTextColor(Color.WHITE)
                            snackbar.show()
                        }
                    }
                }
            }
        )
    }

    /**
     * The caller's progress dialog is dismissed on both success and failure. On success, the pick
     * event is posted, which this activity also receives to mark its community as picked, and the
     * community is then loaded again to show its menus.
     */
    fun savePrivateCommunityPick(password: String, progressDialog: ProgressDialog) {
        lifecycleScope.launch {
            communityRepository.saveCommunityPick(communityId, password).handle(
                onSuccess = {
                    progressDialog.dismiss()
                    binding.constraintContainer.setVisibility(View.GONE)
                    bus.post(CommunityPickEvent())
                    lifecycleScope.launch {
                        loadCommunity()
                    }
                },
                onError = { error ->
                    progressDialog.dismiss()
                    val message = when (error.message) {
                        "not_found_community" -> R.string.cp_err_not_found_community
                        "incorrect_password" -> R.string.cp_err_incorrect_password
                        "restricted" -> R.string.cp_err_restricted_pick
                        else -> R.string.cp_err_unknown
                    }
                    binding.rootView.let {
                        val snackbar = Snackbar.make(it, it.context.getString(message), Snackbar.LENGTH_SHORT)
                        snackbar.setTextColor(Color.WHITE)
                        snackbar.show()
                    }
                }
            )
        }
    }

    /**
     * getItem builds a new fragment for a position, and FragmentPagerAdapter calls it only when
     * the fragment manager has no fragment for that position yet.
     */
    inner class CommunityMenuPagerAdapter(
        fragmentManager: FragmentManager,
        private val menus: List<Community.Menu>
    ) : FragmentPagerAdapter(fragmentManager) {

        override fun getCount(): Int {
            return menus.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return menus[position].name
        }

        override fun getItem(position: Int): Fragment {
            val menu = menus[position]
            return createMenuFragment(menu)
        }
    }

    companion object {
        const val INITIAL_PAGE_INDEX = 0

        /**
         * A menu with a url becomes a web fragment with the argument "URL"; otherwise it becomes a
         * board fragment with "BOARD_ID". For example, a menu with a null url and boardId 7 yields
         * a board fragment whose arguments hold BOARD_ID = 7.
         */
        fun createMenuFragment(menu: Community.Menu): CPBaseFragment {
            return if (menu.url != null) {
                CPCommunityMenuWebFragment().apply {
                    arguments = bundleOf("URL" to menu.url)
                }
            } else {
                CPCommunityMenuBoardFragment().apply {
                    arguments = bundleOf("BOARD_ID" to menu.boardId)
                }
            }
        }
    }
}
