package com.zalrivia.everytime.ui.notification

import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ToolbarContainerBinding
import com.norteto.data.core.handle
import com.zalrivia.everytime.data.repository.NotificationSettingRepository
import com.zalrivia.everytime.data.repository.UserRepository
import com.zalrivia.everytime.service.DailyBriefingNotificationScheduler
import com.zalrivia.everytime.service.SubjectNotificationScheduler
import com.zalrivia.everytime.service.TodoNotificationManager
import com.zalrivia.everytime.ui.NavItem
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import res.R

@AndroidEntryPoint
class NotificationSettingsActivity : Hilt_NotificationSettingsActivity() {
    companion object {
        /**
         * Fallback used when the push map has no chatRoomMessage or message entry. As 0 it fails
         * the > 0 test, so the matching text row stays hidden.
         */
        const val unsetCode = 0
    }

    /**
     * Supplies the cached user and its push map of string values. It is also the target of
     * server-side notification updates in updateSendType.
     */
    @Inject lateinit var userRepository: UserRepository
    @Inject lateinit var notificationSettingRepository: NotificationSettingRepository
    /**
     * Rescheduled after any briefing setting changes and after every successful load.
     */
    @Inject
    lateinit var dailyBriefingNotificationManager: DailyBriefingNotificationScheduler
    /**
     * Rescheduled after class settings change, and after a load only when a current timetable
     * exists.
     */
    @Inject lateinit var subjectNotificationManager: SubjectNotificationScheduler
    @Inject lateinit var todoNotificationManager: TodoNotificationManager

    /**
     * Set in onCreate. Its contentLayout is the RecyclerView that receives the adapter.
     */
    private lateinit var binding: ToolbarContainerBinding
    private val analyticsScreen = NavItem.MyInfoRoute.NotificationSettingRoute

