package chat

import android.view.View
import org.json.JSONObject
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Room jobs run by the view model's split-out pieces (MoveToTargetMessage.kt). */
class ChatRoomPiecesJobsTest : ChatRun() {

    private fun bubble(room: android.app.Activity, text: String): View? =
        findShown(room.findViewById(id("rvChat"))) { it.id == id("tvMessage") && (it as android.widget.TextView).text.toString() == text }

    @Test
    fun aTapOnAReplyToAMessageNotLoadedLoadsItAndJumpsToIt() {
        val bob = logIn("bob")
        val roomId = chat(bob, "/room/save/nickname", JSONObject().put("name", "Long room").put("seed", "s").put("profileType", "nickname")
            .put("description", "").put("joinCondition", JSONObject()).put("moderator", JSONObject().put("nickname", "mod")))
            .getJSONObject("result").getLong("roomId")
        val alice = logIn("alice")
        chat(alice, "/room/join", JSONObject().put("roomId", roomId))
        fun send(token: String, text: String, reply: Long? = null) = chat(token, "/message/send/text", JSONObject().put("roomId", roomId)
            .put("type", "text").put("text", text).put("nonce", 1).apply { if (reply != null) put("replyTargetMessageId", reply) }).also { Thread.sleep(2) }
        send(bob, "Plan A is off")
        val list = chat(bob, "/message/list", JSONObject().put("roomId", roomId)).getJSONObject("result").getJSONArray("messages")
        val targetId = (0 until list.length()).map { list.getJSONObject(it) }.first { it.optString("text") == "Plan A is off" }.getLong("id")
        for (i in 1..55) send(bob, "filler $i")
        send(bob, "Agreed, see above", targetId)
        send(alice, "ok") // alice has read all: the room opens at its newest page of 50, without the target

        val main = startAndLogIn()
        selectTab(main, 3)
        idleFor(1_000)
        findShown(main.findViewById(id("rvChatRoomList"))) { it is android.widget.TextView && it.text.toString() == "Long room" }!!
            .let { (it.parent as View).performClick() }
        var next: android.content.Intent? = null
        idleUntil("the room") { next = shadowOf(app).nextStartedActivity; next != null }
        val room = launch(next!!)
        val rv = room.findViewById<androidx.recyclerview.widget.RecyclerView>(id("rvChat"))
        // scrolled to the list's end, as a finger would, where the reply shows
        try { idleUntil("the reply") { (rv.adapter?.itemCount ?: 0) > 0 && run { rv.scrollToPosition(rv.adapter!!.itemCount - 1); idle(); bubble(room, "Agreed, see above") != null } } }
        catch (e: AssertionError) { writeScreen("missing-reply-" + rv.adapter?.itemCount, room); throw e }
        assertNull(bubble(room, "Plan A is off"))
        bubble(room, "Agreed, see above")!!.performClick()
        try { idleUntil("the replied message loaded and shown") { bubble(room, "Plan A is off") != null } }
        catch (e: AssertionError) { writeScreen("missing-replied-message", room); throw e }
    }
}
