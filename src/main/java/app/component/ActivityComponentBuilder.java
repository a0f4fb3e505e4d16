package app.component;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Builds the activity-retained component (AppComponent) over the app graph. The holder is taken
 * because Hilt's builder contract passes it; the retained component does not read it.
 */
public final class ActivityComponentBuilder
    implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
  public final AppComponentImpl graph;

  public SavedStateHandleHolder savedStateHandleHolder;

  public ActivityComponentBuilder(AppComponentImpl graph) {
    this.graph = graph;
  }

  @Override
  public ActivityComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
    this.savedStateHandleHolder = holder;
    return this;
  }

  @Override
  public AppComponent build() {
    return new AppComponent(graph);
  }
}
