/*
 * Shows the home tab: a banner carousel, a row of menu entries and two product grids, filled by
 * the four presenter requests started in init. Each banner, menu entry or product opens
 * WebActivity with a URL from the data that filled it. Pulling to refresh repeats only the two
 * goods requests, and the same pull indicator serves as the loading display. cancleSelect gives a
 * press-twice-to-exit rule with a two-second window.
 */
package lnkj.com.csnhw.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import lnkj.com.csnhw.BaseFragment;
import lnkj.com.csnhw.Constants;
import lnkj.com.csnhw.R;
import lnkj.com.csnhw.adapter.HotGoodsAdapter;
import lnkj.com.csnhw.adapter.TowHotGoodsAdapter;
import lnkj.com.csnhw.bean.BannerList;
import lnkj.com.csnhw.bean.HotGoodsBean;
import lnkj.com.csnhw.bean.MenuListBean;
import lnkj.com.csnhw.bean.RecommendGoodsBean;
import lnkj.com.csnhw.ui.web.WebActivity;
import lnkj.com.csnhw.view.MenList;
import lnkj.com.csnhw.view.MyGridView;

public class HomeFragment extends BaseFragment implements HomeContract.View {

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @BindView(R.id.mCb)
    ConvenientBanner mCb;

    @BindView(R.id.linLayout)
    LinearLayout linLayout;

    @BindView(R.id.mGridView)
    MyGridView mGridView;
    HotGoodsAdapter adapter;

    @BindView(R.id.id_swipe_ly)
    SwipeRefreshLayout id_swipe_ly;

    //Presenter
    HomePresenter mPresenter = new HomePresenter(this);
    /**
     * Banner image URLs in banner order, replaced on each banner callback.
     */
    private List<String> imgurllist;
    /**
     * Every menu view ever added; it only grows, since nothing removes entries.
     */
    List<MenList> menlist = new ArrayList<>();

    TowHotGoodsAdapter hotadapter;
    @BindView(R.id.mGridView_hot)
    MyGridView myGridViewHot;

    //返回键
    long waitTime = 2000;
    /**
     * Time of the last press that showed the exit toast; starting at 0 makes the first press
     * always show it.
     */
    long touchTime = 0;

    @Override
    protected int getContentResid() {
        return R.layout.fragment_home;
    }

