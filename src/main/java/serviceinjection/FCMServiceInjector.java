package serviceinjection;

import com.norteto.v2.fcm.FCMService;
// Member injector the component implements for FCMService.
public interface FCMServiceInjector {
  void inject(FCMService target);
}
