package com.norteto.data.ad.model.request

/**
 * position is required and has no default, so every request must name one.
 */
class AdPositionRequest(
        val position: String?,
        // The ad settings choice (personalised ads); null until chosen, and then left out.
        val adAgreement: Boolean? = null,
)
