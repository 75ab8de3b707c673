package com.obrelix.reader.model;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.obrelix.reader.ui.utils.IntentClickSkipUtils;

/**
 * A row of the profile list; skip_type says what a tap opens (30 is the avatar row).
 */
public class MineModel {
    /**
     * Public so it can be read directly; it is passed to BannerPushSkip as the action.
     */
    public int skip_type;
    private String title;
    private String icon;
    private String desc;
    private String content;
    private boolean bottomLine;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isBottomLine() {
        return bottomLine;
    }

    /**
     * Lets the screen replace the row text, which intentBannerTo sends when content is empty.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setBottomLine(boolean bottomLine) {
        this.bottomLine = bottomLine;
    }

    /**
     * Opens what the row points at (IntentClickSkipUtils action skip_type), titled with the row's
     * title. The row's content goes along, or its text where it has none (the nickname row).
     */
    public void intentBannerTo(Activity activity) {
        Intent intent = IntentClickSkipUtils.BannerPushSkip(activity, skip_type, TextUtils.isEmpty(content) ? desc : content, 0, title);
        // Only an intent with a component is started; a null or componentless result opens
        // nothing.
        if (intent != null && intent.getComponent() != null) {
            activity.startActivity(intent);
        }
    }
}
