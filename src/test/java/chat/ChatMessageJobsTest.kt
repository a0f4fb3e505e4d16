package chat

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The chat's message jobs (the image, reaction and letter routes), each driven from the program's start. */
class ChatMessageJobsTest : ChatRun() {

    // --- the other accounts and the server's state, read over HTTP ------------------------------

    private fun messages(token: String, roomId: Long): List<JSONObject> {
        val list = chat(token, "/message/list", JSONObject().put("roomId", roomId).put("limit", 50)).getJSONObject("result").getJSONArray("messages")
        return (0 until list.length()).map { list.getJSONObject(it) }
    }

    /** The last message of [token]'s letter box whose source has [type], or null. */
    private fun lastLetter(token: String, type: String): String? {
        val list = chat(token, "/box/my/list", JSONObject().put("limit", 50)).getJSONObject("result").getJSONArray("boxes")
        return (0 until list.length()).map { list.getJSONObject(it) }.firstOrNull { it.getString("type") == type }
            ?.optJSONObject("lastMessage")?.optString("text")
    }

    // --- screens ------------------------------------------------------------------------------

    private fun clickable(v: View): View { var c = v; while (!c.hasOnClickListeners() && !c.isClickable) c = c.parent as View; return c }

    private fun openRoom(main: Activity, name: String): Activity {
        val v = findShown(main.findViewById(id("rvChatRoomList"))) { it is android.widget.TextView && it.text.toString() == name }!!
        (v.parent as View).performClick()
        return followResolved("the room $name")
    }

    /** The screen an activity started; an implicit intent is resolved as the system does. */
    private fun followResolved(what: String): Activity {
        var next: Intent? = null
        idleUntil(what) {
            next = shadowOf(app).nextStartedActivity
            // a runtime permission request goes to the system's dialog, not to a screen of the app
            if (next?.action == android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS) next = null
            next != null
        }
        val intent = next!!
        if (intent.component == null) intent.setClassName(app.packageName, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return launch(intent)
    }

    private fun bubble(activity: Activity, text: String): View? =
        findShown(activity.findViewById(id("rvChat"))) { it.id == id("tvMessage") && (it as android.widget.TextView).text.toString() == text }

    /** The letter box sheet the app shows (its send button opens the box), then a letter is written there. */
    private fun writeLetter(from: Activity, text: String): Activity {
        var sheet: com.zalrivia.everytime.ui.chat.letterboxjoin.JoinLetterBoxBottomSheet? = null
        idleUntil("the letter box sheet") {
            sheet = fragments(from).filterIsInstance<com.zalrivia.everytime.ui.chat.letterboxjoin.JoinLetterBoxBottomSheet>().firstOrNull { it.view != null }
            sheet != null
        }
        sheet!!.requireView().findViewById<View>(id("tvSendLetter")).performClick()
        val box = followResolved("the letter box screen")
        assertEquals("LetterBoxActivity", box.javaClass.simpleName)
        idleFor(1_000)
        box.findViewById<EditText>(id("etMessage")).setText(text)
        idle()
        box.findViewById<View>(id("btnSend")).performClick()
        return box
    }

    @Test
    fun anImagePickedInARoomIsUploadedAndSentAsAnImageMessage() {
        val main = startAndLogIn()
        selectTab(main, 3)
        val room = openRoom(main, "CS101 study group")
        waitText(room, "Thursday 6 pm in the library")
        // the gallery button opens the picker (the system's document picker), which answers with a picture
        room.findViewById<View>(id("btnGallery")).performClick()
        idle()
        val pick = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        val image = File(app.cacheDir, "whiteboard.jpg")
        image.outputStream().use { Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(room).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        // the picture is uploaded (as the app encodes it, a JPEG) and the room gets an image message that shows it
        val bob = logIn("bob")
        var sent: JSONObject? = null
        idleUntil("the image message on the server") { sent = messages(bob, 70001).lastOrNull { it.getString("type") == "images" }; sent != null }
        val url = sent!!.getJSONArray("images").getJSONObject(0).getString("original")
        val served = http.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }
        val picture = android.graphics.BitmapFactory.decodeByteArray(served, 0, served.size)
        assertEquals(16, picture.width)
    }

    @Test
    fun aReactionIsGivenFromTheMessageMenuAndTakenBackFromItsBadge() {
        val bob = logIn("bob")
        val roomId = chat(bob, "/room/save/nickname", JSONObject().put("name", "Reading room").put("seed", "s").put("profileType", "nickname")
            .put("description", "").put("joinCondition", JSONObject()).put("moderator", JSONObject().put("nickname", "mod")))
            .getJSONObject("result").getLong("roomId")
        val alice = logIn("alice")
        chat(alice, "/room/join", JSONObject().put("roomId", roomId))
        chat(bob, "/message/send/text", JSONObject().put("roomId", roomId).put("type", "text").put("text", "Quiet hours start at 9").put("nonce", 4))
        fun reactions() = messages(alice, roomId).first { it.optString("text") == "Quiet hours start at 9" }.getJSONArray("reactions")

        val main = startAndLogIn()
        selectTab(main, 3)
        val room = openRoom(main, "Reading room")
        idleUntil("bob's message") { bubble(room, "Quiet hours start at 9") != null }
        // the long-press menu's reaction row: its first reaction is given to the message
        bubble(room, "Quiet hours start at 9")!!.performLongClick()
        fun lottie(v: View): View? = if (v is com.airbnb.lottie.LottieAnimationView) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { lottie(g.getChildAt(it)) } }
        lottie(shadowOf(app).latestPopupWindow.contentView)!!.performClick()
        idleUntil("alice's reaction on the server") { reactions().length() == 1 }
        assertEquals(true, reactions().getJSONObject(0).getBoolean("isMyReaction"))
        idleUntil("the badge under the message") { findShown(room.findViewById(id("rvChat"))) { it is com.zalrivia.everytime.ui.chat.widget.ReactionBadge } != null }
        writeScreen("own-reaction", room)

        // opened again, the room shows the reaction as alice's; a tap on its badge takes it back
        room.finish()
        idle()
        val again = openRoom(main, "Reading room")
        var badge: View? = null
        idleUntil("the reaction badge") { badge = findShown(again.findViewById(id("rvChat"))) { it is com.zalrivia.everytime.ui.chat.widget.ReactionBadge }; badge != null }
        badge!!.performClick()
        idleUntil("the reaction taken back on the server") { reactions().length() == 0 }
    }

