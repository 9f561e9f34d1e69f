// Stand-in for the PhotoView library (com.github.chrisbanes.photoview), which no registry serves
// here: the full-size image view of the project gallery, a plain ImageView fitting the picture.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
