/*
 * Scans the device for junk in five categories, lets the user tick what to remove, cleans it on a
 * background thread and plays progress animations around both phases. onCreate builds the views,
 * resetState creates the five JunkGroup buckets keyed 0 to 4, and startScan launches three scan
 * tasks whose callbacks fill those buckets and post messages to a main-thread Handler. The Handler
 * sets per-task finish flags and calls checkScanFinish or checkCleanFinish, whose final steps run
 * only after every flag of their phase is set. Selection lives in the groups' and items' mChecked
 * fields, five category booleans and the selected* counters. A minute stamp saved after a clean
 * decides, on the next launch, whether the scan animation or the already-cleaned animation runs.
 */
package com.mivotia.virus.cleaner.speed.booster.cleaner.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mivotia.virus.cleaner.speed.booster.R;
import com.mivotia.virus.cleaner.speed.booster.WaveLoadingView.WaveLoadingView;
import com.mivotia.virus.cleaner.speed.booster.arcprogress.DonutProgress;
import com.mivotia.virus.cleaner.speed.booster.cleaner.callback.IScanCallback;
import com.mivotia.virus.cleaner.speed.booster.cleaner.model.JunkGroup;
import com.mivotia.virus.cleaner.speed.booster.cleaner.model.JunkInfo;
import com.mivotia.virus.cleaner.speed.booster.cleaner.task.OverallScanTask;
import com.mivotia.virus.cleaner.speed.booster.cleaner.task.ProcessScanTask;
import com.mivotia.virus.cleaner.speed.booster.cleaner.task.SysCacheScanTask;
import com.mivotia.virus.cleaner.speed.booster.cleaner.util.CleanUtil;
import com.mivotia.virus.cleaner.speed.booster.cleaner.util.ContextUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity that owns the whole scan, select and clean flow; all of its state is kept in instance
 * fields and is touched from the Handler, view listeners and timer callbacks posted back with
 * runOnUiThread.
 */
public class JunkCleanActivity extends Activity {

    /**
     * Preferences file "viruscleaner", read only for the "pro" flag that turns ads off.
     */
    SharedPreferences prefs;
    private Handler handler;
    /**
     * Built inside onCreate after resetState, so any path that calls notifyDataSetChanged before
     * that point would hit a null adapter.
     */
    private BaseExpandableListAdapter mAdapter;
    private Button mCleanButton;
    /**
     * pref opens "CoolerPrefs" but nothing below reads it; timePrefs holds "CleanTime" and
     * "CleanSize".
     */
    SharedPreferences pref, timePrefs;
    /**
     * Two editors on the same TimePrefs file; checkCleanFinish commits each one separately.
     */
    SharedPreferences.Editor timeEditor, sizeEditor;
    /**
     * selectedsize is the figure shown as "Selected" and on the done screen; the other four are
     * running byte totals of individually ticked rows in groups 0, 2, 3 and 4, adjusted by the
     * child checkbox listener and reset by the group checkbox listener.
     */
    long selectedsize, selectedProcess, selectedApk, selectedTemp, selectedLog;
    /**
     * Shared by every progress timer: false lets a tick advance its donut, true freezes it. It is
     * cleared again before each new timer phase starts.
     */
    boolean stopTImer = false;
    /**
     * One finish flag per cleanup category; checkCleanFinish waits for all five.
     */
    private boolean mIsMemoryCleanFinish = false;
    private boolean mIsCacheCleanFinish = false;
    private boolean mIsApkCleanFinish = false;
    private boolean mIsTempCleanFinish = false;
    private boolean mIsLogCleanFinish = false;
    /**
     * One finish flag per scan task; checkScanFinish waits for all three.
     */
    private boolean mIsSysCacheScanFinish = false;
    private boolean mIsProcessScanFinish = false;
    private boolean mIsOverallScanFinish = false;
    /**
     * True while the three scan tasks run; the intro timer only counts its closing ticks once this
     * is false.
     */
    private boolean mIsScanning = false;
    /**
     * Message codes come in blocks of three consecutive values per scan task (begin, progress,
     * finish), so 0X1001 to 0X1003 belong to the system cache scan, 0X1011 to 0X1013 to the
     * process scan and 0X1021 to 0X1023 to the overall file scan.
     */
    public static final int MSG_SYS_CACHE_BEGIN = 0X1001;
    public static final int MSG_SYS_CACHE_POS = MSG_SYS_CACHE_BEGIN + 1;
    public static final int MSG_SYS_CACHE_FINISH = MSG_SYS_CACHE_BEGIN + 2;
    public static final int MSG_PROCESS_BEGIN = 0X1011;
    public static final int MSG_PROCESS_POS = MSG_PROCESS_BEGIN + 1;
    public static final int MSG_PROCESS_FINISH = MSG_PROCESS_BEGIN + 2;
    public static final int MSG_OVERALL_BEGIN = 0X1021;
    public static final int MSG_OVERALL_POS = MSG_OVERALL_BEGIN + 1;
    public static final int MSG_OVERALL_FINISH = MSG_OVERALL_BEGIN + 2;
    /**
     * Cleanup finish codes run 0X1100 to 0X1104, one per category, each sent by clearAll.
     */
    public static final int MSG_MEMORY_CLEAN_FINISH = 0X1100;
    public static final int MSG_CACHE_CLEAN_FINISH = MSG_MEMORY_CLEAN_FINISH + 1;
    public static final int MSG_APK_CLEAN_FINISH = MSG_MEMORY_CLEAN_FINISH + 2;
    public static final int MSG_TEMP_CLEAN_FINISH = MSG_MEMORY_CLEAN_FINISH + 3;
    public static final int MSG_LOG_CLEAN_FINISH = MSG_MEMORY_CLEAN_FINISH + 4;
    public TextView mSize;
    public TextView mProgress, txt_size_cache;
    public TextView boost_status;
    /**
     * Keyed 0 process, 1 cache, 2 apk, 3 temp, 4 log; the adapter treats these keys as list
     * positions, so they must stay contiguous from 0.
     */
    private HashMap<Integer, JunkGroup> mJunkGroups = null;
    RelativeLayout anim, cache, cache_done, cache_anim;
    /**
     * Category switches toggled by the group checkboxes and read by clearAll; a category whose
     * flag is false is skipped but still reports finish.
     */
    boolean app_memory = true, cache_memory = true, apk_memoery = true, temp_memory = true, log_memory = true;
    Animation kill_anim, btn1Anim3, btn1Anim4, btn1Anim2, Anim1, Anim2, Anim3, Anim4, Anim5, Anim6, imgFadeOut, imgFadeOut2;
    TextView sys_cache, app_cache, res_cache;
    ImageView img11;
    Timer timer, timerr;
    private Animation animHide, animShow, animm, animmm;
    DonutProgress donutProgress, donutProgress11;
    /**
     * i counts intro ticks after scanning ends, w is the wave level starting at -20 so it reaches
     * 0 after 20 ticks; k is reset but not read elsewhere in this class.
     */
    int i = 0, k = 0, w = -20;
    WaveLoadingView mWaveLoadingView;
    InterstitialAd mInterstitialAd;


