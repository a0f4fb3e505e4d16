/*
 * Holds no state itself: the nested builder collects the Application, and build() wires it into
 * the component's modules.
 */
package com.norteto.v2.app;

import android.app.Application;

import app.component.AppComponentImpl;
import app.module.AppModule;
import datastore.corruption.UtilityModule;

/**
 * Entry to the hand-written singleton component: builder().application(app).build() returns the
 * AppComponentImpl bound to that application.
 */
public final class DaggerGlobalAppComponent {
  private DaggerGlobalAppComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private Application application;

    private Builder() {
    }

    public Builder application(Application application) {
      // A null application throws here rather than at build time.
      this.application = dagger.hilt.internal.Preconditions.checkNotNull(application);
      return this;
    }

    public AppComponentImpl build() {
      // Calling build() before application(...) fails with an IllegalStateException carrying this
      // message.
      dagger.hilt.internal.Preconditions.checkState(application != null, "application must be set");
      // Nothing is cached: each build() call makes a new component with fresh modules.
      return new AppComponentImpl(new UtilityModule(), new AppModule(application));
    }
  }
}
