/*
 * Holds an immutable snapshot of player state: a Timeline, the period ids for playing and loading,
 * track data, playback flags and parameters, and three position values. Each copyWith method
 * builds a new instance that repeats every field except the one or few it replaces, so callers
 * swap whole snapshots instead of editing one. Only totalBufferedDurationUs, positionUs and
 * bufferedPositionUs are non-final and volatile, so they can be updated on a shared instance and
 * seen from other threads. A copy takes whatever values those three hold when it is made.
 * createDummy gives a starting snapshot with an empty timeline and the shared DUMMY_PERIOD_ID.
 */
package com.naver.ads.internal.video;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectorResult;
import com.google.common.collect.ImmutableList;
import java.util.List;

public final class PlaybackInfo {

    /**
     * Wraps a new Object as its uid, so it matches no other period id. createDummy and
     * getDummyPeriodId all share this single instance.
     */
    public static final MediaSource.MediaPeriodId DUMMY_PERIOD_ID =
            new MediaSource.MediaPeriodId(new Object());

    public final Timeline timeline;
    public final MediaSource.MediaPeriodId periodId;
    public final long requestedPositionUs;
    public final long durationUs;
    public final int playbackState;
    public final PlaybackException playbackError;
    public final boolean isLoading;
    public final TrackGroupArray trackGroups;
    public final TrackSelectorResult trackSelectorResult;
    public final List<Metadata> staticMetadata;
    public final boolean isOffloaded;
    public final MediaSource.MediaPeriodId loadingPeriodId;
    public final boolean playWhenReady;
    public final boolean isSeeking;
    public final int suppressionReason;
    public final PlaybackParameters playbackParameters;
    /**
     * These three positions are volatile and mutable, unlike the final fields above, so a writer
     * can update them on an existing snapshot without building a new one.
     */
    public volatile long totalBufferedDurationUs;
    public volatile long positionUs;
    public volatile long bufferedPositionUs;

