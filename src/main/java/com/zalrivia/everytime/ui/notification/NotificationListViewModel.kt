/*
 * Drives the notification list screen: it loads pages of notifications from
 * NotificationRepository, mixes ad entries into them by date, and publishes the combined list
 * through uiState, while loading, removing, loadMoreDone and events carry one-off signals to the
 * view. The first page is fetched on construction and again on refresh, and later pages come
 * through loadMoreData, using the id in the trailing LoadMoreItem as a cursor. Ads are split into
 * fresh ones placed at the top and held-back ones kept in pendingAds, which convertNotifications
 * drains page by page and which is flushed at the end of the list. The date stamped on each ad is
 * stored in preferences, so the ad keeps that date on later loads.
 */
package com.zalrivia.everytime.ui.notification

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.res2.R
import app.text.Analytics
import app.text.SeoulDateFormats
import com.norteto.data.ad.AdRepository
import com.norteto.data.core.handle
import com.norteto.data.core.model.SignedUrl
import com.zalrivia.everytime.app.EverytimeAppInfo
import com.zalrivia.everytime.app.LongStringMapType
import com.zalrivia.everytime.data.model.NotificationListResponse
import com.zalrivia.everytime.data.repository.NotificationRepository
import com.zalrivia.everytime.util.AdEvent
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils.EverytimeFAParam
import com.zalrivia.everytime.util.NotificationListEvent
import com.zalrivia.everytime.util.TimetableEvent
import com.zalrivia.shared.ui.util.UiState
import com.zalrivia.shared.ui.util.getStateData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class NotificationListViewModel(
    private val adRepository: AdRepository,
    private val notificationRepository: NotificationRepository,
    private val appInfo: EverytimeAppInfo,
    private val analyticsUtils: EverytimeAnalyticsUtils
) : ViewModel() {

    /**
     * Starts as Loading and becomes Success only after the first page arrives, so getStateData
     * returns null until then and removal or read updates are dropped.
     */
    private val mutableUiState = MutableStateFlow<UiState<List<NotificationListItem>>>(UiState.Loading)
    val uiState = mutableUiState.asStateFlow()
    /**
     * This class only clears the flag, in loadMoreData's onFinished, so whoever calls loadMoreData
     * must set it to true first for it to mean anything.
     */
    var isLoadingMore = false

    private val mutableLoading = MutableSharedFlow<Boolean>()
    val loading: SharedFlow<Boolean> = mutableLoading.asSharedFlow()
    private val mutableLoadMoreDone = MutableSharedFlow<Unit>()
    val loadMoreDone: SharedFlow<Unit> = mutableLoadMoreDone.asSharedFlow()
    private val mutableRemoving = MutableSharedFlow<Boolean>()
    val removing: SharedFlow<Boolean> = mutableRemoving.asSharedFlow()
    private val mutableEvents = MutableSharedFlow<UiEvent>()
    val events = mutableEvents.asSharedFlow()

    sealed interface UiEvent {
        object ShowNetworkError : UiEvent
        data class ShowResultDialog(@StringRes val msgStrRes: Int, val item: NotificationListItem.NotificationItem) : UiEvent
        object ShowLoading : UiEvent
    }

    /**
     * Held-back ads waiting to be merged into the list by date, kept newest first; the list is
     * shared between loadInitialData, convertNotifications and loadMoreData, and each of them
     * removes entries as they are placed.
     */
    private val pendingAds = ArrayList<NotificationListItem.AdNotificationItem>()
    private val dateFormat: SimpleDateFormat = SeoulDateFormats.createSeoulFormat("yyyy-MM-dd HH:mm:ss")
    /**
     * Fixed when the ViewModel is created, so refresh and every 48-hour check compare against this
     * same instant rather than against the current time.
     */
    private val todayDate: Date = Date()

    /**
     * Returns todayDate both for null input and for text that does not match dateFormat, so an
     * undated item sorts as if it were created now.
     */
    private fun parseDate(s: String?): Date {
        return try {
            s?.let { dateFormat.parse(s) }
        } catch (e: ParseException) {
            null
        } ?: todayDate
    }

    init {
        loadInitialData()
    }

    fun refresh() = loadInitialData()

    private fun loadInitialData() {
        viewModelScope.launch {
            mutableLoading.emit(true)
            // -1L is passed as the cursor for the first page, and 20 is the page size that the
            // short-page check further down depends on.
            val firstResponse = notificationRepository.findNotificationList(-1L, 20)
            firstResponse.handle(onSuccess = { data ->
                val notifications = data?.notifications.orEmpty()
                val ads = data?.notificationAds.orEmpty()
                val itemList = ArrayList<NotificationListItem>()
                val newSeenMap: HashMap<Long, String> = hashMapOf()
                val notificationAdList = arrayListOf<NotificationListItem.AdNotificationItem>()
                pendingAds.clear()
                ads.forEach { ad ->
                    val adItem = NotificationListItem.AdNotificationItem(
                        id = ad.id,
                        title = ad.title ?: "",
                        text = ad.text ?: "",
                        isRead = ad.isRead,
                        createdAt = ad.createdAt,
                        caption = ad.caption,
                        badgeText = ad.badgeText,
                        buttonText = ad.buttonText,
                        iconUrl = ad.iconUrl,
                        adIdentifier = ad.adIdentifier,
                        url = SignedUrl(ad.url),
                        isBrowser = ad.isBrowser,
                        appSchemeUrl = ad.appSchemeUrl,
                        intentPackageName = ad.intentPackageName,
                        intentUrl = ad.intentUrl
                    )
                    // The stored map is read and parsed again for every ad; when the parse gives
                    // null, an empty map is used, so every ad is then treated as unseen.
                    val adNotiMap = appInfo.gson.fromJson<HashMap<Long, String>>(
                        appInfo.preferences.getString("seen_ad_notification_map"),
                        LongStringMapType().type
                    ) ?: hashMapOf()
                    val notiSeenDateTime = adNotiMap[adItem.id]
                    // An ad that already has a stored date keeps it as its createdAt and is always
                    // held back, never placed at the top again.
                    if (notiSeenDateTime != null) {
                        pendingAds.add(
                            adItem.copy(createdAt = notiSeenDateTime)
                        )
                        newSeenMap[adItem.id] = notiSeenDateTime
                    } else {
                        // Ads first seen more than 48 hours ago are held back and merged into the list by date
                        val endDate = Calendar.getInstance().apply {
                            // An ad created 50 hours before todayDate gets an end 2 hours in the
                            // past and is held back stamped with that end time, while one created
                            // 10 hours ago ends 38 hours ahead and goes to the top stamped with
                            // todayDate.
                            time = parseDate(adItem.createdAt)
                            add(Calendar.HOUR_OF_DAY, 48)
                        }.time
                        if (todayDate > endDate) {
                            pendingAds.add(
                                adItem.copy(
                                    createdAt = dateFormat.format(
                                        Calendar.getInstance().apply {
                                            time = parseDate(adItem.createdAt)
                                            add(Calendar.HOUR_OF_DAY, 48)
                                        }.time
                                    )
                                ).also { newSeenMap[adItem.id] = it.createdAt }
                            )
                        } else {
                            // These ads are stamped with the current time and placed above all
                            // notifications; the stored stamp then holds them back on later loads.
                            notificationAdList.add(
                                adItem.copy(
                                    createdAt = dateFormat.format(todayDate)
                                ).also { newSeenMap[adItem.id] = it.createdAt }
                            )
                        }
                    }
                }
                appInfo.gson.run {
                    // The saved map holds only ads in this response, so the entry for an ad that
                    // is no longer returned is dropped.
                    appInfo.preferences.putString(
                        "seen_ad_notification_map",
                        appInfo.gson.toJson(newSeenMap)
                    )
                }
                pendingAds.sortWith { a, b ->
                    if (parseDate(a.createdAt) > parseDate(b.createdAt)) {
                        -1
                    } else {
                        1
                    }
                }
                itemList.addAll(notificationAdList)
                itemList.addAll(convertNotifications(notifications))

                if (notifications.size < 20) {
                    itemList.addAll(pendingAds)
                    pendingAds.clear()
                } else {
                    itemList.add(NotificationListItem.LoadMoreItem(notifications.last().id))
                }
                mutableUiState.value = UiState.Success(itemList)
            }, onError = {
                mutableLoadMoreDone.emit(Unit)
            }) {
                // The trailing block passed to handle clears the loading signal that was raised
                // before the request.
                mutableLoading.emit(false)
            }
        }
    }

    /**
     * Converts API items and, before each one, inserts every pending ad dated at or after it. With
     * pending ads at now minus 1h and now minus 5h and notifications at now minus 2h and now minus
     * 3h, the first ad comes before both notifications and the second stays pending for a later
     * page. The result is in date order only when list runs newest first.
     */
    private fun convertNotifications(list: List<NotificationListResponse.NotificationItem>): ArrayList<NotificationListItem> {
        val result = arrayListOf<NotificationListItem>()
        list.forEach { item ->
            val apiItemDate = parseDate(item.createdAt)
            while (pendingAds.isNotEmpty() && parseDate(
                    pendingAds.first().createdAt
                ) >= apiItemDate
            ) {
                result.add(pendingAds.first())
                // Removing the head here is what stops an ad from being placed twice across pages.
                pendingAds.removeFirst()
            }
            result.add(
                NotificationListItem.NotificationItem(
                    id = item.id,
                    title = item.title,
                    text = item.text,
                    isRead = item.isRead,
                    createdAt = item.createdAt,
                    iconType = item.iconType,
                    action = NotificationListItem.NotificationItem.NotificationAction.from(
                        item.action,
                        item
                    ),
                    activeButton = item.activeButton?.let { activeBtn ->
                        NotificationListItem.NotificationItem.NotificationButtons.ActiveButtonItem(
                            action = NotificationListItem.NotificationItem.NotificationAction.from(
                                activeBtn,
                                item
                            ),
                            buttonText = activeBtn.buttonText
                        )
                    },
                    normalButton = item.normalButton?.let { normalBtn ->
                        NotificationListItem.NotificationItem.NotificationButtons.NormalButtonItem(
                            action = NotificationListItem.NotificationItem.NotificationAction.from(
                                normalBtn,
                                item
                            ),
                            buttonText = normalBtn.buttonText
                        )
                    }
                )
            )
        }
        return result
    }

    /**
     * Builds on the list the caller passes in, not on uiState, so that list must be the current
     * one or the new state will drop the changes made since.
     */
    fun loadMoreData(beforeId: Long, itemList: List<NotificationListItem>) {
        viewModelScope.launch {
            notificationRepository.findNotificationList(beforeId, 20).handle(onSuccess = { data ->
                val newUiState = ArrayList(itemList)
                if (newUiState.lastOrNull() is NotificationListItem.LoadMoreItem) newUiState.removeLast()
                val notifications = data?.notifications
                if (notifications.isNullOrEmpty()) {
                    newUiState.addAll(pendingAds)
                    pendingAds.clear()
                } else {
                    newUiState.addAll(convertNotifications(notifications))
                    newUiState.add(NotificationListItem.LoadMoreItem(notifications.last().id))
                }
                mutableUiState.value = UiState.Success(newUiState)
            }, onError = { _ ->
                mutableLoadMoreDone.emit(Unit)
            }, onFinished = {
                isLoadingMore = false
            })
        }
    }

    /**
     * Delegates unchanged to removeNotificationItem.
     */
    fun removeNotification(item: NotificationListItem.NotificationListItemBase) = removeNotificationItem(item)

    fun removeNotificationItem(item: NotificationListItem.NotificationListItemBase) {
        viewModelScope.launch {
            mutableRemoving.emit(true)
            // The concrete item type selects the endpoint, ads and notifications being removed
            // through separate repository calls.
            when (item) {
                is NotificationListItem.AdNotificationItem -> notificationRepository.removeNotificationAd(
                    item.id
                )
                is NotificationListItem.NotificationItem -> notificationRepository.removeNotification(
                    item.id
                )
            }.handle(onSuccess = {
                val list = uiState.getStateData()
                if (list != null) {
                    // Only a result of exactly 1 removes the row; any other successful result
                    // leaves the list as it was.
                    if (it == 1L) {
                        val updatedList = ArrayList(list)
                        // Matching both class and id keeps an ad and a notification that share an
                        // id from being confused.
                        val index = list.indexOfFirst { nativeItem ->
                            nativeItem is NotificationListItem.NotificationListItemBase && nativeItem::class == item::class && nativeItem.id == item.id
                        }
                        // When the item is no longer in the list, the same contents are
                        // republished as a new Success.
                        if (index >= 0) updatedList.removeAt(index)
                        mutableUiState.value = UiState.Success(updatedList)
                    }
                }
            }, onFinished = {
                mutableRemoving.emit(false)
            })
        }
    }

    fun onAdLoaded(adIdentifier: String) {
        viewModelScope.launch {
            // The ad identifier is prefixed to form the label reported for the notification
            // placement.
            adRepository.adLoaded("notification", "android-everytime-$adIdentifier")
        }
    }

    fun getNotificationCustomNotice(
        action: NotificationListItem.NotificationItem.NotificationAction.CustomAction,
        item: NotificationListItem.NotificationItem
    ) {
        viewModelScope.launch {
            mutableEvents.emit(UiEvent.ShowLoading)
            // The numeric result is read per endpoint: for the board transfer acceptance, for
            // example, -3 selects the not-found message and an unlisted code such as 5 falls back
            // to err_unknown.
            notificationRepository.customNotificationRequest(action.endpoint, action.httpMethod).handle(onSuccess = {
                val msgStrRes = when (action.endpoint) {
                    "/update/friend/request/acceptance" -> {
                        // Only an accepted friend request is logged to analytics, and the event is
                        // sent before the result dialog is shown.
                        if (it == 1L) {
                            analyticsUtils.logEvent(TimetableEvent.AcceptFriendRequestEvent.ACCEPT_FRIEND_REQUEST)

                            R.string.notification_accept_friend_request
                        } else if (it == -1L) R.string.notification_reject_friend_request
                        else R.string.err_unknown
                    }
                    "/update/board/transferRequest/acceptance" -> {
                        if (it == 1L) R.string.notification_transfer_board_accept
                        else if (it == 2L) R.string.notification_transfer_board_reject
                        else if (it == -1L) R.string.notification_transfer_board_need_school_auth
                        else if (it == -2L) R.string.notification_transfer_board_cannot_access
                        else if (it == -3L) R.string.notification_transfer_board_not_found
                        else if (it == -4L) R.string.notification_transfer_board_other_user
                        else R.string.err_unknown
                    }
                    "/update/chat/room/transferRequest/rejection" -> {
                        if (it == 1L) R.string.notification_transfer_moderator_denied
                        else R.string.err_unknown
                    }
                    "/update/chat/room/transferRequest/acceptance" -> {
                        if (it == 1L) R.string.notification_transfer_moderator_accept
                        else R.string.err_unknown
                    }
                    else -> {
                        // For endpoints not listed above, any positive code counts as success.
                        if (it > 0L) R.string.notification_custom_request_success
                        else R.string.err_unknown
                    }
                }
                mutableEvents.emit(UiEvent.ShowResultDialog(msgStrRes, item))
            }, onError = {
                mutableEvents.emit(UiEvent.ShowNetworkError)
            })
        }
    }

    fun onNotificationClicked(
        item: NotificationListItem.NotificationListItemBase,
        currentIndex: Int,
        isRead: Boolean
    ) {
        if (item is NotificationListItem.AdNotificationItem) {
            analyticsUtils.run {
                logEvent(
                    AdEvent.ClickAdEvent.CLICK_AD,
                    EverytimeFAParam.AdInfo(
                        adSource = EverytimeFAParam.AdSource(EverytimeFAParam.AdSource.AdSourceType.EVERYTIME),
                        adUnitName = EverytimeFAParam.AdUnitName("notification"),
                        format = EverytimeFAParam.AdFormat(item.adIdentifier.split("/").lastOrNull())
                    ),
                    EverytimeFAParam.Value(),
                    EverytimeFAParam.Currency(),
                    Analytics.Param.IsRead(isRead)
                )
            }
        } else if (item is NotificationListItem.NotificationItem) {
            analyticsUtils.run {
                logEvent(
                    NotificationListEvent.NotiListClickEvent.NOTILIST_CLICK,
                    EverytimeFAParam.ContentType(item.iconType.toString()),
                    EverytimeFAParam.ItemName(item.title),
                    EverytimeFAParam.Index(currentIndex),
                    EverytimeFAParam.TargetIndex(currentIndex)
                )
            }
        }
        // Analytics are logged even for items already read, but the read request is sent only for
        // unread ones.
        if (item.isRead) {
            return
        }
        viewModelScope.launch {
            when (item) {
                is NotificationListItem.AdNotificationItem -> notificationRepository.updateNotificationAdRead(
                    item.id
                )
                is NotificationListItem.NotificationItem -> notificationRepository.updateNotificationRead(
                    item.id
                )
            }.handle(onSuccess = {
                if (it > 0L) {
                    // When uiState is not Success, getStateData gives null and nothing is
                    // published.
                    val newUiState = uiState.getStateData()?.run {
                        val newList = ArrayList(this)
                        // The row is replaced by position, so currentIndex must still be the
                        // item's place in the current list; if rows were added or removed
                        // meanwhile, another row gets overwritten.
                        newList[currentIndex] = item.markAsRead()
                        UiState.Success(newList)
                    }
                    if (newUiState != null) mutableUiState.value = newUiState
                }
            })
        }
    }
}
