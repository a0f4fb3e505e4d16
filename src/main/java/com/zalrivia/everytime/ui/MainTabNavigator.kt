/*
 * Lists the parcelable destinations for the main tabs. The timetable can ask for a refresh, the
 * board carries a nullable channel, and chat wraps a nested chat-tab destination.
 */
package com.zalrivia.everytime.ui

import android.os.Parcelable
import com.zalrivia.everytime.ui.chat.ChatTabNavigator
import kotlinx.parcelize.Parcelize

sealed class MainTabNavigator : Parcelable {
    @Parcelize
    object Home : MainTabNavigator()

    @Parcelize
    object Campuspick : MainTabNavigator()

    @Parcelize
    data class Timetable(val needToRefresh: Boolean = false) : MainTabNavigator()

    @Parcelize
    data class Board(val channel: String?) : MainTabNavigator()

    @Parcelize
    data class Chat(val childNavigator: ChatTabNavigator) : MainTabNavigator()
}
