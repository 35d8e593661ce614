/*
 * A horizontal tab strip kept in step with a ViewPager. Each tab is a TextView whose id is its
 * index plus a fixed offset, so clicks map back to an index and setCurrentTab restyles the old and
 * new tabs and moves the pager. Pager scroll callbacks update indicatorPosition, and dispatchDraw
 * paints a rectangle, one tab wide, at that offset. Every page event is passed on to an optional
 * outside listener after the strip handles it.
 */
package com.fenvolin.bustrip.widget;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.fenvolin.common.utils.AppHelper;

public class BusTripTabsIndicator extends LinearLayout implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Index of the styled tab; it starts at 0, which setCurrentTab handles specially.
     */
    private int currentTab;
    private int tabCount;
    /**
     * 用于绘制显示器
     */
    private Paint rectPaint;
    private ViewPager viewPager;
    /**
     * Width of one tab slot in pixels, set in onSizeChanged.
     */
    private int indicatorWidth;
    private int indicatorHeight;
    /**
     * Inset in pixels on each side of the slot, which makes the bar narrower than the tab.
     */
    private int indicatorMargin;
    private int indicatorGravity;

    /**
     * 显示器关联ViewPager的当前位置
     */
    private int indicatorPosition;

    /**
     * One Path is reused and rewound on every draw instead of being allocated each frame.
     */
    private Path indicatorPath;

    /**
     * Receives each page event after the strip has updated itself.
     */
    private OnPageChangeListener pageChangeListener;

    private ColorStateList normalTextColor;
    private ColorStateList selectedTextColor;
    private int normalTextSize;
    private int selectedTextSize;
    /**
     * Passed as the smooth-scroll flag when a click moves the pager.
     */
    private boolean animationWithTabChange;
    protected BusTripTabsIndicator() {
        super(null);
    }

    /**
     * Time of the last accepted click, for the rapid-click filter.
     */
    private long lastClickTime;

    private void updateTabStyle(TextView textView, boolean selected) {
        // Sizes are used in raw pixels, not sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (selected ? selectedTextSize : normalTextSize));
        textView.setTextColor(selected ? selectedTextColor : normalTextColor);
        textView.setSelected(selected);
    }

    private void setCurrentTab(int tab) {
        // Indexes outside 0..tabCount-1 and the already selected tab are ignored. setCurrentItem
        // is skipped when the pager already shows the tab, so the onPageSelected to setCurrentTab
        // round trip does not loop.
        if (currentTab != tab && tab > -1 && tab < tabCount) {
            TextView lastTtab = findViewById(currentTab + 16776960);
            updateTabStyle(lastTtab, false);
            currentTab = tab;
            TextView curTab = findViewById(currentTab + 16776960);
            updateTabStyle(curTab, true);
            if (viewPager.getCurrentItem() != currentTab) {
                viewPager.setCurrentItem(currentTab, animationWithTabChange);
            }
            postInvalidate();
        }
        // The first check always fails for tab 0 while currentTab is still 0, so this branch still
        // styles the first tab as selected, for example on an initial setCurrentTab(0).
        if (currentTab == 0 && tab == 0) {
            TextView curTab = findViewById(currentTab + 16776960);
            updateTabStyle(curTab, true);
        }
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        indicatorPath.rewind();
        // With a width of 1080, 3 tabs and a margin of 40, indicatorWidth is 360. Halfway between
        // pages 1 and 2, indicatorPosition is 540, so the bar spans 580 to 860.
        int indicatorLeft = indicatorPosition + indicatorMargin;
        int indicatorRight = indicatorPosition + indicatorWidth - indicatorMargin;
        float top = 0;
        float bottom;
        // 0：绘制在顶部，1：绘制在底部
        switch (indicatorGravity) {
            case 0:
                top = 0f;
                bottom = indicatorHeight;
                break;
            case 1:
                top = getHeight() - indicatorHeight;
                bottom = getHeight();
                break;
            default:
                // Any other gravity leaves top and bottom at 0, so the path has no height and
                // nothing shows.
                bottom = 0f;
                break;
        }
        indicatorPath.moveTo(indicatorLeft, top);
        indicatorPath.lineTo(indicatorRight, top);
        indicatorPath.lineTo(indicatorRight, bottom);
        indicatorPath.lineTo(indicatorLeft, bottom);
        indicatorPath.close();
        canvas.drawPath(indicatorPath, rectPaint);
    }

    @Override
    public void onClick(View v) {
        //防止快速点击
        long currentTimeMillis = System.currentTimeMillis();
        if (AppHelper.isRapidClick(lastClickTime, currentTimeMillis)) {
            return;
        }
        lastClickTime = currentTimeMillis;
        // Turns the view id back into a tab index; a view with an unrelated id gives an
        // out-of-range index that setCurrentTab ignores.
        int i = v.getId() - 16776960;
        setCurrentTab(i);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The offset follows the drag continuously; for example, position 0 with an offset of 0.25
        // and a 360 px slot gives 90.
        indicatorPosition = (int) (indicatorWidth * (position + positionOffset));
        postInvalidate();
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The strip updates before the outside listener is told.
        setCurrentTab(position);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With no tabs the bar spans the whole width, and the division is skipped to avoid
        // dividing by zero.
        indicatorWidth = getWidth();
        //默认width为tab Count相平分
        if (tabCount != 0) {
            indicatorWidth = getWidth() / tabCount;
        }
    }

    /**
     * 设置切换tab时是否带动画
     */
    public void setAnimationWithTabChange(boolean animationWithTabChange) {
        this.animationWithTabChange = animationWithTabChange;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }
}
