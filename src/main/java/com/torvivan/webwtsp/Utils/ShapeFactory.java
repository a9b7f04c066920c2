/*
 * Builds rounded rectangles filled with a single colour and keeps a lazily created shared
 * instance. createRoundedDrawable is static and needs no instance. If setting up the shape raises
 * any Exception or Error, it is logged and a plain, unconfigured GradientDrawable is returned.
 */
package com.torvivan.webwtsp.Utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.crashlytics.android.Crashlytics;

public final class ShapeFactory {
    static ShapeFactory instance;

    public static Drawable createRoundedDrawable(int color, int cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        try {
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(cornerRadius);
            drawable.setColor(color);
        } catch (Exception exception) {
            exception.printStackTrace();
            drawable = new GradientDrawable();
            Crashlytics.logException(exception);
        } catch (Error error) {
            error.printStackTrace();
            drawable = new GradientDrawable();
            Crashlytics.logException(error);
        }
        return drawable;
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ShapeFactory getInstance() {
        if (instance == null) {
            instance = new ShapeFactory();
            return instance;
        }
        return instance;
    }
}
