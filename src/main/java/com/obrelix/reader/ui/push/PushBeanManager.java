/*
 * Holds one pending push target from the time a push intent is parsed until an activity acts on
 * it. A lazily created singleton keeps the PublicIntent, and jumpActivity turns it into an
 * activity start through IntentClickSkipUtils; clear then drops both the target and the singleton,
 * so the next getInstance returns a new, empty manager.
 */
package com.obrelix.reader.ui.push;

import android.app.Activity;
import android.content.Intent;

import com.obrelix.reader.model.PublicIntent;
import com.obrelix.reader.ui.utils.IntentClickSkipUtils;

public class PushBeanManager {
    private static PushBeanManager pushBeanManager;
    private PublicIntent pushIntent;


    public static PushBeanManager getInstance(){
        if(pushBeanManager==null){
            pushBeanManager=new PushBeanManager();
        }
        return pushBeanManager;
    }

    public PublicIntent getPushIntent() {
        return pushIntent;
    }

    public void setPushIntent(PublicIntent pushIntent) {
        this.pushIntent = pushIntent;
    }

    public void jumpActivity(Activity activity){
        if (pushIntent!=null){
            // A skip_type of 0 or less keeps the target stored and starts nothing. After a
            // positive skip_type the target is cleared even when no Intent comes back.
            if (pushIntent.skip_type>0){
                Intent intent= IntentClickSkipUtils.BannerPushSkip(activity, pushIntent.getSkip_type(), pushIntent.getSkip_content(), pushIntent.getContent_type(),pushIntent.getTitle());
                if (intent!=null)activity.startActivity(intent);
                clear();
            }
        }
    }

    public void clear(){
        pushIntent=null;
        pushBeanManager=null;
    }
}
