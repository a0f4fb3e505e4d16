/*
 * The injection method that UpdateBoxNameContextListener calls on the activity's component.
 */
package com.zalrivia.everytime.ui.chat.letterbox;

public interface UpdateBoxNameInjector {
    void inject(UpdateBoxNameActivity activity);
}
