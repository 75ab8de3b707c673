/*
 * Runs the search screen, which swaps two fragments in one container: a default fragment shown on
 * entry and a results fragment shown once a keyword is searched. currentFragmentPage records which
 * one is showing and decides what back does. From results, back clears the box and returns to the
 * default fragment; otherwise it closes the screen. A search starts from the keyboard's search
 * action through gotoSearch, which ignores blank keywords. A SearchNoData event also returns to
 * the default fragment. productType comes from the launching intent and is passed to both
 * fragments.
 */
package com.obrelix.reader.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseActivity;
import com.obrelix.reader.eventbus.SearchNoData;
import com.obrelix.reader.ui.fragment.SearchDefaultFragment;
import com.obrelix.reader.ui.fragment.SearchShowContentFragment;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.MyShape;
import com.obrelix.reader.ui.utils.StatusBarUtil;
import com.obrelix.reader.ui.view.Input;
import com.obrelix.reader.utils.SystemUtil;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索
 */

public class SearchActivity extends BaseActivity {
    //默认
    private SearchDefaultFragment searchDefaultFragment;
    //展示搜索内容
    private SearchShowContentFragment searchShowContentFragment;
    @BindView(R.id.activity_search_layout)
    LinearLayout layout;
    @BindView(R.id.activity_search_edit_layout)
    LinearLayout editLayout;
    @BindView(R.id.activity_search_keywords)
    EditText editText;
    @BindView(R.id.activity_search_edit_delete)
    ImageView editDelete;
    /**
     * Set to 0 by setFragment and to 1 by gotoSearch; onBackPressed and SearchNoData read it.
     */
    private int currentFragmentPage = 0;// 当前页面，0默认界面，1搜索内容页面
    private int productType;//产品类型

    @Override
    public int initContentView() {
        tracking = true;
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        // Falls back to 1 when the intent carries no productType.
        productType = getIntent().getIntExtra("productType",1);
        // setFragment passes productType to the default fragment, so productType is read first.
        setFragment();
        editLayout.setBackground(MyShape.setMyShape(activity, 5, ColorsUtil.getSearchBgColor(activity)));
        editText.clearFocus();
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled here. Any other action returns false and gets
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    editDelete.setVisibility(View.GONE);
                    editText.setCursorVisible(false);
                    String keyWord = "" + editText.getText().toString();
                    // Blank text (empty or only spaces) is cleared from the box, and gotoSearch
                    // then returns without searching.
                    if (TextUtils.isEmpty(keyWord) || Pattern.matches("\\s*", keyWord)){
                        keyWord = "";
                        editText.setText(keyWord);
                    }
                    gotoSearch(keyWord);
                    Input.getInstance().hindInput(editText, activity);
                    // Returning true marks the search action as consumed.
                    return true;
                }
                return false;
            }
        });

        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the box brings back the cursor hidden by a search and shows the delete
                // icon only when there is text.
                if (editText.getText().toString().length() > 0) {
                    editDelete.setVisibility(View.VISIBLE);
                } else {
                    editDelete.setVisibility(View.GONE);
                }
                editText.setCursorVisible(true);
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Keeps the delete icon in step with the text, including when setText("") from the
                // delete icon or from back clears it.
                if (editable.length() == 0) {
                    editDelete.setVisibility(View.GONE);
                } else {
                    editDelete.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public void initInfo(String response) {

    }


    @OnClick({R.id.activity_search_cancel, R.id.activity_search_edit_delete})
    public void onSearchClick(View view) {
        switch (view.getId()) {
            case R.id.activity_search_cancel:
                onBackPressed();
                break;
            case R.id.activity_search_edit_delete:
                // Clearing the text lets the watcher above hide the delete icon.
                editText.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * 当前仅展示热词页面
     */
    private void setFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        currentFragmentPage = 0;
        // The default fragment is added once under the tag "default" and is only shown on later
        // calls.
        if (searchDefaultFragment == null) {
            searchDefaultFragment = new SearchDefaultFragment(activity,productType);
            transaction.add(R.id.activity_search_fragment_container, searchDefaultFragment, "default");
        } else {
            transaction.show(searchDefaultFragment);
        }
        // commitAllowingStateLoss commits even after the activity state is saved, accepting that
        // such a change can be lost on restore.
        transaction.commitAllowingStateLoss();
    }


    /**
     * 隐藏 Fragment
     *
     * @param type 0 默认页面，1 搜索内容页面，2 全部
     */
    private void hideFragments(int type) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Type 0 or 2 hides the default fragment; type 1 or 2 clears and hides the results
        // fragment.
        if (type == 0 || type == 2) {
            if (searchDefaultFragment != null) {
                transaction.hide(searchDefaultFragment);
            }
        }

        if (type == 1 || type == 2) {
            if (searchShowContentFragment != null) {
                // Cleared before hiding so old results are not seen when the fragment is shown
                // again.
                searchShowContentFragment.clear();
                transaction.hide(searchShowContentFragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }


    @Override
    public void onThemeChanged() {
        activity.setTheme(SystemUtil.getTheme(activity));
        StatusBarUtil.setFitsSystemWindows(activity, !SystemUtil.isAppDarkMode(activity));
        layout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        editText.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        editLayout.setBackground(MyShape.setMyShape(activity, 5, ColorsUtil.getSearchBgColor(activity)));
        if (searchDefaultFragment != null)
            searchDefaultFragment.onThemeChanged();
        if (searchShowContentFragment != null)
            searchShowContentFragment.onThemeChanged();
    }


    //点击热词搜索
    public void setHotText(String str) {
        // Only fills the box; the search itself runs through gotoSearch.
        editText.setText(str);
    }

    public void gotoSearch(String key) {
        //检测
        if (TextUtils.isEmpty(key)) {
            // Returns before currentFragmentPage changes, so an empty key leaves the current
            // fragment in place.
            return;
        }
        currentFragmentPage = 1;
        //展示搜索内容
       FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // hideFragments commits its own transaction to hide both fragments; this transaction then
        // shows or adds only the results fragment.
        hideFragments(2);
        if (searchShowContentFragment == null) {
            // The first search creates the fragment with the key. Later searches reuse it and pass
            // the new key through setSearKey.
            searchShowContentFragment = new SearchShowContentFragment(productType,key);
            transaction.add(R.id.activity_search_fragment_container, searchShowContentFragment, "show_content");
        } else {
            transaction.show(searchShowContentFragment);
            searchShowContentFragment.setSearKey(key);
        }
        transaction.commitAllowingStateLoss();
    }

    //从搜索内容页面返回默认页面，否则关闭
    @Override
    public void onBackPressed() {
        // From results, back returns to the default fragment instead of closing the screen.
        if (currentFragmentPage == 1) {
            editText.setText("");
            hideFragments(1);
            setFragment();
            if (searchShowContentFragment != null) {
                searchShowContentFragment.clear();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides both fragments after the base teardown.
        hideFragments(2);
    }

    /**
     * 搜索页面没有搜索到数据 就返回搜索默认页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SearchNoData(SearchNoData searchNoData) {
        // Acts only while results are showing. Unlike back, it leaves the searched text in the
        // box.
        if (searchNoData.noSearchData && currentFragmentPage == 1) {
            hideFragments(1);
            setFragment();
            if (searchShowContentFragment != null) {
                searchShowContentFragment.clear();
            }
        }
    }
}
