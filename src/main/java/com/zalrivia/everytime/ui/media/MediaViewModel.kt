/*
 * Reads the screen's arguments from saved state and picks a source: an article's attachments
 * fetched from the repository, or a list of image URLs passed in. Either source is turned into
 * Media items and sent to the screen as a single event. The current page and page count live in a
 * StateFlow that the page listener also writes. Loading starts in init, but it waits until
 * something collects events.
 */
package com.zalrivia.everytime.ui.media

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norteto.data.core.handle
import com.zalrivia.everytime.data.model.Attach
import com.zalrivia.everytime.data.repository.ArticleRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class MediaViewModel(savedStateHandle: SavedStateHandle, private val repository: ArticleRepository) : ViewModel() {

  /**
   * -1 means no article id was passed.
   */
  val articleId: Long = savedStateHandle.get<Long>("ARTICLE_ID") ?: -1L
  val imageUrls: List<String>? = savedStateHandle.get<List<String>>("IMAGE_URLS")
  val isRequiredCookie: Boolean = savedStateHandle.get<Boolean>("IS_REQUIRED_COOKIE") ?: false
  /**
   * An article id takes priority, so if both ARTICLE_ID and IMAGE_URLS are present the type is
   * ATTACH; if neither is present the type is null and NoData is emitted.
   */
  val viewType: DataType? = when {
    articleId != -1L -> DataType.ATTACH
    imageUrls != null -> DataType.URL
    else -> null
  }

  private val _events = MutableSharedFlow<MediaViewEvent>()
  val events: SharedFlow<MediaViewEvent> = _events

  private val _controlsVisible = MutableStateFlow(false)
  val controlsVisible: StateFlow<Boolean> = _controlsVisible

  // Current page position and total page count
  val _pageState = MutableStateFlow((savedStateHandle.get<Int>("INDEX") ?: 0) to 0)
  val pageState: StateFlow<Pair<Int, Int>> = _pageState

  /**
   * Each call flips the flag, so visibility depends on how many times it has been called since the
   * start, when it is false.
   */
  fun toggleControls() {
    _controlsVisible.value = !_controlsVisible.value
  }

  init {
    viewModelScope.launch {
      // The flow replays nothing, so wait for the screen's collector first.
      _events.subscriptionCount.first { it > 0 }
      when (viewType) {
        DataType.ATTACH -> getAttachList(articleId)
        DataType.URL -> {
          val images = imageUrls?.map { Media.Image(mediaUrl = it, isGif = false, isRequiredCookie = isRequiredCookie) } ?: listOf()
          publishMediaList(images)
        }
        null -> _events.emit(MediaViewEvent.NoData)
      }
    }
  }

  /**
   * Each attachment kind maps to one Media type: GIFs and images become Image, and uploads and
   * videos become Video. An upload uses its image URL, while a ready video uses its HLS URL. A
   * repository error emits NoData.
   */
  private suspend fun getAttachList(articleId: Long) =
    repository.getAttachList(articleId).handle(onSuccess = {
      val mediaList = it.map { attach ->
        when (attach) {
          is Attach.Gif ->
            Media.Image(mediaUrl = attach.gifUrl.value, isGif = true, isRequiredCookie = isRequiredCookie)
          is Attach.Image ->
            Media.Image(mediaUrl = attach.imageUrl.value, isGif = false, isRequiredCookie = isRequiredCookie)
          is Attach.Uploading -> Media.Video(isUploading = true, attach.imageUrl.value)
          is Attach.Video ->
            Media.Video(isUploading = false, attach.hlsUrl.value)
        }
      }
      publishMediaList(mediaList)
    }, onError = {
      _events.emit(MediaViewEvent.NoData)
    })

  /**
   * Keeps the starting INDEX as the position and records the size; with INDEX 2 and five items,
   * pageState becomes (2, 5) and OnSuccess carries position 2. An empty list still sends OnSuccess
   * with a size of 0, not NoData.
   */
  private suspend fun publishMediaList(mediaList: List<Media>) {
    val (firstItemPosition, _) = _pageState.value
    _pageState.value = firstItemPosition to mediaList.size
    _events.emit(MediaViewEvent.OnSuccess(mediaList, firstItemPosition))
  }

  companion object {
    /**
     * Static form that takes the view model as an argument and forwards the call to
     * toggleControls.
     */
    @JvmStatic
    fun toggleControls(viewModel: MediaViewModel) = viewModel.toggleControls()
  }
}
