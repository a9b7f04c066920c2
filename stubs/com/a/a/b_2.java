// Stand-in for the image loading library's request builder: a(model) takes the path, a(ImageView)
// loads it into the view through the first loader there is.
package com.a.a;

import android.content.Context;
import android.widget.ImageView;

import com.a.a.d.c.l;

public class b_2<T> {
    private final l loader;
    private T model;

    public b_2(Class<T> modelClass, l streamLoader, l fileDescriptorLoader, Context context,
               Object d, Object c, Object b, Object e) {
        loader = streamLoader != null ? streamLoader : fileDescriptorLoader;
    }

    public b_2<T> a(T model) {
        this.model = model;
        return this;
    }

    public void a(ImageView view) {
        view.setImageBitmap(loader.a(String.valueOf(model), 512));
    }
}
