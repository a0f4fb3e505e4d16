package com.norteto.v2.ui.article.detail

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.norteto.v2.data.model.BoardInfo
import dagger.hilt.android.AndroidEntryPoint
import databinding.ArticleDetailBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

@AndroidEntryPoint
internal class ArticleDetailActivity : BaseViewBindingActivity<ArticleDetailBinding>() {

  @Inject
  internal lateinit var articleDetailBodyAdapter: Lazy<ArticleDetailBodyAdapter>

  private val viewModel: ArticleDetailViewModel by viewModels()

  override fun onViewBindingCreated(savedInstanceState: Bundle?) {
    super.onViewBindingCreated(savedInstanceState)

    initObserve()
  }

  private fun initObserve() {
    // Each flow gets its own launch because collect suspends until its flow completes, so one
    // collector in a shared block would hold up the ones after it.
    lifecycleScope.launch {
      // Collection is cancelled when the activity drops below STARTED and restarts with a fresh
      // collector on return.
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.hasCommentsFlow.collect(LoadingStateCollector(this@ArticleDetailActivity))
      }
    }

    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.anonymState.collect(AnonymStateCollector(this@ArticleDetailActivity))
      }
    }

    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.boardInfoFlow.collect(BoardInfoCollector(this@ArticleDetailActivity))
      }
    }

    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.commentsState.collect(CommentListCollector(this@ArticleDetailActivity))
      }
    }
  }

  internal class BoardInfoCollector(
    private val activity: ArticleDetailActivity
  ) : FlowCollector<BoardInfo?> {
    override suspend fun emit(info: BoardInfo?) {
      // A null board leaves the toolbar text and title unchanged.
      if (info != null) {
        val boardName = info.board.name.value
        val communityName = info.board.communityName?.value

        // Without a community name the board name becomes the activity title
        if (communityName.isNullOrEmpty()) {
          activity.binding.toolbarTitleLayout.visibility = View.GONE
          activity.title = boardName
        } else {
          activity.binding.toolbarTitle.text = boardName
          activity.binding.toolbarSubtitle.text = communityName
        }
      }
      // Assigned on every emission, so a null board or one that isn't searchable clears any
      // earlier listener.
      activity.articleDetailBodyAdapter.value.searchListener =
        if (info?.board?.isSearchable == true) {
          ArticleSearchListener(activity)
        } else {
          null
        }
    }
  }

  internal class AnonymStateCollector(
    private val activity: ArticleDetailActivity
  ) : FlowCollector<ArticleDetailEvent.AnonymState> {
    override suspend fun emit(value: ArticleDetailEvent.AnonymState) {
      when (value) {
        ArticleDetailEvent.AnonymState.ANONYMOUS -> {
          activity.binding.anonym.run {
            isEnabled = true
            isChecked = true
          }
        }
        ArticleDetailEvent.AnonymState.IDENTIFIED -> {
          activity.binding.anonym.run {
            isEnabled = true
            isChecked = false
          }
        }
        ArticleDetailEvent.AnonymState.DISALLOWED -> {
          // Only disables the toggle; its checked state stays as the previous emission left it.
          activity.binding.anonym.isEnabled = false
        }
      }
    }
  }

  internal class CommentListCollector(
    private val activity: ArticleDetailActivity
  ) : FlowCollector<List<CommentItem>> {
    override suspend fun emit(value: List<CommentItem>) {
      activity.articleDetailBodyAdapter.value.setItems(value)
    }
  }

  internal class LoadingStateCollector(
    private val activity: ArticleDetailActivity
  ) : FlowCollector<LoadingState> {
    override suspend fun emit(value: LoadingState) = Unit
  }
}
