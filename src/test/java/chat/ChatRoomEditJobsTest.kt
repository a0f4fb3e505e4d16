/*
 * Drives the chat room's edit flows through the real screens under Robolectric, then checks the
 * result on screen and on the stub server through its JSON endpoints. The tests log in and reach a
 * screen with the private helpers (chatTab, openRoom, createScreen, fragment). They act as a
 * finger would, then poll with idleUntil until the server's room detail or info shows the change.
 * Rooms come either from the create screen or straight from saveRoom, and account fields are set
 * by reflection into the server's state before the app starts. Picture steps go through pickImage,
 * which answers the system picker with a generated PNG, and isUploadedJpeg then checks the bytes
 * the app uploaded.
 */
package chat

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The chat room's edit jobs (room and profile pictures, foreigner rooms, requests, approval, moderator, blocks). */
class ChatRoomEditJobsTest : ChatRun() {

    /**
     * Posts roomId to /room/detail with the given user's token and returns the response's result
     * object; the tests read name, image, joinCondition, profiles, moderatorProfileId and
     * blockedProfileIds from it.
     */
    private fun detail(token: String, roomId: Long) = chat(token, "/room/detail", JSONObject().put("roomId", roomId)).getJSONObject("result")

    /**
     * Same shape as detail but for /room/info, so the flags read from it (isWaitingApproval,
     * isJoined, isApprovalRequired) are as seen by the token's user, for example bob's standing in
     * a room he asked to join.
     */
    private fun info(token: String, roomId: Long) = chat(token, "/room/info", JSONObject().put("roomId", roomId)).getJSONObject("result")

    /** Whether [url] serves a picture the app uploaded (the app sends JPEG). */
    private fun isUploadedJpeg(url: String) = url.contains("/upload/") &&
        http.newCall(Request.Builder().url(url).build()).execute().use { r -> r.body!!.bytes().let { it.size > 2 && it[0] == 0xFF.toByte() && it[1] == 0xD8.toByte() } }

    /**
     * Climbs from v through its parents to the first view that has a click listener and clicks
     * that, because a text found by findText is often a child of the clickable row. idle() then
     * lets the click's work run. If no view up to the root has a listener, the cast of the root's
     * non-View parent throws and ends the test.
     */
    private fun tap(v: View) { var t = v; while (!t.hasOnClickListeners()) t = t.parent as View; t.performClick(); idle() }

    /**
     * Returns the first fragment of type T in the activity that has a view and is not being
     * removed, waiting until one exists; the reified T lets filterIsInstance choose the class at
     * run time and names it in the wait's label.
     */
    private inline fun <reified T : androidx.fragment.app.Fragment> fragment(activity: Activity): T {
        var f: T? = null
        idleUntil("the ${T::class.java.simpleName}") { f = fragments(activity).filterIsInstance<T>().firstOrNull { it.view != null && !it.isRemoving }; f != null }
        return f!!
    }

    /**
     * The room list is a RecyclerView that binds only rows near what is shown, so each position is
     * scrolled to and idled before its text is searched. The outer idleUntil repeats the whole
     * sweep until the name turns up, for instance while the list is still loading. The found text
     * is tapped through tap, which climbs to its clickable row, and the screen that starts is
     * followed.
     */
    private fun openRoom(main: Activity, name: String): Activity {
        var row: View? = null
        idleUntil("$name in the room list") {
            val rv = main.findViewById<RecyclerView>(id("rvChatRoomList"))
            for (i in 0 until (rv.adapter?.itemCount ?: 0)) { rv.scrollToPosition(i); idle(); row = findText(rv, name); if (row != null) break }
            row != null
        }
        tap(row!!)
        return follow("the chat room screen")
    }

    /**
     * The password is the user name followed by 1234 (alice gives alice1234); tab index 3 is
     * selected and the screen gets a second to load before the caller uses it.
     */
    private fun chatTab(user: String = "alice"): Activity = startAndLogIn(user, "${user}1234").also { selectTab(it, 3); idleFor(1_000) }

