/*
 * Reads the friend's identifier out of a friend model, typed as Any.
 */
package com.zalrivia.everytime.ui.timetable

import com.zalrivia.everytime.model.FriendModel

@JvmField
val FriendIdentifierSelector: (FriendModel) -> Any = { friendModel ->
    friendModel.friend.identifier
}
