package chat

import android.app.Activity
import android.view.View
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import start.AppRun

/** What the chat job tests share: the other accounts' calls to the server's chat routes, and a wait for a text. */
abstract class ChatRun : AppRun() {

    protected val http = OkHttpClient()

    protected fun chat(token: String, path: String, body: JSONObject): JSONObject {
        val req = Request.Builder().url(server!!.url() + path).header("Host", "chat.main.example").header("x-et-token", token)
            .post(body.toString().toRequestBody("application/json".toMediaType()))
        return http.newCall(req.build()).execute().use { JSONObject(it.body!!.string()) }
    }

    protected fun logIn(user: String): String {
        val req = Request.Builder().url(server!!.url() + "/api/authenticate/login").header("Host", "account.main.example")
            .post(JSONObject().put("id", user).put("password", "${user}1234").toString().toRequestBody("application/json".toMediaType()))
        return http.newCall(req.build()).execute().use { JSONObject(it.body!!.string()) }.getJSONObject("result").getString("accessToken")
    }

    /**
     * Two messages, sent with [send], reach the open screen's socket together: the first list is drawn while the second
     * waits its turn in [waiting]; a third comes in as the first is done, before the waiting one is drawn. Returns the third.
     */
    protected fun sendAThirdWhileAListWaits(waiting: List<*>, send: (String) -> Unit): String {
        val looper = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper())
        val end = System.currentTimeMillis() + 20_000
        send("Lunch?")
        send("At noon")
        Thread.sleep(500)
        while (waiting.isEmpty() && System.currentTimeMillis() < end) { if (looper.isIdle) Thread.sleep(10) else looper.runOneTask() }
        Thread.sleep(300)
        val third = "Room 204"
        send(third)
        Thread.sleep(500)
        return third
    }

    protected fun waitText(activity: Activity, text: String): View {
        var v: View? = null
        try { idleUntil(text) { v = findText(activity.window.decorView, text); v != null } }
        catch (e: AssertionError) { writeScreen("missing-" + text.replace(' ', '-'), activity); throw e }
        return v!!
    }
}
