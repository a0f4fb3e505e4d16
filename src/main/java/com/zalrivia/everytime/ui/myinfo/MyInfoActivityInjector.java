/*
 * Declares the injection call that the activity's component is cast to.
 */
package com.zalrivia.everytime.ui.myinfo;

public interface MyInfoActivityInjector {
    void injectMyInfoActivity(MyInfoActivity myInfoActivity);
}
