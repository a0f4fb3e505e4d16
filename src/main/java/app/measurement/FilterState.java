/*
 * Accumulates filter results for one appId, keyed by an integer index. It keeps two bit sets, the
 * highest timestamp per index divided by 1000, and a list per index of event timestamps divided by
 * 1000. apply merges one ServiceComponentBuilder into this state at a time. The short constructor
 * starts empty with isFirst true and no config; the long one starts from the given bit sets and
 * timestamp map, with isFirst false.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.r4_2;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FilterState {
    public final androidx.collection.a_2 eventTimestamps;
    public com.google.android.gms.internal.measurement.r1_2 config;
    public final String appId;
    public final boolean isFirst;
    public final BitSet filterFlags;
    public final BitSet filterValues;
    public final Map<Integer, Long> timestamps;
    public final ScreenTracker owner;

    public final void apply(ServiceComponentBuilder component) {
        int index = component.getIndex();
        // Each part of the component is optional, and a null part leaves the matching state
        // unchanged.
        if (component.value != null) {
            this.filterValues.set(index, component.value.booleanValue());
        }
        if (component.flag != null) {
            this.filterFlags.set(index, component.flag.booleanValue());
        }
        if (component.timestamp != null) {
            Integer num2 = index;
            Map<Integer, Long> map = this.timestamps;
            Long previous = map.get(num2);
            // Only a later value replaces the stored one: with 5 stored, a timestamp of 7000 gives
            // 7 and is kept, while 4999 gives 4 and 5 stays.
            long seconds = component.timestamp / 1000;
            if (previous == null || seconds > previous) {
                map.put(index, seconds);
            }
        }
        if (component.eventTimestamp != null) {
            Map map2 = this.eventTimestamps;
            List list = (List) map2.get(index);
            // The list for an index is created the first time that index brings an event
            // timestamp.
            if (list == null) {
                list = new ArrayList<>();
                map2.put(index, list);
            }
            if (component.clearsEvents()) {
                list.clear();
            }
            r4_2.a();
            String str = this.appId;
            ServiceProviderImpl serviceProviderImpl = this.owner;
            if (serviceProviderImpl.app.config.getBoolean(str, CommentAdapter.DEDUPLICATE_EVENT_TIMESTAMPS) && component.clearsEventsOnDedupe()) {
                list.clear();
            }
            r4_2.a();
            // Without the deduplicate setting every event time is appended, duplicates included.
            // With it, a time already present is skipped, so with [3] stored an eventTimestamp of
            // 3500 adds nothing.
            if (!serviceProviderImpl.app.config.getBoolean(str, CommentAdapter.DEDUPLICATE_EVENT_TIMESTAMPS)) {
                list.add(Long.valueOf(component.eventTimestamp.longValue() / 1000));
                return;
            }
            long eventSeconds = component.eventTimestamp.longValue() / 1000;
            if (list.contains(Long.valueOf(eventSeconds))) {
                return;
            }
            list.add(Long.valueOf(eventSeconds));
        }
    }

    public FilterState(ScreenTracker screenTracker, String appId, com.google.android.gms.internal.measurement.r1_2 filterConfig, BitSet filterFlags, BitSet filterValues, androidx.collection.a_2 timestampMap, androidx.collection.a_2 eventTimeMap) {
        this.owner = screenTracker;
        this.appId = appId;
        this.filterFlags = filterFlags;
        this.filterValues = filterValues;
        this.timestamps = timestampMap;
        // eventTimeMap itself is not kept: each of its single values becomes a one-element list in
        // a new map. timestampMap, by contrast, is stored as given and updated in place by apply.
        this.eventTimestamps = new androidx.collection.a_2();
        for (Integer num : (Set<Integer>) eventTimeMap.keySet()) {
            ArrayList arrayList = new ArrayList();
            arrayList.add((Long) eventTimeMap.get(num));
            this.eventTimestamps.put(num, arrayList);
        }
        this.isFirst = false;
        this.config = filterConfig;
    }

    public FilterState(ScreenTracker screenTracker, String appId) {
        this.owner = screenTracker;
        this.appId = appId;
        this.isFirst = true;
        this.filterFlags = new BitSet();
        this.filterValues = new BitSet();
        this.timestamps = new androidx.collection.a_2();
        this.eventTimestamps = new androidx.collection.a_2();
    }

    public FilterState() {
        throw null;
    }
}
