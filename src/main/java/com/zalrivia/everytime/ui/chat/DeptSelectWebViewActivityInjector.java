/*
 * Callback through which a component injects a DeptSelectWebViewActivity's dependencies.
 */
package com.zalrivia.everytime.ui.chat;

public interface DeptSelectWebViewActivityInjector {
    void injectActivity(DeptSelectWebViewActivity activity);
}
