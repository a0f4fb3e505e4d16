/*
 * Fills dependency fields on screen-level objects, mostly fragments plus a few bottom sheets and
 * nested fragment classes, by assigning their public fields directly. Most public overrides of
 * AbstractScreenComponent hand the object to a private helper that does the assigning. Helpers
 * read app-wide values such as the bus, analytics utilities, app info and user repository from
 * graph. They read ad managers and repository factory methods from component. Some repositories
 * are built here with new on each call, so two injected screens get distinct repository objects
 * even if the API provider behind them is shared. The class caches nothing: its only state is the
 * two references set in the constructor.
 */
package app.component;

import app.res.AppInfo;
import com.norteto.campuspick.data.repository.HomeRepository;
import com.norteto.campuspick.ui.CPHomeFragment;
import com.norteto.campuspick.ui.article.CPPhotoViewPageFragment;
import com.norteto.campuspick.ui.community.CPCommunityMenuBoardFragment;
import com.norteto.campuspick.ui.community.CPCommunityMenuWebFragment;
import com.zalrivia.everytime.app.EverytimeAppInfo;
import com.zalrivia.everytime.data.repository.CommunityRepository;
import com.zalrivia.everytime.data.repository.FriendRepository;
import com.zalrivia.everytime.data.repository.NotificationRepository;
import com.zalrivia.everytime.ui.article.articlelist.best.BestArticleListFragment;
import com.zalrivia.everytime.ui.article.articlelist.board.BoardArticleListFragment;
import com.zalrivia.everytime.ui.article.articlelist.hot.HotArticleListFragment;
import com.zalrivia.everytime.ui.article.articlelist.my.MyArticleListFragment;
import com.zalrivia.everytime.ui.board.BoardListFragment;
import com.zalrivia.everytime.ui.board.BoardTabFragment;
import com.zalrivia.everytime.ui.board.boardchannel.BoardChannelFragment;
import com.zalrivia.everytime.ui.chat.ChatTabFragment;
import com.zalrivia.everytime.ui.chat.chatRoomCreate.EditNicknameProfileFragment;
import com.zalrivia.everytime.ui.chat.chatRoomCreate.EditRealNameProfileFragment;
import com.zalrivia.everytime.ui.chat.chatRoomCreate.EditRoomJoinConditionFragment;
import com.zalrivia.everytime.ui.chat.chatRoomCreate.EditRoomProfileFragment;
import com.zalrivia.everytime.ui.chat.chatRoomList.ChatRoomListFragment;
import com.zalrivia.everytime.ui.chat.chatroom.ChatRoomProfileBottomSheetFragment;
import com.zalrivia.everytime.ui.chat.letterboxlist.LetterBoxListFragment;
import com.zalrivia.everytime.ui.chat.lettersetting.UnknownLetterSettingFragment;
import com.zalrivia.everytime.ui.etc.AdSettingActivity;
import com.zalrivia.everytime.ui.home.HomeFragment;
import com.zalrivia.everytime.ui.media.MediaImageViewFragment;
import com.zalrivia.everytime.ui.media.MediaVideoViewFragment;
import com.zalrivia.everytime.ui.myinfo.ProfileManageBottomSheet;
import com.zalrivia.everytime.ui.subject.SubjectAddManuallyActivity;
import com.zalrivia.everytime.ui.subject.SubjectListFragment;
import com.zalrivia.everytime.ui.timetable.BaseTimetableTableFragment;
import com.zalrivia.everytime.ui.timetable.FriendTimetableFragment;
import com.zalrivia.everytime.ui.timetable.TimetableFragment;
import com.zalrivia.everytime.ui.timetable.TimetableTableFragment;
import com.zalrivia.everytime.ui.timetable.TimetableThemeSettingFragment;

/**
 * The superclass's abstract signatures fix the varied method names here (inject, injectFragment,
 * injectHomeFragment and others). A caller reaches a helper through the overload that matches the
 * object's static type.
 */
public final class FragmentInjector extends AbstractScreenComponent {
  /**
   * App-level source for the bus, analytics utilities, app info, most user repositories and the
   * campus-pick providers.
   */
  public final AppComponentImpl graph;

