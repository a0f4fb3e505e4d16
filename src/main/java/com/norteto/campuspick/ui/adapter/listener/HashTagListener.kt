package com.norteto.campuspick.ui.adapter.listener

/** Receives a tap on a hashtag in an article body. */
fun interface HashTagListener {
    fun onHashTagClick(hashTag: String)
}
