// Stand-in for the Umeng share SDK (com.umeng.socialize); the social platforms are not rebuilt here.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * No platform app ever answers, so activity results are ignored.
 */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
