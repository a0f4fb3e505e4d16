/*
 * Stores the install referrer carried by a broadcast in preferences, then hands the same broadcast
 * to every receiver class named in this receiver's manifest meta-data.
 */
package com.norteto.v2.service

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.norteto.v2.app.EverytimeAppInfo

class InstallReferrerReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val appInfo = EverytimeAppInfo(context)
        val extras = intent.extras
        if (extras != null) {
            // Each broadcast carrying a referrer overwrites the previously stored referrer.
            extras.getString("referrer")?.let { appInfo.preferences.putString("install_referrer", it) }
        }

        try {
            // Passes the broadcast on to each receiver class named in this receiver's meta-data
            val applicationInfo = context.packageManager.getReceiverInfo(
                ComponentName(context, this.javaClass), PackageManager.GET_META_DATA
            )
            // Each meta-data value must name a BroadcastReceiver class with a no-argument
            // constructor. The first failure, including a missing meta-data bundle, is caught
            // below and stops forwarding to the remaining classes.
            for (metaKeys in applicationInfo.metaData.keySet()) {
                (
                        Class.forName(
                            applicationInfo.metaData.getString(metaKeys)
                        ).newInstance() as BroadcastReceiver
                        ).onReceive(context, intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
