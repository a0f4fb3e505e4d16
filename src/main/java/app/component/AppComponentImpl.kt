/*
 * Wires the app's object graph by hand. Each field is a ScopedProvider made by wrapping a
 * SwitchingProvider in DoubleCheck.of, and SwitchingProvider.get turns the field's integer index
 * into a constructed object, fetching its own dependencies through other fields of the same
 * component. Two shared OkHttpClients (indices 15 and 20) and the two Retrofit instances built on
 * them (14 and 23) carry most API services, while other services build one-off clients or Retrofit
 * instances with their own converters. The @JvmField aliases let child component builders read the
 * providers, and the inject methods push values into the app, the widgets and the broadcast
 * receivers. Nothing is built until some get runs, so construction follows the dependency chains
 * rather than field order.
 */
package app.component

import dagger.hilt.internal.Preconditions
import app.network.AttachInterceptor
import app.network.AuthHeaderInterceptor
import app.network.BusResponseInterceptor
import app.network.HttpLogger
import app.network.ServerRedirectInterceptor.Companion.redirectToServer
import app.provider.DoubleCheck
import app.provider.ScopedProvider
import app.res.AppInfo
import navigation.AppComponent
import app.notification.NotificationChannelHelper
import app.module.AppModule
import app.converter.attach.AttachConverterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory
import app.interceptor.ApiLogger
import app.interceptor.AppInfoInterceptor
import app.interceptor.AuthInterceptor
import app.interceptor.ResponseInterceptor
import app.event.EventBus
import app.time.DefaultClock
import com.norteto.campuspick.data.service.ArticleAttachService
import com.norteto.campuspick.data.service.ChatService
import com.norteto.campuspick.data.service.CommunityService
import com.norteto.campuspick.data.service.UserService
import com.norteto.campuspick.utils.CampusPickDialog
import com.norteto.data.ad.AdService
import com.norteto.data.ad.NaverKeywordAdService
import com.norteto.data.ad.XmlAdService
import com.norteto.data.auth.AuthRepository
import com.norteto.data.auth.AuthService
import com.norteto.data.auth.LocalDataSource
import com.norteto.data.auth.RemoteDataSource
import com.norteto.data.chat.ChatEntryManager
import com.norteto.data.chat.model.ChatIdRequestSerializer
import com.norteto.data.chat.model.Profile
import com.norteto.data.chat.repository.ChatRoomRepository
import com.norteto.data.chat.service.ChatRoomListService
import com.norteto.data.chat.service.ChatRoomService
import com.norteto.data.chat.service.LetterBoxListService
import com.norteto.data.chat.service.LetterBoxService
import com.norteto.data.chat.service.MessageService
import com.norteto.data.chat.service.NewMessageBadgeService
import com.norteto.data.chat.service.UnreadMessageCountService
import com.norteto.data.core.PreferencesProvider
import com.norteto.data.core.service.AttachService
import com.norteto.v2.app.GlobalApp
import com.google.common.collect.ImmutableSet
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.zalrivia.everytime.app.CampusPickNavigator
import com.zalrivia.everytime.app.EverytimeAppInfo
import com.zalrivia.everytime.data.ValueResponseConverterFactory
import com.zalrivia.everytime.data.model.common.DateTimeDeserializer
import com.zalrivia.everytime.data.repository.NotificationSettingRepository
import com.zalrivia.everytime.data.repository.UserRepository
import com.zalrivia.everytime.data.service.ArticleService
import com.zalrivia.everytime.data.service.FriendService
import com.zalrivia.everytime.data.service.HomeService
import com.zalrivia.everytime.data.service.MoimService
import com.zalrivia.everytime.data.service.NotificationService
import com.zalrivia.everytime.data.service.TimetableService
import com.zalrivia.everytime.data.service.TodoService
import com.zalrivia.everytime.data.service.XmlArticleService
import com.zalrivia.everytime.data.service.XmlNotificationService
import com.zalrivia.everytime.data.service.XmlUserService
import com.zalrivia.everytime.service.DailyBriefingNotificationBroadCastReceiver
import com.zalrivia.everytime.service.DailyBriefingNotificationScheduler
import com.zalrivia.everytime.service.SubjectNotificationBroadCastReceiver
import com.zalrivia.everytime.service.SubjectNotificationScheduler
import com.zalrivia.everytime.service.TodoNotificationBroadCastReceiver
import com.zalrivia.everytime.service.TodoNotificationManager
import com.zalrivia.everytime.ui.appwidget.TimetableNextLectureWidgetProvider
import com.zalrivia.everytime.ui.appwidget.TimetableOnedayWidgetProvider
import com.zalrivia.everytime.ui.appwidget.TimetableWeekWidgetProvider
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import com.zalrivia.everytime.util.NotificationHelper
import com.zalrivia.shared.ui.ResourceStringResolver
import com.zalrivia.shared.ui.TimeAgoFormatter
import datastore.corruption.UtilityModule
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.joda.time.DateTime
import org.simpleframework.xml.core.Persister
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/**
 * appModule supplies the context that every context-needing branch reads. Those branches check it
 * with Preconditions.checkNotNull, which throws when it is null, so a missing context fails at the
 * first get of such a binding, not when this component is constructed.
 */
