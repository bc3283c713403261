/*
 * Launches the home screen through the launcher intent with native rendering and leaves the
 * AsyncTask executor untouched. It therefore polls until the latest-apps holder shows, then prints
 * the title, suffix and list rows. Last, it lays the window out at 480x800 and writes it as a PNG.
 */
package com.widget;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.PrincessCutePinkAnalogClock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the launcher does, with the feed served on this machine (README), prints what
 * the home screen shows and writes its picture to target/home.png. Not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

   @Test
   public void start() throws Exception {
      Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName("com.PrincessCutePinkAnalogClock", MainActivity.class.getName());
      MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
      View latestApps = home.findViewById(R.id.rlLatestAppHolder);
      // 100 tries of 100 ms allow about ten seconds; if the holder never shows, the output is
      // taken anyway.
      for (int i = 0; i < 100 && latestApps.getVisibility() != View.VISIBLE; i++) {
         Thread.sleep(100);
         shadowOf(Looper.getMainLooper()).idle();
      }
      System.out.println(((TextView) home.findViewById(R.id.txtAppTitle)).getText());
      System.out.println(((TextView) home.findViewById(R.id.txtLWPSufix)).getText());
      ListView list = (ListView) home.findViewById(R.id.latestAppList);
      for (int i = 0; i < list.getCount(); i++)
         System.out.println("  " + list.getItemAtPosition(i));
      View screen = home.getWindow().getDecorView();
      // An exact 480x800 measure followed by layout gives the decor view a size before draw.
      screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
      screen.layout(0, 0, 480, 800);
      Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
      screen.draw(new Canvas(picture));
      // FileOutputStream throws when the target directory doesn't exist.
      try (FileOutputStream out = new FileOutputStream("target/home.png")) {
         picture.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
   }
}
