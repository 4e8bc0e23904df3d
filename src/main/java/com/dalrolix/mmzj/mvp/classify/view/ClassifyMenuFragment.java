/*
 * Shows one page of the classify pager: a goods list for the category ids given to genInstance,
 * loaded page by page through the presenter, with an over-scroll bounce on the list. When a drag
 * at the top bounces back, the page asks the parent ClassifyMainFragment for the previous pager
 * page, and a drag at the bottom asks for the next one. Loaded records collect in mList, which the
 * goods adapter shows through the load-more wrapper.
 */
package com.dalrolix.mmzj.mvp.classify.view;

import static me.everything.android.ui.overscroll.IOverScrollState.STATE_BOUNCE_BACK;
import static me.everything.android.ui.overscroll.IOverScrollState.STATE_DRAG_END_SIDE;
import static me.everything.android.ui.overscroll.IOverScrollState.STATE_DRAG_START_SIDE;
import static me.everything.android.ui.overscroll.IOverScrollState.STATE_IDLE;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.Lists;
import com.dalrolix.common.base.BaseFragment;
import com.dalrolix.common.libs.tools.SystemLog;
import com.dalrolix.common.libs.utils.CollectionUtil;
import com.dalrolix.common.network.exception.BaseRequestException;
import com.dalrolix.common.network.resultBean.RGoodsItemBean;
import com.dalrolix.common.widgets.recycler.LoadMoreRecyclerAdapter;
import com.dalrolix.common.widgets.refresh.RefreshUtil;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.common.widgets.LoadMoreView;
import com.dalrolix.mmzj.mvp.classify.adapter.ClassifyNewRightAdapter;
import com.dalrolix.mmzj.mvp.classify.contact.IClassifyContact;
import com.dalrolix.mmzj.mvp.classify.presenter.ClassifyMenuPresenter;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.IOverScrollStateListener;
import me.everything.android.ui.overscroll.IOverScrollUpdateListener;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class ClassifyMenuFragment extends BaseFragment<ClassifyMenuPresenter> implements IClassifyContact.IClassifyMenuView {

    /**
     * Keys for the values stored in the fragment's arguments Bundle.
     */
    private static final String FIRST_GROUP_IDS = "FIRST_GROUP_IDS";
    private static final String FIRST_GROUP_FINALLY = "FIRST_GROUP_FINALLY";
    private LoadMoreView mRefreshView;
    private LoadMoreRecyclerAdapter mLoadMoreAdapter;
    private ClassifyNewRightAdapter mClassifyNewRightAdapter;
    private List<RGoodsItemBean> mList;

    public ClassifyMenuFragment() {
        mList = Lists.newArrayList();
    }

    /**
     * The parent uses this to create each pager page. The ids and the last-page flag travel in the
     * arguments Bundle, which Android keeps when it recreates the fragment.
     */
    public static ClassifyMenuFragment genInstance(ArrayList<String> idList, boolean isFinally) {
        ClassifyMenuFragment fragment = new ClassifyMenuFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(FIRST_GROUP_IDS, idList);
        bundle.putBoolean(FIRST_GROUP_FINALLY, isFinally);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated fresh on each call, so the adapters and the bounce decor are
        // rebuilt with it. initAdapter must run first because initDrag uses mRefreshView's list.
        rootView = inflater.inflate(R.layout.fragment_classify_menu, container, false);
        initAdapter();
        initDrag();
        return rootView;
    }

    private void initAdapter() {
        mRefreshView = rootView.findViewById(R.id.main_classify_new_refresh_right);
        mClassifyNewRightAdapter = new ClassifyNewRightAdapter(mContext, mList);
        mLoadMoreAdapter = new LoadMoreRecyclerAdapter(mContext, mClassifyNewRightAdapter, false);
        // The refresh view supplies the page number, and the ids are read from the arguments on
        // each request.
        mRefreshView.initRefreshView(mLoadMoreAdapter, page -> {
            ArrayList<String> idList = getArguments().getStringArrayList(FIRST_GROUP_IDS);
            mPresenter.getGoodsList(idList, page);
        });
        // With an empty text, the end-of-list footer shows no words.
        mLoadMoreAdapter.setNomoreText("");

    }

    private void initDrag() {
        // Adds a vertical bounce to the inner RecyclerView of the refresh view.
        IOverScrollDecor decor = OverScrollDecoratorHelper.setUpOverScroll(mRefreshView.getRecyclerViewList(), OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        decor.setOverScrollUpdateListener(new IOverScrollUpdateListener() {

            // Offset updates are not used; only state changes drive the pager.
            @Override
            public void onOverScrollUpdate(IOverScrollDecor decor, int state, float offset) {

            }
        });
        decor.setOverScrollStateListener(new IOverScrollStateListener() {
            @Override
            public void onOverScrollStateChange(IOverScrollDecor decor, int oldState, int newState) {
                switch (newState) {
                    case STATE_IDLE:
                        // No over-scroll is in effect
                        SystemLog.E("tab", "1");
                        break;
                    case STATE_DRAG_START_SIDE:
                        // Dragging started at the left-end (for vertical: top-end)
                        SystemLog.E("tab", "2");
                        break;
                    case STATE_DRAG_END_SIDE:
                        // Dragging started at the right-end (for vertical: bottom-end)
                        SystemLog.E("tab", "3");
                        break;
                    case STATE_BOUNCE_BACK:
                        // Invoked after dragging is released and the list "bounces back" to its idle position
                        if (oldState == STATE_DRAG_START_SIDE) {
                            SystemLog.E("tab", "4");
                            // The check means the step is asked for only when the parent is a
                            // ClassifyMainFragment, whose setCurrentItem ignores it on the first
                            // page.
                            if (getParentFragment() != null && getParentFragment() instanceof ClassifyMainFragment) {
                                ((ClassifyMainFragment) getParentFragment()).setCurrentItem(false);
                            }
                        } else if (oldState == STATE_DRAG_END_SIDE) {
                            SystemLog.E("tab", "5");
                            // Asks for the next page, and the parent ignores this on the last
                            // page.
                            if (getParentFragment() != null && getParentFragment() instanceof ClassifyMainFragment) {
                                ((ClassifyMainFragment) getParentFragment()).setCurrentItem(true);
                            }
                        }
                        break;
                }
            }
        });
    }


    @Override
    public void getGoodsListSuccess(List<RGoodsItemBean> list, int page) {
        // Page 1 starts a fresh list, and later pages append to what is already loaded.
        if (page == 1) mList.clear();
        if (!CollectionUtil.isCollectionEmpty(list)) {
            mList.addAll(list);
            // A page with fewer than 10 records ends loading more. Example: page 3 returning 7
            // records gives noLoadMore(3), while 10 records give needLoadMore(3).
            if (list.size() < 10) {
                mRefreshView.setLoadingSuccess(RefreshUtil.noLoadMore(page));
            } else {
                mRefreshView.setLoadingSuccess(RefreshUtil.needLoadMore(page));
            }
            mLoadMoreAdapter.notifyDataSetChanged();
        } else {
            // On an empty or null result nothing is appended; after page 1 the cleared list is
            // shown empty, and loading more is turned off.
            mLoadMoreAdapter.notifyDataSetChanged();
            mRefreshView.setLoadingSuccess(RefreshUtil.noLoadMore(page));
        }
    }

    @Override
    public void getGoodsListError(BaseRequestException e) {
        // The error goes to the refresh view, and mList keeps the records it already holds.
        mRefreshView.setLoadingError(e);
    }
}
