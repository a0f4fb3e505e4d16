/*
 * Ignores the BaseFilter it is given and returns, serving as a no-op action.
 */
package com.naver.ads.internal

import app.errorlog.BaseFilter

internal object NoOpObserverAction : (BaseFilter) -> Unit {
    override fun invoke(observerContext: BaseFilter) {
    }
}
