// Stand-in for the youth banner library (com.youth.banner), which no registry serves here:
// the base of the app's image loaders; Banner shows each of its images through displayImage.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
