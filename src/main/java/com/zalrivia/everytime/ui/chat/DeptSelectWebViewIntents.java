/*
 * Reads the activity's "type" extra as an AnalyticsType; the result is null when the intent
 * carries no such extra.
 */
package com.zalrivia.everytime.ui.chat;

import android.content.Intent;

import java.io.Serializable;

public final class DeptSelectWebViewIntents {
    public static Serializable getAnalyticsType(Intent intent) {
        java.io.Serializable value = intent.getSerializableExtra("type", DeptSelectWebViewActivity.Companion.AnalyticsType.class);
        return value;
    }
}