class AppComponentImpl(
    val utilityModule: UtilityModule,
    val appModule: AppModule
) : AbstractBackgroundServiceComponent() {

    /**
     * self is this component. It is handed to every SwitchingProvider so a branch can reach
     * sibling fields through its component property.
     */
    val self = this

    /**
     * Wraps SwitchingProvider with DoubleCheck.of directly, which is the same construction
     * scopedSwitchingProvider performs. Branch 0 builds a CampusPickNavigator for this index, and
     * inject(GlobalApp) stores whatever get returns as app.appComponent.
     */
    @JvmField val appBootstrapProvider : ScopedProvider<AppComponent> =
        DoubleCheck.of(SwitchingProvider(self, 0))

    /**
     * switching is the PreferencesProvider (index 2). Branches 1, 3, 28 and 44 and
     * createNotificationSettingRepository read it, so the app info, the auth local data source,
     * the user and chat room repositories and every notification setting repository are handed
     * whatever this provider returns.
     */
    val switching: ScopedProvider<PreferencesProvider> = scopedSwitchingProvider(self, 2)

    /**
     * Field initializers only create wrappers and never call get, so a field may use an index
     * whose dependencies are declared further down. A get placed in an initializer would find the
     * later fields still null.
     */
    val everytimeAppInfo: ScopedProvider<EverytimeAppInfo> = scopedSwitchingProvider(self, 1)

    /**
     * The EventBus (6) is read by ResponseInterceptor (5) and by the BusResponseInterceptor built
     * in branch 15, so both client families report through whatever this provider hands out.
     */
    val bus: ScopedProvider<EventBus> = scopedSwitchingProvider(self, 6)

    /**
     * Index 5 is read by the AuthService client (4) and by the main client (20).
     */
    val responseInterceptor: ScopedProvider<Interceptor> = scopedSwitchingProvider(self, 5)

    /**
     * Index 7 is read by branches 4, 20, 24 and 39. Branch 7 sets its level to NONE, so those
     * clients log nothing until that level is changed there.
     */
    val loggingInterceptor: ScopedProvider<HttpLoggingInterceptor> = scopedSwitchingProvider(self, 7)

    /**
     * service is the AuthService proxy (4). Only the RemoteDataSource inside branch 3 reads it.
     */
    val service: ScopedProvider<AuthService> = scopedSwitchingProvider(self, 4)

    /**
     * repository (3) feeds AuthHeaderInterceptor in branch 15, AuthInterceptor in branch 21 and
     * all three notification receivers.
     */
    val repository: ScopedProvider<AuthRepository> = scopedSwitchingProvider(self, 3)

    val chatEntryManager: ScopedProvider<ChatEntryManager> = scopedSwitchingProvider(self, 9)

    /**
     * Built the same way scopedSwitchingProvider would build it. Branch 10 returns a new
     * DefaultNotificationChannelHelper on each call to SwitchingProvider.get.
     */
    val chatNotificationHelper: ScopedProvider<NotificationChannelHelper> = DoubleCheck.of(SwitchingProvider(self, 10))

    val notificationHelper: ScopedProvider<NotificationHelper> = scopedSwitchingProvider(self, 8)

    val campusPickUtils: ScopedProvider<CampusPickDialog> = scopedSwitchingProvider(self, 11)

    val campusPickAppInfo: ScopedProvider<AppInfo> = scopedSwitchingProvider(self, 12)

    val campusPickUserService: ScopedProvider<UserService> = scopedSwitchingProvider(self, 13)

    /**
     * retrofit (14) is the Gson-based Retrofit on campusPickOkHttpClient (15). Branches 13, 16 and
     * 50 create their service interfaces from it.
     */
    val retrofit: ScopedProvider<Retrofit> = scopedSwitchingProvider(self, 14)

    /**
     * campusPickOkHttpClient (15) sends requests through AuthHeaderInterceptor and
     * BusResponseInterceptor. Branches 14 and 18 build on it.
     */
    val campusPickOkHttpClient: ScopedProvider<OkHttpClient> = scopedSwitchingProvider(self, 15)

    val campusPickCommunityService: ScopedProvider<CommunityService> = scopedSwitchingProvider(self, 16)

    val articleAttachService: ScopedProvider<ArticleAttachService> = scopedSwitchingProvider(self, 17)

    val campusPickChatService: ScopedProvider<ChatService> = scopedSwitchingProvider(self, 18)

    val adService: ScopedProvider<AdService> = scopedSwitchingProvider(self, 19)

    /**
     * client (20) is the main OkHttpClient. Thirteen branches take it: 19, 23, 30, 33, 35, 42, 43,
     * 45, 46, 47, 51, 52 and 53.
     */
    val client: ScopedProvider<OkHttpClient> = scopedSwitchingProvider(self, 20)

    /**
     * interceptor (21) is the AuthInterceptor that client (20) adds after ResponseInterceptor.
     */
    val interceptor: ScopedProvider<Interceptor> = scopedSwitchingProvider(self, 21)

    val xmlAdService: ScopedProvider<XmlAdService> = scopedSwitchingProvider(self, 22)

    /**
     * retrofit2 (23) is the XML Retrofit on client (20). Branches 22, 27, 29, 32, 34, 36, 38, 41,
     * 48, 49 and 54 take their services from it.
     */
    val retrofit2: ScopedProvider<Retrofit> = scopedSwitchingProvider(self, 23)

    val naverKeywordAdService: ScopedProvider<NaverKeywordAdService> = scopedSwitchingProvider(self, 24)

    val everytimeAnalyticsUtils: ScopedProvider<EverytimeAnalyticsUtils> = scopedSwitchingProvider(self, 25)

    val defaultClock: ScopedProvider<DefaultClock> = scopedSwitchingProvider(self, 26)

    val timetableService: ScopedProvider<TimetableService> = scopedSwitchingProvider(self, 27)

    val userRepository: ScopedProvider<UserRepository> = scopedSwitchingProvider(self, 28)

    val xmlUserService: ScopedProvider<XmlUserService> = scopedSwitchingProvider(self, 29)

    val userService: ScopedProvider<com.zalrivia.everytime.data.service.UserService> = scopedSwitchingProvider(self, 30)

    val gson: ScopedProvider<Gson> = scopedSwitchingProvider(self, 31)

    val homeService: ScopedProvider<HomeService> = scopedSwitchingProvider(self, 32)

    val notificationService: ScopedProvider<NotificationService> = scopedSwitchingProvider(self, 33)

    val xmlNotificationService: ScopedProvider<XmlNotificationService> = scopedSwitchingProvider(self, 34)

    val articleService: ScopedProvider<ArticleService> = scopedSwitchingProvider(self, 35)

    val moimService: ScopedProvider<MoimService> = scopedSwitchingProvider(self, 36)

    val resourceStringResolver: ScopedProvider<ResourceStringResolver> = scopedSwitchingProvider(self, 37)

    val xmlArticleService: ScopedProvider<XmlArticleService> = scopedSwitchingProvider(self, 38)

    val attachService: ScopedProvider<AttachService> = scopedSwitchingProvider(self, 39)

    val timeAgoFormatter: ScopedProvider<TimeAgoFormatter> = scopedSwitchingProvider(self, 40)

    val communityService: ScopedProvider<com.zalrivia.everytime.data.service.CommunityService> = scopedSwitchingProvider(self, 41)

    val letterBoxService: ScopedProvider<LetterBoxService> = scopedSwitchingProvider(self, 42)

    val chatRoomListService: ScopedProvider<ChatRoomListService> = scopedSwitchingProvider(self, 43)

    val chatRoomRepository: ScopedProvider<ChatRoomRepository> = scopedSwitchingProvider(self, 44)

    val chatRoomService: ScopedProvider<ChatRoomService> = scopedSwitchingProvider(self, 45)

    /**
     * messageService (46) and letterMessageService (47) have the same declared type, so only their
     * index tells them apart. Their differences are set out in branch 46.
     */
    val messageService: ScopedProvider<MessageService> = scopedSwitchingProvider(self, 46)

    val letterMessageService: ScopedProvider<MessageService> = scopedSwitchingProvider(self, 47)

    val friendService: ScopedProvider<FriendService> = scopedSwitchingProvider(self, 48)

    val todoService: ScopedProvider<TodoService> = scopedSwitchingProvider(self, 49)

    val campusPickHomeService: ScopedProvider<com.norteto.campuspick.data.service.HomeService> = scopedSwitchingProvider(self, 50)

    val letterBoxListService: ScopedProvider<LetterBoxListService> = scopedSwitchingProvider(self, 51)

    val newMessageBadgeService: ScopedProvider<NewMessageBadgeService> = scopedSwitchingProvider(self, 52)

    val unreadMessageCountService: ScopedProvider<UnreadMessageCountService> = scopedSwitchingProvider(self, 53)

    /**
     * A third MessageService type, from the v2 package, taken from the XML retrofit2 (23) rather
     * than from a chat-host Gson Retrofit.
     */
    val messageBoxService: ScopedProvider<com.norteto.v2.data.service.MessageService> = scopedSwitchingProvider(self, 54)

    // The names the activity, fragment, view model, service and view components read.
    @JvmField val busProvider = bus
    @JvmField val analyticsUtilsProvider = everytimeAnalyticsUtils
    @JvmField val appInfoProvider = everytimeAppInfo
    @JvmField val defaultClockProvider = defaultClock
    @JvmField val campusPickUtilsProvider = campusPickUtils
    @JvmField val userRepositoryProvider = userRepository
    @JvmField val authRepositoryProvider = repository
    @JvmField val campusPickAppInfoProvider = campusPickAppInfo
    @JvmField val attachServiceProvider = attachService
    @JvmField val preferencesProvider = switching
    @JvmField val chatRoomListServiceProvider = chatRoomListService
    @JvmField val chatRoomRepositoryProvider = chatRoomRepository
    @JvmField val xmlArticleServiceProvider = xmlArticleService
    @JvmField val uiHelperProvider = resourceStringResolver
    @JvmField val timetableServiceProvider = timetableService
    @JvmField val timetableApiProvider = timetableService
    @JvmField val chatNotificationProvider = notificationHelper
    @JvmField val notificationHelperProvider = chatNotificationHelper
    @JvmField val boardServiceProvider = communityService
    @JvmField val legacyCommunityServiceProvider = communityService
    @JvmField val communityApiProvider = communityService
    @JvmField val xmlNotificationServiceProvider = xmlNotificationService
    @JvmField val notificationServiceProvider = notificationService
    @JvmField val xmlAdServiceProvider = xmlAdService
    @JvmField val adServiceProvider = adService
    @JvmField val naverKeywordAdServiceProvider = naverKeywordAdService
    @JvmField val unreadMessageCountServiceProvider = unreadMessageCountService
    @JvmField val newMessageBadgeServiceProvider = newMessageBadgeService
    @JvmField val letterMessageServiceProvider = letterMessageService
    @JvmField val messageServiceProvider = messageService
    @JvmField val chatMessageServiceProvider = messageService
    @JvmField val letterBoxServiceProvider = letterBoxService
    @JvmField val letterBoxListServiceProvider = letterBoxListService
    @JvmField val articleServiceProvider = articleService
    /**
     * userServiceProvider exposes campusPickUserService (13), the service on retrofit (14). The
     * main-host user service (30) is reached only through userRepository (28).
     */
    @JvmField val userServiceProvider = campusPickUserService
    @JvmField val todoServiceProvider = todoService
    @JvmField val todoApiProvider = todoService
    @JvmField val moimServiceProvider = moimService
    @JvmField val homeServiceProvider = homeService
    /**
     * homeApiProvider and homeServiceProvider point at different services: campusPickHomeService
     * (50, on retrofit 14) and homeService (32, on retrofit2 23).
     */
    @JvmField val homeApiProvider = campusPickHomeService
    @JvmField val friendServiceProvider = friendService
    @JvmField val friendApiProvider = friendService
    @JvmField val communityServiceProvider = campusPickCommunityService
    @JvmField val chatServiceProvider = campusPickChatService
    @JvmField val articleAttachServiceProvider = articleAttachService
    @JvmField val dateMapperProvider = timeAgoFormatter
    @JvmField val chatEntryManagerProvider = chatEntryManager
    /**
     * clientProvider hands out through the same wrapper (index 20) that the main-host Retrofit
     * branches read.
     */
    @JvmField val clientProvider = client
    @JvmField val messageBoxServiceProvider = messageBoxService

    /**
     * Returns a new SubjectNotificationScheduler on each call, with a new
     * NotificationSettingRepository behind it. No provider field caches this.
     */
    fun timetableStore(): SubjectNotificationScheduler = createSubjectNotifier()

    fun todoStore(): TodoNotificationManager = createTodoNotificationManager()

    /**
     * The first call reaches branch 0 through appBootstrapProvider. Any later call hands back
     * whatever that wrapper returns.
     */
    override fun inject(app: GlobalApp) {
        app.appComponent = appBootstrapProvider.get()
    }

    /**
     * Each call returns a new ActivityComponentBuilder holding this component.
     */
    override fun retainedComponentBuilder(): ActivityComponentBuilder {
        return ActivityComponentBuilder(self)
    }

    /**
     * All three widget injects set only appInfo, read from index 1, which in turn reads the
     * preferences provider (2).
     */
    override fun injectOnedayWidget(widget: TimetableOnedayWidgetProvider) {
        widget.appInfo = everytimeAppInfo.get()
    }

    override fun injectWeekWidget(widget: TimetableWeekWidgetProvider) {
        widget.appInfo = everytimeAppInfo.get()
    }

    override fun injectNextLectureWidget(widget: TimetableNextLectureWidgetProvider) {
        widget.appInfo = everytimeAppInfo.get()
    }

    /**
     * The scheduler is built here rather than through a provider field, so each injection creates
     * a new DailyBriefingNotificationScheduler over a new NotificationSettingRepository. appInfo,
     * authRepository and notificationHelper come from the shared providers 1, 3 and 8.
     */
    override fun inject(receiver: DailyBriefingNotificationBroadCastReceiver) {
        receiver.appInfo = everytimeAppInfo.get()
        receiver.authRepository = repository.get()
        receiver.dailyBriefingNotificationManager = DailyBriefingNotificationScheduler(createNotificationSettingRepository())
        receiver.notificationHelper = notificationHelper.get()
    }

    /**
     * Same pattern as the daily briefing receiver, with createSubjectNotifier supplying a new
     * scheduler on each injection.
     */
    override fun inject(receiver: SubjectNotificationBroadCastReceiver) {
        receiver.appInfo = everytimeAppInfo.get()
        receiver.authRepository = repository.get()
        receiver.subjectNotificationManager = createSubjectNotifier()
        receiver.notificationHelper = notificationHelper.get()
    }

    /**
     * Same pattern, with createTodoNotificationManager building the manager fresh on each
     * injection.
     */
    override fun inject(receiver: TodoNotificationBroadCastReceiver) {
        receiver.authRepository = repository.get()
        receiver.todoNotificationManager = createTodoNotificationManager()
        receiver.notificationHelper = notificationHelper.get()
    }

    /**
     * Returns an empty ImmutableSet, so this component contributes no Boolean to that set.
     */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> {
        return ImmutableSet.of<Boolean>()
    }

    /**
     * Each call returns a new ServiceComponentBuilder holding this component.
     */
    override fun serviceComponentBuilder(): ServiceComponentBuilder {
        return ServiceComponentBuilder(self)
    }

    /**
     * Each call builds a new repository over the preferences provider (2). Both scheduler
     * factories and the daily briefing receiver go through here.
     */
    fun createNotificationSettingRepository(): NotificationSettingRepository {
        return NotificationSettingRepository(switching.get())
    }

    /**
     * Reading everytimeAppInfo first makes index 1 fetch index 2. The settings repository then
     * reads index 2 again through switching.
     */
    fun createSubjectNotifier(): SubjectNotificationScheduler {
        return SubjectNotificationScheduler(everytimeAppInfo.get(), createNotificationSettingRepository())
    }

    fun createTodoNotificationManager(): TodoNotificationManager {
        return TodoNotificationManager(everytimeAppInfo.get(), createNotificationSettingRepository())
    }

    // Builds the binding that belongs to the given index.
    class SwitchingProvider<T>(
        val component: AppComponentImpl,
        val switchId: Int
    ) : ScopedProvider<T> {

        /**
         * Every branch returns a newly made object on each call; any sharing comes only from the
         * DoubleCheck wrapper the fields put around SwitchingProvider. The cast to T is unchecked
         * because T is erased. If a branch returns a type that does not match its field, the
         * ClassCastException appears where the caller uses the value, not here.
         */
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            // Every index handed to SwitchingProvider, directly or through scopedSwitchingProvider, needs a
            // branch here. An index without one reaches the else branch and throws an
            // AssertionError carrying that index. A new binding needs both an unused index on a
            // field and a matching branch.
            return when (switchId) {
                0 -> CampusPickNavigator() as T

                // EverytimeAppInfo needs the context and the preferences provider. A null context
                // throws before index 2 is touched.
                1 -> {
                    val context = component.appModule.context
                    Preconditions.checkNotNull(context)
                    val provider = component.switching.get()
                    EverytimeAppInfo(context, provider) as T
                }

                // PreferencesProvider needs only the context, which makes it the root of the
                // chains 1→2 and 3→2.
                2 -> {
                    val context = component.appModule.context
                    Preconditions.checkNotNull(context)
                    PreferencesProvider(context) as T
                }

                // Pairs a LocalDataSource over preferences with a RemoteDataSource over the
                // AuthService. A get here reaches indices 2 and 4, and index 4 in turn reads
                // indices 1, 5 and 7.
                3 -> {
                    val localDataSource = LocalDataSource(component.switching.get())
                    val remoteDataSource = RemoteDataSource(component.service.get())
                    AuthRepository(localDataSource, remoteDataSource) as T
                }

                // The auth client is built from its own builder rather than from client (20),
                // which keeps the graph acyclic: 20 needs 21, 21 needs 3, and 3 needs this
                // service.
                4 -> {
                    val appInfo = component.everytimeAppInfo.get()
                    val responseInterceptor = component.responseInterceptor.get()
                    val loggingInterceptor = component.loggingInterceptor.get()
                    // OkHttp runs application interceptors in the order they are added, so
                    // ResponseInterceptor wraps AppInfoInterceptor and sees the response after it.
                    // The logging interceptor is a network interceptor and sits closest to the
                    // wire. No timeouts are set, so this client keeps OkHttp's defaults, unlike
                    // the 30000 ms (30 second) limits on most other clients here.
                    Retrofit.Builder()
                        .baseUrl("https://account.main.example")
                        .addConverterFactory(GsonConverterFactory.create(Gson()))
                        .client(
                            OkHttpClient().newBuilder()
                                .addNetworkInterceptor(loggingInterceptor)
                                .addInterceptor(responseInterceptor)
                                .addInterceptor(AppInfoInterceptor(appInfo))
                                .redirectToServer()
                                .build()
                        )
                        .build()
                        .create(AuthService::class.java) as T
                }

                // ResponseInterceptor reports through the EventBus, so getting index 5 also
                // reaches index 6.
                5 -> ResponseInterceptor(component.bus.get()) as T

                // A plain new EventBus. Any sharing between index 5 and branch 15 rests on the bus
                // field's wrapper.
                6 -> EventBus() as T

                7 -> {
                    val interceptor = HttpLoggingInterceptor(ApiLogger())
                    // Level NONE makes the interceptor pass traffic through without sending
                    // anything to ApiLogger. Raising the level here changes logging for every
                    // client that reads index 7.
                    interceptor.level = HttpLoggingInterceptor.Level.NONE
                    interceptor as T
                }

                // Depends on indices 9 and 10. Index 10 is wrapped with DoubleCheck.of, like index
                // 0, rather than with scopedSwitchingProvider.
                8 -> {
                    val context = component.appModule.context
                    Preconditions.checkNotNull(context)
                    NotificationHelper(
                        context,
                        component.chatEntryManager.get(),
                        component.chatNotificationHelper.get(),
                    ) as T
                }

                9 -> ChatEntryManager() as T

                // Reached through the field chatNotificationHelper, which the alias
                // notificationHelperProvider exposes.
                10 -> DefaultNotificationChannelHelper() as T

                11 -> {
                    val context = component.appModule.context
                    Preconditions.checkNotNull(context)
                    CampusPickDialog(context) as T
                }

                // AppInfo (12) takes only the context. It is read by AuthHeaderInterceptor in
                // branch 15, while the main-host interceptors read EverytimeAppInfo (1).
                12 -> {
                    val context = component.appModule.context
                    Preconditions.checkNotNull(context)
                    AppInfo(context) as T
                }

                // Services 13, 16 and 50 share retrofit (14), so they share its base host, its
                // Gson converter and the campusPick client.
                13 -> component.retrofit.get().create(UserService::class.java) as T

                // This Gson has no DateTimeDeserializer registered, unlike the main-host Gson
                // converters built in branches such as 19 and 30.
                14 -> {
                    val okHttpClient = component.campusPickOkHttpClient.get()
                    Retrofit.Builder()
                        .client(okHttpClient)
                        .baseUrl("https://api.partner.example")
                        .addConverterFactory(GsonConverterFactory.create(Gson()))
                        .build() as T
                }

                // This client builds its own HttpLoggingInterceptor over HttpLogger, also at level
                // NONE, instead of reading index 7. AuthHeaderInterceptor is added before
                // BusResponseInterceptor, so it runs first on the request and last on the
                // response. The 30000 ms values give 30 seconds each for connect, read and write.
                15 -> {
                    val busResponseInterceptor = BusResponseInterceptor(component.bus.get())
                    val appInfo = component.campusPickAppInfo.get()
                    val authRepository = component.repository.get()
                    val authHeaderInterceptor = AuthHeaderInterceptor(appInfo, authRepository)
                    val interceptor = HttpLoggingInterceptor(HttpLogger())
                    interceptor.level = HttpLoggingInterceptor.Level.NONE
                    val okHttpClient = OkHttpClient.Builder()
                        .addNetworkInterceptor(interceptor)
                        .addInterceptor(authHeaderInterceptor)
                        .addInterceptor(busResponseInterceptor)
                        .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                        .readTimeout(30000L, TimeUnit.MILLISECONDS)
                        .writeTimeout(30000L, TimeUnit.MILLISECONDS)
                        .redirectToServer()
                        .build()
                    Preconditions.checkNotNull(okHttpClient)
                    okHttpClient as T
                }

                16 -> component.retrofit.get().create(CommunityService::class.java) as T

                // The attach service gets its own OkHttpClient, made from a new OkHttpClient(),
                // with only AttachInterceptor and the same 30 second timeouts. It decodes with
                // AttachConverterFactory instead of Gson, and it shares neither the auth
                // interceptors nor the connection pool of clients 15 and 20.
                17 -> Retrofit.Builder()
                    .baseUrl("https://api.partner.example")
                    .client(
                        OkHttpClient().newBuilder()
                            .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                            .readTimeout(30000L, TimeUnit.MILLISECONDS)
                            .writeTimeout(30000L, TimeUnit.MILLISECONDS)
                            .addInterceptor(AttachInterceptor())
                            .redirectToServer()
                            .build()
                    )
                    .addConverterFactory(AttachConverterFactory())
                    .build()
                    .create(ArticleAttachService::class.java) as T

                // ChatService reuses the campusPick client (15). It needs its own Retrofit because
                // its base host differs from that of retrofit (14).
                18 -> {
                    val okHttpClient = component.campusPickOkHttpClient.get()
                    Retrofit.Builder()
                        .client(okHttpClient)
                        .baseUrl("https://chat.partner.example")
                        .addConverterFactory(GsonConverterFactory.create(Gson()))
                        .build()
                        .create(ChatService::class.java) as T
                }

                // The ad service reads client (20) and registers DateTimeDeserializer so that joda
                // DateTime fields can be decoded.
                19 -> {
                    val okHttpClient = component.client.get()
                    Retrofit.Builder()
                        .baseUrl("https://ad.main.example")
                        .addConverterFactory(
                            GsonConverterFactory.create(
                                GsonBuilder()
                                    .registerTypeAdapter(DateTime::class.java, DateTimeDeserializer)
                                    .create()
                            )
                        )
                        .client(okHttpClient)
                        .build()
                        .create(AdService::class.java) as T
                }

                // The main client. ResponseInterceptor (5) is added before AuthInterceptor (21),
                // so it wraps the token step. Getting this client reaches indices 5, 6, 21, 1, 2,
                // 3, 4 and 7.
                20 -> {
                    val responseInterceptor = component.responseInterceptor.get()
                    val tokenInterceptor = component.interceptor.get()
                    val loggingInterceptor = component.loggingInterceptor.get()
                    val okHttpClient = OkHttpClient().newBuilder()
                        .addNetworkInterceptor(loggingInterceptor)
                        .addInterceptor(responseInterceptor)
                        .addInterceptor(tokenInterceptor)
                        .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                        .readTimeout(30000L, TimeUnit.MILLISECONDS)
                        .writeTimeout(30000L, TimeUnit.MILLISECONDS)
                        .redirectToServer()
                        .build()
                    Preconditions.checkNotNull(okHttpClient)
                    okHttpClient as T
                }

                // AuthInterceptor reads the app info (1) and the auth repository (3). Because 3
                // sits on the auth client (4), which lacks this interceptor, the chain never loops
                // back to 20.
                21 -> AuthInterceptor(
                    component.everytimeAppInfo.get(),
                    component.repository.get(),
                ) as T

                // Reuses the XML setup with the ad host.
                22 -> component.retrofit2.get()
                    .newBuilder()
                    .baseUrl("https://ad.main.example")
                    .build()
                    .create(XmlAdService::class.java) as T

                23 -> {
                    val okHttpClient = component.client.get()
                    // Retrofit asks converter factories in the order they are added and uses the
                    // first one that can handle a type. ValueResponseConverterFactory therefore
                    // gets first choice, and SimpleXml's non-strict Persister handles the rest;
                    // non-strict parsing tolerates XML elements that the target classes do not
                    // declare.
                    Retrofit.Builder()
                        .baseUrl("https://api.main.example")
                        .addConverterFactory(ValueResponseConverterFactory())
                        .addConverterFactory(SimpleXmlConverterFactory.createNonStrict(Persister()))
                        .client(okHttpClient)
                        .build() as T
                }

                // The keyword ad service gets a bare client: the shared logging interceptor and 30
                // second timeouts, with none of the auth or response interceptors.
                24 -> {
                    val loggingInterceptor = component.loggingInterceptor.get()
                    Retrofit.Builder()
                        .baseUrl("https://external-api.impression-neo.naver.com")
                        .addConverterFactory(GsonConverterFactory.create(Gson()))
                        .client(
                            OkHttpClient().newBuilder()
                                .addNetworkInterceptor(loggingInterceptor)
                                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                                .writeTimeout(30000L, TimeUnit.MILLISECONDS)
                                .redirectToServer()
                                .build()
                        )
                        .build()
                        .create(NaverKeywordAdService::class.java) as T
                }

                25 -> {
                    val context = component.appModule.context
                    Preconditions.checkNotNull(context)
                    EverytimeAnalyticsUtils(context) as T
                }

                26 -> DefaultClock() as T

                // Every branch that reads retrofit2 shares its base host, its converters and
                // client (20). Only index 22 changes the host.
                27 -> component.retrofit2.get().create(TimetableService::class.java) as T

                // Takes both user services, the XML one (29) and the Gson one (30), along with
                // preferences (2), app info (1) and the Gson from index 31.
                28 -> UserRepository(
                    component.xmlUserService.get(),
                    component.userService.get(),
                    component.switching.get(),
                    component.everytimeAppInfo.get(),
                    component.gson.get(),
                ) as T

                29 -> component.retrofit2.get().create(XmlUserService::class.java) as T

                // The Gson-based services on the main host (30, 33, 35 and 52) each build their
                // own Retrofit instead of using retrofit2 (23), since 23 carries only the value
                // and XML converters.
                30 -> {
                    val okHttpClient = component.client.get()
                    Retrofit.Builder()
                        .baseUrl("https://api.main.example")
                        .addConverterFactory(
                            GsonConverterFactory.create(
                                GsonBuilder()
                                    .registerTypeAdapter(DateTime::class.java, DateTimeDeserializer)
                                    .create()
                            )
                        )
                        .client(okHttpClient)
                        .build()
                        .create(com.zalrivia.everytime.data.service.UserService::class.java) as T
                }

                // Only UserRepository (28) reads this Gson, through the field gson. The
                // other branches each build an equivalent GsonBuilder of their own.
                31 -> GsonBuilder()
                    .registerTypeAdapter(DateTime::class.java, DateTimeDeserializer)
                    .create() as T

                32 -> component.retrofit2.get().create(HomeService::class.java) as T

                33 -> {
                    val okHttpClient = component.client.get()
                    Retrofit.Builder()
                        .baseUrl("https://api.main.example")
                        .addConverterFactory(
                            GsonConverterFactory.create(
                                GsonBuilder()
                                    .registerTypeAdapter(DateTime::class.java, DateTimeDeserializer)
                                    .create()
                            )
                        )
                        .client(okHttpClient)
                        .build()
                        .create(NotificationService::class.java) as T
                }

                34 -> component.retrofit2.get().create(XmlNotificationService::class.java) as T

                35 -> {
                    val okHttpClient = component.client.get()
                    Retrofit.Builder()
                        .baseUrl("https://api.main.example")
                        .addConverterFactory(
                            GsonConverterFactory.create(
                                GsonBuilder()
                                    .registerTypeAdapter(DateTime::class.java, DateTimeDeserializer)
                                    .create()
                            )
                        )
                        .client(okHttpClient)
                        .build()
                        .create(ArticleService::class.java) as T
                }

                36 -> component.retrofit2.get().create(MoimService::class.java) as T

                37 -> {
                    val context = component.appModule.context
                    Preconditions.checkNotNull(context)
                    ResourceStringResolver(context) as T
                }

                38 -> component.retrofit2.get().create(XmlArticleService::class.java) as T

                // Like branch 17, AttachService gets its own client, but this one uses the shared
                // logging interceptor and the main host. It decodes with AttachConverterFactory.
                39 -> {
                    val loggingInterceptor = component.loggingInterceptor.get()
                    Retrofit.Builder()
                        .baseUrl("https://api.main.example")
                        .client(
                            OkHttpClient().newBuilder()
                                .addNetworkInterceptor(loggingInterceptor)
                                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                                .writeTimeout(30000L, TimeUnit.MILLISECONDS)
                                .redirectToServer()
                                .build()
                        )
                        .addConverterFactory(AttachConverterFactory())
                        .build()
                        .create(AttachService::class.java) as T
                }

                40 -> {
                    val context = component.appModule.context
                    Preconditions.checkNotNull(context)
                    TimeAgoFormatter(context) as T
                }

                41 -> component.retrofit2.get()
                    .create(com.zalrivia.everytime.data.service.CommunityService::class.java) as T

                // Chat-host services choose their Profile deserializer by what they read. The
                // letter box services (42, 47 and 51) register LetterBoxProfileDeserializer, the
                // chat room services (43, 45 and 46) register ChatRoomProfileDeserializer, and
                // index 53 registers neither.
                42 -> {
                    val okHttpClient = component.client.get()
                    Retrofit.Builder()
                        .baseUrl("https://chat.main.example")
                        .addConverterFactory(
                            GsonConverterFactory.create(
                                GsonBuilder()
                                    .registerTypeAdapter(DateTime::class.java, DateTimeDeserializer)
                                    .registerTypeAdapter(Profile::class.java, Profile.LetterBoxProfileDeserializer)
                                    .create()
                            )
                        )
                        .client(okHttpClient)
                        .build()
                        .create(LetterBoxService::class.java) as T
                }

                43 -> {
                    val okHttpClient = component.client.get()
                    Retrofit.Builder()
                        .baseUrl("https://chat.main.example")
                        .addConverterFactory(
                            GsonConverterFactory.create(
                                GsonBuilder()
                                    .registerTypeAdapter(DateTime::class.java, DateTimeDeserializer)
                                    .registerTypeAdapter(Profile::class.java, Profile.ChatRoomProfileDeserializer)
                                    .create()
                            )
                        )
                        .client(okHttpClient)
                        .build()
                        .create(ChatRoomListService::class.java) as T
                }

                // Reads chatRoomService (45) and preferences (2). Field 45 is declared after field
                // 44, but like everything here it is built only when get runs.
                44 -> ChatRoomRepository(
                    component.chatRoomService.get(),
                    component.switching.get(),
                ) as T

                45 -> {
                    val okHttpClient = component.client.get()
                    Retrofit.Builder()
                        .baseUrl("https://chat.main.example")
                        .addConverterFactory(
                            GsonConverterFactory.create(
                                GsonBuilder()
                                    .registerTypeAdapter(DateTime::class.java, DateTimeDeserializer)
                                    .registerTypeAdapter(Profile::class.java, Profile.ChatRoomProfileDeserializer)
                                    .create()
                            )
                        )
                        .client(okHttpClient)
                        .build()
                        .create(ChatRoomService::class.java) as T
                }

                // Branches 46 and 47 share the interface, host and client. Index 46 hands
                // ChatIdRequestSerializer "roomId" and uses the chat room profile deserializer,
                // while index 47 hands it "boxId" and uses the letter box one.
                46 -> {
                    val okHttpClient = component.client.get()
                    Retrofit.Builder()
                        .baseUrl("https://chat.main.example")
                        .addConverterFactory(
                            GsonConverterFactory.create(
                                GsonBuilder()
                                    .registerTypeAdapter(DateTime::class.java, DateTimeDeserializer)
                                    .registerTypeAdapterFactory(ChatIdRequestSerializer("roomId"))
                                    .registerTypeAdapter(Profile::class.java, Profile.ChatRoomProfileDeserializer)
                                    .create()
                            )
                        )
                        .client(okHttpClient)
                        .build()
                        .create(MessageService::class.java) as T
                }

                47 -> {
                    val okHttpClient = component.client.get()
                    Retrofit.Builder()
                        .baseUrl("https://chat.main.example")
                        .addConverterFactory(
                            GsonConverterFactory.create(
                                GsonBuilder()
                                    .registerTypeAdapter(DateTime::class.java, DateTimeDeserializer)
                                    .registerTypeAdapterFactory(ChatIdRequestSerializer("boxId"))
                                    .registerTypeAdapter(Profile::class.java, Profile.LetterBoxProfileDeserializer)
                                    .create()
                            )
                        )
                        .client(okHttpClient)
                        .build()
                        .create(MessageService::class.java) as T
                }

                48 -> component.retrofit2.get().create(FriendService::class.java) as T

                49 -> component.retrofit2.get().create(TodoService::class.java) as T

                50 -> component.retrofit.get()
                    .create(com.norteto.campuspick.data.service.HomeService::class.java) as T

                51 -> {
                    val okHttpClient = component.client.get()
                    Retrofit.Builder()
                        .baseUrl("https://chat.main.example")
                        .addConverterFactory(
                            GsonConverterFactory.create(
                                GsonBuilder()
                                    .registerTypeAdapter(DateTime::class.java, DateTimeDeserializer)
                                    .registerTypeAdapter(Profile::class.java, Profile.LetterBoxProfileDeserializer)
                                    .create()
                            )
                        )
                        .client(okHttpClient)
                        .build()
                        .create(LetterBoxListService::class.java) as T
                }

                // NewMessageBadgeService uses the main API host, while the unread count service
                // (53) uses the chat host. Both register only the DateTime adapter.
                52 -> {
                    val okHttpClient = component.client.get()
                    Retrofit.Builder()
                        .baseUrl("https://api.main.example")
                        .addConverterFactory(
                            GsonConverterFactory.create(
                                GsonBuilder()
                                    .registerTypeAdapter(DateTime::class.java, DateTimeDeserializer)
                                    .create()
                            )
                        )
                        .client(okHttpClient)
                        .build()
                        .create(NewMessageBadgeService::class.java) as T
                }

                53 -> {
                    val okHttpClient = component.client.get()
                    Retrofit.Builder()
                        .baseUrl("https://chat.main.example")
                        .addConverterFactory(
                            GsonConverterFactory.create(
                                GsonBuilder()
                                    .registerTypeAdapter(DateTime::class.java, DateTimeDeserializer)
                                    .create()
                            )
                        )
                        .client(okHttpClient)
                        .build()
                        .create(UnreadMessageCountService::class.java) as T
                }

                // The v2 MessageService is created from retrofit2 (23), so it decodes through the
                // value and XML converters rather than a Gson converter.
                54 -> component.retrofit2.get().create(com.norteto.v2.data.service.MessageService::class.java) as T

                else -> throw AssertionError(switchId)
            }
        }
    }
}

/** A scoped SwitchingProvider of the component for the id, kept beside the component it builds providers for. */
fun <T> scopedSwitchingProvider(component: AppComponentImpl, id: Int): ScopedProvider<T> =
    DoubleCheck.of(AppComponentImpl.SwitchingProvider<T>(component, id))
