/*
 * Like ContextHolder, stores only a final reference to the app-level graph.
 */
package app.component;

public final class SingletonHolder {

  public final AppComponentImpl graph;

  public SingletonHolder(AppComponentImpl graph) {
    this.graph = graph;
  }

}
