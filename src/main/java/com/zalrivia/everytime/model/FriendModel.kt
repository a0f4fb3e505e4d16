package com.zalrivia.everytime.model

import com.zalrivia.everytime.data.model.Friends

data class FriendModel(
    val friend: Friends.Friend,
    var isFavorite: Boolean,
    val consonantVowel: List<List<String>>
): Comparable<FriendModel> {
    // Favorites first, then by name
    override fun compareTo(other: FriendModel): Int {
        // false sorts before true, so negating isFavorite puts favorites first; ties compare by
        // name.
        return compareValuesBy(this, other, { !it.isFavorite }, { it.friend.name })
    }

}
