/*
 * Sorts media files by bitrate, handing the two bitrate values to a wrapped comparator that
 * decides their order.
 */
package ads.video.player;

import com.naver.ads.video.vast.raw.MediaFile;

import compare.BaseComparator;

import java.util.Comparator;

public final class BitrateComparator<T> implements Comparator<T> {
	public final Comparator delegate;

	public BitrateComparator(BaseComparator delegate) {
		this.delegate = delegate;
	}

	@Override
	public final int compare(T first, T second) {
		// Elements must be MediaFile objects; any other type throws ClassCastException here.
		Integer firstBitrate = ((MediaFile) first).getBitrate();
		Integer secondBitrate =  ((MediaFile) second).getBitrate();
		return delegate.compare(firstBitrate, secondBitrate);
	}
}
