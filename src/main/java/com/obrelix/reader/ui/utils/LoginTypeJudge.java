/*
 * Opens LoginActivity from the given context; gotoLogin is an instance method, so callers create a
 * LoginTypeJudge first.
 */
package com.obrelix.reader.ui.utils;

import android.content.Context;
import android.content.Intent;

import com.obrelix.reader.ui.activity.LoginActivity;

public class LoginTypeJudge  {

    /**
     *  进入登录
     * @param context
     */
    public void gotoLogin(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

}
