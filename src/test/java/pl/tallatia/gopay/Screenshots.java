/*
 * Renders an activity's window, with a showing dialog drawn over it if one is given, into a PNG
 * file. It also reads such a file back and counts its colours, so a test can tell a drawn screen
 * from a blank one. distinctColors() takes the File that save() returns; files go to the
 * screenshot.dir system property, or target/screenshots when it is unset.
 */
package pl.tallatia.gopay;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/** Draws views into PNG files (needs @GraphicsMode(NATIVE) so that drawing is real). */
final class Screenshots {
  private Screenshots() {}

  /** The activity's window, and on top of it the dialog's window if one is given and showing. */
  static File save(Activity activity, Dialog dialog, String name) throws IOException {
    View decor = activity.getWindow().getDecorView();
    // The bitmap takes the decor view's current size, so the window must already be laid out; a
    // width or height of zero makes createBitmap throw.
    Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    decor.draw(canvas);
    if (dialog != null && dialog.isShowing()) {
      View dialogDecor = dialog.getWindow().getDecorView();
      canvas.drawARGB(0x99, 0, 0, 0); // dim behind the dialog, as Android does
      canvas.save();
      // Centres the dialog over the window: a 1080-pixel-wide decor and an 800-pixel dialog give a
      // shift of 140. save/restore keep this shift off anything drawn afterwards.
      canvas.translate((decor.getWidth() - dialogDecor.getWidth()) / 2f,
          (decor.getHeight() - dialogDecor.getHeight()) / 2f);
      dialogDecor.draw(canvas);
      canvas.restore();
    }
    File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
    dir.mkdirs();
    File file = new File(dir, name + ".png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file;
  }

  /** Reads a PNG back and counts its distinct colours: a blank (one-colour) picture gives 1. */
  static int distinctColors(File png) {
    // Every ARGB value counts as its own colour, so alpha differences alone also add to the count.
    Bitmap bitmap = BitmapFactory.decodeFile(png.getPath());
    int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
    bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    Set<Integer> colors = new HashSet<>();
    for (int pixel : pixels) colors.add(pixel);
    return colors.size();
  }
}
