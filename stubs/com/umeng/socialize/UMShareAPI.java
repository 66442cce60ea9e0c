// Stand-in for the Umeng share SDK's UMShareAPI: shares finish in process here, so no platform app returns a result.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /**
     * Would hand a platform app's answer back to the share listener; every share here reports to
     * its listener as it happens, so there is nothing left to deliver.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