    /** Taps the shown popup menu's item [itemId] (or its first item), as a finger on the list would. */
    private fun popupItem(itemId: Int? = null) {
        // Depth-first search for the first ListView inside the popup's content view, since the
        // list may sit inside wrapper layouts.
        fun list(v: View): ListView? = v as? ListView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
        val lv = list(shadowOf(app).latestPopupWindow.contentView)!!
        // With no itemId the first position matches; otherwise each adapter item is cast to
        // MenuItem and compared by id, and first throws if no item matches.
        val pos = (0 until lv.adapter.count).first { itemId == null || (lv.adapter.getItem(it) as MenuItem).itemId == itemId }
        // performItemClick with a freshly built row, its position and its id fires the list's item
        // click listener the way a tap on that row would.
        lv.performItemClick(lv.adapter.getView(pos, null, lv), pos, lv.adapter.getItemId(pos))
        idle()
    }

    /** [open] asks for a picture; the system's picker answers with a picture file the user picked. */
    private fun pickImage(activity: Activity, open: () -> Unit) {
        // The permissions are granted in the shadow application before open() runs, so checks the
        // screen makes for them succeed.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE)
        open()
        var pick: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        // (the started-for-result list is the app's: screens started earlier are passed over)
        idleUntil("the picture picker") { pick = shadowOf(activity).nextStartedActivityForResult; pick?.intent?.action == Intent.ACTION_GET_CONTENT }
        // nanoTime keeps the names apart, so two picks in one test (the foreigner room test picks
        // twice) write separate files.
        val file = File(app.cacheDir, "picked-${System.nanoTime()}.png")
        // Writes a 64×64 PNG of one solid colour. Because the tests later expect JPEG bytes on the
        // server, a passing check shows that the upload was re-encoded rather than copied from the
        // picked file.
        file.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3366CC.toInt()) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Answers the captured GET_CONTENT request with RESULT_OK and the file's Uri as its data,
        // as the system picker would.
        shadowOf(activity).receiveResult(pick!!.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idle()
    }

    /**
     * The body holds the fewest fields a room needs: a name, a seed, an empty description and join
     * condition, and a moderator nickname of mod. The member tests later tap that nickname in the
     * drawer. path chooses the room kind's save endpoint, and the result's roomId is returned.
     */
    private fun saveRoom(token: String, path: String, name: String, extra: JSONObject = JSONObject()): Long {
        val body = JSONObject().put("name", name).put("seed", "s").put("description", "").put("joinCondition", JSONObject())
            .put("moderator", JSONObject().put("nickname", "mod"))
        // extra's keys are copied after the defaults, so a key present in both takes extra's
        // value; the tests add profileType, visibleProfiles and isApprovalRequired this way.
        extra.keys().forEach { body.put(it, extra.get(it)) }
        return chat(token, path, body).getJSONObject("result").getLong("roomId")
    }

    /** The account as the server holds it: the nationality page (a web page) writes there. */
    /** The create sheet from the chat tab's button, its [container] row tapped: the room create screen. */
    private fun createScreen(main: Activity, container: String): Activity {
        // Opens the create sheet, waits for its fragment's view, clicks the row with the given id
        // (llRealNameContainer or llForeignerContainer in these tests) and follows to the screen
        // that starts.
        main.findViewById<View>(id("flCreateChatRoom")).performClick()
        fragment<com.zalrivia.everytime.ui.chat.chatRoomCreate.ChatRoomCreateBottomSheetDialog>(main).requireView()
            .findViewById<View>(id(container)).performClick()
        return follow("the room create screen")
    }

    /**
     * Reads the stub server's private state field and calls its private accountByUserid by
     * reflection; the tests add properties such as nationality to the returned Gson object before
     * the app is started.
     */
    private fun account(userid: String): com.google.gson.JsonObject {
        val state = stubserver.Server::class.java.getDeclaredField("state").apply { isAccessible = true }.get(server)
        return state.javaClass.getDeclaredMethod("accountByUserid", String::class.java).apply { isAccessible = true }.invoke(state, userid) as com.google.gson.JsonObject
    }