    /**
     * Reads the stored "pro" flag; with no stored value the user is treated as non-pro and sees
     * ads.
     */
    public boolean getPro() {
        return prefs.getBoolean("pro", false);
    }

    /**
     * Counts the device as online whenever the system reports any active network, without checking
     * whether it is actually connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null;
    }


    /**
     * Loads every animation once up front; several are separate instances of the same resource
     * because each carries its own listener set later in onCreate.
     */
    private void initAnimation() {
        animm = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        animmm = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        animShow = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        animHide = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        Anim1 = AnimationUtils.loadAnimation(this, R.anim.move);
        Anim2 = AnimationUtils.loadAnimation(this, R.anim.slide_up3);
        Anim3 = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        Anim4 = AnimationUtils.loadAnimation(this, R.anim.fade_in2);
        Anim5 = AnimationUtils.loadAnimation(this, R.anim.fade_in2);
        Anim6 = AnimationUtils.loadAnimation(this, R.anim.fade_in2);
        btn1Anim2 = AnimationUtils.loadAnimation(this, R.anim.fade_in3);
        btn1Anim3 = AnimationUtils.loadAnimation(this, R.anim.btn1_anim3);
        btn1Anim4 = AnimationUtils.loadAnimation(this, R.anim.img1_anim);
        imgFadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        imgFadeOut2 = AnimationUtils.loadAnimation(this, R.anim.fade_out2);
    }

