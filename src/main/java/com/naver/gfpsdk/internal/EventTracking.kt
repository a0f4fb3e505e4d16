/*
 * EventTracking holds fourteen lists of tracker entries, one list for each TrackingEvent kind. An
 * instance is built either from a JSON object through EventTrackingParser.parse or from a Parcel
 * through EventTrackingCreator, and both paths pass the lists to the constructor in the same
 * positional order. The init block then indexes every list into eventMap under its TrackingEvent.
 * writeToParcel and createFromParcel must handle the lists in exactly the same sequence, because
 * the parcel stores only counts and elements with no field names. equals, hashCode and toString
 * cover the fourteen lists and leave eventMap out.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject
import util.parseList

/**
 * The parameters are positional in both parse and createFromParcel, so adding, removing or
 * reordering one means changing the JSON parser, the parcel writer, the parcel reader, equals,
 * hashCode and toString together.
 */
class EventTracking(
    val ackImpressions: List<NonProgressEventTracker>,
    val clicks: List<NonProgressEventTracker>,
    val completions: List<NonProgressEventTracker>,
    val mute: List<NonProgressEventTracker>,
    val attached: List<NonProgressEventTracker>,
    val renderedImpressions: List<NonProgressEventTracker>,
    val viewableImpressions: List<NonProgressEventTracker>,
    val loadErrors: List<NonProgressEventTracker>,
    val startErrors: List<NonProgressEventTracker>,
    val lazyRenderMediaFailed: List<NonProgressEventTracker>,
    val closed: List<NonProgressEventTracker>,
    val vImp1px: List<NonProgressEventTracker>,
    val vImp100: List<NonProgressEventTracker>,
    val vImp100p: List<NonProgressEventTracker>
) : Parcelable {
    @JvmField
    val eventMap: EventTrackerMap = EventTrackerMap()

    object EventTrackingParser {
        // The method reads the array stored under trackingEvent.key. optJSONArray returns null
        // when the key is missing or its value is not an array, so what an absent event yields is
        // decided by parseList. Each element is parsed by a UrlJsonParser bound to the same event,
        // so every resulting tracker knows which event it belongs to.
        @JvmStatic
        fun parseEvents(
            jsonObject: JSONObject,
            trackingEvent: TrackingEvent
        ): List<NonProgressEventTracker> {
            return parseList(
                jsonObject.optJSONArray(trackingEvent.key),
                UrlJsonParser(trackingEvent)
            )
        }

        @JvmStatic
        fun parse(jsonObject: JSONObject?): EventTracking? {
            // Null input returns null. Any Throwable raised while parsing any of the fourteen
            // arrays also returns null. One malformed list therefore discards the whole
            // EventTracking; no partially filled object is produced.
            return try {
                if (jsonObject == null) {
                    null
                } else EventTracking(
                    parseEvents(jsonObject, TrackingEvent.ACK_IMPRESSION),
                    parseEvents(jsonObject, TrackingEvent.CLICKED),
                    parseEvents(jsonObject, TrackingEvent.COMPLETED),
                    parseEvents(jsonObject, TrackingEvent.MUTED),
                    parseEvents(jsonObject, TrackingEvent.ATTACHED),
                    parseEvents(jsonObject, TrackingEvent.RENDERED_IMPRESSION),
                    parseEvents(jsonObject, TrackingEvent.VIEWABLE_IMPRESSION),
                    parseEvents(jsonObject, TrackingEvent.LOAD_ERROR),
                    parseEvents(jsonObject, TrackingEvent.START_ERROR),
                    parseEvents(jsonObject, TrackingEvent.LAZY_RENDER_MEDIA_FAILED),
                    parseEvents(jsonObject, TrackingEvent.CLOSED),
                    parseEvents(jsonObject, TrackingEvent.V_IMP_1PX),
                    parseEvents(jsonObject, TrackingEvent.V_IMP_100),
                    parseEvents(jsonObject, TrackingEvent.V_IMP_100P)
                )
            } catch (throwable: Throwable) {
                null
            }
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order. eventMap is declared
     * above this block, so it already exists here. Moving this block above that declaration would
     * leave eventMap uninitialized at these calls. Each TrackingEvent is registered exactly once,
     * with the list held by the matching property.
     */
    init {
        eventMap.addEventTrackers(TrackingEvent.ACK_IMPRESSION, ackImpressions)
        eventMap.addEventTrackers(TrackingEvent.CLICKED, clicks)
        eventMap.addEventTrackers(TrackingEvent.COMPLETED, completions)
        eventMap.addEventTrackers(TrackingEvent.MUTED, mute)
        eventMap.addEventTrackers(TrackingEvent.ATTACHED, attached)
        eventMap.addEventTrackers(TrackingEvent.RENDERED_IMPRESSION, renderedImpressions)
        eventMap.addEventTrackers(TrackingEvent.VIEWABLE_IMPRESSION, viewableImpressions)
        eventMap.addEventTrackers(TrackingEvent.LOAD_ERROR, loadErrors)
        eventMap.addEventTrackers(TrackingEvent.START_ERROR, startErrors)
        eventMap.addEventTrackers(TrackingEvent.LAZY_RENDER_MEDIA_FAILED, lazyRenderMediaFailed)
        eventMap.addEventTrackers(TrackingEvent.CLOSED, closed)
        eventMap.addEventTrackers(TrackingEvent.V_IMP_1PX, vImp1px)
        eventMap.addEventTrackers(TrackingEvent.V_IMP_100, vImp100)
        eventMap.addEventTrackers(TrackingEvent.V_IMP_100P, vImp100p)
    }

    /**
     * Returns 0 because none of the written contents are special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Each list is written as its size followed by its elements.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The order here must match createFromParcel line for line. For example, with no ack
        // impressions and two clicks, the parcel begins with int 0, then int 2, then the two click
        // trackers. Elements are written through their own writeToParcel rather than
        // writeParcelable, so no class name is stored, and the reader must use
        // NonProgressEventTracker.CREATOR directly.
        out.writeInt(ackImpressions.size)
        for (ackImpression in ackImpressions) {
            ackImpression.writeToParcel(out, flags)
        }
        out.writeInt(clicks.size)
        for (click in clicks) {
            click.writeToParcel(out, flags)
        }
        out.writeInt(completions.size)
        for (completion in completions) {
            completion.writeToParcel(out, flags)
        }
        out.writeInt(mute.size)
        // Inside this loop, mute names the element and shadows the property. The loops for
        // attached, lazyRenderMediaFailed, vImp1px, vImp100 and vImp100p shadow their properties
        // the same way. Only the size line above each loop refers to the list itself.
        for (mute in mute) {
            mute.writeToParcel(out, flags)
        }
        out.writeInt(attached.size)
        for (attached in attached) {
            attached.writeToParcel(out, flags)
        }
        out.writeInt(renderedImpressions.size)
        for (renderedImpression in renderedImpressions) {
            renderedImpression.writeToParcel(out, flags)
        }
        out.writeInt(viewableImpressions.size)
        for (viewableImpression in viewableImpressions) {
            viewableImpression.writeToParcel(out, flags)
        }
        out.writeInt(loadErrors.size)
        for (loadError in loadErrors) {
            loadError.writeToParcel(out, flags)
        }
        out.writeInt(startErrors.size)
        for (startError in startErrors) {
            startError.writeToParcel(out, flags)
        }
        out.writeInt(lazyRenderMediaFailed.size)
        for (lazyRenderMediaFailed in lazyRenderMediaFailed) {
            lazyRenderMediaFailed.writeToParcel(out, flags)
        }
        out.writeInt(closed.size)
        for (close in closed) {
            close.writeToParcel(out, flags)
        }
        out.writeInt(vImp1px.size)
        for (vImp1px in vImp1px) {
            vImp1px.writeToParcel(out, flags)
        }
        out.writeInt(vImp100.size)
        for (vImp100 in vImp100) {
            vImp100.writeToParcel(out, flags)
        }
        out.writeInt(vImp100p.size)
        for (vImp100p in vImp100p) {
            vImp100p.writeToParcel(out, flags)
        }
    }

    /**
     * Lists are compared with List equality, which is element by element and order-sensitive. Two
     * objects holding the same trackers in a different order within a list are therefore unequal.
     * The checks return at the first list that differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is EventTracking) {
            return false
        }
        if (ackImpressions != other.ackImpressions) {
            return false
        }
        if (clicks != other.clicks) {
            return false
        }
        if (completions != other.completions) {
            return false
        }
        if (mute != other.mute) {
            return false
        }
        if (attached != other.attached) {
            return false
        }
        if (renderedImpressions != other.renderedImpressions) {
            return false
        }
        if (viewableImpressions != other.viewableImpressions) {
            return false
        }
        if (loadErrors != other.loadErrors) {
            return false
        }
        if (startErrors != other.startErrors) {
            return false
        }
        if (lazyRenderMediaFailed != other.lazyRenderMediaFailed) {
            return false
        }
        if (closed != other.closed) {
            return false
        }
        if (vImp1px != other.vImp1px) {
            return false
        }
        if (vImp100 != other.vImp100) {
            return false
        }
        return vImp100p == other.vImp100p
    }

    /**
     * The hash folds the same fourteen lists that equals compares, in the same order, so equal
     * objects get equal hashes. Int overflow in the 31 multiplications wraps around silently. For
     * example, if every list is empty, each List.hashCode is 1, and the result builds up as 1, 32,
     * 993, and so on.
     */
    override fun hashCode(): Int {
        var result = ackImpressions.hashCode()
        result = 31 * result + clicks.hashCode()
        result = 31 * result + completions.hashCode()
        result = 31 * result + mute.hashCode()
        result = 31 * result + attached.hashCode()
        result = 31 * result + renderedImpressions.hashCode()
        result = 31 * result + viewableImpressions.hashCode()
        result = 31 * result + loadErrors.hashCode()
        result = 31 * result + startErrors.hashCode()
        result = 31 * result + lazyRenderMediaFailed.hashCode()
        result = 31 * result + closed.hashCode()
        result = 31 * result + vImp1px.hashCode()
        result = 31 * result + vImp100.hashCode()
        result = 31 * result + vImp100p.hashCode()
        return result
    }

    /**
     * Each list is rendered with its own toString, so the output length grows with the number of
     * trackers.
     */
    override fun toString(): String {
        return "EventTracking(ackImpressions=$ackImpressions, " +
                "clicks=$clicks, " +
                "completions=$completions, " +
                "mute=$mute, " +
                "attached=$attached, " +
                "renderedImpressions=$renderedImpressions, " +
                "viewableImpressions=$viewableImpressions, " +
                "loadErrors=$loadErrors, " +
                "startErrors=$startErrors, " +
                "lazyRenderMediaFailed=$lazyRenderMediaFailed, " +
                "closed=$closed, " +
                "vImp1px=$vImp1px, " +
                "vImp100=$vImp100, " +
                "vImp100p=$vImp100p)"
    }

    /**
     * This reader mirrors writeToParcel. For each list in constructor order, it reads a count and
     * then that many trackers.
     */
    class EventTrackingCreator : Parcelable.Creator<EventTracking> {
        override fun createFromParcel(parcel: Parcel): EventTracking {
            // The one tracker creator is fetched once and reused for all fourteen lists.
            val creator = NonProgressEventTracker.CREATOR
            val ackImpressionsSize = parcel.readInt()
            // The count is used as the initial capacity. A negative count makes the ArrayList
            // constructor throw IllegalArgumentException before any element is read.
            val ackImpressions = ArrayList<NonProgressEventTracker>(ackImpressionsSize)
            // A count of 0 runs no iterations and leaves an empty list. This matches an empty list
            // on the writing side.
            for (i in 0 until ackImpressionsSize) {
                ackImpressions.add(creator.createFromParcel(parcel))
            }
            val clicksSize = parcel.readInt()
            val clicks = ArrayList<NonProgressEventTracker>(clicksSize)
            for (i in 0 until clicksSize) {
                clicks.add(creator.createFromParcel(parcel))
            }
            val completionsSize = parcel.readInt()
            val completions = ArrayList<NonProgressEventTracker>(completionsSize)
            for (i in 0 until completionsSize) {
                completions.add(creator.createFromParcel(parcel))
            }
            val muteSize = parcel.readInt()
            val mute = ArrayList<NonProgressEventTracker>(muteSize)
            for (i in 0 until muteSize) {
                mute.add(creator.createFromParcel(parcel))
            }
            val attachedSize = parcel.readInt()
            val attached = ArrayList<NonProgressEventTracker>(attachedSize)
            for (i in 0 until attachedSize) {
                attached.add(creator.createFromParcel(parcel))
            }
            val renderedImpressionsSize = parcel.readInt()
            val renderedImpressions = ArrayList<NonProgressEventTracker>(renderedImpressionsSize)
            for (i in 0 until renderedImpressionsSize) {
                renderedImpressions.add(creator.createFromParcel(parcel))
            }
            val viewableImpressionsSize = parcel.readInt()
            val viewableImpressions = ArrayList<NonProgressEventTracker>(viewableImpressionsSize)
            for (i in 0 until viewableImpressionsSize) {
                viewableImpressions.add(creator.createFromParcel(parcel))
            }
            val loadErrorsSize = parcel.readInt()
            val loadErrors = ArrayList<NonProgressEventTracker>(loadErrorsSize)
            for (i in 0 until loadErrorsSize) {
                loadErrors.add(creator.createFromParcel(parcel))
            }
            val startErrorsSize = parcel.readInt()
            val startErrors = ArrayList<NonProgressEventTracker>(startErrorsSize)
            for (i in 0 until startErrorsSize) {
                startErrors.add(creator.createFromParcel(parcel))
            }
            val lazyRenderMediaFailedSize = parcel.readInt()
            val lazyRenderMediaFailed = ArrayList<NonProgressEventTracker>(lazyRenderMediaFailedSize)
            for (i in 0 until lazyRenderMediaFailedSize) {
                lazyRenderMediaFailed.add(creator.createFromParcel(parcel))
            }
            val closedSize = parcel.readInt()
            val closed = ArrayList<NonProgressEventTracker>(closedSize)
            for (i in 0 until closedSize) {
                closed.add(creator.createFromParcel(parcel))
            }
            val vImp1pxSize = parcel.readInt()
            val vImp1px = ArrayList<NonProgressEventTracker>(vImp1pxSize)
            for (i in 0 until vImp1pxSize) {
                vImp1px.add(creator.createFromParcel(parcel))
            }
            val vImp100Size = parcel.readInt()
            val vImp100 = ArrayList<NonProgressEventTracker>(vImp100Size)
            for (i in 0 until vImp100Size) {
                vImp100.add(creator.createFromParcel(parcel))
            }
            val vImp100pSize = parcel.readInt()
            val vImp100p = ArrayList<NonProgressEventTracker>(vImp100pSize)
            for (i in 0 until vImp100pSize) {
                vImp100p.add(creator.createFromParcel(parcel))
            }
            // Building through the constructor runs init, which repopulates eventMap from the
            // freshly read lists.
            return EventTracking(
                ackImpressions, clicks, completions, mute,
                attached,
                renderedImpressions,
                viewableImpressions,
                loadErrors,
                startErrors,
                lazyRenderMediaFailed,
                closed,
                vImp1px,
                vImp100,
                vImp100p
            )
        }

        /**
         * Returns an array whose every slot is null, as Parcelable.Creator requires for typed
         * arrays.
         */
        override fun newArray(size: Int): Array<EventTracking?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventTracking> = EventTrackingCreator()
    }
}
