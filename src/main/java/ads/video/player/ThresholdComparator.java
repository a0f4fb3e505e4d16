/*
 * Compares numbers so that every value at or below a fixed threshold counts as equal, and only
 * values above it keep their own order.
 */
package ads.video.player;

import app.keyinput.Preconditions;

import java.util.Comparator;

public final class ThresholdComparator<T> implements Comparator<T> {
	public final int threshold;

	public ThresholdComparator(int threshold) {
		this.threshold = threshold;
	}

	@Override
	public final int compare(T first, T second) {
		// values at or below the threshold all compare as -1
		int firstValue = ((Number) first).intValue();
		Integer firstKey = firstValue <= threshold ? Integer.valueOf(-1) : Integer.valueOf(firstValue);
		int secondValue = ((Number) second).intValue();
		// This applies the same mapping as the first value with the test reversed; with threshold
		// 500, 300 and 400 compare as equal.
		Integer secondKey = secondValue > threshold ? Integer.valueOf(secondValue) : Integer.valueOf(-1);

		return Preconditions.compareValues(firstKey, secondKey);
	}
}
