/*
 * Renders a list of articles as rows of two kinds: one cover image (view type 2) or three images
 * (view type 3). getLayoutId picks the row layout for the type, and bindItem sends each item to
 * the matching binder. Image URLs come from the item's banner-URL string, split by ImageUrlParser,
 * and images load through the owning fragment. addItems appends to the items list held by the base
 * adapter and reports only the new range. Tapping a row of either kind opens an in-app detail
 * screen for user-submitted articles, or a web view of the detail URL for other articles.
 */
package com.fenvolin.pelrivio.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.modules.pelrivio.Drawables;
import app.modules.pelrivio.Ids;
import app.modules.pelrivio.Layouts;
import app.modules.pelrivio.util.ImageUrlParser;

import com.fenvolin.pelrivio.activity.ArticleDetailActivity;
import com.fenvolin.pelrivio.net.response.PelriVioArticleItem;
import com.fenvolin.common.utils.ImageLoadUtils;
import com.fenvolin.common.utils.NavigationUtils;
import com.fenvolin.common.utils.StringUtils;
import com.fenvolin.common.utils.TimeUtils;
import com.fenvolin.common.widget.DebouncedClickListener;
import com.fenvolin.common.widget.recycleview.BaseMultipleRecycleAdapter;
import com.fenvolin.common.widget.recycleview.CommonViewHolder;

import java.util.List;

public class PelriVioAdapter extends BaseMultipleRecycleAdapter<PelriVioArticleItem> {

    public PelriVioAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Any other view type gets layout id 0, and bindItem also does nothing for it.
        switch (viewType) {
            case 2:
                return Layouts.layout_single_image;
            case 3:
                return Layouts.layout_triple_image;
            default:
                return 0;
        }
    }

    /**
     * Appends one page after the current rows; null or empty input returns early, so no empty
     * insert range is reported.
     */
    public void addItems(List<PelriVioArticleItem> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // The old size is the first new position. With 10 rows and 5 new items, positions 10 to 14
        // are reported as inserted and the existing rows are not rebound.
        int start = this.items.size();
        this.items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    protected void bindItem(CommonViewHolder holder, PelriVioArticleItem item, int viewType) {
        switch (viewType) {
            case 2:
                bindSingleImageItem(holder, item);
                break;
            case 3:
                bindTripleImageItem(holder, item);
                break;
            default:
                break;
        }
    }

    private void bindSingleImageItem(CommonViewHolder holder, PelriVioArticleItem item) {
        TextView titleText = (TextView) holder.findView(Ids.titleText);
        titleText.setText(item.getTitle());

        ImageView imageView = (ImageView) holder.findView(Ids.coverImage);
        // With no banner URL, the default drawable is shown and the parser is never called.
        // Otherwise only the first parsed URL is used, with the default drawable as both
        // placeholder and error image.
        if (TextUtils.isEmpty(item.getBannerImageUrl())) {
            imageView.setImageResource(Drawables.default_image);
        } else {
            List<String> strings = ImageUrlParser.parseUrls(item.getBannerImageUrl());
            ImageLoadUtils.loadImageForFragment(getFragment(), strings.get(0), Drawables.default_image, Drawables.default_image, imageView);
        }

        TextView timeText = (TextView) holder.findView(Ids.timeText);
        String timeDesc = TimeUtils.formatRelativeDate(item.getUpdateTime());
        timeText.setText(timeDesc);

        TextView authorText = (TextView) holder.findView(Ids.authorText);
        // The author line is hidden when the author is null or empty. The text is still set either
        // way, so a recycled row does not keep the previous item's author.
        authorText.setVisibility(!TextUtils.isEmpty(item.getArticleAuthor()) ? View.VISIBLE : View.GONE);
        authorText.setText(StringUtils.safeString(item.getArticleAuthor()));

        // A new listener is set on every bind and replaces the one left from the row's earlier
        // item. Because the whole item goes into the key_article extra, its type must be
        // Parcelable or Serializable for this putExtra call to compile.
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (item.asUserSubmit()) {
                    Intent intent = new Intent(getContext(), ArticleDetailActivity.class);
                    intent.putExtra("key_article", item);
                    getContext().startActivity(intent);
                } else {
                    NavigationUtils.openWebView(getActivity(), item.getDetailUrl());
                }
            }
        });
    }

    private void bindTripleImageItem(CommonViewHolder holder, PelriVioArticleItem item) {
        // The three image slots read parsed URLs 0, 1 and 2, so this layout expects a banner
        // string that parses to at least three URLs.
        List<String> strings = ImageUrlParser.parseUrls(item.getBannerImageUrl());
        ImageView imageView1 = (ImageView) holder.findView(Ids.imageOne);
        ImageLoadUtils.loadImageForFragment(getFragment(), strings.get(0), Drawables.default_image, Drawables.default_image, imageView1);

        ImageView imageView2 = (ImageView) holder.findView(Ids.imageTwo);
        ImageLoadUtils.loadImageForFragment(getFragment(), strings.get(1), Drawables.default_image, Drawables.default_image, imageView2);

        ImageView imageView3 = (ImageView) holder.findView(Ids.imageThree);
        ImageLoadUtils.loadImageForFragment(getFragment(), strings.get(2), Drawables.default_image, Drawables.default_image, imageView3);

        TextView timeText = (TextView) holder.findView(Ids.tripleTimeText);
        timeText.setText(TimeUtils.formatRelativeDate(item.getUpdateTime()));

        TextView authorText = (TextView) holder.findView(Ids.tripleAuthorText);
        // Unlike the single-image row, this author text stays visible even when the author is
        // empty.
        authorText.setText(StringUtils.safeString(item.getArticleAuthor()));

        // The routing matches the single-image row: user-submitted articles open the detail
        // activity, and all others open their detail URL in a web view.
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (item.asUserSubmit()) {
                    Intent intent = new Intent(getContext(), ArticleDetailActivity.class);
                    intent.putExtra("key_article", item);
                    getContext().startActivity(intent);
                } else {
                    NavigationUtils.openWebView(getActivity(), item.getDetailUrl());
                }
            }
        });
    }
}
