package com.norteto.v2.domain.model

// Sort key for FriendModel.compareTo: favourites come first.
internal object FavoriteFirstSelector : (FavoriteFriend) -> Comparable<*>? {
    /**
     * false sorts before true, so negating the flag puts favourites first.
     */
    override fun invoke(it: FavoriteFriend): Comparable<*>? {
        return !it.isFavorite
    }
}
