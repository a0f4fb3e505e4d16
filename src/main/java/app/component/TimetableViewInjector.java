/*
 * Injects the timetable view widget with app info from the graph. Its only state is the graph
 * reference.
 */
package app.component;

import com.zalrivia.everytime.ui.widget.TimetableView;

public final class TimetableViewInjector extends AbstractWidgetComponent {
  public final AppComponentImpl graph;

  public TimetableViewInjector(AppComponentImpl graph) {
    this.graph = graph;
  }

  @Override
  public final void injectTimetableView(TimetableView arg) {
    injectTimetableView2(arg);
  }

  private void injectTimetableView2(TimetableView timetableView) {
    timetableView.appInfo = graph.appInfoProvider.get();
  }
}
