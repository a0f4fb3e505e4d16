/*
 * Declares the injection call that the activity's component is cast to.
 */
package com.zalrivia.everytime.ui.memo;

public interface MemoCreateActivityInjector {
    void injectMemoCreateActivity(MemoCreateActivity memoCreateActivity);
}