    /**
     * Parameter order differs from field order. loadingPeriodId comes right after staticMetadata,
     * and the three positions come before isOffloaded and isSeeking, in the order buffered, total
     * buffered, position. All three are long, so swapping them still compiles. Every call in this
     * class passes them in that order.
     */
    public PlaybackInfo(Timeline timeline, MediaSource.MediaPeriodId periodId, long requestedPositionUs, long durationUs, int playbackState,
            PlaybackException playbackError, boolean isLoading, TrackGroupArray trackGroups,
            TrackSelectorResult trackSelectorResult, List<Metadata> staticMetadata, MediaSource.MediaPeriodId loadingPeriodId, boolean playWhenReady,
            int suppressionReason, PlaybackParameters playbackParameters, long bufferedPositionUs,
            long totalBufferedDurationUs, long positionUs, boolean isOffloaded, boolean isSeeking) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.requestedPositionUs = requestedPositionUs;
        this.durationUs = durationUs;
        this.playbackState = playbackState;
        this.playbackError = playbackError;
        this.isLoading = isLoading;
        this.trackGroups = trackGroups;
        this.trackSelectorResult = trackSelectorResult;
        this.staticMetadata = staticMetadata;
        this.loadingPeriodId = loadingPeriodId;
        this.playWhenReady = playWhenReady;
        this.isSeeking = isSeeking;
        this.suppressionReason = suppressionReason;
        this.playbackParameters = playbackParameters;
        this.bufferedPositionUs = bufferedPositionUs;
        this.totalBufferedDurationUs = totalBufferedDurationUs;
        this.positionUs = positionUs;
        this.isOffloaded = isOffloaded;
    }

    public static MediaSource.MediaPeriodId getDummyPeriodId() {
        return DUMMY_PERIOD_ID;
    }

    /**
     * Only trackSelectorResult comes from the caller; everything else is fixed. The snapshot has
     * an empty timeline and track groups, no error, no loading, playWhenReady false, default
     * parameters, and zero duration and positions. DUMMY_PERIOD_ID serves as both periodId and
     * loadingPeriodId.
     */
    public static PlaybackInfo createDummy(
            TrackSelectorResult trackSelectorResult) {
        return new PlaybackInfo(
                Timeline.EMPTY,
                DUMMY_PERIOD_ID,
                /* requestedPositionUs= */ -9223372036854775807L,
                /* durationUs= */ 0,
                /* playbackState= */ 1,
                /* playbackError= */ null,
                /* isLoading= */ false,
                TrackGroupArray.EMPTY,
                trackSelectorResult,
                ImmutableList.of(),
                DUMMY_PERIOD_ID,
                false,
                0,
                PlaybackParameters.DEFAULT,
                /* bufferedPositionUs= */ 0,
                /* totalBufferedDurationUs= */ 0,
                /* positionUs= */ 0,
                false,
                false);
    }

    /**
     * Replaces only the timeline; periodId and loadingPeriodId are kept as they are. Track groups,
     * the metadata list and the other references are passed along unchanged, so the copy shares
     * those objects with this snapshot, as in every copy method here.
     */
    public PlaybackInfo copyWithTimeline(Timeline timeline) {
        return new PlaybackInfo(
                timeline,
                periodId,
                requestedPositionUs,
                durationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                suppressionReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                isOffloaded, isSeeking);
    }

    /**
     * Replaces only playbackState. playbackError is carried over, so changing state does not clear
     * an earlier error unless copyWithPlaybackError(null) is also applied.
     */
    public PlaybackInfo copyWithPlaybackState(int playbackState) {
        return new PlaybackInfo(
                timeline,
                periodId,
                requestedPositionUs,
                durationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                suppressionReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                isOffloaded, isSeeking);
    }

    /**
     * Replaces only playbackError; passing null gives a snapshot with no error.
     */
    public PlaybackInfo copyWithPlaybackError(PlaybackException playbackError) {
        return new PlaybackInfo(
                timeline,
                periodId,
                requestedPositionUs,
                durationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                suppressionReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                isOffloaded, isSeeking);
    }

    /**
     * Replaces loadingPeriodId alone. periodId is unchanged, so the two ids can differ after this
     * call.
     */
    public PlaybackInfo copyWithLoadingMediaPeriodId(MediaSource.MediaPeriodId loadingMediaPeriodId) {
        return new PlaybackInfo(
                timeline,
                periodId,
                requestedPositionUs,
                durationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingMediaPeriodId,
                playWhenReady,
                suppressionReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                isOffloaded, isSeeking);
    }

    /**
     * Replaces only isLoading; loadingPeriodId is left as it is.
     */
    public PlaybackInfo copyWithIsLoading(boolean isLoading) {
        return new PlaybackInfo(
                timeline,
                periodId,
                requestedPositionUs,
                durationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                suppressionReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                isOffloaded, isSeeking);
    }

    /**
     * Replaces playWhenReady and stores the second argument in suppressionReason. The snapshot has
     * no separate field for a change reason.
     */
    public PlaybackInfo copyWithPlayWhenReady(
            boolean playWhenReady, int playWhenReadyChangeReason) {
        return new PlaybackInfo(
                timeline,
                periodId,
                requestedPositionUs,
                durationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                playWhenReadyChangeReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                isOffloaded, isSeeking);
    }

    /**
     * Replaces only playbackParameters.
     */
    public PlaybackInfo copyWithPlaybackParameters(PlaybackParameters playbackParameters) {
        return new PlaybackInfo(
                timeline,
                periodId,
                requestedPositionUs,
                durationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                suppressionReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                isOffloaded, isSeeking);
    }

    /**
     * Replaces only isSeeking.
     */
    public PlaybackInfo copyWithIsSeeking(boolean isSeeking) {
        return new PlaybackInfo(
                timeline,
                periodId,
                requestedPositionUs,
                durationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                suppressionReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                isOffloaded, isSeeking);
    }

    /**
     * Replaces only isOffloaded.
     */
    public PlaybackInfo copyWithIsOffloaded(boolean isOffloaded) {
        return new PlaybackInfo(
                timeline,
                periodId,
                requestedPositionUs,
                durationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                suppressionReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                isOffloaded, isSeeking);
    }

    /**
     * Replaces periodId, positionUs, durationUs, totalBufferedDurationUs and the track data
     * together, and stores requestedContentPositionUs in requestedPositionUs. bufferedPositionUs
     * and loadingPeriodId are carried over from this snapshot unchanged.
     */
    public PlaybackInfo copyWithNewPosition(MediaSource.MediaPeriodId periodId, long positionUs,
            long requestedContentPositionUs, long durationUs, long totalBufferedDurationUs,
            TrackGroupArray trackGroups, TrackSelectorResult trackSelectorResult, List<Metadata> staticMetadata) {
        return new PlaybackInfo(
                timeline,
                periodId,
                requestedContentPositionUs,
                durationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                suppressionReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                isOffloaded, isSeeking);
    }
}
