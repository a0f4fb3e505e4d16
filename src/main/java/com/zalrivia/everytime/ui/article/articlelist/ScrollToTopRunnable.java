/*
 * Runnable meant to be posted after new list data arrives. It scrolls the fragment's list to
 * position 0 only while the fragment's data-received flag is set.
 */
package com.zalrivia.everytime.ui.article.articlelist;

import databinding.FragmentArticleListBinding;

public final class ScrollToTopRunnable implements java.lang.Runnable {

	/**
	 * The flag lives on this fragment, so every runnable built for it shares the same state.
	 */
	public final com.zalrivia.everytime.ui.article.articlelist.BaseCategoryArticleListFragment fragment;

	public final FragmentArticleListBinding binding;

	public ScrollToTopRunnable(
			com.zalrivia.everytime.ui.article.articlelist.BaseCategoryArticleListFragment fragment,
			FragmentArticleListBinding binding
	) {
		this.fragment = fragment;
		this.binding = binding;
	}

	@Override
	public final void run() {
		com.zalrivia.everytime.ui.article.articlelist.BaseCategoryArticleListFragment fragment = this.fragment;
		// Scroll back to the first item once per pending request
		if (fragment.getDataReceived()) {
			// Cleared before scrolling, so a second run without a new flag set leaves the user's
			// position untouched.
			fragment.setDataReceived(false);
			binding.recyclerView.scrollToPosition(0);
		}
	}
}
