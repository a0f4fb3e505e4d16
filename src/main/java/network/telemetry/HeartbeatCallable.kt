package network.telemetry

import android.util.Base64OutputStream
import app.config.ConfigFile
import app.network.request.RequestCaller
import com.google.android.gms.internal.measurement.F1_2
import com.google.firebase.heartbeatinfo.a_2
import com.google.firebase.remoteconfig.internal.b_2
import com.naver.ads.NasLogger
import com.naver.ads.network.BaseCaller
import com.naver.gfpsdk.internal.A_2
import com.naver.gfpsdk.internal.u0_2
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.concurrent.Callable
import java.util.zip.GZIPOutputStream
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * id is cast by type: 0 heartbeat info, 1 config file, 2 init response, anything else a request
 * caller.
 */
internal class HeartbeatCallable(
	private val id: Any,
	private val type: Int
) : Callable<Any> {

	override fun call(): Any? {
		var result: Any? = null
		when (type) {
			0 -> {
				val heartbeatInfo = id as a_2
				synchronized(heartbeatInfo) {
					val heartbeatStore = heartbeatInfo.a.get()
					val allHeartbeats = heartbeatStore.heartbeats()
					// Reading and flushing share one lock, so another call locking the same object
					// cannot run between them.
					heartbeatStore.flush()
					val heartbeatsPayloadJson = JSONArray()
					for (i in allHeartbeats.indices) {
						val heartbeat = allHeartbeats[i] as HeartbeatEntry
						val singleHeartbeatJson = JSONObject()
						singleHeartbeatJson.put("agent", heartbeat.agent())
						singleHeartbeatJson.put("dates", JSONArray(heartbeat.dates()))
						heartbeatsPayloadJson.put(singleHeartbeatJson)
					}
					val root = JSONObject()
					root.put("heartbeats", heartbeatsPayloadJson)
					root.put("version", "2")

					val outputStream = ByteArrayOutputStream()
					// JSON is gzipped, then Base64-encoded; the gzip stream closes first, so its
					// trailer is written before Base64 finishes.
					Base64OutputStream(outputStream, 11).use { base64OutputStream ->
						GZIPOutputStream(base64OutputStream).use { gzipStream ->
							gzipStream.write(root.toString().toByteArray(charset("UTF-8")))
						}
					}
					result = outputStream.toString("UTF-8")
				}
			}
			1 -> {
				val configFile = id as ConfigFile
				synchronized(configFile) {
					var fileInputStream: FileInputStream? = null
					// A missing file or malformed JSON leaves result null; the stream is closed
					// either way.
					try {
						fileInputStream = configFile.context.openFileInput(configFile.fileName)
						val size = fileInputStream!!.available()
						val buffer = ByteArray(size)
						fileInputStream!!.read(buffer, 0, size)
						val configString = String(buffer, charset("UTF-8"))
						result = b_2.a(JSONObject(configString))
					} catch (e: FileNotFoundException) {
					} catch (e: JSONException) {
					} finally {
						if (fileInputStream != null) {
							fileInputStream!!.close()
						}
					}
				}
			}
			2 -> {
				val initResponse = id as u0_2
				val sb = StringBuilder()
				sb.append("{")
				val uid = initResponse.N
				if (uid != null && uid.length > 0) {
					sb.append("\"uid\":\"$uid\", ")
				}
				var providers: List<u0_2.e_2>? = initResponse.O
				// An empty provider list drops the providers key entirely.
				if (providers!!.isEmpty()) {
					providers = null
				}
				if (providers != null) {
					sb.append("\"providers\": [")
					providers.mapIndexed { i, provider ->
						if (i > 0) {
							sb.append(", ")
						}
						sb.append("{\"type\":\"")
							.append(provider.N)
							.append("\",\"initPlaceId\":\"")
							.append(provider.O)
							.append("\"")
						val additionalInfo = provider.P
						if (additionalInfo != null && !additionalInfo.isEmpty()) {
							val sb3 = StringBuilder()
							sb3.append(",\"additionalInfo\":")
							// A key a with values [x, y] becomes {"a": ["x","y"]}.
							val collection = additionalInfo.map { next ->
								"{\"" + next.key + "\": [\"" + next.value.joinToString("\",\"") + "\"]}"
							}
							sb3.append(collection.joinToString(","))
							sb.append(sb3.toString())
						}
						sb.append("}")
					}
					sb.append("], ")
				}
				val logConfig = initResponse.P
				if (logConfig != null) {
					sb.append("\"logConfig\": {\"crashReportEnable\": " + logConfig.N + "}, ")
				}
				val error = initResponse.Q
				if (error != null) {
					sb.append("\"error\": {\"code\": " + error.N + ", \"message\": \"" + error.O + "\"},")
				}
				// Each optional section ends with a comma, so these two always-present fields can
				// follow.
				sb.append("\"sdkInitLastUpdateMillis\":" + initResponse.R + ",")
					.append("\"invalidRenderTypes\":" + initResponse.S)
				sb.append("}")
				val response = sb.toString()
				// A failed cache write is only logged; the result is still Unit.
				val writeCache = F1_2.g("gfp_init_response", response)
				if (!writeCache) {
					val logTag = A_2.c
					NasLogger.a_2.f(logTag, "Error while caching initialization response.")
				}
				result = Unit
			}
			else -> {
				val caller: BaseCaller = id as RequestCaller
				result = caller.c()
			}
		}
		return result
	}
}
