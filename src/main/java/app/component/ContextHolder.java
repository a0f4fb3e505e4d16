/*
 * Holds a single final reference to the app-level graph and has no behavior.
 */
package app.component;

public final class ContextHolder {

  public final AppComponentImpl graph;

  public ContextHolder(AppComponentImpl graph) {
    this.graph = graph;
  }

}
