package ui.card;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import cardshape.CornerSizeHolder;
import graphics.DrawableCompat;
import materialres.MaterialIds;
import materialres.MaterialStyleables;
import materialres.MaterialStyles;
import ripple.RippleColorStates;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.CornerTreatment;

import com.google.android.gms.internal.measurement.F1_2;
import com.google.android.material.card.MaterialCardView;

import java.util.WeakHashMap;

/** Utility class to help implement the shared functionality of {@link CardView} and {@link MaterialCardView}. */
public final class MaterialCardViewHelper
{
    /**
     * Checked icon used when none is given. It is null on API 29 and later, so checkedDrawable
     * becomes null there.
     */
    public static final ColorDrawable TRANSPARENT_DRAWABLE;
    /**
     * About 0.7071, so 1 - COS_45_DEGREES is about 0.2929; used to turn a corner radius into an
     * inset.
     */
    public static final double COS_45_DEGREES;

    /**
     * Only the Gravity.END and Gravity.BOTTOM bits are read, in updateLayerInsets.
     */
    public int gravity;
    public boolean compatPadding;
    public boolean foregroundSet;

    public final Rect contentRect;

    public ShapeAppearanceModel shapeAppearance;

    public final MaterialCardView cardView;
    public final MaterialShapeDrawable backgroundShape;

    public final MaterialShapeDrawable shadowShape;

    public LayerDrawable checkedLayer;

    public Drawable checkedDrawable;

    public Drawable foregroundDrawable;

    public ColorStateList checkedIconTint;
    public ColorStateList rippleColor;
    public ColorStateList strokeColors;
    public RippleDrawable rippleDrawable;
    public MaterialShapeDrawable rippleMask;

    public int contentInset;
    public int strokeInset;
    public int strokeWidth;

    static {
        // A plain ColorDrawable up to API 28, null on later versions.
        TRANSPARENT_DRAWABLE = Build.VERSION.SDK_INT <= 28 ? new ColorDrawable() : null;
        COS_45_DEGREES = Math.cos(Math.toRadians(45.0D));
    }

    /**
     * @param cardView       The {@link MaterialCardView} this helper works for.
     * @param attrs          Attributes from a call to the {@link View} constructor.
     * @param defStyleAttr   Default style attribute passed to the background
     *                       {@link MaterialShapeDrawable}.
     */
    public MaterialCardViewHelper(MaterialCardView cardView, AttributeSet attrs, int defStyleAttr)
    {
        // Create card background
        backgroundShape = new MaterialShapeDrawable(cardView.getContext(), attrs, defStyleAttr, MaterialCardView.e0);

        backgroundShape.initializeElevationOverlay(cardView.getContext());
        backgroundShape.applyElevation();

        // Create card shape appearance model
        ShapeAppearanceModel.Builder shapeAppearanceModelBuilder =
                backgroundShape.drawableState.shapeAppearanceModel.toBuilder();

        // The TypedArray is recycled only after the shape appearance has been applied.
        TypedArray cardViewAttributes = cardView
                .getContext()
                .obtainStyledAttributes(attrs, MaterialStyleables.CardView, defStyleAttr, MaterialStyles.CardView);

        int cardCornerRadius = MaterialStyleables.CardView_cardCornerRadius;

        // Without cardCornerRadius, the corner sizes already in the background's model stay as
        // they are.
        if (cardViewAttributes.hasValue(cardCornerRadius))
        {
            shapeAppearanceModelBuilder.setAllCornerSizes(
                    cardViewAttributes.getDimension(cardCornerRadius, 0.0f));
        }

        // Created before applyShapeAppearance so the shadow gets the same model. That call runs
        // before cardView and contentRect are assigned, so it must not read them.
        shadowShape = new MaterialShapeDrawable();

        applyShapeAppearance(shapeAppearanceModelBuilder.build());
        cardViewAttributes.recycle();

        this.cardView = cardView;
        this.contentRect = new Rect();
    }

    /**
     * Helper method that properly calculates the how much padding/insets should be applied to the
     * 45 degree corners of a MaterialCardView based on their corner treatment
     * @param cornerTreatment CornerTreatment of a 45 degree corner
     * @param radius Corner radius of the 45 degree corner
     */
    public static float getCornerInset(CornerTreatment cornerTreatment, float radius) {
        // Example with radius 16: a rounded corner gives about 4.69, a cut corner gives 8, and any
        // other treatment gives 0.
        if (cornerTreatment instanceof RoundedCornerTreatment) {
            return (float) ((1 - COS_45_DEGREES) * radius);
        }
        if (cornerTreatment instanceof CutCornerTreatment) {
            return radius / 2;
        }
        return 0;
    }

