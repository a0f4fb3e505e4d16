/*
 * Keeps the state of one ad load: the context, request parameters, banner or native options and
 * listeners, and the mediator that performs the request. buildReport scans the mediator's recorded
 * events in order and builds an AdLoadReport from them. The report holds the request and response
 * times, one adapter entry per adapter request, the errors seen, and which adapter loaded. Adapter
 * errors and load events attach to the most recent adapter entry, so the result depends on the
 * order in which the mediator recorded them.
 */
package com.naver.gfpsdk;

import ads.AdResponseReceivedEvent;
import ads.AdRequestedEvent;
import ads.NamedEvent;
import ads.RequestErrorEvent;
import ads.RequestFailedEvent;
import ads.TimedEvent;

import ads2.AdListener;
import ads2.AdLoadReport;
import ads2.AdMediator;
import ads2.BannerMediator;


import android.content.Context;

import com.naver.gfpsdk.internal.AdCallResponse;

import java.util.ArrayList;
import java.util.HashSet;

public final class AdLoadController {

    public int state;
    public final Context context;
    public AdParam adParam;
    public BannerViewOptions bannerOptions;
    public SimpleAdOptions simpleOptions;

    public AdViewLoadable.OnBannerAdViewLoadedListener bannerListener;
    public NativeSimpleAd.OnNativeSimpleAdLoadedListener nativeListener;

    public BannerMediator requestCallback;
    public AdListener requestHandler;

    public final HashSet pendingKeys;

    public AdLoadController(Context context, AdParam adParam) {
        this.context = context;
        this.adParam = adParam;
        this.pendingKeys = new HashSet<>();
        this.state = 1;
    }

    /** Builds a report from the events recorded by the current mediator, or null without one. */
    public final AdLoadReport buildReport() {
        AdMediator<?, ?> mediator = requestCallback;
        if (mediator == null) {
            return null;
        }

        AdLoadReport adLoadReport = new AdLoadReport();

        // Events are read in recorded order. events must be an ArrayList of TimedEvent, because
        // the cast is unchecked; null events and events without a type are skipped.
        for (TimedEvent event : (ArrayList<TimedEvent>) (ArrayList<?>) mediator.getEvents()) {
            if (event == null || event.type == null) {
                continue;
            }

            AdLoadReport.AdapterLoadReport lastReport;
            switch (event.type) {
                case "RECEIVED_AD_CALL_RESPONSE":
                    // An event whose type string matches but whose class doesn't is ignored, here
                    // and in every case below. The request id is taken only when the response is
                    // present.
                    if (event instanceof AdResponseReceivedEvent) {
                        adLoadReport.adCallTime = event.timestamp;
                        AdCallResponse response = ((AdResponseReceivedEvent)event).response;
                        if (response != null) {
                            adLoadReport.requestId = response.getRequestId();
                        }
                    }
                    break;
                case "REQUESTED_AD_CALL":
                    if (event instanceof AdRequestedEvent) {
                        adLoadReport.startTime = event.timestamp;
                    }
                    break;
                // Each adapter request appends a new entry and overwrites adapterStartTime, so the
                // top-level value ends up as the last adapter's start time.
                case "REQUESTED":
                    if (event instanceof NamedEvent) {
                        NamedEvent namedEvent = (NamedEvent)event;
                        adLoadReport.adapterStartTime = namedEvent.timestamp;
                        AdLoadReport.AdapterLoadReport report = new AdLoadReport.AdapterLoadReport(namedEvent.detail);
                        report.loadStartTime = event.timestamp;
                        adLoadReport.adapterLoadReports.add(report);
                    }
                    break;
                case "OCCURRED_LOAD_ERROR":
                    // An adapter error that comes before any REQUESTED event has no entry to
                    // attach to. It is dropped, and not even added to errors.
                    if (event instanceof RequestErrorEvent) {
                        RequestErrorEvent requestErrorEvent = (RequestErrorEvent)event;
                        if (!adLoadReport.adapterLoadReports.isEmpty()
                                && (lastReport = adLoadReport.adapterLoadReports.get(adLoadReport.adapterLoadReports.size() - 1)) != null) {
                            adLoadReport.errors.add(requestErrorEvent.error);
                            lastReport.loadErrorTime = requestErrorEvent.timestamp;
                            lastReport.error = requestErrorEvent.error;
                        }
                    }
                    break;
                case "REACHED_TO_EMPTY_RENDER_TYPE":
                case "OCCURRED_MEDIATION_ERROR":
                    // Mediation-level failures go straight into errors without touching any
                    // adapter entry.
                    if (event instanceof RequestFailedEvent) {
                        RequestFailedEvent requestFailedEvent = (RequestFailedEvent)event;
                        adLoadReport.errors.add(requestFailedEvent.error);
                    }
                    break;
                case "LOADED":
                    // Example: REQUESTED A, OCCURRED_LOAD_ERROR e1, REQUESTED B, LOADED B. This
                    // gives two entries: A with error e1, and B with a loadEndTime.
                    // loadedAdapterName comes from the LOADED event's detail, and errors is [e1].
                    if (event instanceof NamedEvent) {
                        NamedEvent namedEvent = (NamedEvent)event;
                        if (!adLoadReport.adapterLoadReports.isEmpty()
                                && (lastReport = adLoadReport.adapterLoadReports.get(adLoadReport.adapterLoadReports.size() - 1)) != null) {
                            adLoadReport.loadedAdapterName = namedEvent.detail;
                            adLoadReport.loadEndTime = namedEvent.timestamp;
                            lastReport.loadEndTime = event.timestamp;
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        return adLoadReport;
    }
}