    @Override
    protected void init(View view) {
        super.init(view);
        // Binding must come before any use of the annotated view fields below.
        ButterKnife.bind(this, view);
        //加载进度条
        showCustomViewDialog();

        adapter = new HotGoodsAdapter(getActivity());
        // The first grid's adapter is set before the requests start.
        mGridView.setAdapter(adapter);
        //获取轮播图片
        mPresenter.getBannerList();
        //获取Menu数据
        mPresenter.getMenuNavList();
        //获取HotGoods数据
        mPresenter.getHotGoods();
        //获取Goods数据
        mPresenter.getGoods();
        //热销商品列表
        hotadapter = new TowHotGoodsAdapter(getActivity());
        myGridViewHot.setAdapter(hotadapter);
        id_swipe_ly.setColorSchemeColors(Color.parseColor("#FF4081"), Color.parseColor("#303F9F"));
        id_swipe_ly.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Banner and menu are not reloaded on refresh.
                mPresenter.getHotGoods();
                mPresenter.getGoods();
            }
        });
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Screen width in pixels, used below to size the banner.
        int width = wm.getDefaultDisplay().getWidth();
        wm.getDefaultDisplay().getHeight();
        ViewGroup.LayoutParams layoutParams=mCb.getLayoutParams();
        layoutParams.width=width;
        // Banner height is about 7/13 of the width, divided first and then multiplied: a 720-pixel
        // width gives 720/13 = 55, then 385, where 720*7/13 would give 387.
        layoutParams.height=width/13*7;
        mCb.setLayoutParams(layoutParams);

    }

    //加载当中
    private void showCustomViewDialog() {
        // Builds a cancelable dialog from dialog_layout; it is stored in the dialog field, and
        // loading uses the pull indicator instead.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(getActivity().getLayoutInflater().inflate(R.layout.dialog_layout,null));
        builder.setCancelable(true);
        dialog = builder.create();
    }

    private AlertDialog dialog;
    @Override
    public void showLoading() {
        //用下拉刷新控件显示加载状态
        id_swipe_ly.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        //用下拉刷新控件显示加载状态
        id_swipe_ly.setRefreshing(false);
    }

    //获取Banner图片
    @Override
    public void getBannerListSuccreed(final List<BannerList.BannerListBean> banner_list) {
        //初始化数据
        imgurllist = new ArrayList<>();
        // URLs keep the order of banner_list, so a page position clicked later indexes the same
        // bean.
        for (int i = 0; i < banner_list.size(); i++) {
            imgurllist.add(banner_list.get(i).getImg_src());
        }
        // Each page's URL is drawn by a fresh ImageViewHolder; pages turn every 3000 ms and loop.
        mCb.setPages(
                new CBViewHolderCreator<ImageViewHolder>() {
                    @Override
                    public ImageViewHolder createHolder() {
                        return new ImageViewHolder();
                    }
                }, imgurllist)
                //设置小点的图标
                .setPageIndicator(new int[]{R.drawable.ponit_normal, R.drawable.point_select})
                //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                //设置自动切换
                .startTurning(3000)
                //设置点击监听事件
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("url", banner_list.get(position).getUrl());
                        startActivity(intent);

                    }
                }).setCanLoop(true);
    }

    //获取商品数据
    @Override
    public void getHotGoodsSuccreed(final List<RecommendGoodsBean> beans) {
        // The click listener is replaced on each call and captures this call's list, so click
        // positions index into these beans.
        adapter.addData(beans);
        mGridView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        // Constants.Goods is used as a format string, with the item ID filling its
                        // placeholder.
                        intent.putExtra("url", String.format(Constants.Goods, beans.get(position).getItemid()));
                        intent.putExtra("title", beans.get(position).getTitle());
                        startActivity(intent);
                    }
                }
        );


    }

    //获取商品数据  热销
    @Override
    public void getGoodsSuccreed(final List<HotGoodsBean> beans) {
        // Same pattern as the first grid, with HotGoodsBean items and the second adapter.
        hotadapter.addData(beans);
        myGridViewHot.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("url", String.format(Constants.Goods, beans.get(position).getItemid()));
                        intent.putExtra("title", beans.get(position).getTitle());
                        startActivity(intent);
                    }
                }
        );
    }

    //获取Menu导航数据
    @Override
    public void getMenuNavListSuccreed(final MenuListBean beans) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);//线性布局简写,权重为1
        // Each entry gets weight 1 in the row, so entries share its width equally, and all of them
        // share one params object. A second call appends more entries after the existing ones.
        for (int i = 0; i < beans.getMenu_nav_list().size(); i++) {
            MenList list = new MenList(getActivity());
            list.setLayoutParams(params);
            // Padding of 12 is in pixels, not density-independent units.
            list.setPadding(12, 12, 12, 12);
            list.setmTextView(beans.getMenu_nav_list().get(i).getTitle());
            list.setPath(beans.getMenu_nav_list().get(i).getImg_src());
            // The listener needs an effectively final copy of the loop index.
            final int finalI = i;
            list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url", beans.getMenu_nav_list().get(finalI).getUrl());
                    startActivity(intent);
                }
            });
            menlist.add(list);
            linLayout.addView(list);
        }
    }

    //ConvenientBanner数据
    public class ImageViewHolder implements Holder<String> {
        /**
         * Set in createView and then drawn into by UpdateUI, so each holder serves one page view.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {

            // Loads the URL with Glide, showing a flat gray fill until the image arrives.
            Glide.with(getActivity()).load(data).placeholder(new ColorDrawable(Color.parseColor("#cccccc"))).into(imageView);

        }

    }

    /**
     * Exits on a second call within waitTime. A call at 10,000 ms shows the toast and records the
     * time; one at 11,500 is 1,500 ms later, under 2,000, so the activity finishes; one at 12,500
     * instead would show the toast again.
     */
    public void cancleSelect() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - touchTime) >= waitTime) {
            Toast.makeText(getActivity(), "再按一次退出", Toast.LENGTH_SHORT).show();
            touchTime = currentTime;
        } else {
            getActivity().finish();
        }
    }

}
