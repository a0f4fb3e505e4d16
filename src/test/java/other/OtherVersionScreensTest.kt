package other

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import chat.ChatRun
import com.norteto.v2.ui.message.MessageBoxListFragment
import com.norteto.v2.ui.notification.NotificationListFragment
import androidx.fragment.app.FragmentActivity
import com.zalrivia.everytime.ui.chat.ChatTab
import com.zalrivia.everytime.ui.chat.ChatTabFragment
import android.content.Intent
import app.component.AppComponentImpl
import com.norteto.data.core.Result
import com.norteto.v2.ui.article.ArticleDetailActivity
import com.norteto.v2.ui.etc.EtcActivity
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The other version's screens that the program has no copy of, started as their code reads them
 * (intent extras, fragment arguments, the parent they ask for) after a login from the start, each
 * showing the replacement server's data.
 */
class OtherVersionScreensTest : ChatRun() {

    /** Adds [fragment] under the chat tab (its view models come from the main screen and the chat tab), over the tab's pager. */
    private fun underChatTab(main: Activity, fragment: Fragment): ChatTabFragment {
        selectTab(main, 3)
        val chatTab = fragments(main).filterIsInstance<ChatTabFragment>().first()
        val root = chatTab.requireView()
        root.id = View.generateViewId()
        root.findViewById<View>(id("viewPager")).visibility = View.GONE
        chatTab.childFragmentManager.beginTransaction().add(root.id, fragment).commitNow()
        idle()
        return chatTab
    }

    @Test
    fun theMessageBoxListABoxWithItsMessagesAndAMessageSentFromTheSendScreen() {
        val main = startAndLogIn()
        val chatTab = underChatTab(main, MessageBoxListFragment())
        // selecting the letter box tab again reloads the list from the server (the seeded box of alice and bob)
        chatTab.viewModel.onTabSelected(ChatTab.LETTER_BOX)
        chatTab.viewModel.onTabSelected(ChatTab.LETTER_BOX)
        waitForText(main, "Sure, what is it?")
        writeScreen("message-box-list", main)
        tapText(main, "Sure, what is it?")
        val box = follow("the message box")
        assertEquals("MessageBoxActivity", box.javaClass.simpleName)
        waitForText(box, "Hi, about the library question")
        waitForText(box, "Sure, what is it?")
        writeScreen("box", box)
        // the box's send item opens the form for this box; the message goes to bob and shows in the box
        shadowOf(box).clickMenuItem(id("message_view_send"))
        val send = follow("the send screen")
        assertEquals("MessageSendActivity", send.javaClass.simpleName)
        send.findViewById<TextView>(id("et_message")).text = "See you at the library at six"
        writeScreen("form", send)
        send.findViewById<View>(id("tv_save")).performClick()
        idleUntil("the send screen closes") { send.isFinishing }
        backTo(box)
        waitForText(box, "See you at the library at six")
        writeScreen("sent", box)
        val letters = chat(logIn("bob"), "/message/list", JSONObject().put("boxId", 60001).put("limit", 50))
            .getJSONObject("result").getJSONArray("messages")
        assertTrue("bob's box holds the message", (0 until letters.length()).any { letters.getJSONObject(it).optString("text") == "See you at the library at six" })
    }

    @Test
    fun aBoxLeftFromItsMenuLeavesTheList() {
        val main = startAndLogIn()
        val chatTab = underChatTab(main, MessageBoxListFragment())
        chatTab.viewModel.onTabSelected(ChatTab.LETTER_BOX)
        chatTab.viewModel.onTabSelected(ChatTab.LETTER_BOX)
        tapText(main, "Anonymous")
        val box = follow("the message box")
        val opened = shadowOf(main).nextStartedActivityForResult
        waitForText(box, "Hi, about the library question")
        // leaving asks first; the box screen closes with the box's id and the list drops the box
        shadowOf(box).clickMenuItem(id("message_menu_leave"))
        idleUntilDialog("the leave dialog").getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil("the box screen closes") { box.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(box).resultCode)
        shadowOf(main).receiveResult(opened.intent, shadowOf(box).resultCode, shadowOf(box).resultIntent)
        waitForText(main, "No messages yet")
        idleFor(300)
        writeScreen("message-box-left", main)
        // the seeded box is joined again for the other jobs of this class (one server for all)
        chat(logIn("alice"), "/box/join", JSONObject().put("boxId", 60001))
    }

    @Test
    fun theNotificationListFragmentShowsTheServersNotifications() {
        val main = startAndLogIn() as FragmentActivity
        // the fragment reads no arguments; it loads the first page through its view model when it starts
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, NotificationListFragment()).commitNow()
        waitForText(main, "New comment: Thanks, you too!")
        waitForText(main, "carol sent you a friend request")
        writeScreen("notification-list", main)
    }

    @Test
    fun theEtcListShowsTheUsersProfileAndMenus() {
        startAndLogIn()
        // the screen opens on the account XML that the app keeps; the app's user repository reads it from the server
        val graph = (app as GeneratedComponentManager<*>).generatedComponent() as AppComponentImpl
        val legacyUser = runBlocking { graph.userRepositoryProvider.get().getLegacyUser() } as Result.Success
        graph.appInfoProvider.get().preferences.putSerializable("legacy_user", legacyUser.data)
        val etc = launch(Intent(app, EtcActivity::class.java))
        waitForText(etc, "Alice Kim")
        waitForText(etc, "Example University")
        waitForText(etc, "Account")
        waitForText(etc, "Change nickname")
        writeScreen("etc-list", etc)
        waitForText(etc, "Logout")
    }

    @Test
    fun theArticleFragmentShowsAnArticleWithItsCommentsAndAWrittenComment() {
        startAndLogIn()
        // the device has granted media access, which the screen asks for on a board
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO)
        // the host hands the fragment the "args" bundle of its intent: the article's id
        val screen = launch(ArticleDetailActivity.createIntentForArticle(app, 9001))
        waitForText(screen, "Finals week")
        waitForText(screen, "Good luck everyone with finals!")
        waitForText(screen, "Thanks, you too!")
        waitForText(screen, "Fighting!")
        waitForText(screen, "Free Board")
        writeScreen("article-fragment", screen)
        // a comment written in the bar is sent, and the list reloaded from the server shows it
        val bar = screen.findViewById<TextView>(id("ef_snackbar_txt_bottom_caption"))
        bar.text = "See you after the exams"
        screen.findViewById<View>(id("btn_add_friend")).performClick()
        idleUntil("the comment is sent") { bar.text.isEmpty() }
        waitForText(screen, "See you after the exams")
        writeScreen("article-fragment-comment", screen)
    }
}