    /**
     * Built on first use in onCreate. The lambda runs when a toggle row is tapped and receives
     * that row's item. It builds the options, finds the current choice and shows the dialog;
     * nothing is saved until a row in the dialog is tapped.
     */
    private val adapter by lazy {
        NotificationSettingAdapter { item ->
            val selected = IntArray(1)
            // Filled only by the branches that build their options by hand. The array-resource
            // branches ignore it, and an unknown key gets an empty array, which gives a dialog
            // with no choices.
            val list = ArrayList<String>()
            val key = item.key
            // Options offered in the dialog depend on the setting key
            val arrItems = when {
                // The exact matches on message and chatRoomMessage keep messageText and
                // chatRoomMessageText out of this branch. Those keys fall through to the
                // true/false branch below.
                key.endsWith("SendType") || key == "message" || key == "chatRoomMessage" ->
                    list.apply {
                        add(resources.getString(R.string.notification_status_type0))
                        add(resources.getString(R.string.notification_status_type3))
                    }.toTypedArray()
                key == "comment" || key == "childComment" || key == "friend" || key == "notice" ||
                    key == "univ100" || key == "violatingPosts" ->
                    list.apply {
                        add(resources.getString(R.string.notification_status_type1))
                        add(resources.getString(R.string.notification_status_type2))
                    }.toTypedArray()
                key == "popArticle" || key == "recommendedBoard" || key == "news" || key == "hotArticleSelection" ->
                    list.apply {
                        add(resources.getString(R.string.notification_status_type0))
                        add(resources.getString(R.string.notification_status_type1))
                        add(resources.getString(R.string.notification_status_type2))
                    }.toTypedArray()
                key == "commentAuto" || key == "commentText" || key == "childCommentAuto" ||
                    key == "childCommentText" || key == "messageText" || key == "chatRoomMessageText" ->
                    list.apply {
                        add(resources.getString(R.string.notification_status_type_false))
                        add(resources.getString(R.string.notification_status_type_true))
                    }.toTypedArray()
                key.endsWith("Time") -> resources.getStringArray(R.array.notification_time)
                key == "dailyBriefingToday" ->
                    resources.getStringArray(R.array.notification_daily_briefing_today_time_dialog)
                key == "dailyBriefingTomorrow" ->
                    resources.getStringArray(R.array.notification_daily_briefing_tomorrow_time_dialog)
                else -> list.toTypedArray()
            }
            // The current label is built with the same format functions that loadUserData uses, so
            // indexOf can match it against the dialog options. Local keys read
            // notificationSettingRepository, and every other key reads the user's push map.
            val current = when (key) {
                "dailyBriefingTomorrow" -> formatBriefingTime(notificationSettingRepository.dailyBriefingTomorrowNotificationTime)
                "todoTime" -> formatNotificationTime(notificationSettingRepository.todoNotificationTime)
                "subjectSendType" -> formatSendType(notificationSettingRepository.subjectNotificationType.toString())
                "subjectTime" -> formatNotificationTime(notificationSettingRepository.subjectNotificationTime)
                "dailyBriefingToday" -> formatBriefingTime(notificationSettingRepository.dailyBriefingTodayNotificationTime)
                "todoSendType" -> formatSendType(notificationSettingRepository.todoNotificationType.toString())
                "dailyBriefingSendType" -> formatSendType(notificationSettingRepository.dailyBriefingNotificationType.toString())
                else -> {
                    // With no cached user an empty map is used. formatSendType then gets null and
                    // returns an empty string.
                    val push = userRepository.getUser()?.push ?: HashMap()
                    formatSendType(push[key])
                }
            }
            // The result is -1 when the label is not among the options, for example the empty
            // label of an unset value. AlertDialog then shows no row as checked.
            val position = arrItems.indexOf(current)

            // The click listener does all the work on the first tap. There is no confirm button,
            // and the dialog closes at the end of the listener.
            AlertDialog.Builder(this)
                .setTitle(item.label)
                .setSingleChoiceItems(arrItems, position) { dialog, pos ->
                    selected[0] = pos
                    // Turns the tapped position into the stored number. Time keys use steps of 5:
                    // position 3 gives 20, which formatNotificationTime shows as
                    // notification_time4. Briefing keys add an hour offset: today position 3 gives
                    // 8, tomorrow position 3 gives 20. Send types store the code formatSendType
                    // maps back to the chosen label: type0/type1/type2 lists (popArticle, ...)
                    // store pos, type0/type3 lists (message, ...SendType) store 0 or 3, and the
                    // two-option keys offering type1/type2 (comment, friend, notice, ...) pos + 1.
                    val updateValue = when (item.key) {
                        "todoTime", "subjectTime" -> when (pos) {
                            // Position n maps to 5 * (n + 1) for n in 0..11, the same values that
                            // formatNotificationTime accepts. Any other position stores 0, which
                            // formatNotificationTime shows as an empty string.
                            0 -> 5
                            1 -> 10
                            2 -> 15
                            3 -> 20
                            4 -> 25
                            5 -> 30
                            6 -> 35
                            7 -> 40
                            8 -> 45
                            9 -> 50
                            10 -> 55
                            11 -> 60
                            else -> 0
                        }
                        "dailyBriefingToday" -> if (pos == 0) 0 else 5 + pos
                        "dailyBriefingTomorrow" -> if (pos == 0) 0 else 17 + pos
                        "chatRoomMessageText", "messageText", "commentText", "childCommentText", "commentAuto", "childCommentAuto" -> pos
                        "popArticle", "recommendedBoard", "news", "hotArticleSelection" -> pos
                        "subjectSendType", "todoSendType", "dailyBriefingSendType", "message", "chatRoomMessage" -> if (pos == 0) 0 else 3
                        else -> pos + 1
                    }
                    val updatedValue = updateValue
                    
                    lifecycleScope.launch {
                         when (item.key) {
                            "todoTime" -> notificationSettingRepository.todoNotificationTime = updatedValue
                            "todoSendType" -> notificationSettingRepository.todoNotificationType = updatedValue
                         }
                    }

                    val updateType = when (item.key) {
                        "subjectSendType" -> {
                            notificationSettingRepository.subjectNotificationType = updatedValue
                            "auto"
                        }
                        "subjectTime" -> {
                            notificationSettingRepository.subjectNotificationTime = updatedValue
                            "auto"
                        }
                        "dailyBriefingSendType" -> {
                            notificationSettingRepository.dailyBriefingNotificationType = updatedValue
                            "auto"
                        }
                        "dailyBriefingToday" -> {
                            notificationSettingRepository.dailyBriefingTodayNotificationTime = updatedValue
                            "auto"
                        }
                        "dailyBriefingTomorrow" -> {
                            notificationSettingRepository.dailyBriefingTomorrowNotificationTime = updatedValue
                            "auto"
                        }
                        else -> updatedValue.toString()
                    }
                    // This runs in its own coroutine and may reload the whole list. The scheduler
                    // calls below do not wait for it.
                    updateSendType(item.key, updateType)
                    // Only the group whose setting changed is rescheduled, and it reads the values
                    // just written to notificationSettingRepository. Push-map keys trigger no
                    // rescheduling here.
                    when (item.key) {
                        "dailyBriefingSendType", "dailyBriefingToday", "dailyBriefingTomorrow" -> dailyBriefingNotificationManager.rescheduleDailyBriefings(this)
                        "subjectSendType", "subjectTime" -> subjectNotificationManager.scheduleSubjectNotification(this)
                        "todoSendType", "todoTime" -> todoNotificationManager.scheduleTodoNotification(this)
                    }
                    // Closes the choice dialog right away. The progress dialog shown by
                    // updateSendType stays up until its result arrives.
                    dialog.dismiss()
                }
                .create()
                .show()
        }
    }

