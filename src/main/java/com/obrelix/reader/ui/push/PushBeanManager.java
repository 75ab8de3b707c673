package com.obrelix.reader.ui.push;

import android.app.Activity;
import android.content.Intent;

import com.obrelix.reader.model.PublicIntent;
import com.obrelix.reader.ui.utils.IntentClickSkipUtils;

/**
 * Holds one pending push target until jumpActivity consumes it.
 */
public class PushBeanManager {
    private static PushBeanManager pushBeanManager;
    private PublicIntent pushManager;


    public static PushBeanManager getInstance(){
        if(pushBeanManager==null){
            pushBeanManager=new PushBeanManager();
        }
        return pushBeanManager;
    }

    public PublicIntent getPushManager() {
        return pushManager;
    }

    public void setPushManager(PublicIntent pushManager) {
        this.pushManager = pushManager;
    }

    public void jumpActivity(Activity activity){
        if (pushManager!=null){
            // Only a positive skip type navigates; the stored push is cleared after one jump even
            // if no intent was built.
            if (pushManager.skip_type>0){
                Intent intent= IntentClickSkipUtils.BannerPushSkip(activity, pushManager.getSkip_type(), pushManager.getSkip_content(), pushManager.getContent_type(),pushManager.getTitle());
                if (intent!=null)activity.startActivity(intent);
                clear();
            }
        }
    }

    public void clear(){
        pushManager=null;
        // Dropping the instance too means the next getInstance call starts fresh. Access is not
        // synchronized.
        pushBeanManager=null;
    }
}
