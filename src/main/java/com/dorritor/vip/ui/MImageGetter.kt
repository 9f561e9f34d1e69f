/*
 * Supplies images for Html-rendered text in a TextView by loading each source with Glide.
 * getDrawable must return at once, so it returns an empty LevelListDrawable and fills it in when
 * the bitmap arrives.
 */
package com.dorritor.vip.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.text.Html
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget

class MImageGetter(val textView: TextView, val context: Context) : Html.ImageGetter {
    override fun getDrawable(source: String?): Drawable {
        val levelListDrawable = LevelListDrawable()
        // The load is asynchronous; until it finishes, the drawable has no level holding an image
        // and zero bounds, so nothing is drawn.
        Glide.with(context)
                .load(source).asBitmap()
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>) {
                        // A null bitmap leaves the placeholder empty.
                        if (resource != null) {
                            val drawable: Drawable = BitmapDrawable(resource)
                            levelListDrawable.addLevel(1, 1, drawable)
                            // Bounds take the bitmap's pixel size; for example, a 200 by 100
                            // bitmap gives 0, 0, 200, 100.
                            levelListDrawable.setBounds(0, 0, resource.width, resource.height)
                            levelListDrawable.level = 1
                            textView.invalidate()
                            // Reassigning the same text makes the TextView lay out again, so the
                            // span picks up the new bounds.
                            textView.text = textView.text
                        }
                    }
                })
        return levelListDrawable
    }

}
