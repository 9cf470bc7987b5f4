/*
 * Draws the activity's whole decor view into an ARGB bitmap of the view's current size, then
 * writes it as a JPEG at quality 90 to the given path.
 */
package tool;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the activity's window as an image file.
 */
public class ScreenShot {

	public void shoot(Activity activity, String path) {
		View view = activity.getWindow().getDecorView();
		// The view must already be laid out, because createBitmap rejects a width or height of
		// zero.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try {
			FileOutputStream out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
