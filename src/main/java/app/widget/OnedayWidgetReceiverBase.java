/*
 * One-day widget receiver base that injects itself through the component from
 * Preconditions.getComponent on the first broadcast. The volatile flag and lock make injection
 * happen once, before the superclass handles the broadcast. onReceive is final, so subclasses
 * cannot skip this step.
 */
package app.widget;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import app.keyinput.Preconditions;

import com.zalrivia.everytime.ui.appwidget.TimetableOnedayWidgetProvider;

public abstract class OnedayWidgetReceiverBase extends AppWidgetProvider {

    public volatile boolean isInjected = false;
    public final Object injectLock = new Object();

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!isInjected) {
            synchronized (injectLock) {
                if (!isInjected) {
                    ((OnedayWidgetInjector) Preconditions.getComponent(context))
                            .injectOnedayWidget((TimetableOnedayWidgetProvider) this);
                    // The flag is set only after injection returns, so an injection that throws is
                    // retried on the next broadcast.
                    isInjected = true;
                }
            }
        }
        super.onReceive(context, intent);
    }
}
