/*
 * Robolectric tests that start the app with startAndLogIn, then click through notification, push,
 * my-info, passcode, barcode, web-view, media and login-approval screens, following each started
 * activity and checking what it shows or stores. Results on screens that fill later are checked
 * behind idleUntil conditions, not right after the click. Private helpers find list rows by their
 * visible text, scrolling and descending into nested lists. Others open the notification list or
 * my info and wait for their rows. Two read or edit the server's private state by reflection, to
 * add an article picture or check push registrations.
 */
package notification

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.norteto.v2.fcm.FCMService
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.ui.etc.BarcodeScannerActivity
import com.zalrivia.everytime.ui.notification.NotificationListItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.wordpress.passcodelock.AppLockManager
import org.wordpress.passcodelock.PasscodeUnlockActivity
import start.AppRun
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/** Notifications, push, my info, passcode, barcode, web view and login approval, from the start. */
class NotificationJobsTest : AppRun() {

    @Test
    fun notificationListShowsTheBadgeAndOpensTheTarget() {
        val main = startAndLogIn()
        val badge = main.findViewById<TextView>(id("tvNotificationCount"))
        // The badge must be visible and show exactly "2"; both parts are checked together in one
        // condition.
        idleUntil("the unread badge") { badge.visibility == View.VISIBLE && badge.text.toString() == "2" }
        val list = openNotificationList(main)
        writeScreen("notifications", list)
        // The item is picked by id, not position; first throws if 8001 is absent. It must start
        // unread so the later check proves the tap changed it.
        val item = items(list).first { it.id == 8001L }
        assertFalse(item.isRead)
        // The row is found by its text; the started article screen is then read from the shadow
        // application's queue of started activities.
        rowWith(list.findViewById(id("rvNotificationList")), "New comment: Thanks, you too!").performClick()
        val article = shadowOf(app).nextStartedActivity
        assertEquals("com.zalrivia.everytime.ui.article.detail.ArticleDetailActivity", article.component!!.className)
        // -1 is the default when the extra is missing, so an absent article_id fails against 9001.
        assertEquals(9001L, article.getLongExtra("article_id", -1))
        // The next read of the list shows it read.
        val again = openNotificationList(main)
        assertTrue(items(again).first { it.id == 8001L }.isRead)
    }

    @Test
    fun notificationSettingsAreStoredOnTheServerAndReadBack() {
        // Notification permission is granted before any screen can ask for it.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val main = startAndLogIn()
        val myInfo = openMyInfo(main)
        // Local helper, reused for the second opening below: taps the menu row titled by the
        // notification_settings string and returns the screen that follows.
        fun openSettings(): Activity {
            rowWith(myInfo.findViewById(id("rvMyPageMenu")), app.getString(string("notification_settings"))).performClick()
            return follow("the notification settings")
        }
        val settings = openSettings()
        val rv = settings.findViewById<RecyclerView>(id("list_view"))
        // More than five rows counts as filled; the extra second of idle lets later list updates
        // settle before positions are read.
        idleUntil("the settings rows") { (rv.adapter?.itemCount ?: 0) > 5 }
        idleFor(1_000)
        // settingPosition gives -1 for a key with no toggle row, which would make the lookups
        // below throw.
        val position = settingPosition(rv, "comment")
        assertEquals(app.getString(string("notification_status_type1")), settingValue(rv, "comment"))
        // Scrolling first lets a view holder exist for the position;
        // findViewHolderForAdapterPosition gives null for rows not laid out, hence the !!.
        rv.scrollToPosition(position); idleFor(300)
        rv.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id("container")).performClick()
        idle()
        // The screen's choice dialog is an AppCompat one: tap its second choice.
        val choices = (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView
        // Position 1 of the dialog list; the condition below expects it to show
        // notification_status_type2.
        choices.performItemClick(null, 1, 1L)
        idleUntil("the list read back") { settingValue(rv, "comment") == app.getString(string("notification_status_type2")) }
        // Same scroll, tap and dialog steps as for the comment row, but picks the dialog's first
        // entry, index 0.
        fun tapOff(key: String) {
            val pos = settingPosition(rv, key)
            rv.scrollToPosition(pos); idleFor(300)
            rv.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<View>(id("container")).performClick()
            idle()
            (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 0, 0L)
        }
        // Popular articles offer Off first: Off is tapped.
        tapOff("popArticle")
        idleUntil("Off read back") { settingValue(rv, "popArticle") == app.getString(string("notification_status_type0")) }
        // The morning briefing offers Off first too: Off is tapped and shown.
        tapOff("dailyBriefingToday")
        idleUntil("Off shown for the briefing") { settingValue(rv, "dailyBriefingToday") == app.getString(string("notification_status_type0")) }
        // The values checked below come from a second, newly opened settings screen.
        settings.finish()
        // Opened again, the screen reads the stored value from the server.
        val settings2 = openSettings() as com.zalrivia.everytime.ui.notification.NotificationSettingsActivity
        val rv2 = settings2.findViewById<RecyclerView>(id("list_view"))
        idleUntil("the settings rows") { (rv2.adapter?.itemCount ?: 0) > 5 }
        assertEquals(app.getString(string("notification_status_type2")), settingValue(rv2, "comment"))
        assertEquals(app.getString(string("notification_status_type0")), settingValue(rv2, "popArticle"))
        // the server's answer holds code 0
        assertEquals("0", settings2.userRepository.getUser()!!.push["popArticle"])
    }

