/*
 * Runs the screen for one letter box: it loads the box, turns socket events into changes to its
 * message lists, and tells the screen how to show and scroll them. The rows on screen are
 * `messages`, then `failedMessages`, then `pendingMyMessages`. `afterMessages` holds a newer
 * window while an older stretch is shown, and the two windows are joined once they meet. Every
 * list change ends in publishData, which stores a ScrollCommand in viewState and sends a Unit that
 * scrollRequestFlow turns into rows plus that command. Paging walks older or newer pages until the
 * list is long enough to scroll, and picked images are uploaded one at a time from a queue.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norteto.data.chat.ChatEntryManager
import com.norteto.data.chat.model.LetterBox
import com.norteto.data.chat.model.LetterBoxSocketEvent
import com.norteto.data.chat.model.LetterBoxSource
import com.norteto.data.chat.model.Message
import com.norteto.data.chat.model.Reaction
import com.norteto.data.chat.repository.LetterBoxRepository
import com.norteto.data.chat.repository.LetterMessageRepository
import com.norteto.data.core.Result
import com.norteto.data.core.handle
import com.zalrivia.everytime.R
import com.zalrivia.everytime.ui.chat.chatroom.notice.NoticeItem
import com.zalrivia.everytime.ui.chat.letterbox.drawer.LetterBoxDrawerListItem
import com.zalrivia.everytime.ui.chat.message.ListUpdateEvent
import com.zalrivia.everytime.ui.chat.message.ScrollCommand
import com.zalrivia.everytime.ui.chat.message.MessageListItem
import com.zalrivia.everytime.ui.chat.message.MessageListItem.Message.UserMessage
import com.zalrivia.everytime.ui.chat.message.MessageListItem.Message.UserMessage.MyMessage
import com.zalrivia.everytime.ui.chat.message.addSorted
import com.zalrivia.everytime.ui.chat.message.adjustDates
import com.zalrivia.everytime.ui.chat.message.toUiMessageItem
import com.zalrivia.everytime.ui.chat.util.EventRegister
import com.zalrivia.everytime.ui.chat.util.MessageType
import com.zalrivia.everytime.ui.chat.util.SocketEventRegisterManager
import com.zalrivia.everytime.util.AnalyticsEvent
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import com.zalrivia.shared.ui.ResourceStringResolver as ResourcesProvider
import com.zalrivia.shared.ui.util.UiState
import dagger.hilt.android.lifecycle.HiltViewModel
import io.socket.client.Socket
import java.text.DecimalFormat
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.joda.time.DateTime

/**
 * Hilt supplies the constructor arguments. The repositories and helpers are internal, so the
 * letter box's helper files, which receive this instance, can reach them.
 */
