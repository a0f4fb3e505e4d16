/*
 * Shows the notification settings as a list of section headers, setting rows and dividers, and
 * lets each row be changed through a single-choice dialog. Each resume calls loadUserData, which
 * refreshes the user from UserRepository and rebuilds every row from two sources: local
 * preferences for the daily briefing, class and to-do sections, and the user's server push map for
 * the rest. It then reschedules the local alarms. Tapping a row opens a dialog built in the
 * adapter's click lambda, and the picked label is matched back to a number. Local choices are
 * written to preferences and the list is reloaded, while server choices go through updateSendType,
 * which reloads only when the server answers 1.
 */
package com.norteto.v2.ui.notification

import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.norteto.shared.data.handle
import com.norteto.v2.R
import com.norteto.v2.data.repository.UserRepository
import com.norteto.v2.service.DailyBriefingNotificationBroadCastReceiver
import com.norteto.v2.service.SubjectNotificationBroadCastReceiver
import com.norteto.v2.service.TodoNotificationBroadCastReceiver
import com.norteto.v2.ui.AnalyticsScreen
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityNotificationSettingsBinding
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class NotificationSettingsActivity : BaseActivity() {

    override val analyticsScreen: AnalyticsScreen = AnalyticsScreen.Screens.NotificationSettingsScreen

    /**
     * Injected by Hilt during super.onCreate, so nothing may read it before that call; the adapter
     * lambda only reads it on a tap.
     */
    @Inject lateinit var userRepository: UserRepository
    /**
     * Set in onCreate before the adapter is attached; reading it earlier throws because it is
     * lateinit.
     */
    private lateinit var binding: ActivityNotificationSettingsBinding

    /**
     * Created on first access in onCreate. The lambda runs for each tapped row, with that row's
     * SendTypeItem as it. It builds the choice labels for the row's type, finds which label is in
     * effect now, and shows a single-choice dialog whose listener turns the picked label back into
     * a stored value.
     */
    private val adapter: NotificationSettingAdapter by lazy {
        NotificationSettingAdapter {

            // Maps a picked label back to a setting by display text. This only works if the dialog
            // labels and the strings from getSendTypeText, formatNotificationTime and
            // formatDailyBriefingTime are exactly the same strings. Rows whose type has a
            // preference key keep their value on the device; every other type is sent to the
            // server as a code.
            class SingleChoiceListener(val selectedItems : IntArray, val activity: NotificationSettingsActivity, val item: NotificationSettingItem.SendTypeItem, val variant: Array<String>) : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    selectedItems[0] = which
                    val text = variant[which]
                    // Only these seven types are stored in local preferences; any other type
                    // yields null and takes the server path below.
                    val prefKey = when (item.type) {
                        "todoTime" -> "todo_time"
                        "todoSendType" -> "todo_send_type"
                        "subjectTime" -> "subject_time"
                        "subjectSendType" -> "subject_send_type"
                        "dailyBriefingToday" -> "daily_briefing_today_time"
                        "dailyBriefingTomorrow" -> "daily_briefing_tomorrow_time"
                        "dailyBriefingSendType" -> "daily_briefing_send_type"
                        else -> null
                    }
                    if (prefKey == null) {
                        // Reverse lookup of the label: picking the notification_status_type3 label
                        // returns "3", and the true toggle label returns "true". The first code
                        // whose text matches wins, and if none matches nothing is sent.
                        val code = listOf("0", "1", "2", "3", "true", "false").firstOrNull { code -> activity.getSendTypeText(code) == text }
                        // Toggles go to the server as 0/1, like the codes.
                        if (code != null) activity.updateSendType(item.type, when (code) { "true" -> "1"; "false" -> "0"; else -> code })
                    } else {
                        val value = when (item.type) {
                            "todoTime", "subjectTime" -> (0..60).firstOrNull { minute -> activity.formatNotificationTime(minute) == text }
                            "dailyBriefingToday" -> (0..11).firstOrNull { hour -> activity.formatDailyBriefingTime(hour) == text }
                            "dailyBriefingTomorrow" -> (listOf(0) + (18..23)).firstOrNull { hour -> activity.formatDailyBriefingTime(hour) == text }
                            else -> (0..3).firstOrNull { code -> activity.getSendTypeText(code.toString()) == text }
                        }
                        // A label with no matching number leaves the preference untouched and
                        // skips the reload.
                        if (value != null) {
                            activity.appInfo.userPreferences.edit().putInt(prefKey, value).apply()
                            // Reloading rebuilds the rows, so dependent rows appear or vanish (a
                            // send type of 0 hides its time row), and the alarms are scheduled
                            // again after the new value is written.
                            activity.loadUserData()
                        }
                    }
                    // Closes the dialog for every pick, including one that matched nothing.
                    dialog.dismiss()
                }
            }
            // Initial value for the listener's selection array; the dialog's checked row comes
            // from index below, not from this.
            val selectedItems = NO_SELECTION
            // New for each tap; each branch below fills it with its labels in ascending code
            // order.
            val textList = arrayListOf<String>()

            // Branch order matters: types ending in SendType, such as dailyBriefingSendType, are
            // caught by the first branch before the Time check. Each list holds only the codes
            // allowed for that group; for example, comment rows offer codes 1 and 2, while
            // popArticle offers 0, 1 and 2. An unknown type gets an empty list, so its dialog
            // shows no choices.
            val items = when {
                it.type.endsWith("SendType") || it.type == "message" || it.type == "chatRoomMessage" -> {
                    textList.add(resources.getString(R.string.notification_status_type0))
                    textList.add(resources.getString(R.string.notification_status_type3))
                    textList.toTypedArray()
                }
                it.type == "comment" || it.type == "childComment" || it.type == "friend" || it.type == "notice" || it.type == "univ100" || it.type == "violatingPosts" -> {
                    textList.add(resources.getString(R.string.notification_status_type1))
                    textList.add(resources.getString(R.string.notification_status_type2))
                    textList.toTypedArray()
                }
                it.type == "popArticle" || it.type == "recommendedBoard" || it.type == "news" || it.type == "hotArticleSelection" -> {
                    textList.add(resources.getString(R.string.notification_status_type0))
                    textList.add(resources.getString(R.string.notification_status_type1))
                    textList.add(resources.getString(R.string.notification_status_type2))
                    textList.toTypedArray()
                }
                it.type == "commentAuto" || it.type == "commentText" || it.type == "childCommentAuto" || it.type == "childCommentText" || it.type == "messageText" || it.type == "chatRoomMessageText" -> {
                    textList.add(resources.getString(R.string.notification_status_type_false))
                    textList.add(resources.getString(R.string.notification_status_type_true))
                    textList.toTypedArray()
                }
                it.type.endsWith("Time") -> resources.getStringArray(R.array.notification_time)
                it.type == "dailyBriefingToday" -> resources.getStringArray(R.array.daily_briefing_today_time_dialog)
                it.type == "dailyBriefingTomorrow" -> resources.getStringArray(R.array.daily_briefing_tomorrow_time_dialog)
                else -> textList.toTypedArray()
            }

            // Without a loaded user the map is empty, so server-backed rows open with no current
            // choice.
            val push = userRepository.user?.push ?: hashMapOf()
            // These defaults must equal those used in loadUserData, or the checked entry differs
            // from the row's text. For example, with no saved daily_briefing_today_time the
            // current label is formatDailyBriefingTime(8), the today array's entry 3.
            val oldSelect = when(it.type) {
                "todoTime" -> formatNotificationTime(appInfo.userPreferences.getInt("todo_time", 10))
                "todoSendType" -> getSendTypeText(appInfo.userPreferences.getInt("todo_send_type", 3).toString())
                "subjectTime" -> formatNotificationTime(appInfo.userPreferences.getInt("subject_time", 10))
                "subjectSendType" -> getSendTypeText(appInfo.userPreferences.getInt("subject_send_type", 0).toString())
                "dailyBriefingToday" -> formatDailyBriefingTime(appInfo.userPreferences.getInt("daily_briefing_today_time", 8))
                "dailyBriefingTomorrow" -> formatDailyBriefingTime(appInfo.userPreferences.getInt("daily_briefing_tomorrow_time", 0))
                "dailyBriefingSendType" -> getSendTypeText(appInfo.userPreferences.getInt("daily_briefing_send_type", 3).toString())
                else -> getSendTypeText(push[it.type])
            }

            // Gives -1 when the current label is not among the choices, such as the empty text
            // from a missing or unknown value; AlertDialog then checks no item.
            val index = items.indexOf(oldSelect)
            // The same items array goes to the listener, so which indexes the very label that was
            // shown.
            AlertDialog.Builder(this).setTitle(it.title).setSingleChoiceItems(items, index, SingleChoiceListener(intArrayOf(selectedItems), this, it, items)).show()
        }
    }

    /**
     * One instance is shared by loadUserData and updateSendType, so a save followed by a reload
     * keeps a single dialog on screen until the reload ends.
     */
    private val progressDialog: ProgressDialog by lazy {
        ProgressDialog(this).apply {
            setMessage(resources.getString(R.string.more_progressing))
        }
    }

    /**
     * Turns a stored hour into a dialog label. Hour 0 means off and gets
     * notification_status_type0. Hours 6 to 11 index the today array and 18 to 23 the tomorrow
     * array, with entry 0 skipped in both. Any other hour, such as 3 or 12, gives an empty string.
     * The listener's reverse lookup relies on exactly this mapping.
     */
    private fun formatDailyBriefingTime(index: Int): String {
        val lunchTimes = resources.getStringArray(R.array.daily_briefing_today_time_dialog)
        val dinnerTimes = resources.getStringArray(R.array.daily_briefing_tomorrow_time_dialog)
        
        return when (index) {
            0 -> resources.getString(R.string.notification_status_type0)
            in 6..11 -> lunchTimes[index - 5] // 6AM=index1, 7AM=index2...
            in 18..23 -> dinnerTimes[index - 17] // 6PM=index1, 7PM=index2...
            else -> ""
        }
    }

    /**
     * Only multiples of 5 from 5 to 60 have a label, mapped in order to notification_time1 through
     * notification_time12 (25 gives notification_time5). Zero and every other minute give an empty
     * string. The listener recovers a minute by running 0..60 through this function.
     */
    private fun formatNotificationTime(minute: Int): String {
        return when (minute.toString() ) {
            "5" -> resources.getString(R.string.notification_time1)
            "10" -> resources.getString(R.string.notification_time2)
            "15" -> resources.getString(R.string.notification_time3)
            "20" -> resources.getString(R.string.notification_time4)
            "25" -> resources.getString(R.string.notification_time5)
            "30" -> resources.getString(R.string.notification_time6)
            "35" -> resources.getString(R.string.notification_time7)
            "40" -> resources.getString(R.string.notification_time8)
            "45" -> resources.getString(R.string.notification_time9)
            "50" -> resources.getString(R.string.notification_time10)
            "55" -> resources.getString(R.string.notification_time11)
            "60" -> resources.getString(R.string.notification_time12)
            else -> ""
        }
    }

    /**
     * Codes 0 to 3 arrive as strings from the server push map, or from local preferences through
     * toString(); true and false are the text toggles. Null, as for a key missing from the map,
     * and any other value give an empty string.
     */
    private fun getSendTypeText(type: String?) = when(type) {
        "0" -> resources.getString(R.string.notification_status_type0)
        "1" -> resources.getString(R.string.notification_status_type1)
        "2" -> resources.getString(R.string.notification_status_type2)
        "3" -> resources.getString(R.string.notification_status_type3)
        "true" -> resources.getString(R.string.notification_status_type_true)
        "false" -> resources.getString(R.string.notification_status_type_false)
        else -> ""
    }

    /**
     * Runs on every resume and after every saved change. Progress is shown only if it is not
     * already up, since updateSendType leaves it showing when it hands over here.
     */
    private fun loadUserData() {
        if(!progressDialog.isShowing) progressDialog.show()
        lifecycleScope.launch {
            // handle takes a success lambda and a failure lambda, and both dismiss the progress
            // dialog.
            userRepository.updateUser().handle(
                    { _ ->
                        progressDialog.dismiss()
                        // The whole list is rebuilt from the refreshed user and submitted at once.
                        // If user is still null, nothing is shown or scheduled.
                        userRepository.user?.let {
                            val items = arrayListOf<NotificationSettingItem>()

                            val pushData = it.push
                            // The three local sections pass a URL resource to their header; the
                            // server-backed sections pass null.
                            items.add(NotificationSettingItem.HeaderItem(resources.getString(R.string.notification_daily_briefing), resources.getString(R.string.notification_daily_briefing_desc), resources.getString(R.string.notification_daily_briefing_url)))
                            items.add(NotificationSettingItem.SendTypeItem(resources.getString(R.string.notification_send_type), "dailyBriefingSendType", getSendTypeText(appInfo.userPreferences.getInt("daily_briefing_send_type", 3).toString())))
                            // A send type of 0 hides both briefing time rows. Default 3 must match
                            // the default the dialog uses for this key.
                            if(appInfo.userPreferences.getInt("daily_briefing_send_type", 3) > 0) {
                                items.add(NotificationSettingItem.SendTypeItem(resources.getString(R.string.daily_briefing_today_time), "dailyBriefingToday", formatDailyBriefingTime(appInfo.userPreferences.getInt("daily_briefing_today_time", 8))))
                                items.add(NotificationSettingItem.SendTypeItem(resources.getString(R.string.daily_briefing_tomorrow_time), "dailyBriefingTomorrow", formatDailyBriefingTime(appInfo.userPreferences.getInt("daily_briefing_tomorrow_time", 0))))
                            }
                            items.add(NotificationSettingItem.DividerItem)

                            items.add(NotificationSettingItem.HeaderItem(resources.getString(R.string.notification_class), resources.getString(R.string.notification_class_desc), resources.getString(R.string.notification_class_url)))
                            items.add(NotificationSettingItem.SendTypeItem(resources.getString(R.string.notification_send_type), "subjectSendType", getSendTypeText(appInfo.userPreferences.getInt("subject_send_type", 0).toString())))
                            // Subject defaults to 0, so its time row stays hidden until a nonzero
                            // send type is saved.
                            if(appInfo.userPreferences.getInt("subject_send_type", 0) > 0)
                                items.add(NotificationSettingItem.SendTypeItem(resources.getString(R.string.notification_time), "subjectTime", formatNotificationTime(appInfo.userPreferences.getInt("subject_time", 10))))
                            items.add(NotificationSettingItem.DividerItem)

                            items.add(NotificationSettingItem.HeaderItem(resources.getString(R.string.notification_todo), resources.getString(R.string.notification_todo_desc), resources.getString(R.string.notification_todo_url)))
                            items.add(NotificationSettingItem.SendTypeItem(resources.getString(R.string.notification_send_type), "todoSendType", getSendTypeText(appInfo.userPreferences.getInt("todo_send_type", 3).toString())))
                            // To-do defaults to 3, so its time row shows unless the send type is
                            // set to 0.
                            if(appInfo.userPreferences.getInt("todo_send_type", 3) > 0)
                                items.add(NotificationSettingItem.SendTypeItem(resources.getString(R.string.notification_time), "todoTime", formatNotificationTime(appInfo.userPreferences.getInt("todo_time", 10))))
                            items.add(NotificationSettingItem.DividerItem)

                            items.add(NotificationSettingItem.HeaderItem(resources.getString(R.string.notification_comment), resources.getString(R.string.notification_comment_desc), null))
                            // Server-backed rows read their codes from pushData; a missing key
                            // shows an empty label.
                            items.add(NotificationSettingItem.SendTypeItem(resources.getString(R.string.notification_send_type), "comment", getSendTypeText(pushData["comment"])))
                            items.add(NotificationSettingItem.SendTypeItem(resources.getString(R.string.notification_comment_auto), "commentAuto", getSendTypeText(pushData["commentAuto"])))
                            items.add(NotificationSettingItem.SendTypeItem(resources.getString(R.string.notification_comment_text), "commentText", getSendTypeText(pushData["commentText"])))
                            items.add(NotificationSettingItem.DividerItem)

                            items.add(NotificationSettingItem.HeaderItem(resources.getString(R.string.notification_child_comment), resources.getString(R.string.notification_child_comment_desc), null))
                            items.add(NotificationSettingItem.SendTypeItem(resources.getString(R.string.notification_send_type), "childComment", getSendTypeText(pushData["childComment"])))
                            items.add(NotificationSettingItem.SendTypeItem(resources.getString(R.string.notification_child_comment_auto), "childCommentAuto", getSendTypeText(pushData["childCommentAuto"])))
                            items.add(NotificationSettingItem.SendTypeItem(resources.getString(R.string.notification_child_comment_text), "childCommentText", getSendTypeText(pushData["childCommentText"])))
                            items.add(NotificationSettingItem.DividerItem)

                            items.add(NotificationSettingItem.HeaderItem(resources.getString(R.string.notification_pop_article), resources.getString(R.string.notification_pop_article_desc), null))
                            items.add(NotificationSettingItem.SendTypeItem(resources.getString(R.string.notification_send_type), "popArticle", getSendTypeText(pushData["popArticle"])))
                            items.add(NotificationSettingItem.DividerItem)

                            items.add(NotificationSettingItem.HeaderItem(resources.getString(R.string.notification_recommended_board), resources.getString(R.string.notification_recommended_board_desc), null))
                            items.add(NotificationSettingItem.SendTypeItem(resources.getString(R.string.notification_send_type), "recommendedBoard", getSendTypeText(pushData["recommendedBoard"])))
                            items.add(NotificationSettingItem.DividerItem)

                            items.add(NotificationSettingItem.HeaderItem(resources.getString(R.string.notification_news), resources.getString(R.string.notification_news_desc), null))
                            items.add(NotificationSettingItem.SendTypeItem(resources.getString(R.string.notification_send_type), "news", getSendTypeText(pushData["news"])))
                            items.add(NotificationSettingItem.DividerItem)

                            items.add(NotificationSettingItem.HeaderItem(resources.getString(R.string.notification_hot_article_selection), resources.getString(R.string.notification_hot_article_selection_desc), null))
                            items.add(NotificationSettingItem.SendTypeItem(resources.getString(R.string.notification_send_type), "hotArticleSelection", getSendTypeText(pushData["hotArticleSelection"])))
                            items.add(NotificationSettingItem.DividerItem)

                            items.add(NotificationSettingItem.HeaderItem(resources.getString(R.string.notification_friend), resources.getString(R.string.notification_friend_desc), null))
                            items.add(NotificationSettingItem.SendTypeItem(resources.getString(R.string.notification_send_type), "friend", getSendTypeText(pushData["friend"])))
                            items.add(NotificationSettingItem.DividerItem)

                            items.add(NotificationSettingItem.HeaderItem(resources.getString(R.string.notification_chat), resources.getString(R.string.notification_chat_desc), null))
                            val chatRoomMessage = pushData["chatRoomMessage"]
                            items.add(NotificationSettingItem.SendTypeItem(resources.getString(R.string.notification_send_type), "chatRoomMessage", getSendTypeText(chatRoomMessage)))
                            // The chat text toggle row appears only when the chat code parses to a
                            // number above 0.
                            if(chatRoomMessage != null && chatRoomMessage.toInt() > 0)
                                items.add(NotificationSettingItem.SendTypeItem(resources.getString(R.string.notification_chat_text), "chatRoomMessageText", getSendTypeText(pushData["chatRoomMessageText"])))
                            items.add(NotificationSettingItem.DividerItem)

                            items.add(NotificationSettingItem.HeaderItem(resources.getString(R.string.notification_message), resources.getString(R.string.notification_message_desc), null))
                            val message = pushData["message"]
                            items.add(NotificationSettingItem.SendTypeItem(resources.getString(R.string.notification_send_type), "message", getSendTypeText(message)))
                            // Same rule for direct messages: the text row needs a message code
                            // above 0.
                            if(message != null && message.toInt() > 0)
                                items.add(NotificationSettingItem.SendTypeItem(resources.getString(R.string.notification_message_text), "messageText", getSendTypeText(pushData["messageText"])))
                            items.add(NotificationSettingItem.DividerItem)

                            items.add(NotificationSettingItem.HeaderItem(resources.getString(R.string.notification_univ100), resources.getString(R.string.notification_univ100_desc), null))
                            items.add(NotificationSettingItem.SendTypeItem(resources.getString(R.string.notification_send_type), "univ100", getSendTypeText(pushData["univ100"])))
                            items.add(NotificationSettingItem.DividerItem)

                            items.add(NotificationSettingItem.HeaderItem(resources.getString(R.string.notification_notice), resources.getString(R.string.notification_notice_desc), null))
                            items.add(NotificationSettingItem.SendTypeItem(resources.getString(R.string.notification_send_type), "notice", getSendTypeText(pushData["notice"])))
                            items.add(NotificationSettingItem.DividerItem)

                            items.add(NotificationSettingItem.HeaderItem(resources.getString(R.string.notification_violating_posts), resources.getString(R.string.notification_violating_posts_desc), null))
                            items.add(NotificationSettingItem.SendTypeItem(resources.getString(R.string.notification_send_type), "violatingPosts", getSendTypeText(pushData["violatingPosts"])))
                            items.add(NotificationSettingItem.DividerItem)
                            // The list is handed over before any alarm scheduling below runs.
                            adapter.submitList(items)

                            // 사용자 설정에 맞게 과목 알람 예약
                            if (appInfo.currentTimetable != null) {
                                // Runs only when a timetable is loaded; the target comes from
                                // findSemester(true) and findTimetable rather than from
                                // currentTimetable itself.
                                val targetSemester = appInfo.findSemester(true)
                                val targetTimetable = appInfo.findTimetable(targetSemester)
                                SubjectNotificationBroadCastReceiver.scheduleSubjectAlarm(this@NotificationSettingsActivity, targetTimetable)
                            }

                            // 사용자 설정에 맞게 할 일 알람 예약
                            if (appInfo.todo != null) {
                                // The non-null assertion relies on the null check just above.
                                TodoNotificationBroadCastReceiver.scheduleTodoAlarm(this@NotificationSettingsActivity, appInfo.todo!!)
                            }
                            
                            // 사용자 설정에 맞게 데일리 브리핑 알람 예약
                            DailyBriefingNotificationBroadCastReceiver.scheduleFromPreferences(this@NotificationSettingsActivity)
                        }
                    },
                    {
                        // On failure, the screen stays open with the rows already shown if a user
                        // is cached; with no user there is nothing to show, so it closes.
                        progressDialog.dismiss()
                        if (userRepository.user == null) {
                            finish()
                        }
                    }
            )
        }
    }

    companion object {
        /**
         * Initial value written into the dialog listener's selection array.
         */
        const val NO_SELECTION = 0
    }

    /**
     * Sends one server-backed setting as a code string. Only a result of exactly 1L counts as
     * success: it triggers loadUserData, which keeps the progress dialog up and rebuilds the rows
     * from the refreshed push map. Any other result, or a failure, only dismisses the progress and
     * leaves the rows as they were.
     */
    private fun updateSendType(type: String, updateValue: String) {
        lifecycleScope.launch {
            progressDialog.show()
            userRepository.updateUserNotification(type, updateValue).handle({ data -> if(data != 1L) progressDialog.dismiss() else loadUserData() }, {progressDialog.dismiss()})
        }
    }

    override fun finish() {
        super.finish()
        // Exit animation, the reverse of the slide-in started in onCreate.
        overridePendingTransition(R.anim.slide_out_bottom, R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.fade_in)

        binding = ActivityNotificationSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupNavigation()

        setTitle(R.string.notification_setting)
        // This first access creates the lazy adapter; rows arrive later, from the loadUserData
        // call in onResume.
        binding.recyclerView.adapter = adapter
    }

    override fun onResume() {
        super.onResume()

        // Reloading here rather than in onCreate refreshes the list and the alarms each time the
        // screen returns to the front.
        loadUserData()
    }
}