    /**
     * Starts loading a fresh interstitial so one may be ready the next time back is pressed.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * For non-pro users, shows the interstitial if one has loaded, otherwise requests one; either
     * way super.onBackPressed still runs, so the activity closes in both cases.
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
     * Stops both timers so no further ticks are posted to a destroyed activity's views.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        if (timerr != null) {
            timerr.cancel();
        }
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junk_clean);
        // Must be set before getPro is called just below, since getPro reads this field.
        prefs = this.getSharedPreferences("viruscleaner", Context.MODE_PRIVATE);

        LinearLayout adLayout = (LinearLayout) findViewById(R.id.adlayout);
        // The banner is added only for non-pro users with a network; otherwise the ad area is made
        // invisible, which keeps its layout space.
        if (!getPro()) {
            if (isNetworkConnected()) {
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
        // The interstitial is created and requested even for pro users; onBackPressed is what
        // decides whether it is shown.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.adMob_interstitial));

        requestNewInterstitial();
        // Set before resetState runs, because resetState reads group names through
        // ContextUtil.getString.
        ContextUtil.sApplicationContext = getApplicationContext();
        pref = getSharedPreferences("CoolerPrefs", MODE_PRIVATE);
        selectedsize = 0;
        initAnimation();
        anim = (RelativeLayout) findViewById(R.id.anim);
        sys_cache = findViewById(R.id.sys_cache);
        app_cache = findViewById(R.id.app_cache);
        res_cache = findViewById(R.id.res_cache);
        donutProgress = findViewById(R.id.donut_progress);
        donutProgress11 = findViewById(R.id.donut_progress11);
        cache = (RelativeLayout) findViewById(R.id.cache);
        cache_done = (RelativeLayout) findViewById(R.id.cache_done);
        cache_anim = (RelativeLayout) findViewById(R.id.cache_anim);
        img11 = (ImageView) findViewById(R.id.img11);
        txt_size_cache = findViewById(R.id.txt_size_cache);
        boost_status = findViewById(R.id.boost_status);
        mWaveLoadingView = (WaveLoadingView) findViewById(R.id.waveLoadingView);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Junk Clean");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        timePrefs = getSharedPreferences("TimePrefs", MODE_PRIVATE);
        timeEditor = timePrefs.edit();
        sizeEditor = timePrefs.edit();
        // Minute stamps are compared as plain numbers, so within one hour "more than 2" means more
        // than two minutes since the last clean; across an hour boundary minute 59 to minute 00 of
        // the next hour already gives a difference of 41. With no stored stamp the default "100"
        // makes the difference huge and the scan path runs.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        String NowTime = sdf.format(new Date());
        String pretime = timePrefs.getString("CleanTime", "100");
        if (Long.parseLong(NowTime) - Long.parseLong(pretime) > 2) {

            // Intro timer: starts after 1000 ms and ticks every 170 ms, advancing the donut and
            // wave until the scan ends, then counts 20 more ticks (about 3.4 s) before swapping
            // the intro view for the result list.
            timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!stopTImer) {

                                donutProgress.setProgress(donutProgress.getProgress() + 1);
                                mWaveLoadingView.setProgressValue(++w);

                            }

                            // mIsScanning is already true by the first tick, because startScan is
                            // triggered later in onCreate, well within the 1000 ms delay.
                            if (!mIsScanning)
                                i++;
                            // Reaching exactly 20 is the only exit; the timer is cancelled from
                            // inside its own callback and the result panel replaces the intro
                            // animation.
                            if (i == 20) {
                                stopTImer = true;
                                timer.cancel();
                                anim.setVisibility(View.GONE);
                                cache.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }, 1000, 170);


        } else {
            // Recently cleaned: skips the scan view and goes straight to the done animation; when
            // animm ends, its listener starts the faster "No Junk Found" timer.
            cache.startAnimation(animHide);
            cache.setVisibility(View.GONE);
            anim.setVisibility(View.GONE);
            cache_anim.setVisibility(View.VISIBLE);
            stopTImer = false;
            k = 0;
            cache_anim.startAnimation(animm);


        }
        kill_anim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.floatbuttonanim);
        mSize = (TextView) findViewById(R.id.total_size);
        mProgress = (TextView) findViewById(R.id.progress_msg);
        mCleanButton = (Button) findViewById(R.id.do_junk_clean);
        // No-argument Handler bound to the main looper, so the scan and clean callbacks can post
        // from any thread and every view update below runs on the UI thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    // Progress messages from the system cache and process scans carry a JunkInfo;
                    // the label shows its package name and the size shows the current total of
                    // checked groups.
                    case MSG_SYS_CACHE_POS:
                    case MSG_PROCESS_POS: {
                        JunkInfo info = (JunkInfo) msg.obj;
                        String size = CleanUtil.formatShortFileSize(JunkCleanActivity.this, getTotalSize());
                        mProgress.setText("Scanning: " + info.mPackageName);
                        mSize.setText(size);
                        break;
                    }

                    // The file scan reports paths instead of package names, so the label shows
                    // info.mPath.
                    case MSG_OVERALL_POS: {
                        JunkInfo info = (JunkInfo) msg.obj;
                        String size = CleanUtil.formatShortFileSize(JunkCleanActivity.this, getTotalSize());
                        mProgress.setText("Scanning: " + info.mPath);
                        mSize.setText(size);

                        break;
                    }
                    // The cache group's size is final once its task finishes, so the system cache
                    // figure is set here before the other scans complete.
                    case MSG_SYS_CACHE_FINISH: {
                        JunkGroup group = mJunkGroups.get(1);
                        String size = CleanUtil.formatShortFileSize(JunkCleanActivity.this, group.mSize);
                        sys_cache.setText(size);
                        mIsSysCacheScanFinish = true;
                        checkScanFinish();
                        break;
                    }

                    case MSG_PROCESS_FINISH: {
                        mIsProcessScanFinish = true;
                        checkScanFinish();
                        break;
                    }
                    // The file scan fills three groups at once, so its result figure is the sum of
                    // the apk, log and temp groups.
                    case MSG_OVERALL_FINISH: {
                        JunkGroup apkGroup = mJunkGroups.get(2);
                        JunkGroup logGroup = mJunkGroups.get(4);
                        JunkGroup tempGroup = mJunkGroups.get(3);
                        String size = CleanUtil.formatShortFileSize(JunkCleanActivity.this, apkGroup.mSize + logGroup.mSize + tempGroup.mSize);

                        res_cache.setText(size);

                        mIsOverallScanFinish = true;
                        checkScanFinish();
                        break;
                    }
                    // Each clean message only sets its flag; checkCleanFinish acts once all five
                    // have arrived.
                    case MSG_MEMORY_CLEAN_FINISH:
                        mIsMemoryCleanFinish = true;
                        checkCleanFinish();
                        break;

                    case MSG_CACHE_CLEAN_FINISH:
                        mIsCacheCleanFinish = true;
                        checkCleanFinish();
                        break;

                    case MSG_APK_CLEAN_FINISH:
                        mIsApkCleanFinish = true;
                        checkCleanFinish();
                        break;

                    case MSG_TEMP_CLEAN_FINISH:
                        mIsTempCleanFinish = true;
                        checkCleanFinish();
                        break;

                    case MSG_LOG_CLEAN_FINISH:
                        mIsLogCleanFinish = true;
                        checkCleanFinish();
                        break;
                    default:
                        break;
                }
            }
        };

        // Disabling the button first keeps a second tap from starting another cleanup thread while
        // one is running.
        mCleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCleanButton.setEnabled(false);
                clearAll();
                cache.startAnimation(animHide);
                cache.setVisibility(View.GONE);
                cache_anim.setVisibility(View.VISIBLE);
                // Resets the shared stop flag so the post-clean timer started by animmm's end
                // listener can advance its donut.
                stopTImer = false;
                cache_anim.startAnimation(animmm);


            }

        });

        // Must run before the list adapter is created and before startScan, since both read
        // mJunkGroups and the scan callbacks add to its lists.
        resetState();
        ExpandableListView listView = (ExpandableListView) findViewById(R.id.junk_list);
        listView.setDividerHeight(0);
        listView.setChildIndicator(null);
        listView.setGroupIndicator(null);
        // Taps on apk rows, nested rows or top-level rows with a path only toast the path; other
        // taps on a top-level row expand or collapse the nested rows under it.
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                JunkInfo info = (JunkInfo) mAdapter.getChild(groupPosition, childPosition);
                if (groupPosition == 2
                        || info.mIsChild
                        || (groupPosition == 5 && !info.mIsChild && info.mPath != null)) {
                    if (info.mPath != null) {
                        Toast.makeText(JunkCleanActivity.this, info.mPath, Toast.LENGTH_SHORT).show();
                    }
                    return false;
                }
                // Toggles the consecutive nested rows that follow the tapped one and stops at the
                // next top-level row; for rows [A, a1, a2, B], tapping A flips a1 and a2 and
                // leaves B alone.
                int childrenInThisGroup = mAdapter.getChildrenCount(groupPosition);
                for (int i = childPosition + 1; i < childrenInThisGroup; ++i) {
                    JunkInfo child = (JunkInfo) mAdapter.getChild(groupPosition, i);
                    if (!child.mIsChild) {
                        break;
                    }
                    child.mIsVisible = !child.mIsVisible;
                    listView.setChildIndicator(null);
                }
                mAdapter.notifyDataSetChanged();
                return false;
            }
        });

        // Reads straight from mJunkGroups on each call, so group sizes and children added by the
        // scans appear after the next notifyDataSetChanged.
        mAdapter = new BaseExpandableListAdapter() {
            @Override
            public int getGroupCount() {
                // Five groups are created by resetState, so this is 5 unless the map is rebuilt.
                return mJunkGroups.size();
            }

            @Override
            public int getChildrenCount(int groupPosition) {
                // A group cleared by checkCleanFinish has null children and reports 0 rows, which
                // keeps getChild from being called on it.
                return mJunkGroups.get(groupPosition).mChildren != null ?
                        mJunkGroups.get(groupPosition).mChildren.size() : 0;
            }

            @Override
            public Object getGroup(int groupPosition) {
                return mJunkGroups.get(groupPosition);
            }

            @Override
            public Object getChild(int groupPosition, int childPosition) {
                return mJunkGroups.get(groupPosition).mChildren.get(childPosition);
            }

            // Every id is 0 and ids are declared unstable, so the list cannot match rows across
            // data changes by id.
            @Override
            public long getGroupId(int groupPosition) {
                return 0;
            }

            @Override
            public long getChildId(int groupPosition, int childPosition) {
                return 0;
            }

            @Override
            public boolean hasStableIds() {
                return false;
            }

            @Override
            public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
                // Header rows use the usual recycle pattern: the holder is created with the
                // inflated view and found again via its tag when the view is reused.
                GroupViewHolder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(JunkCleanActivity.this).inflate(R.layout.group_list, null);
                    holder = new GroupViewHolder();
                    holder.icon_group_img = (ImageView) convertView.findViewById(R.id.icon_group_id);
                    holder.mPackageNameTv = (TextView) convertView.findViewById(R.id.package_name);
                    holder.mPackageSizeTv = (TextView) convertView.findViewById(R.id.package_size);
                    holder.mcb_cat = (CheckBox) convertView.findViewById(R.id.mcb_cat);
                    convertView.setTag(holder);
                } else {
                    holder = (GroupViewHolder) convertView.getTag();
                }

                final JunkGroup group = mJunkGroups.get(groupPosition);
                holder.mPackageNameTv.setText(group.mName);
                // A recycled header still holds the listener of the group it showed before.
                holder.mcb_cat.setOnCheckedChangeListener(null);
                holder.mcb_cat.setChecked(group.mChecked);
                holder.mPackageSizeTv.setText(CleanUtil.formatShortFileSize(JunkCleanActivity.this, group.mSize));
                // The switch below replaces this drawable with a fixed icon for each position, so
                // group.img only shows if that call fails.
                holder.icon_group_img.setImageDrawable(group.img);

                switch (groupPosition) {
                    case 0:
                        holder.icon_group_img.setImageDrawable(getResources().getDrawable(R.drawable.memorycache));
                        break;

                    case 1:
                        holder.icon_group_img.setImageDrawable(getResources().getDrawable(R.drawable.cache));

                        break;
                    case 2:
                        holder.icon_group_img.setImageDrawable(getResources().getDrawable(R.drawable.rubbish_apk));

                        break;
                    case 3:
                        holder.icon_group_img.setImageDrawable(getResources().getDrawable(R.drawable.adjunk));

                        break;
                    case 4:
                        holder.icon_group_img.setImageDrawable(getResources().getDrawable(R.drawable.rubbish_bigfile));

                        break;
                    default:
                        holder.icon_group_img.setImageDrawable(getResources().getDrawable(R.drawable.rubbish_bigfile));
                        break;
                }
                // Ticking a header flips all its rows, records the category switch for clearAll
                // and zeroes that category's per-row counter, since the group total now covers it
                // through getTotalSize.
                holder.mcb_cat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        switch (groupPosition) {
                            case 0:
                                app_memory = isChecked;
                                JunkGroup processGroup = mJunkGroups.get(0);
                                for (JunkInfo info : processGroup.mChildren) {
                                    info.mChecked = isChecked;
                                    selectedProcess = 0;
                                }
                                break;
                            case 1:
                                cache_memory = isChecked;
                                JunkGroup cacheGroup = mJunkGroups.get(1);
                                for (JunkInfo info : cacheGroup.mChildren) {
                                    info.mChecked = isChecked;
                                }
                                break;
                            case 2:
                                apk_memoery = isChecked;
                                JunkGroup apkGroup = mJunkGroups.get(2);
                                for (JunkInfo info : apkGroup.mChildren) {
                                    info.mChecked = isChecked;
                                    selectedApk = 0;
                                }
                                break;
                            case 3:
                                temp_memory = isChecked;
                                JunkGroup tempGroup = mJunkGroups.get(3);
                                for (JunkInfo info : tempGroup.mChildren) {
                                    info.mChecked = isChecked;
                                    selectedTemp = 0;

                                }
                                break;
                            case 4:
                                log_memory = isChecked;
                                JunkGroup logGroup = mJunkGroups.get(4);
                                for (JunkInfo info : logGroup.mChildren) {
                                    info.mChecked = isChecked;
                                    selectedLog = 0;
                                }
                                break;
                            default:
                                break;
                        }

                        // notifyDataSetInvalidated forces every row to rebuild, so row checkboxes
                        // pick up the new mChecked values.
                        group.mChecked = isChecked;
                        mAdapter.notifyDataSetInvalidated();
                        long size = getTotalSize();

                        if (isChecked) {
                            // Selected size adds the per-row counters to the total of checked
                            // groups; for example, checked groups totalling 300 bytes plus
                            // selectedApk of 50 with the other counters at 0 gives 350.
                            selectedsize = selectedProcess + size + selectedApk + selectedTemp + selectedLog;
                            mProgress.setText("Selected: " + CleanUtil.formatShortFileSize(getApplicationContext(), selectedsize));

                        } else {
                            selectedsize = selectedProcess + size + selectedApk + selectedTemp + selectedLog;
                            mProgress.setText("Selected: " + CleanUtil.formatShortFileSize(getApplicationContext(), selectedsize));
                        }
                    }
                });

                return convertView;
            }

            @SuppressLint("NewApi")
            @Override
            public View getChildView(int groupPosition, int childPosition,
                                     boolean isLastChild, View convertView, ViewGroup parent) {
                // Rows are not recycled: a new view and holder are inflated on every call, so no
                // listener from an earlier row can carry over.
                ChildViewHolder holder;
                final JunkGroup group = mJunkGroups.get(groupPosition);
                final JunkInfo info = group.mChildren.get(childPosition);
                View view;
                // Hidden nested rows get an empty placeholder layout instead of their content;
                // nested rows and top-level rows use different layouts.
                if (info.mIsVisible) {
                    if (info.mIsChild) {
                        view = LayoutInflater.from(JunkCleanActivity.this).inflate(R.layout.level2_item_list, null);
                    } else {
                        view = LayoutInflater.from(JunkCleanActivity.this).inflate(R.layout.level1_item_list, null);
                    }
                    holder = new ChildViewHolder();
                    holder.mJunkTypeTv = (TextView) view.findViewById(R.id.junk_type);
                    holder.mJunkSizeTv = (TextView) view.findViewById(R.id.junk_size);
                    holder.mChecked = (CheckBox) view.findViewById(R.id.mchecked);
                    holder.icon_img = (ImageView) view.findViewById(R.id.icon_id);
                    holder.mJunkTypeTv.setText(info.name);
                    holder.mJunkSizeTv.setText(CleanUtil.formatShortFileSize(JunkCleanActivity.this, info.mSize));
                    // The checked state is applied before the listener below is attached, so
                    // rebuilding a row does not change the counters.
                    holder.mChecked.setChecked(info.mChecked);
                    holder.icon_img.setImageDrawable(info.img);
                    // If the package is installed its launcher icon replaces info.img; if not, the
                    // exception is logged and info.img stays.
                    try {
                        Drawable icon = getApplicationContext().getPackageManager().getApplicationIcon(info.mPackageName);
                        holder.icon_img.setImageDrawable(icon);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // For apk files the icon comes from the archive itself, which only works after
                    // the parsed ApplicationInfo is pointed at the file path.
                    if (groupPosition == 2) {
                        String sourcePath = info.mPath;
                        if (sourcePath.endsWith(".apk")) {
                            // 获取手机上apk文件的图标
                            PackageInfo packageInfo = getPackageManager().getPackageArchiveInfo(sourcePath, PackageManager.GET_ACTIVITIES);
                            if (packageInfo != null) {
                                ApplicationInfo appInfo = packageInfo.applicationInfo;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                                    // 这两个对应用程序的位置，如果不加无法解析apk文件图标
                                    appInfo.sourceDir = sourcePath;
                                    appInfo.publicSourceDir = sourcePath;
                                }

                                Drawable icon = appInfo.loadIcon(getPackageManager()); // 这个就是所需要的图标图片
                                holder.icon_img.setImageDrawable(icon);

                            }
                        }
                    }
                    // The loop only matches when the row belongs to group 1, so cache rows show no
                    // checkbox and can only be selected through their group header.
                    for (int i = 0; i < mJunkGroups.get(1).mChildren.size(); i++) {
                        if (groupPosition == 1 && childPosition == i) {
                            holder.mChecked.setVisibility(View.INVISIBLE);
                        }
                    }
                    holder.mChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Adds or removes this row's size from its category counter; group 1
                            // has no counter, since its rows have no visible checkbox.
                            info.mChecked = isChecked;
                            switch (groupPosition) {
                                case 0:
                                    if (info.mChecked) {
                                        selectedProcess += info.mSize;
                                    } else {
                                        selectedProcess -= info.mSize;
                                    }
                                    break;
                                case 2:
                                    if (info.mChecked) {
                                        selectedApk += info.mSize;
                                    } else {
                                        selectedApk -= info.mSize;
                                    }
                                    break;
                                case 3:
                                    if (info.mChecked) {
                                        selectedTemp += info.mSize;
                                    } else {
                                        selectedTemp -= info.mSize;
                                    }
                                    break;
                                case 4:
                                    if (info.mChecked) {
                                        selectedLog += info.mSize;
                                    } else {
                                        selectedLog -= info.mSize;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            mAdapter.notifyDataSetInvalidated();
                            long size = getTotalSize();
                            if (isChecked) {
                                // Same formula as the header listener, so the "Selected" text
                                // reflects both group ticks and individual row ticks.
                                selectedsize = selectedProcess + size + selectedApk + selectedTemp + selectedLog;
                                mProgress.setText("Selected: " + CleanUtil.formatShortFileSize(getApplicationContext(), selectedsize));

                            } else {
                                selectedsize = selectedProcess + size + selectedApk + selectedTemp + selectedLog;
                                mProgress.setText("Selected: " + CleanUtil.formatShortFileSize(getApplicationContext(), selectedsize));
                            }
                        }
                    });
                } else {
                    view = LayoutInflater.from(JunkCleanActivity.this).inflate(R.layout.item_null, null);
                }
                return view;
            }

            @Override
            public boolean isChildSelectable(int groupPosition, int childPosition) {
                return true;
            }
        };
        listView.setAdapter(mAdapter);
        // All five groups start expanded so scan results appear without taps.
        listView.expandGroup(0);
        listView.expandGroup(1);
        listView.expandGroup(2);
        listView.expandGroup(3);
        listView.expandGroup(4);

        // resetState has just set mIsScanning to false, so this starts the scan on every create.
        if (!mIsScanning) {
            mIsScanning = true;
            startScan();
        }


        // End of the post-clean fade starts the cleaning progress: 99 ticks of 170 ms after a 1000
        // ms delay, about 17.8 s, then shows the done panel with the selected size.
        animmm.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                donutProgress11.setProgress(0);
                // Reuses the timer field; the intro timer has already cancelled itself by the time
                // the clean button becomes usable, and onDestroy cancels whatever this field
                // holds.
                timer = new Timer();
                timer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!stopTImer) {
                                    donutProgress11.setProgress(donutProgress11.getProgress() + 1);
                                }
                                // Stops at exactly 99 rather than 100; the check runs on every
                                // tick even after stopTImer is set, but the timer is cancelled in
                                // the same step.
                                if (donutProgress11.getProgress() == 99) {
                                    stopTImer = true;
                                    timer.cancel();
                                    cache_done.setVisibility(View.VISIBLE);
                                    cache_done.startAnimation(animShow);
                                    img11.setVisibility(View.INVISIBLE);
                                    img11.startAnimation(btn1Anim2);
                                    txt_size_cache.setText(CleanUtil.formatShortFileSize(getApplicationContext(), selectedsize));
                                    boost_status.setText("Junk Cleaned");

                                }
                            }
                        });
                    }
                }, 1000, 170);
            }
        });
        // Already-cleaned path: after the fade, ticks every 130 ms to 99 (about 13.9 s with the
        // delay) and reports that no junk was found.
        animm.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                donutProgress11.setProgress(0);
                timerr = new Timer();
                timerr.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!stopTImer) {
                                    donutProgress11.setProgress(donutProgress11.getProgress() + 1);
                                }
                                if (donutProgress11.getProgress() == 99) {
                                    stopTImer = true;
                                    timerr.cancel();
                                    cache_done.setVisibility(View.VISIBLE);
                                    cache_done.startAnimation(animShow);
                                    img11.setVisibility(View.INVISIBLE);
                                    img11.startAnimation(btn1Anim2);
                                    txt_size_cache.setText("No Junk Found");
                                    boost_status.setText("Device has Already been Cleaned");

                                }
                            }
                        });
                    }

                }, 1000, 130);
            }
        });
        // After the done icon fades in it reappears and plays its follow-up animation.
        btn1Anim2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                img11.setVisibility(View.VISIBLE);
                img11.startAnimation(btn1Anim3);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The exit animation on the done icon closes the activity when it ends.
        btn1Anim4.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Tapping the done icon fades out both status texts and plays the exit animation, whose
        // end listener calls finish.
        img11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boost_status.startAnimation(imgFadeOut);
                txt_size_cache.startAnimation(imgFadeOut);
                img11.startAnimation(btn1Anim4);
            }
        });
    }

    private void clearAll() {
        // Cleanup runs off the main thread. Categories are handled in the order process, cache,
        // apk, log, temp, and each category posts its own finish message, whether it was
        // cleaned or left unticked.
        Thread clearThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // killAppProcesses receives every process row with its own checked flag, so
                // unticked rows are passed too and the flag decides per row.
                if (app_memory == true) {
                    final JunkGroup processGroup = mJunkGroups.get(0);
                    for (JunkInfo info : processGroup.mChildren) {
                        CleanUtil.killAppProcesses(info.mPackageName, info.mChecked);
                    }
                }
                Message msg = handler.obtainMessage(MSG_MEMORY_CLEAN_FINISH);
                msg.sendToTarget();

                if (cache_memory == true) {
                    // The cache category is cleared as a whole through CleanUtil, which is given
                    // the handler; individual cache rows are not consulted here.
                    CleanUtil.freeAllAppsCache(handler);
                }
                Message msg2 = handler.obtainMessage(MSG_CACHE_CLEAN_FINISH);
                msg2.sendToTarget();

                // apk, log and temp rows are all passed to CleanJunkInfos when their category
                // switch is on, regardless of each row's own checked state.
                final JunkGroup apkGroup = mJunkGroups.get(2);
                if (apk_memoery == true) {
                    for (JunkInfo info : apkGroup.mChildren) {
                        CleanUtil.CleanJunkInfos(info);
                    }
                }
                Message msg3 = handler.obtainMessage(MSG_APK_CLEAN_FINISH);
                msg3.sendToTarget();
                final JunkGroup logGroup = mJunkGroups.get(4);
                if (log_memory == true) {
                    for (JunkInfo info : logGroup.mChildren) {
                        CleanUtil.CleanJunkInfos(info);
                    }
                }
                Message msg4 = handler.obtainMessage(MSG_LOG_CLEAN_FINISH);
                msg4.sendToTarget();

                final JunkGroup tempGroup = mJunkGroups.get(3);
                if (temp_memory == true) {
                    for (JunkInfo info : tempGroup.mChildren) {
                        CleanUtil.CleanJunkInfos(info);
                    }
                }
                Message msg5 = handler.obtainMessage(MSG_TEMP_CLEAN_FINISH);
                msg5.sendToTarget();
            }
        });
        clearThread.start();
    }


    /**
     * Clears the scan and clean flags and rebuilds the five empty groups; the clean button stays
     * disabled until checkScanFinish enables it.
     */
    private void resetState() {
        mIsScanning = false;
        mIsSysCacheScanFinish = false;
        mIsProcessScanFinish = false;
        mIsMemoryCleanFinish = false;
        mIsCacheCleanFinish = false;
        mIsApkCleanFinish = false;
        mIsTempCleanFinish = false;
        mIsLogCleanFinish = false;

        // Any lists built by an earlier scan are dropped here, so results never mix between runs.
        mJunkGroups = new HashMap<Integer, JunkGroup>();
        mCleanButton.setEnabled(false);
        // group keys: 0 process, 1 cache, 2 apk, 3 tmp, 4 log
        JunkGroup group = new JunkGroup();
        group.mName = ContextUtil.getString(R.string.cache_clean);
        group.mChildren = new ArrayList<JunkInfo>();
        mJunkGroups.put(1, group);

        group = new JunkGroup();
        group.mName = ContextUtil.getString(R.string.process_clean);
        group.mChildren = new ArrayList<JunkInfo>();
        mJunkGroups.put(0, group);

        group = new JunkGroup();
        group.mName = ContextUtil.getString(R.string.apk_clean);
        group.mChildren = new ArrayList<JunkInfo>();
        mJunkGroups.put(2, group);

        group = new JunkGroup();
        group.mName = ContextUtil.getString(R.string.tmp_clean);
        group.mChildren = new ArrayList<JunkInfo>();
        mJunkGroups.put(3, group);

        group = new JunkGroup();
        group.mName = ContextUtil.getString(R.string.log_clean);
        group.mChildren = new ArrayList<JunkInfo>();
        mJunkGroups.put(4, group);
    }

