package com.zalrivia.everytime.ui

import android.Manifest
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.webkit.CookieManager
import androidx.activity.viewModels
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import auth.LogoutEvent
import ads2.GfpInitializer
import com.norteto.campuspick.ui.CPHomeFragment
import com.norteto.data.auth.AuthRepository
import com.norteto.data.core.EnrollmentType
import com.google.android.material.tabs.TabLayout
import com.igaworks.ssp.AdPopcornSSP
import com.naver.gfpsdk.internal.GfpSdk
import com.zalrivia.everytime.BuildConfig
import com.zalrivia.everytime.R
import com.zalrivia.everytime.databinding.ActivityMainBinding
import com.zalrivia.everytime.databinding.MainNavigationTabItemBinding
import com.zalrivia.everytime.data.repository.UserRepository
import com.zalrivia.everytime.fcm.FcmRegisterHelper
import com.zalrivia.everytime.service.DailyBriefingNotificationScheduler
import com.zalrivia.everytime.ui.board.BoardTabFragment
import com.zalrivia.everytime.ui.chat.ChatTabFragment
import com.zalrivia.everytime.ui.chat.ChatTabNavigator
import com.zalrivia.everytime.ui.home.HomeFragment
import com.zalrivia.everytime.ui.timetable.TimetableFragment
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils.AnalyticsNationalityType
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.Subscribe
import javax.inject.Inject
import kotlinx.coroutines.launch
import navigation.AuthNavigator
import network.ForbiddenEvent
import strings.StringUtils

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    companion object {
        /** Callers write MainActivity.intentFactory.createIntent(...). */
        val intentFactory get() = this

        val campuspickPackageName: String = StringUtils.combine("com.zalrivia.campuspick", "")

        fun createIntent(
            context: Context,
            navigator: MainTabNavigator? = null,
            intentFlag: Int? = null,
            contentType: String? = null
        ): Intent {
            return Intent(context, MainActivity::class.java).apply {
                if (navigator != null) {
                    // Without a navigator, onResume makes no tab change.
                    putExtra("extraNavigator", navigator)
                }
                // The content type is written even when null.
                putExtra("content_type", contentType)
                intentFlag?.let { flags = intentFlag }
            }
        }

        fun createClearTaskIntent(context: Context, navigator: MainTabNavigator?): Intent {
            // NEW_TASK with CLEAR_TASK starts this activity in a fresh task and removes everything
            // that task held.
            return createIntent(
                context,
                navigator,
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
        }

        fun createNewTaskIntent(
            context: Context,
            navigator: MainTabNavigator?,
            contentType: String?
        ): Intent {
            // SINGLE_TOP with CLEAR_TOP reuses an existing instance, which then receives the
            // intent through onNewIntent.
            return createIntent(
                context,
                navigator,
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP,
                contentType
            )
        }
    }

    internal val viewModel: MainTabEventViewModel by viewModels()
    @Inject
    lateinit var authRepository: AuthRepository

    @Inject
    lateinit var fcmRegisterHelper: FcmRegisterHelper

    @Inject
    lateinit var navigator: AuthNavigator

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var dailyBriefingNotificationManager: DailyBriefingNotificationScheduler

    internal lateinit var binding: ActivityMainBinding

    override val screen: NavItem = NavItem.BlankRoute

    /**
     * Declaration order here must match MainTab declaration order: the pager creates pages by
     * MainTab.values() position, and TabLayoutOnPageChangeListener selects the tab at the same
     * index as the page. Lazy because it reads binding, so it must not be touched before onCreate
     * inflates the layout.
     */
    internal val tabMap by lazy {
        linkedMapOf(
            MainTab.HOME to createTab(MainTab.HOME),
            MainTab.TIMETABLE to createTab(MainTab.TIMETABLE),
            MainTab.BOARD to createTab(MainTab.BOARD),
            MainTab.CHAT to createTab(MainTab.CHAT),
            MainTab.CAMPUSPICK to createTab(MainTab.CAMPUSPICK)
        )
    }

    private fun createTab(tab: MainTab): TabLayout.Tab {
        val tabLayout = binding.bottomBar
        return tabLayout.newTab().apply {
            val tabItemViewBinding = MainNavigationTabItemBinding.inflate(layoutInflater)
            val tabItemIconView = tabItemViewBinding.icon.apply {
                setImageResource(tab.icon)
            }
            val tabItemTextView = tabItemViewBinding.text.apply {
                setText(tab.label)
            }
            this.tag = tab
            this.customView = tabItemViewBinding.root

            // HOME is the tab selected at start, so it gets the selected look (bold, gray800 text
            // and icon tint) when it is built.
            if (tab == MainTab.HOME) {
                tabItemTextView.apply {
                    setTypeface(null, Typeface.BOLD)
                    setTextColor(context.getColor(R.color.gray800))
                }

                tabItemIconView.apply {
                    ImageViewCompat.setImageTintList(
                        this,
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.gray800
                            )
                        )
                    )
                }
            }
        }
    }

    private val adapter by lazy { TabPagerAdapter(supportFragmentManager) }

    var pendingTab: MainTab = MainTab.HOME
    var pendingTabReselect: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fade_in, R.anim.none)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The callback only initialises AdPopcornSSP when it is not already initialised, so a
        // repeated completion or a recreated activity does not initialise it twice.
        GfpSdk.initialize(applicationContext, object : GfpInitializer.InitializationListener {
            override fun onInitializationComplete(result: GfpInitializer.InitializationResult) {
                if (!AdPopcornSSP.isInitialized(this@MainActivity)) {
                    AdPopcornSSP.init(this@MainActivity)
                }
            }
        })

        logoutAndNavigate()
        with(binding) {
            for (item in tabMap.values) {
                // Only the first tab added is marked selected; tabCount is still 0 just for HOME.
                bottomBar.addTab(item, bottomBar.tabCount == 0)
            }

            with(pager) {
                adapter = this@MainActivity.adapter
                // Five equals the number of tabs, so every page stays attached and the
                // "android:switcher" tag lookups below can always find a fragment.
                offscreenPageLimit = 5
                addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(bottomBar))
            }

            with(bottomBar) {
                // The listener is added before the first tab is reselected, so it also receives
                // the initial selection.
                addOnTabSelectedListener(TabSelectListener(binding, this@MainActivity))
                selectTab(getTabAt(0), true)
            }
        }

        dailyBriefingNotificationManager.rescheduleDailyBriefings(this)
        fcmRegisterHelper.register()

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.userFlow.collect { user ->
                        if (user != null) {
                            firebaseAnalyticsUtils.apply {
                                firebaseAnalytics.setUserProperty("school_id", user.schoolId.toString())
                                firebaseAnalytics.setUserProperty("campus_id", user.campusId.toString())
                                firebaseAnalytics.setUserProperty(
                                    "enter_year",
                                    user.realnameProfile.enterYear.toString()
                                )
                                firebaseAnalytics.setUserProperty(
                                    "is_confirmed",
                                    if (user.realnameProfile.enrollment == EnrollmentType.UNVERIFIED) "0" else "1"
                                )
                                firebaseAnalytics.setUserProperty(
                                    "enrollment",
                                    context.getString(
                                        when (user.realnameProfile.enrollment) {
                                            EnrollmentType.UNVERIFIED -> R.string.unverified
                                            EnrollmentType.ADMITTED -> R.string.admitted
                                            EnrollmentType.ENROLLED -> R.string.enrolled
                                            EnrollmentType.GRADUATED -> R.string.graduated
                                        }
                                    )
                                )
                                if (user.realnameProfile.isForeigner) {
                                    firebaseAnalytics.setUserProperty(
                                        "nationality",
                                        (user.realnameProfile.nationality?.let {
                                            try {
                                                AnalyticsNationalityType.valueOf(it.uppercase())
                                            } catch (e: IllegalArgumentException) {
                                                AnalyticsNationalityType.ETC
                                            }
                                        } ?: AnalyticsNationalityType.UNDEFINED).key
                                    )
                                }
                            }
                        }
                    }
                }

                launch {
                    viewModel.unreadCount.collect { count ->
                        tabMap.getValue(MainTab.CHAT).customView?.run {
                            MainNavigationTabItemBinding.bind(this).tvChatUnreadCount.run {
                                isVisible = count > 0
                                if (isVisible) {
                                    // Counts above 99 are capped for display: 150 shows "99+", 7
                                    // shows "7". A count of 0 or less hides the badge and leaves
                                    // its old text.
                                    text = if (count > 99) "99+" else count.toString()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    fun logoutAndNavigate(
        force: Boolean = false,
        clearTop: Boolean = false,
        showLogoutPrompt: Boolean = false,
        prompt: String? = null
    ) {
        // Runs when forced or when no authorization is present. It clears notifications, the
        // access token, the stored user, the cache and all cookies before navigating away and
        // finishing.
        if (force || !authRepository.isAuthorized()) {
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
            NotificationManagerCompat.from(this).cancelAll()
            authRepository.removeAccessToken()
            appInfo.apply {
                userRepository.setUser(null)
                preferences.clear()
            }
            // removeAllCookies runs asynchronously; flush then writes the cookie store to disk.
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()

            navigator.navigate(
                this, prompt = prompt,
                clearTop = clearTop,
                showLogoutPrompt = showLogoutPrompt
            )

            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the AdPopcornSSP initialisation done in onCreate.
        AdPopcornSSP.destroy()
    }

    fun selectBoardTab(channelId: String?) {
        with(binding.bottomBar) {
            selectTab(tabMap[MainTab.BOARD], true)
            post {
                tabMap[MainTab.BOARD]!!.customView?.performClick()
                (supportFragmentManager.findFragmentByTag("android:switcher:${binding.pager.id}:${binding.pager.currentItem}") as BoardTabFragment).let {
                    it.refreshBoardTabs(channelId)
                }
            }
        }
    }

    /** AppSchemeUtil "chat" without a code: the chat tab shows its group chat list. */
    internal fun launchChatList() {
        (supportFragmentManager.findFragmentByTag("android:switcher:${binding.pager.id}:${binding.pager.currentItem}") as? ChatTabFragment)
            ?.refreshForNoti(ChatTabNavigator.GroupChat())
    }

    fun selectTimetableTab(needToRefresh: Boolean) {
        with(binding.bottomBar) {
            selectTab(tabMap[MainTab.TIMETABLE], true)
            if (needToRefresh) {
                // The 200 ms delay lets the pager reach the timetable page before currentItem is
                // used to find its fragment.
                postDelayed({
                    (supportFragmentManager.findFragmentByTag("android:switcher:${binding.pager.id}:${binding.pager.currentItem}") as TimetableFragment).refreshTimetable(false)
                }, 200)
            }
        }
    }

    @Subscribe
    fun onForbiddenEvent(event: ForbiddenEvent?) {
        // A null event gives a null prompt.
        logoutAndNavigate(force = true, showLogoutPrompt = true, prompt = event?.message)
    }

    @Subscribe
    fun onLogoutEvent(event: LogoutEvent) {
        // clearTop is used only for logouts that were not manual.
        logoutAndNavigate(force = true, clearTop = event.isManual.not())
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The auth check runs before the new intent replaces the old one. setIntent makes onResume
        // read the new intent's extraNavigator.
        logoutAndNavigate()
        setIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        // Persists cookies while the activity is in the background, where the process may be
        // killed.
        CookieManager.getInstance().flush()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        val fragment = supportFragmentManager.findFragmentByTag("android:switcher:${binding.pager.id}:${binding.pager.currentItem}")
        // The permission result is handled only while the timetable page is current.
        if (fragment !is TimetableFragment) return

        when (requestCode) {
            112314 -> {
                // An empty grantResults, as from a cancelled request, is treated as a denial.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    (fragment).exportTimetableAsImage()
                } else {
                    // Below Android 11, a denial with no rationale to show sends the user to the
                    // app's settings page, because the request itself will not be shown again.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && !shouldShowRequestPermissionRationale(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    ) {
                        AlertDialog.Builder(this)
                            .setMessage(R.string.err_required_storage_permission_to_save_image)
                            .setPositiveButton(R.string.settings) { _, _ ->
                                startActivity(
                                    Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.parse("package:${BuildConfig.APPLICATION_ID}")
                                    )
                                )
                            }
                            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                            .show()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        if (intent.hasExtra("extraNavigator")) {
            when (val navigator = intent.getParcelableExtra<MainTabNavigator>(
                "extraNavigator"))
            {
                MainTabNavigator.Home -> {
                    binding.bottomBar.selectTab(tabMap[MainTab.HOME], true)
                }
                is MainTabNavigator.Board -> selectBoardTab(navigator.channel)
                is MainTabNavigator.Timetable -> selectTimetableTab(navigator.needToRefresh)
                is MainTabNavigator.Chat -> {
                    when (val childNavigator = navigator.childNavigator) {
                        is ChatTabNavigator.GroupChat -> {
                            tabMap.getValue(MainTab.CHAT).let { chatTab ->
                                binding.bottomBar.selectTab(chatTab, true)
                                // Delayed so the pager has switched to the chat page before
                                // currentItem is used to look up its fragment.
                                binding.root.postDelayed({
                                    (supportFragmentManager.findFragmentByTag("android:switcher:${binding.pager.id}:${binding.pager.currentItem}") as ChatTabFragment).let {
                                        it.refreshForNoti(
                                            childNavigator
                                        )
                                    }
                                }, 200)
                            }
                        }
                        is ChatTabNavigator.LetterBox -> {
                            tabMap.getValue(MainTab.CHAT).let {
                                binding.bottomBar.selectTab(it, true)
                                binding.root.postDelayed({
                                    (supportFragmentManager.findFragmentByTag(
                                        "android:switcher:${binding.pager.id}:${binding.pager.currentItem}"
                                    ) as ChatTabFragment).let { chatTabFragment ->
                                        chatTabFragment.refreshForNoti(
                                            childNavigator
                                        )
                                    }
                                }, 200)
                            }
                        }
                        else -> {}
                    }
                }
                MainTabNavigator.Campuspick -> {
                    binding.bottomBar.selectTab(tabMap[MainTab.CAMPUSPICK], true)
                }
            }
            intent.removeExtra("extraNavigator")
        }

        // A one-shot request: the flag is cleared before the tab is reselected, so it applies on
        // one resume only.
        if (pendingTabReselect) {
            pendingTabReselect = false
            binding.bottomBar.selectTab(tabMap[pendingTab], true)
        }
    }

    class TabPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
        /**
         * Page positions are MainTab.values() indices, one page per tab.
         */
        override fun getCount(): Int = MainTab.values().size

        override fun getItem(position: Int): Fragment {
            val mainTab = MainTab.values()[position]
            return when (mainTab) {
                // HOME is the only page given an arguments Bundle, which is empty.
                MainTab.HOME -> HomeFragment().apply { arguments = Bundle() }
                MainTab.TIMETABLE -> TimetableFragment()
                MainTab.BOARD -> BoardTabFragment()
                MainTab.CHAT -> ChatTabFragment()
                MainTab.CAMPUSPICK -> CPHomeFragment()
            }
        }
    }
}
