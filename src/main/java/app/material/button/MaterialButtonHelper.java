/*
 * Builds and keeps current a MaterialButton's background. The background is a RippleDrawable whose
 * content is an InsetDrawable around a two-layer list, a stroke-only shape under a tinted
 * background shape, and whose mask is a third shape. The public fields hold the styling state, and
 * rebuildBackground turns them into fresh drawables and installs them on the button.
 * updateShapeAppearance and updateStrokeColors push later changes into the layers already built,
 * while updateInsets rebuilds. The layer getters return null until rebuildBackground has run once,
 * and the update methods skip any layer that is null.
 */
package app.material.button;

import theme.AttributeRes;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import androidx.core.view.ViewCompat;

import shape.ActivityComponentBase;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import com.google.android.material.button.MaterialButton;

import util.ViewBindings;

public final class MaterialButtonHelper {
    public boolean checkable;
    public final MaterialButton button;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public MaterialShapeDrawable maskDrawable;
    public ShapeAppearanceModel shapeAppearanceModel;
    public ColorStateList backgroundTint;
    public int extraInset;
    public RippleDrawable rippleDrawable;
    public ColorStateList rippleColor;
    public ColorStateList strokeColor;
    public int strokeWidth;
    public int elevation;
    public boolean useSurfaceColor = false;
    public boolean shapeSet = false;
    /**
     * When true, updateInsets only records the new insets and leaves the rebuild to a later
     * rebuildBackground call.
     */
    public boolean pendingUpdate = false;
    public PorterDuff.Mode tintMode;

    public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel model) {
        this.button = button;
        this.shapeAppearanceModel = model;
    }

    public final ActivityComponentBase getStrokeDrawable() {
        LayerDrawable layerDrawable = this.rippleDrawable;
        // Chooses by the ripple's layer count: more than two layers gives layer 2, exactly two
        // gives layer 1, and one or none gives null.
        return (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 1) ? null : this.rippleDrawable.getNumberOfLayers() > 2 ? (ActivityComponentBase) this.rippleDrawable.getDrawable(2) : (ActivityComponentBase) this.rippleDrawable.getDrawable(1);
    }

    // Layer 0 of the inset layer list is the surface stroke shape, layer 1 the background shape.
    public final MaterialShapeDrawable getShapeDrawable(boolean isRippleDrawable) {
        LayerDrawable layerDrawable = this.rippleDrawable;
        // Unwraps ripple layer 0 as the InsetDrawable and then its inner LayerDrawable; true
        // selects index 0 and false index 1, which match the order rebuildBackground builds the
        // list in.
        return (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 0) ? null : (MaterialShapeDrawable) ((LayerDrawable) ((InsetDrawable) this.rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(isRippleDrawable ? 0 : 1);
    }

    /**
     * Stores the model first so the next rebuildBackground uses it, then applies it to each layer
     * that already exists.
     */
    public final void updateShapeAppearance(ShapeAppearanceModel model) {
        this.shapeAppearanceModel = model;
        if (getShapeDrawable(false) != null) {
            getShapeDrawable(false).setShapeAppearanceModel(model);
        }

        if (getShapeDrawable(true) != null) {
            getShapeDrawable(true).setShapeAppearanceModel(model);
        }

        if (getStrokeDrawable() != null) {
            getStrokeDrawable().setShapeAppearanceModel(model);
        }
    }

    /**
     * Padding and the old insets are read before the fields change so padding can move by the
     * inset delta; for example, padding top 20, old insetTop 4 and new top 10 give 20 + 10 - 4 =
     * 26, while start and end stay unchanged.
     */
    public final void updateInsets(int top, int bottom){
        int start = ViewCompat.Api17Impl.getPaddingStart(this.button);
        int top2 = this.button.getPaddingTop();
        int end = ViewCompat.Api17Impl.getPaddingEnd(this.button);
        int bottom2 = this.button.getPaddingBottom();
        int insetTop = this.insetTop;
        int insetBottom = this.insetBottom;
        this.insetBottom = bottom;
        this.insetTop = top;
        if (!this.pendingUpdate) {
            rebuildBackground();
        }

        ViewCompat.Api17Impl.setPaddingRelative(this.button, start, top2 + top - insetTop, end, bottom2 + bottom - insetBottom);
    }

    /**
     * Every call builds new shapes from the current fields and replaces rippleDrawable, so getters
     * afterwards see only the new layers.
     */
    public final void rebuildBackground() {
        MaterialShapeDrawable innerShape = new MaterialShapeDrawable(this.shapeAppearanceModel);
        innerShape.initializeElevationOverlay(this.button.getContext());
        drawable.Drawables.DrawableTints.setTintList(innerShape, this.backgroundTint);
        if (this.tintMode != null) {
            drawable.Drawables.DrawableTints.setTintMode(innerShape, this.tintMode);
        }

        // strokeWidth is written straight into the drawable state, which does not redraw by
        // itself, hence invalidateSelf.
        innerShape.drawableState.strokeWidth = (float) this.strokeWidth;
        innerShape.invalidateSelf();
        innerShape.setStrokeColor(this.strokeColor);
        MaterialShapeDrawable strokeShape = new MaterialShapeDrawable(this.shapeAppearanceModel);
        strokeShape.setTint(0);
        // Without useSurfaceColor the stroke color is 0, a fully transparent stroke.
        int surfaceColor = this.useSurfaceColor ? ViewBindings.resolveColor(AttributeRes.colorSurface, this.button) : 0;
        strokeShape.drawableState.strokeWidth = (float) this.strokeWidth;
        strokeShape.invalidateSelf();
        strokeShape.setStrokeColor(ColorStateList.valueOf(surfaceColor));
        // The mask is tinted -1, with every color bit set, so it is fully opaque.
        drawable.Drawables.DrawableTints.setTint(this.maskDrawable = new MaterialShapeDrawable(this.shapeAppearanceModel), -1);
        // The stroke shape goes first in the list, so the background shape draws over it.
        this.rippleDrawable = new RippleDrawable(ripple.RippleColorStates.toRippleColor(this.rippleColor), new InsetDrawable(new LayerDrawable(new Drawable[]{strokeShape, innerShape}), this.insetLeft, this.insetTop, this.insetRight, this.insetBottom), this.maskDrawable);
        this.button.setInternalBackground(this.rippleDrawable);
        MaterialShapeDrawable shapeDrawable = this.getShapeDrawable(false);
        if (shapeDrawable != null) {
            shapeDrawable.setElevation((float) this.elevation);
        }

    }

    /**
     * The stroke layer is updated only when the background layer exists; before the first
     * rebuildBackground both are null and nothing changes.
     */
    public final void updateStrokeColors() {
        MaterialShapeDrawable innerShapeDrawable = this.getShapeDrawable(false);
        MaterialShapeDrawable strokeShapeDrawable = this.getShapeDrawable(true);
        if (innerShapeDrawable != null) {
            innerShapeDrawable.drawableState.strokeWidth = (float) this.strokeWidth;
            innerShapeDrawable.invalidateSelf();
            innerShapeDrawable.setStrokeColor(this.strokeColor);
            if (strokeShapeDrawable != null) {
                int surfaceColor = this.useSurfaceColor ? ViewBindings.resolveColor(AttributeRes.colorSurface, this.button) : 0;
                strokeShapeDrawable.drawableState.strokeWidth = (float) this.strokeWidth;
                strokeShapeDrawable.invalidateSelf();
                strokeShapeDrawable.setStrokeColor(ColorStateList.valueOf(surfaceColor));
            }

        }
    }
}
