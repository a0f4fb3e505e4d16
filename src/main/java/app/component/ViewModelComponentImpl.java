/*
 * Supplies Hilt with the view models for one view-model scope. The constructor makes one
 * SwitchingProvider per view model, each with a fixed index, and getHiltViewModelMap exposes those
 * providers keyed by class name. When a provider's get runs, its index selects a switch case that
 * calls the view model's constructor, taking shared objects from the AppComponentImpl's providers
 * and building new repositories inline or through the static helpers. The SavedStateHandle given
 * at construction goes to every view model here that takes one. The indices assigned in the
 * constructor must match the cases in SwitchingProvider.get.
 */
package app.component;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.norteto.data.ad.AdRepository;
import com.norteto.data.chat.repository.ChatBadgeRepository;
import com.norteto.data.chat.repository.ChatMessageRepository;
import com.norteto.data.chat.repository.ChatRoomCreateRepository;
import com.norteto.data.chat.repository.ChatRoomListRepository;
import com.norteto.data.chat.repository.LetterBoxListRepository;
import com.norteto.data.chat.repository.LetterBoxRepository;
import com.norteto.data.chat.repository.LetterMessageRepository;
import com.google.common.collect.ImmutableMap;
import com.zalrivia.everytime.data.repository.ArticleRepository;
import com.zalrivia.everytime.data.repository.NotificationRepository;
import com.zalrivia.everytime.data.repository.TimetableRepository;
import com.zalrivia.everytime.data.repository.XmlArticleRepository;
import com.zalrivia.everytime.ui.MainTabEventViewModel;
import com.zalrivia.everytime.ui.article.articlelist.best.BestArticleListViewModel;
import com.zalrivia.everytime.ui.article.articlelist.search.SearchArticleListViewModel;
import com.zalrivia.everytime.ui.chat.ChatRoomProfileSettingViewModel;
import com.zalrivia.everytime.ui.chat.ChatTabEventViewModel;
import com.zalrivia.everytime.ui.chat.blockedletterbox.BlockedLetterBoxListViewModel;
import com.zalrivia.everytime.ui.chat.chatRoomInfo.ChatRoomInfoViewModel;
import com.zalrivia.everytime.ui.chat.chatRoomList.ChatRoomListViewModel;
import com.zalrivia.everytime.ui.chat.chatroom.ChatRoomViewModel;
import com.zalrivia.everytime.ui.chat.chatroom.joinrequest.ManageJoinRequestViewModel;
import com.zalrivia.everytime.ui.chat.letterbox.LetterBoxViewModel;
import com.zalrivia.everytime.ui.chat.letterbox.UpdateBoxNameViewModel;
import com.zalrivia.everytime.ui.chat.letterboxjoin.JoinLetterBoxBottomSheetViewModel;
import com.zalrivia.everytime.ui.chat.letterboxlist.LetterBoxListViewModel;
import com.zalrivia.everytime.ui.media.MediaViewModel;
import com.zalrivia.everytime.ui.myinfo.MyInfoViewModel;
import com.zalrivia.everytime.ui.notification.NotificationListViewModel;
import com.zalrivia.everytime.ui.timetable.TimetableViewModel;

import java.util.Map;

public final class ViewModelComponentImpl extends AbstractViewModelComponent {

  /**
   * Passed as the same instance to each view model that takes a handle, which are the ones in
   * cases 2, 4, 5, 7, 9, 11, 12, 15 and 18.
   */
  public final SavedStateHandle savedStateHandle;

  /**
   * The app-wide component whose providers supply services, preferences, repositories and helpers;
   * the constructor hands this same object to each SwitchingProvider as singletonComponent, so
   * reading either reference reaches the same providers.
   */
  public final AppComponentImpl component;

  /**
   * Each provider field below builds a new view model on every get, with no caching; the index
   * given in the constructor chooses which switch case runs.
   */
  public final SwitchingProvider<BestArticleListViewModel> bestArticleListViewModelProvider;

  public final SwitchingProvider<BlockedLetterBoxListViewModel> blockedLetterBoxListViewModelProvider;

  public final SwitchingProvider<ChatRoomInfoViewModel> chatRoomInfoViewModelProvider;

