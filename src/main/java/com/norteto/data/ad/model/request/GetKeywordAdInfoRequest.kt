/*
 * Request body with a required keyword and a nullable position.
 */
package com.norteto.data.ad.model.request

class GetKeywordAdInfoRequest(
        val keyword: String,
        val position: String?
)
