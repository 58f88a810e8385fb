/*
 * Shows the temperature carried by battery-changed broadcasts, lists running processes, and runs a
 * timed cooling screen that passes the listed processes to BoosterLibrary.KillProcess. onCreate
 * opens the preference stores, reads the unit setting and sets up ads. onResume registers the
 * temperature receiver, rebuilds the list through refresh, and sums process sizes into memory1 and
 * the static total; onPause unregisters the receiver. Clicking the kill button kills the
 * processes, stores the time under CoolTime, animates a fan and six images, optionally loops a
 * sound, and after four seconds swaps to the cooled layout. Row taps and the per-item menu toggle
 * selection, kill, ignore or open the system app-details screen.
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
import android.os.Handler;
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
import com.mivotia.virus.cleaner.speed.booster.cooler.Adapters.ProcessListAdaptersvertical;
import com.mivotia.virus.cleaner.speed.booster.cooler.boost.AutoStartRece;
import com.mivotia.virus.cleaner.speed.booster.cooler.boost.BoosterLibrary;
import com.mivotia.virus.cleaner.speed.booster.cooler.boost.DefaultSettings;
import com.mivotia.virus.cleaner.speed.booster.cooler.boost.ProcessDetails;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressWarnings("ALL")
public class TempActivity extends Activity implements AdapterView.OnItemClickListener {
    ListView listview;
    /**
     * Replaced by a new instance each time getRunningProcess runs, so the list view only shows it
     * once setAdapter is called again, as refresh and killAllTasks do.
     */
    private ProcessListAdaptersvertical.ProcessListAdapter mAdapter;
    /**
     * editor writes to the default preferences, timeEditor to the TimePrefs store that holds
     * CoolTime.
     */
    SharedPreferences.Editor editor, timeEditor;
    /**
     * prefs is the viruscleaner store that holds the pro flag; all four are assigned in onCreate
     * before any other method reads them.
     */
    SharedPreferences sharedPreferences, pref, prefs, timePrefs;
    ActivityManager mActivityManager = null;
