/*
 * Supplies dependencies to the app's activities. Each inject method writes values into public
 * fields of one activity type. The values come from the parent AppComponentImpl, from repositories
 * built fresh in this class, or from factory objects cached in this component's own provider
 * fields. The constructor sets up eleven such providers. Each wraps a SwitchingProvider whose
 * numeric id picks, in SwitchingProvider.get, which anonymous factory to build. Those factories
 * take runtime arguments such as board, article or chat room ids and join them with repositories
 * and services from the parent component. Fragment, view and view model components get their own
 * builders, which receive the parent component and activityModule.
 */
package app.component;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import app.res.AppInfo;
import com.norteto.campuspick.data.repository.CommunityRepository;
import com.norteto.campuspick.data.repository.UserRepository;
import com.norteto.campuspick.ui.CPAppInstallActivity;
import com.norteto.campuspick.ui.CPCommonWebViewActivity;
import com.norteto.campuspick.ui.article.CPAddAttachCaptionActivity;
import com.norteto.campuspick.ui.article.CPArticleDetailActivity;
import com.norteto.campuspick.ui.article.CPArticleSearchActivity;
import com.norteto.campuspick.ui.article.CPArticleWriteActivity;
import com.norteto.campuspick.ui.article.CPPhotoViewActivity;
import com.norteto.campuspick.ui.community.CPCommonCommunityActivity;
import com.norteto.campuspick.ui.community.CPCommunityActivity;
import com.norteto.campuspick.ui.community.CPCommunityListActivity;
import com.norteto.campuspick.ui.info.CPActivityInfoActivity;
import com.norteto.campuspick.ui.info.CPClubInfoActivity;
import com.norteto.campuspick.ui.info.CPContestInfoActivity;
import com.norteto.campuspick.ui.info.CPEventInfoActivity;
import com.norteto.campuspick.ui.info.CPJobInfoActivity;
import com.norteto.campuspick.ui.info.CPStudyInfoActivity;
import com.norteto.campuspick.utils.CampusPickAdManager;
import com.norteto.data.ad.AdRepository;
import com.norteto.data.chat.model.ChatRoom;
import com.norteto.data.chat.repository.ChatMessageRepository;
import com.norteto.data.chat.repository.ChatRoomCreateRepository;
import com.norteto.data.chat.repository.LetterBoxRepository;
import com.norteto.data.chat.repository.LetterMessageRepository;
import com.norteto.gateway.AuthActivity;
import com.norteto.gateway.GatewayActivity;
import com.norteto.gateway.SplashActivity;
import com.google.common.collect.ImmutableSet;
import com.zalrivia.everytime.data.model.BoardInfo;
import com.zalrivia.everytime.data.repository.ArticleRepository;
import com.zalrivia.everytime.data.repository.FriendRepository;
import com.zalrivia.everytime.data.repository.HomeRepository;
import com.zalrivia.everytime.data.repository.MoimRepository;
import com.zalrivia.everytime.data.repository.NotificationRepository;
import com.zalrivia.everytime.data.repository.TimetableRepository;
import com.zalrivia.everytime.data.repository.TodoRepository;
import com.zalrivia.everytime.data.repository.XmlArticleRepository;
import com.zalrivia.everytime.data.service.NotificationService;
import com.zalrivia.everytime.data.service.XmlNotificationService;
import com.zalrivia.everytime.fcm.FcmRegisterHelper;
import com.zalrivia.everytime.service.DailyBriefingNotificationScheduler;
import com.zalrivia.everytime.ui.CommonWebViewActivity;
import com.zalrivia.everytime.ui.MainActivity;
import com.zalrivia.everytime.ui.article.articlelist.best.BestArticleListActivity;
import com.zalrivia.everytime.ui.article.articlelist.board.BoardArticleListActivity;
import com.zalrivia.everytime.ui.article.articlelist.board.BoardArticleListViewModel;
import com.zalrivia.everytime.ui.article.articlelist.hot.HotArticleListActivity;
import com.zalrivia.everytime.ui.article.articlelist.hot.HotArticleListViewModel;
import com.zalrivia.everytime.ui.article.articlelist.hot.HotArticleType;
import com.zalrivia.everytime.ui.article.articlelist.my.MyArticleListActivity;
import com.zalrivia.everytime.ui.article.articlelist.my.MyArticleListViewModel;
import com.zalrivia.everytime.ui.article.articlelist.my.MyArticleType;
import com.zalrivia.everytime.ui.article.articlelist.search.SearchArticleListActivity;
import com.zalrivia.everytime.ui.article.articlewrite.ArticleWriteActivity;
import com.zalrivia.everytime.ui.article.detail.ArticleDetailActivity;
import com.zalrivia.everytime.ui.article.detail.ArticleDetailViewModel;
import com.zalrivia.everytime.ui.board.BoardSearchActivity;
import com.zalrivia.everytime.ui.board.BoardSettingActivity;
import com.zalrivia.everytime.ui.board.BoardTransferActivity;
import com.zalrivia.everytime.ui.chat.DeptSelectWebViewActivity;
import com.zalrivia.everytime.ui.chat.blockedletterbox.BlockedLetterBoxListActivity;
import com.zalrivia.everytime.ui.chat.chatRoomCreate.ChatRoomCreateActivity;
import com.zalrivia.everytime.ui.chat.chatRoomCreate.ChatRoomEditViewModel;
import com.zalrivia.everytime.ui.chat.chatRoomInfo.ChatRoomInfoActivity;
import com.zalrivia.everytime.ui.chat.chatroom.ChatRoomActivity;
import com.zalrivia.everytime.ui.chat.chatroom.LongTextMessageActivity;
import com.zalrivia.everytime.ui.chat.chatroom.blockeduserlist.BlockedUserListActivity;
import com.zalrivia.everytime.ui.chat.chatroom.blockeduserlist.BlockedUserListViewModel;
import com.zalrivia.everytime.ui.chat.chatroom.joinrequest.ManageJoinRequestActivity;
import com.zalrivia.everytime.ui.chat.chatroom.notice.NoticeDetailActivity;
import com.zalrivia.everytime.ui.chat.chatroom.setting.ChatRoomSettingActivity;
import com.zalrivia.everytime.ui.chat.chatroom.setting.ChatRoomSettingViewModel;
import com.zalrivia.everytime.ui.chat.chatroom.setting.EditChatRoomSettingActivity;
import com.zalrivia.everytime.ui.chat.letterbox.LetterBoxActivity;
import com.zalrivia.everytime.ui.chat.letterbox.UpdateBoxNameActivity;
import com.zalrivia.everytime.ui.chat.letterboxjoin.JoinLetterBoxManager;
import com.zalrivia.everytime.ui.chat.lettersetting.UnknownLetterSettingActivity;
import com.zalrivia.everytime.ui.chat.setting.ChatSettingActivity;
import com.zalrivia.everytime.ui.etc.AdSettingActivity;
import com.zalrivia.everytime.ui.etc.BarcodeScannerActivity;
import com.zalrivia.everytime.ui.etc.PasscodePreferencesActivity;
import com.zalrivia.everytime.ui.home.HomeEditSettingActivity;
import com.zalrivia.everytime.ui.loginresult.LoginResultActivity;
import com.zalrivia.everytime.ui.loginresult.LoginResultViewModel;
import com.zalrivia.everytime.ui.media.MediaViewActivity;
import com.zalrivia.everytime.ui.memo.MemoCreateActivity;
import com.zalrivia.everytime.ui.memo.MoimCreateActivity;
import com.zalrivia.everytime.ui.myinfo.MyInfoActivity;
import com.zalrivia.everytime.ui.notification.NotificationDetailActivity;
import com.zalrivia.everytime.ui.notification.NotificationListActivity;
import com.zalrivia.everytime.ui.notification.NotificationSettingsActivity;
import com.zalrivia.everytime.ui.subject.SubjectAddActivity;
import com.zalrivia.everytime.ui.subject.SubjectAddManuallyActivity;
import com.zalrivia.everytime.ui.subject.SubjectCategoryFilterActivity;
import com.zalrivia.everytime.ui.subject.SubjectCreditFilterActivity;
import com.zalrivia.everytime.ui.subject.SubjectGradeFilterActivity;
import com.zalrivia.everytime.ui.subject.SubjectKeywordFilterActivity;
import com.zalrivia.everytime.ui.subject.SubjectTimeFilterActivity;
import com.zalrivia.everytime.ui.subject.SubjectTypeFilterActivity;
import com.zalrivia.everytime.ui.timetable.FriendTimetableActivity;
import com.zalrivia.everytime.ui.timetable.TimetableCreateActivity;
import com.zalrivia.everytime.ui.timetable.TimetableListActivity;
import com.zalrivia.everytime.ui.timetable.TimetableThemeSettingActivity;
import com.zalrivia.everytime.ui.timetable.TimetableWizardActivity;
import com.zalrivia.everytime.ui.timetable.TimetableWizardSubjectListActivity;
import com.zalrivia.everytime.ui.todo.TodoCreateActivity;
import com.zalrivia.everytime.ui.todo.TodoListActivity;
import com.zalrivia.everytime.ui.widgetsetting.NextLectureWidgetSettingActivity;
import com.zalrivia.everytime.ui.widgetsetting.WeekWidgetSettingActivity;
import com.zalrivia.everytime.ui.widgetsetting.WidgetSettingActivity;
import com.zalrivia.everytime.util.EverytimeAdManager;
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils;

