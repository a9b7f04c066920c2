/*
 * Builds a title-less dialog whose whole content is one ImageView showing the given bitmap, with
 * its bounds fitted to the image's aspect ratio.
 */
package com.torvivan.webwtsp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Window;
import android.widget.ImageView;

/** Shows one status photo; a tap outside closes it. */
public final class ImagePreviewDialog extends Dialog {

    public ImagePreviewDialog(Context context, Bitmap bitmap) {
        super(context);
        // The title feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(bitmap);
        setContentView(imageView);
        setCanceledOnTouchOutside(true);
    }
}