RelativeLayout cooling, cooled;
String pretime;
private AlertDialog mMenuDialog;
    /**
     * Static, so one running sum in MiB is shared by every instance; onResume resets it to memory1
     * when the list is non-empty, and selectOrUnselect2 adjusts it.
     */
    static double total,s;

    /**
     * temperature is in degrees Celsius from the last battery broadcast; memory1 is the summed
     * size of the listed processes in MiB.
     */
    double temperature, mem, memory1;
    private ArrayList<ProcessDetails> mDetailList;
    private static final int DIALOG_LOADING = 1;
    MediaPlayer mp;
    boolean sound;
    /**
     * "0" selects Celsius display and any other value Fahrenheit; it is read once in onCreate, so
     * a changed setting applies from the next creation.
     */
    String Unit;
    private Animation animShow, animHide;

    TextView txt_size_cache, cpu_info, cpu_status;
    ImageView fan, img1, img2, img3, img4, img5, img6;
    ObjectAnimator objectanimator1, objectanimator2, objectanimator3, objectanimator4, objectanimator5, objectanimator6;
    /**
     * Returns false when the key is absent, so users count as not pro until the flag is stored.
     */
    public boolean getPro() {
        return prefs.getBoolean("pro", false);
    }


    /**
     * True whenever the system reports an active network, without checking whether it is actually
     * connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks.
            return false;
        } else
            return true;
    }

    /**
     * Must run before onCreate's early-cooled branch, which starts these animations.
     */
    private void initAnimation() {
        animShow = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        animHide = AnimationUtils.loadAnimation(this, R.anim.fade_out);
    }
    /**
     * Runs on every refresh; setOnClickListener replaces the previous listener, so repeated calls
     * do not stack click handlers.
     */
    private void bindEvent() {
        findViewById(R.id.btn_kill_ram).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                killAllTasks();

                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
                String NowTime = sdf.format(new Date());
                // The previous CoolTime is read just before it is overwritten with the current
                // minute.
                pretime = timePrefs.getString("CoolTime", "100");
                timeEditor.putString("CoolTime", NowTime);
                timeEditor.commit();

                findViewById(R.id.btn_kill_ram).startAnimation(animHide);
                findViewById(R.id.btn_kill_ram).setVisibility(View.GONE);
                findViewById(R.id.result_layout).startAnimation(animHide);
                findViewById(R.id.result_layout).setVisibility(View.GONE);

                cooling = (RelativeLayout)findViewById(R.id.cooling_layout);
                cooled = (RelativeLayout)findViewById(R.id.cooled_layout);
                cooling.setVisibility(View.VISIBLE);
                cooling.startAnimation(animShow);
                cooled.setVisibility(View.GONE);
                cooled.startAnimation(animHide);

                txt_size_cache = (TextView) findViewById(R.id.txt_size_cache);
                // Example: memory1 of 300 MiB shows "Dropped 2.00 ℃" (300 / 150) in Celsius mode,
                // or "Dropped 3.00 ℉" (300 / 100) otherwise.
                if(Unit.equals("0")==true)
                    txt_size_cache.setText("Dropped "+String.format("%.2f", memory1/150) + " ℃");
                else
                    txt_size_cache.setText("Dropped "+String.format("%.2f", memory1/100) + " ℉");

                fan = (ImageView) findViewById(R.id.img_coolingFan);
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.cooling_fan);
                fan.startAnimation(animation);

                img1 = (ImageView)findViewById(R.id.imageView1);
                img2 = (ImageView)findViewById(R.id.imageView2);
                img3 = (ImageView)findViewById(R.id.imageView3);
                img4 = (ImageView)findViewById(R.id.imageView4);
                img5 = (ImageView)findViewById(R.id.imageView5);
                img6 = (ImageView)findViewById(R.id.imageView6);

                // The "y" target of 990 is an absolute pixel position, so each image moves from
                // wherever its layout placed it down to that line.
                objectanimator1 = ObjectAnimator.ofFloat(img1, "y", 990);
                objectanimator2 = ObjectAnimator.ofFloat(img2, "y", 990);
                objectanimator3 = ObjectAnimator.ofFloat(img3, "y", 990);
                objectanimator4 = ObjectAnimator.ofFloat(img4, "y", 990);
                objectanimator5 = ObjectAnimator.ofFloat(img5, "y", 990);
                objectanimator6 = ObjectAnimator.ofFloat(img6, "y", 990);

                // The staggered 7 to 9 second durations keep the images from moving in step; they
                // outlast the 4-second handler delay.
                objectanimator1.setDuration(8000);
                objectanimator2.setDuration(9000);
                objectanimator3.setDuration(8000);
                objectanimator4.setDuration(7000);
                objectanimator5.setDuration(9000);
                objectanimator6.setDuration(8000);

                objectanimator1.start();
                objectanimator2.start();
                objectanimator3.start();
                objectanimator4.start();
                objectanimator5.start();
                objectanimator6.start();

                // Sound defaults to on; the player is created either way because the delayed
                // runnable stops and releases it.
                sound = sharedPreferences.getBoolean("sound", true);
                mp = MediaPlayer.create(getApplicationContext(), R.raw.fan_sound);

                if(sound){
                    mp.setLooping(true);
                    mp.start();
                }

                // The handler is created on the UI thread inside onClick, so the runnable also
                // runs there and may touch views.
                Handler handler=new Handler();
                final Runnable r = new Runnable() {
                    public void run() {

                        cooling.setVisibility(View.GONE);
                        cooling.startAnimation(animHide);
                        cooled.setVisibility(View.VISIBLE);
                        cooled.startAnimation(animShow);
                        mp.stop();
                        mp.release();

                        // This finishing time goes to "Time" in the default preferences, separate
                        // from CoolTime in TimePrefs.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
                        String currentDateandTime = sdf.format(new Date());
                        editor.putString("Time", currentDateandTime);
                        editor.commit();
                    }
                };
                handler.postDelayed(r,4000);
          }
        });

        // Row clicks go to onItemClick, which dispatches through doAction.
        ListView listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
    }
    /**
     * Opens the settings app's installed-app screen for the package by explicit component; when
     * IsGingerbreadOrlater is false nothing is started.
     */
    private void detail(ProcessListAdaptersvertical.ListViewItem2 item) {
        try {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (BoosterLibrary.IsGingerbreadOrlater()) {
                intent.setClassName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");
                intent.setData(Uri.fromParts("package", item.detailProcess.getPackageName(), null));
                TempActivity.this.startActivity(intent);
            }
        } catch (Exception e) {
            // If starting the settings screen throws, a toast with the package name is shown
            // instead.
            Toast.makeText(TempActivity.this, item.detailProcess.getPackageName(), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Codes: 0 kills, 1 toggles selection, 3 ignores, 4 opens details and 5 shows the item menu; 2
     * and any other value do nothing.
     */
    private void doAction(ProcessListAdaptersvertical.ListViewItem2 item, int action) {

        switch (action) {
            case 1:
                selectOrUnselect2(item);
                break;
            case 0:
                kill(item);
                break;
            case 3:
                ignore(item);
                break;
            case 4:
                detail(item);
                break;
            case 5:
                menu(item);
                break;
            default:
                break;
        }
    }

    private ListView getListView() {
        return (ListView) findViewById(R.id.listview);
    }

    /**
     * Marks the item ignored, then refresh re-reads running processes and rebinds the list and
     * events.
     */
    private void ignore(ProcessListAdaptersvertical.ListViewItem2 item) {
        item.detailProcess.setIgnored(true);
        refresh();
    }

    private boolean checkSelected(ProcessListAdaptersvertical.ListViewItem2 item) {
        return item.detailProcess.getSelected();
    }

    /**
     * On success the entry leaves mDetailList before the adapter is notified; on failure the list
     * is left as it is and only redrawn.
     */
    private void kill(ProcessListAdaptersvertical.ListViewItem2 item) {
        try {
            BoosterLibrary.KillApp(TempActivity.this, mActivityManager, item.detailProcess.getPackageName());
            mDetailList.remove(item.detailProcess);
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            mAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Re-reads the running processes after killing so the new adapter lists what is still running.
     */
    private void killAllTasks() {
        BoosterLibrary.KillProcess(this, mDetailList, mActivityManager, true);
        getRunningProcess();
        mAdapter = new ProcessListAdaptersvertical.ProcessListAdapter(TempActivity.this, mDetailList);
        getListView().setAdapter(mAdapter);
    }
    /**
     * Menu positions follow the order of select_dialog_items and map differently from doAction: 0
     * kills, 1 toggles selection, 2 ignores, 3 opens details.
     */
    private void menu(final ProcessListAdaptersvertical.ListViewItem2 p) {

        mMenuDialog = new AlertDialog.Builder(TempActivity.this).setTitle(p.detailProcess.getLabel()).setIcon(p.detailProcess.getIcon()).setItems(R.array.select_dialog_items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                kill(p);
                                break;
                            case 1:
                                selectOrUnselect2(p);
                                break;
                            case 2:
                                ignore(p);
                                break;
                            case 3:
                                detail(p);
                                break;
                            default:
                                break;
                        }
                    }
                }).create();
        mMenuDialog.show();
    }

    public static void selectOrUnselect2(ProcessListAdaptersvertical.ListViewItem2 item) {

        if (item.detailProcess.getSelected()) {
            item.detailProcess.setSelected(false);
            item.iconCheck.setChecked(false);

            // Dividing by 1024 × 1024 converts bytes to MiB: 52428800 bytes gives
            // 50.0. total is static and shared across instances, so it must be reduced by exactly
            // what was added when the item was selected.
            total -= item.detailProcess.getsize() / (1024 * 1024.f);
        } else {
            item.detailProcess.setSelected(true);
            item.iconCheck.setChecked(true);
            total += item.detailProcess.getsize() / (1024 * 1024.f);
        }
    }
    /**
     * Does not attach the adapter to the list view; callers must call setAdapter afterwards.
     */
    public void getRunningProcess() {
        mDetailList = BoosterLibrary.GetRunningProcess(this, mActivityManager);
        mAdapter = new ProcessListAdaptersvertical.ProcessListAdapter(TempActivity.this, mDetailList);


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    InterstitialAd mInterstitialAd;

    /**
     * The interstitial is shown only if already loaded, otherwise a new load starts;
     * super.onBackPressed runs in every case.
     */
    @Override
    public void onBackPressed() {
        if (getPro() == false) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                requestNewInterstitial();
            }
        }

        super.onBackPressed();
    }

    private void requestNewInterstitial() {
        final AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp);
        // The navigation icon routes through onBackPressed, so it follows the same ad logic as the
        // back key.
        Toolbar toolbar= (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("CPU Cooler");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        initAnimation();

        // TimePrefs must be open before CoolTime is read below.
        timePrefs = getSharedPreferences("TimePrefs", MODE_PRIVATE);
        timeEditor = timePrefs.edit();

        pref = getSharedPreferences("CoolerPrefs", MODE_PRIVATE);
        prefs = getSharedPreferences("viruscleaner", MODE_PRIVATE);

        LinearLayout adLayout = (LinearLayout) findViewById(R.id.adlayout);
        // A banner is added only for non-pro users with an active network; otherwise the ad area
        // is hidden but keeps its space.
        if (getPro() == false) {
            if (isNetworkConnected() == true) {
                AdView adView = new AdView(this);
                adView.setBackgroundColor(Color.TRANSPARENT);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(getString(R.string.adMob_baner));
                adLayout.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            } else {
                adLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            adLayout.setVisibility(View.INVISIBLE);
        }

        // The interstitial is created and preloaded for every user, although onBackPressed shows
        // it only to non-pro users.
        mInterstitialAd = new InterstitialAd(TempActivity.this);
        mInterstitialAd.setAdUnitId(getString(R.string.adMob_interstitial));
        requestNewInterstitial();

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPreferences.edit();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        String NowTime = sdf.format(new Date());
        pretime = timePrefs.getString("CoolTime", "100");

        // Both times are yyyyMMddHHmm numbers, so within the same hour the difference is the gap
        // in minutes: minutes 58 and 59 give 1 and show the cooled layout. The default "100" makes
        // the difference very large, so the cooled view stays hidden until a CoolTime is stored.
        if((Long.parseLong(NowTime)-Long.parseLong(pretime))<=2) {
            findViewById(R.id.cooled_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.cooled_layout).startAnimation(animShow);
            findViewById(R.id.cooling_layout).startAnimation(animHide);
            findViewById(R.id.cooling_layout).setVisibility(View.GONE);
            findViewById(R.id.btn_kill_ram).startAnimation(animHide);
            findViewById(R.id.btn_kill_ram).setVisibility(View.GONE);
            findViewById(R.id.result_layout).startAnimation(animHide);
            findViewById(R.id.result_layout).setVisibility(View.GONE);
            TextView status = (TextView) findViewById(R.id.txt_size_cache);
            status.setText("CPU Temperature Is Dropping");
        }
        listview = (ListView) findViewById(R.id.listview);

        // Called with true and this app's own package name.
        ProcessDetails.SetIgnored(true,TempActivity.this,getPackageName());
        mActivityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        cpu_info = (TextView)findViewById(R.id.cpu_info);
        cpu_status = (TextView)findViewById(R.id.cpu_status);
        Unit = sharedPreferences.getString("Unit","0");

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        super.onCreateDialog(id);
        switch (id) {
            case DIALOG_LOADING:

                LayoutInflater loadingInflate = LayoutInflater.from(this);
                final View textEntryView = loadingInflate.inflate(R.layout.loading_dialog, null);
                TextView loadingMessage = (TextView) textEntryView.findViewById(R.id.loadingdialogmsg);
                loadingMessage.setText("Building system ignore list for first running!");
                return new AlertDialog.Builder(
                        TempActivity.this).setView(textEntryView).create();
            default:

                LayoutInflater defaultInflate = LayoutInflater.from(this);
                final View defaultEntryView = defaultInflate.inflate(R.layout.loading_dialog, null);
                return new AlertDialog.Builder(TempActivity.this).setView(defaultEntryView).create();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        doAction((ProcessListAdaptersvertical.ListViewItem2) view.getTag(), DefaultSettings.CLICK_ACTION);
    }

    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra is in tenths of a degree. A value of 365 gives 36.5 ℃, or 97.70 ℉ by
            // 36.5 × 1.8 + 32.
            temperature = intent.getIntExtra("temperature", 0) / 10.0;

            // Bands are checked in rising order, so each message covers values from the previous
            // limit up to below its own; 48 and above gets the extreme message.
            if(temperature<21) {
                cpu_status.setText("Device Is Running Fine!");
            }
            else if(temperature<24) {
                cpu_status.setText("CPU Has No Problem With Heat!");
            }
            else if(temperature<27) {
                cpu_status.setText("Device Is Running Fine!");
            }
            else if(temperature<30) {
                cpu_status.setText("Device Is Running Fine!");
            }
            else if(temperature<33) {
                cpu_status.setText("Device Is Running Fine!");
            }
            else if(temperature<36) {
                cpu_status.setText("CPU Is Slightly Heated Cool Down!");
            }
            else if(temperature<39) {
                cpu_status.setText("CPU Heat Is Increasing Cool it Down!");
            }
            else if(temperature<42) {
                cpu_status.setText("CPU Heat is Increasing Cool It Down!");
            }
            else if(temperature<45) {
                cpu_status.setText("CPU Is Heating Cool Down Right Now!");
            }
            else if(temperature<48) {
                cpu_status.setText("CPU Is Heated Cool Down Right Now!");
            }
            else {
                cpu_status.setText("Extreme Heat Cool Down Right Now!");
            }
            // Example: 36.5 shows "36.5 ℃" in Celsius mode or "97.70 ℉" otherwise.
            if(Unit.equals("0")==true)
                cpu_info.setText(temperature + " ℃");
            else
                cpu_info.setText(String.format("%.2f",temperature*1.8+32) + " ℉");

        }
    };

    @Override
    protected void onPause() {
        if (getPro() == false) {
        }
        // Unregisters the receiver registered in onResume so broadcasts stop updating views while
        // paused.
        unregisterReceiver(mBatInfoReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getPro() == false) {
        }

        try {
            // Registering for the sticky battery-changed action also delivers the last broadcast
            // right away, so the temperature fills in on resume; exceptions here are ignored.
            TempActivity.this.registerReceiver(mBatInfoReceiver,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (Exception e) {

        }
        // refresh rebuilds mDetailList, which the sum below needs; the adapter is then set again.
        refresh();
        getListView().setAdapter(mAdapter);


        // Example: processes of 52428800 and 104857600 bytes add 50.0 and 100.0, so memory1 and
        // total become 150.0. An empty list leaves memory1 at 0 and total unchanged.
        memory1 = 0;
        mem = 0;
        if (mDetailList.size() != 0) {

            for (int i = 0; i < mDetailList.size(); i++) {

                memory1 += mDetailList.get(i).getsize() / (1024 * 1024.f);

            }
            total=memory1;
        }
    }


    /**
     * Rebuilds the process list and adapter, rebinds click handlers and updates the notification
     * through AutoStartRece.
     */
    public void refresh() {
        getRunningProcess();
        getListView().setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        bindEvent();
        AutoStartRece.RefreshNotification(TempActivity.this);

    }
}