  /**
   * Activity-level source for the ad manager providers and the create* repository factories.
   * Through its appComponent field it also supplies the friend, community and notification APIs.
   */
  public final ActivityComponentImpl component;

  /**
   * graph and component are stored separately. Some methods below read component.appComponent instead of
   * graph, and nothing here ties the two together.
   */
  public FragmentInjector(AppComponentImpl graph, AppComponent appComponent,
      ActivityComponentImpl component) {
    this.graph = graph;

    this.component = component;
  }

  @Override
  public final void injectFragment(ChatRoomProfileBottomSheetFragment arg) {
    injectChatRoomProfileBottomSheetFragment2(arg);
  }

  @Override
  public final void inject(EditNicknameProfileFragment arg) {
    injectEditNicknameProfileFragment2(arg);
  }

  @Override
  public final void inject(EditRealNameProfileFragment arg) {
    injectEditRealNameProfileFragment2(arg);
  }

  @Override
  public final void injectProfileManageBottomSheet(ProfileManageBottomSheet arg) {
    injectProfileManageBottomSheet2(arg);
  }

  /**
   * Assigns fields inline rather than through a helper. Its three repositories come by three
   * routes: xmlArticleRepository from an instance factory on component, articleRepository from a
   * static ActivityComponentImpl factory given component, and communityRepository built here from
   * graph's legacy community service.
   */
  @Override
  public final void inject(com.norteto.v2.ui.article.ArticleDetailFragment fragment) {
    fragment.bus = graph.busProvider.get();
    fragment.firebaseAnalyticsUtils = graph.analyticsUtilsProvider.get();
    fragment.xmlArticleRepository = component.createXmlArticleRepository();
    // A fresh CommunityRepository is made on each injection. BoardListFragment builds its own from
    // component.appComponent's community API, so the two screens draw on different providers.
    fragment.communityRepository = new CommunityRepository(graph.legacyCommunityServiceProvider.get());
    fragment.appInfo = graph.appInfoProvider.get();
    fragment.articleRepository = ActivityComponentImpl.createArticleRepository(component);
    fragment.adManagerFactory = component.everytimeAdManagerProvider.get();
  }

  /**
   * Builds a new MessageRepository around graph's message box service on each call, then adds the
   * activity-level ad manager.
   */
  @Override
  public final void inject(com.norteto.v2.ui.message.MessageBoxListFragment fragment) {
    fragment.bus = graph.busProvider.get();
    fragment.firebaseAnalyticsUtils = graph.analyticsUtilsProvider.get();
    fragment.messageRepository = new com.norteto.v2.data.repository.MessageRepository(graph.messageBoxServiceProvider.get());
    // adManagerFactory takes component.everytimeAdManagerProvider's value, as
    // ArticleDetailFragment and LetterBoxListFragment do.
    fragment.adManagerFactory = component.everytimeAdManagerProvider.get();
  }

  /**
   * Only the bus and analytics utilities; this screen receives no repository from this class.
   */
  @Override
  public final void inject(com.norteto.v2.ui.notification.NotificationListFragment fragment) {
    fragment.bus = graph.busProvider.get();
    fragment.firebaseAnalyticsUtils = graph.analyticsUtilsProvider.get();
  }

  @Override
  public final void inject(UnknownLetterSettingFragment arg) {
    injectUnknownLetterSettingFragment2(arg);
  }

  @Override
  public final void inject(LetterBoxListFragment arg) {
    injectLetterBoxListFragment2(arg);
  }

  @Override
  public final void inject(EditRoomProfileFragment arg) {
    injectEditRoomProfileFragment2(arg);
  }

  @Override
  public final void inject(EditRoomJoinConditionFragment arg) {
    injectEditRoomJoinConditionFragment2(arg);
  }

  @Override
  public final void injectFragment(ChatTabFragment arg) {
    injectChatTabFragment2(arg);
  }

  @Override
  public final void injectFragment(ChatRoomListFragment arg) {
    injectChatRoomListFragment2(arg);
  }

  @Override
  public final void injectMediaImageViewFragment(MediaImageViewFragment arg) {
    injectMediaImageViewFragment2(arg);
  }

  @Override
  public final void injectMediaVideoViewFragment(MediaVideoViewFragment arg) {
    injectMediaVideoViewFragment2(arg);
  }

