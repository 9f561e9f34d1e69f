/*
 * Hands out one lazily created ImageLoader, backed by Glide, from a lazily created factory; each
 * getter builds its object on the first call and returns the same one afterwards.
 */
package com.dorritor.vip.imageloder;

import com.dorritor.vip.imageloder.glide.ImageLoaderGlideImpl;

public class ImageLoaderFactory {

    private static ImageLoaderFactory instance;

    private ImageLoaderFactory(){

    }

    public static ImageLoaderFactory getInstance() {
        if(instance == null){
            instance = new ImageLoaderFactory();
        }
        return instance;
    }

    private ImageLoader imageLoader = null;

    public ImageLoader getImageLoader(){
        if(imageLoader == null){
            imageLoader = create();
        }
        return imageLoader;
    }

    /**
     * This is the single place that picks the loader implementation, so changing it here changes
     * it for every getImageLoader caller.
     */
    private ImageLoader create() {
        return new ImageLoaderGlideImpl();
    }

}
