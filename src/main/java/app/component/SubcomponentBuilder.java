/*
 * Mutable builder that collects an Activity and creates an ActivityComponentImpl from it, the
 * graph and the AppComponent.
 */
package app.component;

public final class SubcomponentBuilder
    implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {

  public final AppComponentImpl graph;

  public final AppComponent appComponent;

  public SubcomponentBuilder(AppComponentImpl graph, AppComponent appComponent) {
    this.graph = graph;
    this.appComponent = appComponent;
  }

  public android.app.Activity activity;

  @Override
  public SubcomponentBuilder activity(android.app.Activity activity) {
    this.activity = activity;
    return this;
  }

  @Override
  public ActivityComponentImpl build() {
    // Uses the last activity set, or null if activity() was never called. Each call creates a new
    // component.
    return new ActivityComponentImpl(graph, appComponent, activity);
  }

}
