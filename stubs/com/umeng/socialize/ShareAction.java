// Stand-in for the Umeng share SDK (com.umeng.socialize); the social platforms are not rebuilt here.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * share() records what was shared in lastShared and reports onResult for the chosen platform.
 */
public class ShareAction {
    /** The most recent share; null until share() has run. */
    public static ShareAction lastShared;

    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private String text;
    private String targetUrl;
    private UMImage media;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public void share() {
        lastShared = this;
        if (callback != null) {
            callback.onResult(platform);
        }
    }

}
