/*
 * Conversions scale by the display density from the view's resources: dp to px multiplies, px to
 * dp divides, getScaledSize and its width and height forms round, and getPixelSize truncates. The
 * remaining defaults read sizes, positions and resources from the view or its context, and setSize
 * supplies layout params when the view has none.
 */
package ads;

import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Per-view pixel and dp conversions, sizing, drawables and metrics. Each call takes the view it
 * concerns; the ad views that implement it use these default implementations.
 */
public interface ViewMetrics {

    default float convertDpToPx(View view, float dp) {
        return dp * getDisplayMetrics(view).density;
    }

    default float convertPxToDp(View view, float pixel) {
        return pixel / getDisplayMetrics(view).density;
    }

    /**
     * Math.round rounds half up: 3dp at density 1.5 is 4.5px and gives 5.
     */
    default int getScaledSize(View view, float size) {
        return Math.round(convertDpToPx(view, size));
    }

    default Drawable getDrawable(View view, int resId) {
        return view.getContext().getDrawable(resId);
    }

    /**
     * Existing params are edited in place so their subclass type and margins survive;
     * setLayoutParams is still called so the view requests a new layout.
     */
    default void setSize(View view, int width, int height) {
        android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            view.setLayoutParams(new android.view.ViewGroup.LayoutParams(width, height));
        } else {
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    default DisplayMetrics getDisplayMetrics(View view) {
        return view.getResources().getDisplayMetrics();
    }

    default int getScaledWidth(View view, int width) {
        return getScaledSize(view, width);
    }

    default int getScaledHeight(View view, int height) {
        return getScaledSize(view, height);
    }

    default String formatValue(View view, int value) {
        return String.valueOf(value);
    }

    default int getWidth(View view) {
        return view.getWidth();
    }

    default int getTop(View view) {
        return view.getTop();
    }

    default int getHeight(View view) {
        return view.getHeight();
    }

    /**
     * The int cast truncates: 3dp at density 1.5 is 4.5px and gives 4, one less than
     * getScaledSize.
     */
    default int getPixelSize(View view, float dp) {
        return (int) convertDpToPx(view, dp);
    }

    /**
     * Density rounded to one decimal: 2.625 becomes 26.25, rounds to 26, then 2.6.
     */
    default float getRoundedScale(View view) {
        return Math.round(getDisplayMetrics(view).density * 10f) / 10f;
    }

    default int getDisplayWidth(View view) {
        return getDisplayMetrics(view).widthPixels;
    }

    default int getDisplayHeight(View view) {
        return view.getHeight();
    }

    default int getVisibleWidth(View view) {
        return view.getWidth();
    }

    default int getDimensionPixelSize(View view, int resId) {
        return view.getResources().getDimensionPixelSize(resId);
    }

    default int getColor(View view, int resId) {
        return view.getContext().getColor(resId);
    }

    default String getStringRes(View view, int resId) {
        return view.getContext().getString(resId);
    }

    /**
     * Right and bottom come from the measured size, so the view must have been measured first or
     * it is laid out with zero width and height.
     */
    default void layoutView(View view, int left, int top) {
        view.layout(left, top, view.getMeasuredWidth() + left, view.getMeasuredHeight() + top);
    }
}
