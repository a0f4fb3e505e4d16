package com.norteto.campuspick.ui.adapter.listener

/** Receives a tap on a link in an article body. */
fun interface UrlClickListener {
    fun onUrlClick(url: String)
}
