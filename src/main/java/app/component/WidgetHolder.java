/*
 * Stores a final reference to the app-level graph and has no behavior.
 */
package app.component;

public final class WidgetHolder {

  public final AppComponentImpl graph;

  public WidgetHolder(AppComponentImpl graph, AppComponent appComponent,
      ActivityComponentImpl activityComponentImpl) {
    this.graph = graph;
  }

}
