/*
 * Holds process-wide OMID state: a Partner built once when the object initializes, the measurement
 * script text and an activated flag. activate() first loads the script from a raw resource. It
 * then activates the OMID library and records whether the library reports itself active. Once
 * activated, further calls return early. Any failure leaves activated false and is only logged.
 */
package ads

import android.content.Context
import android.text.TextUtils
import ads2.AdResources
import com.iab.omid.library.navercorp.Omid
import com.iab.omid.library.navercorp.adsession.Partner
import com.naver.ads.NasLogger
import com.naver.gfpsdk.internal.InternalGfpSdk
import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.atomic.AtomicBoolean

object OmidManager {

    // OMID partner
    // 반드시 SDK 이름과 버전 정보를 설정해야 함
    val partner: Partner

    init {
        InternalGfpSdk.sdkProperties.partnerName
        InternalGfpSdk.sdkProperties.sdkVersion
        if (TextUtils.isEmpty("ExamplePartner")) {
            throw IllegalArgumentException("Name is null or empty")
        }
        if (TextUtils.isEmpty("7.5.1")) {
            throw IllegalArgumentException("Version is null or empty")
        }
        partner = Partner.createPartner("ExamplePartner", "7.5.1")
    }

    var omidJsSource = ""

    var activated: Boolean = false

    /**
     * OMID 활성화 진행 중 여부
     */
    private val activating = AtomicBoolean(false)

    @JvmStatic
    @Synchronized
    fun activate(applicationContext: Context) {

        // ... 첫번째 활성화 진행 중인 경우
        if (activating.get()) {
            NasLogger.i("OmidManager", "[OMID] Activating process is ongoing")
            return
        }

        // ... 한번 활성화 완료된 후 다시 활성화 시도 시
        if (activated) {
            NasLogger.w("OmidManager", "[OMID] Already activated")
            return
        }

        // The flag is set for the whole attempt and cleared afterwards whether the attempt
        // succeeded or failed, since runCatching keeps an exception from skipping the reset.
        activating.set(true)

        val result = runCatching {
            // omid js 파일 로딩
            omidJsSource = loadOmidJs(applicationContext)

            Omid.activate(applicationContext)
            activated = Omid.isActive()

            NasLogger.i("OmidManager", "[OMID] Activated(${activated})")
        }

        result.exceptionOrNull()?.let { t ->
            activated = false
            NasLogger.w("OmidManager", "[OMID] Failed to activate. ", t)
        }

        activating.set(false)
    }

    /**
     * Reads the stream into one buffer sized by available() and decodes it with the platform
     * default charset. An IOException is logged and gives an empty string, which activate then
     * stores as omidJsSource.
     */
    fun loadOmidJs(context: Context): String {
        val resources = context.resources
        return try {
            resources.openRawResource(AdResources.omsdk_v1).use { stream ->
                val bytes = ByteArray(stream.available())
                val read = stream.read(bytes)
                String(bytes, 0, read, Charset.defaultCharset())
            }
        } catch (e: IOException) {
            NasLogger.e("OmidJsLoader", "[OMID] Fail to load the base javascript", e)
            ""
        }
    }
}
