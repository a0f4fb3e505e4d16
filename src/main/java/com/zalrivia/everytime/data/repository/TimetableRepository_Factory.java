/*
 * Builds TimetableRepository from three providers: the timetable service, app info and a
 * SubjectNotificationScheduler. The constructor and create only store the providers; get() reads
 * each one once per call and forwards the three values to newInstance, which constructs a new
 * repository every time.
 */
package com.zalrivia.everytime.data.repository;

import app.provider.ScopedProvider;

import com.zalrivia.everytime.app.EverytimeAppInfo;
import com.zalrivia.everytime.data.service.TimetableService;
import com.zalrivia.everytime.service.SubjectNotificationScheduler;

import javax.inject.Provider;

public final class TimetableRepository_Factory implements ScopedProvider {
    private final Provider<TimetableService> timetableServiceProvider;
    private final Provider<EverytimeAppInfo> appInfoProvider;
    /**
     * Supplies the SubjectNotificationScheduler, passed as the third constructor argument.
     */
    private final Provider<SubjectNotificationScheduler> subjectNotificationManagerProvider;

    public TimetableRepository_Factory(Provider<TimetableService> timetableServiceProvider, Provider<EverytimeAppInfo> appInfoProvider, Provider<SubjectNotificationScheduler> subjectNotificationManagerProvider) {
        this.timetableServiceProvider = timetableServiceProvider;
        this.appInfoProvider = appInfoProvider;
        this.subjectNotificationManagerProvider = subjectNotificationManagerProvider;
    }

    public static TimetableRepository_Factory create(Provider<TimetableService> timetableServiceProvider, Provider<EverytimeAppInfo> appInfoProvider, Provider<SubjectNotificationScheduler> subjectNotificationManagerProvider) {
        return new TimetableRepository_Factory(timetableServiceProvider, appInfoProvider, subjectNotificationManagerProvider);
    }

    /**
     * Parameters follow the TimetableRepository constructor order, service, app info, scheduler;
     * adding a dependency means changing the fields, both static methods and get() together.
     */
    public static TimetableRepository newInstance(TimetableService timetableService, EverytimeAppInfo appInfo, SubjectNotificationScheduler subjectNotificationScheduler) {
        return new TimetableRepository(timetableService, appInfo, subjectNotificationScheduler);
    }

    @Override
    public TimetableRepository get() {
        return newInstance(timetableServiceProvider.get(), appInfoProvider.get(), subjectNotificationManagerProvider.get());
    }
}