    /**
     * Runs after each scan finish message: refreshes the list every time, and only when all three
     * scans are done does it flatten cache rows, set totals and enable cleaning.
     */
    private void checkScanFinish() {
        mAdapter.notifyDataSetChanged();
        if (mIsProcessScanFinish && mIsSysCacheScanFinish && mIsOverallScanFinish) {
            mIsScanning = false;
            JunkGroup group = mJunkGroups.get(1);
            // Flattens the cache group so each app row is followed by its own nested rows; [A with
            // a1, a2; B] becomes [A, a1, a2, B], which is the order the child click handler relies
            // on when toggling visibility.
            ArrayList<JunkInfo> children = group.mChildren;
            group.mChildren = new ArrayList<JunkInfo>();
            for (JunkInfo info : children) {
                group.mChildren.add(info);
                if (info.mChildren != null) {
                    group.mChildren.addAll(info.mChildren);
                }
            }
            long size = getTotalSize();
            String totalSize = CleanUtil.formatShortFileSize(JunkCleanActivity.this, size);
            mSize.setText(totalSize);
            mProgress.setText("Selected: " + totalSize);

            // The initial selection is the full checked total, before the user changes any
            // checkbox.
            selectedsize = size;
            mCleanButton.startAnimation(kill_anim);
            mCleanButton.setEnabled(true);
        } else if (mIsSysCacheScanFinish) {
            JunkGroup group = mJunkGroups.get(1);
            sys_cache.setText(CleanUtil.formatShortFileSize(
                    JunkCleanActivity.this, group.mSize));
        }
        // The process figure updates on any call once the process scan has finished, whether or
        // not the others are done.
        if (mIsProcessScanFinish) {
            JunkGroup group = mJunkGroups.get(0);
            app_cache.setText(CleanUtil.formatShortFileSize(
                    JunkCleanActivity.this, group.mSize));
        }

    }

