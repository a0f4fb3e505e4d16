/*
 * Declares a context owner that may carry a nullable context source.
 */
package app.typecontext

import app.context.ContextSource

interface ContextHolder: ContextOwner {
    val context: ContextSource?
}
