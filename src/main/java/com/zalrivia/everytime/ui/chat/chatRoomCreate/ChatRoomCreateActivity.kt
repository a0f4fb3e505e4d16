/*
 * Runs a multi-page wizard for creating a chat room. The room type, the foreigner-only flag and
 * the nationality come from intent extras written by createIntent, and they are passed to an
 * assisted-injected view model. Pages are shown in a ViewPager2 that cannot be swiped, and its
 * current page follows the view model's currentPageIndex flow. Back presses either step the view
 * model to the previous page or, on the first page, ask the user to confirm leaving.
 */
package com.zalrivia.everytime.ui.chat.chatRoomCreate

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import toolbar.ToolbarBinding
import com.norteto.data.chat.model.ProfileType
import com.norteto.gateway.NoOpClickListener
import com.zalrivia.everytime.R
import com.zalrivia.everytime.ui.NavItem
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.TabIndicatorBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import views.ViewFinder

@AndroidEntryPoint
class ChatRoomCreateActivity : Hilt_ChatRoomCreateActivity() {

    override val screen: NavItem = NavItem.BlankRoute

    private lateinit var binding: TabIndicatorBinding

    /**
     * On API 33 and later the typed getSerializableExtra is used, and older versions cast the
     * result. A missing extra or one of another type falls back to NICKNAME.
     */
    private val roomType: ProfileType by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("type", ProfileType::class.java)
        } else {
            intent.getSerializableExtra("type") as? ProfileType
        } ?: ProfileType.NICKNAME
    }

    private val isForeignerOnly: Boolean by lazy {
        intent.getBooleanExtra("foreigner", false)
    }

    private val nationality: String? by lazy {
        intent.getStringExtra("nationality")
    }

    @Inject
    lateinit var assistedFactory: ChatRoomEditViewModel.Factory

    /**
     * The factory wraps the lazily read intent extras in a CreateOption, so the view model gets
     * the same values that choose the pages and the title.
     */
    private val viewModel: ChatRoomEditViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return assistedFactory.create(
                    ChatRoomEditViewModel.ChatRoomOption.CreateOption(
                        type = roomType,
                        isForeignerOnly = isForeignerOnly,
                        nationality = nationality,
                    )
                ) as T
            }
        }
    }

    /**
     * Built on first use and reused afterwards; the positive button closes the activity.
     */
    private val dialogBeforeFinish by lazy {
        AlertDialog
            .Builder(this)
            .setMessage(R.string.confirm_quit_chat_create)
            .setPositiveButton(R.string.leave) { _, _ -> finish() }
            .setNegativeButton(R.string.cancel, NoOpClickListener())
            .create()
    }

    override fun onBackPressed() {
        // For example, back on page 0 shows the confirm dialog. Back on page 2 asks the view model
        // for page 1, and the collector in onCreate then moves the pager there.
        if (viewModel.currentPageIndex.value == DEFAULT_INDEX) {
            dialogBeforeFinish.show()
        } else {
            viewModel.moveToPreviousPage()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_chat_room_create, null, false)
        // Binding is built by hand; both the toolbar and the pager must be present in the layout
        var missingId = R.id.toolbar
        val toolbarView: View? = ViewFinder.findChildViewById(missingId, view)
        if (toolbarView != null) {
            val toolbarBinding = ToolbarBinding.bind(toolbarView)
            // missingId is updated before each lookup, so the exception at the end names the view
            // that was not found.
            missingId = R.id.vpContainer
            val pager = ViewFinder.findChildViewById(missingId, view) as ViewPager2?
            if (pager != null) {
                val layout = view as ConstraintLayout
                binding = TabIndicatorBinding(0, pager, layout, toolbarBinding)

                setContentView(layout)

                // The close icon is tinted gray800 and set as the toolbar's navigation icon.
                val xIcon = ContextCompat.getDrawable(this, R.drawable.icn_24_close)
                xIcon?.setTint(resources.getColor(R.color.gray800, null))
                getToolbar()?.navigationIcon = xIcon

                // The foreigner-only flag wins over the room type when choosing the title.
                supportActionBar?.title = when {
                    isForeignerOnly -> resources.getString(R.string.chat_room_create_international)
                    roomType == ProfileType.NICKNAME -> resources.getString(R.string.chat_room_create_nickname)
                    else -> resources.getString(R.string.chat_room_create_realname)
                }

                // Toolbar navigation goes through the same back logic, so it also steps back a
                // page or asks for confirmation.
                getToolbar()?.setNavigationOnClickListener {
                    onBackPressed()
                }

                (binding.titleView as ViewPager2).adapter = PageAdapter(this).also {
                    // The page count is pageList.size: 2 for a foreigner-only room and 3
                    // otherwise.
                    viewModel.pageCount.value = it.itemCount
                }
                (binding.titleView as ViewPager2).isUserInputEnabled = false

                // Collection runs only while the activity is STARTED and restarts when it starts
                // again, which re-applies the latest index. Because swiping is disabled, page
                // changes come only from here.
                lifecycleScope.launch {
                    repeatOnLifecycle(Lifecycle.State.STARTED) {
                        viewModel.currentPageIndex.collect {
                            (binding.titleView as ViewPager2).setCurrentItem(it)
                        }
                    }
                }
                return
            }
        }
        // Reached only when the toolbar or pager lookup returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Factories are stored rather than fragments, so each createFragment call builds a new
     * instance. In foreigner-only rooms the join-condition page is left out, so the profile page
     * moves to index 0.
     */
    private val pageList: List<() -> Fragment> by lazy {
        buildList {
            // 0: 입장 조건
            if (isForeignerOnly.not()) {
                add { EditRoomJoinConditionFragment() }
            }
            // 1: 기본 프로필 이미지
            add { EditRoomProfileFragment() }
            // 2-1: 실명으로 생성 시 실명 입력 페이지
            // 2-2: 이름으로 생성 시 이름 입력 페이지
            add {
                // The room type is checked when the factory is invoked, not when the list is
                // built.
                if (roomType == ProfileType.NICKNAME) {
                    EditNicknameProfileFragment()
                } else {
                    EditRealNameProfileFragment()
                }
            }

        }
    }

    private inner class PageAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

        override fun getItemCount(): Int = pageList.size

        /**
         * position ranges from 0 to pageList.size minus 1, as limited by getItemCount.
         */
        override fun createFragment(position: Int): Fragment {
            return pageList[position].invoke()
        }
    }

    companion object Launcher {
        /**
         * Index of the first page; back on this page asks before finishing.
         */
        const val DEFAULT_INDEX = 0

        fun createIntent(
            context: Context?,
            roomType: ProfileType, isOnlyForForeigner: Boolean, nationality: String?
        ): Intent {
            // These keys must match the ones read by the lazy properties above; a null nationality
            // is read back as null.
            return Intent(context, ChatRoomCreateActivity::class.java)
                .putExtra("type", roomType)
                .putExtra("foreigner", isOnlyForForeigner)
                .putExtra("nationality", nationality)
        }
    }
}
