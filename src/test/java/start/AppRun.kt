package start

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import stubserver.Server
import java.io.File
import java.time.Duration

/**
 * Runs the app as a user opens it, against the replacement server: the base of the tests that drive a
 * job from the program's start.
 *
 * The Application comes from the manifest (Robolectric creates it), the first screen from the
 * manifest's launcher intent, and every screen an activity starts is followed in turn. Screens can be
 * written under target/screens/ as a PNG and as a text dump of their view tree.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
abstract class AppRun {

    companion object {
        var server: Server? = null

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Crashlytics (installed at start) ends the JVM with System.exit when a background thread throws
            // and no default handler stood before it; this one prints the exception instead.
            if (Thread.getDefaultUncaughtExceptionHandler() == null) {
                Thread.setDefaultUncaughtExceptionHandler { t, e -> println("uncaught in ${t.name}:"); e.printStackTrace(System.out) }
            }
            val s = Server.start(0)
            server = s
            // The app sends every host's requests here (ServerRedirectInterceptor).
            System.setProperty("app.server", s.url())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server?.stop()
            System.clearProperty("app.server")
        }
    }

    /**
     * The photo loader asks the device's GPU (EGL) for its texture limit once; Robolectric has no
     * EGL, so the answer is the app's own floor, 4096 px, as a GPU reporting nothing gives.
     */
    @org.junit.Before
    fun gpuTextureLimit() {
        val utils = Class.forName("com.zalrivia.shared.ui.util.AttachmentUtils", true, javaClass.classLoader)
        val f = utils.getDeclaredField("maxTextureSize\$delegate")
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        unsafe.putObject(unsafe.staticFieldBase(f), unsafe.staticFieldOffset(f), lazyOf(4096))
    }

    /** The server stops answering while [during] runs, then starts again on its port (from the seed). */
    fun serverStopped(during: () -> Unit) {
        val port = server!!.port()
        server!!.stop()
        try { during() } finally { server = stubserver.Server.start(port) }
    }

    val app: Application get() = RuntimeEnvironment.getApplication()
    private val screens = File("target/screens").apply { mkdirs() }
    private var step = 0

    /** From the launcher, logged out: the splash, the login screen, [user] logs in; returns the main screen. */
    fun startAndLogIn(user: String = "alice", password: String = "alice1234"): Activity {
        startManifestProviders()
        launch(launcherIntent())
        val login = follow("the login screen after the splash")
        submitLogin(login, user, password)
        val main = follow("the main screen after login", timeoutMs = 30_000)
        assertEquals("com.zalrivia.everytime.ui.MainActivity", main.javaClass.name)
        return main
    }

    // --- starting and following activities ---------------------------------------------------

    /** As the system does at process start, creates the content providers that the manifest declares. */
    @Suppress("UNCHECKED_CAST")
    fun startManifestProviders() {
        val info = app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PROVIDERS)
        info.providers?.forEach {
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<android.content.ContentProvider>).create(it)
        }
        // The system binds a declared service when the app asks; Robolectric only does so when told.
        val sessions = android.content.ComponentName(app, "com.google.firebase.sessions.SessionLifecycleService")
        val service = Robolectric.buildService(Class.forName(sessions.className) as Class<android.app.Service>).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(sessions, service.onBind(Intent().setComponent(sessions)))
    }

    /** The manifest's launcher intent (MAIN / LAUNCHER) for this package. */
    fun launcherIntent(): Intent {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName).also {
                val info = app.packageManager.resolveActivity(it, 0) ?: fail("no launcher activity in the manifest")
                it.setClassName(app.packageName, (info as android.content.pm.ResolveInfo).activityInfo.name)
            }
        assertNotNull("launcher intent names its activity", intent.component)
        return intent
    }

    @Suppress("UNCHECKED_CAST")
    fun launch(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        idle()
        return activity
    }

    /** Waits until some activity starts another one, then starts that one. */
    fun follow(what: String, timeoutMs: Long = 20_000): Activity {
        var next: Intent? = null
        idleUntil(what, timeoutMs) {
            next = shadowOf(app).nextStartedActivity
            next != null
        }
        return launch(next!!)
    }

    fun submitLogin(login: Activity, id: String, password: String) {
        login.findViewById<EditText>(id("idInput")).setText(id)
        login.findViewById<EditText>(id("passwordInput")).setText(password)
        idle()
        assertTrue("login button takes the click", login.findViewById<View>(id("loginButton")).performClick())
    }

    fun assertMainTabs(main: Activity) {
        val tabs = main.findViewById<TabLayout>(id("bottomBar"))
        assertNotNull("main screen has its tab bar", tabs)
        assertEquals("main screen tabs", 5, tabs.tabCount)
        assertNotNull("main screen has its pager", main.findViewById<View>(id("pager")))
    }


    // --- finding views and screens -----------------------------------------------------------

    /** Selects the main screen's tab at [position], as a tap on the tab bar does. */
    fun selectTab(main: Activity, position: Int) {
        main.findViewById<TabLayout>(id("bottomBar")).getTabAt(position)!!.select()
        idle()
    }

    /** The first view under [root] (depth first) that is a TextView showing [text]. */
    fun findText(root: View, text: String): TextView? {
        if (root is TextView && root.text?.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) findText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** A shown TextView under [root] showing [text] (or containing it), scrolling the lists it holds until one shows it. */
    fun find(root: View, text: String, contains: Boolean = false): TextView? =
        findShown(root) { it is TextView && (if (contains) it.text.contains(text) else it.text.toString() == text) } as TextView?

    /** Waits until a shown TextView on [a] shows [text] (or contains it); on a timeout the screen is written. */
    fun waitForText(a: Activity, text: String, contains: Boolean = false): TextView {
        var found: TextView? = null
        try {
            idleUntil("\"$text\" on ${a.javaClass.simpleName}") { found = find(a.window.decorView, text, contains); found != null }
        } catch (e: AssertionError) {
            writeScreen("timeout-" + text.take(20).replace(Regex("[^A-Za-z0-9]"), "_"), a)
            throw e
        }
        return found!!
    }

    /** Taps the view showing [text] on [a] (or its nearest clickable parent). */
    fun tapText(a: Activity, text: String) {
        var v: View? = waitForText(a, text)
        while (v != null && !v.isClickable) v = v.parent as? View
        assertNotNull("a clickable view holds \"$text\"", v)
        v!!.performClick()
        idle()
    }

    /** The screen shows again when the one on top of it closes: paused and resumed as the system does. */
    fun backTo(activity: Activity) {
        val instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()
        instrumentation.callActivityOnPause(activity)
        instrumentation.callActivityOnResume(activity)
        // as the system's performResume does: the activity's fragments resume in onPostResume
        org.robolectric.util.ReflectionHelpers.callInstanceMethod<Any>(activity, "onPostResume")
        idleFor(500)
    }

    /** A shown view under [root] matching [match], scrolling the lists it holds until one shows it. */
    fun findShown(root: View, match: (View) -> Boolean): View? {
        fun walk(v: View): View? {
            if (v.isShown && match(v)) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))?.let { return it }
            return null
        }
        walk(root)?.let { return it }
        fun lists(v: View): List<androidx.recyclerview.widget.RecyclerView> =
            if (v is androidx.recyclerview.widget.RecyclerView && v.isShown) listOf(v)
            else if (v is ViewGroup) (0 until v.childCount).flatMap { lists(v.getChildAt(it)) } else emptyList()
        for (list in lists(root)) for (p in 0 until (list.adapter?.itemCount ?: 0)) {
            list.scrollToPosition(p)
            idle()
            list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
            list.layout(list.left, list.top, list.right, list.bottom)
            walk(list)?.let { return it }
        }
        return null
    }

    /** No two shown texts under [row] lie on one another: each reads apart. */
    fun assertTextsApart(row: View) {
        val texts = ArrayList<Pair<TextView, android.graphics.Rect>>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotEmpty() && v.width > 0 && v.height > 0) {
                val at = IntArray(2).also { v.getLocationInWindow(it) }
                texts.add(v to android.graphics.Rect(at[0], at[1], at[0] + v.width, at[1] + v.height))
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(row)
        assertTrue("the row shows texts", texts.size > 1)
        for (i in texts.indices) for (j in i + 1 until texts.size) {
            val (a, ra) = texts[i]
            val (b, rb) = texts[j]
            assertTrue("\"${a.text}\" $ra and \"${b.text}\" $rb overlap", !android.graphics.Rect.intersects(ra, rb))
        }
    }

    /** The fragments the activity shows now, with their children, depth first. */
    fun fragments(activity: Activity): List<androidx.fragment.app.Fragment> {
        val out = ArrayList<androidx.fragment.app.Fragment>()
        fun walk(fm: androidx.fragment.app.FragmentManager): Unit = fm.fragments.forEach { out.add(it); walk(it.childFragmentManager) }
        walk((activity as androidx.fragment.app.FragmentActivity).supportFragmentManager)
        return out
    }

    // --- looper and network waits (bounded) ----------------------------------------------------

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper for [ms] of app time while background threads (network) work. */
    fun idleFor(ms: Long) {
        var left = ms
        while (left > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
            left -= 50
        }
    }

    fun idleUntil(what: String, timeoutMs: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** The latest shown dialog that is not a progress dialog. */
    fun idleUntilDialog(what: String): AlertDialog {
        var dialog: AlertDialog? = null
        idleUntil(what) {
            dialog = ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it !is ProgressDialog && it.isShowing }
            dialog != null
        }
        return dialog!!
    }

    // --- writing screens -----------------------------------------------------------------------

    fun writeScreenIfShown(name: String, activity: Activity) {
        if (!activity.isFinishing && activity.window.decorView.width > 0) writeScreen(name, activity)
    }

    fun writeScreen(name: String, activity: Activity) {
        write("${activity.javaClass.simpleName}-$name", activity.window.decorView)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.ownerActivity === activity }?.let {
            write("${activity.javaClass.simpleName}-$name-dialog", it.window!!.decorView)
        }
    }

    fun writeDialog(name: String, dialog: Dialog) = write("dialog-$name", dialog.window!!.decorView)

    fun write(name: String, root: View) {
        val base = String.format("%02d-%s", ++step, name)
        if (root.width == 0 || root.height == 0) {
            val dm = app.resources.displayMetrics
            root.measure(
                View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY)
            )
            root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(screens, "$base.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File(screens, "$base.txt").writeText(StringBuilder().also { dump(root, 0, it) }.toString())
    }

    fun dump(v: View, depth: Int, out: StringBuilder) {
        out.append("  ".repeat(depth)).append(v.javaClass.name)
        if (v.id != View.NO_ID) {
            val name = try { v.resources.getResourceEntryName(v.id) } catch (e: Exception) { "0x" + Integer.toHexString(v.id) }
            out.append(" #").append(name)
        }
        out.append(" [").append(v.left).append(',').append(v.top).append(' ')
            .append(v.width).append('x').append(v.height).append(']')
        when (v.visibility) {
            View.GONE -> out.append(" GONE")
            View.INVISIBLE -> out.append(" INVISIBLE")
        }
        if (v is TextView && v.text.isNotEmpty()) out.append(" text=\"").append(v.text.toString().replace("\n", "\\n")).append('"')
        if (v is TextView && !v.hint.isNullOrEmpty()) out.append(" hint=\"").append(v.hint).append('"')
        if (v is ImageView) {
            val d = v.drawable
            out.append(if (d != null) " drawable=${d.javaClass.simpleName} ${d.intrinsicWidth}x${d.intrinsicHeight}" else " no-drawable")
        }
        if (v is TabLayout) out.append(" tabs=").append(v.tabCount).append(" selected=").append(v.selectedTabPosition)
        if (v.scrollX != 0 || v.scrollY != 0) out.append(" scroll=").append(v.scrollX).append(',').append(v.scrollY)
        if (v is TextView) out.append(String.format(" color=#%08X", v.currentTextColor))
        out.append('\n')
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1, out)
    }

    fun id(name: String): Int = app.resources.getIdentifier(name, "id", app.packageName).also {
        assertTrue("id $name is declared", it != 0)
    }

    fun string(name: String): Int = app.resources.getIdentifier(name, "string", app.packageName).also {
        assertTrue("string $name is declared", it != 0)
    }
}
