/*
 * Wraps each screen's content in a full-screen container: a background view tinted with the
 * transparent_black color sits underneath, and a SwipeBackLayout holds the content on top. Each
 * setContentView overload builds a fresh container, passes it to the platform and then puts the
 * content inside the swipe layout, with this activity as the swipe listener.
 */
package com.zalrivia.everytime.ui.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.res2.ColorResources;

import com.zalrivia.everytime.ui.widget.SwipeBackLayout;

public abstract class BaseSwipeBackActivity
        extends BaseActivity
        implements SwipeBackLayout.SwipeBackListener
{
    /**
     * createContainerLayout replaces both fields on every call, so they always refer to the views
     * from the latest setContentView.
     */
    public SwipeBackLayout swipeBackLayout;
    public ImageView backgroundView;

    public final RelativeLayout createContainerLayout()
    {
        RelativeLayout containerLayout = new RelativeLayout(this);

        swipeBackLayout = new SwipeBackLayout(this);
        swipeBackLayout.setOnSwipeBackListener(this);

        backgroundView = new ImageView(this);
        backgroundView.setBackgroundColor(getResources().getColor(ColorResources.transparent_black));

        RelativeLayout.LayoutParams backgroundLayoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // It is added before the swipe layout, so RelativeLayout draws it underneath.
        containerLayout.addView(backgroundView, backgroundLayoutParams);

        // The swipe layout fills the screen too, so the content's full-height parts get their height.
        containerLayout.addView(swipeBackLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        return containerLayout;
    }

    /**
     * setContentView 오버라이드 블로킹
     * 클래스 상속 시 해당 메소드는 오버라이드가 불가능 하도록 한다.
     */
    @Override
    public final void setContentView(int layoutId)
    {
        super.setContentView(createContainerLayout());

        // With a null root, the layout's own root layout_ attributes are not applied, and addView
        // gives the view the swipe layout's default params instead.
        View content = LayoutInflater.from(this).inflate(layoutId, null);

        swipeBackLayout.addView(content);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(createContainerLayout());

        swipeBackLayout.addView(view);
    }
}
