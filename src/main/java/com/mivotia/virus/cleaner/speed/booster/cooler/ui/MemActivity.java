/*
 * Shows a memory-boost screen. On each resume it builds a list of running processes from
 * BoosterLibrary, sums their sizes into megabytes, and lets the user select, kill, ignore or
 * inspect entries, with the selected total kept as text in c_size. The kill button passes the
 * listed processes to BoosterLibrary.KillProcess, stores a minute-level stamp in TimePrefs, and
 * runs a progress animation driven by a Timer that hands each tick to the UI thread. A battery
 * broadcast receiver, registered in onResume and removed in onPause, turns the reported
 * temperature into a status line and a Celsius or Fahrenheit reading. Banner and interstitial ads
 * are shown unless the pro flag is set.
 */
package com.mivotia.virus.cleaner.speed.booster.cooler.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mivotia.virus.cleaner.speed.booster.R;
import com.mivotia.virus.cleaner.speed.booster.arcprogress.DonutProgress;
import com.mivotia.virus.cleaner.speed.booster.cooler.Adapters.ProcessListAdaptersverticalMem;
import com.mivotia.virus.cleaner.speed.booster.cooler.boost.AutoStartRece;
import com.mivotia.virus.cleaner.speed.booster.cooler.boost.BoosterLibrary;
import com.mivotia.virus.cleaner.speed.booster.cooler.boost.DefaultSettings;
import com.mivotia.virus.cleaner.speed.booster.cooler.boost.ProcessDetails;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class MemActivity extends Activity implements AdapterView.OnItemClickListener {
    /**
     * Dialog id handled by onCreateDialog; any other id gets the same layout without the message
     * text.
     */
    private static final int DIALOG_LOADING = 1;
    ActivityManager mActivityManager = null;
    private ArrayList<ProcessDetails> mDetailList;
    private ProcessListAdaptersverticalMem.ProcessListAdapter mAdapter;
    private AlertDialog mMenuDialog;


    /**
     * Holds the "MemTime" stamp, written as yyyyMMddHHmm digits when the kill button is used and
     * read in onCreate to decide whether the finished layout is shown at once.
     */
    SharedPreferences timePrefs;
    SharedPreferences.Editor timeEditor;
    String pretime;


    ListView listview;
    TextView cpu_info, cpu_status, txtStatus;
    DonutProgress donutProgress;
    RelativeLayout cooled, cooling;
    private Animation anim;
    private Animation animShow;
    private Animation animHide;
    Timer timer;
    TextView t_size, txt_size_cache, txtSizeMb;
    /**
     * Static so that the static selectOrUnselect2 can read and rewrite it; it is assigned in
     * onResume, which must run before any selection is toggled.
     */
    static TextView c_size;
    static double size;
    double memory1, mem;
    /**
     * Stop flag and tick counter for the progress timer; counting stops once tickCount reaches 99.
     */
    boolean stopTImer = false;
    int tickCount = 0;

    /**
     * Selected total in megabytes, shared by the static selection toggle and onResume.
     */
    static double total;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    SharedPreferences pref;
    ImageView fan, img1, img2, img3, img4, img5, img6;
    ObjectAnimator objectanimator1, objectanimator2, objectanimator3, objectanimator4, objectanimator5, objectanimator6;
    double temperature;

    /**
     * Temperature unit from the default preferences, where "0" prints Celsius; read once in
     * onCreate.
     */
    String Unit;

    MediaPlayer mediaPlayer;


    SharedPreferences prefs;

    /**
     * Reads the "pro" flag from the viruscleaner preferences, false if absent; prefs is assigned
     * in onCreate, so this must not be called before that.
     */
    public boolean getPro() {
        return prefs.getBoolean("pro", false);
    }


    /**
     * Only tests that an active network entry exists.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            return false;
        } else
            return true;
    }




    /**
     * anim and animShow are separate instances of the same fade-in, so the listener that bindEvent
     * sets on anim does not fire for animShow.
     */
    private void initAnimation() {
        anim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        animShow = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        animHide = AnimationUtils.loadAnimation(this, R.anim.fade_out);
    }

    /**
     * Called from refresh, so the listeners are set again on every refresh, and each new listener
     * replaces the previous one.
     */
    private void bindEvent() {

        findViewById(R.id.btn_kill_ram).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Killing runs first, so the list rebuilt inside killAllTasks reflects what is
                // left after the kill.
                killAllTasks();


                // Minute-level stamp read back in onCreate; pretime keeps the earlier value, and
                // falls back to "100" when none was saved.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
                String NowTime = sdf.format(new Date());
                pretime = timePrefs.getString("MemTime", "100");
                timeEditor.putString("MemTime", NowTime);
                timeEditor.commit();


                findViewById(R.id.btn_kill_ram).startAnimation(animHide);
                findViewById(R.id.btn_kill_ram).setVisibility(View.GONE);
                findViewById(R.id.result_layout).startAnimation(animHide);
                findViewById(R.id.result_layout).setVisibility(View.GONE);

                // These views are looked up here rather than in onCreate, so the timer below
                // relies on this click having run.
                donutProgress = (DonutProgress) findViewById(R.id.donut_progress);
                cooling = (RelativeLayout) findViewById(R.id.cooling_layout);
                cooled = (RelativeLayout) findViewById(R.id.cooled_layout);
                cooling.setVisibility(View.VISIBLE);
                cooling.startAnimation(anim);
                cooled.setVisibility(View.GONE);
                cooled.startAnimation(animHide);

                txt_size_cache = (TextView) findViewById(R.id.txt_size_cache);
                txtSizeMb = (TextView) findViewById(R.id.bb);

                // Shows the selected megabytes from c_size with a unit, e.g. "12.50" becomes
                // "12.50MB"; the parse works because c_size is always written in Locale.US.
                txtSizeMb.setText(String.format("%.2f", Double.parseDouble(c_size.getText().toString())) + "MB");
                txt_size_cache.setText("Memory is Released!");

                // The listener goes on anim, which cooling has just started, so the countdown
                // begins when that fade-in ends.
                anim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        timer = new Timer();
                        // First tick after 1000 ms, then one every 130 ms. Each tick posts to the
                        // UI thread because views may only be touched there. 99 ticks take about
                        // 1000 + 98 × 130 = 13,740 ms.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (!stopTImer) {
                                            donutProgress.setProgress(donutProgress.getProgress() + 1);
                                            tickCount++;
                                        }

                                        // At the 99th tick the timer is cancelled and the cooled
                                        // layout replaces the cooling one; the flag stops any tick
                                        // already queued on the UI thread from adding more
                                        // progress.
                                        if (tickCount == 99) {
                                            stopTImer = true;
                                            timer.cancel();
                                            cooling.setVisibility(View.GONE);
                                            cooling.startAnimation(animHide);
                                            cooled.setVisibility(View.VISIBLE);
                                            cooled.startAnimation(animShow);
                                        }
                                    }
                                });
                            }
                        }, 1000, 130);
                    }
                });


            }
        });
        // Item clicks go to onItemClick, which applies the default click action.
        ListView listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
    }


    /**
     * Opens the system Settings details screen for the item's package through an explicit
     * component. Nothing happens when IsGingerbreadOrlater is false, and if starting the activity
     * throws, the package name is shown in a toast instead.
     */
    private void detail(ProcessListAdaptersverticalMem.ListViewItem2 item) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String pkg = "com.android.settings";
            String cls = "com.android.settings.applications.InstalledAppDetails";
            if (BoosterLibrary.IsGingerbreadOrlater()) {
                intent.setClassName(pkg, cls);
                intent.setData(Uri.fromParts("package", item.detailProcess.getPackageName(), null));
                startActivity(intent);
            }
        } catch (Exception e) {
            Toast.makeText(MemActivity.this, item.detailProcess.getPackageName(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Maps an action code to a handler: 0 kill, 1 toggle selection, 3 ignore, 4 details, 5 context
     * menu. Codes with no case, including 2, do nothing.
     */
    private void doAction(ProcessListAdaptersverticalMem.ListViewItem2 item, int action) {
        switch (action) {
            case 0: {
                kill(item);
                break;
            }
            case 1: {
                selectOrUnselect2(item);
                break;
            }

            case 3: {
                ignore(item);
                break;
            }
            case 4: {
                detail(item);
                break;
            }

            case 5: {
                menu(item);
                break;
            }
        }
    }

    private ListView getListView() {
        return (ListView) findViewById(R.id.listview);
    }

    /**
     * The ignored flag is set on the current object, and then refresh rebuilds the whole list from
     * BoosterLibrary.
     */
    private void ignore(ProcessListAdaptersverticalMem.ListViewItem2 item) {
        item.detailProcess.setIgnored(true);
        refresh();
    }

    private boolean checkSelected(ProcessListAdaptersverticalMem.ListViewItem2 item) {
        return item.detailProcess.getSelected();
    }

    /**
     * If killing throws, the row stays in the list and only the adapter is notified.
     */
    private void kill(ProcessListAdaptersverticalMem.ListViewItem2 item) {

        try {
            BoosterLibrary.KillApp(MemActivity.this, mActivityManager, item.detailProcess.getPackageName());
            // A killed row leaves the selected total too.
            if (item.detailProcess.getSelected()) {
                selectOrUnselect2(item);
            }
            mDetailList.remove(item.detailProcess);
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Passes the whole current list with true to KillProcess, then rebuilds the list and sets a
     * new adapter so the view shows what is still running.
     */
    private void killAllTasks() {


        BoosterLibrary.KillProcess(MemActivity.this, mDetailList, mActivityManager, true);
        getRunningProcess();
        mAdapter = new ProcessListAdaptersverticalMem.ProcessListAdapter(this, mDetailList);
        getListView().setAdapter(mAdapter);
    }

    /**
     * The dialog positions differ from the doAction codes: 0 kill, 1 toggle selection, 2 ignore, 3
     * details. The item is final so that the click listener can use it.
     */
    private void menu(final ProcessListAdaptersverticalMem.ListViewItem2 p) {
        mMenuDialog = new AlertDialog.Builder(this).setTitle(p.detailProcess.getLabel()).setIcon(p.detailProcess.getIcon()).setItems(R.array.select_dialog_items, new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0: {
                        kill(p);
                        break;
                    }
                    case 1: {
                        selectOrUnselect2(p);
                        break;
                    }


                    case 2: {
                        ignore(p);
                        break;
                    }

                    case 3: {
                        detail(p);
                        break;
                    }
                }
            }
        }).create();
        mMenuDialog.show();

    }

    /**
     * Toggles the row's selected flag and checkbox, and adds or subtracts its size divided by
     * 1,048,576 from the number in c_size. For example, 120.00 with a 52,428,800-byte row
     * unselected gives 70.00.
     */
    public static void selectOrUnselect2(ProcessListAdaptersverticalMem.ListViewItem2 item) {
        if (item.detailProcess.getSelected()) {
            item.detailProcess.setSelected(false);
            item.iconCheck.setChecked(false);
            // The running total is parsed back from c_size's text, so that text is written in
            // Locale.US and stays a plain number that Double.parseDouble accepts.
            total = Double.parseDouble(c_size.getText().toString());
            total = total - (item.detailProcess.getsize() / (1024 * 1024.f));
            c_size.setText(String.format(Locale.US, "%.2f", total));
        } else {
            item.detailProcess.setSelected(true);
            item.iconCheck.setChecked(true);
            total = Double.parseDouble(c_size.getText().toString());
            total = total + (item.detailProcess.getsize() / (1024 * 1024.f));
            c_size.setText(String.format(Locale.US, "%.2f", total));
        }
    }

    /**
     * Replaces both the list and the adapter; callers must still attach mAdapter to the ListView.
     */
    public void getRunningProcess() {
        mDetailList = BoosterLibrary.GetRunningProcess(this, mActivityManager);
        mAdapter = new ProcessListAdaptersverticalMem.ProcessListAdapter(this, mDetailList);
    }


    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    InterstitialAd mInterstitialAd;

    /**
     * Non-pro users see the interstitial if one is loaded, and otherwise a new one is requested.
     * The back navigation happens in every case.
     */
    @Override
    public void onBackPressed() {
        if (!getPro()) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                requestNewInterstitial();
            }
        }
        super.onBackPressed();
    }

    /**
     * Loads into the single instance built in onCreate; an ad shown in onBackPressed is not
     * reloaded here.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mem);
        // Must be assigned before getPro is called just below, since getPro reads this preferences
        // object.
        prefs = getSharedPreferences("viruscleaner", Context.MODE_PRIVATE);


        LinearLayout adLayout = (LinearLayout) findViewById(R.id.adlayout);
        if (!getPro()) {

            // A banner is built and loaded only for non-pro users with a network. Otherwise the ad
            // area is made invisible but keeps its space in the layout.
            if (isNetworkConnected()) {


               AdView adView;
               // Create an ad.
               adView = new AdView(this);
               adView.setBackgroundColor(Color.TRANSPARENT);
               adView.setAdSize(AdSize.SMART_BANNER);
               adView.setAdUnitId(getString(R.string.adMob_baner));
               adLayout.addView(adView);
               adView.loadAd(new AdRequest.Builder().build());

            } else {
                adLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            adLayout.setVisibility(View.INVISIBLE);

        }

        // The interstitial is created and loaded for every user; only showing it is gated by
        // getPro.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.adMob_interstitial));
        requestNewInterstitial();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Memory Boost");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        // The toolbar back arrow routes through onBackPressed, so the interstitial logic applies
        // there too.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MemActivity.this.onBackPressed();
            }
        });

        initAnimation();


        timePrefs = getSharedPreferences("TimePrefs", MODE_PRIVATE);
        timeEditor = timePrefs.edit();


        pref = getSharedPreferences("CoolerPrefs", MODE_PRIVATE);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPreferences.edit();


        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        String NowTime = sdf.format(new Date());
        pretime = timePrefs.getString("MemTime", "100");




        // The stamps are compared as plain numbers. Within one hour, a difference of at most 2
        // means the kill ran no more than two minutes ago. The default "100" makes the difference
        // large, so a first launch shows the normal screen.
        if (Long.parseLong(NowTime) - Long.parseLong(pretime) <= 2) {

            findViewById(R.id.cooled_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.cooled_layout).startAnimation(animShow);
            findViewById(R.id.cooling_layout).startAnimation(animHide);
            findViewById(R.id.cooling_layout).setVisibility(View.GONE);
            findViewById(R.id.btn_kill_ram).startAnimation(animHide);
            findViewById(R.id.btn_kill_ram).setVisibility(View.GONE);
            findViewById(R.id.result_layout).startAnimation(animHide);
            findViewById(R.id.result_layout).setVisibility(View.GONE);
            txtStatus = (TextView) findViewById(R.id.txt_size_cache);
            txtStatus.setText("No Memory Issue!");
        }


        listview = (ListView) findViewById(R.id.listview);

        // Runs with this app's own package name before onResume builds the first process list.
        ProcessDetails.SetIgnored(true, this, getPackageName());

        mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);


        cpu_info = (TextView) findViewById(R.id.cpu_info);
        cpu_status = (TextView) findViewById(R.id.cpu_status);

        // Read only here, so a changed setting takes effect the next time the activity is created.
        Unit = sharedPreferences.getString("Unit", "0");
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        super.onCreateDialog(id);
        Dialog dialg = null;
        switch (id) {
            case DIALOG_LOADING: {
                LayoutInflater factory = LayoutInflater.from(MemActivity.this);
                View layout = factory.inflate(R.layout.loading_dialog, null);
                TextView tv = (TextView) layout.findViewById(R.id.loadingdialogmsg);
                tv.setText("Building system ignore list for first running!");
                dialg = new AlertDialog.Builder(this).setView(layout).create();
                break;
            }
            default: {
                LayoutInflater factory = LayoutInflater.from(MemActivity.this);
                View layout = factory.inflate(R.layout.loading_dialog, null);
                dialg = new AlertDialog.Builder(this).setView(layout).create();
                break;
            }

        }
        return dialg;
    }

    @Override
    protected void onDestroy() {
        // Stops further timer ticks once the activity is being destroyed; the timer is null if the
        // kill button was never used.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
        finish();

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's tag holds its ListViewItem2, and DefaultSettings.CLICK_ACTION decides which
        // handler runs.
        doAction((ProcessListAdaptersverticalMem.ListViewItem2) view.getTag(), DefaultSettings.CLICK_ACTION);
    }



    @Override
    protected void onPause() {
        if (!getPro()) {

        }
        // Pairs with the registration in onResume, so the receiver is only active while the
        // activity is in the foreground.
        unregisterReceiver(mBatInfoReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!getPro()) {

        }
        try {
            // The battery broadcast is sticky, so registering delivers the latest reading to
            // onReceive at once and the temperature fields fill without waiting. Any exception
            // from registering is caught and ignored.
            registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (Exception e) {
        }

        t_size = (TextView) findViewById(R.id.t_size);

        // Rebinds the static c_size to this activity's view on every resume.
        c_size = (TextView) findViewById(R.id.c_size);

        refresh();
        getListView().setAdapter(mAdapter);

        // Both sums restart at zero on each resume. c_size is reset to the full sum of the listed
        // rows, e.g. rows of 52,428,800 and 26,214,400 bytes give 75.00.
        memory1 = 0;
        mem = 0;
        // The sum is rewritten into t_size on every pass, so it ends as the full total. For an
        // empty list, total is 0.
        if (mDetailList.size() != 0) {
            for (int i = 0; i < mDetailList.size(); i++) {
                memory1 += mDetailList.get(i).getsize() / (1024 * 1024.f);
                t_size.setText(String.format("%.2f", memory1));
            }
        }
        total = memory1;

        c_size.setText(String.format(Locale.US, "%.2f", total));

    }

    /**
     * Rebuilds the list, attaches and notifies the new adapter, binds the click listeners again,
     * and refreshes the notification through AutoStartRece.
     */
    public void refresh() {
        getRunningProcess();
        getListView().setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        bindEvent();
        AutoStartRece.RefreshNotification(MemActivity.this);
    }

    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            // The battery extra is in tenths of °C, so 356 becomes 35.6.
            temperature = (intent.getIntExtra("temperature", 0)) / 10.0;

            // Bands are tested in rising order, and each branch catches readings below its bound.
            // For example, 37.2 fails every test up to 36 and lands in the below-39 band, while 48
            // or above gets the extreme message.
            if (temperature < 21) {
                cpu_status.setText("Device Is Running Fine!");
            }
            else if (temperature < 24) {
                cpu_status.setText("CPU Has No Problem With Heat!");
            } else if (temperature < 27) {

                cpu_status.setText("Device Is Running Fine!");
            } else if (temperature < 30) {
                cpu_status.setText("Device Is Running Fine!");
            } else if (temperature < 33) {
                cpu_status.setText("Device Is Running Fine!");
            } else if (temperature < 36) {
                cpu_status.setText("CPU Is Slightly Heated Cool Down!");
            } else if (temperature < 39) {
                cpu_status.setText("CPU Heat Is Increasing Cool it Down!");
            } else if (temperature < 42) {
                cpu_status.setText("CPU Heat is Increasing Cool It Down!");
            } else if (temperature < 45) {
                cpu_status.setText("CPU Is Heating Cool Down Right Now!");
            } else if (temperature < 48) {
                cpu_status.setText("CPU Is Heated Cool Down Right Now!");
            } else {
                cpu_status.setText("Extreme Heat Cool Down Right Now!");
            }
            // "0" selects Celsius. Fahrenheit is computed as °C × 1.8 + 32, so 35.6 gives 96.08.
            if (Unit.equals("0")) {
                cpu_info.setText(temperature + " ℃");

            } else {
                cpu_info.setText(String.format("%.2f", temperature * (1.8) + 32) + " ℉");

            }
        }
    };

}