    @Test
    fun aLetterToACommentsWriterGoesFromTheCommentMenu() {
        val main = startAndLogIn()
        selectTab(main, 2)
        idleFor(500)
        clickable(waitText(main, "Free Board")).performClick()
        val list = followResolved("the article list")
        clickable(waitText(list, "Library hours")).performClick()
        val article = followResolved("the article")
        // carol's comment: its menu's last item writes her a letter
        var row: View? = null
        idleUntil("carol's comment") { row = findShown(article.window.decorView) { it.id == id("tvComment") && (it as android.widget.TextView).text.toString() == "Yes, until 1 am." }; row != null }
        while (row!!.parent !is RecyclerView) row = row!!.parent as View
        row!!.findViewById<View>(id("ivMore")).performClick()
        shadowOf(idleUntilDialog("the comment menu")).clickOnItem(3)
        writeLetter(article, "About the library hours")
        val carol = logIn("carol")
        idleUntil("the letter in carol's box") { lastLetter(carol, "anonym_board_comment") == "About the library hours" }
    }

    @Test
    fun aLetterToARoomMemberGoesFromHisProfile() {
        // the latest message alice and bob share is in the study group, the room the box then names
        chat(logIn("bob"), "/message/send/text", JSONObject().put("roomId", 70001).put("type", "text").put("text", "Who has the notes?").put("nonce", 6))
        val main = startAndLogIn()
        selectTab(main, 3)
        val room = openRoom(main, "CS101 study group")
        room.findViewById<View>(id("ivShowRoomInfo")).performClick()
        // bob's row in the drawer opens his profile sheet; its menu's first item writes him a letter
        clickable(waitText(room, "bobby")).performClick()
        var sheet: com.zalrivia.everytime.ui.chat.chatroom.ChatRoomProfileBottomSheetFragment? = null
        idleUntil("bob's profile sheet") {
            sheet = fragments(room).filterIsInstance<com.zalrivia.everytime.ui.chat.chatroom.ChatRoomProfileBottomSheetFragment>().firstOrNull { it.view != null }
            sheet != null
        }
        sheet!!.requireView().findViewById<View>(id("ivManageButton")).performClick()
        idle()
        findText(shadowOf(app).latestPopupWindow.contentView, room.getString(string("send_message")))!!.performClick()
        val box = writeLetter(room, "Hi bob, about the study group")
        val bob = logIn("bob")
        idleUntil("the letter in bob's box") { lastLetter(bob, "nickname_chat_room") == "Hi bob, about the study group" }
        // the box's drawer goes back to the room: its link is a view of the web address, which the manifest gives to the gateway
        box.findViewById<View>(id("ivShowBoxInfo")).performClick()
        idleFor(1_000)
        // a drawn frame slides the drawer in (Robolectric draws none itself)
        writeScreen("drawer", box)
        tapText(box, box.getString(string("go_to_chatroom")))
        val link = shadowOf(app).nextStartedActivity
        launch(link.setClassName(app, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name))
        var screen = follow("what the gateway starts")
        while (screen.javaClass.simpleName != "ChatRoomInfoActivity") screen = follow("the room")
        waitForText(screen, "CS101 study group")
    }
}
