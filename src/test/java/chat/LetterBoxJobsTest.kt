package chat

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The letter box's jobs (the message routes with a boxId), each driven from the program's start. */
class LetterBoxJobsTest : ChatRun() {

    /** The messages of the seeded letter box of alice and bob, as [token]'s user reads them. */
    private fun letters(token: String): List<JSONObject> {
        val list = chat(token, "/message/list", JSONObject().put("boxId", BOX).put("limit", 50)).getJSONObject("result").getJSONArray("messages")
        return (0 until list.length()).map { list.getJSONObject(it) }
    }

    /**
     * Bob writes [text] into the box (alice having read all, when [read]); alice's chat tab then
     * shows the box with it, and a tap opens the box.
     */
    private fun openBoxAfterBobWrites(text: String, read: Boolean = false): Activity {
        chat(logIn("bob"), "/message/send/text", JSONObject().put("boxId", BOX).put("type", "text").put("text", text).put("nonce", 9))
        if (read) logIn("alice").let { alice ->
            chat(alice, "/message/read/update", JSONObject().put("boxId", BOX).put("lastReadMessageCreatedAt", letters(alice).last().getString("createdAt")))
        }
        val main = startAndLogIn()
        selectTab(main, 3)
        var row: View? = null
        idleUntil("the box in the chat tab") { row = findShown(main.findViewById(id("rvLetterBox"))) { it is android.widget.TextView && it.text.toString() == text }; row != null }
        while (!row!!.hasOnClickListeners()) row = row!!.parent as View
        row!!.performClick()
        val box = follow("the letter box screen")
        assertEquals("LetterBoxActivity", box.javaClass.simpleName)
        return box
    }

    private fun bubble(box: Activity, text: String): View? =
        findShown(box.findViewById(id("rvMessage"))) { it.id == id("tvMessage") && (it as android.widget.TextView).text.toString() == text }

