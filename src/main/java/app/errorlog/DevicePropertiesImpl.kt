/*
 * Holds one snapshot of device state: locale, screen sizes, network, build data, location and
 * emulator and root flags. Build fields default from android.os.Build, the network type is copied
 * under NetworkHolder.LOCK, and isEmulator is worked out from several Build strings when no value
 * is given.
 */
package app.errorlog

import android.location.Location
import android.os.Build
import com.naver.ads.inspector.deviceevent.NetworkType
import java.util.Locale

/**
 * Every field has a default, so a partial snapshot can be built. The Build-based defaults and the
 * network type (NetworkHolder's) are read each time an instance is created without them.
 */
data class DevicePropertiesImpl(
    val locale: Locale? = null,
    val language: String? = null,
    val country: String? = null,
    val displayMetricsDensity: Float? = null,
    val screenWidth: Int? = null,
    val screenHeight: Int? = null,
    val screenWidthInPixels: Int? = null,
    val screenHeightInPixels: Int? = null,
    val realScreenWidth: Int? = null,
    val realScreenHeight: Int? = null,
    val realScreenWidthInPixels: Int? = null,
    val realScreenHeightInPixels: Int? = null,
    val networkType: NetworkType = synchronized(NetworkHolder.LOCK) { NetworkHolder.networkType },
    val networkCarrierName: String? = null,
    val manufacturer: String? = android.os.Build.MANUFACTURER,
    val deviceModel: String? = android.os.Build.MODEL,
    val osVersion: String? = android.os.Build.VERSION.RELEASE,
    val location: Location? = null,
    val isEmulator: Boolean =
        try {
            // The Build fields are copied into locals once, so the checks below all test the same
            // values.
            val brand = Build.BRAND
            val device = Build.DEVICE
            val fingerprint = Build.FINGERPRINT
            val hardware = Build.HARDWARE
            val model = Build.MODEL
            val manufacturer = Build.MANUFACTURER
            val product = Build.PRODUCT

            // The first matching branch gives true, so later branches are checked only if earlier
            // ones fail. For example, brand "generic_x86" alone is not enough; device must also
            // start with "generic".
            when {
                (brand.startsWith("generic") && device.startsWith("generic")) -> true
                (fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")) -> true
                (hardware.contains("goldfish") || hardware.contains("ranchu")) -> true
                (model.contains("google_sdk") || model.contains("Emulator") || model.contains("Android SDK built for x86")) -> true
                // All these checks are case-sensitive, so "genymotion" in lower case would not
                // match here.
                manufacturer.contains("Genymotion") -> true
                (product.contains("sdk_google") || product.contains("google_sdk") ||
                    product.contains("sdk_x86") || product.contains("vbox86p") ||
                    product.contains("emulator") || product.contains("simulator")) -> true
                else -> false
            }
        } catch (e: Throwable) {
            // Any Throwable during the checks gives false instead of failing construction, such as
            // a null Build field making startsWith throw.
            false
        },
    val isDeviceRooted: Boolean = false
)
