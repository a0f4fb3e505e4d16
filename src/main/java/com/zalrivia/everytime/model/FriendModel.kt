package com.zalrivia.everytime.model

import com.zalrivia.everytime.data.model.Friends

data class FriendModel(
    val friend: Friends.Friend,
    var favorite: Boolean,
    val hangugToEngName: List<Any>
): Comparable<FriendModel> {
    // Favorites first, then by name
    override fun compareTo(other: FriendModel): Int {
        // false sorts before true, so negating favorite puts favorites first; ties compare by
        // name.
        return compareValuesBy(this, other, { !it.favorite }, { it.friend.name })
    }

}
