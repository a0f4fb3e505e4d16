/*
 * Holds the state of one chat room screen. It loads the room detail and pages of messages, keeps
 * them in one time-ordered list with day dividers and sender grouping, applies live socket events
 * to that list, and sends the user's text and image messages. start stores the room with
 * updateRoomInfo before it connects the socket, and initialize reads room, so that order is
 * required. Items live in messages (the shown list) and newMessages (a buffer for the newest page
 * and for arrivals while hasMoreAfter is set), and own messages wait in pendingMyMessages or
 * failedMessages. Each change ends in emitUiState, which stores a scroll instruction and makes
 * uiState publish a snapshot of all three lists with it.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import com.norteto.R
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norteto.data.chat.ChatEntryManager
import com.norteto.data.chat.repository.ChatMessageRepository
import com.norteto.data.chat.repository.ChatRoomRepository
import com.norteto.data.chat.model.ChatRoom
import com.norteto.data.chat.model.Message
import com.norteto.data.chat.model.Reaction
import com.zalrivia.shared.ui.util.UiState
import kotlinx.coroutines.flow.StateFlow
import com.norteto.data.chat.model.SocketEvent
import com.norteto.data.chat.model.SocketMessage
import com.norteto.data.chat.model.ChatRoomProfile as UserProfile
import com.norteto.data.core.model.HtmlString
import com.norteto.data.core.model.SignedUrl
import com.norteto.data.core.Result
import com.norteto.data.core.handle
import com.zalrivia.everytime.ui.chat.message.toUiMessageItem
import com.zalrivia.everytime.ui.chat.chatroom.adapter.mapper.ChatDrawerItemBuilder
import com.zalrivia.everytime.ui.chat.chatroom.adapter.model.ChatDrawerListItem
import com.zalrivia.everytime.ui.chat.message.MessageListItem as ChatListItem
import com.zalrivia.everytime.ui.chat.message.MessageListItem.Message.UserMessage
import com.zalrivia.everytime.ui.chat.message.MessageListItem.Message.UserMessage.MyMessage
import com.zalrivia.everytime.ui.chat.message.MessageListItem.Message.UserMessage.MyMessage.Image as MyImageMessage
import com.zalrivia.everytime.ui.chat.message.MessageListItem.Message.UserMessage.MyMessage.Text as MyTextMessage
import com.zalrivia.everytime.ui.chat.message.MessageListItem.Message.UserMessage.UserMessageState as OtherMessage
import com.zalrivia.everytime.ui.chat.message.MessageListItem.Message.UserMessage.UserMessageState.ImageMessageState as OtherImageMessage
import com.zalrivia.everytime.ui.chat.message.MessageListItem.Message.UserMessage.UserMessageState.TextMessageState as OtherTextMessage
import com.zalrivia.everytime.ui.chat.message.MessageListItem.Message.DateDivider as DateSection
import com.zalrivia.everytime.ui.chat.message.MessageListItem.Header.ChatStart as StartSection
import com.zalrivia.everytime.ui.chat.message.ListUpdateEvent as ScrollState
import com.zalrivia.everytime.ui.chat.message.ScrollCommand
import com.google.gson.Gson
import androidx.lifecycle.SavedStateHandle
import com.zalrivia.everytime.ui.chat.util.EventRegister
import com.zalrivia.everytime.ui.chat.util.MessageType
import com.zalrivia.everytime.ui.chat.util.SocketEventRegisterManager
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.zalrivia.everytime.ui.chat.util.createChatSocket
import io.socket.client.Socket
import java.net.URISyntaxException
import io.socket.emitter.Emitter
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.joda.time.DateTime
import com.zalrivia.everytime.ui.chat.chatroom.notice.NoticeItem
import org.joda.time.format.DateTimeFormat
import com.zalrivia.shared.ui.ResourceStringResolver as ResourcesProvider
import java.util.UUID
import kotlin.jvm.internal.Ref
import java.util.concurrent.TimeUnit
import kotlin.random.Random

/**
 * Hilt-injected ViewModel for one room, whose id comes from the saved state. It is scoped to the
 * screen, so every coroutine it starts runs in viewModelScope and is cancelled when the ViewModel
 * is cleared.
 */