/**
 * One instance holds one Activity. Any value taken from this class's own provider fields is shared
 * by every injection done through the same instance. Values from the create methods, or from an
 * inline new, are made afresh for each injection, so two screens injected here never share such a
 * repository object.
 */
public final class ActivityComponentImpl extends AbstractUiComponent {
  /**
   * The same reference as this. It is passed as the third argument to FragmentComponentBuilder and
   * ViewComponentBuilder, so the components they build are handed this component.
   */
  public final ActivityComponentImpl self = this;

  /**
   * The parent component. Nearly all services, repositories and helpers used in this class come
   * from it, either through provider fields such as busProvider and appInfoProvider or through its
   * create methods. The constructor also gives this object to every SwitchingProvider, so
   * SwitchingProvider.appComponent and componentImpl.appComponent are the same instance.
   */
  public final AppComponentImpl appComponent;

  /**
   * Only stored so it can be passed on. getHiltInternalFactoryFactory, fragmentComponentBuilder
   * and viewComponentBuilder each pass it to the builder they create, and no other method here
   * reads it.
   */
  public final AppComponent activityModule;

  /**
   * The Activity given to the constructor. In this class it is read only while MainActivity is
   * injected, where it becomes the first argument of FcmRegisterHelper.
   */
  public final Activity activity;

  /**
   * Holds the ad manager factory built by case 0 of SwitchingProvider. CPCommonCommunityActivity,
   * CPArticleDetailActivity and CPCommunityListActivity all take it as adManagerFactory, so on one
   * component they get the same factory object. Each of its create calls still makes a new ad
   * manager.
   */
  public final dagger.internal.Provider<CampusPickAdManager.CampusPickAdManagerFactory> campusPickAdManagerProvider;

  /**
   * Backed by case 1. Its only consumer is BoardArticleListActivity, which stores it as
   * assistedFactory.
   */
  public final dagger.internal.Provider<BoardArticleListViewModel.Factory> boardArticleListViewModelFactoryProvider;

  /**
   * Backed by case 2. Its only consumer is HotArticleListActivity, which stores it as
   * assistedFactory.
   */
  public final dagger.internal.Provider<HotArticleListViewModel.Factory> hotArticleListViewModelFactoryProvider;

  /**
   * Backed by case 3. Its only consumer is MyArticleListActivity, which stores it as
   * assistedFactory.
   */
  public final dagger.internal.Provider<MyArticleListViewModel.Factory> myArticleListViewModelFactoryProvider;

  /**
   * Backed by case 4. It is read only while ArticleDetailActivity is injected, where it fills
   * adManager.
   */
  public final dagger.internal.Provider<EverytimeAdManager.AdProviderFactory> everytimeAdManagerProvider;

  /**
   * Backed by case 5. It is read only while ArticleDetailActivity is injected, where it fills
   * viewModelFactory.
   */
  public final dagger.internal.Provider<ArticleDetailViewModel.Factory> articleDetailViewModelFactoryProvider;

  /**
   * Backed by case 6. It is read only while ArticleDetailActivity is injected, where it fills
   * joinLetterBoxManagerFactory.
   */
  public final dagger.internal.Provider<JoinLetterBoxManager.LetterBoxManagerFactory> joinLetterBoxManagerFactoryProvider;

  /**
   * Backed by case 7. ChatRoomCreateActivity and EditChatRoomSettingActivity both read it, so on
   * one component both screens hold the same factory object.
   */
  public final dagger.internal.Provider<ChatRoomEditViewModel.Factory> chatRoomEditViewModelFactoryProvider;

  /**
   * Backed by case 8. Its only consumer is BlockedUserListActivity, which stores it as
   * viewModelFactory.
   */
  public final dagger.internal.Provider<BlockedUserListViewModel.Factory> blockedUserListViewModelFactoryProvider;

  /**
   * Backed by case 9. Its only consumer is ChatRoomSettingActivity, which stores it as
   * viewModelFactory.
   */
  public final dagger.internal.Provider<ChatRoomSettingViewModel.Factory> chatRoomSettingViewModelFactoryProvider;

  /**
   * Backed by case 10. Its only consumer is LoginResultActivity, which stores it as
   * assistedFactory.
   */
  public final dagger.internal.Provider<LoginResultViewModel.LoginResultViewModelFactoryFactory> loginResultViewModelFactoryProvider;

