/*
 * Application base whose Dagger component is built by the supplier handed to an
 * ApplicationComponentManager. onCreate injects the application into itself before the superclass
 * onCreate runs.
 */
package com.norteto.v2.app;

import app.component.GlobalAppInjector;

import androidx.multidex.MultiDexApplication;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

public abstract class Hilt_GlobalApp extends MultiDexApplication implements GeneratedComponentManager<Object> {
  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        // Called by the manager to build the component, passing this application to the builder.
        @Override
        public Object get() {
          return DaggerGlobalAppComponent.builder()
              .application(Hilt_GlobalApp.this)
              .build();
        }
      });

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so injected members are already set when the
    // superclass runs. The flag keeps injection to a single pass.
    if (!injected) {
      injected = true;
      ((GlobalAppInjector) generatedComponent()).inject((GlobalApp) this);
    }
    super.onCreate();
  }
}
