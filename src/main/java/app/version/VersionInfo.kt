package app.version

import android.content.pm.PackageManager
import android.os.Build
import app.res.AppInfo

/**
 * The User-Agent the campus pick client sends: app package and version, then the Android release.
 */
object VersionInfo {
    @JvmStatic
    fun userAgent(appInfo: AppInfo): String {
        val context = appInfo.context
        val versionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        return "${context.packageName}/${versionName ?: ""} (Android ${Build.VERSION.RELEASE})"
    }
}
