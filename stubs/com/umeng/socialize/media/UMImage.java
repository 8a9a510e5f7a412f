// Stand-in for the Umeng share SDK (com.umeng.socialize); the social platforms are not rebuilt here.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * An image to share; nothing is uploaded, so only the object itself is passed along.
 */
public class UMImage {

    public UMImage(Context context, Bitmap bitmap) {
    }
}
