/*
 * ZXing ResultPoint carrying the estimated module size of a candidate pattern center.
 */
package finder;

import com.google.zxing.ResultPoint;

public final class PatternCandidate extends ResultPoint {
    public final float estimatedModuleSize;

    public PatternCandidate(float x, float y, float estimatedModuleSize) {
        super(x, y);
        this.estimatedModuleSize = estimatedModuleSize;
    }
}