  /**
   * Stores the parent component, the module object and the Activity without checking them. A null
   * parent therefore fails only later, at the first provider read inside an inject method or a
   * factory's create method.
   */
  public ActivityComponentImpl(AppComponentImpl appComponentImpl,
      AppComponent activityModuleParam, Activity activityParam) {
    this.appComponent = appComponentImpl;
    activityModule = activityModuleParam;
    activity = activityParam;
    // Passing this before the constructor ends does no harm. SingleCheck.provider only wraps the
    // SwitchingProvider, and no factory reads componentImpl until its create method runs.
    // SingleCheck keeps the first value get returns, so each field yields one factory per
    // component, and it takes no lock. Each id literal must match the case in
    // SwitchingProvider.get that returns the field's type. The cast there is unchecked, so putting
    // id 2 on this board-list field would store a HotArticleListViewModel.Factory here. It would
    // then fail with ClassCastException only at the first inject call that assigns it to a typed
    // field.
    this.campusPickAdManagerProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<CampusPickAdManager.CampusPickAdManagerFactory>(appComponentImpl, ActivityComponentImpl.this, 0));
    this.boardArticleListViewModelFactoryProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<BoardArticleListViewModel.Factory>(appComponentImpl, ActivityComponentImpl.this, 1));
    this.hotArticleListViewModelFactoryProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<HotArticleListViewModel.Factory>(appComponentImpl, ActivityComponentImpl.this, 2));
    this.myArticleListViewModelFactoryProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<MyArticleListViewModel.Factory>(appComponentImpl, ActivityComponentImpl.this, 3));
    this.everytimeAdManagerProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<EverytimeAdManager.AdProviderFactory>(appComponentImpl, ActivityComponentImpl.this, 4));
    this.articleDetailViewModelFactoryProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<ArticleDetailViewModel.Factory>(appComponentImpl, ActivityComponentImpl.this, 5));
    this.joinLetterBoxManagerFactoryProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<JoinLetterBoxManager.LetterBoxManagerFactory>(appComponentImpl, ActivityComponentImpl.this, 6));
    this.chatRoomEditViewModelFactoryProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<ChatRoomEditViewModel.Factory>(appComponentImpl, ActivityComponentImpl.this, 7));
    this.blockedUserListViewModelFactoryProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<BlockedUserListViewModel.Factory>(appComponentImpl, ActivityComponentImpl.this, 8));
    this.chatRoomSettingViewModelFactoryProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<ChatRoomSettingViewModel.Factory>(appComponentImpl, ActivityComponentImpl.this, 9));
    this.loginResultViewModelFactoryProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<LoginResultViewModel.LoginResultViewModelFactoryFactory>(appComponentImpl, ActivityComponentImpl.this, 10));
  }

  /**
   * Static, so SwitchingProvider factories can call it with their componentImpl. Every call builds
   * a new AdRepository from three parent-component services. Cases 0, 1, 2, 3 and 4 each call it
   * once per create, so every ad manager or list view model holds its own repository object.
   */
  public static AdRepository createAdRepository(ActivityComponentImpl component) {
    return new AdRepository(component.appComponent.adServiceProvider.get(), component.appComponent.xmlAdServiceProvider.get(), component.appComponent.naverKeywordAdServiceProvider.get());
  }

  /**
   * Static for the same reason as createAdRepository. It pairs the article service with the
   * preferences object and returns a new repository on every call. Cases 1, 2, 3 and 5 use it.
   */
  public static ArticleRepository createArticleRepository(ActivityComponentImpl component) {
    return new ArticleRepository(component.appComponent.articleServiceProvider.get(), component.appComponent.preferencesProvider.get());
  }

  /**
   * Builds the CampusPick CommunityRepository that is imported above. This is a different class
   * from the com.zalrivia CommunityRepository that ArticleWriteActivity and BoardSearchActivity
   * build inline from legacyCommunityServiceProvider. It takes the community, attachment and chat
   * services plus preferences. It is new on each call, so every CP activity injected gets its own
   * instance.
   */
  public final CommunityRepository createCommunityRepository() {
    return new CommunityRepository(appComponent.communityServiceProvider.get(), appComponent.articleAttachServiceProvider.get(), appComponent.chatServiceProvider.get(), appComponent.preferencesProvider.get());
  }

  /**
   * Only AuthActivity's injection uses it. The repository joins the home service with the app info
   * from appInfoProvider and is new on each call.
   */
  public final HomeRepository createHomeRepository() {
    return new HomeRepository(appComponent.homeServiceProvider.get(), appComponent.appInfoProvider.get());
  }

  /**
   * Used by BoardSettingActivity, BoardTransferActivity, MoimCreateActivity and factory case 1.
   * Each of them gets a separate MoimRepository over the parent's moim service.
   */
  public final MoimRepository createMoimRepository() {
    return new MoimRepository(appComponent.moimServiceProvider.get());
  }

  /**
   * Joins the timetable service, app info and the subject notifier from the parent component.
   * AuthActivity, FriendTimetableActivity, MemoCreateActivity, SubjectAddActivity,
   * SubjectAddManuallyActivity, TimetableCreateActivity, TimetableThemeSettingActivity and
   * TimetableWizardActivity each receive their own instance from it.
   */
  public final TimetableRepository createTimetableRepository() {
    return new TimetableRepository(appComponent.timetableServiceProvider.get(), appComponent.appInfoProvider.get(), appComponent.createSubjectNotifier());
  }

  public final TodoRepository createTodoRepository() {
    return new TodoRepository(appComponent.todoServiceProvider.get(), appComponent.appInfoProvider.get(), appComponent.createTodoNotificationManager());
  }

  /**
   * Builds the CampusPick UserRepository imported above, from userServiceProvider alone. The CP
   * info activities and CPCommonWebViewActivity get a fresh one from here. The other activities
   * read appComponent.userRepositoryProvider instead, so the two groups do not share a user
   * repository object.
   */
  public final UserRepository createUserRepository() {
    return new UserRepository(appComponent.userServiceProvider.get());
  }

  /**
   * Pairs the XML article service with the attachment service. ArticleWriteActivity stores the
   * result in a field named articleRepository. Factory cases 1, 2, 3 and 5 each build one per
   * create call.
   */
  public final XmlArticleRepository createXmlArticleRepository() {
    return new XmlArticleRepository(appComponent.xmlArticleServiceProvider.get(), appComponent.attachServiceProvider.get());
  }

  /**
   * Returns a new factory on every call. Maps.asMap turns the nineteen-name set into a view that
   * maps each name to TRUE, and LazyClassKeyMap.of keys that map by those class names. The
   * ViewModelComponentBuilder gets the parent component and activityModule but not this component.
   * Hilt's default view model factory checks a requested view model class against this key map to
   * decide whether to build it through that builder.
   */
  @Override
  public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Entries are fully qualified class names held as plain strings. The compiler does not check
    // them, so renaming or moving one of these view models needs this set edited by hand.
    // SplashViewModel is the one in com.norteto.gateway (not under com.zalrivia).
    // ImmutableSet.of throws NullPointerException on a null entry and keeps one copy of a
    // duplicate. The set and the returned object are new on each call.
    ImmutableSet set = ImmutableSet.of("com.zalrivia.everytime.ui.article.articlelist.best.BestArticleListViewModel",
     "com.zalrivia.everytime.ui.chat.blockedletterbox.BlockedLetterBoxListViewModel",
     "com.zalrivia.everytime.ui.chat.chatRoomInfo.ChatRoomInfoViewModel",
     "com.zalrivia.everytime.ui.chat.chatRoomList.ChatRoomListViewModel",
     "com.zalrivia.everytime.ui.chat.ChatRoomProfileSettingViewModel",
     "com.zalrivia.everytime.ui.chat.chatroom.ChatRoomViewModel",
     "com.zalrivia.everytime.ui.chat.ChatTabEventViewModel",
     "com.zalrivia.everytime.ui.chat.letterboxjoin.JoinLetterBoxBottomSheetViewModel",
     "com.zalrivia.everytime.ui.chat.letterboxlist.LetterBoxListViewModel",
     "com.zalrivia.everytime.ui.chat.letterbox.LetterBoxViewModel",
     "com.zalrivia.everytime.ui.MainTabEventViewModel",
     "com.zalrivia.everytime.ui.chat.chatroom.joinrequest.ManageJoinRequestViewModel",
     "com.zalrivia.everytime.ui.media.MediaViewModel",
     "com.zalrivia.everytime.ui.myinfo.MyInfoViewModel",
     "com.zalrivia.everytime.ui.notification.NotificationListViewModel",
     "com.zalrivia.everytime.ui.article.articlelist.search.SearchArticleListViewModel",
     "com.norteto.gateway.SplashViewModel",
     "com.zalrivia.everytime.ui.timetable.TimetableViewModel",
     "com.zalrivia.everytime.ui.chat.letterbox.UpdateBoxNameViewModel");return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
         dagger.internal.LazyClassKeyMap.of(com.google.common.collect.Maps.asMap((java.util.Set<String>) set, key -> Boolean.TRUE)),
         new ViewModelComponentBuilder(appComponent, activityModule));
  }

  /**
   * Makes a new builder on every call, carrying the parent component, activityModule and self.
   */
  @Override
  public FragmentComponentBuilder fragmentComponentBuilder() {
    return new FragmentComponentBuilder(appComponent, activityModule, self);
  }

  /**
   * Makes a new builder on every call, with the same three arguments as fragmentComponentBuilder.
   */
  @Override
  public ViewComponentBuilder viewComponentBuilder() {
    return new ViewComponentBuilder(appComponent, activityModule, self);
  }

  /**
   * Every inject method from here through MainActivity begins with the same four assignments: bus,
   * appInfo, firebaseAnalyticsUtils from analyticsUtilsProvider, and splashManager from
   * defaultClockProvider. The assignments write public fields directly, so each activity must
   * expose fields with exactly these names and compatible types. AdSettingActivity needs nothing
   * beyond the four.
   */
  @Override
  public void inject(AdSettingActivity adSettingActivity) {
    adSettingActivity.bus = appComponent.busProvider.get();
    adSettingActivity.appInfo = appComponent.appInfoProvider.get();
    adSettingActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    adSettingActivity.splashManager = appComponent.defaultClockProvider.get();
  }

  /**
   * This is the com.zalrivia ArticleDetailActivity, the only screen here that takes three
   * provider-backed factories. Its adManager and joinLetterBoxManagerFactory are factories whose
   * create methods still need ad unit ids, or a Context, FragmentManager and selection callback.
   * Injecting twice through one component hands back the same three factory objects.
   */
  @Override
  public void inject(ArticleDetailActivity articleDetailActivity) {
    articleDetailActivity.bus = appComponent.busProvider.get();
    articleDetailActivity.appInfo = appComponent.appInfoProvider.get();
    articleDetailActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    articleDetailActivity.splashManager = appComponent.defaultClockProvider.get();
    articleDetailActivity.adManager = everytimeAdManagerProvider.get();
    articleDetailActivity.viewModelFactory = articleDetailViewModelFactoryProvider.get();
    articleDetailActivity.joinLetterBoxManagerFactory = joinLetterBoxManagerFactoryProvider.get();
  }

  /**
   * The field named articleRepository receives an XmlArticleRepository. Both repositories set here
   * are new on each injection.
   */
  @Override
  public void inject(ArticleWriteActivity articleWriteActivity) {
    articleWriteActivity.bus = appComponent.busProvider.get();
    articleWriteActivity.appInfo = appComponent.appInfoProvider.get();
    articleWriteActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    articleWriteActivity.splashManager = appComponent.defaultClockProvider.get();
    articleWriteActivity.articleRepository = createXmlArticleRepository();
    // Fully qualified because the imported CommunityRepository is the campuspick class.
    articleWriteActivity.communityRepository = new com.zalrivia.everytime.data.repository.CommunityRepository(appComponent.legacyCommunityServiceProvider.get());
  }

  /**
   * The name injectAuthActivity makes this a separate method rather than an inject overload. Two
   * repositories are built here per call (timetable and home), and the user and auth repositories
   * come from the parent component.
   */
  @Override
  public void injectAuthActivity(AuthActivity authActivity) {
    authActivity.bus = appComponent.busProvider.get();
    authActivity.appInfo = appComponent.appInfoProvider.get();
    authActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    authActivity.splashManager = appComponent.defaultClockProvider.get();
    authActivity.timetableRepository = createTimetableRepository();
    authActivity.userRepository = appComponent.userRepositoryProvider.get();
    authActivity.authRepository = appComponent.authRepositoryProvider.get();
    authActivity.homeRepository = createHomeRepository();
  }

  /**
   * This overload is chosen by the com.norteto.v2 parameter type. The imported
   * ArticleDetailActivity is the com.zalrivia class, so the v2 name must stay fully qualified
   * here. This v2 screen receives only the four common fields.
   */
  @Override
  public void inject(com.norteto.v2.ui.article.ArticleDetailActivity articleDetailActivity) {
    articleDetailActivity.bus = appComponent.busProvider.get();
    articleDetailActivity.appInfo = appComponent.appInfoProvider.get();
    articleDetailActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    articleDetailActivity.splashManager = appComponent.defaultClockProvider.get();
  }

  /**
   * Like the other v2 screens, its name is fully qualified. Beyond the common four, it takes only
   * the parent component's user repository.
   */
  @Override
  public void inject(com.norteto.v2.ui.etc.EtcActivity etcActivity) {
    etcActivity.bus = appComponent.busProvider.get();
    etcActivity.appInfo = appComponent.appInfoProvider.get();
    etcActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    etcActivity.splashManager = appComponent.defaultClockProvider.get();
    etcActivity.userRepository = appComponent.userRepositoryProvider.get();
  }

  /**
   * MessageBoxActivity and MessageSendActivity each wrap the message box service in their own new
   * MessageRepository, so the two screens hold separate repository objects.
   */
  @Override
  public void inject(com.norteto.v2.ui.message.MessageBoxActivity messageBoxActivity) {
    messageBoxActivity.bus = appComponent.busProvider.get();
    messageBoxActivity.appInfo = appComponent.appInfoProvider.get();
    messageBoxActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    messageBoxActivity.splashManager = appComponent.defaultClockProvider.get();
    messageBoxActivity.messageRepository = new com.norteto.v2.data.repository.MessageRepository(appComponent.messageBoxServiceProvider.get());
  }

  /**
   * Wired exactly like MessageBoxActivity, including a MessageRepository built just for this
   * injection.
   */
  @Override
  public void inject(com.norteto.v2.ui.message.MessageSendActivity messageSendActivity) {
    messageSendActivity.bus = appComponent.busProvider.get();
    messageSendActivity.appInfo = appComponent.appInfoProvider.get();
    messageSendActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    messageSendActivity.splashManager = appComponent.defaultClockProvider.get();
    messageSendActivity.messageRepository = new com.norteto.v2.data.repository.MessageRepository(appComponent.messageBoxServiceProvider.get());
  }

  @Override
  public void inject(BarcodeScannerActivity barcodeScannerActivity) {
    barcodeScannerActivity.bus = appComponent.busProvider.get();
    barcodeScannerActivity.appInfo = appComponent.appInfoProvider.get();
    barcodeScannerActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    barcodeScannerActivity.splashManager = appComponent.defaultClockProvider.get();
  }

  /**
   * Only the common four fields are set. BestArticleListViewModel is named in the key set of
   * getHiltInternalFactoryFactory rather than having a factory field in this class.
   */
  @Override
  public void injectActivity(BestArticleListActivity bestArticleListActivity) {
    bestArticleListActivity.bus = appComponent.busProvider.get();
    bestArticleListActivity.appInfo = appComponent.appInfoProvider.get();
    bestArticleListActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    bestArticleListActivity.splashManager = appComponent.defaultClockProvider.get();
  }

  /**
   * The assisted factory's create takes a primitive board id and a boxed category id, so the
   * category may be null. For example, create(42, null) gives a view model for board 42 with no
   * category. It comes with its own article, moim, XML article and ad repositories.
   */
  @Override
  public void injectActivity(BoardArticleListActivity activity) {
    activity.bus = appComponent.busProvider.get();
    activity.appInfo = appComponent.appInfoProvider.get();
    activity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    activity.splashManager = appComponent.defaultClockProvider.get();
    activity.assistedFactory = boardArticleListViewModelFactoryProvider.get();
  }

  /**
   * Gets the com.zalrivia CommunityRepository built inline over legacyCommunityServiceProvider,
   * new for each injection.
   */
  @Override
  public void injectBoardSearchActivity(BoardSearchActivity boardSearchActivity) {
    boardSearchActivity.bus = appComponent.busProvider.get();
    boardSearchActivity.appInfo = appComponent.appInfoProvider.get();
    boardSearchActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    boardSearchActivity.splashManager = appComponent.defaultClockProvider.get();
    boardSearchActivity.communityRepository = new com.zalrivia.everytime.data.repository.CommunityRepository(appComponent.legacyCommunityServiceProvider.get());
  }

  /**
   * Receives its own MoimRepository from createMoimRepository.
   */
  @Override
  public void injectBoardSettingActivity(BoardSettingActivity boardSettingActivity) {
    boardSettingActivity.bus = appComponent.busProvider.get();
    boardSettingActivity.appInfo = appComponent.appInfoProvider.get();
    boardSettingActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    boardSettingActivity.splashManager = appComponent.defaultClockProvider.get();
    boardSettingActivity.moimRepository = createMoimRepository();
  }

  /**
   * Receives a MoimRepository separate from the one BoardSettingActivity gets.
   */
  @Override
  public void injectBoardTransferActivity(BoardTransferActivity boardTransferActivity) {
    boardTransferActivity.bus = appComponent.busProvider.get();
    boardTransferActivity.appInfo = appComponent.appInfoProvider.get();
    boardTransferActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    boardTransferActivity.splashManager = appComponent.defaultClockProvider.get();
    boardTransferActivity.moimRepository = createMoimRepository();
  }

  /**
   * Only the common four fields are set. BlockedLetterBoxListViewModel is in the Hilt key set.
   */
  @Override
  public void injectActivity(BlockedLetterBoxListActivity blockedLetterBoxListActivity) {
    blockedLetterBoxListActivity.bus = appComponent.busProvider.get();
    blockedLetterBoxListActivity.appInfo = appComponent.appInfoProvider.get();
    blockedLetterBoxListActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    blockedLetterBoxListActivity.splashManager = appComponent.defaultClockProvider.get();
  }

  /**
   * The factory's create takes one chat room id. It pairs that id with the parent component's
   * chatRoomRepositoryProvider value.
   */
  @Override
  public void inject(BlockedUserListActivity blockedUserListActivity) {
    blockedUserListActivity.bus = appComponent.busProvider.get();
    blockedUserListActivity.appInfo = appComponent.appInfoProvider.get();
    blockedUserListActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    blockedUserListActivity.splashManager = appComponent.defaultClockProvider.get();
    blockedUserListActivity.viewModelFactory = blockedUserListViewModelFactoryProvider.get();
  }

  /**
   * Beyond the common four, it takes notificationHelper from the parent's
   * chatNotificationProvider. LetterBoxActivity is wired the same way.
   */
  @Override
  public void injectActivity(ChatRoomActivity chatRoomActivity) {
    chatRoomActivity.bus = appComponent.busProvider.get();
    chatRoomActivity.appInfo = appComponent.appInfoProvider.get();
    chatRoomActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    chatRoomActivity.splashManager = appComponent.defaultClockProvider.get();
    EverytimeAnalyticsUtils analyticsUtils = appComponent.analyticsUtilsProvider.get();
    chatRoomActivity.notificationHelper = appComponent.chatNotificationProvider.get();
  }

  /**
   * Shares the factory object with EditChatRoomSettingActivity. Each create call takes a
   * ChatRoomOption and builds a new ChatRoomCreateRepository for the view model it returns.
   */
  @Override
  public void inject(ChatRoomCreateActivity chatRoomCreateActivity) {
    chatRoomCreateActivity.bus = appComponent.busProvider.get();
    chatRoomCreateActivity.appInfo = appComponent.appInfoProvider.get();
    chatRoomCreateActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    chatRoomCreateActivity.splashManager = appComponent.defaultClockProvider.get();
    chatRoomCreateActivity.assistedFactory = chatRoomEditViewModelFactoryProvider.get();
  }

  /**
   * Only the common four fields are set. ChatRoomInfoViewModel is in the Hilt key set.
   */
  @Override
  public void injectActivity(ChatRoomInfoActivity chatRoomInfoActivity) {
    chatRoomInfoActivity.bus = appComponent.busProvider.get();
    chatRoomInfoActivity.appInfo = appComponent.appInfoProvider.get();
    chatRoomInfoActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    chatRoomInfoActivity.splashManager = appComponent.defaultClockProvider.get();
  }

  /**
   * The factory's create needs both a chat room id and a ChatRoom object. Each view model also
   * receives the parent component's chat room repository and analytics helper.
   */
  @Override
  public void inject(ChatRoomSettingActivity chatRoomSettingActivity) {
    chatRoomSettingActivity.bus = appComponent.busProvider.get();
    chatRoomSettingActivity.appInfo = appComponent.appInfoProvider.get();
    chatRoomSettingActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    chatRoomSettingActivity.splashManager = appComponent.defaultClockProvider.get();
    chatRoomSettingActivity.viewModelFactory = chatRoomSettingViewModelFactoryProvider.get();
  }

  @Override
  public void inject(ChatSettingActivity chatSettingActivity) {
    chatSettingActivity.bus = appComponent.busProvider.get();
    chatSettingActivity.appInfo = appComponent.appInfoProvider.get();
    chatSettingActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    chatSettingActivity.splashManager = appComponent.defaultClockProvider.get();
  }

  /**
   * Adds only the parent's auth repository. CPCommonWebViewActivity, by contrast, also receives a
   * fresh CampusPick user repository.
   */
  @Override
  public void inject(CommonWebViewActivity commonWebViewActivity) {
    commonWebViewActivity.bus = appComponent.busProvider.get();
    commonWebViewActivity.appInfo = appComponent.appInfoProvider.get();
    commonWebViewActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    commonWebViewActivity.splashManager = appComponent.defaultClockProvider.get();
    commonWebViewActivity.authRepository = appComponent.authRepositoryProvider.get();
  }

  @Override
  public void injectActivity(DeptSelectWebViewActivity deptSelectWebViewActivity) {
    deptSelectWebViewActivity.bus = appComponent.busProvider.get();
    deptSelectWebViewActivity.appInfo = appComponent.appInfoProvider.get();
    deptSelectWebViewActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    deptSelectWebViewActivity.splashManager = appComponent.defaultClockProvider.get();
  }

  /**
   * Reads the same chatRoomEditViewModelFactoryProvider as ChatRoomCreateActivity.
   */
  @Override
  public void inject(EditChatRoomSettingActivity editChatRoomSettingActivity) {
    editChatRoomSettingActivity.bus = appComponent.busProvider.get();
    editChatRoomSettingActivity.appInfo = appComponent.appInfoProvider.get();
    editChatRoomSettingActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    editChatRoomSettingActivity.splashManager = appComponent.defaultClockProvider.get();
    editChatRoomSettingActivity.assistedFactory = chatRoomEditViewModelFactoryProvider.get();
  }

  /**
   * Gets a new TimetableRepository and a new FriendRepository over the parent's friend service on
   * each injection.
   */
  @Override
  public void injectFriendTimetableActivity(FriendTimetableActivity friendTimetableActivity) {
    friendTimetableActivity.bus = appComponent.busProvider.get();
    friendTimetableActivity.appInfo = appComponent.appInfoProvider.get();
    friendTimetableActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    friendTimetableActivity.splashManager = appComponent.defaultClockProvider.get();
    friendTimetableActivity.timetableRepository = createTimetableRepository();
    friendTimetableActivity.friendRepository = new FriendRepository(appComponent.friendServiceProvider.get());
  }

  /**
   * Takes both the auth and user repositories from the parent component, so no repository is built
   * here.
   */
  @Override
  public void injectGatewayActivity(GatewayActivity gatewayActivity) {
    gatewayActivity.bus = appComponent.busProvider.get();
    gatewayActivity.appInfo = appComponent.appInfoProvider.get();
    gatewayActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    gatewayActivity.splashManager = appComponent.defaultClockProvider.get();
    gatewayActivity.authRepository = appComponent.authRepositoryProvider.get();
    gatewayActivity.userRepository = appComponent.userRepositoryProvider.get();
  }

  @Override
  public void injectHomeEditSettingActivity(HomeEditSettingActivity homeEditSettingActivity) {
    homeEditSettingActivity.bus = appComponent.busProvider.get();
    homeEditSettingActivity.appInfo = appComponent.appInfoProvider.get();
    homeEditSettingActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    homeEditSettingActivity.splashManager = appComponent.defaultClockProvider.get();
  }

  /**
   * The factory's create takes only a HotArticleType. Every other input comes from this component
   * or its parent.
   */
  @Override
  public void injectActivity(HotArticleListActivity hotArticleListActivity) {
    hotArticleListActivity.bus = appComponent.busProvider.get();
    hotArticleListActivity.appInfo = appComponent.appInfoProvider.get();
    hotArticleListActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    hotArticleListActivity.splashManager = appComponent.defaultClockProvider.get();
    hotArticleListActivity.assistedFactory = hotArticleListViewModelFactoryProvider.get();
  }

  /**
   * notificationHelper comes from the same parent provider that ChatRoomActivity reads.
   */
  @Override
  public void inject(LetterBoxActivity letterBoxActivity) {
    letterBoxActivity.bus = appComponent.busProvider.get();
    letterBoxActivity.appInfo = appComponent.appInfoProvider.get();
    letterBoxActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    letterBoxActivity.splashManager = appComponent.defaultClockProvider.get();
    EverytimeAnalyticsUtils analyticsUtils = appComponent.analyticsUtilsProvider.get();
    letterBoxActivity.notificationHelper = appComponent.chatNotificationProvider.get();
  }

  /**
   * The factory's create passes a String code straight into the view model along with the parent's
   * auth repository.
   */
  @Override
  public void injectLoginResultActivity(LoginResultActivity loginResultActivity) {
    loginResultActivity.bus = appComponent.busProvider.get();
    loginResultActivity.appInfo = appComponent.appInfoProvider.get();
    loginResultActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    loginResultActivity.splashManager = appComponent.defaultClockProvider.get();
    loginResultActivity.assistedFactory = loginResultViewModelFactoryProvider.get();
  }

  @Override
  public void injectActivity(LongTextMessageActivity longTextMessageActivity) {
    longTextMessageActivity.bus = appComponent.busProvider.get();
    longTextMessageActivity.appInfo = appComponent.appInfoProvider.get();
    longTextMessageActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    longTextMessageActivity.splashManager = appComponent.defaultClockProvider.get();
  }

  /**
   * Only the common four fields are set. ManageJoinRequestViewModel is in the Hilt key set.
   */
  @Override
  public void inject(ManageJoinRequestActivity manageJoinRequestActivity) {
    manageJoinRequestActivity.bus = appComponent.busProvider.get();
    manageJoinRequestActivity.appInfo = appComponent.appInfoProvider.get();
    manageJoinRequestActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    manageJoinRequestActivity.splashManager = appComponent.defaultClockProvider.get();
  }

  /**
   * Only the common four fields are set. MediaViewModel is in the Hilt key set.
   */
  @Override
  public void injectMediaViewActivity(MediaViewActivity mediaViewActivity) {
    mediaViewActivity.bus = appComponent.busProvider.get();
    mediaViewActivity.appInfo = appComponent.appInfoProvider.get();
    mediaViewActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    mediaViewActivity.splashManager = appComponent.defaultClockProvider.get();
  }

  /**
   * Receives a TimetableRepository built just for this injection.
   */
  @Override
  public void injectMemoCreateActivity(MemoCreateActivity memoCreateActivity) {
    memoCreateActivity.bus = appComponent.busProvider.get();
    memoCreateActivity.appInfo = appComponent.appInfoProvider.get();
    memoCreateActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    memoCreateActivity.splashManager = appComponent.defaultClockProvider.get();
    memoCreateActivity.timetableRepository = createTimetableRepository();
  }

  /**
   * Receives a MoimRepository built just for this injection.
   */
  @Override
  public void injectMoimCreateActivity(MoimCreateActivity moimCreateActivity) {
    moimCreateActivity.bus = appComponent.busProvider.get();
    moimCreateActivity.appInfo = appComponent.appInfoProvider.get();
    moimCreateActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    moimCreateActivity.splashManager = appComponent.defaultClockProvider.get();
    moimCreateActivity.moimRepository = createMoimRepository();
  }

  /**
   * The factory's create takes a MyArticleType. Note that the ad repository precedes the XML
   * article repository in this constructor call, the reverse of case 2's order.
   */
  @Override
  public void inject(MyArticleListActivity myArticleListActivity) {
    myArticleListActivity.bus = appComponent.busProvider.get();
    myArticleListActivity.appInfo = appComponent.appInfoProvider.get();
    myArticleListActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    myArticleListActivity.splashManager = appComponent.defaultClockProvider.get();
    myArticleListActivity.assistedFactory = myArticleListViewModelFactoryProvider.get();
  }

  /**
   * Only the common four fields are set. MyInfoViewModel is in the Hilt key set.
   */
  @Override
  public void injectMyInfoActivity(MyInfoActivity myInfoActivity) {
    myInfoActivity.bus = appComponent.busProvider.get();
    myInfoActivity.appInfo = appComponent.appInfoProvider.get();
    myInfoActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    myInfoActivity.splashManager = appComponent.defaultClockProvider.get();
  }

  @Override
  public void injectNextLectureWidgetSettingActivity(NextLectureWidgetSettingActivity nextLectureWidgetSettingActivity) {
    nextLectureWidgetSettingActivity.bus = appComponent.busProvider.get();
    nextLectureWidgetSettingActivity.appInfo = appComponent.appInfoProvider.get();
    nextLectureWidgetSettingActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    nextLectureWidgetSettingActivity.splashManager = appComponent.defaultClockProvider.get();
  }

  /**
   * Both message repositories are built here and both take the attachment service first. The
   * second argument sets them apart: the chat message service for one, the letter message service
   * for the other.
   */
  @Override
  public void inject(NoticeDetailActivity noticeDetailActivity) {
    noticeDetailActivity.bus = appComponent.busProvider.get();
    noticeDetailActivity.appInfo = appComponent.appInfoProvider.get();
    noticeDetailActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    noticeDetailActivity.splashManager = appComponent.defaultClockProvider.get();
    noticeDetailActivity.chatMessageRepository = new ChatMessageRepository(appComponent.attachServiceProvider.get(), appComponent.chatMessageServiceProvider.get());
    noticeDetailActivity.letterMessageRepository = new LetterMessageRepository(appComponent.attachServiceProvider.get(), appComponent.letterMessageServiceProvider.get());
  }

  @Override
  public void injectNotificationDetailActivity(NotificationDetailActivity notificationDetailActivity) {
    notificationDetailActivity.bus = appComponent.busProvider.get();
    notificationDetailActivity.appInfo = appComponent.appInfoProvider.get();
    notificationDetailActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    notificationDetailActivity.splashManager = appComponent.defaultClockProvider.get();
  }

  /**
   * Only the common four fields are set. NotificationListViewModel is in the Hilt key set.
   */
  @Override
  public void injectNotificationListActivity(NotificationListActivity notificationListActivity) {
    notificationListActivity.bus = appComponent.busProvider.get();
    notificationListActivity.appInfo = appComponent.appInfoProvider.get();
    notificationListActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    notificationListActivity.splashManager = appComponent.defaultClockProvider.get();
  }

  @Override
  public void injectNotificationSettingsActivity(NotificationSettingsActivity notificationSettingsActivity) {
    notificationSettingsActivity.bus = appComponent.busProvider.get();
    notificationSettingsActivity.appInfo = appComponent.appInfoProvider.get();
    notificationSettingsActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    notificationSettingsActivity.splashManager = appComponent.defaultClockProvider.get();
    notificationSettingsActivity.userRepository = appComponent.userRepositoryProvider.get();
    notificationSettingsActivity.notificationSettingRepository = appComponent.createNotificationSettingRepository();
    notificationSettingsActivity.dailyBriefingNotificationManager = new DailyBriefingNotificationScheduler(appComponent.createNotificationSettingRepository());
    notificationSettingsActivity.subjectNotificationManager = appComponent.createSubjectNotifier();
    notificationSettingsActivity.todoNotificationManager = appComponent.createTodoNotificationManager();
  }

  @Override
  public void inject(PasscodePreferencesActivity passcodePreferencesActivity) {
    passcodePreferencesActivity.bus = appComponent.busProvider.get();
    passcodePreferencesActivity.appInfo = appComponent.appInfoProvider.get();
    passcodePreferencesActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    passcodePreferencesActivity.splashManager = appComponent.defaultClockProvider.get();
  }

  /**
   * Only the common four fields are set. SearchArticleListViewModel is in the Hilt key set.
   */
  @Override
  public void inject(SearchArticleListActivity searchArticleListActivity) {
    searchArticleListActivity.bus = appComponent.busProvider.get();
    searchArticleListActivity.appInfo = appComponent.appInfoProvider.get();
    searchArticleListActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    searchArticleListActivity.splashManager = appComponent.defaultClockProvider.get();
  }

  /**
   * Only the common four fields are set, and no repository is wired here.
   */
  @Override
  public void injectSplashActivity(SplashActivity splashActivity) {
    splashActivity.bus = appComponent.busProvider.get();
    splashActivity.appInfo = appComponent.appInfoProvider.get();
    splashActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    splashActivity.splashManager = appComponent.defaultClockProvider.get();
  }

  /**
   * Combines a fresh TimetableRepository with the parent component's user repository.
   */
  @Override
  public void inject(SubjectAddActivity subjectAddActivity) {
    subjectAddActivity.bus = appComponent.busProvider.get();
    subjectAddActivity.appInfo = appComponent.appInfoProvider.get();
    subjectAddActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    subjectAddActivity.splashManager = appComponent.defaultClockProvider.get();
    subjectAddActivity.timetableRepository = createTimetableRepository();
    subjectAddActivity.userRepository = appComponent.userRepositoryProvider.get();
  }

  /**
   * Receives only a fresh TimetableRepository past the common four.
   */
  @Override
  public void inject(SubjectAddManuallyActivity subjectAddManuallyActivity) {
    subjectAddManuallyActivity.bus = appComponent.busProvider.get();
    subjectAddManuallyActivity.appInfo = appComponent.appInfoProvider.get();
    subjectAddManuallyActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    subjectAddManuallyActivity.splashManager = appComponent.defaultClockProvider.get();
    subjectAddManuallyActivity.timetableRepository = createTimetableRepository();
  }

  /**
   * This filter screen and the five after it (credit, grade, keyword, time, type) receive only the
   * common four fields.
   */
  @Override
  public void inject(SubjectCategoryFilterActivity subjectCategoryFilterActivity) {
    subjectCategoryFilterActivity.bus = appComponent.busProvider.get();
    subjectCategoryFilterActivity.appInfo = appComponent.appInfoProvider.get();
    subjectCategoryFilterActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    subjectCategoryFilterActivity.splashManager = appComponent.defaultClockProvider.get();
  }

  @Override
  public void inject(SubjectCreditFilterActivity subjectCreditFilterActivity) {
    subjectCreditFilterActivity.bus = appComponent.busProvider.get();
    subjectCreditFilterActivity.appInfo = appComponent.appInfoProvider.get();
    subjectCreditFilterActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    subjectCreditFilterActivity.splashManager = appComponent.defaultClockProvider.get();
  }

  @Override
  public void inject(SubjectGradeFilterActivity subjectGradeFilterActivity) {
    subjectGradeFilterActivity.bus = appComponent.busProvider.get();
    subjectGradeFilterActivity.appInfo = appComponent.appInfoProvider.get();
    subjectGradeFilterActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    subjectGradeFilterActivity.splashManager = appComponent.defaultClockProvider.get();
  }

  @Override
  public void inject(SubjectKeywordFilterActivity subjectKeywordFilterActivity) {
    subjectKeywordFilterActivity.bus = appComponent.busProvider.get();
    subjectKeywordFilterActivity.appInfo = appComponent.appInfoProvider.get();
    subjectKeywordFilterActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    subjectKeywordFilterActivity.splashManager = appComponent.defaultClockProvider.get();
  }

  @Override
  public void inject(SubjectTimeFilterActivity subjectTimeFilterActivity) {
    subjectTimeFilterActivity.bus = appComponent.busProvider.get();
    subjectTimeFilterActivity.appInfo = appComponent.appInfoProvider.get();
    subjectTimeFilterActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    subjectTimeFilterActivity.splashManager = appComponent.defaultClockProvider.get();
  }

  @Override
  public void inject(SubjectTypeFilterActivity subjectTypeFilterActivity) {
    subjectTypeFilterActivity.bus = appComponent.busProvider.get();
    subjectTypeFilterActivity.appInfo = appComponent.appInfoProvider.get();
    subjectTypeFilterActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    subjectTypeFilterActivity.splashManager = appComponent.defaultClockProvider.get();
  }

  /**
   * Receives a TimetableRepository built just for this injection.
   */
  @Override
  public void inject(TimetableCreateActivity timetableCreateActivity) {
    timetableCreateActivity.bus = appComponent.busProvider.get();
    timetableCreateActivity.appInfo = appComponent.appInfoProvider.get();
    timetableCreateActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    timetableCreateActivity.splashManager = appComponent.defaultClockProvider.get();
    timetableCreateActivity.timetableRepository = createTimetableRepository();
  }

  /**
   * Gets no timetable repository, unlike TimetableCreateActivity and
   * TimetableThemeSettingActivity.
   */
  @Override
  public void inject(TimetableListActivity timetableListActivity) {
    timetableListActivity.bus = appComponent.busProvider.get();
    timetableListActivity.appInfo = appComponent.appInfoProvider.get();
    timetableListActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    timetableListActivity.splashManager = appComponent.defaultClockProvider.get();
  }

  @Override
  public void inject(TimetableThemeSettingActivity timetableThemeSettingActivity) {
    timetableThemeSettingActivity.bus = appComponent.busProvider.get();
    timetableThemeSettingActivity.appInfo = appComponent.appInfoProvider.get();
    timetableThemeSettingActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    timetableThemeSettingActivity.splashManager = appComponent.defaultClockProvider.get();
    timetableThemeSettingActivity.timetableRepository = createTimetableRepository();
  }

  /**
   * Receives a TimetableRepository built just for this injection.
   */
  @Override
  public void injectTimetableWizardActivity(TimetableWizardActivity timetableWizardActivity) {
    timetableWizardActivity.bus = appComponent.busProvider.get();
    timetableWizardActivity.appInfo = appComponent.appInfoProvider.get();
    timetableWizardActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    timetableWizardActivity.splashManager = appComponent.defaultClockProvider.get();
    timetableWizardActivity.timetableRepository = createTimetableRepository();
  }

  /**
   * Takes the parent's user repository but no timetable repository, unlike
   * TimetableWizardActivity.
   */
  @Override
  public void injectTimetableWizardSubjectListActivity(TimetableWizardSubjectListActivity timetableWizardSubjectListActivity) {
    timetableWizardSubjectListActivity.bus = appComponent.busProvider.get();
    timetableWizardSubjectListActivity.appInfo = appComponent.appInfoProvider.get();
    timetableWizardSubjectListActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    timetableWizardSubjectListActivity.splashManager = appComponent.defaultClockProvider.get();
    timetableWizardSubjectListActivity.userRepository = appComponent.userRepositoryProvider.get();
  }

  @Override
  public void injectTodoCreateActivity(TodoCreateActivity todoCreateActivity) {
    todoCreateActivity.bus = appComponent.busProvider.get();
    todoCreateActivity.appInfo = appComponent.appInfoProvider.get();
    todoCreateActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    todoCreateActivity.splashManager = appComponent.defaultClockProvider.get();
    todoCreateActivity.todoRepository = createTodoRepository();
  }

  @Override
  public void injectTodoListActivity(TodoListActivity todoListActivity) {
    todoListActivity.bus = appComponent.busProvider.get();
    todoListActivity.appInfo = appComponent.appInfoProvider.get();
    todoListActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    todoListActivity.splashManager = appComponent.defaultClockProvider.get();
    todoListActivity.todoRepository = createTodoRepository();
  }

  /**
   * Only the common four fields are set.
   */
  @Override
  public void inject(UnknownLetterSettingActivity unknownLetterSettingActivity) {
    unknownLetterSettingActivity.bus = appComponent.busProvider.get();
    unknownLetterSettingActivity.appInfo = appComponent.appInfoProvider.get();
    unknownLetterSettingActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    unknownLetterSettingActivity.splashManager = appComponent.defaultClockProvider.get();
  }

  /**
   * Only the common four fields are set. UpdateBoxNameViewModel is in the Hilt key set.
   */
  @Override
  public void inject(UpdateBoxNameActivity updateBoxNameActivity) {
    updateBoxNameActivity.bus = appComponent.busProvider.get();
    updateBoxNameActivity.appInfo = appComponent.appInfoProvider.get();
    updateBoxNameActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    updateBoxNameActivity.splashManager = appComponent.defaultClockProvider.get();
  }

  @Override
  public void injectWeekWidgetSettingActivity(WeekWidgetSettingActivity weekWidgetSettingActivity) {
    weekWidgetSettingActivity.bus = appComponent.busProvider.get();
    weekWidgetSettingActivity.appInfo = appComponent.appInfoProvider.get();
    weekWidgetSettingActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    weekWidgetSettingActivity.splashManager = appComponent.defaultClockProvider.get();
  }

  @Override
  public void injectWidgetSettingActivity(WidgetSettingActivity widgetSettingActivity) {
    widgetSettingActivity.bus = appComponent.busProvider.get();
    widgetSettingActivity.appInfo = appComponent.appInfoProvider.get();
    widgetSettingActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    widgetSettingActivity.splashManager = appComponent.defaultClockProvider.get();
  }

  /**
   * The last method with the common four fields. Its extra fields mix parent providers with
   * objects built here.
   */
  @Override
  public void inject(MainActivity mainActivity) {
    mainActivity.bus = appComponent.busProvider.get();
    mainActivity.appInfo = appComponent.appInfoProvider.get();
    mainActivity.firebaseAnalyticsUtils = appComponent.analyticsUtilsProvider.get();
    mainActivity.splashManager = appComponent.defaultClockProvider.get();
    NotificationService notificationService = appComponent.notificationServiceProvider.get();
    XmlNotificationService xmlNotificationService = appComponent.xmlNotificationServiceProvider.get();
    NotificationRepository notificationRepository = new NotificationRepository(notificationService, xmlNotificationService);
    mainActivity.authRepository = appComponent.authRepositoryProvider.get();
    // FcmRegisterHelper is built from this component's activity field, the Activity passed to the
    // constructor, rather than from the mainActivity parameter. It also takes the parent's app
    // info and user repository.
    FcmRegisterHelper fcmRegisterHelper = new FcmRegisterHelper(activity, appComponent.appInfoProvider.get(), appComponent.userRepositoryProvider.get());mainActivity.fcmRegisterHelper = fcmRegisterHelper;

    mainActivity.navigator = appComponent.notificationHelperProvider.get();
    mainActivity.userRepository = appComponent.userRepositoryProvider.get();
    // A new scheduler, with its own call to createNotificationSettingRepository, is made on each
    // injection. NotificationSettingsActivity builds its scheduler the same way.
    mainActivity.dailyBriefingNotificationManager = new DailyBriefingNotificationScheduler(appComponent.createNotificationSettingRepository());
  }

  /**
   * The CP activities from here on follow another pattern. bus comes from the same busProvider,
   * but analytics goes into a field named firebaseAnalytics from campusPickUtilsProvider, and
   * appInfo comes from campusPickAppInfoProvider, with no splashManager. The info screens also
   * take the parent's auth repository and a fresh CampusPick user repository.
   */
  @Override
  public void injectCPEventInfoActivity(CPEventInfoActivity cPEventInfoActivity) {
    cPEventInfoActivity.bus = appComponent.busProvider.get();
    cPEventInfoActivity.firebaseAnalytics = appComponent.campusPickUtilsProvider.get();
    cPEventInfoActivity.appInfo = appComponent.campusPickAppInfoProvider.get();
    cPEventInfoActivity.authRepository = appComponent.authRepositoryProvider.get();
    cPEventInfoActivity.userRepository = createUserRepository();
  }

  /**
   * Takes a new CampusPick CommunityRepository plus the shared ad manager factory from case 0.
   */
  @Override
  public void inject(CPCommonCommunityActivity cPCommonCommunityActivity) {
    cPCommonCommunityActivity.bus = appComponent.busProvider.get();
    cPCommonCommunityActivity.firebaseAnalytics = appComponent.campusPickUtilsProvider.get();
    cPCommonCommunityActivity.communityRepository = createCommunityRepository();
    cPCommonCommunityActivity.adManagerFactory = campusPickAdManagerProvider.get();
    AppInfo appInfo = appComponent.campusPickAppInfoProvider.get();
  }

  /**
   * Named injectCommonWebViewActivity although its parameter is CPCommonWebViewActivity. It sets
   * both user and auth repositories, with the user repository built here.
   */
  @Override
  public void injectCommonWebViewActivity(CPCommonWebViewActivity cPCommonWebViewActivity) {
    cPCommonWebViewActivity.bus = appComponent.busProvider.get();
    cPCommonWebViewActivity.firebaseAnalytics = appComponent.campusPickUtilsProvider.get();
    cPCommonWebViewActivity.appInfo = appComponent.campusPickAppInfoProvider.get();
    cPCommonWebViewActivity.userRepository = createUserRepository();
    cPCommonWebViewActivity.authRepository = appComponent.authRepositoryProvider.get();
  }

  /**
   * Receives a new community repository, app info and the shared ad manager factory.
   */
  @Override
  public void injectArticleDetailActivity(CPArticleDetailActivity cPArticleDetailActivity) {
    cPArticleDetailActivity.bus = appComponent.busProvider.get();
    cPArticleDetailActivity.firebaseAnalytics = appComponent.campusPickUtilsProvider.get();
    cPArticleDetailActivity.communityRepository = createCommunityRepository();
    cPArticleDetailActivity.appInfo = appComponent.campusPickAppInfoProvider.get();
    cPArticleDetailActivity.adManagerFactory = campusPickAdManagerProvider.get();
  }

  /**
   * Beyond bus and analytics, it takes a new CampusPick community repository.
   */
  @Override
  public void inject(CPCommunityActivity cPCommunityActivity) {
    cPCommunityActivity.bus = appComponent.busProvider.get();
    cPCommunityActivity.firebaseAnalytics = appComponent.campusPickUtilsProvider.get();
    cPCommunityActivity.communityRepository = createCommunityRepository();
    AppInfo appInfo = appComponent.campusPickAppInfoProvider.get();
  }

  /**
   * Receives a fresh community repository and the same ad manager factory object as the other CP
   * community screens.
   */
  @Override
  public void inject(CPCommunityListActivity cPCommunityListActivity) {
    cPCommunityListActivity.bus = appComponent.busProvider.get();
    cPCommunityListActivity.firebaseAnalytics = appComponent.campusPickUtilsProvider.get();
    AppInfo appInfo = appComponent.campusPickAppInfoProvider.get();
    cPCommunityListActivity.communityRepository = createCommunityRepository();
    cPCommunityListActivity.adManagerFactory = campusPickAdManagerProvider.get();
  }

  /**
   * Only bus and firebaseAnalytics are set.
   */
  @Override
  public void injectPhotoViewActivity(CPPhotoViewActivity cPPhotoViewActivity) {
    cPPhotoViewActivity.bus = appComponent.busProvider.get();
    cPPhotoViewActivity.firebaseAnalytics = appComponent.campusPickUtilsProvider.get();
  }

  /**
   * Beyond bus and analytics, it takes a new community repository but no app info.
   */
  @Override
  public void injectArticleSearchActivity(CPArticleSearchActivity cPArticleSearchActivity) {
    cPArticleSearchActivity.bus = appComponent.busProvider.get();
    cPArticleSearchActivity.firebaseAnalytics = appComponent.campusPickUtilsProvider.get();
    cPArticleSearchActivity.communityRepository = createCommunityRepository();
  }

  /**
   * Receives app info and a new community repository.
   */
  @Override
  public void injectArticleWriteActivity(CPArticleWriteActivity cPArticleWriteActivity) {
    cPArticleWriteActivity.bus = appComponent.busProvider.get();
    cPArticleWriteActivity.firebaseAnalytics = appComponent.campusPickUtilsProvider.get();
    cPArticleWriteActivity.appInfo = appComponent.campusPickAppInfoProvider.get();
    cPArticleWriteActivity.communityRepository = createCommunityRepository();
  }

  /**
   * Only bus and firebaseAnalytics are set.
   */
  @Override
  public void injectAddAttachCaptionActivity(CPAddAttachCaptionActivity cPAddAttachCaptionActivity) {
    cPAddAttachCaptionActivity.bus = appComponent.busProvider.get();
    cPAddAttachCaptionActivity.firebaseAnalytics = appComponent.campusPickUtilsProvider.get();
  }

  /**
   * Only bus and firebaseAnalytics are set.
   */
  @Override
  public void injectAppInstallActivity(CPAppInstallActivity cPAppInstallActivity) {
    cPAppInstallActivity.bus = appComponent.busProvider.get();
    cPAppInstallActivity.firebaseAnalytics = appComponent.campusPickUtilsProvider.get();
  }

  /**
   * Wired the same way as CPEventInfoActivity: bus, analytics, CampusPick app info, the parent's
   * auth repository and a fresh user repository.
   */
  @Override
  public void injectCPClubInfoActivity(CPClubInfoActivity cPClubInfoActivity) {
    cPClubInfoActivity.bus = appComponent.busProvider.get();
    cPClubInfoActivity.firebaseAnalytics = appComponent.campusPickUtilsProvider.get();
    cPClubInfoActivity.appInfo = appComponent.campusPickAppInfoProvider.get();
    cPClubInfoActivity.authRepository = appComponent.authRepositoryProvider.get();
    cPClubInfoActivity.userRepository = createUserRepository();
  }

  /**
   * Same five fields as CPClubInfoActivity.
   */
  @Override
  public void injectCPContestInfoActivity(CPContestInfoActivity cPContestInfoActivity) {
    cPContestInfoActivity.bus = appComponent.busProvider.get();
    cPContestInfoActivity.firebaseAnalytics = appComponent.campusPickUtilsProvider.get();
    cPContestInfoActivity.appInfo = appComponent.campusPickAppInfoProvider.get();
    cPContestInfoActivity.authRepository = appComponent.authRepositoryProvider.get();
    cPContestInfoActivity.userRepository = createUserRepository();
  }

  /**
   * Same five fields as CPClubInfoActivity.
   */
  @Override
  public void injectCPJobInfoActivity(CPJobInfoActivity cPJobInfoActivity) {
    cPJobInfoActivity.bus = appComponent.busProvider.get();
    cPJobInfoActivity.firebaseAnalytics = appComponent.campusPickUtilsProvider.get();
    cPJobInfoActivity.appInfo = appComponent.campusPickAppInfoProvider.get();
    cPJobInfoActivity.authRepository = appComponent.authRepositoryProvider.get();
    cPJobInfoActivity.userRepository = createUserRepository();
  }

  /**
   * Same five fields as CPClubInfoActivity.
   */
  @Override
  public void injectCPStudyInfoActivity(CPStudyInfoActivity cPStudyInfoActivity) {
    cPStudyInfoActivity.bus = appComponent.busProvider.get();
    cPStudyInfoActivity.firebaseAnalytics = appComponent.campusPickUtilsProvider.get();
    cPStudyInfoActivity.appInfo = appComponent.campusPickAppInfoProvider.get();
    cPStudyInfoActivity.authRepository = appComponent.authRepositoryProvider.get();
    cPStudyInfoActivity.userRepository = createUserRepository();
  }

  /**
   * Same five fields as the other CP info activities; the user repository comes from
   * createUserRepository.
   */
  @Override
  public void injectCPActivityInfoActivity(CPActivityInfoActivity cPActivityInfoActivity) {
    cPActivityInfoActivity.bus = appComponent.busProvider.get();
    cPActivityInfoActivity.firebaseAnalytics = appComponent.campusPickUtilsProvider.get();
    cPActivityInfoActivity.appInfo = appComponent.campusPickAppInfoProvider.get();
    cPActivityInfoActivity.authRepository = appComponent.authRepositoryProvider.get();
    cPActivityInfoActivity.userRepository = createUserRepository();
  }

  /**
   * One class serves all eleven factory providers; the id field chooses what get builds. It holds
   * the parent component and this component so the anonymous factories can reach both.
   */
  public static final class SwitchingProvider<T> implements dagger.internal.Provider<T> {
    /**
     * The same object as componentImpl.appComponent, since the constructor above passes one
     * AppComponentImpl to both.
     */
    public final AppComponentImpl appComponent;

    /**
     * This component. The factories call its create methods and static helpers through it when
     * their create runs.
     */
    public final ActivityComponentImpl componentImpl;

    /**
     * Selects the switch case in get. Only ids 0 through 10 are used in this class, one per
     * provider field.
     */
    public final int id;

    /**
     * Only stores its arguments, so building a SwitchingProvider does no work. The factory is made
     * only when get is called, and SingleCheck in the component makes that happen once per field.
     */
    public SwitchingProvider(AppComponentImpl appComponentImpl,
        ActivityComponentImpl restrictToAncestors, int id) {
      this.appComponent = appComponentImpl;
      this.componentImpl = restrictToAncestors;
      this.id = id;
    }

    // Each id builds the factory held by the matching provider field of the component.
    @Override
    public T get() {
      // Each case returns a new anonymous factory and casts it to T without a check. The switch
      // does not tie the id to the field's declared type; the id literals in the component
      // constructor do that.
      switch (id) {
        // The factory passes the board id and the two ad id strings through in order. Each create
        // gets a new AdRepository and the parent's appBootstrapProvider value.
        case 0:
        return (T) new CampusPickAdManager.CampusPickAdManagerFactory() {
              @Override
              public CampusPickAdManager create(String boardId, String adFitUnitId, 
                  String adPopcornPlacementId) {
                return new CampusPickAdManager(ActivityComponentImpl.createAdRepository(componentImpl), appComponent.appBootstrapProvider.get(), boardId, adFitUnitId, adPopcornPlacementId);
              }
            };

        // The argument order must match BoardArticleListViewModel's constructor. Each create
        // builds four new repositories (article, moim, XML article, ad) and draws bus, UI helper,
        // date mapper and analytics from the parent.
        case 1:
        return (T) new BoardArticleListViewModel.Factory() {
              @Override
              public BoardArticleListViewModel create(long boardId, Long boardCategoryId) {return new BoardArticleListViewModel(boardId, boardCategoryId, ActivityComponentImpl.createArticleRepository(componentImpl), componentImpl.createMoimRepository(), appComponent.busProvider.get(), appComponent.uiHelperProvider.get(), componentImpl.createXmlArticleRepository(), ActivityComponentImpl.createAdRepository(componentImpl), appComponent.dateMapperProvider.get(), appComponent.analyticsUtilsProvider.get());
              }
            };

        // Each create builds new article, XML article and ad repositories around the given
        // HotArticleType.
        case 2:
        return (T) new HotArticleListViewModel.Factory() {
              @Override
              public HotArticleListViewModel create(HotArticleType type) {return new HotArticleListViewModel(type, ActivityComponentImpl.createArticleRepository(componentImpl), appComponent.uiHelperProvider.get(), componentImpl.createXmlArticleRepository(), ActivityComponentImpl.createAdRepository(componentImpl), appComponent.dateMapperProvider.get(), appComponent.analyticsUtilsProvider.get());
              }
            };

        // Like case 2 but for MyArticleType, with the ad repository passed before the XML article
        // repository.
        case 3:
        return (T) new MyArticleListViewModel.Factory() {
              @Override
              public MyArticleListViewModel create(MyArticleType type) {return new MyArticleListViewModel(type, ActivityComponentImpl.createArticleRepository(componentImpl), appComponent.uiHelperProvider.get(), ActivityComponentImpl.createAdRepository(componentImpl), componentImpl.createXmlArticleRepository(), appComponent.dateMapperProvider.get(), appComponent.analyticsUtilsProvider.get());
              }
            };

        // The three id strings are passed through unchanged, after a new AdRepository and the
        // parent's analytics helper.
        case 4:
        return (T) new EverytimeAdManager.AdProviderFactory() {
              @Override
              public EverytimeAdManager create(String iaaUnitId, String googleAdsId,
                  String googleAdsPlacementId) {return new EverytimeAdManager(ActivityComponentImpl.createAdRepository(componentImpl), appComponent.analyticsUtilsProvider.get(), iaaUnitId, googleAdsId, googleAdsPlacementId);
              }
            };

        // For example, create(7, 1234, info) gives a view model for article 1234 on board 7. It is
        // built with new XML article and article repositories plus the parent's app info and
        // analytics helper.
        case 5:
        return (T) new ArticleDetailViewModel.Factory() {
              @Override
              public ArticleDetailViewModel create(long boardId, long articleId,
                  BoardInfo boardInfo) {
                return new ArticleDetailViewModel(boardId, articleId, boardInfo, appComponent.appInfoProvider.get(), componentImpl.createXmlArticleRepository(), ActivityComponentImpl.createArticleRepository(componentImpl), appComponent.analyticsUtilsProvider.get());
              }
            };

        // The caller supplies the Context, FragmentManager and selection callback, which takes an
        // Integer. Each create also builds a new LetterBoxRepository from the letter box service
        // and preferences.
        case 6:
        return (T) new JoinLetterBoxManager.LetterBoxManagerFactory() {
              @Override
              public JoinLetterBoxManager create(Context context, FragmentManager fm,
                  kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> onSelect) {
                 return new JoinLetterBoxManager(context, fm, onSelect, new LetterBoxRepository(componentImpl.appComponent.letterBoxServiceProvider.get(), componentImpl.appComponent.preferencesProvider.get()));
              }
            };

        // Each create builds a new ChatRoomCreateRepository over the chat room list and attachment
        // services. It reaches them through componentImpl.appComponent, which is the same object
        // as appComponent.
        case 7:
        return (T) new ChatRoomEditViewModel.Factory() {
              @Override
              public ChatRoomEditViewModel create(ChatRoomEditViewModel.ChatRoomOption roomOption) {return new ChatRoomEditViewModel(roomOption, new ChatRoomCreateRepository(componentImpl.appComponent.chatRoomListServiceProvider.get(), componentImpl.appComponent.attachServiceProvider.get()), appComponent.userRepositoryProvider.get(), appComponent.analyticsUtilsProvider.get());
              }
            };

        // The chat room id is the only runtime input; the repository comes from the parent
        // component.
        case 8:
        return (T) new BlockedUserListViewModel.Factory() {
              @Override
              public BlockedUserListViewModel create(long chatRoomId) {return new BlockedUserListViewModel(chatRoomId, appComponent.chatRoomRepositoryProvider.get());
              }
            };

        // The id and ChatRoom are passed together, followed by the parent's chat room repository
        // and analytics helper.
        case 9:
        return (T) new ChatRoomSettingViewModel.Factory() {
              @Override
              public ChatRoomSettingViewModel create(long chatRoomId, ChatRoom chatRoom) {return new ChatRoomSettingViewModel(chatRoomId, chatRoom, appComponent.chatRoomRepositoryProvider.get(), appComponent.analyticsUtilsProvider.get());
              }
            };

        // The code string goes first, then the parent's auth repository.
        case 10:
        return (T) new LoginResultViewModel.LoginResultViewModelFactoryFactory() {
              @Override
              public LoginResultViewModel create(String code) {return new LoginResultViewModel(code, appComponent.authRepositoryProvider.get());
              }
            };

        // Reached only by a SwitchingProvider built with an id outside 0 through 10. The
        // AssertionError carries that id.
        default: throw new AssertionError(id);
      }
    }
  }
}
