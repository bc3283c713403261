/*
 * Hosts a five-page pager for the clock widget: an alarm setter, pickers for skin, hands and
 * digits, and a how-to-use page. onCreate stores the screen size and a default unlock count in
 * static fields that the fragments read when they build their views. A pick in any picker writes a
 * 1-based index into ClockyWidgetProvider's static current* fields, sends a new-skin broadcast and
 * re-highlights the grid; skin and digits picks also rebuild the shared previewBitmap. onResume
 * reloads the three choices from the default shared preferences and refreshes any picker fragment
 * it can find. Leaving by Back or the save button sets MainActivity.widgetAddPending and finishes.
 */
package com.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.f;
import android.support.v4.app.h;
import android.support.v4.app.j;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.PrincessCutePinkAnalogClock.R;

import java.util.Calendar;
import java.util.Locale;

import common.AdManager;
import common.BitmapHelper;

/*
This activity is used for setting alarms, settings and tutorials.
 */
public class AboutActivity extends f implements View.OnClickListener {

    /**
     * Maps pager positions to pages in a fixed order: 0 alarm, 1 skin, 2 hands, 3 digits, 4
     * tutorial; the arrow buttons in each fragment use these same indices.
     */
    public class SectionsPagerAdapter extends j {

        /**
         * Values recorded from each picker fragment as it is built; onResume passes them back in
         * to find those fragments again, and they stay 0 until the matching position has been
         * built.
         */
        int skinFragmentId;
        int handsFragmentId;
        int digitsFragmentId;
        int tutorialFragmentId;

        public SectionsPagerAdapter(h fm) {
            super(fm);
        }

        /**
         * Builds a new fragment for the position and gives it a Bundle whose "section_number" is
         * position + 1, e.g. 1 for the alarm page; any position outside 0..4 yields null.
         */
        @Override
        public Fragment a(int position) {
            Fragment fragment = null;
            Bundle args = new Bundle();
            if (position == 0) {
                fragment = new AlarmFragment();
                args.putInt("section_number", position + 1);
                fragment.b(args);
            } else if (position == 1) {
                fragment = new SkinFragment();
                args.putInt("section_number", position + 1);
                fragment.b(args);
                // Recorded here so onResume can locate this fragment later and call
                // refreshSelection on it.
                skinFragmentId = fragment.b();
            } else if (position == 2) {
                fragment = new HandsFragment();
                args.putInt("section_number", position + 1);
                fragment.b(args);
                handsFragmentId = fragment.b();
            } else if (position == 3) {
                fragment = new DigitsFragment();
                args.putInt("section_number", position + 1);
                fragment.b(args);
                digitsFragmentId = fragment.b();
            } else if (position == 4) {
                fragment = new TutorialFragment();
                args.putInt("section_number", position + 1);
                fragment.b(args);
                tutorialFragmentId = fragment.b();
            }
            return fragment;
        }

        /**
         * Five, matching the five positions handled above and the five titles below.
         */
        @Override
        public int b() {
            return 5;
        }

        /**
         * Titles come from string resources upper-cased in the device's default locale; a position
         * outside 0..4 returns null.
         */
        @Override
        public CharSequence c(int position) {
            Locale l = Locale.getDefault();
            switch (position) {
                case 0:
                    return getString(R.string.title_section1).toUpperCase(l);
                case 1:
                    return getString(R.string.title_section2).toUpperCase(l);
                case 2:
                    return getString(R.string.title_section3).toUpperCase(l);
                case 3:
                    return getString(R.string.title_section4).toUpperCase(l);
                case 4:
                    return getString(R.string.title_section5).toUpperCase(l);
            }
            return null;
        }
    }

    /**
     * Shared logging hook, called on every page change and after every pick in the three pickers.
     */
    public static void logTabEvent(Activity activity) {
        AdManager.getInstance(activity).logEvent("onOptionSelectedOrTabScrolled");
    }

