/*
 * App-level holder of the activity-retained lifecycle, and the place where activity component
 * builders are handed out.
 */
package app.component;

public final class AppComponent extends AbstractFragmentComponent {
  public final AppComponentImpl graph;

  public final dagger.internal.Provider<dagger.hilt.android.ActivityRetainedLifecycle> dataProvider;

  public AppComponent(AppComponentImpl graph) {
    this.graph = graph;

    // DoubleCheck memoizes the factory, so every getActivityRetainedLifecycle call on one
    // AppComponent returns the first instance created.
    this.dataProvider = dagger.internal.DoubleCheck.provider(new DataProviderFactory<dagger.hilt.android.ActivityRetainedLifecycle>());
  }

  @Override
  public final dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return dataProvider.get();
  }

  @Override
  public final SubcomponentBuilder activityComponentBuilder() {
    return new SubcomponentBuilder(graph, self);
  }

  /**
   * Refers to this same object and is assigned before the constructor body runs.
   */
  public final AppComponent self = this;

  public static final class DataProviderFactory<T> implements dagger.internal.Provider<T> {
    @Override
    public final T get() {
      // The cast is unchecked because of erasure, so it compiles for any T.
      return (T) new dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl();
    }
  }
}
