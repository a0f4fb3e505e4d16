package com.norteto.campuspick.ui.info;

// Member injector the component implements for CPEventInfoActivity.
public interface InfoEventInjector {
  void injectCPEventInfoActivity(CPEventInfoActivity target);
}
