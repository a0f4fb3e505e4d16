package com.norteto.campuspick.ui.info;

// Member injector the component implements for CPStudyInfoActivity.
public interface InfoStudyInjector {
  void injectCPStudyInfoActivity(CPStudyInfoActivity target);
}
