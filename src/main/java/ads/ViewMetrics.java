package ads;

import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Per-view pixel and dp conversions, sizing, drawables and metrics. Each call takes the view it
 * concerns.
 */
public interface ViewMetrics {

    float convertDpToPx(View view, float dp);

    float convertPxToDp(View view, float pixel);

    int getScaledSize(View view, float size);

    Drawable getDrawable(View view, int resId);

    void setSize(View view, int width, int height);

    DisplayMetrics getDisplayMetrics(View view);

    int getScaledWidth(View view, int width);

    int getScaledHeight(View view, int height);

    String formatValue(View view, int value);

    int getWidth2(View view);

    int getTop(View view);

    int getHeight2(View view);
}
