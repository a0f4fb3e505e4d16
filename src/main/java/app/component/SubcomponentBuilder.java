package app.component;

public final class SubcomponentBuilder implements X6.a_2 {

  public final AppComponentImpl graph;

  public final AppComponent appComponent;

  /**
   * Keeps the app graph and the AppComponent that created this builder.
   */
  public SubcomponentBuilder(AppComponentImpl graph, AppComponent appComponent) {
    this.graph = graph;
    this.appComponent = appComponent;
  }

}