    /**
     * Largest inset needed by any of the four corners.
     */
    public float getMaxInset() {
        // Treatments come from shapeAppearance, but sizes come from the background drawable,
        // resolved against its current bounds. The result follows bounds changes and needs
        // shapeAppearance to be set.
        CornerTreatment topLeftCornerTreatment = shapeAppearance.topLeftCorner;
        MaterialShapeDrawable backgroundShape = this.backgroundShape;
        return Math.max(
                Math.max(
                        getCornerInset(topLeftCornerTreatment, backgroundShape.getTopLeftCornerResolvedSize()),
                        getCornerInset(
                                shapeAppearance.topRightCorner,
                                backgroundShape.drawableState.shapeAppearanceModel.topRightCornerSize
                                        .getCornerSize(backgroundShape.getBoundsAsRectF()))),
                Math.max(
                        getCornerInset(
                                shapeAppearance.bottomRightCorner,
                                backgroundShape.drawableState.shapeAppearanceModel.bottomRightCornerSize
                                        .getCornerSize(backgroundShape.getBoundsAsRectF())),
                        getCornerInset(
                                shapeAppearance.bottomLeftCorner,
                                backgroundShape.drawableState.shapeAppearanceModel.bottomLeftCornerSize
                                        .getCornerSize(backgroundShape.getBoundsAsRectF()))));
    }

    /**
     * Built once. The ripple takes rippleColor, and rippleMask takes shapeAppearance, as they are
     * at that moment.
     */
    public LayerDrawable ensureCheckedLayer()
    {
        if (rippleDrawable == null) {
            int[] rippleColors = RippleColorStates.STATE_SET;
            rippleMask = new MaterialShapeDrawable(shapeAppearance);
            rippleDrawable = new RippleDrawable(rippleColor, null, rippleMask);
        }
        if (checkedLayer == null) {
            // Order matters: the checked icon is layer 2, drawn on top, and updateLayerInsets
            // addresses it by that index.
            Drawable[] layers = {rippleDrawable, shadowShape, checkedDrawable};
            checkedLayer = new LayerDrawable(layers);
            // This id lets setCheckedIcon replace layer 2 later.
            checkedLayer.setId(2, MaterialIds.mtrl_card_checked_layer_id);
        }
        return checkedLayer;
    }

    /**
     * Insets are zero unless card.N is set. Vertical is 1.5 times e, plus the max inset when
     * compat padding is needed; horizontal is e plus that inset; both are rounded up. Example: e =
     * 4.2 with no compat padding gives 7 top and bottom, 5 left and right.
     */
    public NoPaddingInsetDrawable insetForeground(Drawable foregroundDrawable)
    {
        int vInset = 0;
        int hInset = 0;
        MaterialCardView card = cardView;
        if (card.N) {
            float val_vInset = F1_2.u(card.R).e * 1.5f
                    + (needsCompatPadding() ? getMaxInset() : 0);
            vInset = (int) Math.ceil(val_vInset);
            float val_hInset = F1_2.u(card.R).e
                    + (needsCompatPadding() ? getMaxInset() : 0);
            hInset = (int) Math.ceil(val_hInset);
        }
        NoPaddingInsetDrawable helper = new NoPaddingInsetDrawable(
                foregroundDrawable, hInset, vInset, hInset, vInset);
        return helper;
    }

    /**
     * Positions the checked icon layer according to the gravity, if the layer exists.
     */
    public void updateLayerInsets(int checkedLayerWidth, int checkedLayerHeight) {
        // Does nothing until ensureCheckedLayer has built the layer. Offsets are the
        // insetForeground values doubled, then rounded up: e = 4.2 gives 13 bottom and 9 right.
        if (checkedLayer != null) {
            int bottomInsetOffset = 0;
            int rightInsetOffset = 0;
            MaterialCardView card = cardView;
            if (card.N) {
                float vInsetOffset =
                        F1_2.u(card.R).e * 1.5f + (needsCompatPadding() ? getMaxInset() : 0);
                bottomInsetOffset = (int) Math.ceil(vInsetOffset * 2);
                float hInsetOffset =
                        F1_2.u(card.R).e + (needsCompatPadding() ? getMaxInset() : 0);
                rightInsetOffset = (int) Math.ceil(hInsetOffset * 2);
            }

            // illuminatedBottomInset is passed as the right inset and illuminatedRightInset as the
            // bottom. With END gravity the left inset takes the remaining width and the right is
            // contentInset; without END it is the reverse. BOTTOM does the same for top and
            // bottom.
            final int illuminatedRightInset;
            int illuminatedLeftInset =
                    ((gravity & Gravity.END) == Gravity.END)
                            ? (checkedLayerWidth - contentInset - strokeInset - rightInsetOffset)
                            : contentInset;

            final int illuminatedTopInset =
                    ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM)
                            ? (checkedLayerHeight - contentInset - strokeInset - bottomInsetOffset)
                            : contentInset;

            int illuminatedBottomInset =
                    ((gravity & Gravity.END) == Gravity.END)
                            ? contentInset
                            : (checkedLayerWidth - contentInset - strokeInset - rightInsetOffset);
            illuminatedRightInset =
                    ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM)
                            ? contentInset
                            : (checkedLayerHeight - contentInset - strokeInset - bottomInsetOffset);

