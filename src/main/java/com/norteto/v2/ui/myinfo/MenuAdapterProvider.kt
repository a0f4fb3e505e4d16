/*
 * Each invocation builds a fresh menu adapter wired to the owner's menuClickListener.
 */
package com.norteto.v2.ui.myinfo

class MenuAdapterProvider(private val owner: ProfileManageBottomSheet) :
    () -> ProfileManageMenuAdapter {
    override fun invoke(): ProfileManageMenuAdapter {
        return ProfileManageMenuAdapter(owner.menuClickListener)
    }
}