    /**
     * Shared by loadUserData and updateSendType. It is created once on first access and is shown
     * while either of them waits on the network.
     */
    val progressDialog by lazy {
        ProgressDialog(this).apply {
            setMessage(resources.getString(R.string.msg_processing))
        }
    }

    override val screen: NavItem get() = analyticsScreen

    /**
     * Plays the exit animation that pairs with the entry animation set in onCreate.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.zoom_in, R.anim.slide_out_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Entry animation, set right after super.onCreate so it applies to this activity's
        // opening.
        overridePendingTransition(
            R.anim.slide_in_from_right, R.anim.zoom_out
        )

        // Inflated without a parent. The root must be a LinearLayout, because it is cast below and
        // passed into the binding.
        val view: View = layoutInflater.inflate(R.layout.activity_notification_setting, null, false)
        val listViewId = R.id.list_view
        // Fails fast with a NullPointerException naming the missing id if the layout has no
        // list_view.
        val listView = ViewBindings.findChildViewById<RecyclerView>(view, listViewId)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(listViewId))
        val layout = view as LinearLayout
        // The RecyclerView is stored as the binding's contentLayout and is cast back to
        // RecyclerView when the adapter is set.
        binding = ToolbarContainerBinding(layout, listView, 1)
        setContentView(layout)

        setupBackButton()
        setTitle(R.string.notification_settings)

        (binding.contentLayout as RecyclerView).adapter = this@NotificationSettingsActivity.adapter
    }

    /**
     * Reloads on every resume, so the list is first filled here rather than in onCreate. Settings
     * changed elsewhere appear when the user returns.
     */
    override fun onResume() {
        super.onResume()
        loadUserData()
    }

    /**
     * Reverses the briefing mapping in the dialog listener. 0 shows notification_status_type0,
     * values 6..11 index the today array at time - 5, and values 18..23 index the tomorrow array
     * at time - 17. Example: tomorrow position 2 stores 19, which reads back as index 2. Any other
     * value gives an empty string, and either range is accepted for both keys.
     */
    fun formatBriefingTime(time: Int): String {
        return when (time) {
            0 -> resources.getString(R.string.notification_status_type0)
            in 6..11 -> resources.getStringArray(R.array.notification_daily_briefing_today_time_dialog)[time - 5]
            in 18..23 -> resources.getStringArray(R.array.notification_daily_briefing_tomorrow_time_dialog)[time - 17]
            else -> ""
        }
    }

    /**
     * Matches on the string form of the value. Only the multiples of 5 from 5 to 60 get a label,
     * so 0 or any other number shows as empty and leaves no dialog row preselected.
     */
    fun formatNotificationTime(time: Int): String {
        return when (time.toString()) {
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
            else -> {
                ""
            }
        }
    }

    /**
     * Turns a stored code, or the string true or false, into its label. Null or any other string
     * gives an empty string. Local Int settings are passed through toString first.
     */
    fun formatSendType(value: String?): String {
        return when (value) {
            "0" -> resources.getString(R.string.notification_status_type0)
            "1" -> resources.getString(R.string.notification_status_type1)
            "2" -> resources.getString(R.string.notification_status_type2)
            "3" -> resources.getString(R.string.notification_status_type3)
            "true" -> resources.getString(R.string.notification_status_type_true)
            "false" -> resources.getString(R.string.notification_status_type_false)
            else -> ""
        }
    }

