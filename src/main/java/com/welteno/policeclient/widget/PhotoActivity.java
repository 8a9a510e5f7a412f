package com.welteno.policeclient.widget;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Only a holder for the cropped portraits that PersonFragment adds. Nothing starts it, so it is
 * not an Activity despite its name.
 */
public class PhotoActivity {
    public static List<Bitmap> bitmap = new ArrayList<>();
}
