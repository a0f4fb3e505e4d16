package start

import android.view.View
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The start command: runs the app as a user opens it, against the replacement server; each screen
 * reached is written under target/screens/.
 *
 * Steps (asserted): logged out, the splash shows the server's splash ad image, then the login
 * screen; a wrong password shows the code's error message; the seed account logs in and reaches
 * the main screen with its tabs; a second start, logged in, goes straight to the main screen. With no
 * splash ad running, the splash goes on to the login screen.
 */
class StartAppTest : AppRun() {

    @Test
    fun startsLogsInAndReachesTheMainScreen() {
        startManifestProviders()
        // 1. Launcher: the splash, which shows the splash ad the server serves.
        val splash = launch(launcherIntent())
        assertEquals("com.norteto.gateway.SplashActivity", splash.javaClass.name)
        val adImage = splash.findViewById<ImageView>(id("image"))
        assertNotNull("the splash layout has its image view", adImage)
        idleUntil("the splash ad image") { adImage.drawable != null && adImage.visibility == View.VISIBLE }
        idleFor(300) // the fade-in
        writeScreen("splash", splash)

        // 2. Logged out, the splash opens the login screen.
        val login = follow("the login screen after the splash")
        assertEquals("com.norteto.gateway.AuthActivity", login.javaClass.name)
        writeScreen("login", login)

        // 3. A wrong password: the code's message (error_01 followed by "(1,<server message>)").
        submitLogin(login, "alice", "wrong-password")
        val errorDialog = idleUntilDialog("the wrong password message")
        val message = shadowOf(errorDialog).message.toString()
        val expectedStart = app.getString(string("error_01")) + "(1,"
        assertTrue("message was: $message", message.startsWith(expectedStart))
        writeDialog("login-wrong-password", errorDialog)
        errorDialog.dismiss()
        idle()

        // 4. The seed account logs in and reaches the main screen with its tabs.
        submitLogin(login, "alice", "alice1234")
        val main = follow("the main screen after login", timeoutMs = 30_000)
        assertEquals("com.zalrivia.everytime.ui.MainActivity", main.javaClass.name)
        assertMainTabs(main)
        idleFor(2_000) // let the home tab's requests answer
        writeScreen("main", main)

        // 5. A second start, logged in, goes straight to the main screen.
        val again = launch(launcherIntent())
        writeScreenIfShown("second-start", again)
        val main2 = if (again.javaClass.name == "com.zalrivia.everytime.ui.MainActivity") again
        else follow("the main screen on the second start", timeoutMs = 30_000)
        assertEquals("com.zalrivia.everytime.ui.MainActivity", main2.javaClass.name)
        assertMainTabs(main2)
        idleFor(1_000)
        writeScreen("main-second-start", main2)
    }

    @Test
    fun withNoSplashAdRunningTheSplashGoesOnToTheLoginScreen() {
        // The server's splash ad without an identifier: the splash route answers no everytimeAd.
        server!!.setSplashAdIdentifier(null)
        try {
            startManifestProviders()
            val splash = launch(launcherIntent())
            assertEquals("com.norteto.gateway.SplashActivity", splash.javaClass.name)
            val login = follow("the login screen after the splash with no ad")
            assertEquals("com.norteto.gateway.AuthActivity", login.javaClass.name)
        } finally {
            server!!.setSplashAdIdentifier("splash-winter-2026")
        }
    }
}
