/*
 * Service that answers each list binding with a new TimetableOnedayRemoteViewsFactory built on the
 * application context; the incoming intent is not read.
 */
package com.norteto.v2.ui.appwidget;

import remoteviews.TimetableOnedayRemoteViewsFactory;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class TimetableOnedayWidgetService extends RemoteViewsService {

    @Override
    public final RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new TimetableOnedayRemoteViewsFactory(getApplicationContext());
    }

}
