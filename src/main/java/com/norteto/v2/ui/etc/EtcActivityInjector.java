/*
 * Interface through which the component injects an EtcActivity; EtcContextAvailableListener calls
 * it.
 */
package com.norteto.v2.ui.etc;

public interface EtcActivityInjector {
  void inject(EtcActivity activity);

}