    /**
     * Acts only after all five categories have reported; the order in which their messages arrive
     * does not matter.
     */
    private void checkCleanFinish() {
        if (mIsMemoryCleanFinish && mIsCacheCleanFinish && mIsApkCleanFinish && mIsTempCleanFinish && mIsLogCleanFinish) {

            // Saves the minute stamp that onCreate compares against on the next launch to choose
            // the already-cleaned path.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
            String NowTime = sdf.format(new Date());
            timeEditor.putString("CleanTime", NowTime);
            timeEditor.commit();
            String preSize = timePrefs.getString("CleanSize", "0");
            long CleanSize = Long.parseLong(preSize);
            // Adds half of the selected size to the stored running total; a stored "1000" with
            // selectedsize 600 becomes 1300. A missing value starts from "0".
            long totalPrevPresSize = (selectedsize / 2) + CleanSize;
            sizeEditor.putString("CleanSize", String.valueOf(totalPrevPresSize));
            sizeEditor.commit();
            txt_size_cache.setText(CleanUtil.formatShortFileSize(getApplicationContext(), selectedsize));
            boost_status.setText("Junk Cleaned");
            mProgress.setText("Process Cleanup completed");
            mSize.setText(CleanUtil.formatShortFileSize(this, 0));
            // Zeroing sizes and nulling children empties every group, and getChildrenCount returns
            // 0 for null children, so the list shows headers only.
            for (JunkGroup group : mJunkGroups.values()) {
                group.mSize = 0;
                group.mChildren = null;
            }

            mAdapter.notifyDataSetChanged();

        }

    }

