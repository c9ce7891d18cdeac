/*
 * A horizontal scroller whose one LinearLayout child holds a menu pane and a content pane. On the
 * first measure it sizes the panes from the screen width, then hides or shows the menu only by
 * moving the horizontal scroll offset. onLayout restores the offset matching isOpen after each
 * layout change, and toggle() flips isOpen and jumps there without animation.
 */
package com.zentevel.speech;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.renravan.feigou.R;

/**
 * Holds the menu and the content side by side. The menu is as wide as the screen less rightPadding
 * and is scrolled out of sight at start; toggle() shows or hides it.
 */
public class SlidingMenu extends HorizontalScrollView {
    /**
     * Menu width in pixels, which is also the scroll offset that hides the menu.
     */
    private int mMenuWidth;
    private int mMenuRightPadding;
    /**
     * Set after the first measure so the pane widths are written only once.
     */
    private boolean once;
    private boolean isOpen;

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingMenu);
        // A missing rightPadding reads as 0, which makes the menu exactly as wide as the screen.
        mMenuRightPadding = a.getDimensionPixelSize(R.styleable.SlidingMenu_rightPadding, 0);
        a.recycle();
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wrapper must be a LinearLayout whose first two children are ViewGroups, or these
        // casts throw. Example: screen 1080 px with padding 120 gives menu 960 and content 1080,
        // so the closed offset is 960.
        if (!once) {
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            LinearLayout wrapper = (LinearLayout) getChildAt(0);
            ViewGroup menu = (ViewGroup) wrapper.getChildAt(0);
            ViewGroup content = (ViewGroup) wrapper.getChildAt(1);
            mMenuWidth = menu.getLayoutParams().width = screenWidth - mMenuRightPadding;
            content.getLayoutParams().width = screenWidth;
            once = true;
        }
        // Runs after the widths are set so that this pass measures the children at the new sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Scrolling only on a changed layout keeps the offset stable across plain relayouts.
        if (changed) {
            scrollTo(isOpen ? 0 : mMenuWidth, 0);
        }
    }

    public void toggle() {
        isOpen = !isOpen;
        scrollTo(isOpen ? 0 : mMenuWidth, 0);
    }
}
