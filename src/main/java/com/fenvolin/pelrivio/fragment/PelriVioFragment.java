/*
 * Shows a banner carousel of articles above a pull-to-refresh list of articles, fed by three
 * LiveData streams from the view model. initData calls loadPage with 1 and then loadArticles.
 * Pulling down calls loadPage with 2 and then loadArticles again, and pulling up calls only
 * loadPage with 3. One stream replaces or appends list rows, one closes the refresh or load-more
 * spinner, and one fills or hides the banner. The publish button leads to login, or to a
 * permission request and then the submit screen. The status bar mode is set on attach and again
 * each time the fragment is shown.
 */
package com.fenvolin.pelrivio.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.modules.pelrivio.Colors;
import app.modules.pelrivio.Drawables;
import app.modules.pelrivio.Ids;
import app.modules.pelrivio.Layouts;
import app.modules.pelrivio.Strings;

import com.fenvolin.pelrivio.activity.SubmitArticleActivity;
import com.fenvolin.pelrivio.adapter.PelriVioAdapter;
import com.fenvolin.pelrivio.localbean.PelriVioArticlesWithStatus;
import com.fenvolin.pelrivio.net.response.PelriVioArticleItem;
import com.fenvolin.pelrivio.viewmodel.PelriVioViewModel;
import com.fenvolin.common.app.BaseVMFragment;
import com.fenvolin.common.model.ModeConfigBlock;
import com.fenvolin.common.utils.ImageLoadUtils;
import com.fenvolin.common.utils.ImmersionBarUtils;
import com.fenvolin.common.utils.LoginManager;
import com.fenvolin.common.utils.NavigationUtils;
import com.fenvolin.common.utils.permission.PermissionCallback;
import com.fenvolin.common.utils.permission.dialog.PermissionDialogHelper;
import com.fenvolin.common.widget.DebouncedClickListener;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class PelriVioFragment extends BaseVMFragment<PelriVioViewModel> {

    /**
     * These views are assigned in initViews, and the LiveData observers and updateArticles use
     * them without checks, so initViews has to run before any data arrives.
     */
    private RecyclerView recyclerView;
    private PelriVioAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout articleContainer;
    private Banner bannerView;
    private ImageView emptyImage;

    @Override
    protected int getLayoutResId() {
        return Layouts.layout_bus_circle;
    }

    @Override
    protected void initData() {
        super.initData();
        // The argument to loadPage is 1 here, 2 on pull-to-refresh and 3 on load-more; status
        // values 2 and 3 in the observers below line up with the last two.
        viewModel.loadPage(1);
        viewModel.loadArticles();
    }

    @Override
    protected void initViews(View contentView, @Nullable Bundle savedInstanceState) {
        new RxPermissions(PelriVioFragment.this);
        contentView.findViewById(Ids.publishButton).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Users who are not logged in are sent to the login screen instead of the
                // permission request.
                if (LoginManager.isLoggedIn()) {
                    requestPermissionAndSubmit();
                } else {
                    NavigationUtils.openLogin(getActivity());
                }
            }
        });

        refreshLayout = (SmartRefreshLayout) contentView.findViewById(Ids.refreshLayout);

        // Both the refresh header and the load-more footer get the same background color resource.
        ClassicsHeader header = new ClassicsHeader(getContext());
        header.setBackgroundColor(getResources().getColor(Colors.refreshBackground));
        ClassicsFooter footer = new ClassicsFooter(getContext());
        footer.setBackgroundColor(getResources().getColor(Colors.refreshBackground));

        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setEnableLoadMore(true);
        // Refresh repeats both calls from initData. Load-more calls only loadPage, so it does not
        // ask for a new banner list.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                viewModel.loadPage(2);
                viewModel.loadArticles();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                viewModel.loadPage(3);
            }
        });

        recyclerView = (RecyclerView) contentView.findViewById(Ids.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives this fragment, which it passes to its image loads and uses for
        // activity and context lookups.
        adapter = new PelriVioAdapter(this);
        recyclerView.setAdapter(adapter);

        articleContainer = (LinearLayout) contentView.findViewById(Ids.articleContainer);
        bannerView = contentView.findViewById(Ids.bannerView);
        emptyImage = contentView.findViewById(Ids.emptyImage);
    }

    @Override
    protected void registerLiveData() {
        super.registerLiveData();

        viewModel.getArticlesWithStatusData().observe(this, new Observer<PelriVioArticlesWithStatus>() {
            @Override
            public void onChanged(PelriVioArticlesWithStatus pelriVioArticlesWithStatus) {
                // Status 3 marks the items as a further page, so they are appended; any other
                // status replaces the whole list. For example, 20 items posted with status 3 land
                // after the current rows.
                updateArticles(pelriVioArticlesWithStatus.getItems(), pelriVioArticlesWithStatus.getLoadStatus() == 3);
            }
        });

        viewModel.getLoadStatusData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer loadStatus) {
                // Status 2 ends the pull-down spinner and status 3 ends the pull-up spinner; any
                // other value leaves the layout as it is.
                switch (loadStatus) {
                    case 2:
                        refreshLayout.finishRefresh();
                        break;
                    case 3:
                        refreshLayout.finishLoadMore();
                        break;
                    default:
                        break;
                }
            }
        });
        viewModel.getArticlesData().observe(this, new Observer<List<PelriVioArticleItem>>() {
            @Override
            public void onChanged(final List<PelriVioArticleItem> articles) {
                // A null or empty list hides the banner with INVISIBLE, so it keeps its space, and
                // shows the empty image in its place.
                if (articles != null && articles.size() > 0) {
                    emptyImage.setVisibility(View.INVISIBLE);
                    bannerView.setVisibility(View.VISIBLE);
                    // The loader, images and click listener are set again on every emission before
                    // start is called with the new list.
                    bannerView.setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            // Each banner element is cast to PelriVioArticleItem here, so the
                            // list handed to the banner must hold only those.
                            ImageLoadUtils.loadRoundedImage(PelriVioFragment.this, ((PelriVioArticleItem) path).getBannerImageUrl(), imageView, 10, Drawables.place_holder, Drawables.place_holder);
                        }
                    });
                    bannerView.setImages(articles);
                    bannerView.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            NavigationUtils.openBlockDetail(getActivity(), (ModeConfigBlock) articles.get(position));
                        }
                    });
                    bannerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    bannerView.start();
                } else {
                    emptyImage.setVisibility(View.VISIBLE);
                    bannerView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Showing a hidden fragment does not run onAttach again, so onHiddenChanged applies the
        // same status bar mode when the fragment becomes visible.
        ImmersionBarUtils.setStatusBarMode(this, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ImmersionBarUtils.setStatusBarMode(this, false);
        }
    }

    /**
     * When append is true, the list goes after the current rows through addItems and container
     * visibility is left unchanged. When it is false, the data is replaced and visibility switches
     * between articleContainer, shown for a null or empty list, and the RecyclerView. For example,
     * a replace with 0 items shows articleContainer and hides the list.
     */
    public void updateArticles(List<PelriVioArticleItem> list, boolean append) {
        if (append) {
            adapter.addItems(list);
        } else {
            boolean empty = list == null || list.isEmpty();

            adapter.setData(list);
            adapter.notifyDataSetChanged();
            articleContainer.setVisibility(empty ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    }

    private void requestPermissionAndSubmit() {
        // The rationale string and the value 2 are passed to checkAndRequest, and the submit
        // screen opens only from the onGranted callback.
        PermissionDialogHelper.create(requireActivity())
                .checkAndRequest(requireActivity().getString(Strings.rationale_message), 2, new PermissionCallback() {
                    /**
                     * 权限授权成功后的方法
                     */
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        super.onGranted(permissions, all);
                        startActivity(new Intent(getActivity(), SubmitArticleActivity.class));
                    }
                });
    }
}
