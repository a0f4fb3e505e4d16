/*
 * Immutable value holding a playback position, buffered position and duration in milliseconds,
 * where -1 marks an unknown value. Equality, hash and text form all use the three fields, so two
 * updates with the same numbers are interchangeable, for example as map keys or when checking
 * whether progress changed.
 */
package ads.video.player;

import kotlin.math.MathKt;

/**
 * Progress of video playback, in milliseconds.
 */
public final class VideoProgressUpdate {
	/**
	 * Marks that no progress is known; because equals compares fields, any update built from three
	 * -1 values equals UNSET.
	 */
	public static final VideoProgressUpdate UNSET = new VideoProgressUpdate(-1, -1, -1);

	public final long currentTimeMillis;
	public final long bufferedTimeMillis;
	public final long durationTimeMillis;

	/**
	 * @param currentTimeMillis The current playback position.
	 * @param bufferedTimeMillis The buffered position.
	 * @param durationTimeMillis The total duration.
	 */
	public VideoProgressUpdate(long currentTimeMillis, long bufferedTimeMillis, long durationTimeMillis) {
		this.currentTimeMillis = currentTimeMillis;
		this.bufferedTimeMillis = bufferedTimeMillis;
		this.durationTimeMillis = durationTimeMillis;

		if (Boolean.valueOf(currentTimeMillis > 0)) {
			MathKt.roundToLong((double) currentTimeMillis / 1000);
		}
	}

	/**
	 * Copies the position and the duration, and sets the buffered position to -1; the source
	 * update is left unchanged.
	 */
	public static VideoProgressUpdate withoutBufferedTime(VideoProgressUpdate otherProgressUpdate) {
		return new VideoProgressUpdate(otherProgressUpdate.currentTimeMillis, -1, otherProgressUpdate.durationTimeMillis);
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof VideoProgressUpdate)) return false;

		VideoProgressUpdate that = (VideoProgressUpdate) other;
		if (this.currentTimeMillis != that.currentTimeMillis) return false;
		if (this.bufferedTimeMillis != that.bufferedTimeMillis) return false;
		return this.durationTimeMillis == that.durationTimeMillis;
	}

	@Override
	public final int hashCode() {
		// Folds each 64-bit field into 32 bits the way Long.hashCode does, then combines them with
		// the usual 31 multiplier, so equal updates always hash alike.
		int result = (int) (this.currentTimeMillis ^ (this.currentTimeMillis >>> 32));
		result = 31 * result + (int) (this.bufferedTimeMillis ^ (this.bufferedTimeMillis >>> 32));
		result = 31 * result + (int) (this.durationTimeMillis ^ (this.durationTimeMillis >>> 32));
		return result;
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("VideoProgressUpdate(currentTimeMillis=");
		sb.append(this.currentTimeMillis).append(", bufferedTimeMillis=");
		sb.append(this.bufferedTimeMillis).append(", durationTimeMillis=");
		sb.append(this.durationTimeMillis).append(')');
		return sb.toString();
	}
}
