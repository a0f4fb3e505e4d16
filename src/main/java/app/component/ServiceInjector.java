package app.component;

import com.norteto.v2.fcm.FCMService;
import com.zalrivia.everytime.app.EverytimeAppInfo;
import com.zalrivia.everytime.data.repository.TimetableRepository;
import com.zalrivia.everytime.data.repository.TodoRepository;
import com.zalrivia.everytime.service.SubjectDetailsUpdateService;
import com.zalrivia.everytime.service.TimetableUpdateService;
import com.zalrivia.everytime.service.TodoUpdateService;
import com.zalrivia.everytime.service.UserUpdateService;
import com.zalrivia.everytime.ui.appwidget.TimetableOnedayWidgetService;
import com.zalrivia.everytime.ui.appwidget.TodoWidgetService;

public final class ServiceInjector extends AbstractServiceComponent {
  public final AppComponentImpl graph;

  public ServiceInjector(AppComponentImpl graph) {
    this.graph = graph;
  }

  @Override
  public final void injectOnedayService(TimetableOnedayWidgetService arg) {
    injectTimetableOnedayWidgetService2(arg);
  }

  @Override
  public final void inject(FCMService arg) {
    injectFCMService2(arg);
  }

  @Override
  public final void inject(TimetableUpdateService arg) {
    injectTimetableUpdateService2(arg);
  }

  @Override
  public final void inject(TodoUpdateService arg) {
    injectTodoUpdateService2(arg);
  }

  @Override
  public final void inject(SubjectDetailsUpdateService arg) {
    injectSubjectDetailsUpdateService2(arg);
  }

  @Override
  public final void inject(UserUpdateService arg) {
    injectUserUpdateService2(arg);
  }

  @Override
  public final void injectTodoService(TodoWidgetService arg) {
    injectTodoWidgetService2(arg);
  }

  /**
   * The push service gets only the notification helper, from graph.chatNotificationProvider.
   */
  private void injectFCMService2(FCMService service) {
    service.notificationHelper = graph.chatNotificationProvider.get();
  }

  /**
   * Each injection creates its own TimetableRepository, so the timetable and subject details
   * services never share one, even though both are built the same way.
   */
  private void injectTimetableUpdateService2(TimetableUpdateService service) {
    service.timetableRepository = new TimetableRepository(graph.timetableApiProvider.get(),
        graph.appInfoProvider.get(), graph.timetableStore());
    service.eventBus = graph.busProvider.get();
    // Fetched but not assigned to the service.
    EverytimeAppInfo info = graph.appInfoProvider.get();
    service.authRepository = graph.authRepositoryProvider.get();
  }

  private void injectTodoUpdateService2(TodoUpdateService service) {
    service.todoRepository = new TodoRepository(graph.todoApiProvider.get(),
        graph.appInfoProvider.get(), graph.todoStore());
    service.bus = graph.busProvider.get();
    service.authRepository = graph.authRepositoryProvider.get();
  }

  private void injectSubjectDetailsUpdateService2(SubjectDetailsUpdateService service) {
    service.timetableRepository = new TimetableRepository(graph.timetableApiProvider.get(),
        graph.appInfoProvider.get(), graph.timetableStore());
    service.authRepository = graph.authRepositoryProvider.get();
    service.bus = graph.busProvider.get();
    // appInfoProvider.get() is called twice in this helper, once for the repository and once for
    // this field. Whether both calls return one object is up to the provider.
    service.appInfo = graph.appInfoProvider.get();
  }

  private void injectUserUpdateService2(UserUpdateService service) {
    service.userRepository = graph.userRepositoryProvider.get();
  }

  /**
   * Both widget services receive only app info.
   */
  private void injectTimetableOnedayWidgetService2(TimetableOnedayWidgetService service) {
    service.appInfo = graph.appInfoProvider.get();
  }

  private void injectTodoWidgetService2(TodoWidgetService service) {
    service.appInfo = graph.appInfoProvider.get();
  }
}