    /**
     * Static so the nested fragments can size their layouts; they hold 0 until onCreate measures
     * the display.
     */
    static int screenWidth;
    static int screenHeight;
    static DisplayMetrics displayMetrics;
    /**
     * Fallback unlock count for the pickers when no stored count exists; onCreate sets it to 5, so
     * with no saved value the first five items of each picker are selectable.
     */
    static int defaultUnlocked = 0;

    /**
     * Blank 415x415 bitmap until a skin or digits pick replaces it with a combined preview; being
     * public and static, it outlives this activity.
     */
    public static Bitmap previewBitmap = Bitmap.createBitmap(415, 415, Bitmap.Config.ARGB_8888);
    /**
     * Cleared in onResume and set in onStop, so it reads true only while this activity is stopped.
     */
    static boolean stopped = false;
    static boolean unusedFlag = false;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;


    ViewPager pager;
    SectionsPagerAdapter sectionsAdapter;

    @Override
    public void onBackPressed() {
        // Same exit path as the save button: the flag is raised before finishing, so backing out
        // and saving both end the same way.
        MainActivity.widgetAddPending = true;

        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the save button is handled; any other view routed here is ignored.
        if (v.getId() == R.id.setAllBtn) {
            AdManager.getInstance(this).logEvent("onSaveChangesClicked");
            MainActivity.widgetAddPending = true;
            finish();
        }
    }

    /*
    This is just a base class activity which loads the content into fragments
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_fragments);
        // Must be set before the picker fragments read their unlock counts, since they pass it as
        // the default to getInt.
        defaultUnlocked = 5;

        // Named preferences file used for the unlock counts and the current tab; the chosen skin,
        // hands and digits are read from the default preferences in onResume instead.
        prefs = getSharedPreferences(UIApplication.prefsName, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        AdManager.getInstance(AboutActivity.this).loadBanner((RelativeLayout) findViewById(R.id.rlAdViewHolder));
        AdManager.getInstance(this).logEvent("onEnterSettings");

        // The adapter records fragment ids as it builds pages, which onResume relies on.
        sectionsAdapter = new SectionsPagerAdapter(f());

        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(sectionsAdapter);

        PagerTabStrip pagerTabStrip = (PagerTabStrip) findViewById(R.id.pager_title_strip);
        pagerTabStrip.setTabIndicatorColor(getResources().getColor(R.color.tab_indicator_color));
        pagerTabStrip.a(TypedValue.COMPLEX_UNIT_PT, 8);
        pagerTabStrip.setNonPrimaryAlpha(0.5f);
        // Reopens the page that was showing last time; 0, the alarm page, when nothing is stored.
        int currTab = prefs.getInt("currTab", 0);
        pager.setCurrentItem(currTab);
        pager.setOnPageChangeListener(new ViewPager.f() {
            @Override
            public void a(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void a(int position) {
                // Saves the newly selected page under "currTab" so the next onCreate restores it,
                // then logs the tab event.
                prefsEditor = prefs.edit();

                prefsEditor.putInt("currTab", position);
                prefsEditor.commit();
                prefsEditor.apply();
                logTabEvent(AboutActivity.this);
            }

            @Override
            public void b(int state) {
            }
        });

        findViewById(R.id.setAllBtn).setOnClickListener(this);

        // Measured last, after the pager is set up; the values are copied into the static fields
        // the fragments read.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        screenHeight = displaymetrics.heightPixels;
        screenWidth = displaymetrics.widthPixels;
    }

    /*
    Called when the activity is resumed. Reloads the current selection and refreshes the highlighted items.
     */
    @Override
    protected void onResume() {

        // Cleared first so the flag reads false for as long as the activity is in the foreground.
        stopped = false;
        AdManager.getInstance(this).resume();

        // Picks that another screen stored in the default preferences override the in-memory
        // values; each defaults to 1, the first item, because the indices are 1-based.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);

        ClockyWidgetProvider.currentSkin = sp.getInt("currentSkin", 1);
        ClockyWidgetProvider.currentHands = sp.getInt("currentHands", 1);
        ClockyWidgetProvider.currentDigits = sp.getInt("currentDigits", 1);


        // A null result means that page has not been built yet, so there is nothing to refresh.
        SkinFragment fragment = (SkinFragment) f().a(sectionsAdapter.skinFragmentId);
        if (fragment != null) {
            fragment.refreshSelection();
        }

        HandsFragment fragment2 = (HandsFragment) f().a(sectionsAdapter.handsFragmentId);
        if (fragment2 != null) {
            fragment2.refreshSelection();
        }

        DigitsFragment fragment3 = (DigitsFragment) f().a(sectionsAdapter.digitsFragmentId);
        if (fragment3 != null) {
            fragment3.refreshSelection();
        }
        // The superclass call comes last, after the selections are refreshed.
        super.onResume();
    }

