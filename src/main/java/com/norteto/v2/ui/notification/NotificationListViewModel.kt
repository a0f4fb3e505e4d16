/*
 * Builds the notification list screen's data by merging notifications, fetched in pages of 20,
 * with notification ads, and runs the read, remove and custom request actions for single rows.
 * requestInitialDataLoad splits ads into two groups. One group is shown at the top. The other goes
 * into pendingAds, which buildListItems and later requestMoreDataLoad calls drain by date as
 * notification pages arrive. A trailing MoreLoad entry carries the last notification id used as
 * beforeId for the next page. Because pendingAds and itemsState are shared across loads, the
 * initial load has to finish before more loads append to its list. The UI observes StateFlows for
 * the list and loading state, and SharedFlows for removal progress, result dialogs and rows to
 * redraw after a read.
 */
package com.norteto.v2.ui.notification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norteto.shared.data.handle
import com.norteto.v2.R
import com.norteto.v2.app.EverytimeAppInfo
import com.norteto.v2.data.model.NotificationListResponse.NotificationAdItem
import com.norteto.v2.data.model.NotificationListResponse.NotificationItem
import com.norteto.v2.data.repository.AdRepository
import com.norteto.v2.data.repository.NotificationRepository
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.apache.commons.lang3.time.DateUtils
import util.createSimpleDateFormat
import java.text.ParseException
import java.util.Date

/**
 * adRepository is used only to report ad loads. appInfo supplies the Gson instance and the
 * preferences that hold the seen-ad map.
 */
