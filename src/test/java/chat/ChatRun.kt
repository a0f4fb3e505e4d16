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

    protected fun waitText(activity: Activity, text: String): View {
        var v: View? = null
        try { idleUntil(text) { v = findText(activity.window.decorView, text); v != null } }
        catch (e: AssertionError) { writeScreen("missing-" + text.replace(' ', '-'), activity); throw e }
        return v!!
    }
}
