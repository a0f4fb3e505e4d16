package com.norteto.v2.app

import dagger.hilt.android.HiltAndroidApp
import navigation.AppComponent
import startup.AppInitializer
import app.logging.LogDispatcher
import tracking.ActivityTrackerHolder
import trackers.ActivityTracker
import trackers.LifecycleTracker
import security.SecurityInitializer
import com.norteto.gateway.SplashActivity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.preference.PreferenceManager
import android.webkit.CookieManager
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.kakao.sdk.common.KakaoSdk
import com.kakao.sdk.common.model.ApplicationContextInfo
import com.kakao.sdk.common.model.ApprovalType
import com.kakao.sdk.common.model.SdkIdentifier
import com.kakao.sdk.common.model.ServerHosts
import com.kakao.sdk.common.util.SdkLog

/**
 * SDK 및 백그라운드 매니저 초기화 담당.
 */
@HiltAndroidApp
class GlobalApp : Hilt_GlobalApp() {

    /**
     * attachBaseContext runs before onCreate, so AppInitializer.install receives this application
     * as soon as the base context exists. It is called after super so that context is already
     * attached when install reads it.
     */
    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)

        AppInitializer.install(this)
    }

    /**
     * Reading this lateinit property before something assigns it throws
     * UninitializedPropertyAccessException. Nothing in this class assigns it.
     */
    lateinit var appComponent: AppComponent

    override fun onCreate() {
        super.onCreate()

        // [1] 웹 환경 설정
        try {
            // Any exception from the cookie manager is swallowed, so the remaining startup steps
            // still run.
            CookieManager.getInstance().setAcceptCookie(true)
        } catch (ignored: Exception) {
        }

        // [2] Activity 추적 활성화
        val holder = ActivityTrackerHolder.getInstance()
        // The holder is a shared singleton. If it already holds a LifecycleTracker, the block
        // below is skipped and that tracker is kept; only its tracked class names are replaced.
        val current = holder.tracker as ActivityTracker?
        if (current !is LifecycleTracker) {
            if (current is Application.ActivityLifecycleCallbacks) {
                // A previous tracker that is also an activity lifecycle callback is unregistered
                // first. Without this, both the old and the new tracker would keep receiving
                // activity events after the swap.
                unregisterActivityLifecycleCallbacks(current)
            }
            val lifecycleTracker = LifecycleTracker()
            lifecycleTracker.mode = 2
            lifecycleTracker.application = this
            // Mode, application and default preferences are all set before the tracker is
            // published to the holder and before isEnabled is checked, since that check may depend
            // on them.
            lifecycleTracker.preferences = PreferenceManager.getDefaultSharedPreferences(this)
            holder.tracker = lifecycleTracker
            if (lifecycleTracker.isEnabled()) {
                // 중복 등록을 막기 위해 해제 후 다시 등록
                val application: Application = lifecycleTracker.application
                // Unregistering a callback that was never registered does nothing. So this pair
                // always leaves exactly one registration, even if the tracker was already
                // registered.
                application.unregisterActivityLifecycleCallbacks(lifecycleTracker)
                application.registerActivityLifecycleCallbacks(lifecycleTracker)
            }
        }
        (holder.tracker as ActivityTracker).trackedClassNames = arrayOf(
            SplashActivity::class.java.name,
        )

        // [3] Timber 초기화
        val listener = LogDispatcher.NoOpListener()
        // The dispatcher itself is rejected as a listener. A freshly constructed NoOpListener is a
        // new instance, so it can never be identical to the dispatcher and the check passes here.
        if (listener === LogDispatcher.dispatcher) {
            throw IllegalArgumentException("Cannot plant Timber into itself.")
        }
        val listeners = LogDispatcher.listeners
        // listeners.size is read before the add, so the key stored in enabledKeys equals the index
        // the listener will take. For example, with two listeners already present, the key is 2.
        if ((listener as Any) is LogDispatcher.PreparableListener) {
            LogDispatcher.enabledKeys.append(listeners.size, true)
        }
        listeners.add(listener)

        // App Widget Refresh Logic (화면이 켜질 때)
        registerReceiver(object : BroadcastReceiver() {
            // ACTION_SCREEN_ON reaches only receivers registered at runtime, so each of the three
            // receivers stays active for the life of the process. Each one looks up the widget ids
            // of one provider and sends ACTION_APPWIDGET_UPDATE with those ids. setClass targets
            // that provider alone. If no widgets are placed, the ids array is empty and the
            // broadcast is still sent.
            override fun onReceive(context: android.content.Context, intent: android.content.Intent) {
                val component = android.content.ComponentName(context.applicationContext, com.zalrivia.everytime.ui.appwidget.TimetableNextLectureWidgetProvider::class.java)
                val ids = android.appwidget.AppWidgetManager.getInstance(context.applicationContext).getAppWidgetIds(component)
                context.applicationContext.sendBroadcast(
                    android.content.Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                        .putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
                        .setClass(context.applicationContext, com.zalrivia.everytime.ui.appwidget.TimetableNextLectureWidgetProvider::class.java)
                )
            }
        }, android.content.IntentFilter(android.content.Intent.ACTION_SCREEN_ON))

        registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: android.content.Context, intent: android.content.Intent) {
                val component = android.content.ComponentName(context.applicationContext, com.zalrivia.everytime.ui.appwidget.TimetableOnedayWidgetProvider::class.java)
                val ids = android.appwidget.AppWidgetManager.getInstance(context.applicationContext).getAppWidgetIds(component)
                context.applicationContext.sendBroadcast(
                    android.content.Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                        .putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
                        .setClass(context.applicationContext, com.zalrivia.everytime.ui.appwidget.TimetableOnedayWidgetProvider::class.java)
                )
            }
        }, android.content.IntentFilter(android.content.Intent.ACTION_SCREEN_ON))

        registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: android.content.Context, intent: android.content.Intent) {
                val component = android.content.ComponentName(context.applicationContext, com.zalrivia.everytime.ui.appwidget.TodoWidgetProvider::class.java)
                val ids = android.appwidget.AppWidgetManager.getInstance(context).getAppWidgetIds(component)
                context.applicationContext.sendBroadcast(
                    android.content.Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                        .putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
                        .setClass(context.applicationContext, com.zalrivia.everytime.ui.appwidget.TodoWidgetProvider::class.java)
                )
            }
        }, android.content.IntentFilter(android.content.Intent.ACTION_SCREEN_ON))

        // [4] Kakao SDK 초기화
        val customScheme = "kakao" + "YOUR_KAKAO_APP_KEY"
        val hosts = ServerHosts()
        ApprovalType()
        val type = KakaoSdk.Type.KOTLIN
        val identifier = SdkIdentifier(0)
        // Hosts and logging are set before applicationContextInfo, which combines this app, the
        // custom scheme, the KOTLIN type and the identifier.
        KakaoSdk.hosts = hosts
        KakaoSdk.loggingEnabled = false
        KakaoSdk.applicationContextInfo = ApplicationContextInfo(this, customScheme, type, identifier)
        try {
            // The observer class is loaded by name, so a missing Kakao user module raises
            // ClassNotFoundException, which is caught and logged. getInstance is static, so the
            // receiver passed to invoke is ignored.
            val observerClass = Class.forName("com.kakao.sdk.user.AppLifecycleObserver")
            val observer = observerClass.getDeclaredMethod("getInstance").invoke(observerClass)
            ProcessLifecycleOwner.get().lifecycle.addObserver(observer as LifecycleEventObserver)
        } catch (e: Exception) {
            SdkLog.e("Failed to register AppLifecycleObserver $e")
        }

        // [5] TLS Security Patching
        try {
            // The security installer runs first. The TLSv1.2 context is then initialised with the
            // default key managers, trust managers and random source (the three nulls), and an
            // engine is created but not kept. Any failure is ignored, so onCreate still completes.
            SecurityInitializer.install(applicationContext)
            val sslContext = javax.net.ssl.SSLContext.getInstance("TLSv1.2")
            sslContext.init(null, null, null)
            sslContext.createSSLEngine()
        } catch (e: Exception) {
        }
    }
}
