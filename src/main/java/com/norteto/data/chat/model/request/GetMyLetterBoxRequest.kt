/*
 * Asks for letter boxes with a limit that defaults to 50 and an optional maxUpdatedAt.
 */
package com.norteto.data.chat.model.request

class GetMyLetterBoxRequest(
    val limit: Int = DEFAULT_LIMIT,
    val maxUpdatedAt: String? = null,
) {
    companion object {
        const val DEFAULT_LIMIT = 50
    }
}