    /**
     * Starts the three scan tasks one after another; each reports through its own callback and
     * message codes, and their finish messages may arrive in any order.
     */
    private void startScan() {
        SysCacheScanTask sysCacheTask = new SysCacheScanTask(new IScanCallback() {
            @Override
            public void onBegin() {
                Message msg = handler.obtainMessage(MSG_SYS_CACHE_BEGIN);
                msg.sendToTarget();
            }

            @Override
            public void onProgress(JunkInfo info) {
                Message msg = handler.obtainMessage(MSG_SYS_CACHE_POS);
                msg.obj = info;
                msg.sendToTarget();
            }

            @Override
            public void onFinish(ArrayList<JunkInfo> children) {
                // Adds the cache results to group 1, orders them by JunkInfo's natural order and
                // reverses it, then adds their sizes to the group total.
                JunkGroup group = mJunkGroups.get(1);
                group.mChildren.addAll(children);
                Collections.sort(group.mChildren);
                Collections.reverse(group.mChildren);
                for (JunkInfo info : children) {
                    group.mSize += info.mSize;
                }
                Message msg = handler.obtainMessage(MSG_SYS_CACHE_FINISH);
                msg.sendToTarget();
            }
        });
        sysCacheTask.execute();

        OverallScanTask overallTask = new OverallScanTask(new IScanCallback() {
            @Override
            public void onBegin() {

                Message msg = handler.obtainMessage(MSG_OVERALL_BEGIN);
                msg.sendToTarget();
            }

            @Override
            public void onProgress(JunkInfo info) {
                Message msg = handler.obtainMessage(MSG_OVERALL_POS);
                msg.obj = info;
                msg.sendToTarget();
            }


            // Each file-scan result is routed by the extension of its first nested path: .apk to
            // 2, .log to 4, .tmp or .temp to 3, anything else to group 0; a result with no nested
            // entries would fail on get(0).
            @Override
            public void onFinish(ArrayList<JunkInfo> children) {
                for (JunkInfo info : children) {
                    String path = info.mChildren.get(0).mPath;
                    int groupFlag = 0;
                    if (path.endsWith(".apk")) {
                        groupFlag = 2;
                    } else if (path.endsWith(".log")) {
                        groupFlag = 4;
                    } else if (path.endsWith(".tmp") || path.endsWith(".temp")) {
                        groupFlag = 3;
                    }
                    JunkGroup group = mJunkGroups.get(groupFlag);
                    group.mChildren.addAll(info.mChildren);
                    // Assigns the result's size to its group rather than adding to it.
                    group.mSize = info.mSize;
                }

                Message msg = handler.obtainMessage(MSG_OVERALL_FINISH);
                msg.sendToTarget();
            }
        });
        overallTask.execute();

        ProcessScanTask processTask = new ProcessScanTask(new IScanCallback() {
            @Override
            public void onBegin() {
                Message msg = handler.obtainMessage(MSG_PROCESS_BEGIN);
                msg.sendToTarget();
            }

            @Override
            public void onProgress(JunkInfo info) {
                Message msg = handler.obtainMessage(MSG_PROCESS_POS);
                msg.obj = info;
                msg.sendToTarget();
            }

            @Override
            public void onFinish(ArrayList<JunkInfo> children) {
                // Process results go to group 0 in the order the task returned them, without
                // sorting, and their sizes are summed into the group total.
                JunkGroup group = mJunkGroups.get(0);
                group.mChildren.addAll(children);
                for (JunkInfo info : children) {
                    group.mSize += info.mSize;
                }
                Message msg = handler.obtainMessage(MSG_PROCESS_FINISH);
                msg.sendToTarget();
            }
        });
        processTask.execute();
    }

    /**
     * Sums only groups whose header is ticked; with group 0 at 200 and group 2 at 50 ticked and
     * group 1 at 100 unticked, the result is 250.
     */
    private long getTotalSize() {
        long size = 0;
        for (JunkGroup group : mJunkGroups.values()) {
            if (group.mChecked) {
                size += group.mSize;
            }
        }
        return size;
    }

    /**
     * Holds the views of one child row; getChildView creates a new one for every row it builds.
     */
    public static class ChildViewHolder {
        public TextView mJunkTypeTv;
        public TextView mJunkSizeTv;
        public CheckBox mChecked;
        public ImageView icon_img;

    }

    /**
     * Holds the views of one header row and travels with a recycled header view as its tag.
     */
    public static class GroupViewHolder {
        public TextView mPackageNameTv;
        public TextView mPackageSizeTv;
        public CheckBox mcb_cat;
        public ImageView icon_group_img;
    }

}
