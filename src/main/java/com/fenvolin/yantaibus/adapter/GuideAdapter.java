/*
 * Feeds a ViewPager from a fixed list of prebuilt page views. instantiateItem attaches a page's
 * view to the container and returns that same view as its key, isViewFromObject matches keys by
 * identity, and destroyItem detaches the view again. Each page view is therefore created once and
 * only moved in and out of the container.
 */
package com.fenvolin.yantaibus.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class GuideAdapter extends PagerAdapter {

    private List<View> pageViews;

    public GuideAdapter(List<View> pageViews) {
        this.pageViews = pageViews;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView(pageViews.get(position));
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup contentView, int postion) {
        View curView = pageViews.get(postion);
        contentView.addView(curView);
        return curView;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
