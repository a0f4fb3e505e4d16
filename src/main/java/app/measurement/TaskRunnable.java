/*
 * Runs one of several jobs chosen by type. Each job reads target and payload cast to the classes
 * it expects, so the type and the pair of objects given to a constructor must match, or run throws
 * ClassCastException. Most jobs act on a measurement service or host passed in, sending data
 * through callbacks or a service connection and logging failures instead of throwing them. Any
 * type without its own case builds and then starts the components of an h_2.
 */
package app.measurement;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.SparseArray;

import com.google.android.gms.internal.measurement.c0_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.b_2;
import com.google.android.gms.measurement.internal.d_2;
import com.google.android.gms.measurement.internal.e_2;
import com.google.android.gms.measurement.internal.h_2;
import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzbf;
import com.google.android.gms.measurement.internal.zzin;
import com.google.android.gms.measurement.internal.zzmu;
import com.google.android.gms.measurement.internal.zzno;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import clock.WallClock;
import tasks.ServiceTask;
import validation.Checks;

public final class TaskRunnable implements Runnable {

    /**
     * Selects the case in run: 0 through 8 have their own branch, and every other value runs the
     * default initialization.
     */
    public final int type;
    public final Object target;
    public final Object payload;

    // The first object becomes the payload, the second the target.
    public TaskRunnable(int type, Object payload, Object target) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((ServiceProvider) this.target).getConfig();
                // When l_2.c() is true, this runnable is handed to the scheduler's post instead of
                // running here.
                if (androidx.compose.foundation.text.l_2.c()) {
                    ((ServiceProvider) this.target).getScheduler().post(this);
                    return;
                }
                // startTime is cleared before execute so that execute may schedule again. A zero
                // value means cancel ran after posting, so nothing executes.
                boolean wasScheduled = ((DelayedTask) this.payload).startTime != 0;
                ((DelayedTask) this.payload).startTime = 0L;
                if (wasScheduled) {
                    ((DelayedTask) this.payload).execute();
                    return;
                }
                return;
            case 1:
                e_2 measurementService = (e_2) this.target;
                List<zzmu> list = (List) this.payload;
                measurementService.g();
                // Before Android R (API 30) only g() runs and the list is ignored.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    return;
                }
                SparseArray<Long> timestamps = measurementService.c().getTimestamps();
                for (zzmu entry : list) {
                    // An entry is added when its P key has no stored timestamp or the stored one
                    // is older than its O: with 100 stored, O 150 is added and O 100 is not.
                    if (!timestamps.contains(entry.P) || timestamps.get(entry.P).longValue() < entry.O) {
                        measurementService.C().add(entry);
                    }
                }
                measurementService.J();
                return;
            case 2:
                // The value is set under the reference's monitor, and notify sits in finally, so a
                // thread waiting on that reference wakes even when the config lookup throws; in
                // that case the reference keeps its old value.
                synchronized (((AtomicReference) this.target)) {
                    try {
                        ((AtomicReference) this.target).set(((e_2) this.payload).N.config.getBoolean(((e_2) this.payload).N.getAppInfo().getAppId(), CommentAdapter.REQUESTED_FLAG));
                    } finally {
                        ((AtomicReference) this.target).notify();
                    }
                }
                return;
            case 3:
                e_2 measurementService2 = (e_2) this.payload;
                Bundle bundle = (Bundle) this.target;
                measurementService2.g();
                measurementService2.k();
                Checks.notNull(bundle);
                String string = bundle.getString("name");
                Checks.notEmpty(string);
                if (!measurementService2.N.isEnabled()) {
                    measurementService2.f().verbose.log("Conditional property not cleared since app measurement is disabled");
                    return;
                }
                // The property is rebuilt from the name alone, with an empty string, 0 and null
                // for its other fields.
                zzno property = new zzno(string, "", 0L, null);
                zzbf expiredEvent;
                try {
                    SessionStore eventSource = measurementService2.d();
                    bundle.getString("app_id");
                    // If building the expired event throws IllegalArgumentException, the job ends
                    // without sending or logging anything.
                    expiredEvent = eventSource.createEvent(bundle.getString("expired_event_name"), bundle.getBundle("expired_event_params"), "", bundle.getLong("creation_timestamp"), true);
                } catch (IllegalArgumentException e) {
                    return;
                }
                // The remaining fields come straight from the bundle's app_id, creation_timestamp,
                // active, trigger_event_name, trigger_timeout and time_to_live keys.
                zzac conditionalProperty = new zzac(bundle.getString("app_id"), "", property, bundle.getLong("creation_timestamp"), bundle.getBoolean("active"), bundle.getString("trigger_event_name"), null, bundle.getLong("trigger_timeout"), null, bundle.getLong("time_to_live"), expiredEvent);
                measurementService2.N.getServiceConnection().sendConditionalProperty(conditionalProperty);
                return;
            case 4:
                ServiceProviderImpl provider = ((e_2) this.payload).j();
                Long sessionId = null;
                // The id stays null when analytics storage consent is not granted, when the
                // session has timed out at the current time, or when the stored id is 0.
                if (!provider.getPreferenceStore().getConsent().i(zzin.zza.ANALYTICS_STORAGE)) {
                    provider.getLogger().debug.log("Analytics storage consent denied; will not get session id");
                } else {
                    SharedPreferenceStore preferenceStore = provider.getPreferenceStore();
                    provider.app.clock.getClass();
                    if (!preferenceStore.hasSessionTimedOut(System.currentTimeMillis()) && provider.getPreferenceStore().sessionId.get() != 0) {
                        sessionId = Long.valueOf(provider.getPreferenceStore().sessionId.get());
                    }
                }
                if (sessionId != null) {
                    SessionStore sessionStore = ((e_2) this.payload).N.sessionStore;
                    AppServices.checkNotNull(sessionStore);
                    sessionStore.sendSessionId((c0_2) this.target, sessionId);
                    return;
                }
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    ((c0_2) this.target).e(null);
                    return;
                } catch (RemoteException e) {
                    Logger logger = ((e_2) this.payload).N.logger;
                    AppServices.checkReady(logger);
                    logger.error.logValue(e, "getSessionId failed with exception");
                    return;
                }
            case 5:
                SharedPreferenceStore store = ((e_2) this.payload).c();
                b_2 consent = (b_2) this.target;
                store.assertOnWorkerThread();
                store.assertOnWorkerThread();
                b_2 stored = b_2.b(store.getPreferences().getString("dma_consent_settings", null));
                // zzin.h compares the a field of the proposed and the stored consent. Only when it
                // returns true is the proposed b string written under dma_consent_settings;
                // otherwise a warning is logged and the stored value is kept.
                if (zzin.h(consent.a, stored.a)) {
                    SharedPreferences.Editor edit = store.getPreferences().edit();
                    edit.putString("dma_consent_settings", consent.b);
                    edit.apply();
                    consent = (b_2) this.target;
                    ((e_2) this.payload).f().verbose.logValue(consent, "Setting DMA consent. consent");
                    if (((e_2) this.payload).N.config.getBoolean(null, CommentAdapter.DMA_CONSENT_SERVICE_UPLOAD)) {
                        e_2 measurementService3 = (e_2) this.payload;
                        ServiceConnection connection = measurementService3.N.getServiceConnection();
                        connection.assertOnWorkerThread();
                        connection.assertInitialized();
                        // With the DMA_CONSENT_SERVICE_UPLOAD flag on, a ServiceTask of kind 3 is
                        // queued when the connection is not connected or its session store version
                        // is at least 241200. A connected service below that, such as 241199, or a
                        // disabled flag leads to setFlag(false) instead.
                        if (!connection.isConnected() || connection.getSessionStore().getVersion() >= 241200) {
                            e_2 measurementService4 = (e_2) this.payload;
                            ServiceConnection connection2 = measurementService4.N.getServiceConnection();
                            connection2.assertOnWorkerThread();
                            connection2.assertInitialized();
                            connection2.enqueue(new ServiceTask(connection2, 3));
                            return;
                        }
                    }
                    ((e_2) this.payload).N.getServiceConnection().setFlag(false);
                    return;
                }
                consent = (b_2) this.target;
                Logger logger = ((e_2) this.payload).f();
                Integer num = consent.a;
                logger.warning.logValue(num, "Lower precedence consent source ignored, proposed source");
                return;
            case 6:
                RemoteService service = ((ServiceConnection) this.payload).service;
                // Without a bound service the screen is dropped and an error is logged.
                if (service == null) {
                    ((ServiceConnection) this.payload).getLogger().error.log("Failed to send current screen to service");
                    return;
                }
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    UserPropertyRecord screen = (UserPropertyRecord) this.target;
                    // A null target sends instance id 0 with a null name and class; otherwise the
                    // record's instanceId, screenName and screenClass are sent.
                    // recordServiceActivity runs only after a send that did not throw.
                    if (screen == null) {
                        service.sendCurrentScreen(0L, null, null, ((ServiceConnection) this.payload).app.context.getPackageName());
                    } else {
                        service.sendCurrentScreen(screen.instanceId, ((UserPropertyRecord) this.target).screenName, ((UserPropertyRecord) this.target).screenClass, ((ServiceConnection) this.payload).app.context.getPackageName());
                    }
                    ((ServiceConnection) this.payload).recordServiceActivity();
                    return;
                } catch (RemoteException e2) {
                    ((ServiceConnection) this.payload).getLogger().error.logValue(e2, "Failed to send current screen to the service");
                    return;
                }
            case 7:
                SessionStore sessionStore2 = ((AppMeasurementDynamiteService) this.payload).a.sessionStore;
                AppServices.checkNotNull(sessionStore2);
                c0_2 callback = (c0_2) this.target;
                AppServices appServices2 = ((AppMeasurementDynamiteService) this.payload).a;
                // A null measurementEnabled is sent as false.
                sessionStore2.sendBoolean(callback, appServices2.measurementEnabled != null && appServices2.measurementEnabled.booleanValue());
                return;
            case 8:
                h_2 host = (h_2) this.target;
                Runnable runnable = (Runnable) this.payload;
                host.b0();
                host.e().assertOnWorkerThread();
                // The list is created on first use, the runnable is appended, and d0 is called on
                // the host after each append.
                if (host.c0 == null) {
                    host.c0 = new ArrayList();
                }
                host.c0.add(runnable);
                ((h_2) this.target).d0();
                return;
            default:
                h_2 initTarget = (h_2) this.payload;
                initTarget.e().assertOnWorkerThread();
                // Components are built in a fixed order, and each is initialized before it is
                // stored on initTarget; the FeatureConfig delegate is taken from N.
                initTarget.X = new EventQueue(initTarget);
                AnalyticsPipeline analyticsPipeline = new AnalyticsPipeline(initTarget);
                analyticsPipeline.initialize();
                initTarget.P = analyticsPipeline;
                FeatureConfig featureConfig = initTarget.R();
                d_2 configDelegate = initTarget.N;
                Checks.notNull(configDelegate);
                featureConfig.delegate = configDelegate;
                ChannelManager channelManager = new ChannelManager(initTarget);
                channelManager.initialize();
                initTarget.V = channelManager;
                ScreenTracker screenTracker = new ScreenTracker(initTarget);
                screenTracker.initialize();
                initTarget.S = screenTracker;
                ProviderRegistry providerRegistry = new ProviderRegistry(initTarget);
                providerRegistry.initialize();
                initTarget.U = providerRegistry;
                ServiceRegistry serviceRegistry = new ServiceRegistry(initTarget);
                serviceRegistry.initialize();
                initTarget.R = serviceRegistry;
                initTarget.Q = new ActionRouter(initTarget);
                // When e0 and f0 differ, an error is logged, yet Z is still set and startup
                // continues.
                if (!(initTarget.e0 == initTarget.f0)) {
                    initTarget.f().error.logValues(initTarget.e0, "Not all upload components initialized", initTarget.f0);
                }
                initTarget.Z = true;
                h_2 startTarget = (h_2) this.payload;
                startTarget.e().assertOnWorkerThread();
                AnalyticsPipeline analyticsPipeline2 = startTarget.P;
                h_2.x(analyticsPipeline2);
                analyticsPipeline2.start();
                // The start timestamp is written only while it is 0, so the first start time
                // survives later runs.
                if (startTarget.V.startTimestamp.get() == 0) {
                    ((WallClock) startTarget.G()).getClass();
                    startTarget.V.startTimestamp.set(System.currentTimeMillis());
                }
                startTarget.D();
                return;
        }
    }

    /**
     * Fixes type 1, where run expects the list of zzmu entries as payload.
     */
    public TaskRunnable(e_2 measurementService, List list) {
        this.type = 1;
        this.target = measurementService;
        this.payload = list;
    }

    /**
     * Fixes type 8, where the runnable is the item appended to the host's list.
     */
    public TaskRunnable(h_2 host, Runnable runnable) {
        this.type = 8;
        this.target = host;
        this.payload = runnable;
    }
}