    /**
     * Each call refreshes the user first, then rebuilds the full row list and reschedules the
     * local notifications. It is called on resume and after a server update returns code 1.
     */
    fun loadUserData() {
        // The check avoids showing the dialog a second time when updateSendType already opened it.
        if (!progressDialog.isShowing) progressDialog.show()
        lifecycleScope.launch {
            // On success the progress dialog is dismissed before the list is built. If the user is
            // then null, the lambda returns early, which keeps the old list and skips scheduling.
            // On error the dialog is dismissed, and the screen finishes only when no user is
            // cached.
            userRepository.updateUser().handle(
                onSuccess = {
                    progressDialog.dismiss()
                    val push = userRepository.getUser()?.push ?: return@handle
                    ArrayList<NotificationSettingItem>().apply {
                        // Rows are added in display order. Each section is a header, then one or
                        // more toggle rows carrying the setting key, then a divider.
                        add(
                            NotificationSettingItem.HeaderItem(
                                resources.getString(R.string.notification_daily_briefing),
                                resources.getString(R.string.notification_daily_briefing_desc),
                                resources.getString(R.string.notification_daily_briefing_example)
                            )
                        )
                        add(NotificationSettingItem.ToggleItem(
                            resources.getString(R.string.notification_send_type),
                            "dailyBriefingSendType",
                            formatSendType(notificationSettingRepository.dailyBriefingNotificationType.toString())
                        ))
                        // The time rows appear only when the send type is above 0. Changing the
                        // send type and reloading therefore adds or removes them.
                        if (notificationSettingRepository.dailyBriefingNotificationType > 0) {
                            add(NotificationSettingItem.ToggleItem(
                                resources.getString(R.string.notification_daily_briefing_today_time),
                                "dailyBriefingToday",
                                formatBriefingTime(notificationSettingRepository.dailyBriefingTodayNotificationTime)
                            ))
                            add(NotificationSettingItem.ToggleItem(
                                resources.getString(R.string.notification_daily_briefing_tomorrow_time),
                                "dailyBriefingTomorrow",
                                formatBriefingTime(notificationSettingRepository.dailyBriefingTomorrowNotificationTime)
                            ))
                        }
                        add(NotificationSettingItem.DividerItem)

                        // 수업
                        add(
                            NotificationSettingItem.HeaderItem(
                                resources.getString(R.string.notification_class),
                                resources.getString(R.string.notification_class_desc),
                                resources.getString(R.string.notification_class_example)
                            )
                        )
                        add(NotificationSettingItem.ToggleItem(
                            resources.getString(R.string.notification_send_type),
                            "subjectSendType",
                            formatSendType(notificationSettingRepository.subjectNotificationType.toString())
                        ))
                        // Same rule as the briefing section: subjectTime is listed only when the
                        // send type is above 0.
                        if (notificationSettingRepository.subjectNotificationType > 0) {
                            add(NotificationSettingItem.ToggleItem(
                                resources.getString(R.string.notification_time),
                                "subjectTime",
                                formatNotificationTime(notificationSettingRepository.subjectNotificationTime)
                            ))
                        }
                        add(NotificationSettingItem.DividerItem)

                        // 투두리스트
                        add(
                            NotificationSettingItem.HeaderItem(
                                resources.getString(R.string.notification_todo),
                                resources.getString(R.string.notification_todo_desc),
                                resources.getString(R.string.notification_todo_example)
                            )
                        )
                        add(NotificationSettingItem.ToggleItem(
                            resources.getString(R.string.notification_send_type),
                            "todoSendType",
                            formatSendType(notificationSettingRepository.todoNotificationType.toString())
                        ))
                        if (notificationSettingRepository.todoNotificationType > 0) {
                            add(NotificationSettingItem.ToggleItem(
                                resources.getString(R.string.notification_time),
                                "todoTime",
                                formatNotificationTime(notificationSettingRepository.todoNotificationTime)
                            ))
                        }
                        add(NotificationSettingItem.DividerItem)

                        // 댓글
                        add(
                            NotificationSettingItem.HeaderItem(
                                resources.getString(R.string.notification_comment),
                                resources.getString(R.string.notification_comment_desc),
                                null
                            )
                        )
                        // From here on, values come from the push map as strings. A missing key
                        // shows as an empty label.
                        add(NotificationSettingItem.ToggleItem(
                            resources.getString(R.string.notification_send_type),
                            "comment",
                            formatSendType(push["comment"])
                        ))
                        add(NotificationSettingItem.ToggleItem(
                            resources.getString(R.string.notification_comment_auto),
                            "commentAuto",
                            formatSendType(push["commentAuto"])
                        ))
                        add(NotificationSettingItem.ToggleItem(
                            resources.getString(R.string.notification_comment_text),
                            "commentText",
                            formatSendType(push["commentText"])
                        ))
                        add(NotificationSettingItem.DividerItem)

                        // 하위댓글
                        add(
                            NotificationSettingItem.HeaderItem(
                                resources.getString(R.string.notification_child_comment),
                                resources.getString(R.string.notification_child_comment_desc),
                                null
                            )
                        )
                        add(NotificationSettingItem.ToggleItem(
                            resources.getString(R.string.notification_send_type),
                            "childComment",
                            formatSendType(push["childComment"])
                        ))
                        add(NotificationSettingItem.ToggleItem(
                            resources.getString(R.string.notification_child_comment_auto),
                            "childCommentAuto",
                            formatSendType(push["childCommentAuto"])
                        ))
                        add(NotificationSettingItem.ToggleItem(
                            resources.getString(R.string.notification_child_comment_text),
                            "childCommentText",
                            formatSendType(push["childCommentText"])
                        ))
                        add(NotificationSettingItem.DividerItem)

                        // 인기글
                        add(
                            NotificationSettingItem.HeaderItem(
                                resources.getString(R.string.notification_pop_article),
                                resources.getString(R.string.notification_pop_article_desc),
                                null
                            )
                        )
                        add(NotificationSettingItem.ToggleItem(
                            resources.getString(R.string.notification_send_type),
                            "popArticle",
                            formatSendType(push["popArticle"])
                        ))
                        add(NotificationSettingItem.DividerItem)

                        // 게시판 추천
                        add(
                            NotificationSettingItem.HeaderItem(
                                resources.getString(R.string.notification_recommended_board),
                                resources.getString(R.string.notification_recommended_board_desc),
                                null
                            )
                        )
                        add(NotificationSettingItem.ToggleItem(
                            resources.getString(R.string.notification_send_type),
                            "recommendedBoard",
                            formatSendType(push["recommendedBoard"])
                        ))
                        add(NotificationSettingItem.DividerItem)

                        // 새소식
                        add(
                            NotificationSettingItem.HeaderItem(
                                resources.getString(R.string.notification_news),
                                resources.getString(R.string.notification_news_desc),
                                null
                            )
                        )
                        add(NotificationSettingItem.ToggleItem(
                            resources.getString(R.string.notification_send_type),
                            "news",
                            formatSendType(push["news"])
                        ))
                        add(NotificationSettingItem.DividerItem)

                        // HOT 게시글
                        add(
                            NotificationSettingItem.HeaderItem(
                                resources.getString(R.string.notification_hot_article_selection),
                                resources.getString(R.string.notification_hot_article_selection_desc),
                                null
                            )
                        )
                        add(NotificationSettingItem.ToggleItem(
                            resources.getString(R.string.notification_send_type),
                            "hotArticleSelection",
                            formatSendType(push["hotArticleSelection"])
                        ))
                        add(NotificationSettingItem.DividerItem)

                        // 친구신청
                        add(
                            NotificationSettingItem.HeaderItem(
                                resources.getString(R.string.notification_friend),
                                resources.getString(R.string.notification_friend_desc),
                                null
                            )
                        )
                        add(NotificationSettingItem.ToggleItem(
                            resources.getString(R.string.notification_send_type),
                            "friend",
                            formatSendType(push["friend"])
                        ))
                        add(NotificationSettingItem.DividerItem)

                        // 채팅
                        add(
                            NotificationSettingItem.HeaderItem(
                                resources.getString(R.string.notification_chat),
                                resources.getString(R.string.notification_chat_desc),
                                null
                            )
                        )
                        // The text row is shown only when the parsed chatRoomMessage code is above
                        // 0, and a missing value falls back to unsetCode. The dialog stores 0 or 3
                        // for this key, so picking the second option reveals the row on the next
                        // reload.
                        push["chatRoomMessage"].let {
                            add(NotificationSettingItem.ToggleItem(
                                resources.getString(R.string.notification_send_type),
                                "chatRoomMessage",
                                formatSendType(it)
                            ))
                            if (it?.toInt() ?: unsetCode > 0) {
                                add(NotificationSettingItem.ToggleItem(
                                    resources.getString(R.string.notification_chat_text),
                                    "chatRoomMessageText",
                                    formatSendType(push["chatRoomMessageText"])
                                ))
                            }
                        }
                        add(NotificationSettingItem.DividerItem)

                        // 메세지
                        add(
                            NotificationSettingItem.HeaderItem(
                                resources.getString(R.string.notification_message),
                                resources.getString(R.string.notification_message_desc),
                                null
                            )
                        )
                        // Same pattern as chat: messageText is listed only when the message code
                        // parses to a value above 0.
                        push["message"].let {
                            add(NotificationSettingItem.ToggleItem(
                                resources.getString(R.string.notification_send_type),
                                "message",
                                formatSendType(it)
                            ))
                            if (it?.toInt() ?: unsetCode > 0) {
                                add(NotificationSettingItem.ToggleItem(
                                    resources.getString(R.string.notification_message_text),
                                    "messageText",
                                    formatSendType(push["messageText"])
                                ))
                            }
                        }
                        add(NotificationSettingItem.DividerItem)

                        // 백인백색
                        add(
                            NotificationSettingItem.HeaderItem(
                                resources.getString(R.string.notification_univ100),
                                resources.getString(R.string.notification_univ100_desc),
                                null
                            )
                        )
                        add(NotificationSettingItem.ToggleItem(
                            resources.getString(R.string.notification_send_type),
                            "univ100",
                            formatSendType(push["univ100"])
                        ))
                        add(NotificationSettingItem.DividerItem)

                        // 공식안내
                        add(
                            NotificationSettingItem.HeaderItem(
                                resources.getString(R.string.notification_notice),
                                resources.getString(R.string.notification_notice_desc),
                                null
                            )
                        )
                        add(NotificationSettingItem.ToggleItem(
                            resources.getString(R.string.notification_send_type),
                            "notice",
                            formatSendType(push["notice"])
                        ))
                        add(NotificationSettingItem.DividerItem)

                        // 부정게시물
                        add(
                            NotificationSettingItem.HeaderItem(
                                resources.getString(R.string.notification_violating_posts),
                                resources.getString(R.string.notification_violating_posts_desc),
                                null
                            )
                        )
                        add(NotificationSettingItem.ToggleItem(
                            resources.getString(R.string.notification_send_type),
                            "violatingPosts",
                            formatSendType(push["violatingPosts"])
                        ))
                        add(NotificationSettingItem.DividerItem)

                        // The finished list goes to the adapter. After that, local notifications
                        // are rescheduled from the currently stored settings.
                        adapter.submitList(this)
                        if (appInfo.currentTimetable != null) {
                            subjectNotificationManager.scheduleSubjectNotification(this@NotificationSettingsActivity)
                        }
                        todoNotificationManager.scheduleTodoNotification(this@NotificationSettingsActivity)
                        dailyBriefingNotificationManager.rescheduleDailyBriefings(this@NotificationSettingsActivity)
                    }
                },
                onError = {
                    progressDialog.dismiss()
                    userRepository.getUser() ?: finish()
                }
            )
        }
    }

    /**
     * Sends one setting to the server as a key and a string value. A result code of 1 triggers
     * loadUserData, which rebuilds the list, showing or hiding dependent rows, and dismisses the
     * progress dialog. Any other code, or an error, only dismisses the dialog.
     */
    private fun updateSendType(type: String, updateValue: String) {
        lifecycleScope.launch {
            // Shown without an isShowing check. loadUserData does check before showing it again,
            // so a reload after this does not show it twice.
            progressDialog.show()

            userRepository.updateUserNotification(
                type = type,
                value = updateValue
            ).handle(
               onSuccess = { code ->
                   if (code != 1L) progressDialog.dismiss()
                   else loadUserData()
               },
                onError = {
                    progressDialog.dismiss()
                }
            )
        }
    }
}