  public final SwitchingProvider<ChatRoomListViewModel> chatRoomListViewModelProvider;

  public final SwitchingProvider<ChatRoomProfileSettingViewModel> chatRoomProfileSettingViewModelProvider;

  public final SwitchingProvider<ChatRoomViewModel> chatRoomViewModelProvider;

  public final SwitchingProvider<ChatTabEventViewModel> chatTabEventViewModelProvider;

  public final SwitchingProvider<JoinLetterBoxBottomSheetViewModel> joinLetterBoxBottomSheetViewModelProvider;

  public final SwitchingProvider<LetterBoxListViewModel> letterBoxListViewModelProvider;

  public final SwitchingProvider<LetterBoxViewModel> letterBoxViewModelProvider;

  public final SwitchingProvider<MainTabEventViewModel> mainTabEventViewModelProvider;

  public final SwitchingProvider<ManageJoinRequestViewModel> manageJoinRequestViewModelProvider;

  public final SwitchingProvider<MediaViewModel> mediaViewModelProvider;

  public final SwitchingProvider<MyInfoViewModel> myInfoViewModelProvider;

  public final SwitchingProvider<NotificationListViewModel> notificationListViewModelProvider;

  public final SwitchingProvider<SearchArticleListViewModel> searchArticleListViewModelProvider;

  public final SwitchingProvider<com.norteto.gateway.SplashViewModel> splashViewModelProvider;

  public final SwitchingProvider<TimetableViewModel> timetableViewModelProvider;

  public final SwitchingProvider<UpdateBoxNameViewModel> updateBoxNameViewModelProvider;

  /**
   * Both fields are stored before any provider is made; each provider keeps a reference to this
   * object but reads its fields only when get runs, so passing this from inside the constructor is
   * enough.
   */
  public ViewModelComponentImpl(AppComponentImpl appComponent, AppComponent parentComponent, SavedStateHandle savedStateHandleParam) {
    this.component = appComponent;
    this.savedStateHandle = savedStateHandleParam;
    // For example, index 0 makes bestArticleListViewModelProvider.get() run case 0 and return a
    // new BestArticleListViewModel; a mismatched index would return a different class under this
    // field's type.
    bestArticleListViewModelProvider = new SwitchingProvider<>(component, this, 0);
    blockedLetterBoxListViewModelProvider = new SwitchingProvider<>(component, this, 1);
    chatRoomInfoViewModelProvider = new SwitchingProvider<>(component, this, 2);
    chatRoomListViewModelProvider = new SwitchingProvider<>(component, this, 3);
    chatRoomProfileSettingViewModelProvider = new SwitchingProvider<>(component, this, 4);
    chatRoomViewModelProvider = new SwitchingProvider<>(component, this, 5);
    chatTabEventViewModelProvider = new SwitchingProvider<>(component, this, 6);
    joinLetterBoxBottomSheetViewModelProvider = new SwitchingProvider<>(component, this, 7);
    letterBoxListViewModelProvider = new SwitchingProvider<>(component, this, 8);
    letterBoxViewModelProvider = new SwitchingProvider<>(component, this, 9);
    mainTabEventViewModelProvider = new SwitchingProvider<>(component, this, 10);
    manageJoinRequestViewModelProvider = new SwitchingProvider<>(component, this, 11);
    mediaViewModelProvider = new SwitchingProvider<>(component, this, 12);
    myInfoViewModelProvider = new SwitchingProvider<>(component, this, 13);
    notificationListViewModelProvider = new SwitchingProvider<>(component, this, 14);
    searchArticleListViewModelProvider = new SwitchingProvider<>(component, this, 15);
    splashViewModelProvider = new SwitchingProvider<>(component, this, 16);
    timetableViewModelProvider = new SwitchingProvider<>(component, this, 17);
    // Index 18 is the highest case; any other value would reach the default branch and throw.
    updateBoxNameViewModelProvider = new SwitchingProvider<>(component, this, 18);
  }

  /**
   * Returns a new ArticleRepository on each call, built from the app component's article service
   * and preferences providers; used by cases 0, 12 and 15.
   */
  public static ArticleRepository articleRepository(ViewModelComponentImpl viewModelComponent) {
    return new ArticleRepository(viewModelComponent.component.articleServiceProvider.get(), viewModelComponent.component.preferencesProvider.get());
  }

