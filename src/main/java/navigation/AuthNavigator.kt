package navigation

import android.app.Activity

/**
 * Leads from a logged-out state to the login screen.
 */
interface AuthNavigator {
    fun navigate(
        activity: Activity,
        prompt: String? = null,
        clearTop: Boolean = false,
        showLogoutPrompt: Boolean = false,
    )
}
