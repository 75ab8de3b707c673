/*
 * Callback pair: a raw response string on success, or the OkHttp Request and exception on failure.
 */
package com.obrelix.reader.net;

import okhttp3.Request;

public abstract class ResultCallback<T> {

     public abstract void onResponse(String response);

     public abstract void onFailure(Request request, Exception e);
}