class NotificationListViewModel(
    private val adRepository: AdRepository,
    private val notificationRepository: NotificationRepository,
    private val appInfo: EverytimeAppInfo
) : ViewModel() {

    private val itemsState = MutableStateFlow<List<NotificationListItem>>(emptyList())
    private val isLoadingState = MutableStateFlow(true)
    private val removingFlow = MutableSharedFlow<Boolean>()
    private val dialogEventsFlow = MutableSharedFlow<ViewEvent>()
    private val adReadEventsFlow = MutableSharedFlow<Int>()
    /**
     * Ads waiting to be placed among notifications. After the initial load they are sorted newest
     * first, so only the front ad ever needs checking.
     */
    private val pendingAds = arrayListOf<NotificationAdItem>()
    /**
     * Every createdAt is parsed with this pattern. Rewritten ad dates are formatted with it too,
     * so they parse back the same way.
     */
    private val dateFormat = createSimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    /**
     * Fixed when the view model is created. It serves as the "now" for the 48-hour rule and as the
     * fallback for any unreadable date.
     */
    private val launchTime = Date()

    /**
     * Cleared here when a more load ends, whether it succeeds or fails.
     */
    var isLoadingMore = false

    val items: StateFlow<List<NotificationListItem>> = itemsState
    val isLoading: StateFlow<Boolean> = isLoadingState
    val removing: SharedFlow<Boolean> = removingFlow
    val dialogEvents: SharedFlow<ViewEvent> = dialogEventsFlow
    val adReadEvents: SharedFlow<Int> = adReadEventsFlow

    /**
     * A null string, a null parse result or a ParseException all give launchTime. An undated item
     * therefore sorts as if created when this view model was.
     */
    private fun parseDate(str: String?): Date {
        return try {
            if (str != null) dateFormat.parse(str) ?: launchTime else launchTime
        } catch (e: ParseException) {
            launchTime
        }
    }

    // Interleaves pending ads that are not older than each notification before it.
    private fun buildListItems(
        notifications: List<NotificationItem>
    ): ArrayList<NotificationListItem> {
        val result = arrayListOf<NotificationListItem>()
        for (notification in notifications) {
            val notificationDate = parseDate(notification.createdAt)
            // Since pendingAds is newest first, the loop stops at the first older ad. Example:
            // with ads at 10:00 and 08:00 and a notification at 09:00, the 10:00 ad is placed
            // before the notification and the 08:00 ad waits for a later one.
            while (pendingAds.isNotEmpty() && parseDate(pendingAds.first().createdAt) >= notificationDate) {
                val adItem = pendingAds.removeAt(0)
                result.add(NotificationListItem.AdItem(adItem.id, adItem))
            }
            result.add(NotificationListItem.Notification(notification.id, notification))
        }
        return result
    }

    fun requestInitialDataLoad() {
        viewModelScope.launch {
            // beforeId -1 asks for the first page. The 20 here matches the page-size check below.
            notificationRepository.findNotificationList(-1, 20).handle(
                { data ->
                    isLoadingState.value = false

                    val notifications = data.notifications
                    val ads = data.notificationAds
                    val result = arrayListOf<NotificationListItem>()
                    val displayDateMap = hashMapOf<Long, String>()
                    val filteredAds = arrayListOf<NotificationListItem>()

                    for (ad in ads) {
                        // The stored map is read again for each ad. If fromJson yields null, an
                        // empty map is used.
                        val adsMap = appInfo.gson.fromJson<HashMap<Long, String>>(
                            appInfo.preferences.getString("seen_ad_notification_map"),
                            object : TypeToken<HashMap<Long, String>>() {}.type
                        ) ?: hashMapOf()

                        // An ad already seen keeps its stored display time.
                        val savedDate = adsMap[ad.id]
                        if (savedDate != null) {
                            displayDateMap[ad.id] = savedDate
                            ad.createdAt = savedDate
                            pendingAds.add(ad)
                            continue
                        }

                        // Ads older than 48 hours are placed by that time, newer ones are shown at the top.
                        if (launchTime > DateUtils.addHours(parseDate(ad.createdAt), 48)) {
                            ad.createdAt =
                                dateFormat.format(DateUtils.addHours(parseDate(ad.createdAt), 48))
                            pendingAds.add(ad)
                        } else {
                            ad.createdAt = dateFormat.format(launchTime)
                            filteredAds.add(NotificationListItem.AdItem(ad.id, ad))
                        }

                        // Storing the chosen display time lets the next launch place the ad at the
                        // same spot instead of recomputing it.
                        displayDateMap[ad.id] = ad.createdAt
                    }

                    // The saved map holds only the ads in this response, so entries for ads no
                    // longer returned are dropped.
                    appInfo.preferences.putString(
                        "seen_ad_notification_map",
                        appInfo.gson.toJson(displayDateMap)
                    )

                    // Sorts newest first, which the front-only check in buildListItems relies on.
                    pendingAds.sortWith(Comparator { first, second ->
                        if (parseDate(first.createdAt) > parseDate(second.createdAt)) -1 else 1
                    })
                    // Ads shown at the top come first, followed by notifications interleaved with
                    // the pending ads they outrank.
                    result.addAll(filteredAds)
                    result.addAll(buildListItems(notifications))

                    if (notifications.isEmpty() && ads.isEmpty()) {
                        // nothing more to append
                    } else if (notifications.size < 20) {
                        // A short page means there are no more pages. The remaining pending ads,
                        // all older than the last notification, are appended here. Example: with
                        // 12 notifications and 3 older pending ads, the list ends with those 3
                        // ads.
                        result.addAll(pendingAds.map { NotificationListItem.AdItem(it.id, it) })
                        pendingAds.clear()
                    } else {
                        // A full page keeps the pending ads for later pages. The placeholder
                        // carries the last notification id for the next request.
                        result.add(NotificationListItem.MoreLoad(notifications.last().id))
                    }

                    itemsState.value = result
                },
                {
                    // On failure the list is shown empty.
                    isLoadingState.value = false
                    itemsState.value = emptyList()
                }
            )
        }
    }

    fun requestMoreDataLoad(beforeId: Long) {
        viewModelScope.launch {
            notificationRepository.findNotificationList(beforeId, 20).handle(
                { data ->
                    isLoadingState.value = false
                    isLoadingMore = false

                    // Copies the current list so a new value is emitted. The trailing placeholder
                    // is removed before the new rows go after it.
                    val result = ArrayList(itemsState.value)
                    if (result.lastOrNull() is NotificationListItem.MoreLoad) {
                        result.removeAt(result.lastIndex)
                    }

                    val notifications = data.notifications
                    // An empty page ends paging: leftover ads are flushed and no placeholder is
                    // added. A non-empty page always gets a placeholder, even with fewer than 20
                    // rows, so paging ends only on an empty page.
                    if (notifications.isNullOrEmpty()) {
                        result.addAll(pendingAds.map { NotificationListItem.AdItem(it.id, it) })
                        pendingAds.clear()
                    } else {
                        result.addAll(buildListItems(notifications))
                        result.add(NotificationListItem.MoreLoad(notifications.last().id))
                    }

                    itemsState.value = result
                },
                {
                    // On failure the current list, placeholder included, is left unchanged, so the
                    // next page can still be requested.
                    isLoadingState.value = false
                    isLoadingMore = false
                }
            )
        }
    }

    fun requestAdLoad(item: NotificationAdItem) {
        viewModelScope.launch {
            // Reports the ad under the "notification" placement with the identifier prefixed by
            // "android-everytime-".
            adRepository.adLoaded("notification", "android-everytime-${item.adIdentifier}")
        }
    }

    fun requestNotificationCustomNotice(
        url: String?, body: String, item: NotificationItem, position: Int
    ) {
        viewModelScope.launch {
            // The returned count becomes a string resource for the result dialog. Example: board
            // acceptance with count 2 shows the board-transfer success text. A failed request
            // emits Dismiss instead.
            notificationRepository.customNotificationRequest(url, body).handle(
                { count ->
                    dialogEventsFlow.emit(
                        ViewEvent.ShowResultDialog(
                            // Known requests map their result codes, any other code of them is a failure.
                            when (url) {
                                "/update/chat/room/transferRequest/acceptance" -> {
                                    // For this URL only a count of 1 counts as success.
                                    if (count == 1L) R.string.notice_accept_transfer_success else R.string.failed
                                }
                                "/update/board/transferRequest/acceptance" -> {
                                    when (count) {
                                        1L -> R.string.notice_accept_transfer_to_user_board_success
                                        2L -> R.string.notice_accept_transfer_to_everytime_board_success
                                        -1L -> R.string.not_found_board_error
                                        -2L -> R.string.another_admin_board_error
                                        -3L -> R.string.remove_admin_from_board_error
                                        -4L -> R.string.transfer_board_not_completed_error
                                        else -> R.string.failed
                                    }
                                }
                                "/update/friend/request/acceptance" -> {
                                    when (count) {
                                        1L -> R.string.notice_add_friend_accept_success
                                        -1L -> R.string.already_friend_add_friend_error
                                        else -> R.string.failed
                                    }
                                }
                                "/update/chat/room/transferRequest/rejection" -> {
                                    if (count == 1L) R.string.notice_reject_transfer_success else R.string.failed
                                }
                                else -> if (count > 0) R.string.success else R.string.failed
                            },
                            item, position
                        )
                    )
                },
                {
                    // Dismiss carries no message, so the screen only closes its pending dialog.
                    dialogEventsFlow.emit(ViewEvent.Dismiss)
                }
            )
        }
    }

    fun updateAdReadState(item: NotificationAdItem, position: Int) {
        viewModelScope.launch {
            // Only the success branch is handled. A positive count marks the item read in place
            // and emits its position so that row is redrawn.
            notificationRepository.updateNotificationAdRead(item.id).handle {
                if (it > 0) {
                    item.isRead = true
                    adReadEventsFlow.emit(position)
                }
            }
        }
    }

    fun updateNotificationReadState(item: NotificationItem, position: Int) {
        viewModelScope.launch {
            notificationRepository.updateNotificationRead(item.id).handle {
                if (it > 0) {
                    item.isRead = true
                    // Notification reads share the adReadEvents flow with ad reads, so the screen
                    // redraws the row the same way for both.
                    adReadEventsFlow.emit(position)
                }
            }
        }
    }

    fun removeAdItem(item: NotificationAdItem, position: Int) {
        viewModelScope.launch {
            // The removing flag goes true before the request and back to false after it, whatever
            // the outcome.
            removingFlow.emit(true)

            notificationRepository.removeNotificationAd(item.id).handle { result ->
                if (result == 1L) {
                    // The row is dropped only when the result is 1. The position must still match
                    // the item's index in the current list.
                    itemsState.value = ArrayList(itemsState.value).apply {
                        removeAt(position)
                    }
                }
            }

            removingFlow.emit(false)
        }
    }

    fun removeNotificationItem(item: NotificationItem, position: Int) {
        viewModelScope.launch {
            removingFlow.emit(true)

            notificationRepository.removeNotification(item.id).handle { result ->
                if (result == 1L) {
                    // Same rule as for ads: a result of 1 removes the row at position from a fresh
                    // copy of the list.
                    itemsState.value = ArrayList(itemsState.value).apply {
                        removeAt(position)
                    }
                }
            }

            removingFlow.emit(false)
        }
    }

    /**
     * ShowResultDialog returns the item and its position with the message resource so the screen
     * can update that row.
     */
    sealed class ViewEvent {
        data class ShowResultDialog(
            val msgStrRes: Int,
            val item: NotificationItem,
            val position: Int
        ) : ViewEvent()

        object Dismiss : ViewEvent()
    }
}