    @Test
    fun eachPushTypePostsItsNotificationAndItsTapOpensTheScreen() {
        startAndLogIn()
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // create() runs the service's onCreate, so it can take intents the way it would from the
        // system.
        val service = Robolectric.buildService(FCMService::class.java).create().get()
        // Each case holds type, data JSON, and the expected notification id with the target class
        // suffix. In this table the id is the entity id followed by the two-digit type, e.g.
        // articleid 9001 and type 1 give 900101, moimid 370001 and type 5 give 37000105; cases
        // without an id expect the bare type, e.g. 2.
        val cases = listOf(
            Triple(1, """{"moimid":370001,"articleid":9001,"commentid":12001}""", 900101 to "ui.article.detail.ArticleDetailActivity"),
            Triple(2, """{}""", 2 to "ui.MainActivity"),
            Triple(3, """{"boxid":60001}""", 6000103 to "ui.MainActivity"),
            Triple(4, """{}""", 4 to "ui.MainActivity"),
            Triple(5, """{"moimid":370001}""", 37000105 to "ui.article.articlelist.board.BoardArticleListActivity"),
            Triple(6, """{"articleid":9001,"commentid":0}""", 900106 to "ui.article.detail.ArticleDetailActivity"),
            Triple(7, """{"url":"https://campus.example/event"}""", 7 to "ui.CommonWebViewActivity"),
            Triple(8, """{}""", 8 to "ui.notification.NotificationListActivity"),
            Triple(9, """{"roomId":70001}""", 7000109 to "ui.chat.chatroom.ChatRoomActivity"),
        )
        for ((type, data, expected) in cases) {
            // As the system hands a received message to the declared messaging service.
            service.handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", "m$type")
                .putExtra("type", "$type").putExtra("title", "Title $type").putExtra("body", "Body $type").putExtra("data", data))
            // Looked up by the expected id, so a different id scheme fails here as null.
            val posted = shadowOf(nm).getNotification(expected.first)
            assertNotNull("type $type posts notification ${expected.first}", posted)
            assertEquals("Body $type", shadowOf(posted).contentText)
            // The tap: the content intent opens the splash, which opens the named screen.
            posted.contentIntent.send()
            // PendingIntent.send fires the wrapped intent; the screen it starts must be the
            // splash.
            val splash = follow("the splash for type $type")
            assertEquals("com.norteto.gateway.SplashActivity", splash.javaClass.name)
            // The target is caught inside the condition because nextStartedActivity removes the
            // intent it returns from the queue.
            var target: Intent? = null
            idleUntil("the screen of type $type") { target = shadowOf(app).nextStartedActivity; target != null }
            assertEquals("type $type", "com.zalrivia.everytime." + expected.second, target!!.component!!.className)
            // Only the web-view case carries a url extra to compare.
            if (type == 7) assertEquals("https://campus.example/event", target!!.getStringExtra("url"))
            // The splash is finished before the next case so each case starts from the same place.
            splash.finish(); idle()
        }
    }

    @Test
    fun aNewTokenIsSentToTheServer() {
        // Cast to reach fcmRegisterHelper; Tasks.forResult gives an already completed task.
        val main = startAndLogIn() as com.zalrivia.everytime.ui.MainActivity
        // Play services are absent here: FCM's token task is handed to the helper as it completes.
        main.fcmRegisterHelper.registerInBackground(com.google.android.gms.tasks.Tasks.forResult("fcm-token-1"))
        val prefs = app.getSharedPreferences("everytime-android", Context.MODE_PRIVATE)
        // The helper stores the token only once the server has taken it.
        idleUntil("the token the server took") { prefs.getString("registration_id", null) == "fcm-token-1" }
    }

    @Test
    fun myInfoShowsTheAccountAndChangesTheProfile() {
        val main = startAndLogIn()
        val myInfo = openMyInfo(main)
        val rv = myInfo.findViewById<RecyclerView>(id("rvMyPageMenu"))
        // Looks for the account's user id anywhere in the menu list.
        idleUntil("the account") { findText(rv, "alice") != null }
        writeScreen("my-info", myInfo)
        // Board profile card: the sheet offers the nickname page and the picture.
        selectBoardCard(myInfo)
        // The name is a string resource name, turned into the row's text in tapSheetRow.
        tapSheetRow(myInfo, "change_nickname")
        val web = follow("the nickname page")
        // The first argument is the failure message, so a failure shows the URL actually loaded.
        // The address is matched in Uri.encode form, as it appears inside another URL.
        assertTrue(shadowOf(web.findViewById<WebView>(id("webView"))).lastLoadedUrl,
            shadowOf(web.findViewById<WebView>(id("webView"))).lastLoadedUrl.contains(Uri.encode("https://campus.example/my/nickname")))
        // Back to my info so the card can be selected again.
        web.finish(); idle()

        selectBoardCard(myInfo)
        tapSheetRow(myInfo, "change_profile_image")
        // Item 0 of the picture menu must start the picker checked below.
        shadowOf(idleUntilDialog("the picture menu")).clickOnItem(0)
        // nextStartedActivityForResult keeps the request, so receiveResult can answer it.
        val pick = shadowOf(myInfo).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val picture = Uri.parse("content://media/external/images/media/77")
        // A real PNG of 320 by 200 pixels, so the picked content decodes as an image.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3366CC.toInt()) }.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // The content resolver now returns these bytes for the picked uri.
        shadowOf(app.contentResolver).registerInputStreamSupplier(picture) { ByteArrayInputStream(png) }
        // Answers the pick with RESULT_OK and the uri as data, as a gallery app would.
        shadowOf(myInfo).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picture))
        // The next read of the user shows the uploaded picture.
        fun boardImage() = (myInfo.viewModel.menuItems.value.first() as com.zalrivia.everytime.ui.myinfo.MyInfoListItem.Profile).user.boardProfile.image
        // An uploaded picture's address holds /files/; its absence after removal marks the default
        // picture.
        idleUntil("the new board picture") { boardImage().contains("/files/") }
        // The same menu's second item removes it: the next read shows the default picture.
        selectBoardCard(myInfo)
        tapSheetRow(myInfo, "change_profile_image")
        // Item 1 of the same menu removes the picture.
        shadowOf(idleUntilDialog("the picture menu")).clickOnItem(1)
        idleUntil("the default board picture") { !boardImage().contains("/files/") }
    }

    @Test
    fun openSourceLicencesItemOpensTheLicences() {
        val myInfo = openMyInfo(startAndLogIn())
        rowWith(myInfo.findViewById(id("rvMyPageMenu")), app.getString(string("open_source_licenses"))).performClick()
        assertEquals("com.google.android.gms.oss.licenses.OssLicensesMenuActivity", follow("the licences").javaClass.name)
    }

    @Test
    fun logoutReturnsToTheLoginScreenAndDropsThePushToken() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val main = startAndLogIn() as com.zalrivia.everytime.ui.MainActivity
        // A token is registered first, so logout has one to remove on the server.
        main.fcmRegisterHelper.registerInBackground(com.google.android.gms.tasks.Tasks.forResult("fcm-token-out"))
        val prefs = app.getSharedPreferences("everytime-android", Context.MODE_PRIVATE)
        idleUntil("the token the server took") { prefs.getString("registration_id", null) == "fcm-token-out" }
        val myInfo = openMyInfo(main)
        rowWith(myInfo.findViewById(id("rvMyPageMenu")), app.getString(string("logout"))).performClick()
        val login = follow("the login screen")
        assertEquals("com.norteto.gateway.AuthActivity", login.javaClass.name)
        // Checked in the server's own state through registrations, not on the device.
        idleUntil("the token removed on the server") { !registrations("alice").has("fcm-token-out") }
    }

    @Test
    fun notificationAndAdNotificationAreReadAndRemoved() {
        // Logs in as bob, whose list this test expects to hold the ad row and the reply
        // notification.
        val main = startAndLogIn("bob", "bob1234")
        val list = openNotificationList(main)
        val rv = list.findViewById<RecyclerView>(id("rvNotificationList"))
        // Ad rows are looked up apart from items(), which keeps only NotificationItem, so both
        // kinds are checked separately.
        fun ad() = (rv.adapter as ListAdapter<*, *>).currentList.filterIsInstance<NotificationListItem.AdNotificationItem>().firstOrNull()
        // The ad notification: a tap reads it (and opens its link), a long press offers its removal.
        rowWith(rv, "Notebooks 20% off this week").performClick()
        idleUntil("the ad read") { ad()?.isRead == true }
        // Drops the activity started by the ad's link, so it cannot be mistaken for a later start.
        shadowOf(app).clearNextStartedActivities()
        // performLongClick returns true only if a long-click listener handled it.
        assertTrue(rowWith(rv, "Notebooks 20% off this week").performLongClick())
        shadowOf(idleUntilDialog("the ad's menu")).clickOnItem(0)
        idleUntil("the ad gone") { ad() == null }
        // A notification is removed the same way.
        assertTrue(rowWith(rv, "New reply: Fighting!").performLongClick())
        shadowOf(idleUntilDialog("the notification's menu")).clickOnItem(0)
        // An empty items() means the reply was the list's only notification; the ad's removal was
        // checked above.
        idleUntil("the notification gone") { items(list).isEmpty() }
        // The next read of the list shows neither.
        list.finish(); idle()
        main.findViewById<View>(id("flNotification")).performClick()
        val again = follow("the notification list again").findViewById<RecyclerView>(id("rvNotificationList"))
        // A fixed wait, since an empty list leaves no row to wait for.
        idleFor(2_000)
        assertEquals(0, again.adapter!!.itemCount)
    }

    @Test
    fun passcodeIsSetAskedOnReturnRefusedWhenWrongAndTurnedOff() {
        val main = startAndLogIn()
        val myInfo = openMyInfo(main)
        rowWith(myInfo.findViewById(id("rvMyPageMenu")), app.getString(string("passcode_lock"))).performClick()
        val prefs = follow("the passcode settings")
        val switchTitle = app.getString(string("passcode_lock"))
        rowWith(prefs.window.decorView, switchTitle).performClick()
        val set = follow("the new passcode screen") as org.wordpress.passcodelock.PasscodeManagePasswordActivity
        // Submitted twice, as entry and confirmation; both must be accepted.
        assertTrue(set.submit("1234")); assertTrue(set.submit("1234"))
        // Tells the settings screen that the manage screen ended with RESULT_OK, as the platform
        // would on return.
        shadowOf(prefs).receiveResult(set.intent, Activity.RESULT_OK, null)
        assertTrue(AppLockManager.isPasswordLocked(app))

        // The app goes away for a while and comes back.
        val instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()
        // Pause and stop, a three-second wait, then restart, start and resume, as when the user
        // leaves and comes back.
        instrumentation.callActivityOnPause(prefs); instrumentation.callActivityOnStop(prefs)
        idleFor(3_000)
        instrumentation.callActivityOnRestart(prefs); instrumentation.callActivityOnStart(prefs); instrumentation.callActivityOnResume(prefs)
        val unlock = follow("the passcode asked on return") as PasscodeUnlockActivity
        assertFalse(unlock.submit("0000"))
        // A wrong code keeps the unlock screen open; the right one finishes it.
        assertFalse(unlock.isFinishing)
        assertTrue(unlock.submit("1234"))
        assertTrue(unlock.isFinishing)

        // Leaving the question with back keeps the switch on while the passcode is stored.
        fun switchOn() = fragments(prefs).filterIsInstance<androidx.preference.PreferenceFragmentCompat>().first()
            .findPreference<androidx.preference.TwoStatePreference>(app.getString(string("preference_key_passcode_switch")))!!.isChecked
        // Tapping the switch while the passcode is set asks to turn it off. Cancelling that
        // question must leave the switch checked; switchOn reads it by the
        // preference_key_passcode_switch key.
        rowWith(prefs.window.decorView, switchTitle).performClick()
        idleUntilDialog("turn off?").cancel(); idle()
        assertTrue("the switch shows the stored passcode", switchOn())

        rowWith(prefs.window.decorView, switchTitle).performClick()
        // Confirming leads to the passcode screen, where the stored code must be entered to turn
        // the lock off.
        idleUntilDialog("turn off?").getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        val off = follow("the passcode screen to turn it off") as org.wordpress.passcodelock.PasscodeManagePasswordActivity
        // A wrong code is refused and leaves the lock on; only 1234 removes it.
        assertFalse(off.submit("9999"))
        assertTrue(off.submit("1234"))
        assertFalse(AppLockManager.isPasswordLocked(app))
    }

    @Test
    fun barcodeScreenDecodesAFrameAndReturnsTheTextToThePage() {
        // Camera permission granted so the scanner screen can open.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val main = startAndLogIn()
        val myInfo = openMyInfo(main)
        rowWith(myInfo.findViewById(id("rvMyPageMenu")), app.getString(string("faq"))).performClick()
        val web = follow("a web page") as CommonWebViewActivity
        val webView = web.findViewById<WebView>(id("webView"))
        // The page asks the app for a barcode through the interface the screen gives it.
        val bridge = shadowOf(webView).getJavascriptInterface("EverytimeWebview") as CommonWebViewActivity.WebViewInterface
        // onBarcode is the script callback name; the scanned text comes back as a call to it.
        bridge.scanBarcode("onBarcode"); idle()
        val scanner = follow("the barcode screen") as BarcodeScannerActivity
        // A 240 by 240 QR matrix for the text; each set module becomes a black pixel and each
        // unset one -1, opaque white in ARGB.
        val matrix = QRCodeWriter().encode("STUDENT-20261234", BarcodeFormat.QR_CODE, 240, 240)
        val frame = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888)
        for (x in 0 until 240) for (y in 0 until 240) frame.setPixel(x, y, if (matrix[x, y]) 0xFF000000.toInt() else -1)
        // A decodable frame gives a non-null result and finishes the scanner.
        assertNotNull(scanner.scannerView.onFrame(frame))
        assertTrue(scanner.isFinishing)
        // The scanner's result code and intent are handed back to the web screen by hand.
        shadowOf(web).receiveResult(scanner.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent); idle()
        // The text arrives quoted, as the single argument of the callback.
        assertEquals("onBarcode(\"STUDENT-20261234\")", shadowOf(webView).lastEvaluatedJavascript)
    }

    @Test
    fun aLoginApprovalLinkIsApproved() {
        startAndLogIn()
        // setPackage limits matching to this app, so resolveActivity finds its activity for the
        // everytimeauth scheme; the !! fails if none matches.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("everytimeauth://app_auth?code=482913")).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(link, 0)!!
        // Launched with the explicit class name taken from the resolved info.
        launch(link.setClassName(app, info.activityInfo.name))
        val approval = follow("the approval screen")
        assertEquals("com.zalrivia.everytime.ui.loginresult.LoginResultActivity", approval.javaClass.name)
        approval.findViewById<View>(id("tvConfirm")).performClick()
        val ok = approval.findViewById<View>(id("tvOkButton"))
        idleUntil("the approval result") { ok.visibility == View.VISIBLE }
        // After approval the confirm buttons are hidden, not only the OK button shown.
        assertEquals(View.GONE, approval.findViewById<View>(id("llConfirmButtonContainer")).visibility)
    }

    @Test
    fun articlePictureOpensInTheMediaViewerAndPagesToTheNext() {
        // Adds a second attachment to article 9002 before login, so the viewer has two pages; a
        // repeat call adds nothing.
        addPicture(9002, """{"id": 44002, "color": "6a5acd", "caption": "Reading room"}""")
        val main = startAndLogIn()
        selectTab(main, 2) // boards
        rowWith(main.findViewById(id("pager")), "Free Board").performClick()
        val list = follow("the free board")
        rowWith(list.window.decorView, "Library hours").performClick()
        val detail = follow("the article")
        // The thumbnail inside the "Library entrance" row is what opens the viewer.
        rowWith(detail.window.decorView, "Library entrance").findViewById<View>(id("ivThumbnail")).performClick()
        val viewer = follow("the media viewer")
        assertEquals("com.zalrivia.everytime.ui.media.MediaViewActivity", viewer.javaClass.name)
        val pager = viewer.findViewById<androidx.viewpager.widget.ViewPager>(id("vpMedia"))
        val indicator = viewer.findViewById<TextView>(id("tvIndexIndicator"))
        idleUntil("the picture pages") { pager.adapter?.count == 2 && indicator.text.toString() == "1 / 2" }
        // Page index 1 is the second picture; the indicator counts from 1.
        pager.currentItem = 1 // as a swipe ends
        idleUntil("the next picture") { indicator.text.toString() == "2 / 2" }
    }

    @Test
    fun aHomeLinkOpensTheWebViewWithItsUrl() {
        val main = startAndLogIn()
        rowWith(main.findViewById(id("pager")), "School homepage").performClick()
        val web = follow("the link's page") as CommonWebViewActivity
        // lastLoadedUrl must equal the link's URL exactly.
        assertEquals("https://www.example.com", shadowOf(web.findViewById<WebView>(id("webView"))).lastLoadedUrl)
        assertEquals("the caller gives no title", "", web.title.toString())
    }

    // --- private helpers ------------------------------------------------------------------------

    /** Adds a picture to an article in the server's state (once per test class). */
    private fun addPicture(articleId: Long, attach: String) {
        // Reflection reads the server's private state field, then that object's db JsonObject.
        val state = stubserver.Server::class.java.getDeclaredField("state").apply { isAccessible = true }.get(server)
        val db = state.javaClass.getDeclaredField("db").apply { isAccessible = true }.get(state) as com.google.gson.JsonObject
        // The edit is made while holding the state object's monitor.
        synchronized(state) {
            // first throws if no article has articleId; the attaches array is changed in place.
            val attaches = db.getAsJsonArray("articles").map { it.asJsonObject }.first { it["id"].asLong == articleId }.getAsJsonArray("attaches")
            val picture = com.google.gson.JsonParser.parseString(attach)
            // Gson compares JSON elements by content, so a repeat call with the same JSON adds
            // nothing.
            if (picture !in attaches) attaches.add(picture)
        }
    }

    /** The push registrations the server holds for [userid] (its state, read as the test's check). */
    private fun registrations(userid: String): com.google.gson.JsonObject {
        val state = stubserver.Server::class.java.getDeclaredField("state").apply { isAccessible = true }.get(server)
        val db = state.javaClass.getDeclaredField("db").apply { isAccessible = true }.get(state) as com.google.gson.JsonObject
        synchronized(state) {
            // Accounts with no userid are passed over by the ?. check; first throws if none
            // matches.
            val account = db.getAsJsonArray("accounts").map { it.asJsonObject }.first { it["userid"]?.asString == userid }
            // getAsJsonObject gives null when the account has no registrations; an empty object is
            // returned then.
            return account.getAsJsonObject("registrations") ?: com.google.gson.JsonObject()
        }
    }

    private fun openNotificationList(main: Activity): Activity {
        main.findViewById<View>(id("flNotification")).performClick()
        val list = follow("the notification list")
        // Returns only once at least one notification row is present.
        idleUntil("the notification rows") { items(list).isNotEmpty() }
        return list
    }

    /**
     * Only NotificationItem entries; ad rows and any other kinds are left out.
     */
    private fun items(list: Activity): List<NotificationListItem.NotificationItem> =
        (list.findViewById<RecyclerView>(id("rvNotificationList")).adapter as ListAdapter<*, *>).currentList
            .filterIsInstance<NotificationListItem.NotificationItem>()

    private fun openMyInfo(main: Activity): com.zalrivia.everytime.ui.myinfo.MyInfoActivity {
        main.findViewById<View>(id("ivProfile")).performClick()
        val myInfo = follow("my info") as com.zalrivia.everytime.ui.myinfo.MyInfoActivity
        // More than five menu rows counts as loaded.
        idleUntil("the menu") { (myInfo.findViewById<RecyclerView>(id("rvMyPageMenu")).adapter?.itemCount ?: 0) > 5 }
        return myInfo
    }

    /** Taps the type label of the board profile card (the second card of the profile row). */
    private fun selectBoardCard(myInfo: Activity) {
        val label = app.getString(string("my_info_me_my_profile_board_profile"))
        // The profile cards sit in a nested list inside the first child of the menu list.
        val cards = myInfo.findViewById<RecyclerView>(id("rvMyPageMenu")).getChildAt(0).findViewById<RecyclerView>(id("rvProfile"))
        // Position 1 is the board card; scrolling gives it a view before the label is searched.
        cards.scrollToPosition(1); idle()
        idleUntil("the board card") { findText(cards, label) != null }
        findText(cards, label)!!.performClick()
        idle()
    }

    private fun tapSheetRow(myInfo: Activity, name: String) {
        idle()
        // last picks the newest sheet if an earlier one is still among the fragments.
        val sheet = fragments(myInfo).last { it is com.zalrivia.everytime.ui.myinfo.ProfileManageBottomSheet }
        // Waits both for the sheet's view and for the row text, resolved from the string resource
        // named by name.
        idleUntil("the sheet") { sheet.view != null && findText(sheet.requireView(), app.getString(string(name))) != null }
        findText(sheet.requireView(), app.getString(string(name)))!!.performClick()
        idle()
    }

    /** The row (list child) under [root] that shows [text], scrolling lists as needed. */
    private fun rowWith(root: View, text: String): View {
        // When the text is not found under a RecyclerView root, the list scrolls by half its
        // height before the next check; other roots are only searched again.
        var found: View? = null
        idleUntil("a row showing '$text'") {
            found = findRow(root, text)
            if (found == null) (root as? RecyclerView)?.let { rv -> rv.scrollBy(0, rv.height / 2); idle() }
            found != null
        }
        return found!!
    }

    private fun findRow(v: View, text: String): View? {
        // For a list, the child holding the text is the row; the recursion returns a deeper row if
        // that child holds a nested list, or else the child itself.
        if (v is RecyclerView) for (i in 0 until v.childCount) {
            val child = v.getChildAt(i)
            if (findText(child, text) != null) return findRow(child, text) ?: child
        }
        // Other groups are searched depth first, and the first match in child order wins.
        if (v is ViewGroup) for (i in 0 until v.childCount) findRow(v.getChildAt(i), text)?.let { return it }
        return null
    }

    /**
     * The adapter's submitted list, items of every kind.
     */
    private fun settingItems(rv: RecyclerView) = (rv.adapter as ListAdapter<*, *>).currentList

    /**
     * Index of the first ToggleItem with this key, or -1 when there is none.
     */
    private fun settingPosition(rv: RecyclerView, key: String) = settingItems(rv).indexOfFirst {
        it is com.zalrivia.everytime.ui.notification.NotificationSettingItem.ToggleItem && it.key == key
    }

    /**
     * Casts the item at that index; an unknown key gives -1 and the lookup throws.
     */
    private fun settingValue(rv: RecyclerView, key: String) =
        (settingItems(rv)[settingPosition(rv, key)] as com.zalrivia.everytime.ui.notification.NotificationSettingItem.ToggleItem).value
}
