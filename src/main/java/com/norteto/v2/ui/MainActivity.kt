package com.norteto.v2.ui

import android.Manifest
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.webkit.CookieManager
import androidx.activity.result.contract.ActivityResultContracts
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
import apievent.ForbiddenEvent
import authevent.LogoutEvent
import com.norteto.campuspick.ui.CPHomeFragment
import com.norteto.campuspick.ui.DialogConfirmListener
import com.norteto.campuspick.ui.article.ClickListener
import com.norteto.data.auth.AuthRepository
import com.norteto.v2.R
import com.norteto.v2.app.EverytimeAppInfo
import com.norteto.v2.fcm.FcmRegisterHelper
import com.norteto.v2.service.DailyBriefingNotificationBroadCastReceiver
import com.norteto.v2.ui.board.BoardFragment
import com.norteto.v2.ui.chat.ChatTabFragment
import com.norteto.v2.ui.chat.ChatTabNavigator
import com.norteto.v2.ui.home.HomeFragment
import com.norteto.v2.ui.timetable.TimetableFragment
import com.google.android.material.tabs.TabLayout
import com.norteto.shared.data.EnrollmentType
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityBlockedUserListBinding
import eventbus.Subscribe
import handler.StateHandler
import itembinding.TabChatItemBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import state.GlobalState

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    override val screen: AnalyticsScreen
        get() = AnalyticsScreen.ChatRoomSettingScreen
    private val tabEventViewModel: MainTabEventViewModel by viewModels()

    @Inject
    lateinit var authRepository: AuthRepository

    @Inject
    lateinit var fcmRegisterHelper: FcmRegisterHelper

    private lateinit var binding: ActivityBlockedUserListBinding

    private val tabMap by lazy {
        linkedMapOf(
            MainTab.HOME to createTabItem(MainTab.HOME),
            MainTab.TIMETABLE to createTabItem(MainTab.TIMETABLE),
            MainTab.BOARD to createTabItem(MainTab.BOARD),
            MainTab.CHAT to createTabItem(MainTab.CHAT),
            MainTab.CAMPUSPICK to createTabItem(MainTab.CAMPUSPICK),
        )
    }

    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            tabEventViewModel.updateMessageUnreadCount()
        }

    private val adapter by lazy {
        TabPagerAdapter(supportFragmentManager)
    }
    var selectedTab: MainTab = MainTab.HOME
    var pendingTabReset = false

    private fun createTabItem(mainTab: MainTab): TabLayout.Tab {
        val tabItem: TabLayout.Tab = binding.tabLayout.newTab()
        val item = TabChatItemBinding.inflate(layoutInflater)
        val icon = mainTab.icon
        item.icon.setImageResource(icon)
        item.label.text = mainTab.label
        tabItem.tag = mainTab
        tabItem.customView = item.root
        tabItem.updateView()

        if (mainTab == MainTab.HOME) {
            item.label.setTypeface(null, Typeface.BOLD)
            item.label.setTextColor(item.label.context.getColor(R.color.green_1))
            ImageViewCompat.setImageTintList(
                item.icon,
                ColorStateList.valueOf(ContextCompat.getColor(item.icon.context, R.color.green_1))
            )
        }
        return tabItem
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.full_slide_left_in, R.anim.full_slide_right_out)
        binding = ActivityBlockedUserListBinding.inflate(layoutInflater)

        setContentView(binding.root)

        logout(this)

        tabMap.values.forEach {
            binding.tabLayout.addTab(it, binding.tabLayout.tabCount == 0)
        }

        binding.pager.adapter = adapter
        binding.pager.offscreenPageLimit = 5
        // Tab 변경 리스너
        binding.pager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout))
        binding.tabLayout.addOnTabSelectedListener(TabSelectionListener(binding, this))
        binding.tabLayout.selectTab(binding.tabLayout.getTabAt(0), true)
        DailyBriefingNotificationBroadCastReceiver.scheduleFromPreferences(appInfo.context)
        fcmRegisterHelper.register()
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    tabEventViewModel.userFlow.collect { user ->
                        if (user != null) {
                            firebaseAnalytics.apply {
                                setUserProperty("school_id", user.schoolId.toString())
                                setUserProperty("campus_id", user.campusId.toString())
                                setUserProperty(
                                    "enter_year",
                                    user.realnameProfile.enterYear.toString()
                                )
                                setUserProperty(
                                    "is_confirmed",
                                    if (user.realnameProfile.enrollment == EnrollmentType.UNVERIFIED) "0" else "1"
                                )
                                setUserProperty(
                                    "enrollment", getString(
                                        when (user.realnameProfile.enrollment) {
                                            EnrollmentType.UNVERIFIED -> R.string.enrollment_unverified
                                            EnrollmentType.ADMITTED -> R.string.enrollment_admitted
                                            EnrollmentType.ENROLLED -> R.string.enrollment_enrolled
                                            EnrollmentType.GRADUATED -> R.string.enrollment_graduated
                                        }
                                    )
                                )
                            }
                        }
                    }
                }
                launch {
                    tabEventViewModel.totalUnreadCount.collect { count ->
                        val tab = tabMap.getValue(MainTab.CHAT)
                        val customView = tab.customView ?: return@collect

                        TabChatItemBinding.bind(customView).apply {
                            tvChatUnreadCount.isVisible = count > 0
                            if (tvChatUnreadCount.isVisible) {
                                tvChatUnreadCount.text = if (count > 99) "99+" else count.toString()
                            }
                        }
                    }
                }
            }
        }
    }

    fun selectBoardTab(boardTabFragmentInstallName: String) {
        binding.tabLayout.selectTab(tabMap[MainTab.BOARD], true)
        binding.tabLayout.post(BoardTabRunnable(boardTabFragmentInstallName))
    }

    fun selectTimetableTab(isSearchTabEnabled: Boolean) {
        binding.tabLayout.selectTab(tabMap[MainTab.TIMETABLE], true)
        if (isSearchTabEnabled) {
            binding.tabLayout.postDelayed(ArticleSearchListener(this), 200L)
        }
    }

    override fun onResume() {
        super.onResume()
        if (intent.hasExtra("extraNavigator")) {
            val mainTabNavigator: MainTabNavigator? =
                intent.getParcelableExtra("extraNavigator")
            when (mainTabNavigator) {
                is MainTabNavigator.Home -> {
                    binding.tabLayout.selectTab(tabMap[MainTab.HOME], true)
                }

                is MainTabNavigator.Timetable -> {
                    selectTimetableTab(mainTabNavigator.refresh)
                }

                is MainTabNavigator.Board -> {
                    selectBoardTab(mainTabNavigator.boardName)
                }

                is MainTabNavigator.Chat -> {
                    when (val mainTabNavigator1 = mainTabNavigator.navigator) {
                        is ChatTabNavigator.Chat -> {
                            binding.tabLayout.selectTab(tabMap.getValue(MainTab.CHAT), true)
                            binding.root.postDelayed(
                                ChatRoomRunnable(
                                    navigate = mainTabNavigator1
                                ), 200L
                            )
                        }

                        is ChatTabNavigator.Message -> {
                            val boxId = mainTabNavigator1.boxId
                            val nickname = mainTabNavigator1.nickname

                            if (boxId != -1L && nickname != null) {
                                binding.tabLayout.selectTab(tabMap.getValue(MainTab.CHAT), true)
                                binding.root.postDelayed(
                                    MessageRunnable(
                                        boxId = boxId,
                                        nickname = nickname
                                    ),
                                    200L
                                )
                            }
                        }

                        else -> {}
                    }
                }

                is MainTabNavigator.Campuspick -> {

                }

                else -> {}
            }
            intent.removeExtra("extraNavigator")
        }

        if (pendingTabReset) {
            pendingTabReset = false
            binding.tabLayout.selectTab(tabMap[selectedTab], true)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        logout(this)
        setIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        CookieManager.getInstance().flush()
    }

    @Subscribe
    fun onLogoutEvent(logoutEvent: LogoutEvent) {
        logout(
            activity = this, force = true, by401 = !logoutEvent.isLoggedIn, by403 = false
        )
    }

    @Subscribe
    fun onForbiddenEvent(event: ForbiddenEvent?) {
        logout(
            activity = this, force = true, by401 = false, by403 = true, errorMessage = event?.message
        )
    }

    class TabPagerAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager) {
        override fun getCount(): Int = MainTab.entries.size

        override fun getItem(position: Int): Fragment {
            return when (MainTab.entries[position]) {
                MainTab.HOME -> HomeFragment().apply { arguments = Bundle() }
                MainTab.TIMETABLE -> TimetableFragment()
                MainTab.BOARD -> BoardFragment()
                MainTab.CHAT -> ChatTabFragment()
                MainTab.CAMPUSPICK -> CPHomeFragment()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String?>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        val fragment =
            supportFragmentManager.findFragmentByTag("android:switcher:${binding.pager.id}:${binding.pager.currentItem}")

        if (fragment is TimetableFragment) {
            when (requestCode) {
                112314 -> {
                    if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // Permission granted
                        fragment.saveTimetableImage()
                    } else {
                        // Permission denied
                        if (Build.VERSION.SDK_INT < 30) {
                            if (!this.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // 다시 묻지 않음 체크
                                AlertDialog.Builder(this).setMessage(R.string.permission_storage)
                                    .setPositiveButton(
                                        R.string.msg_ok, DialogConfirmListener(this)
                                    ).setNegativeButton(R.string.cancel, ClickListener()).show()
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val PACKAGE_NAME = "com.example.campuspick"

        fun createIntent(context: Context, mainTabNavigator: MainTabNavigator?, intentFlag: Int?): Intent {
            return Intent(context, MainActivity::class.java).apply {
                mainTabNavigator?.let { putExtra("extraNavigator", mainTabNavigator) }
                intentFlag?.let { flags = intentFlag }
            }
        }

        fun createIntentWithDefaults(
            context: Context, mainTabNavigator: MainTabNavigator? = null
        ): Intent {
            return createIntent(context, mainTabNavigator, null)
        }

        fun createClearTopIntent(context: Context, mainTabNavigator: MainTabNavigator?): Intent {
            return createIntent(
                context,
                mainTabNavigator,
                Intent.FLAG_ACTIVITY_CLEAR_TASK.or(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }

        fun createNewTaskIntent(context: Context, mainTabNavigator: MainTabNavigator?): Intent {
            return createIntent(
                context, mainTabNavigator,
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
        }

        fun logout(
            activity: MainActivity,
            force: Boolean = false,
            by401: Boolean = false,
            by403: Boolean = false,
            errorMessage: String? = null
        ) {
            if (!force && activity.authRepository.isAuthorized()) return

            // 알림 취소
            val notificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancelAll()
            NotificationManagerCompat.from(activity).cancelAll()

            activity.authRepository.removeAccessToken() // 토큰 삭제
            val info: EverytimeAppInfo = activity.appInfo
            info.session = null
            (GlobalState.getInstance().handler as StateHandler).update(null)
            info.sessionCache.clear()
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()

            val intent = Intent(activity, AuthActivity::class.java).apply {
                putExtra("logout_by_401", by401)
                putExtra("logout_by_403", by403)
                putExtra("403_error_message", errorMessage)
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            activity.startActivity(intent)
            activity.finish()
        }
    }
}
