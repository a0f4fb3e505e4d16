/*
 * Collects the fragment through Hilt's builder contract and builds the injector from the three
 * enclosing graphs. The fragment is stored but not passed to build, so the injector gets the same
 * arguments whichever fragment was set.
 */
package app.component;

import androidx.fragment.app.Fragment;

/**
 * Builds a FragmentInjector bound to one activity component.
 */
public final class FragmentComponentBuilder
    implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
  public final AppComponentImpl graph;

  public final AppComponent appComponent;

  public final ActivityComponentImpl activityComponent;

  public Fragment fragment;

  public FragmentComponentBuilder(AppComponentImpl graph, AppComponent appComponent,
      ActivityComponentImpl activityComponent) {
    this.graph = graph;
    this.appComponent = appComponent;
    this.activityComponent = activityComponent;
  }

  @Override
  public FragmentComponentBuilder fragment(Fragment fragment) {
    this.fragment = fragment;
    return this;
  }

  @Override
  public FragmentInjector build() {
    return new FragmentInjector(graph, appComponent, activityComponent);
  }
}
