/*
 * Supplies a new default Gson instance on every invocation.
 */
package com.norteto.campuspick.ui.article

import com.google.gson.Gson

object GsonProvider : () -> Gson {
    override fun invoke(): Gson = Gson()
}