    /**
     * With carol's nationality set, the sheet opens with the foreigner group shown. The loop taps
     * flChangeMode twice. The first pass expects the general group and a label reading
     * chat_create_international, and the second expects the foreigner group again with
     * chat_create_general, so the label always names the mode one would switch to.
     */
    @Test
    fun theCreateSheetSwitchesBetweenTheForeignerAndTheGeneralRoomBothWays() {
        account("carol").addProperty("nationality", "jp")
        val main = chatTab("carol")
        idleFor(500)
        main.findViewById<View>(id("flCreateChatRoom")).performClick()
        val sheet = fragment<com.zalrivia.everytime.ui.chat.chatRoomCreate.ChatRoomCreateBottomSheetDialog>(main).requireView()
        val general = sheet.findViewById<View>(id("grNativeMode"))
        val foreigner = sheet.findViewById<View>(id("grForeignerMode"))
        assertEquals(View.VISIBLE, foreigner.visibility)
        for (toGeneral in listOf(true, false)) {
            tap(sheet.findViewById(id("flChangeMode")))
            assertEquals(toGeneral, general.visibility == View.VISIBLE)
            assertEquals(!toGeneral, foreigner.visibility == View.VISIBLE)
            assertEquals(app.getString(string(if (toGeneral) "chat_create_international" else "chat_create_general")),
                sheet.findViewById<android.widget.TextView>(id("tvChangeMode")).text.toString())
        }
    }

