/*
 * On app start, checks that the default FirebaseApp can supply a ComponentBuilder. If the lookup
 * throws IllegalStateException, it logs a warning instead of letting the exception propagate.
 */
package perf;

import appstate.AppStateMonitor;
import com.google.firebase.FirebaseApp;
import shared.PerfLogger;

public final class PerfInitCallback implements AppStateMonitor.StartCallback {

  public static final PerfLogger LOGGER =
      PerfLogger.getInstance();

  @Override
  public void onAppStart() {
    try {
      // Reading this static field initializes ComponentBuilder if that has not happened yet.
      PerfLogger logger = ComponentBuilder.logger;
      // Fails with IllegalStateException while FirebaseApp is not initialized.
      ComponentBuilder componentBuilder = FirebaseApp.getInstance().get(ComponentBuilder.class);
    } catch (IllegalStateException ignored) {
      LOGGER.warn("FirebaseApp is not initialized. Firebase Performance will not be collecting any performance metrics until initialized. %s", new Object[]{ignored});
    }
  }


}
