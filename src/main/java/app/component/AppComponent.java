package app.component;

public final class AppComponent extends AbstractFragmentComponent {
  public final AppComponentImpl graph;

  public final c7.b_2<U6.a_2> dataProvider;

  public AppComponent(AppComponentImpl graph) {
    this.graph = graph;

    // a() reads only through dataProvider and never calls the factory directly.
    this.dataProvider = c7.a_2.a(new DataProviderFactory<U6.a_2>());
  }

  @Override
  public final U6.a_2 a() {
    return dataProvider.get();
  }

  @Override
  public final SubcomponentBuilder b() {
    return new SubcomponentBuilder(graph, self);
  }

  /**
   * A field initializer, so it is set before the constructor body runs, even though it is declared
   * below it.
   */
  public final AppComponent self = this;

  public static final class DataProviderFactory<T> implements c7.b_2<T> {
    @Override
    public final T get() {
      // Unchecked cast: a T that Y6.d_2 does not fit fails at the caller, not here.
      return (T) new Y6.d_2();
    }
  }
}