    @Test
    fun theOwnEntryYearChipTappedTwiceShowsOneYearEditChip() {
        val main = chatTab()
        idleFor(500)
        val create = createScreen(main, "llRealNameContainer")
        val condition = fragment<com.zalrivia.everytime.ui.chat.chatRoomCreate.EditRoomJoinConditionFragment>(create).requireView()
        // alice's entry-year chip reads enter_year_class formatted with 23, the year the test
        // expects for her.
        val year = app.getString(string("enter_year_class"), "23")
        idleUntil("alice's entry-year chip") { findText(condition, year) != null }
        // Counts the TextViews anywhere under rvContainer whose text equals chat_condition_edit;
        // one chip gives 1, and a duplicate added by the second tap would give 2.
        fun editChips(): Int {
            var n = 0
            fun walk(v: View) {
                if (v is android.widget.TextView && v.text.toString() == app.getString(string("chat_condition_edit"))) n++
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(condition.findViewById(id("rvContainer")))
            return n
        }
        tap(findText(condition, year)!!)
        idleUntil("the year's edit chip") { editChips() == 1 }
        // tapped again while selected, the year keeps its one edit chip
        tap(findText(condition, year)!!)
        // A second of idling gives a duplicate chip time to appear before the count is checked.
        idleFor(1_000)
        assertEquals(1, editChips())
    }

    @Test
    fun theDrawerHeaderShowsAndHidesTheRoomInfo() {
        val room = openRoom(chatTab(), "CS101 study group")
        var area: View? = null
        idleUntil("the drawer's header") { area = room.findViewById(id("vShowDescClickArea")); area != null }
        val info = room.findViewById<View>(id("llRoomInfoContainer"))
        // The expected states come from the starting one: if the info starts hidden, the clicks
        // must show it and then hide it, and the reverse if it starts shown, so the test holds
        // either way.
        val shown = info.visibility == View.VISIBLE
        for (expanded in listOf(!shown, shown)) {
            area!!.performClick()
            idle()
            assertEquals(expanded, info.visibility == View.VISIBLE)
        }
    }

    @Test
    fun aForeignerOnlyRoomIsCreatedWithPicturesAndRenamedWithoutItsJoinCondition() {
        account("carol").addProperty("nationality", "jp")
        val main = chatTab("carol")
        idleFor(500)
        val create = createScreen(main, "llForeignerContainer")
        // 1. the room: its picture and name
        val profile = fragment<com.zalrivia.everytime.ui.chat.chatRoomCreate.EditRoomProfileFragment>(create).requireView()
        // popupItem with no id taps the first entry of the room picture's menu.
        pickImage(create) { profile.findViewById<View>(id("flChatRoomProfile")).performClick(); popupItem() }
        profile.findViewById<EditText>(id("etRoomName")).setText("Exchange students")
        idle()
        profile.findViewById<View>(id("tvNext")).performClick()
        // Page 1 of the ViewPager2 is the nickname page.
        idleUntil("the nickname page") { create.findViewById<androidx.viewpager2.widget.ViewPager2>(id("vpContainer")).currentItem == 1 }
        // 2. carol's nickname and picture; the room is saved and the screen closes
        val nickname = fragment<com.zalrivia.everytime.ui.chat.chatRoomCreate.EditNicknameProfileFragment>(create).requireView()
        val field = nickname.findViewById<EditText>(id("etNickname"))
        // Typing waits until the nickname field's hint has been filled, the sign the test takes
        // for the page having prepared carol's profile.
        idleUntil("the prepared profile") { !field.hint.isNullOrEmpty() }
        pickImage(create) { nickname.findViewById<View>(id("flProfileContainer")).performClick() }
        field.setText("Kaori")
        idle()
        nickname.findViewById<View>(id("tvNext")).performClick()
        idleUntil("the create screen closes") { create.isFinishing }

        val carol = logIn("carol")
        val rooms = chat(carol, "/room/my/list", JSONObject()).getJSONObject("result").getJSONArray("rooms")
        // The new room's id is found by its name among carol's rooms; first throws if the room was
        // not saved.
        val roomId = (0 until rooms.length()).map { rooms.getJSONObject(it) }.first { it.getString("name") == "Exchange students" }.getLong("id")
        val saved = detail(carol, roomId)
        assertTrue(saved.getJSONObject("joinCondition").getBoolean("isForeigner"))
        assertEquals("jp", saved.getJSONObject("joinCondition").getString("nationality"))
        assertTrue(saved.getString("image"), isUploadedJpeg(saved.getString("image")))
        // The first entry of profiles is checked as carol's own, the room having just been created
        // by her.
        val me = saved.getJSONArray("profiles").getJSONObject(0)
        assertEquals("Kaori", me.getString("name"))
        assertTrue(me.getString("image"), isUploadedJpeg(me.getString("image")))

        // the settings rename it; a foreigner room's edit keeps its join condition
        backTo(main)
        val room = openRoom(main, "Exchange students")
        room.findViewById<View>(id("ivShowRoomInfo")).performClick()
        idleUntil("the settings row") { room.findViewById<View>(id("tvSetting")) != null }
        room.findViewById<View>(id("tvSetting")).performClick()
        val settings = follow("the room settings")
        settings.findViewById<View>(id("tvInformationSetting")).performClick()
        val edit = follow("the room profile editor")
        val form = fragment<com.zalrivia.everytime.ui.chat.chatRoomCreate.EditRoomProfileFragment>(edit).requireView()
        form.findViewById<EditText>(id("etRoomName")).setText("Exchange club")
        idle()
        form.findViewById<View>(id("tvSaveButton")).performClick()
        // The rename is polled on the server; the next two checks then hold the edit to the name
        // alone.
        idleUntil("the new name on the server") { detail(carol, roomId).getString("name") == "Exchange club" }
        assertTrue(detail(carol, roomId).getJSONObject("joinCondition").getBoolean("isForeigner"))
        // Compared with the image saved at creation, so the edit must neither replace nor clear
        // the room's picture.
        assertEquals(saved.getString("image"), detail(carol, roomId).getString("image"))
    }

    @Test
    fun aMemberEditsTheirRoomNicknameAndPicture() {
        val roomId = saveRoom(logIn("alice"), "/room/save/nickname", "Photo walk", JSONObject().put("profileType", "nickname"))
        val room = openRoom(chatTab(), "Photo walk")
        room.findViewById<View>(id("ivShowRoomInfo")).performClick()
        // The member shows under mod, the moderator nickname saveRoom gives; tapping it opens the
        // profile sheet, and its edit button opens the setting dialog.
        tap(waitText(room, "mod"))
        fragment<com.zalrivia.everytime.ui.chat.chatroom.ChatRoomProfileBottomSheetFragment>(room).requireView()
            .findViewById<View>(id("ivEditButton")).performClick()
        val dialog = fragment<com.zalrivia.everytime.ui.chat.ChatRoomProfileSettingDialog>(room).requireView()
        // This popup is chosen by its gallery item's id rather than by its first entry.
        pickImage(room) { dialog.findViewById<View>(id("ivChatRoomProfile")).performClick(); popupItem(id("action_chat_user_profile_gallery")) }
        dialog.findViewById<EditText>(id("etName")).setText("Photo mod")
        idle()
        dialog.findViewById<View>(id("tvComplete")).performClick()
        val alice = logIn("alice")
        // The first profile is alice's as the room's only member; its name is polled, then its
        // image must be uploaded JPEG bytes.
        idleUntil("the new profile on the server") { detail(alice, roomId).getJSONArray("profiles").getJSONObject(0).getString("name") == "Photo mod" }
        assertTrue(isUploadedJpeg(detail(alice, roomId).getJSONArray("profiles").getJSONObject(0).getString("image")))
    }

    @Test
    fun aRealNameRoomsModeratorDeclinesAJoinRequestAndTurnsApprovalOff() {
        // Saved with approval required and only schoolDept visible, so bob can only ask to join,
        // and his request waits for the moderator.
        val roomId = saveRoom(logIn("alice"), "/room/save/realname", "Lab seminar", JSONObject().put("profileType", "realname")
            .put("visibleProfiles", JSONArray().put("schoolDept")).put("isApprovalRequired", true))
        val bob = logIn("bob")
        chat(bob, "/room/join/request", JSONObject().put("roomId", roomId).put("introduction", "Bob from maths"))

        val room = openRoom(chatTab(), "Lab seminar")
        room.findViewById<View>(id("ivShowRoomInfo")).performClick()
        idleUntil("the join requests row") { room.findViewById<View>(id("tvManageRequest"))?.visibility == View.VISIBLE }
        room.findViewById<View>(id("tvManageRequest")).performClick()
        val manage = follow("the join request screen")
        waitText(manage, "Bob from maths")
        manage.findViewById<View>(id("tvDecline")).performClick()
        // Declining must clear bob's waiting flag without making him a member, which the next line
        // checks.
        idleUntil("bob's request declined") { !info(bob, roomId).getBoolean("isWaitingApproval") }
        assertFalse(info(bob, roomId).getBoolean("isJoined"))
        idleUntil("the request gone from the screen") { findText(manage.window.decorView, "Bob from maths") == null }

        // the settings' approval row, confirmed, lets anyone meeting the condition join directly
        room.findViewById<View>(id("tvSetting")).performClick()
        val settings = follow("the room settings")
        // The switch starts checked because the room was saved with isApprovalRequired true.
        assertTrue(settings.findViewById<android.widget.CompoundButton>(id("switchApproval")).isChecked)
        settings.findViewById<View>(id("llApproval")).performClick()
        idleUntilDialog("the approval-off confirmation").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Both sides must agree: the server's flag and the switch on screen are off.
        idleUntil("approval off") { !info(bob, roomId).getBoolean("isApprovalRequired") && !settings.findViewById<android.widget.CompoundButton>(id("switchApproval")).isChecked }
        // With approval off, bob's plain join now answers success.
        assertEquals("success", chat(bob, "/room/join", JSONObject().put("roomId", roomId)).getString("status"))
    }

    @Test
    fun theModeratorHandsTheRoomToAMemberAndThenBlocksHisMessages() {
        val alice = logIn("alice")
        val roomId = saveRoom(alice, "/room/save/nickname", "Chess club", JSONObject().put("profileType", "nickname"))
        chat(logIn("bob"), "/room/join", JSONObject().put("roomId", roomId))

        val room = openRoom(chatTab(), "Chess club")
        room.findViewById<View>(id("ivShowRoomInfo")).performClick()
        // Opens bob's profile sheet from the drawer, opens its manage popup and taps the entry
        // whose text is the given string resource, then confirms the dialog; the handover and the
        // block both go through it.
        fun bobsMenu(item: String) {
            tap(waitText(room, "bobby"))
            fragment<com.zalrivia.everytime.ui.chat.chatroom.ChatRoomProfileBottomSheetFragment>(room).requireView()
                .findViewById<View>(id("ivManageButton")).performClick()
            tap(findText(shadowOf(app).latestPopupWindow.contentView, room.getString(string(item)))!!)
            idleUntilDialog("the $item confirmation").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
        }
        bobsMenu("chat_transfer_moderator")
        // The server's moderatorProfileId must become 2, the profile id the test expects for bob.
        idleUntil("bob is the moderator") { detail(alice, roomId).getLong("moderatorProfileId") == 2L }
        val vm = (room as com.zalrivia.everytime.ui.chat.chatroom.ChatRoomActivity).viewModel
        // The second menu is opened only after the activity's own room, read from the view model's
        // private field, shows the new moderator; the server having changed does not show that the
        // screen has.
        val roomField = vm.javaClass.getDeclaredField("room").apply { isAccessible = true }
        idleUntil("alice's room shows bob as moderator") { (roomField.get(vm) as com.norteto.data.chat.model.ChatRoom).moderatorProfileId == 2L }
        // no longer the moderator, alice's menu for bob offers to block him
        bobsMenu("block_message")
        // Compared as JSON text, so the list must hold exactly the one id 2 and nothing more.
        idleUntil("bob blocked for alice") { detail(alice, roomId).getJSONArray("blockedProfileIds").toString() == "[2]" }
    }
}
