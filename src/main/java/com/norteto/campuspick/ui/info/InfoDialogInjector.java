package com.norteto.campuspick.ui.info;

// Member injector the component implements for CPContestInfoActivity.
public interface InfoDialogInjector {
  void injectCPContestInfoActivity(CPContestInfoActivity target);
}
