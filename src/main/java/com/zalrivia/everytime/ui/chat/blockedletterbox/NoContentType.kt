/*
 * Returns null as the content type for any item it is given.
 */
package com.zalrivia.everytime.ui.chat.blockedletterbox

internal object NoContentType : (Any?) -> Nothing? {
    override fun invoke(any: Any?): Nothing? = null
}
