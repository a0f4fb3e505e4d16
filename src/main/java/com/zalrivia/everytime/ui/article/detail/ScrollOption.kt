/*
 * Pairs a list scroll position with an offset that may be null.
 */
package com.zalrivia.everytime.ui.article.detail

data class ScrollOption(val position: Int, val offset: Int?)