@HiltViewModel
class LetterBoxViewModel @Inject constructor(
    stateHandle: SavedStateHandle,
    internal val messageRepository: LetterMessageRepository,
    internal val letterBoxRepository: LetterBoxRepository,
    internal val chatEntryManager: ChatEntryManager,
    internal val okHttpClient: OkHttpClient,
    internal val resourcesProvider: ResourcesProvider,
    internal val firebaseAnalyticsUtils: EverytimeAnalyticsUtils,
) : ViewModel() {

    /**
     * The screen must pass the box id under this key. Without it the `!!` throws while the
     * ViewModel is being built.
     */
    internal val letterBoxId = stateHandle.get<Long>("extraBoxId")!!

    /**
     * Internal so that helpers can change it. The screen only sees the read-only `loading` view.
     */
    internal val loadingState = MutableStateFlow(false)
    val loading = loadingState.asStateFlow()
    /**
     * A new random id is made each time this ViewModel is created. entryId exposes it.
     */
    val sessionId = UUID.randomUUID().toString()

    /**
     * Starts as Loading. Each call to setLetterBox replaces it with Success holding the newest
     * box.
     */
    private val letterBoxState = MutableStateFlow<UiState<LetterBox>>(UiState.Loading)
    val letterBoxFlow = letterBoxState.asStateFlow()

    /**
     * reloadIfNeeded only acts when needsReload is true. It then clears needsReload and sets
     * isReloading to true.
     */
    var isReloading = false
    var needsReload = false

    /**
     * Rebuilt in full by setLetterBox whenever the box changes.
     */
    private val drawerItemsState = MutableStateFlow<UiState<List<LetterBoxDrawerListItem>>>(UiState.Loading)
    val drawerItemsFlow = drawerItemsState.asStateFlow()

    /**
     * The newest message from the other user. handleNewMessage replaces it only with a message
     * that is not older.
     */
    internal val lastMessageState = MutableStateFlow<UserMessage.UserMessageState?>(null)
    val lastMessageFlow = lastMessageState.asStateFlow()

    /**
     * NoticeUpdated events compare their seq with the seq held here, so an older notice never
     * replaces a newer one.
     */
    private val noticeState = MutableStateFlow<NoticeItem?>(null)
    val noticeFlow = noticeState.asStateFlow()

    /**
     * Holds the message that the next typed text replies to. insertTempMessage reads it as the
     * reply target and then clears it.
     */
    val reactionState = MutableStateFlow<UserMessage?>(null)
    val reactionFlow = reactionState.asStateFlow()

    /**
     * With replay 1, a collector that subscribes late gets the last signal at once and builds its
     * rows from the lists as they are when it collects.
     */
    private val scrollRequests = MutableSharedFlow<Unit>(replay = 1)
    /**
     * Each request is mapped at emit time to the rows the list shows (loaded messages, then failed,
     * then the ones still being sent) and the scroll asked for with them.
     */
    val scrollRequestFlow = scrollRequests.map { (messages.toList() + failedMessages + pendingMyMessages) to viewState }

    /**
     * Gets the creation time of every new message not sent by this user, from handleNewMessage.
     */
    private val lastMessageTimeFlow = MutableSharedFlow<DateTime>()
    /**
     * Each UnreadCountUpdated event appends its counts here. The whole accumulated list, the same
     * instance each time, is then emitted on unreadCountsFlow.
     */
    val unreadCounts = ArrayList<LetterBoxSocketEvent.UnreadCountUpdatedEvent.UnreadCount>()
    private val unreadCountsFlow =
        MutableSharedFlow<List<LetterBoxSocketEvent.UnreadCountUpdatedEvent.UnreadCount>>()

    /**
     * One-off events such as snackbars. There is no replay, so an event emitted while no one
     * collects is lost.
     */
    internal val letterBoxEvents = MutableSharedFlow<LetterBoxEvent>()
    val letterBoxEventFlow = letterBoxEvents.asSharedFlow()

    /**
     * setLetterBox must set this first. The socket handlers, logEvent and addMessageItems all read
     * it, and reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var letterBox: LetterBox

    /**
     * Ordered oldest first: older pages go in at index 0 and newer rows go at the end. It is a var
     * because moveToTargetMessage swaps in a new list.
     */
    internal var messages: MutableList<MessageListItem> = ArrayList()
    /**
     * Own messages shown as sending. A row leaves this list when the socket echo arrives with its
     * id as the nonce, or when its send fails.
     */
    internal val pendingMyMessages = ArrayList<MyMessage>()
    /**
     * Failed own messages, stamped with the time they failed. They are shown after the loaded rows
     * and before the pending ones.
     */
    internal val failedMessages = ArrayList<MyMessage>()
    /**
     * While hasMoreAfter is true, newly arrived messages go here instead of into messages.
     * mergeAfterMessagesIfNeeded appends them once the shown window reaches them.
     */
    internal var afterMessages: MutableList<MessageListItem> = ArrayList()
    /**
     * A non-null entry means a reaction request is in flight for that message id. applyReaction
     * ignores more taps on that message, and ReactionUpdated events rewrite the entry instead of
     * the lists.
     */
    internal val pendingReactionsMap: MutableMap<Long, List<Reaction>?> =
        HashMap<Long, List<Reaction>?>().withDefault { null }

    /**
     * Filled once in init. If the request fails it stays Loading.
     */
    internal val reactionTypes = MutableStateFlow<UiState<List<Reaction.ReactionType>>>(UiState.Loading)
    /**
     * The scroll command of the latest publishData. scrollRequestFlow reads it when a signal is
     * collected.
     */
    private var viewState: ScrollCommand = ScrollCommand.ScrollToTop
    /**
     * Becomes false when an older page comes back with fewer than 50 messages, which marks the
     * start of the conversation as reached.
     */
    var hasMoreBefore = true
        private set
    /**
     * Also decides where new socket messages go: into afterMessages while true, into messages once
     * goToBottomMessage or a merge sets it to false.
     */
    internal var hasMoreAfter = true

    /**
     * The single upload coroutine that is running, if any. processImageMessageQueue starts the
     * next one only while this is null.
     */
    internal var imageQueueJob: Job? = null
    private var connectionJob: Job? = null
    /**
     * Images waiting to upload, first in, first out. An entry is removed only after its upload
     * finishes.
     */
    internal val imageMessageQueue = ArrayList<MyMessage.Image>()
    internal var socket: Socket? = null

    /**
     * nextLong excludes its upper bound, so the start value lies between 1 and 999999.
     * tempMessageId begins from it.
     */
    internal var randomId = Random.nextLong(1L, 1000000L)
    /**
     * Set once when the ViewModel is built: the current time plus 1,800,000 ms, which is 30
     * minutes.
     */
    private var expiryTime: Long = TimeUnit.MINUTES.toMillis(30L) + System.currentTimeMillis()

    /**
     * Each EventRegister ties a socket event name to the class its payload is read into and to a
     * handler, which runs in viewModelScope. disconnectSocket unregisters all of them.
     */
    internal val socketEventManager =
        SocketEventRegisterManager(
            MessageType.LETTER_BOX,
            viewModelScope,
            listOf(
                EventRegister(
                    "MessageCreated",
                    LetterBoxSocketEvent.MessageCreatedEvent::class.java
                ) {
                    // The box's lastMessageAt moves to the new message's time before the mapping.
                    // The mapping uses my profile id, so the result can come out as my message or
                    // another user's. A null result is dropped, and the nonce lets
                    // handleNewMessage remove my pending copy.
                    letterBox = letterBox.copy(lastMessageAt = it.socketMessage.createdAt)
                    it.socketMessage.mapToMessage(letterBox).toUiMessageItem(
                        resourcesProvider,
                        letterBox.myProfile.id
                    )?.let { msg ->
                        handleNewMessage(msg, it.nonce)
                    }
                },
                EventRegister(
                    "MessageRecalled",
                    LetterBoxSocketEvent.MessageRecalledEvent::class.java
                ) {
                    // Replaces the text with recall content in the message itself and in any reply
                    // that quotes it.
                    updateTextMessage(
                        it.messageId,
                        UserMessage.UserMessageContent.TextContent.RecallContent(it.recaller)
                    )
                },
                EventRegister(
                    "MessageBlinded",
                    LetterBoxSocketEvent.MessageBlindedEvent::class.java
                ) {
                    // Same path as recall, but the content becomes the blind text the server sent.
                    updateTextMessage(
                        it.messageId,
                        UserMessage.UserMessageContent.TextContent.BlindContent(it.text)
                    )
                },
                EventRegister(
                    "UnreadCountUpdated",
                    LetterBoxSocketEvent.UnreadCountUpdatedEvent::class.java
                ) {
                    // addAll returns true only when the list changed, so an event with no counts
                    // emits nothing.
                    if (unreadCounts.addAll(it.counts)) {
                        unreadCountsFlow.emit(unreadCounts)
                    }
                },
                EventRegister(
                    "NoticeUpdated",
                    LetterBoxSocketEvent.NoticeUpdatedEvent::class.java,
                ) {
                    // Only an event with a higher seq applies. For example, with seq 5 on screen,
                    // events with seq 4 or 5 are ignored and an event with seq 6 is applied.
                    val notice = noticeFlow.value
                    if (notice == null || notice.seq < it.seq) {
                        val message = it.message
                        // A null message means the notice was removed. GoneItem keeps the seq so
                        // that older events are still rejected.
                        noticeState.value = if (message == null) {
                            NoticeItem.GoneItem(it.seq)
                        } else {
                            // This runs before the new item is set. It expands any notice
                            // currently visible and stores the expanded state in the repository,
                            // and the new VisibleItem then replaces that item.
                            setNoticeCollapsed(false)
                            NoticeItem.VisibleItem(
                                seq = it.seq,
                                text = message.text,
                                isCollapsed = false,
                                isRead = false,
                                withAnimation = true,
                            )
                        }
                    }
                },
                EventRegister(
                    "ReactionUpdated",
                    LetterBoxSocketEvent.ReactionUpdatedEvent::class.java
                ) {
                    // While a reaction request of mine is in flight, the server's counts are
                    // merged into the pending entry and the shown lists stay as they are. Example:
                    // pending [LIKE 2, mine] and server [LIKE 3, SAD 1] give [LIKE 3, mine] and
                    // [SAD 1, not mine].
                    val diffReactions = pendingReactionsMap[it.messageId]
                    if (diffReactions != null) {
                        // The server reactions keyed by type. A type is removed from this map once
                        // it has matched a pending reaction, so only new types are left in it.
                        val listReactions = it.reactions.associateBy { reaction -> reaction.type }
                            .toMutableMap()
                        // Goes through the pending types in their order. A type the server still
                        // reports keeps the server count and my local isMyReaction flag, and a
                        // type the server no longer reports becomes null and is filtered out.
                        val listValidReactions = mutableListOf<Reaction?>().apply {
                            diffReactions.forEach { diffReaction ->
                                add(
                                    listReactions[diffReaction.type]?.let { event ->
                                        listReactions.remove(diffReaction.type)
                                        Reaction(
                                            diffReaction.type,
                                            event.count,
                                            diffReaction.isMyReaction,
                                        )
                                    }
                                )
                            }
                        }.filterNotNull().toMutableList()
                        // Types that only the server reports are added at the end, marked as not
                        // mine.
                        listValidReactions.addAll(listReactions.map { (type, event) ->
                            Reaction(
                                type,
                                event.count,
                                false
                            )
                        })
                        // The entry stays non-null, so taps on this message are still ignored
                        // until the entry is cleared.
                        pendingReactionsMap[it.messageId] = listValidReactions
                    } else {
                        // No request is pending, so the server's list goes straight into the shown
                        // rows. Because isSuccess is true, setReaction keeps the message's own
                        // isMyReaction for each type it already had.
                        updateReactionsAndPublishData(
                            it.messageId,
                            it.reactions.map { event ->
                                Reaction(
                                    event.type,
                                    event.count,
                                )
                            }.toCollection(ArrayList()),
                            true
                        )
                    }
                },
                EventRegister(
                    "UserDeleted",
                    LetterBoxSocketEvent.UserDeletedEvent::class.java
                ) {
                    // With otherProfile set to null, the drawer shows the unknown-user name, a
                    // member count of 1 and only my profile.
                    setLetterBox(letterBox.copy(otherProfile = null))
                },
            )
        )

    /**
     * Failing to load the reaction types is ignored, and reactionTypes then stays Loading.
     */
    init {
        viewModelScope.launch {
            messageRepository.getSupportedReactionList().handle(
                { reactionTypes.value = UiState.Success(it) },
                { },
            )
            // The box loads, then its socket connects (loadLetterBoxSuccess), whose connect loads the messages.
            launch { loadLetterBox() }
            launch { }
            launch { }
        }
    }

    /**
     * Disconnecting here also unregisters every socket handler, so no event reaches this ViewModel
     * after it is destroyed.
     */
    override fun onCleared() {
        disconnectSocket()
    }

    // ---- members the screen and its helpers call ----

    val boxId: Long get() = letterBoxId
    /** The screen's entry id, as the chat room gives its session id (the box itself loads later than onStart). */
    val entryId: String get() = sessionId

    /** Local ids of messages still being sent; each send takes the next one (it is also the nonce). */
    var tempMessageId: Long = randomId

    /** The last time the box cookie was refreshed (ms); the screen refreshes it every 30 minutes. */
    var lastBoxCookieUpdatedAt: Long = 0L

    /** The running notification change, so a second tap waits for it. */
    var notificationUpdateJob: Job? = null

    /** A text typed by the user: shown at once as sending, then sent (replying to the reply target, if any). */
    fun insertTempMessage(text: String) {
        // The reply target is read before reactionState is cleared below.
        val replyTarget = reactionState.value
        // The pre-increment gives each new message the next local id. For example, tempMessageId
        // 500 gives id 501, and the counter stays at 501.
        val message = MyMessage.Text(
            id = ++tempMessageId,
            createdAt = DateTime.now(),
            unreadCount = 1,
            state = MyMessage.State.SENDING,
            content = UserMessage.UserMessageContent.TextContent.fromText(text),
            replyMessage = replyTarget,
        )
        // Cleared as soon as the message is built, before the send is attempted.
        reactionState.value = null
        sendTextMessage(message, replyTarget?.id)
    }

    /** Picked images, shown at once as a sending message. */
    fun sendMessage(message: MyMessage.Image) = sendImageMessage(message)

    /**
     * Runs without waiting; the caller gets no result back.
     */
    fun blockLetterBox() {
        viewModelScope.launch { runBlockLetterBox() }
    }

    fun leaveLetterBox() = leaveBox()

    /**
     * When the job ends, whether it completed or was cancelled, notificationUpdateJob is set back
     * to null.
     */
    fun updateBoxNotification(isAllowed: Boolean): Job =
        viewModelScope.launch { UpdateBoxNotificationBlock(this@LetterBoxViewModel, isAllowed).invoke(this) }
            .also { job -> job.invokeOnCompletion { notificationUpdateJob = null } }

    /**
     * A suspend function, so the work runs in the caller's coroutine.
     */
    suspend fun cancelMessage(message: MyMessage) = runCancelMessage(message)

    /**
     * onDone runs in the same coroutine, only after recallMessageAndNotify returns.
     */
    fun recallMessage(messageId: Long, onDone: () -> Unit = {}) {
        viewModelScope.launch { recallMessageAndNotify(messageId); onDone() }
    }

    fun report(messageId: Long, reason: Int) {
        viewModelScope.launch { reportMessageAndNotify(messageId, reason) }
    }

    fun saveNotice(messageId: Long) {
        viewModelScope.launch { saveNoticeAndNotify(messageId) }
    }

    // ---- names the letter box's helper files use for this class's list operations ----

    internal fun sendAnalyticsEvent(event: app.text.Analytics.NamedEvent, vararg params: EverytimeAnalyticsUtils.EverytimeFAParam) =
        logEvent(event, *params)

    /**
     * Only a Unit is emitted, and the command travels through viewState. A later call therefore
     * replaces the command that an uncollected signal would have shown.
     */
    internal suspend fun emitScrollCommand(command: ScrollCommand) {
        viewState = command
        scrollRequests.emit(Unit)
    }

    /**
     * Both names lead to appendAfterMessages, the same path that newer pages take.
     */
    internal fun appendMessagesAtEnd(list: MutableList<MessageListItem>, newer: List<Message>) = appendAfterMessages(list, newer)

    internal fun insertMessagesAtEnd(list: MutableList<MessageListItem>, newer: List<Message>) = appendAfterMessages(list, newer)

    /**
     * Older pages go in at the front through prependBeforeMessages.
     */
    internal fun insertMessagesAtStart(list: MutableList<MessageListItem>, older: List<Message>) = prependBeforeMessages(list, older)

    /** Joins the held newer page to the shown list once they meet (own pending rows always follow the list). */
    internal fun mergePendingMessages() = mergeAfterMessagesIfNeeded()

    /**
     * Runs without a coroutine: the row is added to the pending list and the queue right away, and
     * only the upload itself runs later.
     */
    fun sendImageMessage(mediaMessage: MyMessage.Image) {
        val message = mediaMessage.copy(
            createdAt = DateTime.now(),
            state = MyMessage.State.SENDING,
            uploadProgress = 0,
        )
        // The row shows as sending at once with 0 progress. goToBottomMessage then sets
        // hasMoreAfter to false and shows the newest window.
        pendingMyMessages.add(message)
        goToBottomMessage()
        imageMessageQueue.add(message)
        processImageMessageQueue()
    }

    /**
     * The copy is stamped with the current time and the sending state before it is added to the
     * pending list; a failed send moves it to the failed list.
     */
    fun sendTextMessage(textMessage: MyMessage.Text, replyTargetMessageId: Long?) {
        val message = textMessage.copy(
            createdAt = DateTime.now(),
            state = MyMessage.State.SENDING,
        )
        // The pending row is added inside the coroutine, just before the list jumps to the bottom.
        viewModelScope.launch {
            pendingMyMessages.add(message)
            goToBottomMessage()
            // The local id goes out as the nonce, so the socket's echo replaces the pending copy.
            val text = when (val content = message.content) {
                is UserMessage.UserMessageContent.TextContent.LongText -> content.originalText
                is UserMessage.UserMessageContent.TextContent.Text -> content.text
                else -> ""
            }
            // LongText sends its original text, plain Text sends its text, and any other content
            // sends an empty string. Success does nothing here, because the socket echo clears the
            // pending row.
            messageRepository.sendTextMessage(letterBoxId, text, message.id, replyTargetMessageId).handle({ }, {
                // The failed copy replaces the pending row. Matching is by local id, so other
                // messages still being sent stay in place.
                pendingMyMessages.removeAll { it.id == message.id }
                failedMessages.add(message.copy(createdAt = DateTime.now(), state = MyMessage.State.FAILED))
                publishData(ListUpdateEvent.ItemsChanged)
            })
        }
    }

    @JvmName("applyLetterBox")
    internal fun setLetterBox(letterBox: LetterBox) {
        this.letterBox = letterBox
        this.letterBoxState.value = UiState.Success(letterBox)
        // The first drawer row is built from the box's source. Each source type decides the title,
        // the subtitle, the image, and a link with its label.
        val letterBoxProfile = this.letterBox.let { letterBox ->
            when (val source = letterBox.source) {
                is LetterBoxSource.Unknown -> {
                    // An unknown source type gets an update prompt with a store link in place of
                    // source details.
                    LetterBoxDrawerListItem.SourceItem(
                        null,
                        resourcesProvider.getString(R.string.need_to_update),
                        letterBox.otherProfile?.image,
                        resourcesProvider.getString(R.string.go_to_store),
                        "https://play.google.com/store/apps/details?id=com.example.app",
                        source.type,
                    )
                }
                is LetterBoxSource.Board -> {
                    // A board source shows only the other user's name, or the unknown-user text if
                    // there is none, and has no link.
                    LetterBoxDrawerListItem.SourceItem(
                        null,
                        letterBox.otherProfile?.name?.value
                            ?: resourcesProvider.getString(R.string.unknown_user),
                        letterBox.otherProfile?.image,
                        null,
                        null,
                        source.type,
                    )
                }
                is LetterBoxSource.Bookstore -> {
                    // If the bookstore source has no link, the label becomes the cannot-load error
                    // and the link stays null.
                    LetterBoxDrawerListItem.SourceItem(
                        resourcesProvider.getString(R.string.bookstore),
                        source.bookTitle.value,
                        source.bookImageUrl,
                        source.link?.let { resourcesProvider.getString(R.string.go_to_article) }
                            ?: resourcesProvider.getString(R.string.err_cannot_load_article),
                        source.link,
                        source.type,
                    )
                }
                is LetterBoxSource.AnonymBoardArticle -> {
                    LetterBoxDrawerListItem.SourceItem(
                        source.boardName?.value,
                        source.articleTitle.value,
                        letterBox.otherProfile?.image,
                        source.link?.let { resourcesProvider.getString(R.string.go_to_article) }
                            ?: resourcesProvider.getString(R.string.err_cannot_load_article),
                        source.link,
                        source.type,
                    )
                }
                is LetterBoxSource.AnonymBoardComment -> {
                    LetterBoxDrawerListItem.SourceItem(
                        source.boardName?.value,
                        resourcesProvider.getFormattedString(R.string.comment_of, source.articleTitle),
                        letterBox.otherProfile?.image,
                        source.link?.let { resourcesProvider.getString(R.string.go_to_article) }
                            ?: resourcesProvider.getString(R.string.err_cannot_load_article),
                        source.link,
                        source.type,
                    )
                }
                is LetterBoxSource.NicknameChatRoom -> {
                    LetterBoxDrawerListItem.SourceItem(
                        source.chatRoomName.value,
                        letterBox.otherProfile?.name?.value
                            ?: resourcesProvider.getString(R.string.unknown_user),
                        letterBox.otherProfile?.image,
                        source.link?.let { resourcesProvider.getString(R.string.go_to_chatroom) }
                            ?: resourcesProvider.getString(R.string.err_cannot_find_chatroom),
                        source.link,
                        source.type,
                    )
                }
                is LetterBoxSource.Realname -> {
                    LetterBoxDrawerListItem.SourceItem(
                        null,
                        letterBox.otherProfile?.name?.value
                            ?: resourcesProvider.getString(R.string.unknown_user),
                        letterBox.otherProfile?.image,
                        null,
                        null,
                        source.type,
                    )
                }
            }
        }
        // The drawer order is: source, settings, member count, my profile, and then the other
        // profile when there is one. The count is 1 without another profile and 2 with one.
        drawerItemsState.value = UiState.Success(
            mutableListOf<LetterBoxDrawerListItem>(
                letterBoxProfile,
                LetterBoxDrawerListItem.SettingItem(letterBox.name.value, letterBox.isNotificationAllowed),
                LetterBoxDrawerListItem.MemberCountItem(if (letterBox.otherProfile == null) 1 else 2),
                LetterBoxDrawerListItem.ProfileItem(letterBox.myProfile, true),
            ).apply {
                // A deleted other user leaves four items, with no second profile row.
                letterBox.otherProfile?.let { op ->
                    add(LetterBoxDrawerListItem.ProfileItem(op, false))
                }
            }
        )
    }

    /**
     * Every event gets two parameters from letterBox.source.type before the caller's own, so
     * letterBox must be set first.
     */
    private fun logEvent(
        event: app.text.Analytics.NamedEvent,
        vararg params: EverytimeAnalyticsUtils.EverytimeFAParam,
    ) {
        // Both added parameters take the same source type value.
        val allParams = mutableListOf<EverytimeAnalyticsUtils.EverytimeFAParam>(
            EverytimeAnalyticsUtils.EverytimeFAParam.LetterBoxProfileType(letterBox.source.type),
            EverytimeAnalyticsUtils.EverytimeFAParam.LetterBoxSource(letterBox.source.type),
        )
        allParams.addAll(params.asList())
        firebaseAnalyticsUtils.logEvent(event, *allParams.toTypedArray())
    }

    /**
     * Turns one fetched page into list rows, in the direction that isBefore gives. A page with
     * fewer than 50 messages counts as the last page in that direction. Null messages, and
     * messages whose mapping comes out null, are passed to addSorted as null.
     */
    private fun addMessageItems(
        list: ArrayList<MessageListItem>,
        messageList: List<Message?>,
        isBefore: Boolean,
    ) {
        // For example, a page of 12 older messages adds the opening headers and ends paging
        // backward. A page of exactly 50 adds no headers and leaves more pages expected.
        if (messageList.size < 50) {
            // At the start of the conversation come the ChatStart header, a notice for bookstore
            // boxes and a source card.
            if (isBefore) {
                list.add(MessageListItem.Header.ChatStart)
                if (letterBox.source is LetterBoxSource.Bookstore) {
                    list.add(MessageListItem.Header.BookstoreNotice)
                }
                val joinedAt = letterBox.joinedAt
                val otherProfile = letterBox.otherProfile
                val sourceInfo = when (val source = letterBox.source) {
                    is LetterBoxSource.Board -> null
                    is LetterBoxSource.Bookstore -> {
                        // A bookstore card shows the price with thousands grouping: 15000 becomes
                        // "15,000", followed by the suffix appended here.
                        MessageListItem.Message.SourceInfo(
                            joinedAt,
                            resourcesProvider.getString(R.string.bookstore),
                            source.bookTitle.value,
                            DecimalFormat("#,###").format(source.bookPrice) + "원",
                            source.bookImageUrl,
                            source.link?.let {
                                resourcesProvider.getString(R.string.go_to_article)
                            } ?: resourcesProvider.getString(R.string.err_cannot_load_article),
                            source.link,
                            source.type,
                        )
                    }
                    is LetterBoxSource.AnonymBoardArticle -> {
                        MessageListItem.Message.SourceInfo(
                            joinedAt,
                            source.boardName?.value,
                            source.articleTitle.value,
                            null,
                            null,
                            source.link?.let {
                                resourcesProvider.getString(R.string.go_to_article)
                            } ?: resourcesProvider.getString(R.string.err_cannot_load_article),
                            source.link,
                            source.type,
                        )
                    }
                    is LetterBoxSource.AnonymBoardComment -> {
                        MessageListItem.Message.SourceInfo(
                            joinedAt,
                            source.boardName?.value,
                            resourcesProvider.getFormattedString(
                                R.string.comment_of,
                                source.articleTitle
                            ),
                            null,
                            null,
                            source.link?.let {
                                resourcesProvider.getString(R.string.go_to_article)
                            } ?: resourcesProvider.getString(R.string.err_cannot_load_article),
                            source.link,
                            source.type,
                        )
                    }
                    is LetterBoxSource.NicknameChatRoom -> {
                        MessageListItem.Message.SourceInfo(
                            joinedAt,
                            source.chatRoomName.value,
                            otherProfile?.name?.value
                                ?: resourcesProvider.getString(R.string.unknown_user),
                            null,
                            null,
                            source.link?.let {
                                resourcesProvider.getString(R.string.go_to_chatroom)
                            } ?: resourcesProvider.getString(R.string.err_cannot_find_chatroom),
                            source.link,
                            source.type,
                        )
                    }
                    is LetterBoxSource.Realname -> {
                        null
                    }
                    is LetterBoxSource.Unknown -> MessageListItem.Message.SourceInfo(
                        joinedAt,
                        null,
                        resourcesProvider.getString(R.string.need_to_update),
                        null,
                        null,
                        resourcesProvider.getString(R.string.go_to_store),
                        "https://play.google.com/store/apps/details?id=com.example.app",
                        source.type,
                    )
                }
                // Board and Realname sources give a null card, which is passed to addSorted like
                // the other rows.
                list.addSorted(sourceInfo, true)
                // No older pages will be asked for after this.
                hasMoreBefore = false
            } else {
                // A short newer page means the newest message has been reached, so new socket
                // messages go straight into messages from now on.
                hasMoreAfter = false
            }
        }
        // Each message is mapped with my profile id, which decides whether it is one of mine or
        // another user's row.
        messageList.forEach {
            list.addSorted(
                it?.let { item -> item.toUiMessageItem(resourcesProvider, letterBox.myProfile.id) },
                true
            )
        }
    }

    /**
     * Only one reaction request per message can be in flight. The map keeps the reactions from
     * before the tap, and ReactionUpdated merges into them while the request runs.
     */
    fun applyReaction(
        userMessage: UserMessage,
        reactionType: Reaction.ReactionType,
        isAdd: Boolean,
    ) {
        // A second tap on the same message is ignored while its entry is non-null.
        if (pendingReactionsMap[userMessage.id] != null) return
        // The entry is set before the coroutine starts, so a quick second tap already finds it.
        pendingReactionsMap[userMessage.id] = userMessage.reactions
        viewModelScope.launch { runApplyReaction(userMessage, isAdd, reactionType) }
    }

    /**
     * Only a visible notice changes on screen. A gone or missing notice is left as it is.
     */
    fun setNoticeCollapsed(isCollapsed: Boolean) {
        (noticeFlow.value as? NoticeItem.VisibleItem)?.let {
            noticeState.value = it.copy(isCollapsed = isCollapsed, withAnimation = true)
        }
        // The collapsed state is stored even when no notice is visible.
        letterBoxRepository.updateNoticeCollapsedState(letterBoxId, isCollapsed)
    }

    /**
     * A second call finds socket null and does nothing.
     */
    internal fun disconnectSocket() {
        socket?.let {
            it.disconnect()
            socketEventManager.unregisterEvents(it)
        }
        socket = null
    }

    /**
     * Fetches newer pages one after another until the list has at least 30 rows or no newer
     * messages remain. The caller's list is copied, not changed, and an error returns that error
     * without the rows gathered so far.
     */
    internal suspend fun getAfterMessageListToEnableScrolling(
        earliest: DateTime,
        list: List<MessageListItem>,
    ): Result<List<MessageListItem>> {
        // Example: 10 rows plus a full page of 50 gives 60 rows, and the next call returns them. A
        // page under 50 sets hasMoreAfter to false and stops the next call.
        if (list.size >= 30 || !hasMoreAfter) return Result.Success(list)
        // The request passes `earliest` as its second argument, and the next round uses the newest
        // row's creation time.
        when (val result = messageRepository.getMessageList(letterBoxId, earliest)) {
            is Result.Success -> {
                val moreItems = list.toMutableList()
                appendAfterMessages(moreItems, result.data)
                // The next page starts from the last row's creation time.
                val newEarliest = moreItems.last().createdAt
                return getAfterMessageListToEnableScrolling(newEarliest, moreItems)
            }
            is Result.Error -> {
                return result
            }
        }
    }

    /**
     * The mirror of the newer-page walk: it prepends older pages until there are 30 rows or the
     * conversation's start is reached.
     */
    internal suspend fun getBeforeMessageListToEnableScrolling(
        latest: DateTime,
        list: List<MessageListItem>,
    ): Result<List<MessageListItem>> {
        if (list.size >= 30 || !hasMoreBefore) return Result.Success(list)
        // The older page is asked for with beforeAt set to the oldest row's paging time.
        when (val result = messageRepository.getMessageList(letterBoxId, beforeAt = latest)) {
            is Result.Success -> {
                val moreItems = list.toMutableList()
                prependBeforeMessages(moreItems, result.data)
                // After prepending, the first row is the oldest one, and its paging time anchors
                // the next page.
                val newLatest = moreItems.first().pagingTime
                return getBeforeMessageListToEnableScrolling(newLatest, moreItems)
            }
            is Result.Error -> {
                return result
            }
        }
    }

    /**
     * hasMoreAfter is set at once, outside the coroutine, so a socket message arriving before the
     * coroutine runs already goes into messages.
     */
    fun goToBottomMessage() {
        hasMoreAfter = false
        viewModelScope.launch {
            // If a newer window was held, it replaces the shown rows completely and the older
            // stretch on screen is dropped.
            if (afterMessages.isNotEmpty()) {
                messages.clear()
                messages.addAll(afterMessages)
                afterMessages.clear()
            }
            publishData(ListUpdateEvent.ScrollToBottom)
        }
    }

    /**
     * Chooses the scroll for a message time. The search looks for the last non-header row with
     * exactly that createdAt. Example: rows at t1, t2, t3 and msgTime t2 without force give
     * ScrollToPosition(1); t4, which is not found and is newer than t3, gives ScrollToBottom.
     */
    fun getScrollEvent(msgTime: DateTime, force: Boolean, isFetchingNext: Boolean): ListUpdateEvent {
        // When several rows share the time, the last one wins. takeIf turns "not found" (-1) into
        // null.
        val scrollToIndex = messages.indexOfLast {
            it !is MessageListItem.Header && it.createdAt == msgTime
        }.takeIf { it >= 0 }

        // With force, a found row always becomes a target scroll. Without force, the cases below
        // decide.
        val scrollToIndexOrNull = scrollToIndex.takeIf { force }

        // These cases are checked in order, so a forced match wins over the top and bottom checks.
        return when {
            scrollToIndexOrNull != null -> ListUpdateEvent.ScrollToTarget(
                scrollToIndexOrNull,
                isFetchingNext,
            )
            scrollToIndex == 0 -> ListUpdateEvent.ScrollToTop
            scrollToIndex == messages.lastIndex -> ListUpdateEvent.ScrollToBottom
            scrollToIndex != null -> ListUpdateEvent.ScrollToPosition(scrollToIndex)
            else -> {
                // A time that is missing from the list scrolls to the bottom when it is newer than
                // the last row. An older time, or an empty list, scrolls to the top.
                val endMsgTime = messages.lastOrNull()?.createdAt
                if (endMsgTime != null && msgTime > endMsgTime) {
                    ListUpdateEvent.ScrollToBottom
                } else {
                    ListUpdateEvent.ScrollToTop
                }
            }
        }
    }

    /**
     * Lowers read counts after a new message arrives. The walk starts at the newest row and stops
     * at the first user message whose count is already at or below the new count. Example: counts
     * from oldest to newest [0, 1, 1] with a new count of 0 give [0, 0, 0].
     */
    private fun updateUnreadCount(
        newMessageUnreadCount: Int,
        list: MutableList<MessageListItem>,
    ) {
        // Rows that are not user messages, such as headers and dividers, are skipped.
        for (i in list.lastIndex downTo 0) {
            val item = list[i] as? UserMessage
                ?: continue

            // The walk stops here on the assumption that older rows never have a lower count than
            // newer ones.
            if (newMessageUnreadCount >= item.unreadCount) return

            var message: UserMessage = item
            if (newMessageUnreadCount != message.unreadCount) {
                message = when (message) {
                    is MyMessage.Image -> message.copy(unreadCount = newMessageUnreadCount)
                    is MyMessage.Text -> message.copy(unreadCount = newMessageUnreadCount)
                    is UserMessage.UserMessageState.ImageMessageState -> message.copy(unreadCount = newMessageUnreadCount)
                    is UserMessage.UserMessageState.TextMessageState -> message.copy(unreadCount = newMessageUnreadCount)
                    else -> message
                }
            }
            list[i] = message
        }
    }

    /**
     * Appends the part of top that is newer than bottom's last row. Everything after the first
     * newer row is taken as it is, so top must be oldest first. Example: bottom ends at 10:05 and
     * top is 10:03, 10:05, 10:06, 10:07; only 10:06 and 10:07 are appended.
     */
    internal fun mergeMessages(
        bottom: MutableList<MessageListItem>,
        top: List<MessageListItem>,
    ) {
        // An empty bottom takes all of top without any date fixing.
        if (bottom.isEmpty()) {
            bottom.addAll(top)
            return
        }

        // insertIndex is the old last index, so the date fix below starts at the first appended
        // row.
        val breakTime = bottom.last().createdAt
        val insertIndex = bottom.lastIndex
        var matchFlag = false
        val insertItems = mutableListOf<MessageListItem>()
        top.forEach {
            if (matchFlag) {
                insertItems.add(it)
            } else {
                if (it.createdAt > breakTime) {
                    insertItems.add(it)
                    matchFlag = true
                }
            }
        }

        // When nothing in top is newer, bottom is left unchanged.
        if (insertItems.isNotEmpty()) {
            bottom.addAll(insertItems)
            adjustDates(insertIndex + 1, bottom, true)
        }
    }

    /**
     * Puts rows in front of the list, leaving out trailing rows at or after the current first
     * row's paging time so that no row appears twice.
     */
    private fun prependMessageItems(
        list: MutableList<MessageListItem>,
        items: List<MessageListItem>,
    ) {
        if (list.isEmpty()) {
            list.addAll(items)
        } else {
            val firstTime = list.first().pagingTime
            // dropLastWhile removes rows only from the end. Once a row is older than the first
            // shown row, every row before it is kept.
            val insertItems = items.dropLastWhile { it.pagingTime >= firstTime }
            if (insertItems.isNotEmpty()) {
                list.addAll(0, insertItems)
                adjustDates(insertItems.lastIndex + 1, list, true)
            }
        }
    }

    /**
     * Builds rows from a newer page and appends them. Building marks the end of newer pages when
     * the page holds fewer than 50 messages.
     */
    private fun appendAfterMessages(
        from: MutableList<MessageListItem>,
        to: List<Message?>,
    ) {
        // Taken before the append: with 20 existing rows this is 19, so the date fix starts at
        // index 20.
        val insertIndex = from.lastIndex
        val toList = ArrayList<MessageListItem>().also {
            addMessageItems(it, to, false)
        }
        // If the list already has rows, the first built row is dropped unless it is a DateDivider.
        if (from.isNotEmpty() && (toList.first() !is MessageListItem.Message.DateDivider)) {
            toList.removeAt(0)
        }
        from.addAll(toList)
        // Dates are fixed from the first appended row onward.
        adjustDates(insertIndex + 1, from, true)
    }

    /**
     * The mirror of appendAfterMessages for an older page, which goes in at index 0.
     */
    private fun prependBeforeMessages(
        to: MutableList<MessageListItem>,
        from: List<Message?>,
    ) {
        val toList = ArrayList<MessageListItem>().also {
            addMessageItems(it, from, true)
        }
        // If the list already has rows, the last built row is dropped unless it is a DateDivider.
        if (to.isNotEmpty() && (toList.last() !is MessageListItem.Message.DateDivider)) {
            toList.removeAt(toList.lastIndex)
        }
        to.addAll(0, toList)
        // After the prepend, toList.lastIndex + 1 is the index of the first old row. Five new
        // rows, for example, start the date fix at index 5.
        adjustDates(toList.lastIndex + 1, to, true)
    }

    fun moveToTargetMessage(
        messageListItem: UserMessage,
        availableTime: Int,
        unreadCount: Int,
    ) {
        // A letter that answers another goes to the one it answers.
        val target = (messageListItem as? UserMessage.Replyable)?.replyMessage ?: messageListItem
        if (letterBox.joinedAt < target.pagingTime) {
            viewModelScope.launch {
                // A target not loaded yet: the pages before and after it, fetched side by side,
                // replace the list, and the rows shown so far are held as the newer window.
                if (messages.none { it.createdAt == target.createdAt }) {
                    // Both directions are opened again, because the new window may have rows on
                    // either side.
                    hasMoreBefore = true
                    hasMoreAfter = true
                    val before = async { fetchBeforeMessageList(this@LetterBoxViewModel, target.createdAt) }
                    val after = async { fetchAfterMessageList(this@LetterBoxViewModel, target.createdAt) }
                    val older = before.await()
                    val newer = after.await()
                    // If either page fails, a snackbar is shown and the current list stays as it
                    // is.
                    if (older !is Result.Success || newer !is Result.Success) {
                        letterBoxEvents.emit(LetterBoxEvent.ShowSnackBarEvent(R.string.err_unknown))
                        return@launch
                    }
                    val targetMessages = older.data.toMutableList()
                    mergeTargetMessages(this@LetterBoxViewModel, targetMessages, newer.data)
                    // The rows shown so far become the newer window only if no newer window is
                    // held already, so the newest stretch held is kept.
                    if (afterMessages.isEmpty()) afterMessages = messages
                    messages = targetMessages
                    mergePendingMessages()
                }
                publishData(getScrollEvent(target.createdAt, true, false))
            }
        }
    }

    /**
     * Joins the windows once the shown list reaches or passes the first held row. Shown rows
     * ending at 10:10 and held rows starting at 10:08 are merged, and only held rows newer than
     * 10:10 are appended.
     */
    private fun mergeAfterMessagesIfNeeded() {
        if (messages.isNotEmpty() && afterMessages.isNotEmpty() &&
            messages.last().createdAt >= afterMessages.first().createdAt
        ) {
            hasMoreAfter = false
            mergeMessages(messages, afterMessages)
            afterMessages.clear()
        }
    }

    /**
     * Clears every list and the upload queue when a reload was asked for. The publish then shows
     * an empty list; the caller has to load the messages again.
     */
    internal suspend fun reloadIfNeeded() {
        if (needsReload) {
            messages.clear()
            pendingMyMessages.clear()
            failedMessages.clear()
            afterMessages.clear()
            imageMessageQueue.clear()
            imageQueueJob?.cancel()
            imageQueueJob = null
            // isReloading is only set here, and this method never clears it.
            isReloading = true
            needsReload = false
            hasMoreAfter = true
            hasMoreBefore = true
            publishData(ListUpdateEvent.ItemsChanged)
        }
    }

    /**
     * Handles one message from the socket. The steps are: drop my pending copy, lower read counts,
     * insert the row into the right window, publish, and then update the state of the other user's
     * latest message.
     */
    private suspend fun handleNewMessage(
        item: MessageListItem.Message?,
        nonce: Long?,
    ) {
        // The nonce is the local id the message was sent with, so its pending row disappears when
        // the echo arrives.
        if (item is MyMessage && nonce != null) {
            pendingMyMessages.removeAll { it.id == nonce }
        }
        // Counts are lowered in both windows so that rows stay correct after the windows merge.
        if (item is UserMessage) {
            updateUnreadCount(item.unreadCount, messages)
            updateUnreadCount(item.unreadCount, afterMessages)
        }
        if (item == null) return
        // While a newer window is held, the new row joins that window and not the older stretch on
        // screen.
        if (hasMoreAfter) {
            afterMessages.addSorted(item, false)
        } else {
            messages.addSorted(item, false)
        }
        publishData(ListUpdateEvent.ItemsChanged)
        // My own messages change neither lastMessageState nor the time flow.
        if (item !is MyMessage) {
            if (item is UserMessage.UserMessageState) {
                val lastMessage = lastMessageState.value
                if (lastMessage == null || lastMessage.createdAt <= item.createdAt) {
                    lastMessageState.value = item
                }
            }
            lastMessageTimeFlow.emit(item.createdAt)
        }
    }

    /**
     * The shown rows are published before the held window is changed.
     */
    internal suspend fun updateReactionsAndPublishData(
        messageId: Long,
        newReactions: ArrayList<Reaction>,
        isSuccess: Boolean,
    ) {
        messages.setReaction(messageId, newReactions, isSuccess)
        publishData(ListUpdateEvent.ItemsChanged)
        afterMessages.setReaction(messageId, newReactions, isSuccess)
    }

    /**
     * Recall and blind both pass through here, and the held window is updated after the publish.
     */
    private suspend fun updateTextMessage(
        messageId: Long,
        content: UserMessage.UserMessageContent.TextContent,
    ) {
        messages.setBlinded(messageId, content)
        publishData(ListUpdateEvent.ItemContentChanged)
        afterMessages.setBlinded(messageId, content)
    }

    /**
     * Uploads one image message and then sends it. A failed preparation or upload moves the
     * message to the failed list.
     */
    internal suspend fun uploadImages(message: MyMessage.Image) {
        // A mutable flag shared with the helper calls, which set it to false on failure.
        val isSuccess = kotlin.jvm.internal.Ref.BooleanRef().apply { element = true }
        // One entry per image, and every entry is the same extension string.
        val keyList = message.content.images.map {
            "jpg"
        }
        val imageReferenceKeyList = ArrayList<String>()
        messageRepository.prepareAttach(keyList, letterBoxId).handle(
            { uploadImagesAttachments(message, this, imageReferenceKeyList, isSuccess, it) },
            { uploadImagesRestrictedError(this, isSuccess, it) },
        )
        // If preparing or uploading the attachments fails, the message moves from pending to failed. It gets a
        // fresh timestamp and no progress, and no send is attempted.
        if (!isSuccess.element) {
            // The pending row is removed by the predicate from uploadFailedImagePredicate.
            pendingMyMessages.removeAll(uploadFailedImagePredicate(message))
            failedMessages.add(
                message.copy(
                    createdAt = DateTime.now(),
                    state = MyMessage.State.FAILED,
                    uploadProgress = null,
                )
            )
            publishData(ListUpdateEvent.ItemsChanged)
            return
        }
        // The uploaded reference keys are sent with the message's nonce, so the socket echo can
        // replace the pending row.
        messageRepository.sendImageMessage(
            letterBoxId,
            imageReferenceKeyList,
            message.nonce,
        ).handle(
            { uploadImagesSuccessAnalytics(this) },
            { uploadImagesFailed(this, message, it) },
        )
    }

    /**
     * Keeps uploads strictly one at a time and in order. The running job takes the head of the
     * queue, removes it when done, clears its own reference and starts the next one.
     */
    internal fun processImageMessageQueue() {
        val job = imageQueueJob
        // A finished job that never cleared its reference is dropped here, so the queue does not
        // stall.
        if (job != null && job.isCompleted) {
            imageQueueJob = null
        }
        // A call made while a job is running does nothing, and the running job picks up the new
        // entry later.
        if (imageMessageQueue.isNotEmpty() && imageQueueJob == null) {
            imageQueueJob = viewModelScope.launch {
                val imageMessage = imageMessageQueue.first()
                uploadImages(imageMessage)
                // The entry is removed only after uploadImages returns.
                imageMessageQueue.remove(imageMessage)
                imageQueueJob = null
                processImageMessageQueue()
            }
        }
    }

    /**
     * Finds the message by id, searching from the newest row, and gives it the new reactions. Only
     * the first match is changed.
     */
    private fun MutableList<MessageListItem>.setReaction(
        messageId: Long,
        reactions: List<Reaction>?,
        isSuccess: Boolean,
    ) {
        for (i in lastIndex downTo 0) {
            val item = this[i]
            if (item.id == messageId && item is UserMessage) {
                // Null reactions give an empty list.
                val newReactions = reactions?.toMutableList() ?: ArrayList()
                // With isSuccess, each type the message already had keeps its isMyReaction. For
                // example, a server LIKE with count 3 over my own LIKE stays marked as mine.
                if (isSuccess) {
                    newReactions.forEachIndexed { index, reaction ->
                        val current = item.reactions?.find { it.type == reaction.type }
                        if (current != null) {
                            newReactions[index] = reaction.copy(isMyReaction = current.isMyReaction)
                        }
                    }
                }
                var message: UserMessage = item
                // A copy is made only when the reactions differ.
                if (newReactions != message.reactions) {
                    message = when (message) {
                        is MyMessage.Image -> message.copy(reactions = newReactions)
                        is MyMessage.Text -> message.copy(reactions = newReactions)
                        is UserMessage.UserMessageState.ImageMessageState -> message.copy(reactions = newReactions)
                        is UserMessage.UserMessageState.TextMessageState -> message.copy(reactions = newReactions)
                        else -> message
                    }
                }
                this[i] = message
                break
            }
            if (this[i].pagingTime < item.pagingTime) break
        }
    }

    /**
     * Puts new text content into the matching message and into every row that quotes it as a
     * reply.
     */
    private fun MutableList<MessageListItem>.setBlinded(
        messageId: Long,
        content: UserMessage.UserMessageContent.TextContent,
    ) {
        for (i in indices) {
            val item = this[i]
            // Every row is checked, not just the first match, because several replies can quote
            // the same message.
            if (item is UserMessage && item.id == messageId) {
                this[i] = UserMessage.withContent(item, content)
            } else if (item is UserMessage.Replyable) {
                val reply = item.replyMessage
                if (reply != null && reply.id == messageId) {
                    val replyMessage = item.replyMessage?.let {
                        UserMessage.withContent(it, content)
                    }
                    this[i] = when (item) {
                        is MyMessage.Text -> item.copy(replyMessage = replyMessage)
                        is UserMessage.UserMessageState.TextMessageState -> item.copy(replyMessage = replyMessage)
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }
        }
    }

    /**
     * Sets read counts for rows up to a time and returns whether any row changed. The walk starts
     * at the newest row and stops at the first user message whose count is already at or below
     * currentUnread.
     */
    private fun MutableList<MessageListItem>.setUnreadCount(
        time: DateTime,
        currentUnread: Int,
    ): Boolean {
        // An empty list returns false.
        if (isEmpty()) return false
        var replace = false
        for (i in lastIndex downTo 0) {
            val item = this[i] as? UserMessage
                ?: continue
            // Example: time 10:05, currentUnread 0 and rows from oldest to newest at 10:01 (1),
            // 10:04 (1) and 10:06 (1). The 10:06 row is skipped, both older rows become 0, and the
            // result is true.
            if (item.unreadCount <= currentUnread) return replace
            // Rows newer than time are skipped but do not stop the walk.
            if (item.createdAt <= time) {
                var message: UserMessage = item
                if (currentUnread != message.unreadCount) {
                    message = when (message) {
                        is MyMessage.Image -> message.copy(unreadCount = currentUnread)
                        is MyMessage.Text -> message.copy(unreadCount = currentUnread)
                        is UserMessage.UserMessageState.ImageMessageState -> message.copy(unreadCount = currentUnread)
                        is UserMessage.UserMessageState.TextMessageState -> message.copy(unreadCount = currentUnread)
                        else -> message
                    }
                }
                this[i] = message
                replace = true
            }
        }
        return replace
    }

    /**
     * viewState is set before the signal, so collectors reading it on emit see this event. A list
     * change without a scroll follows the new rows only when the list was at its bottom; ScrollToTop
     * goes to the first row.
     */
    internal suspend fun publishData(state: ListUpdateEvent) = emitScrollCommand(
        when (state) {
            ListUpdateEvent.ScrollToBottom -> ScrollCommand.ScrollToBottom
            ListUpdateEvent.ScrollToTop -> ScrollCommand.ScrollToUnread
            is ListUpdateEvent.ScrollToPosition -> ScrollCommand.Position(state.position)
            is ListUpdateEvent.ScrollToTarget -> ScrollCommand.Focus(state.position, true)
            // Both list-change events give the same command.
            ListUpdateEvent.ItemsChanged, ListUpdateEvent.ItemContentChanged -> ScrollCommand.ScrollToTop
        }
    )
}
