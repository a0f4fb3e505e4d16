package com.norteto.campuspick.ui.info;

// Member injector the component implements for CPJobInfoActivity.
public interface InfoSettingInjector {
  void injectCPJobInfoActivity(CPJobInfoActivity target);
}
