package com.norteto.campuspick.ui.info;

// Member injector the component implements for CPClubInfoActivity.
public interface InfoScreenInjector {
  void injectCPClubInfoActivity(CPClubInfoActivity target);
}
