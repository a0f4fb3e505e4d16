package com.norteto.v2.ui.appwidget;

import remoteviews.TodoRemoteViewsFactory;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class TodoWidgetService extends RemoteViewsService {

    @Override
    public final RemoteViewsFactory onGetViewFactory(Intent intent) {
        // The intent is ignored, so every bound list gets the same factory.
        return new TodoRemoteViewsFactory(getApplicationContext());
    }

}
