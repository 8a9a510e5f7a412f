// Stand-in for the Umeng share SDK (com.umeng.socialize); the social platforms are not rebuilt here.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
