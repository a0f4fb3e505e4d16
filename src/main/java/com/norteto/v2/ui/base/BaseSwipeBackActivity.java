/*
 * Wraps an activity's content view in a SwipeBackLayout laid over a full-size coloured ImageView.
 * Both setContentView overrides first build a fresh container through createLayout. That call also
 * stores the new layout and image in fields and registers this activity as the swipe-back
 * listener. The caller's content is then placed inside the swipe layout.
 */
package com.norteto.v2.ui.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norteto.v2.ui.widget.SwipeBackLayout;

public abstract class BaseSwipeBackActivity extends BaseActivity implements SwipeBackLayout.SwipeBackListener {
    public ImageView backgroundImage;
    public SwipeBackLayout swipeBackLayout;

    public final RelativeLayout createLayout() {
        RelativeLayout container = new RelativeLayout(this);
        this.swipeBackLayout = new SwipeBackLayout(this);
        this.swipeBackLayout.setOnSwipeBackListener(this);
        // full-size background placed behind the swipeable content
        this.backgroundImage = new ImageView(this);
        this.backgroundImage.setBackgroundColor(getResources().getColor(2131100511));
        // The -1, -1 values are MATCH_PARENT in both directions, so the image fills the container.
        container.addView(this.backgroundImage, new RelativeLayout.LayoutParams(-1, -1));
        // The swipe layout is added after the image, so it draws on top of it.
        container.addView(this.swipeBackLayout);

        return container;
    }

    @Override
    public final void setContentView(int layoutResID) {
        // createLayout must run first because it assigns the swipeBackLayout that the content is
        // added to below, and each call replaces the previous layout and image.
        super.setContentView(this.createLayout());

        View view = LayoutInflater.from(this).inflate(layoutResID, null);
        this.swipeBackLayout.addView(view);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(this.createLayout());

        this.swipeBackLayout.addView(view);
    }
}
