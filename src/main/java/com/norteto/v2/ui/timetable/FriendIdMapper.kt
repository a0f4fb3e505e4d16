/*
 * Maps a FavoriteFriend to its user's identifier, returned as Any?.
 */
package com.norteto.v2.ui.timetable

import com.norteto.v2.domain.model.FavoriteFriend
import kotlin.jvm.functions.Function1

private object FriendIdMapper: Function1<FavoriteFriend, Any?> {
    override operator fun invoke(it: FavoriteFriend) = it.user.identifier
}