    /** The letter row showing [text] among the rows laid out now (the quote of an answer is not one). */
    private fun laidOutLetter(v: View, text: String): View? =
        if (v is android.widget.TextView && v.id == id("tvMessage") && v.text.toString() == text) v
        else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { laidOutLetter(g.getChildAt(it), text) } }

    @Test
    fun aReactionIsGivenFromTheMessageMenuAndTakenBackFromItsBadgeInALetterBox() {
        val box = openBoxAfterBobWrites("Bring your notes")
        val alice = logIn("alice")
        fun reactions() = letters(alice).first { it.optString("text") == "Bring your notes" }.getJSONArray("reactions")
        idleUntil("bob's letter") { bubble(box, "Bring your notes") != null }
        // the long-press menu's reaction row: its first reaction is given to the letter
        bubble(box, "Bring your notes")!!.performLongClick()
        fun lottie(v: View): View? = if (v is com.airbnb.lottie.LottieAnimationView) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { lottie(g.getChildAt(it)) } }
        lottie(shadowOf(app).latestPopupWindow.contentView)!!.performClick()
        idleUntil("alice's reaction on the server") { reactions().length() == 1 }
        assertEquals(true, reactions().getJSONObject(0).getBoolean("isMyReaction"))
        // the badge under the letter shows it as hers; a tap on it takes it back
        var badge: View? = null
        idleUntil("the reaction badge") { badge = findShown(box.findViewById(id("rvMessage"))) { it is com.zalrivia.everytime.ui.chat.widget.ReactionBadge }; badge != null }
        badge!!.performClick()
        idleUntil("the reaction taken back on the server") { reactions().length() == 0 }
    }

    @Test
    fun aReactionBobAlsoGaveShowsAsAlicesAndHerBadgeTapTakesOnlyHersBack() {
        val bob = logIn("bob")
        chat(bob, "/message/send/text", JSONObject().put("boxId", BOX).put("type", "text").put("text", "Laugh if you agree").put("nonce", 8))
        val letter = letters(bob).last { it.optString("text") == "Laugh if you agree" }.getLong("id")
        chat(bob, "/message/reaction/save", JSONObject().put("boxId", BOX).put("messageId", letter).put("name", "laugh"))
        // bob's reaction is taken back at the end, as the server is shared by this class's tests
        try { aliceGivesAndTakesBackTheLaughBobGave(letter) }
        finally { chat(bob, "/message/reaction/remove", JSONObject().put("boxId", BOX).put("messageId", letter).put("name", "laugh")) }
    }

    private fun aliceGivesAndTakesBackTheLaughBobGave(letter: Long) {
        val box = openBoxAfterBobWrites("See you at noon")
        val alice = logIn("alice")
        fun reactions() = letters(alice).first { it.getLong("id") == letter }.getJSONArray("reactions")
        idleUntil("bob's letter") { bubble(box, "Laugh if you agree") != null }
        // alice gives the menu's first reaction (laugh), the one bob gave: the badge shows it as hers
        bubble(box, "Laugh if you agree")!!.performLongClick()
        fun lottie(v: View): View? = if (v is com.airbnb.lottie.LottieAnimationView) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { lottie(g.getChildAt(it)) } }
        lottie(shadowOf(app).latestPopupWindow.contentView)!!.performClick()
        idleUntil("alice's reaction on the server") { reactions().getJSONObject(0).getInt("count") == 2 }
        var badge: com.zalrivia.everytime.ui.chat.widget.ReactionBadge? = null
        idleUntil("the badge shown as alice's") {
            badge = findShown(box.findViewById(id("rvMessage"))) { it is com.zalrivia.everytime.ui.chat.widget.ReactionBadge } as com.zalrivia.everytime.ui.chat.widget.ReactionBadge?
            badge?.reaction?.isMyReaction == true
        }
        // a tap on it takes back hers, and bob's stays
        badge!!.performClick()
        idleUntil("alice's reaction taken back on the server") { reactions().getJSONObject(0).getInt("count") == 1 }
        assertEquals(false, reactions().getJSONObject(0).getBoolean("isMyReaction"))
    }

    @Test
    fun anImagePickedInALetterBoxIsUploadedAndSentAsAnImageLetter() {
        val box = openBoxAfterBobWrites("Send me the timetable photo")
        idleFor(1_000)
        // the gallery button opens the picker (the system's document picker), which answers with a picture
        box.findViewById<View>(id("btnGallery")).performClick()
        idle()
        val pick = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        val image = File(app.cacheDir, "timetable.jpg")
        image.outputStream().use { Bitmap.createBitmap(24, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(box).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        // the picture is uploaded and bob's box gets an image letter whose picture is the one picked
        val bob = logIn("bob")
        var sent: JSONObject? = null
        idleUntil("the image letter on the server") { sent = letters(bob).lastOrNull { it.getString("type") == "images" }; sent != null }
        val url = sent!!.getJSONArray("images").getJSONObject(0).getString("original")
        val served = http.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }
        assertEquals(24, android.graphics.BitmapFactory.decodeByteArray(served, 0, served.size).width)
    }

    @Test
    fun aNoticeSavedInALetterBoxShowsCollapsesToItsIconAndOpensInFull() {
        val box = openBoxAfterBobWrites("Meet at the library at six")
        idleUntil("bob's letter") { bubble(box, "Meet at the library at six") != null }
        // bob makes his letter the box's notice: it shows over alice's letters
        val bob = logIn("bob")
        val letter = letters(bob).last { it.optString("text") == "Meet at the library at six" }.getLong("id")
        chat(bob, "/message/notice/save", JSONObject().put("boxId", BOX).put("messageId", letter))
        val expanded = box.findViewById<View>(id("flNoticeContainer"))
        val collapsed = box.findViewById<View>(id("flCollapsedNoticeContainer"))
        idleUntil("the notice") {
            box.findViewById<View>(id("menuHeader")).isShown && expanded.isShown &&
                box.findViewById<android.widget.TextView>(id("tvNotice")).text.toString() == "Meet at the library at six"
        }
        // its collapse button folds it to its icon, and a tap on the icon unfolds it
        box.findViewById<View>(id("flCollapseButton")).performClick()
        idleUntil("the notice folded") { collapsed.isShown && !expanded.isShown }
        collapsed.performClick()
        idleUntil("the notice unfolded") { expanded.isShown && !collapsed.isShown }
        // a tap on it opens the notice in full
        expanded.performClick()
        val detail = follow("the notice screen")
        assertEquals("NoticeDetailActivity", detail.javaClass.simpleName)
        waitText(detail, "Meet at the library at six")
    }

    @Test
    fun aLetterThatComesAsTheListBeforeItIsDrawnStillShows() {
        val box = openBoxAfterBobWrites("Are you free?") as com.zalrivia.everytime.ui.chat.letterbox.LetterBoxActivity
        waitText(box, "Are you free?")
        val bob = logIn("bob")
        val third = sendAThirdWhileAListWaits(box.pendingMessages) {
            chat(bob, "/message/send/text", JSONObject().put("boxId", BOX).put("type", "text").put("text", it).put("nonce", 400)).also { Thread.sleep(2) }
        }
        try { idleUntil("the third letter") { bubble(box, third) != null } }
        catch (e: AssertionError) { writeScreen("missing-third-letter", box); throw e }
    }

    @Test
    fun olderLettersPageInOnAScrollTowardsTheTop() {
        val bob = logIn("bob")
        for (i in 1..59) chat(bob, "/message/send/text", JSONObject().put("boxId", BOX).put("type", "text").put("text", "Page letter $i").put("nonce", 100 + i)).also { Thread.sleep(2) }
        // alice has read them all, so the box opens on its newest page, without the first ones
        val box = openBoxAfterBobWrites("Page letter 60", read = true)
        val rv = box.findViewById<androidx.recyclerview.widget.RecyclerView>(id("rvMessage"))
        waitText(box, "Page letter 60")
        val firstPage = rv.adapter!!.itemCount
        // scrolled up, the list takes the older page and shows the first letter
        idleUntil("the first letter", 30_000) {
            rv.scrollBy(0, -rv.height)
            idle()
            findText(rv, "Page letter 1") != null
        }
        assertTrue(rv.adapter!!.itemCount > firstPage)
    }

    @Test
    fun aTapOnALetterAnsweringOneNotLoadedLoadsItAndGoesToIt() {
        val bob = logIn("bob")
        fun send(text: String) = chat(bob, "/message/send/text", JSONObject().put("boxId", BOX).put("type", "text").put("text", text).put("nonce", 200)).also { Thread.sleep(2) }
        send("Old letter 1")
        val first = letters(bob).last { it.optString("text") == "Old letter 1" }.getLong("id")
        for (i in 2..55) send("Old letter $i")
        chat(bob, "/message/send/text", JSONObject().put("boxId", BOX).put("type", "text").put("text", "Back to my first letter")
            .put("nonce", 300).put("replyTargetMessageId", first))
        // alice has read them all, so the box opens on its newest page, which lacks the letter answered
        val box = openBoxAfterBobWrites("See my answer above", read = true)
        val rv = box.findViewById<androidx.recyclerview.widget.RecyclerView>(id("rvMessage"))
        idleUntil("the answer") { bubble(box, "Back to my first letter") != null }
        assertTrue(laidOutLetter(rv, "Old letter 1") == null)
        // a tap on the answer loads the letter it answers and goes to it
        bubble(box, "Back to my first letter")!!.performClick()
        idleUntil("the letter answered") { laidOutLetter(rv, "Old letter 1")?.isShown == true }
    }

    @Test
    fun goToArticleInTheDrawerOpensTheArticleTheBoxCameFrom() {
        val box = openBoxAfterBobWrites("Did you find the hours?")
        box.findViewById<View>(id("ivShowBoxInfo")).performClick()
        idleFor(1_000)
        // a drawn frame slides the drawer in (Robolectric draws none itself)
        writeScreen("drawer", box)
        tapText(box, "Go to article")
        // the link is a view of the web address, which the manifest gives to the gateway
        val link = shadowOf(app).nextStartedActivity
        launch(link.setClassName(app, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name))
        var screen = follow("what the gateway starts")
        while (screen.javaClass.simpleName != "ArticleDetailActivity") screen = follow("the article")
        waitForText(screen, "Library hours")
    }

    private companion object { const val BOX = 60001L }
}
