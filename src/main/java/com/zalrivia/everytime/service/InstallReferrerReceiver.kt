/*
 * Saves the referrer extra from an incoming broadcast into preferences, then reads this receiver's
 * manifest meta-data and passes the same broadcast to each receiver class named there.
 */
package com.zalrivia.everytime.service

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.norteto.data.core.PreferencesProvider

class InstallReferrerReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {

        val editor = PreferencesProvider(context)

        val extras = intent.extras
        // Without extras, nothing is stored and the broadcast is still forwarded.
        if (extras != null) {
            val referrer = extras.getString("referrer")
            editor.putString("install_referrer", referrer)
        }

        try {
            val receiver = ComponentName(context, this.javaClass)
            val pm = context.packageManager
            val info = pm.getReceiverInfo(receiver, PackageManager.GET_META_DATA)

            // Forward the broadcast to every receiver class named in this receiver's meta-data
            val bundle = info.metaData
            for (key in bundle.keySet()) {
                // Each meta-data value must name a BroadcastReceiver class with a no-argument
                // constructor; the first one that fails skips all remaining forwards.
                val receiver = Class.forName(bundle.getString(key)).newInstance() as BroadcastReceiver
                receiver.onReceive(context, intent)
            }
        } catch (e: Exception) {
            // Any failure is only printed, so the broadcast still counts as handled.
            e.printStackTrace()
        }
    }
}
