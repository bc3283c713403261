/*
 * Fills list rows from parallel title and icon lists. The base ArrayAdapter inflates
 * latest_app_row and writes the title at each position into latestAppTitle, and getView then adds
 * the icon at the same position.
 */
package common;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.PrincessCutePinkAnalogClock.R;

import java.util.List;

/**
 * A list row per app: its icon and title. The links are opened by the list's click listener.
 */
public class LatestAppsAdapter extends ArrayAdapter<String> {
   List<Bitmap> icons;

   public LatestAppsAdapter(Context context, List<String> titles, List<Bitmap> icons, List<String> links) {
      super(context, R.layout.latest_app_row, R.id.latestAppTitle, titles);
      this.icons = icons;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      // Reusing the base row keeps view recycling and the title text; icons must hold at least as
      // many entries as titles, or get throws for the extra rows.
      View row = super.getView(position, convertView, parent);
      ((ImageView) row.findViewById(R.id.latestAppIcon)).setImageBitmap(icons.get(position));
      return row;
   }
}
