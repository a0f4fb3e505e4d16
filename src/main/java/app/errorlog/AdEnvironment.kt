package app.errorlog

import android.content.Context
import identifier.AdIdentifierInfo

/**
 * What the ad SDK code reads about the app and the device: app info, package, the device
 * properties and the advertising identifier. Written from its callers. The context is the
 * application's, given once through initialize(); before that the app fields are empty. The
 * advertising identifier is not looked up (no Play services here): callers get
 * AdIdentifierInfo.DEFAULT, as on a device without them. The task forms (getAdvertisingProperties,
 * fetchAdvertisingInfo) are extensions in AdEnvironmentTasks.kt.
 */
object AdEnvironment {
    @Volatile
    private var context: Context? = null

    @JvmStatic
    fun initialize(context: Context) {
        this.context = context.applicationContext ?: context
    }

    /** The application's cache directory; null before initialize(). */
    @JvmStatic
    val cacheDir: java.io.File? get() = context?.cacheDir

    class AppInfo(
        val packageName: String,
        val appName: String,
        val versionName: String,
        val installerPackageName: String?,
    ) {
        val appVersion: String get() = versionName

        /** The app's bundle id, its package name. */
        val bundle: String get() = packageName
    }

    class Config(val packageName: String)

    class DeviceInfo {
        /** The NNB click id cookie; none outside the provider's own apps. */
        fun getNClickID(): String = ""
    }

    val appInfo: AppInfo
        get() {
            val ctx = context ?: return AppInfo("", "", "", null)
            val info = runCatching { ctx.packageManager.getPackageInfo(ctx.packageName, 0) }.getOrNull()
            val label = runCatching { ctx.applicationInfo.loadLabel(ctx.packageManager).toString() }.getOrNull()
            @Suppress("DEPRECATION")
            val installer = runCatching { ctx.packageManager.getInstallerPackageName(ctx.packageName) }.getOrNull()
            return AppInfo(ctx.packageName, label ?: "", info?.versionName ?: "", installer)
        }

    val config: Config
        get() = Config(context?.packageName ?: "")

    val deviceInfo: DeviceInfo = DeviceInfo()

    val advertisingProperties: AdIdentifierInfo
        get() = AdIdentifierInfo.DEFAULT

    val adIdentifierInfo: AdIdentifierInfo
        get() = AdIdentifierInfo.DEFAULT

    @JvmStatic
    fun getDeviceProperties(): DevicePropertiesImpl = DevicePropertiesImpl()
}
