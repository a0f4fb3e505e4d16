/*
 * ZXing ResultPoint extended with an estimated module size and a count for a detected pattern.
 */
package finder;

import com.google.zxing.ResultPoint;

public final class CountedPattern extends ResultPoint {
    public final float estimatedModuleSize;
    public final int count;

    public CountedPattern(float x, float y, float moduleSize, int count) {
        super(x, y);
        this.estimatedModuleSize = moduleSize;
        this.count = count;
    }
}
