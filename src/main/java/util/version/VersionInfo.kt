package util.version

import appinfo.AppInfo

/** The installed app's version, read from the package manager. */
object VersionInfo {
    @JvmStatic
    fun getVersionName(appInfo: AppInfo): String? = try {
        appInfo.context.packageManager.getPackageInfo(appInfo.context.packageName, 0).versionName
    } catch (e: Exception) {
        null
    }
}
