package ads

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyDisplayInfo
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.errorlog.AdEnvironment
import app.errorlog.NetworkHolder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.naver.ads.inspector.deviceevent.DeviceEventInspector
import com.naver.ads.inspector.deviceevent.NetworkType
import com.naver.ads.inspector.deviceevent.ScreenStateHolder
import com.naver.gfpsdk.internal.InternalGfpSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowTelephonyManager
import start.AppRun
import stubserver.Server

/**
 * The ad jobs, each from the program's start against the replacement server. The splash
 * ad is StartAppTest's. The server's community-board ad answer names the outside networks
 * (AdPopcorn, then AdFit) and no in-house campaign; their stand-ins reach no ad server and report
 * a failure, which hands the slot to the next network, so every slot ends empty.
 */
class AdJobsTest : AppRun() {

    private val CHAT_TAB = 3

    // --- helpers ------------------------------------------------------------------------------

    /** The community-board ad requests the server got (position, adAgreement), oldest first. */
    private fun adRequests(): List<JsonObject> {
        val state = Server::class.java.getDeclaredField("state").apply { isAccessible = true }.get(server)
        val db = state.javaClass.getDeclaredField("db").apply { isAccessible = true }.get(state) as JsonObject
        return synchronized(state) { db.getAsJsonArray("adRequests")?.map(JsonElement::getAsJsonObject).orEmpty() }
    }

    private fun requested(position: String) = adRequests().filter { it["position"].asString == position }

    /** A shown view under [root] matching [match], scrolling the lists it holds until one shows it. */
    private fun find(root: View, match: (View) -> Boolean): View? = findShown(root, match)

