// Stand-in for the image loading library's model loader: decodes a file path with Android's own
// decoder, scaled down so that neither side passes maxSide.
package com.a.a.d.c;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class l {

    public Bitmap a(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSide) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }
}
