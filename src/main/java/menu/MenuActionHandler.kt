/*
 * Routes several callbacks through one object that holds an integer `kind` and two untyped slots.
 * `kind` selects the branch in `invoke` and `onMenuItemClick`, while the other callbacks ignore
 * it. Each branch casts `first` and `second` to the types it needs, so an instance must be built
 * with slot contents matching the kind and interface it will be used through.
 */
package menu

import android.view.MenuItem
import androidx.appcompat.widget.C_2
import app.keyinput.Preconditions
import app.res2.R
import com.naver.ads.internal.video.VideoAnalyticsCollector
import com.naver.ads.internal.video.e00
import com.naver.ads.internal.video.VideoAnalyticsListener
import com.naver.ads.internal.video.PlayerListenerSet
import com.naver.ads.internal.video.pe
import com.naver.ads.internal.video.zj
import com.zalrivia.everytime.ui.article.detail.ArticleDetailActivity
import com.zalrivia.everytime.ui.article.detail.ArticleDetailListItem2
import com.zalrivia.everytime.ui.chat.ChatRoomProfileSettingDialog
import events.ListenerList
import listeners.Listener
import sync.SyncGuard
import transport.EventContext

class MenuActionHandler(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : SyncGuard.CriticalSection, ListenerList.Event, PlayerListenerSet.Event, PlayerListenerSet.b_2, C_2.a_2 {
    /**
     * Forwards the value and detail with both slots to the analytics collector, whatever `kind`
     * is.
     */
    override fun a(value: Any?, detail: zj?) {
        VideoAnalyticsCollector.a(
            first as VideoAnalyticsCollector?,
            second as e00?,
            value as VideoAnalyticsListener?,
            detail
        )
    }

    override fun invoke(target: Any?) {
        when (kind) {
            // Kind 1 calls `onPrepare` before `onReady` on the same listener. Every other kind
            // takes the analytics path and casts `target` to a listener.
            1 -> {
                val listener = (target as Listener)
                listener.onPrepare()
                listener.onReady()
            } else -> VideoAnalyticsCollector.a(
                first as VideoAnalyticsListener.EventTime?,
                second as pe?,
                target as VideoAnalyticsListener?
            )
        }
    }

    /**
     * Ignores `kind` and returns the store's answer for the given context.
     */
    override fun execute(): Any? =
        (first as EventUploader).eventStore.hasPendingEventsFor(second as EventContext?)

    override fun onMenuItemClick(item: MenuItem) {
        when (kind) {
            4 ->
                ArticleDetailActivity.onCommentMenuItemSelected(
                    this.first as ArticleDetailActivity?,
                    this.second as ArticleDetailListItem2?,
                    item
                )
            else -> {
                // Every kind other than 4 lands here and expects a popup and a profile dialog in
                // the slots.
                val popup = this.first as C_2
                val view = second as ChatRoomProfileSettingDialog
                // Close the popup menu if it is still showing
                val menuHelper = popup.b
                if (menuHelper.b()) {
                    menuHelper.j.dismiss()
                }
                when (item.itemId) {
                    R.id.album -> {
                        val permissions = ChatRoomProfileSettingDialog.permissions
                        // Without the permissions, this call only launches the request and does
                        // not select an image.
                        if (!Preconditions.hasPermissions(view.context, permissions)) {
                            view.permissionLauncher.launch(permissions)
                        } else {
                            view.selectImage2()
                        }
                    }
                    R.id.noImage -> {
                        val model = view.viewModel
                        // Throws `ClassCastException` if the profile type is not `NickName`. Item
                        // ids other than these two do nothing beyond the dismissal above.
                        model.imageState.value = (model.profileType as ChatRoomProfileSettingDialog.ChatRoomProfileType.NickName).profile.defaultImage
                    }
                }
            }
        }
    }
}