    /**
     * Waits until each slot's ad request was answered and run through the networks (AdPopcorn's
     * failure callback hands it to AdFit, which fails too), then checks that none of its ad views
     * shows: the manager hid them all first and no network made one visible.
     */
    private fun assertSlotsEndEmpty(root: View, vararg positions: String) {
        idleUntil("the ad requests of ${positions.toList()}") { positions.all { requested(it).isNotEmpty() } }
        idleUntil("every ad request run through AdPopcorn to AdFit") {
            ShadowLog.getLogsForTag("AdFit").size >= adRequests().size - requestsBefore
        }
        idleFor(500)
        val containers = ArrayList<ViewGroup>()
        fun walk(v: View) {
            if (v.id == id("adContainer")) containers.add(v as ViewGroup)
            else if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        assertTrue("the screen holds its ad slots", containers.size >= positions.size)
        for (c in containers) for (i in 0 until c.childCount) {
            assertEquals("ad view ${c.resources.getResourceEntryName(c.getChildAt(i).id)} stays hidden",
                View.INVISIBLE, c.getChildAt(i).visibility)
        }
    }

    private var requestsBefore = 0

    // --- jobs ---------------------------------------------------------------------------------

    /** The main screen's ad slots (the chat tab's room and letter box lists) run the networks and end empty. */
    @Test
    fun adSlotsRunTheNetworksAndStayEmpty() {
        requestsBefore = adRequests().size
        val main = startAndLogIn()
        selectTab(main, CHAT_TAB)
        assertSlotsEndEmpty(main.window.decorView, "et_chatroom_list", "et_letterbox_list")
        writeScreen("chat-tab-no-ad", main)
        assertTrue("AdPopcorn was asked first", ShadowLog.getLogsForTag("AdPopcornSSP").isNotEmpty())
    }

    /** The board tab, a board's article list and an article: each slot runs the networks and ends empty. */
    @Test
    fun boardPathAdSlotsRunTheNetworksAndStayEmpty() {
        requestsBefore = adRequests().size
        val main = startAndLogIn()
        selectTab(main, 2)
        val boards = fragments(main).first { it is com.zalrivia.everytime.ui.board.BoardListFragment }.requireView()
        assertNotNull(find(boards) { it.id == id("adContainer") })
        assertSlotsEndEmpty(boards, "et_board")
        tapText(main, "Free Board")
        val list = follow("the free board")
        assertSlotsEndEmpty(list.window.decorView, "et_article_list")
        tapText(list, "Library hours")
        val detail = follow("the article")
        // The ad row is a row of the article's list, shown once the article has loaded.
        idleUntil("the article's ad row") { find(detail.window.decorView) { it.id == id("adContainer") } != null }
        assertSlotsEndEmpty(detail.window.decorView, "et_article")
    }

    /** The SDK start (MainActivity) loads the in-house provider by its class name: its adapters are what the mediation may pick. */
    @Test
    fun sdkStartRegistersTheInHouseProvider() {
        startAndLogIn()
        // The registry is built once per run (by whichever start touches it first), by reflection on the class names.
        val registry = com.naver.gfpsdk.internal.ProviderRegistry
        assertEquals(listOf("NdaBannerAdapter"), registry.bannerAdapterClasses.map { it.simpleName })
        assertEquals(listOf("NdaNativeSimpleAdapter"), registry.nativeSimpleAdapterClasses.map { it.simpleName })
        assertEquals(listOf("NdaRewardedAdapter"), registry.rewardedAdapterClasses.map { it.simpleName })
    }

    /**
     * After the SDK's start (MainActivity), the connectivity broadcasts the system sends set the network
     * type the SDK's readers see (Wi-Fi, then mobile), and a screen-off reaches the device-event listeners.
     */
    @Test
    fun sdkStartFollowsTheConnectionAndTheScreen() {
        // The SDK starts once a process: in this JVM an earlier test may have started it on its own application.
        InternalGfpSdk::class.java.getDeclaredField("started").apply { isAccessible = true }.setBoolean(null, false)
        startAndLogIn()
        /** The network type that the out-stream video's Wi-Fi check and the ad requests read after the broadcast. */
        fun connect(type: Int, subtype: Int): List<NetworkType> {
            shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED))
            app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            idle()
            return listOf(synchronized(NetworkHolder.LOCK) { NetworkHolder.networkType }, AdEnvironment.getDeviceProperties().networkType)
        }
        assertEquals(List(2) { NetworkType.NETWORK_TYPE_WIFI }, connect(ConnectivityManager.TYPE_WIFI, 0))
        assertEquals(List(2) { NetworkType.NETWORK_TYPE_3G }, connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS))

        val events = ArrayList<String>()
        val listener = DeviceEventInspector.Listener { action, _ -> events.add(action) }
        synchronized(DeviceEventInspector.listenersLock) { DeviceEventInspector.listeners.add(listener) }
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        idle()
        synchronized(DeviceEventInspector.listenersLock) { DeviceEventInspector.listeners.remove(listener) }
        assertEquals(listOf(Intent.ACTION_SCREEN_OFF), events)
        assertFalse(ScreenStateHolder.isScreenOn)
    }

    /**
     * After the SDK's start, an LTE connection takes its type from the system's display info (4G
     * here); back on Wi-Fi, a later display-info change leaves the Wi-Fi type as it is.
     */
    @Test
    fun sdkStartTakesLteFromTheDisplayInfoAndKeepsWifiAfter() {
        InternalGfpSdk::class.java.getDeclaredField("started").apply { isAccessible = true }.setBoolean(null, false)
        startAndLogIn()
        val telephony = shadowOf(app.getSystemService(TelephonyManager::class.java))
        fun shows(override: Int) = telephony.setTelephonyDisplayInfo(
            ShadowTelephonyManager.createTelephonyDisplayInfo(TelephonyManager.NETWORK_TYPE_LTE, override))
        fun networkType() = synchronized(NetworkHolder.LOCK) { NetworkHolder.networkType }
        fun connect(type: Int, subtype: Int): NetworkType {
            shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED))
            app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            idle()
            return networkType()
        }
        shows(TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NONE)
        assertEquals(NetworkType.NETWORK_TYPE_WIFI, connect(ConnectivityManager.TYPE_WIFI, 0))
        assertEquals("LTE shown as LTE", NetworkType.NETWORK_TYPE_4G, connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE))
        assertEquals(NetworkType.NETWORK_TYPE_WIFI, connect(ConnectivityManager.TYPE_WIFI, 0))
        shows(TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA)
        idle()
        assertEquals("a display-info change while on Wi-Fi", NetworkType.NETWORK_TYPE_WIFI, networkType())
    }

    /** My info → ad settings: the switch's choice is stored and goes with the ad requests of the next start. */
    @Test
    fun adSettingsChoiceGoesWithTheAdRequests() {
        val first = adRequests().size
        val main = startAndLogIn()
        selectTab(main, CHAT_TAB)
        idleUntil("the first start's ad request") { adRequests().drop(first).any { it["position"].asString == "et_chatroom_list" } }
        main.findViewById<View>(id("ivProfile")).performClick()
        val myInfo = follow("my info")
        tapText(myInfo, app.getString(string("ad_agreement_settings")))
        val settings = follow("the ad settings screen")
        assertEquals("AdSettingActivity", settings.javaClass.simpleName)
        tapText(settings, "Personalised ads")
        idleUntil("the choice sent and the switch synced") { settings.findViewById<View>(id("llLoading")).visibility == View.GONE }
        writeScreen("ad-settings-on", settings)

        val second = adRequests().size
        val again = launch(launcherIntent())
        val main2 = if (again.javaClass.simpleName == "MainActivity") again else follow("the main screen on the next start", 30_000)
        selectTab(main2, CHAT_TAB)
        idleUntil("the next start's ad request") { adRequests().drop(second).any { it["position"].asString == "et_chatroom_list" } }
        val choice = { from: Int -> adRequests().drop(from).first { it["position"].asString == "et_chatroom_list" }["adAgreement"] }
        assertTrue("no choice before the settings screen", choice(first).isJsonNull)
        assertEquals("the ad request carries the choice", true, choice(second).asBoolean)
    }

    /**
     * The in-house ad listed first while no campaign runs hands the slot on to the networks after
     * it; a campaign whose ad has no link still shows.
     */
    @Test
    fun inHouseAdWithoutCampaignHandsOnAndOneWithoutLinkShows() {
        val state = Server::class.java.getDeclaredField("state").apply { isAccessible = true }.get(server)
        val db = state.javaClass.getDeclaredField("db").apply { isAccessible = true }.get(state) as JsonObject
        val saved = synchronized(state) { db.getAsJsonObject("communityBoardAd").deepCopy() }
        fun serve(vararg change: Pair<String, String>) = synchronized(state) {
            val ad = db.getAsJsonObject("communityBoardAd")
            for ((k, v) in change) ad.add(k, com.google.gson.JsonParser.parseString(v))
        }
        try {
            serve("platforms" to """["everytime", "adpopcorn", "adfit"]""")
            requestsBefore = adRequests().size
            val main = startAndLogIn()
            selectTab(main, CHAT_TAB)
            assertSlotsEndEmpty(main.window.decorView, "et_chatroom_list", "et_letterbox_list")

            serve("platforms" to """["everytime"]""", "identifier" to "\"promo-nolink\"", "url" to "\"\"")
            selectTab(main, 2)
            tapText(main, "Free Board")
            val list = follow("the free board")
            val inHouse = setOf(id("everytimeAdContainer"), id("everytime_ad_container"))
            idleUntil("the in-house ad shown") { find(list.window.decorView) { it.id in inHouse } != null }
        } finally {
            synchronized(state) { db.add("communityBoardAd", saved) }
        }
    }
}
