/*
 * Plain holder of three final references: the app-level graph, its AppComponent and the activity
 * component implementation. It has no behavior.
 */
package app.component;

public final class ActivityComponent {

  public final AppComponentImpl graph;

  public final AppComponent appComponent;

  public final ActivityComponentImpl activityComponentImpl;

  public ActivityComponent(AppComponentImpl graph, AppComponent appComponent,
      ActivityComponentImpl activityComponentImpl) {
    this.graph = graph;
    this.appComponent = appComponent;
    this.activityComponentImpl = activityComponentImpl;
  }

}
