/*
 * Hosts a three-step chat room creation wizard in a ViewPager2 with swiping turned off, so the
 * shared ChatRoomEditViewModel decides which page is shown. The room type comes from the launching
 * intent. It picks the toolbar title and the third page, and it reaches the view model through an
 * assisted factory. At startup the adapter's page count is written into the view model, and each
 * emission of the current-page flow is posted to the pager. Back steps to the previous page, or
 * shows a confirmation dialog on the first page.
 */
package com.norteto.v2.ui.chat.chatRoomCreate

import X1.ChatRoomCreateBinding
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.norteto.campuspick.ui.NavigationClickListener
import com.norteto.data.chat.model.ProfileType
import com.norteto.v2.ui.AnalyticsScreen
import com.norteto.v2.ui.ConfirmClickListener
import com.norteto.v2.ui.chat.ChatRoomEditViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ChatRoomCreateActivity : AppBarActivity() {

    companion object {

        /**
         * Stores the room type as a serializable extra under "type", which is the key roomType
         * reads back.
         */
        fun start(context: Context, roomType: ProfileType) {
            val intent = Intent(context, ChatRoomCreateActivity::class.java)
                .putExtra("type", roomType)
            context.startActivity(intent)
        }
    }

    override val analyticsScreen: AnalyticsScreen = AnalyticsScreen.ChatRoomSettingScreen

    private lateinit var binding: ChatRoomCreateBinding

    @Inject
    lateinit var assistedFactory: ChatRoomEditViewModel.Factory

    override fun onBackPressed() {
        // On the first step, back shows the confirmation dialog instead of leaving directly; on
        // later steps it hands stepping back to the view model, whose page flow then moves the
        // pager through the collector in onCreate.
        if (viewModel.currentPageFlow.value == 0) {
            dialogBeforeFinish.show()
        } else {
            viewModel.previousPage()
        }
    }

    private val roomType: ProfileType? by lazy {
        // The typed getSerializableExtra exists from API 33; older versions use the untyped call
        // with a safe cast, so a missing or mistyped extra gives null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.getSerializableExtra("type", ProfileType::class.java)
        else
            intent.getSerializableExtra("type") as? ProfileType
    }

    private val viewModel: ChatRoomEditViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Ignores modelClass and always builds the edit view model in Create mode with the
                // possibly null room type; the cast to T is unchecked.
                return assistedFactory.create(chatRoomOption = ChatRoomEditViewModel.ChatRoomOption.Create(roomType)) as T
            }
        }
    }
    private val dialogBeforeFinish: AlertDialog by lazy {
        AlertDialog.Builder(this)
            .setMessage(R.string.chat_create_room_page_before_finish_message)
            .setPositiveButton(R.string.ok, BackFinishListener(this))
            .setNegativeButton(R.string.cancel, ConfirmClickListener())
            .create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChatRoomCreateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        (ContextCompat.getDrawable(this, R.drawable.ic_left_arrow)?.apply {
            setTint(resources.getColor(R.color.text_black, null))
        }).let { drawable ->
            toolbar?.navigationIcon = drawable
        }

        // Only NICKNAME gets the nickname title; null and every other type fall through to the
        // real-name title.
        supportActionBar?.title = resources.getString(when (roomType) {
            ProfileType.NICKNAME -> {
                R.string.chat_create_nickname_room
            }
            else -> {
                R.string.chat_create_realname_room
            }
        })
        toolbar?.setNavigationOnClickListener(NavigationClickListener(this, 8))

        binding.pager.adapter = PagerAdapter(this).also {
            // Publishes the adapter's page count, three, to the view model before page changes
            // start being collected.
            viewModel.pageCountFlow.value = it.itemCount
        }
        // With swiping disabled, the page changes only through the view model's page flow.
        binding.pager.isUserInputEnabled = false

        lifecycleScope.launch {
            launch {
                // flowWithLifecycle pauses collection while the activity is below STARTED, and
                // post defers each page switch to the pager's message queue.
                viewModel.currentPageFlow.flowWithLifecycle(lifecycle)
                    .collectLatest {
                        binding.pager.post(SetPageRunnable(this@ChatRoomCreateActivity, it))
                    }
            }
        }
    }

    /**
     * Holds factories rather than instances, so each createFragment call returns a fresh fragment;
     * the third factory is fixed once by room type.
     */
    private val pageList: List<() -> Fragment> by lazy {
        listOf(
            { EditRoomJoinConditionFragment() },
            { EditRoomProfileFragment() },
            if (roomType == ProfileType.NICKNAME)
                ({ EditNicknameProfileFragment() })
            else
                ({ EditRealNameProfileFragment() })
        )
    }

    private inner class PagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int {
            return pageList.size
        }

        override fun createFragment(position: Int): Fragment {
            return pageList.let {
                // An out-of-range position falls back to page 0; for example, position 5 with
                // three pages creates the join-condition fragment.
                val pos = if (position in 0 until it.size) { position } else { 0 }
                it[pos]
            }.invoke()
        }
    }
}