  @Override
  public final void injectHomeFragment(HomeFragment arg) {
    injectHomeFragment2(arg);
  }

  @Override
  public final void inject(TimetableThemeSettingFragment arg) {
    injectTimetableThemeSettingFragment2(arg);
  }

  @Override
  public final void inject(SubjectListFragment arg) {
    injectSubjectListFragment2(arg);
  }

  @Override
  public final void inject(SubjectAddManuallyActivity.SubjectEditFragment arg) {
    injectSubjectEditFragment2(arg);
  }

  @Override
  public final void inject(TimetableFragment arg) {
    injectTimetableFragment2(arg);
  }

  @Override
  public final void injectFriendTimetableFragment(FriendTimetableFragment arg) {
    injectFriendTimetableFragment2(arg);
  }

  @Override
  public final void inject(TimetableTableFragment arg) {
    injectTimetableTableFragment2(arg);
  }

  /**
   * Separate from inject(TimetableTableFragment). The overload chosen follows the argument's
   * static type at the call site, and only the TimetableTableFragment overload also sets
   * timetableRepository.
   */
  @Override
  public final void inject(BaseTimetableTableFragment arg) {
    injectBaseTimetableTableFragment2(arg);
  }

  @Override
  public final void injectBoardTabFragment(BoardTabFragment arg) {
    injectBoardTabFragment2(arg);
  }

  @Override
  public final void injectBoardListFragment(BoardListFragment arg) {
    injectBoardListFragment2(arg);
  }

  @Override
  public final void injectFragment(BoardChannelFragment arg) {
    injectBoardChannelFragment2(arg);
  }

  @Override
  public final void injectFragment(BoardArticleListFragment arg) {
    injectBoardArticleListFragment2(arg);
  }

  @Override
  public final void injectFragment(HotArticleListFragment arg) {
    injectHotArticleListFragment2(arg);
  }

  @Override
  public final void injectFragment(BestArticleListFragment arg) {
    injectBestArticleListFragment2(arg);
  }

  @Override
  public final void inject(MyArticleListFragment arg) {
    injectMyArticleListFragment2(arg);
  }

  /**
   * The four CP screens below take firebaseAnalyticsUtils from graph.campusPickUtilsProvider, not
   * analyticsUtilsProvider, so they receive the campus-pick utilities object.
   */
  @Override
  public final void inject(CPCommunityMenuBoardFragment arg) {
    injectCPCommunityMenuBoardFragment2(arg);
  }

  /**
   * injectHomeFragment is overloaded. This CPHomeFragment version and the HomeFragment version run
   * different helpers that fill different field sets.
   */
  @Override
  public final void injectHomeFragment(CPHomeFragment arg) {
    injectCPHomeFragment2(arg);
  }

  @Override
  public final void inject(CPCommunityMenuWebFragment arg) {
    injectCPCommunityMenuWebFragment2(arg);
  }

  @Override
  public final void inject(CPPhotoViewPageFragment arg) {
    injectCPPhotoViewPageFragment2(arg);
  }

  /**
   * Takes no argument and calls an empty helper, so calling it changes nothing.
   */
  @Override
  public final void injectDialog() {
    injectNoOp();
  }

