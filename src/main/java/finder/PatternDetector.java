/*
 * Confirms candidate centers of a small pattern in a BitGrid. The caller supplies three horizontal
 * run lengths ending at a column, and handlePossibleCenter rescans vertically through the middle
 * run's center column for a matching unset-set-unset sequence. A confirmed center either merges
 * with a nearby recorded one, returned averaged without being stored, or is added to
 * possibleCenters and the callback, if any, is invoked.
 */
package finder;

import com.google.zxing.ResultPointCallback;

import common.BitGrid;

import java.util.ArrayList;
import java.util.Iterator;

public final class PatternDetector {
    public final ResultPointCallback callback;
    public final BitGrid image;
    public final float moduleSize;
    public final ArrayList possibleCenters;
    public final int startX;
    public final int startY;
    /**
     * Scratch counts for the vertical scan, zeroed at the start of each call and shared by every
     * call on this instance.
     */
    public final int[] stateCount;
    public final int width;
    public final int height;

    public PatternDetector(BitGrid image, int startX, int startY, int width, int height, float moduleSize, ResultPointCallback callback) {
        this.image = image;
        this.possibleCenters = new ArrayList(5);
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.height = height;
        this.moduleSize = moduleSize;
        this.stateCount = new int[3];
        this.callback = callback;
    }

    /**
     * Each run must differ from moduleSize by less than half of it: with moduleSize 4, runs of 3,
     * 4 or 5 pass while 2 or 6 fail.
     */
    public boolean isNearModuleSize(int[] stateCount) {
        float threshold = this.moduleSize / 2.0f;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(this.moduleSize - stateCount[i]) >= threshold) return false;
        }
        return true;
    }

    // Cross-checks the candidate vertically; returns a merged candidate when it matches a known one, else records it.
    public PatternCandidate handlePossibleCenter(int row, int endColumn, int[] stateCount) {
        int s0 = stateCount[0];
        int s1 = stateCount[1];
        int s2 = stateCount[2];
        int total = s0 + s1 + s2;
        // Center of the middle run, counted back from its end: runs 4, 4, 4 ending at column 100
        // give 100 - 4 - 2 = 94.0.
        float centerX = (endColumn - s2) - (s1 / 2.0f);
        int intCenterX = (int) centerX;
        // Any vertical run growing past twice the horizontal middle run stops the scan and rejects
        // the candidate.
        int maxCount = s1 * 2;
        BitGrid image = this.image;
        int height = image.height;

        int[] stateCount3 = this.stateCount;
        stateCount3[0] = 0;
        stateCount3[1] = 0;
        stateCount3[2] = 0;

        int i = row;

        while (i >= 0 && image.get(intCenterX, i)) {
            if (stateCount3[1] > maxCount) {
                break;
            }
            stateCount3[1] = stateCount3[1] + 1;
            i--;
        }
        float centerY = Float.NaN;
        if (i >= 0 && stateCount3[1] <= maxCount) {
            while (i >= 0 && !image.get(intCenterX, i)) {
                if (stateCount3[0] > maxCount) {
                    break;
                }
                stateCount3[0] = stateCount3[0] + 1;
                i--;
            }
            if (stateCount3[0] <= maxCount) {
                i = row + 1;
                while (i < height && image.get(intCenterX, i)) {
                    if (stateCount3[1] > maxCount) {
                        break;
                    }
                    stateCount3[1] = stateCount3[1] + 1;
                    i++;
                }
                if (i != height && stateCount3[1] <= maxCount) {
                    while (i < height && !image.get(intCenterX, i)) {
                        if (stateCount3[2] > maxCount) {
                            break;
                        }
                        stateCount3[2] = stateCount3[2] + 1;
                        i++;
                    }
                    // Vertical and horizontal totals must differ by less than 40 percent: for a
                    // horizontal total of 12, the vertical total must lie between 8 and 16.
                    if (stateCount3[2] <= maxCount && Math.abs(((stateCount3[0] + stateCount3[1]) + stateCount3[2]) - total) * 5 < total * 2 && isNearModuleSize(stateCount3)) {
                        // Example: row 50 with set pixels 48 to 51 and four unset pixels on each
                        // side stops at i = 56, giving 56 - 4 - 2 = 50.0.
                        centerY = (i - stateCount3[2]) - (stateCount3[1] / 2.0f);
                    }
                }
            }
        }
        if (!Float.isNaN(centerY)) {
            // The size comes from the argument array, so it must not be this.stateCount, which the
            // vertical scan has overwritten by now.
            float estimatedModuleSize = (stateCount[0] + stateCount[1] + stateCount[2]) / 3.0f;
            ArrayList arrayList = this.possibleCenters;
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                PatternCandidate patternCandidate = (PatternCandidate) it.next();
                float candidateX = patternCandidate.a;
                float candidateY = patternCandidate.b;
                // Example: a stored center at (94, 50) with size 4 and a new one at (95, 51) with
                // size 4.33 lie within 4.33 on both axes and differ in size by 0.33, so (94.5,
                // 50.5, 4.17) is returned.
                if (Math.abs(centerY - candidateY) <= estimatedModuleSize && Math.abs(centerX - candidateX) <= estimatedModuleSize) {
                    float moduleSize = patternCandidate.estimatedModuleSize;
                    float diff = Math.abs(estimatedModuleSize - moduleSize);
                    if (diff <= 1.0f || diff <= moduleSize) {
                        return new PatternCandidate((candidateX + centerX) / 2.0f, (candidateY + centerY) / 2.0f, (moduleSize + estimatedModuleSize) / 2.0f);
                    }
                }
            }
            // An unmatched center is stored and null returned, so a caller gets a result only once
            // a later sighting merges with a stored one.
            arrayList.add(new PatternCandidate(centerX, centerY, estimatedModuleSize));
            ResultPointCallback callback = this.callback;
            if (callback != null) {
                callback.a();
            }
        }
        return null;
    }
}
