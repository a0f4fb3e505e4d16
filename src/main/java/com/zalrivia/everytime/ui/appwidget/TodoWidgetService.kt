package com.zalrivia.everytime.ui.appwidget

import android.content.Intent
import android.widget.RemoteViewsService
import com.zalrivia.everytime.app.EverytimeAppInfo
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class TodoWidgetService : Hilt_TodoWidgetService() {

    @Inject
    lateinit var appInfo: EverytimeAppInfo

    /**
     * Each factory is built on the application context and shares the injected app info.
     */
    override fun onGetViewFactory(intent: Intent): RemoteViewsService.RemoteViewsFactory =
        TodoListRemoteViewsFactory(applicationContext, appInfo)

}
