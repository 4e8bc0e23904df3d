/*
 * Hosts the mine screen: a refresh list laid out on a two-column grid, under a title bar that
 * fades in as the list scrolls. The list never pages, because its load callback reports no more
 * data straight away. Row holders call back into loginOut, which asks for confirmation before the
 * presenter sends the request. The presenter calls refreshList after a login event.
 */
package com.dalrolix.mmzj.mvp.mine.view;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrolix.common.base.BaseFragment;
import com.dalrolix.common.dialog.CustomTipDialog;
import com.dalrolix.common.libs.utils.qmui.BarUtil;
import com.dalrolix.common.widgets.recycler.LoadMoreRecyclerAdapter;
import com.dalrolix.common.widgets.refresh.RefreshUtil;
import com.dalrolix.common.widgets.refresh.RefreshWithLoadMoreView;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.mvp.mine.adapter.MineMainAdapter;
import com.dalrolix.mmzj.mvp.mine.presenter.MineMainPresenter;

public class MineMainFragment extends BaseFragment<MineMainPresenter> {

    private RefreshWithLoadMoreView mRefreshView;
    private FrameLayout mTopLayout;
    private TextView mTvTitle;
    private LoadMoreRecyclerAdapter mLoadMoreAdapter;
    private MineMainAdapter mMainAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept and returned on later calls, so initView runs only once per
        // fragment instance.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_mine_main, container, false);
        initView();
        return rootView;
    }

    private void initView() {
        mRefreshView = rootView.findViewById(R.id.mine_main_recyclerview);
        mTopLayout = rootView.findViewById(R.id.mine_main_top_layout);
        mTvTitle = rootView.findViewById(R.id.mine_main_title);
        // Top padding equal to the status bar height keeps the title below the status bar.
        mTopLayout.setPadding(0, BarUtil.getStatusBarHeight(getContext()), 0, 0);

        mMainAdapter = new MineMainAdapter(this);
        // The load-more adapter wraps the row adapter and is the one handed to the refresh view,
        // which is why refreshList notifies it rather than the inner adapter.
        mLoadMoreAdapter = new LoadMoreRecyclerAdapter(mActivity, mMainAdapter, false);

        mRefreshView.initRefreshView(mLoadMoreAdapter, new RefreshWithLoadMoreView.ILoadInfoListener() {
            @Override
            public void loadInfo(int page) {
                // Any page request ends at once without fetching anything.
                mRefreshView.setLoadingSuccess(RefreshUtil.noLoadMore(1));
            }
        });
        mLoadMoreAdapter.setNomoreText("");
        GridLayoutManager manager = new GridLayoutManager(mActivity, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Rows before getFixedCount, and the position equal to the inner adapter's item
                // count, take both columns; every other row takes one, giving two per row. For
                // example, with 3 fixed rows and a count of 7, positions 0 to 2 and 7 are full
                // width, and positions 3 to 6 form two rows.
                if (position >= mMainAdapter.getFixedCount() && position != mMainAdapter.getItemCount()) {
                    return 1;
                }
                return 2;
            }
        });
        mRefreshView.getRecyclerViewList().setLayoutManager(manager);
        mRefreshView.getRecyclerViewList().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // The fade is keyed to the offset of the first row: alpha = -top * 0.5, capped at
                // 255. A top of 0 gives 0 (fully clear), -200 gives 100, and -510 or lower gives
                // 255.
                View view = mRefreshView.getRecyclerViewList().getLayoutManager().findViewByPosition(0);
                if (view != null) {
                    int alpha = (int) (-view.getTop() * 0.5f);
                    if (alpha > 255) {
                        alpha = 255;
                    }
                    mTopLayout.setBackgroundColor(Color.argb(alpha, 235, 18, 38));
                    mTvTitle.setTextColor(Color.argb(alpha, 255, 255, 255));
                } else {
                    mTopLayout.setBackgroundColor(Color.argb(255, 235, 18, 38));
                    mTvTitle.setTextColor(Color.argb(255, 255, 255, 255));

                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });


    }

    public void refreshList() {
        mLoadMoreAdapter.notifyDataSetChanged();
    }

    public void loginOut() {
        // Only the confirm button triggers the logout request; cancel just closes the dialog.
        new CustomTipDialog.Builder(getContext())
                .setMessage("确定退出登录？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.loginOut();
                        dialog.dismiss();
                    }
                }).create().show();
    }
}
