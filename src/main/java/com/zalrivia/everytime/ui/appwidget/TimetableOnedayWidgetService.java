/*
 * Gives each list adapter that binds to this service a new OnedayRemoteViewsFactory, built from
 * the application context and the injected appInfo, which provides the one-day widget's rows.
 */
package com.zalrivia.everytime.ui.appwidget;

import app.widget.OnedayWidgetServiceBase;
import app.widget.OnedayRemoteViewsFactory;

import android.content.Intent;
import android.widget.RemoteViewsService;

import com.zalrivia.everytime.app.EverytimeAppInfo;

public class TimetableOnedayWidgetService extends OnedayWidgetServiceBase {
	public EverytimeAppInfo appInfo;

	// 리스트 팩토리
	@Override
	public final RemoteViewsService.RemoteViewsFactory onGetViewFactory(Intent intent) {
		return new OnedayRemoteViewsFactory(this.getApplicationContext(), appInfo);
	}
}
