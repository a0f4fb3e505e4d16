package app.component;

import com.norteto.v2.app.GlobalApp;

// Injects the members of the application instance.
public interface GlobalAppInjector {
  /**
   * Called with the application instance whose members receive injected dependencies.
   */
  void inject(GlobalApp globalApp);
}