            WeakHashMap<View, ViewPropertyAnimatorCompat> weakHashMap = ViewCompat.a;

            // In RTL the left and right insets are swapped, so END places the icon at the left
            // edge.
            if (ViewCompat.e_2.d(card) == View.LAYOUT_DIRECTION_RTL) {
                int temp = illuminatedLeftInset;
                illuminatedLeftInset = illuminatedBottomInset;
                illuminatedBottomInset = temp;
            }

            checkedLayer.setLayerInset(
                    2,
                    /* left */ illuminatedLeftInset,
                    /* top */ illuminatedTopInset,
                    /* right */ illuminatedBottomInset,
                    /* bottom */ illuminatedRightInset);
        }
    }

    /**
     * mutate keeps the tint and alpha set here from reaching other users of the same drawable
     * state. Alpha 0 hides the icon while unchecked, without removing the layer.
     */
    public void setCheckedIcon(Drawable checkedIcon) {
        if (checkedIcon != null) {
            checkedDrawable = checkedIcon.mutate();
            DrawableCompat.TintHelper.setTintList(checkedDrawable, checkedIconTint);

            final boolean isChecked = cardView.isChecked();
            if (checkedDrawable != null) {
                checkedDrawable.setAlpha(isChecked ? 255 : 0);
            }
        } else {
            // On API 29 and later this is null.
            checkedDrawable = TRANSPARENT_DRAWABLE;
        }
        // When no checked layer exists yet, ensureCheckedLayer picks up checkedDrawable when it
        // builds one.
        if (checkedLayer != null) {
            checkedLayer.setDrawableByLayerId(
                    MaterialIds.mtrl_card_checked_layer_id, checkedDrawable);
        }
    }

    /**
     * Apply a new {@link ShapeAppearanceModel} to the card's background, shadow and ripple mask.
     *
     * @param shapeAppearance New {@link ShapeAppearanceModel} to be applied to the card shape.
     */
    public void applyShapeAppearance(ShapeAppearanceModel shapeAppearance) {
        // Stored first because getMaxInset and ensureCheckedLayer read this field.
        this.shapeAppearance = shapeAppearance;

        backgroundShape.setShapeAppearanceModel(shapeAppearance);
        // Shadow bitmap drawing is on only for shapes that are not round rects.
        backgroundShape.shadowBitmapDrawingEnabled = !backgroundShape.isRoundRect();
        if (shadowShape != null) {
            shadowShape.setShapeAppearanceModel(shapeAppearance);
        }
        // rippleMask stays null until ensureCheckedLayer runs; when built, it takes the stored
        // model.
        if (rippleMask != null) {
            rippleMask.setShapeAppearanceModel(shapeAppearance);
        }
    }

    /** Sets the inset background (unless already set) and the inset foreground on the card view. */
    public void updateForeground() {
        // The background is wrapped only while foregroundSet is false. The foreground is rewrapped
        // on every call, with insets from the current card state.
        if (!foregroundSet) {
            cardView.j(insetForeground(backgroundShape));
        }
        cardView.setForeground(insetForeground(foregroundDrawable));
    }

    /** True when corner overlap is prevented, the background is a round rect and compat padding is on. */
    public boolean needsCompatPadding() {
        return this.cardView.O && backgroundShape.isRoundRect() && this.cardView.N;
    }

    /**
     * Example: rounded corners of 16, cardView.O and cardView.N set, and a card.R.a radius of 16.
     * The max inset is about 4.69, minus about 4.69, giving 0 on every side on top of contentRect.
     * card.R.a must be a CornerSizeHolder whenever O and N are both set, or the cast throws
     * ClassCastException.
     */
    public void updateContentPadding() {
        MaterialCardView cardView = this.cardView;
        boolean needsCompatPadding =
                (cardView.O && !backgroundShape.isRoundRect()) || needsCompatPadding();
        float boundPadding =
                needsCompatPadding ? getMaxInset() : (float) 0;
        float f =
                cardView.O && cardView.N
                        ? (float)
                        ((1 - COS_45_DEGREES)
                                * ((CornerSizeHolder) cardView.R.a)
                                .radius)
                        : (float) 0;
        // The cast truncates toward zero; the result goes negative when f exceeds boundPadding.
        int hPadding = (int) (boundPadding - f);

        cardView.i(
                hPadding + contentRect.left,
                hPadding + contentRect.top,
                hPadding + contentRect.right,
                hPadding + contentRect.bottom);
    }
}
