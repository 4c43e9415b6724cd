package mathgame;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

/**
 * Checks what a view shows on screen, drawn with Robolectric's native graphics (tests that use it
 * run with @GraphicsMode(NATIVE)).
 */
public class Shown {
    /** The view shows the image as it is, untinted, at the point fx, fy (fractions of its size). */
    public static void assertShows(int image, View view, float fx, float fy) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        Bitmap source = BitmapFactory.decodeResource(view.getResources(), image);
        assertEquals(Integer.toHexString(source.getPixel((int) (fx * source.getWidth()), (int) (fy * source.getHeight()))),
                Integer.toHexString(drawn.getPixel((int) (fx * drawn.getWidth()), (int) (fy * drawn.getHeight()))));
    }
}
