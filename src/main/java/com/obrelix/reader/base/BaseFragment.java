/*
 * Base fragment for paged lists backed by SCRecyclerView. onCreateView inflates the subclass
 * layout and binds its views; onViewCreated then builds the request helpers, resets page to 1,
 * optionally registers with EventBus, and calls initView and initData in that order.
 * Pull-to-refresh and load-more set page and the isRefreshing or isLoadingMore flag, then call
 * initData again. When a request sent with responseListener returns, the result goes to initInfo
 * or errorInfo first, and then the pending refresh or load-more animation is ended. The page
 * counter, the two flags and the recyclerView set by setupRecyclerView are the state these steps
 * share.
 */
package com.obrelix.reader.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.obrelix.reader.R;
import com.obrelix.reader.constant.Constant;
import com.obrelix.reader.eventbus.StoreScrollStatus;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.ui.utils.MyToast;
import com.obrelix.reader.ui.view.screcyclerview.MyContentLinearLayoutManager;
import com.obrelix.reader.ui.view.screcyclerview.SCOnItemClickListener;
import com.obrelix.reader.ui.view.screcyclerview.SCRecyclerView;


import org.greenrobot.eventbus.EventBus;

/**
 * T is the entity type passed to the item click hooks.
 */
public abstract class BaseFragment<T> extends Fragment implements BaseInterface {

    protected Gson gson;
    protected HttpUtils httpUtils;
    public FragmentActivity activity;

    public boolean isPrepared;
    protected boolean isViewDestroyed = false;
    protected boolean isRefreshing;
    protected boolean isLoadingMore;


    /**
     * Counts from 1: reset to 1 on view creation and on refresh, raised by load-more, and lowered
     * again when a load-more fails.
     */
    protected int page = 1; //初始页
    protected String pageTitle;
    protected ReaderParams params;

    /**
     * When true, a failed request also calls initInfo with an empty string, so the subclass can
     * show its empty state.
     */
    protected boolean showEmptyOnError = false;
    /**
     * Must be set before onViewCreated runs for registration to happen; onDestroy checks it again
     * to unregister.
     */
    protected boolean useEventBus;
    protected long startTime;

    public View mView;
    protected String category;

    protected int notchHeight;
    protected int itemCount;
    protected MyContentLinearLayoutManager layoutManager;
    /**
     * Set only by setupRecyclerView; while it is null, responses never end a refresh or load-more,
     * and both flags stay set.
     */
    private SCRecyclerView recyclerView;

    /**
     * A spanCount of 0 gives a linear manager, kept in layoutManager; any other value, for example
     * 3, gives a grid with 3 spans and leaves layoutManager unchanged. This needs activity, so
     * call it from initView or later.
     */
    protected void setupRecyclerView(SCRecyclerView recyclerView, int orientation, int spanCount) {
        this.recyclerView = recyclerView;
        if (spanCount == 0) {
            layoutManager = new MyContentLinearLayoutManager(activity);
            layoutManager.setOrientation(orientation);
            recyclerView.setLayoutManager(layoutManager);
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, spanCount);
            gridLayoutManager.setOrientation(orientation);
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        recyclerView.setLoadingListener(loadingListener);
    }

    @Override
    public void errorInfo(String result) {
        if (isRefreshing && recyclerView != null) {
            recyclerView.refreshComplete();
            isRefreshing = false;
        } else if (isLoadingMore && recyclerView != null) {
            recyclerView.loadMoreComplete();
            isLoadingMore = false;
        }
    }

    @Override
    public void initInfo(String result) {

    }