@HiltViewModel
class ChatRoomViewModel @Inject constructor(
    stateHandle: SavedStateHandle,
    internal val chatMessageRepository: ChatMessageRepository,
    internal val repository: ChatRoomRepository,
    internal val chatEntryManager: ChatEntryManager,
    private val httpClient: OkHttpClient,
    private val resourcesProvider: ResourcesProvider,
    internal val firebaseAnalyticsUtils: EverytimeAnalyticsUtils,
) : ViewModel() {

    /** Throws if the screen was opened without the "extraRoomId" extra. */
    val roomId: Long = stateHandle.get<Long>("extraRoomId")!!

    /**
     * Set to true when start begins fetching the room. It is set back to false when initialize
     * finishes, when initialize fails, or when the room detail cannot be fetched.
     */
    internal val loading = MutableStateFlow(false)
    val loadingFlow = loading.asStateFlow()

    /**
     * Becomes true only at the end of a successful initialize. resetRoom does nothing while it is
     * false, so the first load skips the clearing step and each later reload clears the lists
     * first.
     */
    var isActive: Boolean = false
    /**
     * The single image upload in progress. processImageQueue starts the next upload only when this
     * is null or already completed, so images upload one at a time in queue order.
     */
    internal var uploadJob: Job? = null
    private var loadJob: Job? = null
    private var refreshJob: Job? = null
    /**
     * Null until connectSocket creates it. unregisterSocket sets it back to null, so the next
     * connectSocket builds a new socket instead of reusing a closed one.
     */
    var socket: Socket? = null
    /**
     * lateinit: any read before updateRoomInfo has stored a room throws. Use isRoomLoaded to test
     * this first, as getProfileImageResId does.
     */
    internal lateinit var room: ChatRoom
    /**
     * True from the moment resetRoom clears a loaded room until initialize has filled it again.
     */
    private var isRefreshing: Boolean = false
    /**
     * A random id made once per ViewModel instance and exposed as entryId. Two screens for the
     * same room still get different ids.
     */
    private val sessionId: String = UUID.randomUUID().toString()
    /**
     * replay = 1, so a collector that subscribes after the room was loaded still receives the
     * latest room at once.
     */
    private val roomChanges = MutableSharedFlow<ChatRoom>(replay = 1)
    val roomFlow = roomChanges.asSharedFlow()
    /**
     * replay = 1 gives a late collector the current rows; every update is delivered, so the menu
     * icon follows hasPendingJoinRequests.
     */
    private val roomInfo = MutableSharedFlow<List<ChatDrawerListItem>>(replay = 1)
    val roomInfoFlow = roomInfo.asSharedFlow()
    /**
     * The newest message received from another user. handleNewMessage replaces it only with a
     * message that is not older, so an event that arrives late cannot move it back in time.
     */
    internal val lastMessage = MutableStateFlow<OtherMessage?>(null)
    val lastMessageFlow = lastMessage.asStateFlow()

    /** The message being replied to, shown above the input bar. */
    internal val editTargetState = MutableStateFlow<UserMessage?>(null)
    val editTargetFlow = editTargetState.asStateFlow()
    /**
     * Carries no data. Each emission only tells uiState to take a new snapshot, and replay = 1
     * gives a new collector the latest snapshot.
     */
    private val uiStateChanges = MutableSharedFlow<Unit>(replay = 1)
    /**
     * The snapshot copies messages and joins the failed and then the pending own messages after
     * it, so own messages that are not yet delivered sit below the loaded history. currentUiState
     * is read when the value is mapped.
     */
    val uiState = uiStateChanges.map {
        Pair(messages.toList() + failedMessages + pendingMyMessages, currentUiState)
    }
    private val lastCreatedAt = MutableSharedFlow<DateTime>()
    private val pending = arrayListOf<ChatListItem>()
    private val newMessageEvents = MutableSharedFlow<Unit>()
    /**
     * One-shot screen events such as snackbars, dialogs, being kicked or the room closing. There
     * is no replay, so only a collector that is active when the event is emitted receives it.
     */
    internal val roomEvents = MutableSharedFlow<ChatRoomEvent>()
    val roomEventFlow = roomEvents.asSharedFlow()
    /**
     * The shown list, oldest first. Besides messages it can hold the ChatStart header, day
     * dividers and the unread caption. addSortedItem keeps it ordered by createdAt.
     */
    internal var messages: MutableList<ChatListItem> = ArrayList()

    // Own messages that are still being sent
    internal val pendingMyMessages = arrayListOf<ChatListItem>()
    /**
     * Another name for pendingMyMessages. It refers to the same list, not a copy.
     */
    internal val pendingMessages get() = pendingMyMessages

    // Own messages whose sending failed
    internal val failedMessages = arrayListOf<ChatListItem>()

    // Messages received while the list is not scrolled down to the newest message
    internal var newMessages: MutableList<ChatListItem> = ArrayList()
    /**
     * The last scroll or redraw instruction given to emitUiState. uiState pairs it with each
     * snapshot.
     */
    private var currentUiState: ScrollState = ScrollState.ItemsChanged

    // Socket events received before the room finished loading, as (event name, payload)
    private val pendingSocketCalls = arrayListOf<Pair<String, String>>()
    /**
     * Cleared when a page loaded toward older messages holds fewer than 50 messages.
     * initializeChatMessageListWithTargetMessage sets it again before it loads around a target.
     */
    internal var hasMoreBefore = true
    /**
     * Cleared when the newer page is short, when the last message has been read, or when scrolling
     * to the bottom. While it is true, handleNewMessage puts arrivals into newMessages instead of
     * the shown list.
     */
    internal var hasMoreAfter = true
    private val dateFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss.SSS")
    /**
     * Own image messages waiting to be uploaded, first in first out.
     */
    private val imageQueue = arrayListOf<MyImageMessage>()
    private var nonce = Random.nextLong(1L, 1_000_000L)
    private val gson by lazy { Gson() }

    private var expiresAt = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(30)

    /**
     * The room's socket events (util/SocketEventRegisterManager): until initialize finishes they
     * are queued and replayed by flushPendingEvents, then handled in order in viewModelScope.
     */
    internal val socketEventHandler = SocketEventRegisterManager(
        MessageType.CHAT_ROOM,
        viewModelScope,
        listOf(
            EventRegister("MessageCreated", SocketEvent.MessageCreatedEvent::class.java) { event ->
                if (handleMessageCreated(event, this@ChatRoomViewModel) is Result.Success) {
                    // handleMessageCreated has already updated the room and filtered out blocked
                    // senders. Only a Success result lets the message be mapped, using the room's
                    // myProfileId to tell own messages from others'.
                    val message = event.socketMessage.mapToMessage(room).toUiMessageItem(
                        resourcesProvider,
                        room.myProfileId
                    )
                    // event.nonce is the local id of the user's own send. handleNewMessage uses it
                    // to remove the pending copy of that message.
                    handleNewMessage(message, this@ChatRoomViewModel, event.nonce)
                }
            },
            EventRegister("MessageRecalled", SocketEvent.MessageRecalledEvent::class.java) { event ->
                editTextMessage(
                    this@ChatRoomViewModel,
                    event.messageId,
                    ChatListItem.Message.UserMessage.UserMessageContent.TextContent.RecallContent(event.recaller)
                )
            },
            EventRegister("MessageBlinded", SocketEvent.MessageBlindedEvent::class.java) { event ->
                editTextMessage(
                    this@ChatRoomViewModel,
                    event.messageId,
                    ChatListItem.Message.UserMessage.UserMessageContent.TextContent.BlindContent(event.text)
                )
            },
            EventRegister("UnreadCountUpdated", SocketEvent.UnreadCountUpdatedEvent::class.java) { event ->
                var updated = false
                // One event can carry several counts. The two flags record whether the shown list
                // or the buffer changed, so that the list is redrawn once at the end and only when
                // something changed.
                var updatedNew = false
                for (count in event.counts) {
                    // The messages up to lastMessageAt have this unread count ("yyyy-MM-dd HH:mm:ss[.SSS]").
                    val readAt = DateTime.parse(count.lastMessageAt.replace(' ', 'T'))
                    updated = updateUnreadCounts(messages, readAt, count.unreadCount) || updated
                    updatedNew = updateUnreadCounts(newMessages, readAt, count.unreadCount) || updatedNew
                }
                if (updated || updatedNew) {
                    emitUiState(ScrollState.ItemContentChanged)
                }
            },
            EventRegister("NicknameProfileUpdated", SocketEvent.ProfileUpdatedEvent::class.java) { event ->
                room.profiles.firstOrNull { it.id == event.profileId }?.let {
                    // A profile that is not in room.profiles is ignored. Otherwise the nickname
                    // and image are copied into that member's profile, and then into every message
                    // of that member and into the room.
                    val profile = it.copy(name = HtmlString.from(event.nickname), image = SignedUrl(event.image))
                    updateProfiles(profile)
                    updateRoomInfo(room.copy(profiles = room.profiles.map { p -> if (p.id == profile.id) profile else p }))
                }
            },
            EventRegister("NoticeUpdated", SocketEvent.NoticeUpdatedEvent::class.java) { event ->
                val notice = event.message?.let { com.norteto.data.chat.model.Notice(event.seq, it, DateTime.now()) }
                room = room.copy(notice = notice)
                updateNotice(notice, withAnimation = true)
            },
            EventRegister("RoomUpdated", SocketEvent.RoomUpdatedEvent::class.java) { event ->
                updateRoomInfo(
                    room.copy(name = event.name, description = event.description, image = event.image,
                        imageName = event.imageName, joinCondition = event.joinCondition)
                )
            },
        )
    )

    init {
        viewModelScope.launch { lastCreatedAt.conflate().collect { } }
        viewModelScope.launch { newMessageEvents.conflate().collect { } }
    }

    /**
     * Disconnects the socket and removes its handlers when the screen's ViewModel is destroyed.
     */
    override fun onCleared() {
        unregisterSocket()
    }

    /**
     * With null, the check uses the current user's profile id. Any other value is compared
     * directly with the room's moderatorProfileId.
     */
    fun isModerator(userId: Long?): Boolean {
        val profileId = userId ?: room.myProfileId
        return profileId == room.moderatorProfileId
    }

    /**
     * Connects the room's socket (address and options: util/ChatSocketFactory). An existing socket
     * is reused; each connect registers the events and reloads the messages (ChatRoomSocketCallback).
     */
    fun connectSocket() {
        // Reuses the socket if one exists. Otherwise a new one is built and stored before connect,
        // so unregisterSocket can still reach it later.
        val socket = socket
            ?: try {
                createChatSocket(httpClient, roomId).also { socket = it }
            } catch (e: URISyntaxException) {
                // If the address cannot be parsed, the connection is left to
                // connectSocketCoroutine and this call returns without connecting.
                viewModelScope.launch { connectSocketCoroutine() }
                return
            }
        // The connect listener is registered on the socket object, so it runs on every connect of
        // that object.
        socket.connect()
        socket.on(Socket.EVENT_CONNECT, ChatRoomSocketCallback(this, socket))
    }

    /**
     * Disconnects and removes the room's event handlers. Nulling the field makes the next
     * connectSocket create a fresh socket.
     */
    fun unregisterSocket() {
        socket?.apply {
            disconnect()
            socketEventHandler.unregisterEvents(this)
        }
        socket = null
    }

    /**
     * Clearing hasMoreAfter first makes later arrivals go straight into the shown list.
     */
    fun scrollToBottom() {
        hasMoreAfter = false
        viewModelScope.launch {
            // If a newer page is buffered, it replaces the shown list completely. The older slice
            // that was on screen is dropped, since the list now ends at the newest message.
            if (newMessages.isNotEmpty()) {
                messages.clear()
                messages.addAll(newMessages)
                newMessages.clear()
            }
            emitUiState(ScrollState.ScrollToBottom)
        }
    }

    /**
     * Redraws the list and scrolls as [command] asks: ScrollToTop follows new items only at the
     * bottom, ScrollToUnread goes to the top and ScrollToLatest keeps the position.
     */
    internal suspend fun emitScrollCommand(command: ScrollCommand) = emitUiState(
        when (command) {
            ScrollCommand.ScrollToTop -> ScrollState.ItemsChanged
            ScrollCommand.ScrollToBottom -> ScrollState.ScrollToBottom
            ScrollCommand.ScrollToLatest -> ScrollState.ItemContentChanged
            is ScrollCommand.Position -> ScrollState.ScrollToPosition(command.position)
            is ScrollCommand.Focus -> ScrollState.ScrollToTarget(command.position, false)
            ScrollCommand.ScrollToUnread -> ScrollState.ScrollToTop
        }
    )

    /**
     * Forwards the event and its parameters unchanged to the analytics helper.
     */
    internal fun logAnalytics(event: app.text.Analytics.NamedEvent, vararg params: app.text.Analytics.AnalyticsParam) =
        firebaseAnalyticsUtils.logEvent(event, *params)

    /** Folds or unfolds the pinned notice; the state is kept per room. */
    fun updateNoticeCollapsed(collapsed: Boolean) = repository.updateNoticeCollapsedState(roomId, collapsed)

    /** Called on each socket connect (ChatRoomSocketCallback), after the events are registered. */
    fun initializeChatMessageList() = initialize()

    /** Jumps to the newest message (the go-to-bottom button). */
    fun goToBottomMessage() = scrollToBottom()

    /** True once the room detail has been loaded. */
    val isRoomLoaded: Boolean get() = ::room.isInitialized

    /**
     * Loads the message list around the last read time. The steps run in this order: reset, older
     * page, newer page if there are unread messages, choose the scroll target, publish, mark as
     * read, replay queued socket events. A failed request closes the socket and shows an error
     * instead.
     */
    fun initialize() {
        viewModelScope.launch {
            resetRoom()
            // A Ref so that the handler objects passed to handle can clear the flag from outside
            // this block.
            val loadSuccess = Ref.BooleanRef().apply { element = true }
            val items: MutableList<ChatListItem> = ArrayList()
            // Reads room, which start must already have stored.
            val lastRead = room.lastReadAt
            // The request is awaited at once, so the older page and the newer page are fetched one
            // after the other.
            val fetchedBefore = async { chatMessageRepository.getMessageList(roomId, beforeAt = lastRead) }
            fetchedBefore.await().handle(
                { appendFetchedMessages(items, it, true) },
                MarkLoadFailed(loadSuccess)::invoke
            )
            val lastMessageCreatedAt = room.lastMessageAt
            // Example: lastRead equal to lastMessageAt counts as read, so no newer page is
            // fetched. A room with no messages also counts as read.
            val isRead = lastMessageCreatedAt == null || lastRead >= lastMessageCreatedAt
            if (lastMessageCreatedAt == null || isRead) {
                hasMoreAfter = false
            } else {
                // A page that does not reach the room's last message leaves the newest page waiting in
                // newMessages (ApplyLoadedMessages).
                val fetchedAfter = async { loadMessagesAfter(lastRead, emptyList()) }
                fetchedAfter.await().handle(
                    ApplyLoadedMessages(this@ChatRoomViewModel, items, lastMessageCreatedAt, loadSuccess)::invoke,
                    MarkLoadFailedOnError(loadSuccess)::invoke
                )
            }
            // On any failed page, the socket is closed and the half-built list is reset so that no
            // partial history stays on screen.
            if (!loadSuccess.element) {
                unregisterSocket()
                resetRoom()
                loading.value = false
                roomEvents.emit(ChatRoomEvent.ShowSnackBarEvent(R.string.err_unknown))
                return@launch
            }
            // The last item created exactly at the last read time, or null if none matches.
            val lastReadIndex = items.indexOfLast { it.createdAt == lastRead }.takeIf { it >= 0 }
            // The last-read item at position 0 keeps ScrollToTop, and as the last item it gives
            // ScrollToBottom. In between, an "unread from here" caption is added and the list
            // scrolls to it. When the item is missing, the list goes to the bottom only if
            // everything loaded is older than lastRead.
            var scrollState: ScrollState = ScrollState.ScrollToTop
            if (lastReadIndex == null || lastReadIndex != 0) {
                val lastIndex = items.lastIndex
                if (lastReadIndex == null || lastReadIndex != lastIndex) {
                    if (lastReadIndex != null) {
                        val item = items[lastReadIndex]
                        // The caption has the same createdAt as the last-read message.
                        // addSortedItem places it after that message: with [A, B(lastRead), C], B
                        // sits at index 1 and the caption goes to index 2, the position scrolled
                        // to.
                        addSortedItem(items, ChatListItem.Notice.Caption(item.createdAt.millis, item.createdAt, resourcesProvider.getString(R.string.chat_unread_from_here)))
                        scrollState = ScrollState.ScrollToPosition(lastReadIndex + 1)
                    } else {
                        val last = items.lastOrNull()
                        if (last != null && lastRead > last.createdAt) {
                            scrollState = ScrollState.ScrollToBottom
                        }
                    }
                } else {
                    scrollState = ScrollState.ScrollToBottom
                }
            }
            // The finished list replaces the shown one. flushPendingMessages then joins the buffer
            // to it if the two ranges meet.
            messages = items
            flushPendingMessages()
            emitUiState(scrollState)
            // Tells the server that everything up to the room's last message has been read. Only
            // on success does UpdateRoomLastMessageAt record that time.
            if (lastMessageCreatedAt != null && !isRead) {
                chatMessageRepository.updateLastReadMessageCreatedAt(roomId, lastMessageCreatedAt)
                    .handle(onSuccess = UpdateRoomLastMessageAt(this@ChatRoomViewModel, lastMessageCreatedAt)::invoke)
            }
            // The room now counts as loaded, so the next initialize will reset it first.
            isActive = true
            isRefreshing = false
            loading.value = false
            // Replay the socket events that arrived while loading
            socketEventHandler.flushPendingEvents()
        }
    }

    /**
     * Merges the buffered newer messages only when the shown list already reaches them. Example:
     * shown list ends at 10:05 and buffer starts at 10:03, so they overlap and are merged. A
     * buffer starting at 10:07 stays in place and hasMoreAfter stays set.
     */
    internal suspend fun flushPendingMessages() {
        if (newMessages.isNotEmpty() && messages.last().createdAt >= newMessages.first().createdAt) {
            hasMoreAfter = false
            MergeMessagesWithCurrent(this)(newMessages)
            newMessages.clear()
        }
    }

    /**
     * Joins [list] to [newList], both oldest first: an empty newList takes it whole; otherwise its
     * items from the one with newList's last id (from the start when none has it) are placed in
     * time order.
     */
    internal fun mergeMessages(newList: MutableList<ChatListItem>, list: List<ChatListItem>) {
        // An empty target simply takes the whole list.
        if (newList.isEmpty()) {
            newList.addAll(list)
            return
        }
        // Example: newList ends with id 7 and list is [W, 7, Y]. Merging starts at index 1; the
        // copy of 7 is dropped as a duplicate in addSortedItem and Y is added. If no id matches,
        // every item is merged.
        val startIndex = list.indexOfFirst { it.id == newList.last().id }.takeIf { it > -1 } ?: 0
        for (item in list.subList(startIndex, list.size)) {
            addSortedItem(newList, item)
        }
    }

    /** The page up to [time] (its own message included) placed in a copy of [list]. */
    internal suspend fun loadMessagesBefore(time: DateTime, list: List<ChatListItem>): Result<List<ChatListItem>> =
        when (val result = chatMessageRepository.getMessageList(roomId, beforeAt = time)) {
            is Result.Success -> Result.Success(list.toMutableList().also { appendFetchedMessages(it, result.data, true) })
            is Result.Error -> result
        }

    /** The page after [time] placed in a copy of [list]. */
    internal suspend fun loadMessagesAfter(time: DateTime, list: List<ChatListItem>): Result<List<ChatListItem>> =
        when (val result = chatMessageRepository.getMessageList(roomId, afterAt = time)) {
            is Result.Success -> Result.Success(list.toMutableList().also { appendFetchedMessages(it, result.data, false) })
            is Result.Error -> result
        }

    /**
     * Does nothing before the first successful load. Otherwise it clears all message lists and the
     * image queue, cancels the running upload, and publishes the empty list.
     */
    private suspend fun resetRoom() {
        if (!isActive) return
        isRefreshing = true
        isActive = false
        messages.clear()
        pendingMyMessages.clear()
        failedMessages.clear()
        newMessages.clear()
        imageQueue.clear()
        uploadJob?.cancel()
        uploadJob = null
        emitUiState(ScrollState.ItemsChanged)
    }

    /**
     * room is stored first, because isModerator and the drawer rows read it. Then the room, the
     * drawer rows and the notice are published, with no animation for the notice.
     */
    suspend fun updateRoomInfo(newRoom: ChatRoom) {
        room = newRoom
        roomChanges.emit(newRoom)
        roomInfo.emit(ChatDrawerItemBuilder.buildDrawerItems(newRoom, isModerator(null), resourcesProvider))
        updateNotice(newRoom.notice, withAnimation = false)
    }

    /** The pinned notice bar: shown while the room has a notice; read once its seq was opened, folded as last left. */
    internal val _noticeState = MutableStateFlow<NoticeItem?>(null)
    val noticeState: StateFlow<NoticeItem?> = _noticeState

    /**
     * A null notice hides the bar. The read flag compares the stored last read seq with this
     * notice's seq, and the folded flag comes from the repository for this room.
     */
    private fun updateNotice(notice: com.norteto.data.chat.model.Notice?, withAnimation: Boolean) {
        _noticeState.value = notice?.let {
            NoticeItem.VisibleItem(it.seq, it.message.text, repository.isNoticeCollapsed(roomId),
                repository.getLastReadNoticeSeq(roomId) >= it.seq, withAnimation)
        }
    }

    /**
     * Applies a member change from a system message to the room. After any of the four events,
     * updateRoomInfo republishes the room and the drawer rows.
     */
    internal suspend fun updateRoom(event: SocketMessage.System, profile: UserProfile) {
        val updatedRoom = when (event.event) {
            Message.System.Event.KICKED, Message.System.Event.LEAVED -> {
                // Only a kick of the current user closes the socket and tells the screen. A member
                // who leaves is just removed from the profile list.
                if (event.event == Message.System.Event.KICKED && profile.id == room.myProfileId) {
                    unregisterSocket()
                    roomEvents.emit(ChatRoomEvent.KickedEvent(room.name))
                }
                // remove drops the first profile equal to the given one.
                room.copy(profiles = room.profiles.toMutableList().apply { remove(profile) })
            }
            Message.System.Event.JOINED -> {
                // Refreshes this member's profile in messages already listed before the member is
                // added to the room.
                updateProfiles(profile)
                room.copy(profiles = room.profiles.toMutableList().apply { add(profile) })
            }
            Message.System.Event.TRANSFERRED -> room.copy(moderatorProfileId = profile.id)
        }
        updateRoomInfo(updatedRoom)
    }

    /**
     * Rebuilds both the shown list and the buffer with the new profile, then redraws the contents
     * in place.
     */
    suspend fun updateProfiles(profile: UserProfile) {
        messages = replaceProfile(messages, profile)
        newMessages = replaceProfile(newMessages, profile)
        emitUiState(ScrollState.ItemContentChanged)
    }

    /**
     * Returns a new list. Only messages from other users whose profile id matches are copied with
     * the new profile; all other items are kept as they are.
     */
    private fun replaceProfile(items: List<ChatListItem>, profile: UserProfile): MutableList<ChatListItem> {
        return items.map { item ->
            if (item is OtherMessage && item.profile?.id == profile.id) {
                when (item) {
                    is OtherImageMessage -> item.copy(user = profile)
                    is OtherTextMessage -> item.copy(user = profile)
                }
            } else {
                item
            }
        }.toMutableList()
    }

    /**
     * Maps each server message and inserts it in time order.
     */
    internal fun appendFetchedMessages(
        items: MutableList<ChatListItem>,
        payload: List<Message>,
        isBefore: Boolean
    ) {
        // A page shorter than 50 messages means there is nothing more to load in that direction
        if (payload.size < 50) {
            if (isBefore) {
                items.add(0, StartSection)
                hasMoreBefore = false
            } else {
                hasMoreAfter = false
            }
        }
        for (message in payload) {
            val mapped = message.toUiMessageItem(
                resourcesProvider,
                room.myProfileId
            )
            addSortedItem(items, mapped)
        }
    }

    /**
     * Inserts an item at its place by createdAt and then fixes the day dividers and grouping flags
     * around it. A null item does nothing, and an empty list simply takes the item.
     */
    private fun addSortedItem(
        items: MutableList<ChatListItem>,
        item: ChatListItem?
    ): MutableList<ChatListItem> {
        if (item == null) return items
        if (items.isEmpty()) {
            items.add(item)
            return items
        }
        // Find the position after the last item that is older, keeping items with the same time together
        var index = items.lastIndex
        var sameTimeIndex = -1
        while (true) {
            if (index > -1) {
                val current = items[index]
                if (current is StartSection) break
                if (current.createdAt == item.createdAt) {
                    if (current::class == item::class && current.id == item.id) return items
                    // Remembers the newest item with the same time. If one exists, the new item
                    // goes right after it. Example: [A 10:00, B 10:01, C 10:02] with a new item at
                    // 10:01 ends at index 2, between B and C.
                    if (sameTimeIndex == -1) sameTimeIndex = index
                    index--
                    continue
                }
                if (current.createdAt >= item.createdAt) {
                    index--
                    continue
                }
                // Reaching an older item with no same-time item found stops the walk there.
                // Reaching the front leaves the index at -1, so the item goes first.
                if (sameTimeIndex == -1) break
            }
            index = sameTimeIndex
            break
        }
        index++
        val nextIndex = index + 1
        items.add(index, item)
        // Checks the new item against the item before it, then the item at the following position
        // against its predecessor. Either call may add a divider.
        insertDateSeparator(index, items)
        insertDateSeparator(nextIndex, items)
        return items
    }

    /**
     * Compares the item at index with the one before it and sets the day divider and the
     * first/last-in-group flags of user messages. Nothing happens if either item is missing.
     */
    private fun insertDateSeparator(index: Int, items: MutableList<ChatListItem>) {
        val previousIndex = index - 1
        val current = items.getOrNull(index) ?: return
        val previous = items.getOrNull(previousIndex) ?: return
        // Right after the ChatStart header, a divider for the item's day is always added, and a
        // user message there starts a group.
        if (previous is StartSection) {
            val date = current.createdAt.withTimeAtStartOfDay()
            if (current is UserMessage) {
                var message: UserMessage = current
                if (!message.isFirstInGroup) {
                    message = when (message) {
                        is MyImageMessage -> message.copy(isFirstInGroup = true)
                        is MyTextMessage -> message.copy(isFirstInGroup = true)
                        is OtherImageMessage -> message.copy(isFirstInGroup = true)
                        is OtherTextMessage -> message.copy(isFirstInGroup = true)
                        else -> message
                    }
                }
                items[index] = message
            }
            items.add(index, DateSection(date.millis, date))
            return
        }
        val createdAt = current.createdAt
        val previousCreatedAt = previous.createdAt
        // Example: 10:15:03 and 10:15:40 on the same day share minuteOfDay, so the result is
        // SAME_MINUTE. 10:15 and 10:16 give SAME_DAY. A different year or day of the year gives
        // DIFFERENT_DAY.
        val type = if (createdAt.year == previousCreatedAt.year && createdAt.dayOfYear == previousCreatedAt.dayOfYear) {
            if (createdAt.minuteOfDay == previousCreatedAt.minuteOfDay) {
                DateComparisonType.SAME_MINUTE
            } else {
                DateComparisonType.SAME_DAY
            }
        } else {
            DateComparisonType.DIFFERENT_DAY
        }
        when (type) {
            DateComparisonType.SAME_MINUTE -> {
                // Two messages from others in the same minute are grouped by sender. A different
                // sender makes the current message start a group and the previous one end its
                // group. The same sender joins them.
                if (previous is OtherMessage && current is OtherMessage) {
                    val isOtherSender = previous.profile?.id != current.profile?.id
                    var message: UserMessage = current
                    if (isOtherSender != message.isFirstInGroup) {
                        message = when (message) {
                            is MyImageMessage -> message.copy(isFirstInGroup = isOtherSender)
                            is MyTextMessage -> message.copy(isFirstInGroup = isOtherSender)
                            is OtherImageMessage -> message.copy(isFirstInGroup = isOtherSender)
                            is OtherTextMessage -> message.copy(isFirstInGroup = isOtherSender)
                            else -> message
                        }
                    }
                    items[index] = message
                    var previousMessage: UserMessage = previous
                    if (isOtherSender != previousMessage.isLastInGroup) {
                        previousMessage = when (previousMessage) {
                            is MyImageMessage -> previousMessage.copy(isLastInGroup = isOtherSender)
                            is MyTextMessage -> previousMessage.copy(isLastInGroup = isOtherSender)
                            is OtherImageMessage -> previousMessage.copy(isLastInGroup = isOtherSender)
                            is OtherTextMessage -> previousMessage.copy(isLastInGroup = isOtherSender)
                            else -> previousMessage
                        }
                    }
                    items[previousIndex] = previousMessage
                    return
                }
                if (previous is MyMessage && current is MyMessage) {
                    // Two own messages in the same minute join into one group only when both have
                    // been sent successfully. A sending or failed message falls through to the
                    // class check below.
                    if (previous.state == MyMessage.State.SUCCESS && current.state == MyMessage.State.SUCCESS) {
                        var previousMessage: UserMessage = previous
                        if (previousMessage.isLastInGroup) {
                            previousMessage = when (previousMessage) {
                                is MyImageMessage -> previousMessage.copy(isLastInGroup = false)
                                is MyTextMessage -> previousMessage.copy(isLastInGroup = false)
                                is OtherImageMessage -> previousMessage.copy(isLastInGroup = false)
                                is OtherTextMessage -> previousMessage.copy(isLastInGroup = false)
                                else -> previousMessage
                            }
                        }
                        items[previousIndex] = previousMessage
                        var message: UserMessage = current
                        if (message.isFirstInGroup) {
                            message = when (message) {
                                is MyImageMessage -> message.copy(isFirstInGroup = false)
                                is MyTextMessage -> message.copy(isFirstInGroup = false)
                                is OtherImageMessage -> message.copy(isFirstInGroup = false)
                                is OtherTextMessage -> message.copy(isFirstInGroup = false)
                                else -> message
                            }
                        }
                        items[index] = message
                        return
                    }
                }
                // Items of different kinds, such as text and image, or own and another user's,
                // close the previous group and open a new one. Same-class pairs not handled above
                // keep their flags.
                if (current::class != previous::class) {
                    if (previous is UserMessage) {
                        var previousMessage: UserMessage = previous
                        if (!previousMessage.isLastInGroup) {
                            previousMessage = when (previousMessage) {
                                is MyImageMessage -> previousMessage.copy(isLastInGroup = true)
                                is MyTextMessage -> previousMessage.copy(isLastInGroup = true)
                                is OtherImageMessage -> previousMessage.copy(isLastInGroup = true)
                                is OtherTextMessage -> previousMessage.copy(isLastInGroup = true)
                                else -> previousMessage
                            }
                        }
                        items[previousIndex] = previousMessage
                    }
                    if (current is UserMessage) {
                        var message: UserMessage = current
                        if (!message.isFirstInGroup) {
                            message = when (message) {
                                is MyImageMessage -> message.copy(isFirstInGroup = true)
                                is MyTextMessage -> message.copy(isFirstInGroup = true)
                                is OtherImageMessage -> message.copy(isFirstInGroup = true)
                                is OtherTextMessage -> message.copy(isFirstInGroup = true)
                                else -> message
                            }
                        }
                        items[index] = message
                    }
                }
            }
            DateComparisonType.DIFFERENT_DAY -> {
                // A divider following an item from another day is left as it is.
                if (current is DateSection) return
                if (current is UserMessage) {
                    var message: UserMessage = current
                    if (!message.isFirstInGroup) {
                        message = when (message) {
                            is MyImageMessage -> message.copy(isFirstInGroup = true)
                            is MyTextMessage -> message.copy(isFirstInGroup = true)
                            is OtherImageMessage -> message.copy(isFirstInGroup = true)
                            is OtherTextMessage -> message.copy(isFirstInGroup = true)
                            else -> message
                        }
                    }
                    items[index] = message
                }
                val date = current.createdAt.withTimeAtStartOfDay()
                // A divider already in front is reused and re-dated to the current item's day;
                // otherwise a new one is inserted before the item.
                if (previous is DateSection) {
                    items[previousIndex] = DateSection(date.millis, date)
                } else {
                    items.add(index, DateSection(date.millis, date))
                }
            }
            DateComparisonType.SAME_DAY -> {
                // A new minute on the same day always ends the previous message's group.
                if (previous is UserMessage) {
                    var previousMessage: UserMessage = previous
                    if (!previousMessage.isLastInGroup) {
                        previousMessage = when (previousMessage) {
                            is MyImageMessage -> previousMessage.copy(isLastInGroup = true)
                            is MyTextMessage -> previousMessage.copy(isLastInGroup = true)
                            is OtherImageMessage -> previousMessage.copy(isLastInGroup = true)
                            is OtherTextMessage -> previousMessage.copy(isLastInGroup = true)
                            else -> previousMessage
                        }
                    }
                    items[previousIndex] = previousMessage
                }
                // An own message after another own message in a later minute still continues the
                // group. Any other user message starts a new one.
                if (previous is MyMessage && current is MyMessage) {
                    var message: UserMessage = current
                    if (message.isFirstInGroup) {
                        message = when (message) {
                            is MyImageMessage -> message.copy(isFirstInGroup = false)
                            is MyTextMessage -> message.copy(isFirstInGroup = false)
                            is OtherImageMessage -> message.copy(isFirstInGroup = false)
                            is OtherTextMessage -> message.copy(isFirstInGroup = false)
                            else -> message
                        }
                    }
                    items[index] = message
                    return
                }
                if (current is UserMessage) {
                    var message: UserMessage = current
                    if (!message.isFirstInGroup) {
                        message = when (message) {
                            is MyImageMessage -> message.copy(isFirstInGroup = true)
                            is MyTextMessage -> message.copy(isFirstInGroup = true)
                            is OtherImageMessage -> message.copy(isFirstInGroup = true)
                            is OtherTextMessage -> message.copy(isFirstInGroup = true)
                            else -> message
                        }
                    }
                    items[index] = message
                }
            }
        }
    }

    /**
     * Called with the unread count of a message that just arrived. Walking back from the newest
     * item, it lowers every higher count to that value and stops at the first message whose count
     * is already the same or lower. Example: counts (newest first) 3, 4, 1 with a new count of 2
     * become 2, 2, 1.
     */
    private fun updateUnreadCount(unreadBefore: Int, items: MutableList<ChatListItem>) {
        for (i in items.lastIndex downTo 0) {
            val item = items[i]
            if (item is UserMessage) {
                var message: UserMessage = item
                if (unreadBefore >= message.unreadCount) return
                if (unreadBefore != message.unreadCount) {
                    message = when (message) {
                        is MyImageMessage -> message.copy(unreadCount = unreadBefore)
                        is MyTextMessage -> message.copy(unreadCount = unreadBefore)
                        is OtherImageMessage -> message.copy(unreadCount = unreadBefore)
                        is OtherTextMessage -> message.copy(unreadCount = unreadBefore)
                        else -> message
                    }
                }
                items[i] = message
            }
        }
    }

    /**
     * Walks back from the newest item and returns whether anything changed. It stops at the first
     * message whose count is not above unreadCount. Messages newer than readAt are skipped; older
     * ones get unreadCount. Example: count 1, readAt t2, counts 3/3/3 at t1/t2/t3: t3 is skipped
     * and t2 and t1 become 1.
     */
    private fun updateUnreadCounts(
        items: MutableList<ChatListItem>,
        readAt: DateTime,
        unreadCount: Int
    ): Boolean {
        if (items.isEmpty()) return false
        var updated = false
        for (i in items.lastIndex downTo 0) {
            val item = items[i]
            if (item is UserMessage) {
                if (item.unreadCount <= unreadCount) return updated
                if (item.createdAt <= readAt) {
                    var message: UserMessage = item
                    if (unreadCount != message.unreadCount) {
                        message = when (message) {
                            is MyImageMessage -> message.copy(unreadCount = unreadCount)
                            is MyTextMessage -> message.copy(unreadCount = unreadCount)
                            is OtherImageMessage -> message.copy(unreadCount = unreadCount)
                            is OtherTextMessage -> message.copy(unreadCount = unreadCount)
                            else -> message
                        }
                    }
                    items[i] = message
                    updated = true
                }
            }
        }
        return updated
    }

    /**
     * Replaces the content of the user message with this id and keeps its id, time, unread count,
     * state or sender, and group flags. An image message becomes a text message. Returns false
     * when the id is not in the list.
     */
    private suspend fun updateTextMessage(
        items: MutableList<ChatListItem>,
        viewModel: ChatRoomViewModel,
        messageId: Long,
        content: ChatListItem.Message.UserMessage.UserMessageContent.TextContent,
        notify: Boolean
    ): Boolean {
        val index = items.indexOfFirst { it is UserMessage && it.id == messageId }.takeIf { it >= 0 }
            ?: return false
        val original = items[index] as UserMessage
        val updated = when (original) {
            is MyMessage -> MyTextMessage(
                original.id,
                original.createdAt,
                original.unreadCount,
                original.state,
                content,
                isLastInGroup = original.isLastInGroup,
                isFirstInGroup = original.isFirstInGroup,
            )
            is OtherMessage -> OtherTextMessage(
                original.id,
                original.createdAt,
                original.unreadCount,
                original.profile,
                content,
                isLastInGroup = original.isLastInGroup,
                isFirstInGroup = original.isFirstInGroup,
            )
            else -> original
        }
        items[index] = updated
        if (notify) {
            viewModel.emitUiState(ScrollState.ItemContentChanged)
        }
        return true
    }

    /**
     * Puts a message from the socket into the list. The matching pending copy of an own message is
     * removed first, and the unread counts of earlier messages are capped at the new message's
     * count.
     */
    private suspend fun handleNewMessage(
        item: ChatListItem.Message?,
        viewModel: ChatRoomViewModel,
        sentMessageId: Long?
    ) {
        if (item is MyMessage && sentMessageId != null) {
            viewModel.pendingMyMessages.removeAll { it.id == sentMessageId }
        }
        if (item is UserMessage) {
            updateUnreadCount(item.unreadCount, viewModel.messages)
            updateUnreadCount(item.unreadCount, viewModel.newMessages)
        }
        // A message that could not be mapped still triggers the cleanup above but is not listed.
        if (item == null) return
        // While the shown list does not reach the newest message, arrivals go to the buffer, so
        // the visible part does not jump.
        if (viewModel.hasMoreAfter) {
            addSortedItem(viewModel.newMessages, item)
        } else {
            addSortedItem(viewModel.messages, item)
        }
        viewModel.emitUiState(ScrollState.ItemsChanged)
        if (item !is MyMessage) {
            if (item is OtherMessage) {
                val latest = viewModel.lastMessage.value
                if (latest == null || latest.createdAt <= item.createdAt) {
                    viewModel.lastMessage.value = item
                }
            }
            viewModel.lastCreatedAt.emit(item.createdAt)
        }
    }

    /**
     * Returns Error to stop the message from being shown. lastMessageAt is updated first, so it
     * moves forward even for a dropped message.
     */
    private suspend fun handleMessageCreated(
        event: SocketEvent.MessageCreatedEvent,
        viewModel: ChatRoomViewModel
    ): Result<Unit> {
        val socketMessage = event.socketMessage
        viewModel.room = viewModel.room.copy(lastMessageAt = socketMessage.createdAt)
        if (socketMessage is SocketMessage.System) {
            // A system message needs its member. If the profile is neither in the event nor among
            // the room's profiles, the message is dropped and the room is left unchanged.
            val profile = when (socketMessage) {
                is SocketMessage.System.Profile -> socketMessage.profile
                is SocketMessage.System.ProfileId ->
                    viewModel.room.profiles.firstOrNull { it.id == socketMessage.profileId }
                        ?: return Result.Error(Exception())
                else -> return Result.Error(Exception())
            }
            viewModel.updateRoom(socketMessage, profile)
        } else if (socketMessage is SocketMessage.UserMessage) {
            // Messages of blocked senders are dropped
            if (viewModel.room.blockedProfileIds.contains(socketMessage.senderId)) {
                return Result.Error(Exception())
            }
        }
        return Result.Success(Unit)
    }

    /**
     * The shown list is tried first and redrawn. If the message is only in the buffer it is
     * changed there without a redraw, since it is not on screen.
     */
    private suspend fun editTextMessage(
        viewModel: ChatRoomViewModel,
        messageId: Long,
        content: ChatListItem.Message.UserMessage.UserMessageContent.TextContent
    ) {
        val edited = updateTextMessage(viewModel.messages, viewModel, messageId, content, true)
        if (!edited) {
            updateTextMessage(viewModel.newMessages, viewModel, messageId, content, false)
        }
    }

    /**
     * Request errors are ignored. This call does not edit the list; the recalled look is applied
     * by the MessageRecalled handler.
     */
    fun recallMessage(messageId: Long) {
        viewModelScope.launch {
            chatMessageRepository.recallMessage(roomId, messageId).handle(onError = { })
        }
    }

    /**
     * The state is stored before the emission, so the snapshot mapped for this emission reads it.
     */
    suspend fun emitUiState(state: ScrollState = ScrollState.ItemsChanged) {
        currentUiState = state
        uiStateChanges.emit(Unit)
    }

    /**
     * Stamps the message with the current time, the SENDING state and zero progress, shows it at
     * the bottom as pending, and queues it for upload.
     */
    fun sendImageMessage(message: MyImageMessage) {
        val updated = message.copy(
            createdAt = DateTime.now(),
            state = MyMessage.State.SENDING,
            uploadProgress = 0
        )
        pendingMyMessages.add(updated)
        scrollToBottom()
        imageQueue.add(updated)
        processImageQueue()
    }

    /**
     * Starts the next upload if none is running. After each upload the job clears itself and calls
     * this again, so the queue empties in order.
     */
    fun processImageQueue() {
        if (uploadJob?.isCompleted == true) {
            uploadJob = null
        }
        if (imageQueue.isNotEmpty() && uploadJob == null) {
            uploadJob = viewModelScope.launch {
                val item = imageQueue.removeFirst()
                uploadImages(item)
                uploadJob = null
                processImageQueue()
            }
        }
    }

    /**
     * The pending copy is stamped with the current time and SENDING. It is shown and the list
     * scrolled down before the request goes out.
     */
    fun sendTextMessage(message: MyTextMessage) {
        val updated = message.copy(
            createdAt = DateTime.now(),
            state = MyMessage.State.SENDING
        )
        viewModelScope.launch {
            pendingMyMessages.add(updated)
            scrollToBottom()
            // A long text sends its full original text. Any other content sends an empty string.
            val text = when (val content = message.content) {
                is ChatListItem.Message.UserMessage.UserMessageContent.TextContent.Text -> content.text
                is ChatListItem.Message.UserMessage.UserMessageContent.TextContent.LongText -> content.originalText
                else -> ""
            }
            // message.id is sent along as the local id. On error, onSendTextMessageError receives
            // the stamped pending copy.
            chatMessageRepository.sendTextMessage(roomId, text, message.id, message.replyMessage?.id).handle(
                onSuccess = { logSendTextMessage(message.replyMessage?.id) },
                onError = { onSendTextMessageError(it, updated) }
            )
        }
    }

    private suspend fun updateTextMessage(messageId: Long, messageContent: ChatListItem.Message.UserMessage.UserMessageContent.TextContent?) {
        emitUiState(ScrollState.ItemContentChanged)
    }

    private suspend fun uploadImages(
        myMessage: MyImageMessage
    ) {
        // albums is filled by the attachment handler with the uploaded image names. The flag is
        // cleared by either handler when preparing or uploading fails.
        val albums = mutableListOf<String>()
        val isUploadSuccess = Ref.BooleanRef().apply { element = true }

        // Asks for one upload slot per image, each typed "jpg".
        chatMessageRepository.prepareAttach(List(myMessage.content.images.size) { "jpg" }, roomId).handle(
            onSuccess = UploadImagesAttachmentsLambda(myMessage, this, albums, isUploadSuccess),
            onError = UploadImagesErrorHandler(this, isUploadSuccess),
        )

        // The uploaded images go out as one message (its local id is the nonce that the server's copy
        // answers with); a failed upload or send moves the message from pending to failed.
        val failed = UploadImagesFailureHandler(this, myMessage)
        if (!isUploadSuccess.element) return failed(Exception())
        chatMessageRepository.sendImageMessage(roomId, albums, myMessage.id).handle(onSuccess = UploadImagesAnalyticsStep(this), onError = failed)
    }

    // ---- members the chat room screen's helper files call ----

    /** Loads the room detail and the reaction types, then connects the socket (its connect callback loads the messages). */
    fun start() {
        // Only after the room is stored is the socket connected, since the later message load
        // reads room. A failure hides the loading state and shows a dialog.
        viewModelScope.launch {
            loading.value = true
            repository.getRoomDetail(roomId).handle(
                onSuccess = {
                    updateRoomInfo(it)
                    connectSocket()
                    // A moderator learns at once whether join requests wait.
                    if (isModerator(null)) checkNewRequestIsExistCoroutine()
                },
                onError = {
                    loading.value = false
                    roomEvents.emit(ChatRoomEvent.ShowAlertDialogEvent(R.string.err_cannot_find_chatroom, true))
                }
            )
        }
        // The result is stored as Success or Error for the long-press popup.
        viewModelScope.launch {
            chatMessageRepository.getSupportedReactionList().handle(
                onSuccess = { reactionTypes.value = UiState.Success(it) },
                onError = { reactionTypes.value = UiState.Error(it) }
            )
        }
    }

    /** Reaction types the server supports (the long-press popup falls back to the built-in list). */
    val reactionTypes = MutableStateFlow<UiState<List<Reaction.ReactionType>>>(UiState.Loading)

    /** When the message cookie was last refreshed (System.currentTimeMillis). */
    internal var lastCookieUpdateTime = 0L

    /**
     * Runs in the background; the result is not checked.
     */
    fun updateRoomCookie() {
        viewModelScope.launch { chatMessageRepository.updateMessageCookie(roomId) }
    }

    /** This screen's id for ChatEntryManager. */
    val entryId: String get() = sessionId

    /** Ids of own messages not yet sent (local, counted up). */
    internal var lastLocalMessageId = 0L

    /** The message being replied to. */
    val replyMessage: StateFlow<UserMessage?> get() = editTargetFlow

    /**
     * Set by refreshRoomState.
     */
    internal var hasPendingJoinRequests = false

    /** Sets whether join requests wait and redraws the drawer rows with it. */
    fun refreshRoomState(isExistJoinRequest: Boolean) {
        // Republishes the current room, so the drawer rows are built again.
        hasPendingJoinRequests = isExistJoinRequest
        viewModelScope.launch { updateRoomInfo(room) }
    }

    /**
     * Clears the reply target shown above the input bar before the message is sent.
     */
    fun sendMessage(message: MyTextMessage, replyMessageId: Long?) {
        editTargetState.value = null
        sendTextMessage(message)
    }

    /**
     * Another name for imageQueue. It refers to the same list.
     */
    internal val imageMessageQueue: MutableList<MyImageMessage> get() = imageQueue

    fun processImageMessageQueue() = processImageQueue()

    /** Drops an own message that is still sending or has failed. */
    suspend fun cancelMessage(message: MyMessage) = cancelMessageCoroutine(message)

    /**
     * Adds the reaction, or with [isAdd] takes it back when it is already the user's
     * (applyReactionCoroutine). One change per message at a time; its reactions are kept meanwhile.
     */
    fun applyReaction(message: UserMessage, type: Reaction.ReactionType, isAdd: Boolean) {
        // A change already in flight for this message blocks a new one. The message's current
        // reactions are stored before the request starts.
        if (reactionsByMessageId[message.id] != null) return
        reactionsByMessageId[message.id] = message.reactions
        viewModelScope.launch { applyReactionCoroutine(message, isAdd, type) }
    }

    /** The reactions of the messages whose reaction change is on its way to the server. */
    internal val reactionsByMessageId = HashMap<Long, List<Reaction>?>()

    /** Gives the loaded message [messageId] the [reactions] and redraws it. */
    internal suspend fun updateReactionsAndPublish(messageId: Long, reactions: List<Reaction>, isFromSocket: Boolean) {
        // The message can be in the shown list, in the buffer, or in neither. The redraw happens
        // in every case.
        for (list in listOf(messages, newMessages)) {
            val index = list.indexOfFirst { it.id == messageId && it is UserMessage }
            if (index < 0) continue
            list[index] = when (val item = list[index]) {
                is MyTextMessage -> item.copy(reactions = reactions)
                is MyImageMessage -> item.copy(reactions = reactions)
                is OtherTextMessage -> item.copy(reactions = reactions)
                is OtherImageMessage -> item.copy(reactions = reactions)
                else -> item
            }
        }
        emitUiState(ScrollState.ItemContentChanged)
    }

    /** A tap on a reply jumps to the message it answers (MoveToTargetMessage.kt: one not loaded is loaded first). */
    fun moveToTargetMessage(message: UserMessage, firstVisiblePosition: Int, lastVisiblePosition: Int) {
        // Only a reply that carries the message it answers can jump. Other messages are ignored.
        val target = (message as? UserMessage.Replyable)?.replyMessage ?: return
        viewModelScope.launch { moveToTargetMessageWithReload(target, firstVisiblePosition, lastVisiblePosition) }
    }

    /** True while a load of the message list around a target runs. */
    internal var initializing = false

    /**
     * Scrolls to the message at [targetTime] unless it is fully shown; when it is not loaded, the list is
     * replaced by the pages before and after it first, and the current list is kept in the newMessages buffer
     * (as ChatRoomViewModelInitializeChatMessageListWithTargetMessage1.kt does over its newest-first list).
     */
    internal suspend fun initializeChatMessageListWithTargetMessage(firstVisiblePosition: Int, lastVisiblePosition: Int, targetTime: DateTime) {
        // The target counts as loaded when a shown item has exactly its createdAt.
        val isLoaded = messages.any { it.createdAt == targetTime }
        if (!isLoaded) {
            val items: MutableList<ChatListItem> = ArrayList()
            val loadSuccess = Ref.BooleanRef().apply { element = true }
            // Both directions are allowed again, since the new list starts around the target.
            hasMoreBefore = true
            hasMoreAfter = true
            // Both pages are requested before either is awaited, so they load at the same time.
            val before = viewModelScope.async(block = BeforeMessageListLoader(this, targetTime))
            val after = viewModelScope.async(block = AfterMessageListLoader(this, targetTime))
            before.await().handle(MergeMessagesWithNew(this, items)::invoke, ClearLoadSuccessHandler(loadSuccess))
            after.await().handle(MergeNewerMessagesHandler(this, items), ClearLoadSuccessHandlerSecond(loadSuccess))
            // On failure the shown list is kept and only an error is shown.
            if (!loadSuccess.element) {
                initializing = false
                roomEvents.emit(ChatRoomEvent.ShowSnackBarEvent(R.string.err_unknown))
                return
            }
            // The list that was shown becomes the buffer of newer messages, unless a buffer
            // already exists. flushPendingMessages merges it back if it reaches the new list.
            if (newMessages.isEmpty()) newMessages = messages
            messages = items
            flushPendingMessages()
        }
        // Example: with rows 10 to 20 visible, a target at index 25 is scrolled to, while one at
        // index 15 is already on screen. A list that was replaced is redrawn anyway.
        val index = messages.indexOfFirst { it.createdAt == targetTime }
        if (index >= 0 && index !in firstVisiblePosition..lastVisiblePosition) emitUiState(ScrollState.ScrollToTarget(index, false))
        else if (!isLoaded) emitUiState(ScrollState.ItemsChanged)
        initializing = false
    }

    suspend fun showChatRoomProfileSheet(profile: com.norteto.data.chat.model.Profile) {
        // a profile no longer in the room is a member who left
        val chatRoomProfile = room.profiles.firstOrNull { it.id == profile.id }
            ?: return roomEvents.emit(ChatRoomEvent.ShowSnackBarEvent(R.string.err_chat_leaved_user))
        // Opens the sheet with the member's profile from the room, not with the profile passed in.
        roomEvents.emit(ChatRoomEvent.ShowChatRoomProfileSheet(chatRoomProfile))
    }

    /** The list already shows every system message; a tap on a group changes nothing. */
    suspend fun openSystemMessageList(position: Int, systemMessageList: List<ChatListItem.Message.SystemMessage>) = Unit

    /**
     * Runs the report in viewModelScope so it is not cancelled while it runs, unless the ViewModel
     * itself is cleared.
     */
    fun report(messageId: Long, reason: Int) {
        viewModelScope.launch { reportChatMessage(messageId, reason) }
    }

    /**
     * Runs the save of this message as notice in viewModelScope.
     */
    fun saveNotice(messageId: Long) {
        viewModelScope.launch { saveChatNotice(messageId) }
    }

    /**
     * On success the screen is told to close; on failure a general error is shown.
     */
    fun leaveRoom() {
        viewModelScope.launch {
            repository.leaveRoom(roomId).handle(
                onSuccess = { roomEvents.emit(ChatRoomEvent.ClosedEvent) },
                onError = { roomEvents.emit(ChatRoomEvent.ShowSnackBarEvent(R.string.err_unknown)) }
            )
        }
    }

    /** The room as the settings screen returned it. */
    fun updateRoom(newRoom: ChatRoom) {
        viewModelScope.launch { updateRoomInfo(newRoom) }
    }

    /** The running change of the room's notification setting (ChatDrawerNotificationToggle). */
    internal var syncJob: Job? = null

    /**
     * Runs the kick in viewModelScope; the member list changes when the server's system message
     * arrives.
     */
    fun kickUser(profile: UserProfile) {
        viewModelScope.launch { chatRoomViewModelKickUser(this@ChatRoomViewModel, profile) }
    }

    /**
     * Runs the block in viewModelScope.
     */
    fun blockUser(profile: UserProfile) {
        viewModelScope.launch { blockUserCoroutine(profile) }
    }

    /** Also reloads the messages and shows msg_unblocked (ChatRoomViewModelUnblockUser.kt). */
    fun unblockUser(profile: UserProfile) {
        viewModelScope.launch { unblockUserAndReload(profile) }
    }

    /**
     * The local room takes the new moderator only once the server has accepted the transfer.
     */
    fun transferModerator(profile: UserProfile) {
        viewModelScope.launch {
            repository.transferModerator(roomId, profile.id).handle(
                onSuccess = { updateRoomInfo(room.copy(moderatorProfileId = profile.id)) },
                onError = { roomEvents.emit(ChatRoomEvent.ShowSnackBarEvent(R.string.err_unknown)) }
            )
        }
    }

    /** The placeholder of profile images: real-name or nickname rooms. */
    fun getProfileImageResId(): Int =
        if (isRoomLoaded && room.profileType == com.norteto.data.chat.model.ProfileType.REAL_NAME) R.drawable.img_profile_realname_0
        else R.drawable.img_profile_chat_0

    /**
     * The kinds of time distance between neighbouring items. insertDateSeparator chooses the
     * grouping and divider rules from them.
     */
    enum class DateComparisonType {
        SAME_MINUTE, SAME_DAY, DIFFERENT_DAY
    }
}
