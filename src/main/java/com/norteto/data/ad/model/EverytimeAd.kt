/*
 * Defines the generic ad contract of identifier, content and action, with marker interfaces for
 * content and action kinds. Both type parameters are covariant, so any specialised ad can be read
 * as an EverytimeAd<Content, Action>.
 */
package com.norteto.data.ad.model

interface EverytimeAd<out T : EverytimeAd.Content, out A : EverytimeAd.Action> {
    val identifier: String
    val content: T
    val action: A

    interface Content

    interface Action

    object NoneAction : Action

    /**
     * Because equals and hashCode are declared here, the data class generates only toString, copy
     * and components, and those still include url.
     */
    data class DefaultAction(
        val url: String,
        val isBrowser: Boolean,
        val intentPackageName: String?,
        val intentUrl: String?,
    ) : Action {

        // The url does not take part in equality or the hash code.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DefaultAction) return false
            if (isBrowser != other.isBrowser) return false
            if (intentPackageName != other.intentPackageName) return false
            if (intentUrl != other.intentUrl) return false
            return true
        }

        /**
         * Uses the same three fields as equals, so equal actions always hash alike.
         */
        override fun hashCode(): Int {
            var result = isBrowser.hashCode()
            result = 31 * result + (intentPackageName?.hashCode() ?: 0)
            result = 31 * result + (intentUrl?.hashCode() ?: 0)
            return result
        }
    }

}
