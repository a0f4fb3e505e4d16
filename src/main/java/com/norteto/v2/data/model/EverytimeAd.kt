/*
 * Defines the common shape of an ad: an identifier, a content payload whose type is bound to the
 * Content marker, and an Action.
 */
package com.norteto.v2.data.model

/**
 * Because this interface is sealed, its direct implementations must sit in this package and
 * module, so a when over it can be exhaustive.
 */
sealed interface EverytimeAd<T : EverytimeAd.Content> {

    val identifier: String
    val content: T
    val action: Action

    interface Content

    data class Action(
        val url: String,
        val isBrowser: Boolean,
        val intentPackageName: String?,
        val intentUrl: String?
    ) {
        // url does not take part in equality or hashing
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Action) return false
            return isBrowser == other.isBrowser &&
                intentPackageName == other.intentPackageName &&
                intentUrl == other.intentUrl
        }

        override fun hashCode(): Int {
            // Hashes the same three fields that equals compares, using 31 as the multiplier, and
            // counts a null field as 0, so Actions equal apart from url also hash alike.
            var result = isBrowser.hashCode()
            result = 31 * result + (intentPackageName?.hashCode() ?: 0)
            result = 31 * result + (intentUrl?.hashCode() ?: 0)
            return result
        }
    }
}