    @Override
    public void onStop() {
        // Stops the ad manager and marks the activity as stopped.
        super.onStop();
        AdManager.getInstance(this).stop();
        stopped = true;
    }

    /**
     * Grid of skins: the first unlockedCount items are clickable and the rest are shown as locked
     * placeholders; its arrows lead to the alarm page and the hands page.
     */
    public static class SkinFragment extends Fragment implements View.OnClickListener {


        SharedPreferences prefs;
        View rootView;

        /**
         * Unlock count capped at the number of skin ids; both refreshSelection and the click
         * search scan only this many items.
         */
        int unlockedCount;

        /**
         * Clears the background of every unlocked item, then highlights the current skin at index
         * currentSkin - 1; e.g. currentSkin 3 highlights skinIds[2].
         */
        public void refreshSelection() {

            for (int i = 0; i < unlockedCount; i++) {
                rootView.findViewById(WidgetResources.skinIds[i]).setBackgroundResource(R.color.transparent_color);
            }
            rootView.findViewById(WidgetResources.skinIds[ClockyWidgetProvider.currentSkin - 1]).setBackgroundResource(R.color.selected_skin_color);
        }


        @Override
        public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            rootView = inflater.inflate(R.layout.fragment_skin_list, container, false);

            View rl = rootView.findViewById(R.id.tab2);
            rootView.findViewById(R.id.skinLeftBtn).measure(0, 0);

            // Wide screens get a centred column three fifths of the screen wide: at 1080 px the
            // column is (int)(1080 * 3.0 / 5.0) = 648 px, full screen height. At 615 px or less
            // the layout keeps its own size.
            if (screenWidth > 615) {
                RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams((int) (screenWidth * 3.0 / 5.0),
                        screenHeight);
                relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.setLayoutParams(relParams);
            }

            prefs = c().getSharedPreferences(UIApplication.prefsName, Context.MODE_PRIVATE);

            // A stored count larger than the id table is clamped below, so a count of 12 with 8
            // skins gives 8.
            unlockedCount = prefs.getInt("numOfUnlockedSkins", defaultUnlocked);

            if (unlockedCount > WidgetResources.skinIds.length)
                unlockedCount = WidgetResources.skinIds.length;

            // Unlocked items get this fragment as their click listener; each locked item is
            // removed and a locked placeholder is inflated into the same parent at the same child
            // index, so the grid order is kept and locked items get no listener.
            for (int i = 0; i < WidgetResources.skinIds.length; i++) {
                if (i < unlockedCount) {
                    rootView.findViewById(WidgetResources.skinIds[i]).setOnClickListener(this);
                } else {
                    View v = rootView.findViewById(WidgetResources.skinIds[i]);
                    ViewGroup parent = (ViewGroup) v.getParent();
                    int index = parent.indexOfChild(v);
                    parent.removeView(v);
                    v = inflater.inflate(R.layout.layout_katanac_view, parent, false);
                    parent.addView(v, index);
                }
            }

