/*
 * Fetches an XML feed of apps and keeps it, along with each icon, as files in the app's files
 * directory. It parses the feed into parallel title, icon and link lists plus the start and exit
 * flags. load decides once, from the kept feed's modification time, whether it is fresh. keptCopy
 * then either downloads into a file or returns the file untouched, by that same flag, so the feed
 * and its icons are refreshed together. On a failed load the kept feed is deleted, so the next
 * load counts as stale.
 */
package common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Xml;

import com.PrincessCutePinkAnalogClock.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Loads the latest-apps feed from the URL in R.string.latest_apps_url:
 * <pre>
 * &lt;apps showOnStart="yes|no" showOnExit="yes|no" showInterstitial="yes|no"&gt;
 *     &lt;app title="..." icon="icon URL, may be relative to the feed" link="..."/&gt;
 * &lt;/apps&gt;
 * </pre>
 * The feed and its icons are kept in the app's files, and fetched again only when the kept feed
 * is older than the refresh period.
 */
public class LatestAppsLoader {

   public interface InterstitialListener {
      void onShowInterstitial();
   }

   /**
    * The three lists run in parallel: index i of titles, icons and links describes the same app
    * element.
    */
   public ArrayList<String> titles;
   public ArrayList<Bitmap> icons;
   public ArrayList<String> links;
   public String showOnStart;
   public String showOnExit;

   int refreshPeriodInDays;
   InterstitialListener interstitialListener;

   public LatestAppsLoader(Context context, int refreshPeriodInDays, InterstitialListener interstitialListener) {
      this.refreshPeriodInDays = refreshPeriodInDays;
      this.interstitialListener = interstitialListener;
   }

   /**
    * Fills the fields from the feed, and asks for the interstitial when the feed does. Throws when
    * the feed or an icon can't be had; the kept feed is dropped then, so the next load fetches.
    */
   public void load(Context context) throws IOException, XmlPullParserException {
      File feed = new File(context.getFilesDir(), "latest_apps.xml");
      // File.lastModified gives 0 for a missing file, so the first load is never fresh. The
      // product is computed in long, so large periods don't overflow; one day is 86,400,000 ms.
      boolean fresh = System.currentTimeMillis() - feed.lastModified() < refreshPeriodInDays * 24L * 60 * 60 * 1000;
      URL feedUrl = new URL(context.getString(R.string.latest_apps_url));
      ArrayList<String> titles = new ArrayList<String>();
      ArrayList<Bitmap> icons = new ArrayList<Bitmap>();
      ArrayList<String> links = new ArrayList<String>();
      String showInterstitial = null;
      // keptCopy runs before the stream opens, so a stale feed is fully downloaded before it is
      // parsed.
      try (InputStream in = new FileInputStream(keptCopy(feedUrl, feed, fresh))) {
         XmlPullParser parser = Xml.newPullParser();
         parser.setInput(in, null);
         for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG)
               continue;
            if (parser.getName().equals("apps")) {
               showOnStart = parser.getAttributeValue(null, "showOnStart");
               showOnExit = parser.getAttributeValue(null, "showOnExit");
               showInterstitial = parser.getAttributeValue(null, "showInterstitial");
            } else if (parser.getName().equals("app")) {
               // Icon files are named by the app's position in the feed, so the nth app always
               // uses latest_app_icon_n, and a fresh load reads whatever the last fetch stored
               // there.
               File icon = new File(context.getFilesDir(), "latest_app_icon_" + icons.size());
               // The icon attribute is resolved against the feed URL, so a relative value such as
               // icons/a.png lands beside the feed, while an absolute URL is used as is.
               icons.add(BitmapFactory.decodeFile(keptCopy(new URL(feedUrl, parser.getAttributeValue(null, "icon")), icon, fresh).getPath()));
               titles.add(parser.getAttributeValue(null, "title"));
               links.add(parser.getAttributeValue(null, "link"));
            }
         }
      } catch (IOException | XmlPullParserException e) {
         // Deleting the feed resets its lastModified to 0, so the next load downloads instead of
         // reusing it.
         feed.delete();
         throw e;
      }
      // The lists are published only after the whole feed parsed, so a failed load leaves the
      // previous lists in place; the two show flags are set during parsing.
      this.titles = titles;
      this.icons = icons;
      this.links = links;
      // The flag is matched case-insensitively, and a missing attribute asks nothing. The listener
      // runs on whichever thread called load.
      if ("yes".equalsIgnoreCase(showInterstitial))
         interstitialListener.onShowInterstitial();
   }

   /**
    * The file that keeps what url gives; fetched again unless fresh.
    */
   static File keptCopy(URL url, File file, boolean fresh) throws IOException {
      // A fresh file is returned without touching the network.
      if (!fresh) {
         // FileOutputStream truncates the file, so a shorter download leaves no old bytes behind.
         try (InputStream in = url.openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the 8 KiB chunk copy.
            for (int count = in.read(buffer); count > 0; count = in.read(buffer))
               out.write(buffer, 0, count);
         }
      }
      return file;
   }
}
