/*
 * Shows the join requests for one chat room and lets each be accepted or declined. The Launcher
 * object builds the start intent with the room id and, when a room is given, analytics params. The
 * activity forwards row actions to the view model. While started, it collects three flows: loading
 * state drives either the swipe spinner or an overlay, messages become snackbars, and each
 * successful list updates the adapter, the empty label and the activity result.
 */
package com.zalrivia.everytime.ui.chat.chatroom.joinrequest

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.res2.R
import app.res2.databinding.ActivityManageRequestJoinBinding
import com.norteto.data.chat.model.ChatRoom
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import com.zalrivia.everytime.util.SnackbarUtils
import com.zalrivia.shared.ui.DividerItemDecoration as DividerDecoration
import com.zalrivia.shared.ui.util.collectOnlySuccess
import kotlinx.coroutines.launch

class ManageJoinRequestActivity : Hilt_ManageJoinRequestActivity() {

  object Launcher {
    fun createIntent(
      context: Context,
      roomId: Long,
      room: ChatRoom?,
    ): Intent {
      // Params are built only when room is non-null. enterYears and schoolDepts are reduced to
      // whether they are set, so a null enterYears gives false.
      val eventParams =
        room?.let {
          listOf(
            EverytimeAnalyticsUtils.EverytimeFAParam.ChatRoomId(roomId.toString()),
            EverytimeAnalyticsUtils.EverytimeFAParam.ChatRoomProfileType(it.profileType),
            EverytimeAnalyticsUtils.EverytimeFAParam.RequirementEnrollment(it.joinCondition.enrollments),
            EverytimeAnalyticsUtils.EverytimeFAParam.RequirementEnterYear(
              it.joinCondition.enterYears != null,
            ),
            EverytimeAnalyticsUtils.EverytimeFAParam.RequirementDepartment(
              it.joinCondition.schoolDepts != null,
            ),
          )
        }
      return Intent(context, ManageJoinRequestActivity::class.java).apply {
        putExtra("extraRoomId", roomId)
        if (eventParams != null) {
          // Wrapped in an ArrayList because putParcelableArrayListExtra needs one, so every param
          // type must be Parcelable. With a null room this extra is left out.
          putParcelableArrayListExtra(
            "extraChatEventParams",
            ArrayList(eventParams),
          )
        }
      }
    }
  }

  private lateinit var binding: ActivityManageRequestJoinBinding
  override val screen: NavItem = NavItem.GroupChatRoute.ChatRoomManageRoute.ParticipationRequestManageRoute
  private val viewModel by viewModels<ManageJoinRequestViewModel>()
  /**
   * Created on first use, when it is set on the RecyclerView. Row callbacks only forward the
   * request id, with accept going to acceptRequest and decline to rejectRequest.
   */
  private val requestListAdapter by lazy {
    ManageJoinRequestListAdapter(
      object : ManageJoinRequestListAdapter.JoinRequestActionListener {
        override fun accept(requestId: Long) {
          viewModel.acceptRequest(requestId)
        }

        override fun decline(requestId: Long) {
          viewModel.rejectRequest(requestId)
        }
      },
    )
  }

  /**
   * Pairs with the enter animation set in onCreate, reversing the slide-in when the screen closes.
   */
  override fun finish() {
    super.finish()
    overridePendingTransition(R.anim.zoom_in, R.anim.slide_out_to_right)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    overridePendingTransition(R.anim.slide_in_from_right, R.anim.zoom_out)

    binding = ActivityManageRequestJoinBinding.inflate(layoutInflater)
    setContentView(binding.root)
    setupBackButton()
    title = getString(R.string.chat_request_to_join_manage)
    binding.rvRequest.apply {
      addItemDecoration(DividerDecoration(R.color.gray200))
      adapter = requestListAdapter
    }
    binding.srlContainer.apply {
      setColorSchemeColors(resources.getColor(R.color.red700, null))
      // A swipe re-fetches through getRequestList, and the loading collector below clears the
      // spinner once loading turns false.
      setOnRefreshListener(viewModel::getRequestList)
    }
    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch {
          viewModel.loadingFlow.collect {
            // A pull-to-refresh in progress shows its own spinner; otherwise the loading overlay is used.
            binding.srlContainer.run {
              // For example, when a swipe started the load, isRefreshing is true. Loading true
              // keeps the spinner and false stops it, after which later loads use the overlay
              // instead.
              if (isRefreshing) {
                isRefreshing = it
              } else {
                binding.flLoadingContainer.isVisible = it
              }
            }
          }
        }
        launch {
          viewModel.messages.collect {
            SnackbarUtils.showSnackbarWithOptions(binding.root, it, false)
          }
        }
        launch {
          viewModel.requestListFlow.collectOnlySuccess {
            requestListAdapter.submitList(it)
            binding.tvEmpty.isVisible = it.isEmpty()
            // The result is replaced on every successful list, so the caller sees the latest
            // state. After the last request is handled, the list is empty and the flag becomes
            // false.
            setResult(RESULT_OK, Intent().putExtra("resultIsExistJoinRequest", it.isNotEmpty()))
          }
        }
      }
    }
  }
}
