/*
 * Widget receiver base that injects its dependencies on the first broadcast. It casts the
 * component from Preconditions.getComponent to the injector interface. The volatile flag and lock
 * form double-checked locking, so injection happens once, before the superclass handles the
 * broadcast.
 */
package app.widget;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import app.keyinput.Preconditions;

import com.zalrivia.everytime.ui.appwidget.TimetableNextLectureWidgetProvider;

public abstract class NextLectureWidgetReceiverBase extends AppWidgetProvider {

    public volatile boolean isInjected = false;
    public final Object injectLock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!this.isInjected) {
            synchronized (this.injectLock) {
                if (!this.isInjected) {
                    ((NextLectureWidgetInjector) Preconditions.getComponent(context))
                            .injectNextLectureWidget((TimetableNextLectureWidgetProvider) this);
                    // The flag is set only after injection returns, so an injection that throws is
                    // tried again on the next broadcast.
                    this.isInjected = true;
                }
            }
        }
        super.onReceive(context, intent);
    }
}
