/*
 * Decodes drawable resources at a reduced size, fits them into a requested box and optionally
 * rotates them. decodeScaledBitmap first reads only the picture's bounds and picks a power-of-two
 * sample size, so the decoder hands back a smaller bitmap. It then scales that bitmap exactly
 * through scale. decodeScaledRotatedBitmap rotates that result.
 */
package common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

/**
 * Scales and decodes bitmaps to a requested size.
 */
public class BitmapHelper {

   /**
    * Bilinear filtering is on, so both shrinking and enlarging are smoothed.
    */
   public static Bitmap scale(Context context, Bitmap bitmap, int width, int height) {
      return Bitmap.createScaledBitmap(bitmap, width, height, true);
   }

   /**
    * Decodes the drawable at the largest size that fits width x height, keeping its aspect ratio.
    * The decoder skips pixels first, so a large picture is never held whole.
    */
   public static Bitmap decodeScaledBitmap(Context context, int resId, int width, int height) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      // With inJustDecodeBounds set, decodeResource fills only outWidth and outHeight and
      // allocates no pixels.
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeResource(context.getResources(), resId, options);
      options.inSampleSize = 1;
      // The sample size doubles while the next halving would still cover the box on both axes. For
      // a 1000x800 picture and a 200x150 box: step 2 (500x400) and step 4 (250x200) pass, step 8
      // (125x100) fails, so the sample size is 4. If the picture is already smaller than the box,
      // it stays 1.
      while (options.outWidth / (options.inSampleSize * 2) >= width
            && options.outHeight / (options.inSampleSize * 2) >= height)
         options.inSampleSize *= 2;
      // Without clearing the flag, the second decode would again return no bitmap.
      options.inJustDecodeBounds = false;
      Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
      // Taking the smaller ratio keeps the aspect ratio inside the box. For the 250x200 decode
      // into 200x150, the ratios are 0.8 and 0.75, giving 187x150. A picture smaller than the box
      // gets a ratio above 1 and is enlarged.
      double ratio = Math.min((double) width / bitmap.getWidth(), (double) height / bitmap.getHeight());
      return scale(context, bitmap, (int) (bitmap.getWidth() * ratio), (int) (bitmap.getHeight() * ratio));
   }

   /**
    * decodeScaledBitmap, then turned clockwise by degrees.
    */
   public static Bitmap decodeScaledRotatedBitmap(Context context, int resId, int width, int height, int degrees) {
      Bitmap bitmap = decodeScaledBitmap(context, resId, width, height);
      Matrix matrix = new Matrix();
      matrix.postRotate(degrees);
      // The rotation matrix is applied over the whole bitmap, so 90 or 270 degrees swaps its width
      // and height.
      return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
   }
}