    @Override
    public void startHttp() {
        if (params != null) {
            httpUtils.sendRequestRequestParams(activity, "/novel/share-novel", params.generateParamsJson(), responseListener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(initContentView(), container, false);
        ButterKnife.bind(this, mView);
        // From now on, setUserVisibleHint passes visibility on to onVisibilityChanged; nothing in
        // this class sets it back to false.
        isPrepared = true;
        return mView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Any Throwable from setup is logged and not rethrown, so a failure in initView or
        // initData leaves the fragment half set up without a crash.
        try {
            isViewDestroyed = false;
            activity = getActivity();
            notchHeight = Constant.GETNotchHeight(activity);

            params = new ReaderParams(activity);
            httpUtils = HttpUtils.getInstance();
            gson = HttpUtils.getGson();
            page = 1;
            // The isRegistered check matters because unregistering happens only in onDestroy, so a
            // recreated view would otherwise register the same fragment a second time.
            if (useEventBus && !EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            initView();
            // Runs after initView and before initData, so the no-data image is set up before the
            // first load.
            BaseActivity.initNoDataUi(activity, view.findViewById(R.id.fragment_option_noresult_img));
            initData();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Called before super; isPrepared is already true at this point, so
        // onVisibilityChanged(true) fires.
        setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isPrepared) {
            onVisibilityChanged(isVisibleToUser);
        }
    }

    protected void onVisibilityChanged(boolean visible) {
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Subclasses can check this flag to skip UI work in callbacks that arrive after the view
        // is gone.
        isViewDestroyed = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (params != null) {
                params.destroy();
            }
            if (useEventBus && EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Passes clicks and long clicks, with their flag unchanged, to the overridable hooks below.
     */
    protected SCOnItemClickListener<T> itemClickListener = new SCOnItemClickListener<T>() {
        @Override
        public void OnItemClickListener(int flag, int position, T entity) {
            onItemClick(flag, position, entity);
        }

        @Override
        public void OnItemLongClickListener(int flag, int position, T entity) {
            onItemLongClick(flag, position, entity);
        }
    };


    protected void onItemClick(int flag, int position, T entity) {
    }

    protected void onItemLongClick(int flag, int position, T entity) {
    }

    @Override
    public void initData() {


    }

    /**
     * initInfo runs before the animation ends, so the subclass has its data in place when
     * refreshComplete or loadMoreComplete is called.
     */
    protected HttpUtils.ResponseListener responseListener = new HttpUtils.ResponseListener() {
        @Override
        public void onResponse(String result) {
            initInfo(result);
            if (isRefreshing && recyclerView != null) {
                recyclerView.refreshComplete();
                if (recyclerView.storeScrollStatusInterface) {
                    // After the refresh ends, a StoreScrollStatus with false and 0 is posted after
                    // a delay of 180, but only when the list has storeScrollStatusInterface set.
                    MyToast.setDelayedHandle(180, new MyToast.DelayedHandle() {
                        @Override
                        public void handle() {
                            EventBus.getDefault().post(new StoreScrollStatus(recyclerView.productType, false, 0));
                        }
                    });
                }
                isRefreshing = false;
            } else if (isLoadingMore && recyclerView != null) {
                recyclerView.loadMoreComplete();
                isLoadingMore = false;
            }
        }

        @Override
        public void onErrorResponse(String result) {
            if (showEmptyOnError) {
                initInfo("");
            }
            // A failed load-more gives its page back, so the next load-more asks for it again; a
            // refresh under way has already gone back to page 1.
            if (isLoadingMore && !isRefreshing) page--;
            // The default errorInfo already ends the operation and clears the flags, so the block
            // below acts only if a subclass override skips that.
            errorInfo(result);
            if (isRefreshing && recyclerView != null) {
                recyclerView.refreshComplete();
                if (recyclerView.storeScrollStatusInterface) {
                    MyToast.setDelayedHandle(180, new MyToast.DelayedHandle() {
                        @Override
                        public void handle() {
                            EventBus.getDefault().post(new StoreScrollStatus(recyclerView.productType, false, 0));
                        }
                    });
                }
                isRefreshing = false;
            } else if (isLoadingMore && recyclerView != null) {
                recyclerView.loadMoreComplete();
                isLoadingMore = false;
            }
        }
    };
    protected SCRecyclerView.LoadingListener loadingListener = new SCRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            // The flag is set before initData so that the response calls refreshComplete.
            isRefreshing = true;
            page = 1;
            initData();
        }

        @Override
        public void onLoadMore() {
            // page goes up before the request; a failure rolls it back, so a failed page 2 is
            // asked for again by the next load-more.
            page++;
            // The flag is set before the request, so the response knows to call loadMoreComplete.
            isLoadingMore = true;
            initData();
        }
    };

}
