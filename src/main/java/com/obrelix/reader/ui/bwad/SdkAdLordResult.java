/*
 * Callback from an SDK loader: the rendered view on success, otherwise an error code and message.
 */
package com.obrelix.reader.ui.bwad;

import android.view.View;

public interface SdkAdLordResult {
    void onRenderSuccess(View view);
    void onError(int sdkAdErrorCode, String errorMsg);
}
