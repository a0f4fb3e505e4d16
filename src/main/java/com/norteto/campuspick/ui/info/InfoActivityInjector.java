package com.norteto.campuspick.ui.info;

// Member injector the component implements for CPActivityInfoActivity.
public interface InfoActivityInjector {
  void injectCPActivityInfoActivity(CPActivityInfoActivity target);
}
