/*
 * Pairs per-renderer entries with their track selections by position and compares two selections
 * one slot at a time. The selector array is cloned on construction, while the renderer array is
 * kept by reference.
 */
package app.player.selection;

import util.LibraryInfo;

import com.google.android.exoplayer2.o0_2;
import com.google.android.exoplayer2.v0_2;

public final class RendererSelection {
    public final Object tag;
    public final int rendererCount;
    public final v0_2 info;
    public final TrackSelection[] selectors;
    public final o0_2[] renderers;

    public RendererSelection(o0_2[] renderers, TrackSelection[] selectors, v0_2 info, TrackMapper.MappedInfo tag) {
        this.renderers = renderers;
        this.selectors = selectors.clone();
        this.info = info;
        this.tag = tag;
        this.rendererCount = renderers.length;
    }

    public boolean isRendererEnabled(int i) {
        return this.renderers[i] != null;
    }

    /**
     * Two selections are equivalent at index i only when both the renderer and the selector at i
     * match under LibraryInfo.areEqual. A null other selection is never equivalent, and an i at or
     * beyond either array's length throws.
     */
    public boolean isEquivalentTo(RendererSelection rendererSelection, int i) {
        if (rendererSelection == null) {
            return false;
        }
        return LibraryInfo.areEqual(this.renderers[i], rendererSelection.renderers[i])
                && LibraryInfo.areEqual(this.selectors[i], rendererSelection.selectors[i]);
    }
}
