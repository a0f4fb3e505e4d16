/*
 * Interface through which the component injects a MessageSendActivity;
 * MessageSendActivityContextListener calls it.
 */
package com.norteto.v2.ui.message;

public interface MessageSendActivityInjector {
  void inject(MessageSendActivity activity);

}
