/*
 * Receives the SavedStateHandle and ViewModelLifecycle through Hilt's builder calls and then
 * builds. Only the app graph, the retained AppComponent and the handle reach the new component, so
 * the stored lifecycle is not passed on.
 */
package app.component;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;

/**
 * Builds one ViewModelComponentImpl per view model, with that view model's SavedStateHandle.
 */
public final class ViewModelComponentBuilder
    implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
  public final AppComponentImpl graph;

  public final AppComponent appComponent;

  public SavedStateHandle savedStateHandle;

  public ViewModelLifecycle viewModelLifecycle;

  public ViewModelComponentBuilder(AppComponentImpl graph, AppComponent appComponent) {
    this.graph = graph;
    this.appComponent = appComponent;
  }

  @Override
  public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
    this.savedStateHandle = handle;
    return this;
  }

  @Override
  public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
    this.viewModelLifecycle = lifecycle;
    return this;
  }

  @Override
  public ViewModelComponentImpl build() {
    // savedStateHandle is read at build time, so savedStateHandle must be called before build.
    // Otherwise the component is built with a null handle.
    return new ViewModelComponentImpl(graph, appComponent, savedStateHandle);
  }
}
