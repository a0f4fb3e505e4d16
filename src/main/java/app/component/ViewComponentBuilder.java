/*
 * Takes the app graph, both enclosing components and the view through Hilt's builder contract, but
 * build hands only the app graph to the injector, so the activity component and the view stored
 * here do not reach it.
 */
package app.component;

import android.view.View;

/**
 * Builds the view component; views read only app-graph bindings.
 */
public final class ViewComponentBuilder
    implements dagger.hilt.android.internal.builders.ViewComponentBuilder {
  public final AppComponentImpl graph;

  public final AppComponent appComponent;

  public final ActivityComponentImpl activityComponent;

  public View view;

  public ViewComponentBuilder(AppComponentImpl graph, AppComponent appComponent,
      ActivityComponentImpl activityComponent) {
    this.graph = graph;
    this.appComponent = appComponent;
    this.activityComponent = activityComponent;
  }

  @Override
  public ViewComponentBuilder view(View view) {
    this.view = view;
    return this;
  }

  @Override
  public TimetableViewInjector build() {
    return new TimetableViewInjector(graph);
  }
}
