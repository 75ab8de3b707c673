// Stand-in for MobPush's MobPushCallback (see MobPush).
package com.mob.pushsdk;

public interface MobPushCallback<T> {
    void onCallback(T data);
}