  /**
   * Returns a new LetterBoxRepository on each call from the letter-box service and preferences;
   * used by cases 1, 7, 8, 9 and 18.
   */
  public static LetterBoxRepository letterBoxRepository(ViewModelComponentImpl viewModelComponent) {
    return new LetterBoxRepository(viewModelComponent.component.letterBoxServiceProvider.get(), viewModelComponent.component.preferencesProvider.get());
  }

  /**
   * Returns a new AdRepository on each call, built from three ad services taken from the app
   * component; used by cases 0, 14, 15 and 16.
   */
  public static AdRepository adRepository(ViewModelComponentImpl viewModelComponent) {
    return new AdRepository(viewModelComponent.component.adServiceProvider.get(), viewModelComponent.component.xmlAdServiceProvider.get(), viewModelComponent.component.naverKeywordAdServiceProvider.get());
  }

  // View model providers keyed by the view model's class name.
  @Override
  public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
    // Each key is a full class name string, and LazyClassKeyMap.of turns the string-keyed map into
    // the Class-keyed map the return type needs; for example, looking up TimetableViewModel.class
    // gives timetableViewModelProvider, whose get runs case 17. The raw casts let each typed
    // provider go into a map of Provider<ViewModel>. The expected size of 19 matches the number of
    // entries, and buildOrThrow throws if a key is added twice. A key whose text does not match
    // its class exactly leaves that view model impossible to find.
    return dagger.internal.LazyClassKeyMap.of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(19).put("com.zalrivia.everytime.ui.article.articlelist.best.BestArticleListViewModel", ((javax.inject.Provider) (bestArticleListViewModelProvider))).put("com.zalrivia.everytime.ui.chat.blockedletterbox.BlockedLetterBoxListViewModel", ((javax.inject.Provider) (blockedLetterBoxListViewModelProvider))).put("com.zalrivia.everytime.ui.chat.chatRoomInfo.ChatRoomInfoViewModel", ((javax.inject.Provider) (chatRoomInfoViewModelProvider))).put("com.zalrivia.everytime.ui.chat.chatRoomList.ChatRoomListViewModel", ((javax.inject.Provider) (chatRoomListViewModelProvider))).put("com.zalrivia.everytime.ui.chat.ChatRoomProfileSettingViewModel", ((javax.inject.Provider) (chatRoomProfileSettingViewModelProvider))).put("com.zalrivia.everytime.ui.chat.chatroom.ChatRoomViewModel", ((javax.inject.Provider) (chatRoomViewModelProvider))).put("com.zalrivia.everytime.ui.chat.ChatTabEventViewModel", ((javax.inject.Provider) (chatTabEventViewModelProvider))).put("com.zalrivia.everytime.ui.chat.letterboxjoin.JoinLetterBoxBottomSheetViewModel", ((javax.inject.Provider) (joinLetterBoxBottomSheetViewModelProvider))).put("com.zalrivia.everytime.ui.chat.letterboxlist.LetterBoxListViewModel", ((javax.inject.Provider) (letterBoxListViewModelProvider))).put("com.zalrivia.everytime.ui.chat.letterbox.LetterBoxViewModel", ((javax.inject.Provider) (letterBoxViewModelProvider))).put("com.zalrivia.everytime.ui.MainTabEventViewModel", ((javax.inject.Provider) (mainTabEventViewModelProvider))).put("com.zalrivia.everytime.ui.chat.chatroom.joinrequest.ManageJoinRequestViewModel", ((javax.inject.Provider) (manageJoinRequestViewModelProvider))).put("com.zalrivia.everytime.ui.media.MediaViewModel", ((javax.inject.Provider) (mediaViewModelProvider))).put("com.zalrivia.everytime.ui.myinfo.MyInfoViewModel", ((javax.inject.Provider) (myInfoViewModelProvider))).put("com.zalrivia.everytime.ui.notification.NotificationListViewModel", ((javax.inject.Provider) (notificationListViewModelProvider))).put("com.zalrivia.everytime.ui.article.articlelist.search.SearchArticleListViewModel", ((javax.inject.Provider) (searchArticleListViewModelProvider))).put("com.norteto.gateway.SplashViewModel", ((javax.inject.Provider) (splashViewModelProvider))).put("com.zalrivia.everytime.ui.timetable.TimetableViewModel", ((javax.inject.Provider) (timetableViewModelProvider))).put("com.zalrivia.everytime.ui.chat.letterbox.UpdateBoxNameViewModel", ((javax.inject.Provider) (updateBoxNameViewModelProvider))).buildOrThrow());
  }

  /**
   * Always empty, so Hilt finds no assisted-injection factories here and every view model comes
   * through getHiltViewModelMap.
   */
  @Override
  public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    return ImmutableMap.of();
  }

  /**
   * One class serves all 19 view models; its state is two component references plus the index, all
   * fixed at construction, and nothing built in get is kept.
   */
  public static final class SwitchingProvider<T> implements dagger.internal.Provider<T> {

    /**
     * The same object as viewModelComponentImpl.component, because the outer constructor passes
     * its component for both arguments; the cases below use the two paths interchangeably.
     */
    public final AppComponentImpl singletonComponent;

    public final ViewModelComponentImpl viewModelComponentImpl;

    /**
     * Selects the switch case in get; the outer constructor assigns values 0 through 18.
     */
    public final int index;

    public SwitchingProvider(AppComponentImpl singletonComponent, ViewModelComponentImpl viewModelComponentImpl,
        int index) {
      this.singletonComponent = singletonComponent;
      this.viewModelComponentImpl = viewModelComponentImpl;
      this.index = index;
    }

    /**
     * The unchecked cast to T holds only when the index matches the type argument; a
     * SwitchingProvider<TimetableViewModel> built with index 0 would hand back a
     * BestArticleListViewModel and fail with ClassCastException where the caller uses it.
     */
    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      switch (index) {
        case 0: // com.zalrivia.everytime.ui.article.articlelist.best.BestArticleListViewModel 
        // Builds three new repositories for each view model: an article repository through the
        // helper, an XmlArticleRepository from the XML-article and attach services, and an ad
        // repository; the UI helper, date mapper and analytics come from the app-wide providers.
        return (T) new BestArticleListViewModel(ViewModelComponentImpl.articleRepository(viewModelComponentImpl), singletonComponent.uiHelperProvider.get(), new XmlArticleRepository(viewModelComponentImpl.component.xmlArticleServiceProvider.get(), viewModelComponentImpl.component.attachServiceProvider.get()), ViewModelComponentImpl.adRepository(viewModelComponentImpl), singletonComponent.dateMapperProvider.get(), singletonComponent.analyticsUtilsProvider.get());

        case 1: // com.zalrivia.everytime.ui.chat.blockedletterbox.BlockedLetterBoxListViewModel 
        // Gets its own LetterBoxRepository from the helper and a new LetterBoxListRepository built
        // on the letter-box-list service.
        return (T) new BlockedLetterBoxListViewModel(singletonComponent.uiHelperProvider.get(), ViewModelComponentImpl.letterBoxRepository(viewModelComponentImpl), new LetterBoxListRepository(viewModelComponentImpl.component.letterBoxListServiceProvider.get()));

        case 2: // com.zalrivia.everytime.ui.chat.chatRoomInfo.ChatRoomInfoViewModel 
        // The ChatRoomListRepository is built fresh from the chat-room-list service, and the
        // handle is the one stored on the outer component.
        return (T) new ChatRoomInfoViewModel(viewModelComponentImpl.savedStateHandle, new ChatRoomListRepository(viewModelComponentImpl.component.chatRoomListServiceProvider.get()), singletonComponent.analyticsUtilsProvider.get());

        case 3: // com.zalrivia.everytime.ui.chat.chatRoomList.ChatRoomListViewModel 
        // Chat room data comes from two sources here: the chat room repository from the app-wide
        // provider, and a ChatRoomListRepository built inline for this view model.
        return (T) new ChatRoomListViewModel(singletonComponent.chatRoomRepositoryProvider.get(), new ChatRoomListRepository(viewModelComponentImpl.component.chatRoomListServiceProvider.get()), singletonComponent.userRepositoryProvider.get(), singletonComponent.dateMapperProvider.get(), singletonComponent.analyticsUtilsProvider.get());

        case 4: // com.zalrivia.everytime.ui.chat.ChatRoomProfileSettingViewModel 
        // Both repositories here read the chat-room-list service provider, calling get once for
        // each; the create repository also takes the attach service.
        return (T) new ChatRoomProfileSettingViewModel(viewModelComponentImpl.savedStateHandle, new ChatRoomListRepository(viewModelComponentImpl.component.chatRoomListServiceProvider.get()), new ChatRoomCreateRepository(viewModelComponentImpl.component.chatRoomListServiceProvider.get(), viewModelComponentImpl.component.attachServiceProvider.get()), singletonComponent.analyticsUtilsProvider.get(), singletonComponent.userRepositoryProvider.get());

        case 5: // com.zalrivia.everytime.ui.chat.chatroom.ChatRoomViewModel 
        // The ChatMessageRepository takes the attach service first and the message service second,
        // and case 9 builds its LetterMessageRepository in the same order; the remaining arguments
        // come from the app-wide providers.
        return (T) new ChatRoomViewModel(viewModelComponentImpl.savedStateHandle, new ChatMessageRepository(viewModelComponentImpl.component.attachServiceProvider.get(), viewModelComponentImpl.component.messageServiceProvider.get()), singletonComponent.chatRoomRepositoryProvider.get(), singletonComponent.chatEntryManagerProvider.get(), singletonComponent.clientProvider.get(), singletonComponent.uiHelperProvider.get(), singletonComponent.analyticsUtilsProvider.get());

        case 6: // com.zalrivia.everytime.ui.chat.ChatTabEventViewModel 
        // Builds a new ChatBadgeRepository from the new-message-badge and unread-count services,
        // in the same way as case 10, so the two view models never share a repository instance.
        return (T) new ChatTabEventViewModel(new ChatBadgeRepository(viewModelComponentImpl.component.newMessageBadgeServiceProvider.get(), viewModelComponentImpl.component.unreadMessageCountServiceProvider.get()));

        case 7: // com.zalrivia.everytime.ui.chat.letterboxjoin.JoinLetterBoxBottomSheetViewModel 
        // Takes the stored handle, a new letter-box repository and the app-wide analytics helper.
        return (T) new JoinLetterBoxBottomSheetViewModel(viewModelComponentImpl.savedStateHandle, ViewModelComponentImpl.letterBoxRepository(viewModelComponentImpl), singletonComponent.analyticsUtilsProvider.get());

        case 8: // com.zalrivia.everytime.ui.chat.letterboxlist.LetterBoxListViewModel 
        // Combines a letter-box repository from the helper with a new LetterBoxListRepository, as
        // case 1 does, plus the date mapper, UI helper and analytics.
        return (T) new LetterBoxListViewModel(singletonComponent.dateMapperProvider.get(), singletonComponent.uiHelperProvider.get(), ViewModelComponentImpl.letterBoxRepository(viewModelComponentImpl), new LetterBoxListRepository(viewModelComponentImpl.component.letterBoxListServiceProvider.get()), singletonComponent.analyticsUtilsProvider.get());

        case 9: // com.zalrivia.everytime.ui.chat.letterbox.LetterBoxViewModel 
        // Receives a new LetterMessageRepository and its own LetterBoxRepository, together with
        // the same chat entry manager, client, UI helper and analytics providers that case 5 uses.
        return (T) new LetterBoxViewModel(viewModelComponentImpl.savedStateHandle, new LetterMessageRepository(viewModelComponentImpl.component.attachServiceProvider.get(), viewModelComponentImpl.component.letterMessageServiceProvider.get()), ViewModelComponentImpl.letterBoxRepository(viewModelComponentImpl), singletonComponent.chatEntryManagerProvider.get(), singletonComponent.clientProvider.get(), singletonComponent.uiHelperProvider.get(), singletonComponent.analyticsUtilsProvider.get());

        case 10: // com.zalrivia.everytime.ui.MainTabEventViewModel 
        // Pairs the app-wide user repository with a new ChatBadgeRepository, built as in case 6.
        return (T) new MainTabEventViewModel(singletonComponent.userRepositoryProvider.get(), new ChatBadgeRepository(viewModelComponentImpl.component.newMessageBadgeServiceProvider.get(), viewModelComponentImpl.component.unreadMessageCountServiceProvider.get()));

        case 11: // com.zalrivia.everytime.ui.chat.chatroom.joinrequest.ManageJoinRequestViewModel 
        return (T) new ManageJoinRequestViewModel(viewModelComponentImpl.savedStateHandle, singletonComponent.chatRoomRepositoryProvider.get(), singletonComponent.analyticsUtilsProvider.get());

        case 12: // com.zalrivia.everytime.ui.media.MediaViewModel 
        // Needs only the stored handle and a new article repository.
        return (T) new MediaViewModel(viewModelComponentImpl.savedStateHandle, ViewModelComponentImpl.articleRepository(viewModelComponentImpl));

        case 13: // com.zalrivia.everytime.ui.myinfo.MyInfoViewModel 
        // Uses only app-wide providers and builds no repository of its own.
        return (T) new MyInfoViewModel(singletonComponent.appInfoProvider.get(), singletonComponent.userRepositoryProvider.get());

        case 14: // com.zalrivia.everytime.ui.notification.NotificationListViewModel 
        // The NotificationRepository is built from the notification and XML-notification services,
        // beside a new ad repository.
        return (T) new NotificationListViewModel(ViewModelComponentImpl.adRepository(viewModelComponentImpl), new NotificationRepository(viewModelComponentImpl.component.notificationServiceProvider.get(), viewModelComponentImpl.component.xmlNotificationServiceProvider.get()), singletonComponent.appInfoProvider.get(), singletonComponent.analyticsUtilsProvider.get());

        case 15: // com.zalrivia.everytime.ui.article.articlelist.search.SearchArticleListViewModel 
        // Takes the same kinds of dependency as case 0, plus the handle, but in a different
        // argument order: handle, ad repository, UI helper, XML article repository, date mapper,
        // article repository and analytics, following this view model's own constructor.
        return (T) new SearchArticleListViewModel(viewModelComponentImpl.savedStateHandle, ViewModelComponentImpl.adRepository(viewModelComponentImpl), singletonComponent.uiHelperProvider.get(), new XmlArticleRepository(viewModelComponentImpl.component.xmlArticleServiceProvider.get(), viewModelComponentImpl.component.attachServiceProvider.get()), singletonComponent.dateMapperProvider.get(), ViewModelComponentImpl.articleRepository(viewModelComponentImpl), singletonComponent.analyticsUtilsProvider.get());

        case 16: // com.norteto.gateway.SplashViewModel 
        // Builds its TimetableRepository the same way as case 17 and calls createSubjectNotifier
        // each time it does so. The app-info provider is read through both component references,
        // which both point to the same object.
        return (T) new com.norteto.gateway.SplashViewModel(singletonComponent.authRepositoryProvider.get(), new TimetableRepository(viewModelComponentImpl.component.timetableServiceProvider.get(), viewModelComponentImpl.component.appInfoProvider.get(), viewModelComponentImpl.component.createSubjectNotifier()), ViewModelComponentImpl.adRepository(viewModelComponentImpl), singletonComponent.appInfoProvider.get());

        case 17: // com.zalrivia.everytime.ui.timetable.TimetableViewModel 
        // Its only dependency is a new TimetableRepository built from the timetable service, the
        // app info and a subject notifier.
        return (T) new TimetableViewModel(new TimetableRepository(viewModelComponentImpl.component.timetableServiceProvider.get(), viewModelComponentImpl.component.appInfoProvider.get(), viewModelComponentImpl.component.createSubjectNotifier()));

        case 18: // com.zalrivia.everytime.ui.chat.letterbox.UpdateBoxNameViewModel 
        // Receives the stored handle and a new letter-box repository.
        return (T) new UpdateBoxNameViewModel(viewModelComponentImpl.savedStateHandle, ViewModelComponentImpl.letterBoxRepository(viewModelComponentImpl));

        // Reached only by a provider created with an index outside 0 to 18; the thrown
        // AssertionError carries that index.
        default: throw new AssertionError(index);
      }
    }
  }
}
