/*
 * Three jobs run from a fresh start and login, each reaching a screen by taking the intent that
 * the last screen started from the shadow application's queue and launching it. The two write
 * tests post an article, then answer an alert dialog found through idleUntilDialog. The deep-link
 * test reads the same queue: it empties the queue before launching the link, so the intents it
 * collects afterwards come only from that link.
 */
package routes

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import start.AppRun

/**
 * Service calls that only one path of a screen makes (the last routes), each driven from the
 * app's start: the board write screen's first anonymous article (anonymity notice) and the
 * campus-pick write screen's link attachment; the web page deep link.
 */
class RouteJobsTest : AppRun() {

    /** The next app screen started (the system's permission prompt is none). */
    private fun next(what: String): Activity {
        // Each intent taken here leaves the queue, so a permission request popped before the
        // wanted screen is dropped and never launched.
        var started: android.content.Intent? = null
        idleUntil(what) {
            started = shadowOf(app).nextStartedActivity
            started != null && started!!.action != "android.content.pm.action.REQUEST_PERMISSIONS"
        }
        return launch(started!!)
    }

    @Test
    fun firstAnonymousArticleShowsTheServersAnonymityNotice() {
        val main = startAndLogIn()
        selectTab(main, 2)
        idleFor(500)
        tapText(main, "Free Board")
        val list = next("the Free Board list")
        waitForText(list, "Finals week")
        // The options item is dispatched directly with a RoboMenuItem carrying the "write" id,
        // since no menu is inflated for a tap.
        list.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(id("write")))
        idle()
        val write = next("the write screen")
        write.findViewById<EditText>(id("titleEdit")).setText("Quiet question")
        write.findViewById<EditText>(id("contentEdit")).setText("Who else studies at night?")
        write.findViewById<android.widget.CheckBox>(id("cbWriteAnonym")).isChecked = true
        write.findViewById<View>(id("tvWriteSubmit")).performClick()
        idle()
        // The notice text is the server's answer to /find/board/anonymInfo.
        val notice = idleUntilDialog("the anonymity notice")
        assertEquals("Posts and comments here show as Anonymous.", shadowOf(notice).message.toString())
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil("the write screen closes") { write.isFinishing }
        tapText(list, "Quiet question")
        waitForText(next("the new article"), "Anonymous")
    }

    @Test
    fun campusPickArticleIsWrittenWithALink() {
        val main = startAndLogIn()
        selectTab(main, 4)
        val home = fragments(main).first { it.javaClass.simpleName == "CPHomeFragment" }
        // The match may be a plain label, so the loop climbs parents until one takes clicks, as
        // tapText does.
        var v: View? = null
        idleUntil("the community list button") { v = findText(home.requireView(), app.getString(string("cp_community_list"))); v != null }
        while (!v!!.isClickable) v = v!!.parent as View
        v!!.performClick(); idle()
        val communities = follow("the community list")
        tapText(communities, "Photography Club")
        val community = follow("the community")
        waitForText(community, "Sunset shots from the rooftop")
        community.findViewById<View>(id("fabWriteArticle")).performClick()
        // The intent is kept so that receiveResult can later hand the write screen's result back
        // to the community as its caller.
        val writeIntent = shadowOf(app).nextStartedActivity
        val write = launch(writeIntent)
        write.findViewById<View>(id("ivLink")).performClick()
        val ask = idleUntilDialog("the link dialog")
        ask.findViewById<EditText>(id("et_link")).setText("https://photos.example.org/night-market")
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val links = write.findViewById<ViewGroup>(id("attachLinkContainer"))
        // Confirming the dialog adds exactly one card, whose host text is the URL's host alone,
        // without scheme or path.
        idleUntil("the link card") { links.childCount == 1 }
        assertEquals("photos.example.org", links.getChildAt(0).findViewById<TextView>(id("link_host_text")).text.toString())
        write.findViewById<EditText>(id("etText")).setText("Photo walk route")
        write.findViewById<View>(id("tvCreate")).performClick()
        // The first anonymous post (the box starts checked) asks once.
        idleUntilDialog("the anonymity warning").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil("the article is posted") { write.isFinishing }
        // Delivering the result lets the community refresh, so the new title can be tapped in its
        // list.
        shadowOf(community).receiveResult(writeIntent, shadowOf(write).resultCode, shadowOf(write).resultIntent)
        tapText(community, "Photo walk route")
        waitForText(follow("the new article"), "photos.example.org")
    }

    @Test
    fun webviewDeepLinkOpensTheServicePathInTheWebViewAndAnOutsidePageInTheBrowser() {
        startAndLogIn()
        fun open(url: String): List<Intent> {
            // Emptying the queue first means that only intents started by this link are returned.
            while (shadowOf(app).nextStartedActivity != null) {}
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("everytimescheme://webview?url=" + Uri.encode(url)))
            // The link names no class, so the activity the package manager resolves for it is set
            // as the component that launch needs.
            launch(link.setClassName(app, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name))
            // The sequence ends at the first null, so every intent started while the link was
            // handled is collected in order.
            return generateSequence { shadowOf(app).nextStartedActivity }.toList()
        }
        // A path is opened in the web view as a full service address in the "url" extra, while an
        // outside address goes to an ACTION_VIEW intent.
        assertEquals(listOf("https://campus.example/event"), open("/event").mapNotNull { it.getStringExtra("url") })
        val outside = "https://photos.example.org/night-market"
        assertEquals(listOf(Intent.ACTION_VIEW to outside), open(outside).map { it.action to it.dataString })
    }
}
