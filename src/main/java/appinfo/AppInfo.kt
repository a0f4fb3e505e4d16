package appinfo

import android.content.Context

/** The app's information holder, as the Everytime app info implements it. */
interface AppInfo {
    val context: Context
}
