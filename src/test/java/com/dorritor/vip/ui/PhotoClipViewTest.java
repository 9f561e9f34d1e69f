package com.dorritor.vip.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.dorritor.vip.AppHost;
import com.dorritor.vip.ui.PhotoClipView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The circle crop view (PhotoClipView), in a screen of its own. */
@RunWith(RobolectricTestRunner.class)
public class PhotoClipViewTest {

    private Activity screen;
    private FrameLayout root;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(screen);
        screen.setContentView(root);
    }

    @Test
    public void aLandscapePhotoIsCroppedInsideItself() {
        PhotoClipView clip = place(new PhotoClipView(screen), 0);
        clip.setImageBitmap(photo(200, 100));
        shown(clip);
        Bitmap crop = clip.getBitmap(); // the circle as first shown, around the middle
        assertEquals(75, crop.getWidth());
        assertEquals(75, crop.getHeight());
        assertEquals(Color.rgb(62, 12, 0), crop.getPixel(0, 0));
    }

    @Test
    public void aMarginAroundTheViewDoesNotMoveTheCrop() {
        PhotoClipView clip = place(new PhotoClipView(screen), 40);
        clip.setImageBitmap(photo(100, 100));
        shown(clip);
        assertEquals(Color.rgb(12, 12, 0), clip.getBitmap().getPixel(0, 0));
    }

    @Test
    public void aPhotoSetBeforeTheViewIsPlacedIsCropped() {
        PhotoClipView clip = new PhotoClipView(screen);
        clip.setImageBitmap(photo(100, 100));
        place(clip, 0);
        shown(clip);
        assertEquals(Color.rgb(12, 12, 0), clip.getBitmap().getPixel(0, 0));
    }

    /** Lays the screen out and draws the view, as the phone does before the user can crop. */
    private static void shown(PhotoClipView clip) {
        AppHost.pass(Duration.ofMillis(100));
        clip.draw(new Canvas(Bitmap.createBitmap(clip.getWidth(), clip.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Adds the view at 400x400 px with the given left and top margin. */
    private PhotoClipView place(PhotoClipView clip, int margin) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(400, 400);
        lp.leftMargin = margin;
        lp.topMargin = margin;
        root.addView(clip, lp);
        return clip;
    }

    /** A photo whose pixel (x, y) has red x and green y. */
    private static Bitmap photo(int width, int height) {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) photo.setPixel(x, y, Color.rgb(x, y, 0));
        }
        return photo;
    }
}
