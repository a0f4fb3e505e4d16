package com.norteto.v2.domain.model

// Sort key for FriendModel.compareTo: the friend's name.
internal object FriendNameSelector : (FavoriteFriend) -> Comparable<*>? {
    /**
     * Names are Strings, so this key orders them by String.compareTo.
     */
    override fun invoke(it: FavoriteFriend): Comparable<*>? {
        return it.friend.name
    }
}