  /**
   * View-model factories are not built here. The request is passed on to component, so fragments
   * receive whatever the activity component returns.
   */
  @Override
  public final dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    return viewModelFactories2();
  }

  @Override
  public final void inject(AdSettingActivity.AdSettingFragment arg) {
    injectAdSettingFragment2(arg);
  }

  /**
   * Like injectDialog, this takes no argument and has an empty helper behind it.
   */
  @Override
  public final void inject() {
    injectEmpty();
  }

  /**
   * Sets only the join letter box manager factory, from component. This sheet receives no bus or
   * analytics utilities here.
   */
  private void injectChatRoomProfileBottomSheetFragment2(
      ChatRoomProfileBottomSheetFragment fragment) {
    fragment.joinLetterBoxManagerFactory = component.joinLetterBoxManagerFactoryProvider.get();
  }

  /**
   * The four chat room creation edit screens (nickname, real name, room profile, join condition)
   * each receive only the bus and analytics utilities.
   */
  private void injectEditNicknameProfileFragment2(EditNicknameProfileFragment fragment) {
    fragment.bus = graph.busProvider.get();
    fragment.firebaseAnalyticsUtils = graph.analyticsUtilsProvider.get();
  }

  private void injectEditRealNameProfileFragment2(EditRealNameProfileFragment fragment) {
    fragment.bus = graph.busProvider.get();
    fragment.firebaseAnalyticsUtils = graph.analyticsUtilsProvider.get();
  }

  /**
   * The profile sheet, the unknown-letter settings and the ad settings screen each take only the
   * user repository from graph.
   */
  private void injectProfileManageBottomSheet2(ProfileManageBottomSheet fragment) {
    fragment.userRepository = graph.userRepositoryProvider.get();
  }

  private void injectUnknownLetterSettingFragment2(UnknownLetterSettingFragment fragment) {
    fragment.userRepository = graph.userRepositoryProvider.get();
  }

  /**
   * The ad manager value goes into a field named adManagerFactory here but adManager in
   * ChatRoomListFragment, though both come from component.everytimeAdManagerProvider.
   */
  private void injectLetterBoxListFragment2(LetterBoxListFragment fragment) {
    fragment.bus = graph.busProvider.get();
    fragment.firebaseAnalyticsUtils = graph.analyticsUtilsProvider.get();
    fragment.adManagerFactory = component.everytimeAdManagerProvider.get();
  }

  private void injectEditRoomProfileFragment2(EditRoomProfileFragment fragment) {
    fragment.bus = graph.busProvider.get();
    fragment.firebaseAnalyticsUtils = graph.analyticsUtilsProvider.get();
  }

  private void injectEditRoomJoinConditionFragment2(EditRoomJoinConditionFragment fragment) {
    fragment.bus = graph.busProvider.get();
    fragment.firebaseAnalyticsUtils = graph.analyticsUtilsProvider.get();
  }

  private void injectChatTabFragment2(ChatTabFragment fragment) {
    fragment.bus = graph.busProvider.get();
    fragment.firebaseAnalyticsUtils = graph.analyticsUtilsProvider.get();
    // Fetched but not assigned to the fragment.
    EverytimeAppInfo info = graph.appInfoProvider.get();
  }

  private void injectChatRoomListFragment2(ChatRoomListFragment fragment) {
    fragment.bus = graph.busProvider.get();
    fragment.firebaseAnalyticsUtils = graph.analyticsUtilsProvider.get();
    fragment.adManager = component.everytimeAdManagerProvider.get();
  }

  private void injectMediaImageViewFragment2(MediaImageViewFragment fragment) {
    fragment.bus = graph.busProvider.get();
    fragment.firebaseAnalyticsUtils = graph.analyticsUtilsProvider.get();
  }

  private void injectMediaVideoViewFragment2(MediaVideoViewFragment fragment) {
    fragment.bus = graph.busProvider.get();
    fragment.firebaseAnalyticsUtils = graph.analyticsUtilsProvider.get();
    // Fetched but not assigned to the fragment.
    EverytimeAppInfo info = graph.appInfoProvider.get();
  }

  /**
   * Draws on four routes: graph, component's instance factories, a static ActivityComponentImpl
   * factory given component, and component.appComponent.
   */
  private void injectHomeFragment2(HomeFragment fragment) {
    fragment.bus = graph.busProvider.get();
    fragment.firebaseAnalyticsUtils = graph.analyticsUtilsProvider.get();
    // adRepository uses the static factory with component passed in. BoardChannelFragment and
    // CPHomeFragment make the same call.
    fragment.adRepository = ActivityComponentImpl.createAdRepository(component);
    fragment.appInfo = graph.appInfoProvider.get();
    fragment.todoRepository = component.createTodoRepository();
    fragment.homeRepository = component.createHomeRepository();
    // Both notification services are read from component.appComponent, not graph, and are fed into
    // a NotificationRepository built new on each call.
    AppComponentImpl componentGraph = component.appComponent;
    fragment.notificationRepository = new NotificationRepository(
        componentGraph.notificationServiceProvider.get(), componentGraph.xmlNotificationServiceProvider.get());
  }

  private void injectTimetableThemeSettingFragment2(TimetableThemeSettingFragment fragment) {
    fragment.bus = graph.busProvider.get();
    fragment.firebaseAnalyticsUtils = graph.analyticsUtilsProvider.get();
    fragment.appInfo = graph.appInfoProvider.get();
  }

  /**
   * The timetable repository comes from component.createTimetableRepository(), the same factory
   * the subject edit, timetable, friend timetable and table screens use below.
   */
  private void injectSubjectListFragment2(SubjectListFragment fragment) {
    fragment.bus = graph.busProvider.get();
    fragment.firebaseAnalyticsUtils = graph.analyticsUtilsProvider.get();
    fragment.timetableRepository = component.createTimetableRepository();
    fragment.appInfo = graph.appInfoProvider.get();
  }

  private void injectSubjectEditFragment2(SubjectAddManuallyActivity.SubjectEditFragment fragment) {
    // Gets the timetable repository but, unlike SubjectListFragment, no app info.
    fragment.bus = graph.busProvider.get();
    fragment.firebaseAnalyticsUtils = graph.analyticsUtilsProvider.get();
    fragment.timetableRepository = component.createTimetableRepository();
  }

  /**
   * Unlike FriendTimetableFragment, also receives the user repository and a friend repository.
   */
  private void injectTimetableFragment2(TimetableFragment fragment) {
    fragment.bus = graph.busProvider.get();
    fragment.firebaseAnalyticsUtils = graph.analyticsUtilsProvider.get();
    fragment.appInfo = graph.appInfoProvider.get();
    // userRepository comes from graph, while friendRepository below is built from
    // component.appComponent, so the two come from different holders.
    fragment.userRepository = graph.userRepositoryProvider.get();
    // A new FriendRepository on every injection, built from component.appComponent's friend API.
    fragment.friendRepository = new FriendRepository(component.appComponent.friendApiProvider.get());
    fragment.timetableRepository = component.createTimetableRepository();
  }

  private void injectFriendTimetableFragment2(FriendTimetableFragment fragment) {
    fragment.bus = graph.busProvider.get();
    fragment.firebaseAnalyticsUtils = graph.analyticsUtilsProvider.get();
    fragment.appInfo = graph.appInfoProvider.get();
    fragment.timetableRepository = component.createTimetableRepository();
  }

  private void injectTimetableTableFragment2(TimetableTableFragment fragment) {
    fragment.bus = graph.busProvider.get();
    fragment.firebaseAnalyticsUtils = graph.analyticsUtilsProvider.get();
    fragment.appInfo = graph.appInfoProvider.get();
    fragment.timetableRepository = component.createTimetableRepository();
  }

  /**
   * Base table screen: bus, analytics and app info only.
   */
  private void injectBaseTimetableTableFragment2(BaseTimetableTableFragment fragment) {
    fragment.bus = graph.busProvider.get();
    fragment.firebaseAnalyticsUtils = graph.analyticsUtilsProvider.get();
    fragment.appInfo = graph.appInfoProvider.get();
  }

  private void injectBoardTabFragment2(BoardTabFragment fragment) {
    fragment.bus = graph.busProvider.get();
    fragment.firebaseAnalyticsUtils = graph.analyticsUtilsProvider.get();
  }

  private void injectBoardListFragment2(BoardListFragment fragment) {
    fragment.bus = graph.busProvider.get();
    fragment.firebaseAnalyticsUtils = graph.analyticsUtilsProvider.get();
    fragment.appInfo = graph.appInfoProvider.get();
    fragment.userRepository = graph.userRepositoryProvider.get();
    // A new CommunityRepository each time, built from component.appComponent. The CP fragments instead
    // call component.createCommunityRepository().
    fragment.communityRepository = new CommunityRepository(component.appComponent.communityApiProvider.get());
    // The moim repository and the ad manager both come from component, while the user repository
    // and app info come from graph.
    fragment.moimRepository = component.createMoimRepository();
    fragment.adManager = component.everytimeAdManagerProvider.get();
  }

  /**
   * Gets the same set of fields as HomeFragment except notificationRepository, through the same
   * routes.
   */
  private void injectBoardChannelFragment2(BoardChannelFragment fragment) {
    fragment.bus = graph.busProvider.get();
    fragment.firebaseAnalyticsUtils = graph.analyticsUtilsProvider.get();
    fragment.homeRepository = component.createHomeRepository();
    fragment.adRepository = ActivityComponentImpl.createAdRepository(component);
    fragment.appInfo = graph.appInfoProvider.get();
    fragment.todoRepository = component.createTodoRepository();
  }

  /**
   * The board, hot, best and my article list screens are injected the same way: bus, analytics,
   * and the activity-level ad manager into adManager.
   */
  private void injectBoardArticleListFragment2(BoardArticleListFragment fragment) {
    fragment.bus = graph.busProvider.get();
    fragment.firebaseAnalyticsUtils = graph.analyticsUtilsProvider.get();
    fragment.adManager = component.everytimeAdManagerProvider.get();
  }

  private void injectHotArticleListFragment2(HotArticleListFragment fragment) {
    fragment.bus = graph.busProvider.get();
    fragment.firebaseAnalyticsUtils = graph.analyticsUtilsProvider.get();
    fragment.adManager = component.everytimeAdManagerProvider.get();
  }

  private void injectBestArticleListFragment2(BestArticleListFragment fragment) {
    fragment.bus = graph.busProvider.get();
    fragment.firebaseAnalyticsUtils = graph.analyticsUtilsProvider.get();
    fragment.adManager = component.everytimeAdManagerProvider.get();
  }

  private void injectMyArticleListFragment2(MyArticleListFragment fragment) {
    fragment.bus = graph.busProvider.get();
    fragment.firebaseAnalyticsUtils = graph.analyticsUtilsProvider.get();
    fragment.adManager = component.everytimeAdManagerProvider.get();
  }

  /**
   * Ads come from component.campusPickAdManagerProvider rather than the everytime ad manager the
   * other list screens use.
   */
  private void injectCPCommunityMenuBoardFragment2(CPCommunityMenuBoardFragment fragment) {
    fragment.bus = graph.busProvider.get();
    fragment.firebaseAnalyticsUtils = graph.campusPickUtilsProvider.get();
    fragment.communityRepository = component.createCommunityRepository();
    // Fetched but not assigned to the fragment.
    AppInfo campusPickAppInfo = graph.campusPickAppInfoProvider.get();
    fragment.campusPickAdManager = component.campusPickAdManagerProvider.get();
  }

  /**
   * homeRepository is built here with new from graph.homeApiProvider, whereas HomeFragment and
   * BoardChannelFragment take component.createHomeRepository(). navigator is filled from
   * graph.appBootstrapProvider.
   */
  private void injectCPHomeFragment2(CPHomeFragment fragment) {
    fragment.bus = graph.busProvider.get();
    fragment.firebaseAnalyticsUtils = graph.campusPickUtilsProvider.get();
    fragment.homeRepository = new HomeRepository(graph.homeApiProvider.get());
    fragment.communityRepository = component.createCommunityRepository();
    fragment.adRepository = ActivityComponentImpl.createAdRepository(component);
    fragment.navigator = graph.appBootstrapProvider.get();
  }

  /**
   * The only screen in this class whose userRepository comes from component.createUserRepository()
   * instead of graph.userRepositoryProvider.
   */
  private void injectCPCommunityMenuWebFragment2(CPCommunityMenuWebFragment fragment) {
    fragment.bus = graph.busProvider.get();
    fragment.firebaseAnalyticsUtils = graph.campusPickUtilsProvider.get();
    // appInfo here is the campus-pick AppInfo from graph, not the EverytimeAppInfo provider the
    // other screens use.
    fragment.appInfo = graph.campusPickAppInfoProvider.get();
    fragment.communityRepository = component.createCommunityRepository();
    fragment.userRepository = component.createUserRepository();
  }

  private void injectCPPhotoViewPageFragment2(CPPhotoViewPageFragment fragment) {
    // Photo viewer: bus and campus-pick analytics only.
    fragment.bus = graph.busProvider.get();
    fragment.firebaseAnalyticsUtils = graph.campusPickUtilsProvider.get();
  }

  /**
   * Has no body, so injectDialog performs no injection.
   */
  private void injectNoOp() {
  }

  private dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory viewModelFactories2() {
    return component.getHiltInternalFactoryFactory();
  }

  private void injectAdSettingFragment2(AdSettingActivity.AdSettingFragment fragment) {
    fragment.userRepository = graph.userRepositoryProvider.get();
  }

  private void injectEmpty() {
  }
}