            rootView.findViewById(R.id.skinLeftBtn).setOnClickListener(this);
            rootView.findViewById(R.id.skinRightBtn).setOnClickListener(this);


            return rootView;
        }

        @Override
        public void onClick(View v) {
            // The arrows move the pager by adapter position: 0 is the alarm page and 2 is the
            // hands page.
            if (v.getId() == R.id.skinLeftBtn) {
                ((ViewPager) c().findViewById(R.id.pager)).a(0, true);
            } else if (v.getId() == R.id.skinRightBtn) {
                ((ViewPager) c().findViewById(R.id.pager)).a(2, true);
            } else {

                for (int i = 0; i < unlockedCount; i++) { //Loops through all the available skin options and finds the one corresponding to the one it was clicked
                    if (WidgetResources.skinIds[i] == v.getId()) {
                        ClockyWidgetProvider.currentSkin = i + 1; //The skin with ID 0 is invalid, the first skin has ID 1

                        // The preview pairs the clicked skin with the overlay for the current
                        // digits choice (currentDigits - 1, since digits are 1-based too).
                        previewBitmap = AlarmReceiver.combineBitmaps(BitmapFactory.decodeResource(d(), WidgetResources.backgroundDrawableIds[i]),
                                BitmapFactory.decodeResource(d(), WidgetResources.previewDrawableIds[ClockyWidgetProvider.currentDigits - 1]));
                        // Below Ice Cream Sandwich the combined preview is additionally passed
                        // through scaleToDensity.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            previewBitmap = AlarmReceiver.scaleToDensity(previewBitmap, 200, c().getApplicationContext());
                        }

                    }
                }
                // These three steps run after the search even if no id matched; in that case the
                // broadcast carries the unchanged choices.
                ClockyWidgetProvider.sendNewSkinBroadcast(c());
                refreshSelection();
                logTabEvent(c());
            }
        }
    }

    /**
     * Same pattern as the skin grid over the digits ids, with its own unlock count; its arrows
     * lead to hands (position 2) and tutorial (position 4).
     */
    public static class DigitsFragment extends Fragment implements View.OnClickListener {


        SharedPreferences prefs;
        View rootView;

        int unlockedCount;

        /**
         * Highlights digitsIds[currentDigits - 1]; e.g. currentDigits 1 highlights the first item.
         */
        public void refreshSelection() {
            //All selected and reset to default color
            for (int i = 0; i < unlockedCount; i++) {
                rootView.findViewById(WidgetResources.digitsIds[i]).setBackgroundResource(R.color.transparent_color);
            }
            rootView.findViewById(WidgetResources.digitsIds[ClockyWidgetProvider.currentDigits - 1]).setBackgroundResource(R.color.selected_skin_color);
        }


        @Override
        public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            rootView = inflater.inflate(R.layout.fragment_digits_list, container, false);

            View rl = rootView.findViewById(R.id.tab4);
            rootView.findViewById(R.id.digitsLeftBtn).measure(0, 0);

            if (screenWidth > 615) {
                RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams((int) (screenWidth * 3.0 / 5.0),
                        screenHeight);
                relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.setLayoutParams(relParams);
            }

            prefs = c().getSharedPreferences(UIApplication.prefsName, Context.MODE_PRIVATE);

            // Falls back to defaultUnlocked when no count is stored, and is capped at
            // digitsIds.length just below.
            unlockedCount = prefs.getInt("numOfUnlockedDigits", defaultUnlocked);

            if (unlockedCount > WidgetResources.digitsIds.length)
                unlockedCount = WidgetResources.digitsIds.length;

            for (int i = 0; i < WidgetResources.digitsIds.length; i++) {
                if (i < unlockedCount) {
                    rootView.findViewById(WidgetResources.digitsIds[i]).setOnClickListener(this);
                } else {
                    View v = rootView.findViewById(WidgetResources.digitsIds[i]);
                    ViewGroup parent = (ViewGroup) v.getParent();
                    int index = parent.indexOfChild(v);
                    parent.removeView(v);
                    v = inflater.inflate(R.layout.layout_katanac_view, parent, false);
                    parent.addView(v, index);
                }
            }


            rootView.findViewById(R.id.digitsLeftBtn).setOnClickListener(this);
            rootView.findViewById(R.id.digitsRightBtn).setOnClickListener(this);

            return rootView;
        }

        @Override
        public void onClick(View v) {
            // Left goes to position 2 (hands), not 3, because hands sits before digits in the
            // adapter's order.
            if (v.getId() == R.id.digitsLeftBtn) {
                ((ViewPager) c().findViewById(R.id.pager)).a(2, true);
            } else if (v.getId() == R.id.digitsRightBtn) {
                ((ViewPager) c().findViewById(R.id.pager)).a(4, true);
            } else {

                for (int i = 0; i < unlockedCount; i++) { //Loops through all the available digits options and finds the one corresponding to the one it was clicked

                    if (WidgetResources.digitsIds[i] == v.getId()) {
                        ClockyWidgetProvider.currentDigits = i + 1; //The skin with ID 0 is invalid, the first digit skin has ID 1

                        // Pairs the current skin's background (currentSkin - 1) with the clicked
                        // digits overlay i, the mirror image of the skin fragment's pairing.
                        previewBitmap = AlarmReceiver.combineBitmaps(BitmapFactory.decodeResource(d(), WidgetResources.backgroundDrawableIds[ClockyWidgetProvider.currentSkin - 1]),
                                BitmapFactory.decodeResource(d(), WidgetResources.previewDrawableIds[i]));
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            previewBitmap = AlarmReceiver.scaleToDensity(previewBitmap, 200, c().getApplicationContext());
                        }
                    }
                }
                // Runs after the search even when nothing matched, then re-highlights and logs.
                ClockyWidgetProvider.sendNewSkinBroadcast(c());
                refreshSelection();
                logTabEvent(c());
            }
        }
    }

    /**
     * Same locked/unlocked grid over handsIds; a hands pick only changes currentHands and does not
     * rebuild previewBitmap. Its arrows lead to skin (position 1) and digits (position 3).
     */
    public static class HandsFragment extends Fragment implements View.OnClickListener {


        SharedPreferences prefs;
        View rootView;

        int unlockedCount;

        public void refreshSelection() {

            for (int i = 0; i < unlockedCount; i++) {
                rootView.findViewById(WidgetResources.handsIds[i]).setBackgroundResource(R.color.transparent_color);
            }
            rootView.findViewById(WidgetResources.handsIds[ClockyWidgetProvider.currentHands - 1]).setBackgroundResource(R.color.selected_skin_color);
        }


        @Override
        public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            rootView = inflater.inflate(R.layout.fragment_hands_list, container, false);

            View rl = rootView.findViewById(R.id.tab3);
            rootView.findViewById(R.id.handsLeftBtn).measure(0, 0);

            if (screenWidth > 615) {
                RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams((int) (screenWidth * 3.0 / 5.0),
                        screenHeight);
                relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.setLayoutParams(relParams);

            }

            prefs = c().getSharedPreferences(UIApplication.prefsName, Context.MODE_PRIVATE);

            // Read with defaultUnlocked as the fallback and capped at handsIds.length below, so
            // the loops never index past the table.
            unlockedCount = prefs.getInt("numOfUnlockedHands", defaultUnlocked);

            if (unlockedCount > WidgetResources.handsIds.length)
                unlockedCount = WidgetResources.handsIds.length;

            for (int i = 0; i < WidgetResources.handsIds.length; i++) {
                if (i < unlockedCount) {
                    rootView.findViewById(WidgetResources.handsIds[i]).setOnClickListener(this);
                } else {
                    View v = rootView.findViewById(WidgetResources.handsIds[i]);
                    ViewGroup parent = (ViewGroup) v.getParent();
                    int index = parent.indexOfChild(v);
                    parent.removeView(v);
                    v = inflater.inflate(R.layout.layout_katanac_view, parent, false);
                    parent.addView(v, index);
                }
            }

            rootView.findViewById(R.id.handsLeftBtn).setOnClickListener(this);
            rootView.findViewById(R.id.handsRightBtn).setOnClickListener(this);

            return rootView;
        }

        @Override
        public void onClick(View v) {
            // Left is position 1 (skin) and right is position 3 (digits), matching the adapter's
            // order.
            if (v.getId() == R.id.handsLeftBtn) {
                ((ViewPager) c().findViewById(R.id.pager)).a(1, true);
            } else if (v.getId() == R.id.handsRightBtn) {
                ((ViewPager) c().findViewById(R.id.pager)).a(3, true);
            } else {

                for (int i = 0; i < unlockedCount; i++) { //Loops through all the available hand options and finds the one corresponding to the one it was clicked

                    if (WidgetResources.handsIds[i] == v.getId()) {
                        ClockyWidgetProvider.currentHands = i + 1; //The first hand ID is 1 instead of zero

                    }

                }
                // A hands choice reaches the widget only through this broadcast; no preview is
                // built for it.
                ClockyWidgetProvider.sendNewSkinBroadcast(c());
                refreshSelection();
                logTabEvent(c());
            }
        }
    }


    /**
     * Lets the user pick a time in a 24-hour picker and hand it, with a typed message, to the
     * system alarm clock through an ACTION_SET_ALARM intent.
     */
    public static class AlarmFragment extends Fragment implements View.OnClickListener {

        TimePicker timePicker;
        String alarmMessage;

        /**
         * Reads the message from the alarmEditText view at call time, so later edits are always
         * picked up.
         */
        private void setAlarm(int hour, int minutes) {


            alarmMessage = ((EditText) c().findViewById(R.id.alarmEditText)).getText().toString();
            try {
                Intent intent = new Intent(AlarmClock.ACTION_SET_ALARM);
                intent.putExtra(AlarmClock.EXTRA_MESSAGE, alarmMessage);
                intent.putExtra(AlarmClock.EXTRA_HOUR, hour);
                intent.putExtra(AlarmClock.EXTRA_MINUTES, minutes);
                // Skip-UI is false, so the alarm app is asked to show its own screen rather than
                // set the alarm silently.
                intent.putExtra(AlarmClock.EXTRA_SKIP_UI, false);
                // Any exception thrown while handing over the intent, such as when no app handles
                // it, is caught below and shown as a long toast.
                a(intent);
            } catch (Exception e) {
                //Just show a message that says the timer could not be set, because the default alarm clock application
                //is unavailable
                Toast.makeText(c(), a(R.string.set_alarm_error_string), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View rootView = inflater.inflate(R.layout.fragment_alarm, container, false);

            // The right arrow is a strip one sixth of the screen wide and full height, pinned to
            // the right: at 720 px wide it is 720 / 6 = 120 px.
            View rl = rootView.findViewById(R.id.alarmRightBtn);
            rl.measure(0, 0);
            RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(screenWidth / 6,
                    screenHeight);
            relParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rl.setLayoutParams(relParams);

            timePicker = (TimePicker) rootView.findViewById(R.id.alarmTimePicker);
            // Only the hour is preset to the current hour of day; the minute keeps the picker's
            // own initial value.
            timePicker.setIs24HourView(true);
            timePicker.setCurrentHour(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));

            rootView.findViewById(R.id.alarmBtn).setOnClickListener(this);
            rootView.findViewById(R.id.alarmRightBtn).setOnClickListener(this);


            return rootView;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.alarmBtn:
                    // Sets the alarm, then sends the same new-skin broadcast the pickers use.
                    setAlarm(timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                    ClockyWidgetProvider.sendNewSkinBroadcast(c());
                    break;

                case R.id.alarmRightBtn:
                    ((ViewPager) c().findViewById(R.id.pager)).a(1, true);
                    break;
            }
        }
    }

    /**
     * Static help page made of three text blocks and a tutorial image sized to the screen.
     */
    public static class TutorialFragment extends Fragment implements View.OnClickListener {

        View rootView;

        @Override
        public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            rootView = inflater.inflate(R.layout.fragment_how_to_use, container, false);

            // The app name wrapped in red bold font tags; this only renders as styling where the
            // text goes through Html.fromHtml.
            String appNameWithStyle = "<font color='red'><b>" + a(R.string.app_name) + "</b></font>";

            final String alertMessage = a(R.string.alert_message_add_widget1)
                    + " " + appNameWithStyle
                    + a(R.string.alert_message_or)
                    + a(R.string.alert_message_add_widget2)
                    + " " + appNameWithStyle;

            View rl = rootView.findViewById(R.id.tab5);

            ((TextView) rootView.findViewById(R.id.txtTutorial1)).setText(a(R.string.widget_tutorial_part1));


            // Shown through Html.fromHtml below, so the <br/> and the styled app name are rendered
            // rather than shown as raw tags.
            final String message2 = a(R.string.widget_tutorial_part2)
                    + "<br/> " + appNameWithStyle
                    + System.getProperty("line.separator")
                    + a(R.string.widget_tutorial_part3);

            ((TextView) rootView.findViewById(R.id.txtTutorial2)).setText(Html.fromHtml(message2));


            // Set as plain text, with no HTML parsing.
            final String message3 = a(R.string.widget_tutorial_part4)
                    + a(R.string.widget_tutorial_part5);
            ((TextView) rootView.findViewById(R.id.txtTutorial3)).setText(message3);


            ImageView image = (ImageView) rootView.findViewById(R.id.imgTutorial);
            // Reads the display metrics fresh here rather than using the sizes stored by onCreate.
            displayMetrics = c().getResources().getDisplayMetrics();
            if (displayMetrics.widthPixels <= 320) //If width is smaller or same to 320, use a smaller margin around the image
            {
               // Set parameters for the image

                LinearLayout.LayoutParams imageParams =
                        new LinearLayout.LayoutParams((int) (displayMetrics.widthPixels - 10 * displayMetrics.density), (int) (displayMetrics.heightPixels - 10 * displayMetrics.density));
                // At 320 px wide or less, the image box is the screen minus 10 dp on each axis,
                // e.g. 320 px at density 1.0 gives 310 px wide; the bitmap is decoded at that size
                // with rotation 0.
                imageParams.gravity = Gravity.CENTER_HORIZONTAL;
                image.setLayoutParams(imageParams);
                image.setImageBitmap(BitmapHelper.decodeScaledRotatedBitmap(c().getApplicationContext(), R.drawable.widget_tutorial, (int) (displayMetrics.widthPixels - 10 * displayMetrics.density), (int) (displayMetrics.heightPixels - 10 * displayMetrics.density), 0));
            } else //Display Metrics Width is bigger than 320
            {
                // Wider screens subtract 20 dp instead: 1080 px at density 3.0 gives 1080 - 60 =
                // 1020 px wide, and the same is subtracted from the height.
                LinearLayout.LayoutParams imageParams =
                        new LinearLayout.LayoutParams((int) (displayMetrics.widthPixels - 20 * displayMetrics.density), (int) (displayMetrics.heightPixels - 20 * displayMetrics.density));
                imageParams.gravity = Gravity.CENTER_HORIZONTAL;
                image.setLayoutParams(imageParams);
                image.setImageBitmap(BitmapHelper.decodeScaledBitmap(c().getApplicationContext(), R.drawable.widget_tutorial, (int) (displayMetrics.widthPixels - 20 * displayMetrics.density), (int) (displayMetrics.heightPixels - 20 * displayMetrics.density)));
            }
            return rootView;
        }

        @Override
        public void onClick(View v) {

        }

    }
}
