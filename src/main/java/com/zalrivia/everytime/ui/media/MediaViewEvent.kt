/*
 * One-time results for the media screen: a loaded list with its starting page, or nothing to show.
 */
package com.zalrivia.everytime.ui.media

sealed class MediaViewEvent {
  data class OnSuccess(
    val mediaList: List<Media>,
    val position: Int
  ) : MediaViewEvent()
  object NoData : MediaViewEvent()
}
