package com.zalrivia.everytime.ui.chat.letterbox

import com.norteto.data.chat.model.Reaction

// Default for the pending reactions lookup: no message id has any.
internal val noPendingReactions: (Long) -> List<Reaction>? = { null }
