/*
 * Checks how the user-info adapter treats an avatar row and a user-id row, bound to two separate
 * holders. The callback records every ImageView it is given through setAvatar and every model it
 * is given through onClickItem. The asserts then show which rows hand over their view and which
 * rows respond to taps.
 */
package com.obrelix.reader.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.obrelix.reader.model.MineModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserInfoAdapterTest {

    @Test
    public void avatarRowHandsOverItsViewAndOnlyRowsWithAnActionAreTappable() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Gson gson = new Gson();
        // skip_type 30 marks the avatar row, and skip_type 0 marks a row with no action.
        MineModel avatar = gson.fromJson("{\"skip_type\":30,\"title\":\"Avatar\"}", MineModel.class);
        MineModel userId = gson.fromJson("{\"skip_type\":0,\"title\":\"User id\",\"desc\":\"7\"}", MineModel.class);
        UserInfoAdapter adapter = new UserInfoAdapter(activity, Arrays.asList(avatar, userId));
        List<ImageView> views = new ArrayList<>();
        List<MineModel> taps = new ArrayList<>();
        adapter.setAvatarCallBack(new UserInfoAdapter.avatarCallBack() {
            @Override
            public void setAvatar(ImageView view) {
                views.add(view);
            }

            @Override
            public void onClickItem(MineModel mineModel) {
                taps.add(mineModel);
            }
        });
        // Separate holders keep the two rows from sharing views, so each click reaches only its
        // own row.
        UserInfoAdapter.ViewHolder first = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        UserInfoAdapter.ViewHolder second = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(first, 0);
        adapter.onBindViewHolder(second, 1);

        // Only the avatar row passes its ImageView on, once, and it is that holder's own avatar
        // view.
        assertEquals(1, views.size());
        assertSame(first.avatar, views.get(0));
        // Tapping the user-id row first must add nothing. The list then holds only the avatar
        // model, from the second tap.
        second.layout.performClick();
        first.layout.performClick();
        assertEquals(Arrays.asList(avatar), taps);
    }
}
