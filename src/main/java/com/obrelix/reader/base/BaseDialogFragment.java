/*
 * Base for the app's dialogs: the constructors fix gravity, host activity and an optional style,
 * onCreate picks a frameless style from them, and onStart sizes and places the window to match.
 * The view is inflated from initContentView and bound, then onViewCreated creates the HTTP helpers
 * when the host is alive, registers with the event bus if asked, and runs initView and then
 * initData. List loading follows the activity base without paging: the loading listener sets a
 * flag and calls initData, and the response listener passes the body to initInfo or errorInfo and
 * ends the matching list animation.
 */
package com.obrelix.reader.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.ButterKnife;

import com.obrelix.reader.R;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.ui.view.screcyclerview.MyContentLinearLayoutManager;
import com.obrelix.reader.ui.view.screcyclerview.SCRecyclerView;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseDialogFragment extends DialogFragment implements BaseInterface {
    protected SCRecyclerView recyclerView;
    /**
     * Only BOTTOM, CENTER and BOTTOM|RIGHT get a style and placement; other values keep the dialog
     * defaults.
     */
    protected int gravity = Gravity.BOTTOM;
    /**
     * When nonzero it replaces the style chosen from gravity.
     */
    protected int styleRes;
    /**
     * Host used for requests and layout managers. It is null after the no-argument constructor,
     * including when the framework recreates the fragment, so no HTTP helpers are created and
     * startHttp does nothing.
     */
    protected Activity activity;
    protected boolean refreshing;
    protected boolean loadingMore;
    protected long timestamp;
    protected ReaderParams readerParams;
    protected HttpUtils httpUtils;
    /**
     * A subclass sets this before onViewCreated to be registered there and unregistered in
     * onDestroy.
     */
    protected boolean useEventBus = false;

    protected BaseDialogFragment(int gravity, Activity activity) {
        this.gravity = gravity;
        this.activity = activity;
    }

    protected BaseDialogFragment() {
    }

    protected BaseDialogFragment(int gravity, Activity activity, int styleRes) {
        this.gravity = gravity;
        this.activity = activity;
        this.styleRes = styleRes;
    }

    /**
     * Sets DialogFragment's private mDismissed and mShownByMe fields by reflection, then adds the
     * fragment with commitAllowingStateLoss, which does not throw when the host's state is already
     * saved. If either field is missing, the error is printed and the transaction still runs.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        try {
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();

        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Bottom dialogs span the full width, while centered and bottom-right dialogs wrap
            // their content.
            if (gravity == Gravity.BOTTOM) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.gravity = Gravity.BOTTOM;
            } else if (gravity == Gravity.CENTER) {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.CENTER;
            } else if (gravity == (Gravity.BOTTOM | Gravity.RIGHT)) {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            }
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Errors from setStyle are ignored, and a gravity outside the three handled values
            // keeps the default style.
            if (styleRes != 0) {
                setStyle(STYLE_NO_FRAME, styleRes);
            } else {
                if (gravity == Gravity.BOTTOM) {
                    setStyle(DialogFragment.STYLE_NO_FRAME, R.style.BottomDialogFragment);
                } else if (gravity == Gravity.CENTER) {
                    setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TranslateDialogFragment);
                } else if (gravity == (Gravity.RIGHT | Gravity.BOTTOM)) {
                    setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TranslateDialogFragment);
                }
            }
        } catch (Throwable e) {
        }

    }

    /**
     * Does nothing by default, because the response listener already ends the list animation.
     */
    @Override
    public void errorInfo(String errorMessage) {
    }

    @Override
    public void startHttp() {
        // Same endpoint as the activity base; skipped when no live host activity was present in
        // onViewCreated.
        if (readerParams != null) {
            httpUtils.sendRequestRequestParams(activity, "/novel/share-novel",
                    readerParams.generateParamsJson(), responseListener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container, since the dialog framework adds the returned view itself.
        View view = inflater.inflate(initContentView(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            // The helpers are created only for a host that exists and is not finishing.
            if (activity != null && !activity.isFinishing()) {
                httpUtils = HttpUtils.getInstance();
                readerParams = new ReaderParams(activity);
            }
            if (useEventBus && !EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // Any Throwable from initView or initData is logged and not rethrown, leaving the
            // dialog shown but possibly empty.
            initView();
            initData();
        } catch (Throwable e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (readerParams != null) {
                readerParams.destroy();
            }
            if (useEventBus && EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Throwable e) {
        }

    }

    /**
     * 设置SCRecyclerView
     *
     * @param list           目标SCRecyclerView
     * @param orientation    方向
     * @param spanCount      条目
     */
    protected void setupRecyclerView(SCRecyclerView list, int orientation, int spanCount) {
        recyclerView = list;
        // A span count of 0 gives a linear list, any other value gives a grid.
        if (spanCount == 0) {
            MyContentLinearLayoutManager layoutManager = new MyContentLinearLayoutManager(activity);
            layoutManager.setOrientation(orientation);
            list.setLayoutManager(layoutManager);
        } else {
            GridLayoutManager gl = new GridLayoutManager(activity, spanCount);
            gl.setOrientation(orientation);
            list.setLayoutManager(gl);
        }
        list.setLoadingListener(loadingListener);
    }

    /**
     * There is no page counter here, so a subclass's initData must tell refresh from load-more by
     * these flags.
     */
    protected SCRecyclerView.LoadingListener loadingListener = new SCRecyclerView.LoadingListener() {

        @Override
        public void onRefresh() {
            refreshing = true;
            initData();
        }

        @Override
        public void onLoadMore() {
            loadingMore = true;
            initData();
        }
    };

    /**
     * If both flags are set, only the refresh ends and loadingMore stays true.
     */
    protected HttpUtils.ResponseListener responseListener = new HttpUtils.ResponseListener() {
        @Override
        public void onResponse(String response) {
            initInfo(response);
            if (refreshing && recyclerView != null) {
                recyclerView.refreshComplete();
                refreshing = false;
            } else if (loadingMore && recyclerView != null) {
                recyclerView.loadMoreComplete();
                loadingMore = false;
            }
        }

        @Override
        public void onErrorResponse(String errorMessage) {
            errorInfo(errorMessage);
            if (refreshing && recyclerView != null) {
                recyclerView.refreshComplete();
                refreshing = false;
            } else if (loadingMore && recyclerView != null) {
                recyclerView.loadMoreComplete();
                loadingMore = false;
            }
        }
    };

}
