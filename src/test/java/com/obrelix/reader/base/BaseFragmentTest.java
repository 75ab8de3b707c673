/*
 * Drives a minimal BaseFragment through its listeners without attaching it to an activity. Its
 * initData records each page it is asked to load.
 */
package com.obrelix.reader.base;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseFragmentTest {

    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() {
        List<Integer> asked = new ArrayList<>();
        BaseFragment<Object> list = new BaseFragment<Object>() {
            @Override
            public int initContentView() {
                return 0;
            }

            @Override
            public void initView() {
            }

            @Override
            public void initData() {
                asked.add(page);
            }
        };
        list.loadingListener.onLoadMore();
        list.responseListener.onErrorResponse("No network");
        list.loadingListener.onLoadMore();
        // Both loads ask for page 2: the first load-more asks for page 2, and after the error the
        // next load-more asks for page 2 again instead of moving on.
        assertEquals(List.of(2, 2), asked);
    }
}
