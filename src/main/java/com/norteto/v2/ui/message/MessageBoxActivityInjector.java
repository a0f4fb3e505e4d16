/*
 * Interface through which the component injects a MessageBoxActivity;
 * MessageBoxActivityContextListener calls it.
 */
package com.norteto.v2.ui.message;

public interface MessageBoxActivityInjector {
  void inject(MessageBoxActivity activity);

}
