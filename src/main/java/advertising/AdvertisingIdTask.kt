/*
 * Runs one of four unrelated jobs as a Callable, chosen by kind. Kind 0 reads a stream through
 * ActivityComponentBase.fromStream, kind 1 builds the advertising id record, kind 2 runs a
 * BaseCaller request, and any other kind filters RTB provider configurations by a set of adapter
 * names. What target and argument must be depends on kind, and each branch casts them without
 * checking, so a mismatched pair throws ClassCastException from call. Kind 1 tries three sources
 * in order: Play services through reflection, then a directly bound service, then
 * AdvertisingDefaults.fallback. It stores the result in AdvertisingDefaults.instance and also
 * returns it.
 */
package advertising

import android.content.Context
import android.content.Intent
import app.errorlog.AdvertisingDefaults
import app.network.request.RequestSpec
import com.naver.ads.NasLogger
import com.naver.ads.network.BaseCaller
import com.naver.gfpsdk.internal.C_2
import com.naver.gfpsdk.internal.p1_2
import com.naver.gfpsdk.provider.RtbProviderConfiguration
import reflection.ReflectionUtils
import java.io.InputStream
import java.util.concurrent.Callable

/**
 * kind picks the branch in call, and target and argument are the untyped inputs that branch casts.
 */
class AdvertisingIdTask(val kind: Int, val target: Any?, val argument: Any?) : Callable<Any?> {
    override fun call(): Any? {
        when (kind) {
            0 -> {
                return ActivityComponentBase.fromStream(target as InputStream, argument as String)
            }
            1 -> {
                val source = target as AdvertisingDefaults.Source
                val context = argument as Context
                // Stays null unless the bound-service route returns both values.
                var serviceAdInfoValues: Pair<Any?, Any?>? = null
                var adInfoValues: Pair<Any?, Any?>?
                try {
                    // Reads the advertising id info through Play services when they are available (status 0)
                    val availability = ReflectionUtils.invokeStatic(
                        "com.google.android.gms.common.GooglePlayServicesUtil",
                        "isGooglePlayServicesAvailable",
                        ReflectionUtils.Argument(context)
                    ) as Number
                    if (availability.toInt() == 0) {
                        val adInfo = ReflectionUtils.invokeStatic(
                            "com.google.android.gms.ads.identifier.AdvertisingIdClient",
                            "getAdvertisingIdInfo",
                            ReflectionUtils.Argument(context)
                        )
                        // The info object is only reached through reflective calls by method name,
                        // so no Play services types are needed at compile time.
                        val limitAdTracking = ReflectionUtils.invokeMethod(adInfo, "isLimitAdTrackingEnabled")
                        val id = ReflectionUtils.invokeMethod(adInfo, "getId")
                        // The pair holds the tracking flag first and the id second, and the
                        // AdvertisingDefaults constructor below reads them in that order.
                        adInfoValues = Pair(limitAdTracking, id)
                    } else {
                        adInfoValues = null
                    }
                } catch (e: Exception) {
                    // Any exception on the reflective route, including a missing class, is logged
                    // and leads to the service route instead of failing the task.
                    NasLogger.logger.error("d", "Failed to advertising id info by reflection: $e")
                    adInfoValues = null
                }
                if (adInfoValues == null) {
                    // Falls back to binding the advertising id service directly
                    val connection = AdvertisingDefaults.ServiceConnector()
                    val intent = Intent("com.google.android.gms.ads.identifier.service.START")
                    intent.setPackage("com.google.android.gms")
                    val bound = try {
                        // A throw from bindService is treated the same as a refused bind, so the
                        // code goes straight to the fallback.
                        context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
                    } catch (e: Exception) {
                        false
                    }
                    if (bound) {
                        try {
                            val binder = connection.getBinder()
                            val service = AdvertisingDefaults.IdentifierService(binder)
                            val limitAdTracking = service.isLimitAdTrackingEnabled()
                            val id = service.getId()
                            serviceAdInfoValues = Pair(limitAdTracking, id)
                        } catch (e: Exception) {
                            NasLogger.logger.error("d", "Failed to get advertising id info by service: $e")
                        } finally {
                            // Runs only after a successful bind, and releases the binding whether
                            // or not reading the id worked.
                            context.unbindService(connection)
                        }
                    }
                    adInfoValues = if (serviceAdInfoValues == null) {
                        // When both routes fail, tracking is reported as not limited (false) and
                        // the id comes from the fallback.
                        Pair(false, AdvertisingDefaults.fallback.getAdvertisingId())
                    } else {
                        serviceAdInfoValues
                    }
                }
                // The pair's second value must be a non-null String and its first a Boolean, or
                // these casts throw.
                val instance = AdvertisingDefaults(
                    adInfoValues.second as String,
                    adInfoValues.first as Boolean,
                    source.resolveIdentifier(context)
                ).apply { timestamp = System.currentTimeMillis() }
                // Publishes the new record through the static instance, with its timestamp set
                // when it was created.
                AdvertisingDefaults.instance = instance
                return instance
            }
            2 -> {
                return BaseCaller.executeAndReport(target as BaseCaller, argument as RequestSpec)
            }
            else -> {
                // The target's a field is passed through as the first argument of p1_2.a.
                val admediationpickerwrapper = target as C_2
                val set = argument as Set<String>
                val context = admediationpickerwrapper.a
                val list = ArrayList<Any?>()
                // First pass keeps only the RtbProviderConfiguration entries of p1_2.d_4 and skips
                // elements of any other type.
                val iterator = p1_2.d_4.iterator()
                while (iterator.hasNext()) {
                    val element = iterator.next()
                    if (element is RtbProviderConfiguration) {
                        list.add(element)
                    }
                }
                val list2 = ArrayList<Any?>()
                val iterator2 = list.iterator()
                while (iterator2.hasNext()) {
                    val item = iterator2.next()
                    // Second pass keeps the configurations whose checkAdapters accepts the set. If
                    // none pass, p1_2.a still gets called, with an empty list.
                    if ((item as RtbProviderConfiguration).checkAdapters(set)) {
                        list2.add(item)
                    }
                }
                return admediationpickerwrapper.h.a.k(
                    p1_2.a(
                        context,
                        list2
                    )
                )
            }
        }
    }
}
