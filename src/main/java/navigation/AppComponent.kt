package navigation

import android.content.Context

/**
 * Navigator into the campus pick pages and app deep links (implemented by CampusPickNavigator).
 */
interface AppComponent {
    fun openCampusPick(context: Context)

    fun openDeepLink(context: Context, type: String, id: String, params: String, callback: RequestCallback)
}
