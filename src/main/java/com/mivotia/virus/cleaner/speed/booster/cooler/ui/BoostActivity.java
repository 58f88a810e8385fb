/*
 * Runs a memory boost screen. It reads the running processes through BoosterLibrary, shows them
 * one by one on a Timer while an arc progress fills, passes them to BoosterLibrary.KillProcess,
 * and then plays a rocket-and-cloud animation chain that ends on a result card. If a boost time
 * stored in TimePrefs is too recent, the same kind of chain runs at once and the card says the
 * device is already boosted. Timer callbacks post all view work to the UI thread and share the
 * fields count, totalappsize, mDetailList and i. Banner and interstitial ads load unless the "pro"
 * preference is set, and tapping the result icon fades it out and finishes the activity.
 */
package com.mivotia.virus.cleaner.speed.booster.cooler.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mivotia.virus.cleaner.speed.booster.R;
import com.mivotia.virus.cleaner.speed.booster.arcprogress.ArcProgress;
import com.mivotia.virus.cleaner.speed.booster.cleaner.util.CleanUtil;
import com.mivotia.virus.cleaner.speed.booster.cooler.boost.AutoStartRece;
import com.mivotia.virus.cleaner.speed.booster.cooler.boost.BoosterLibrary;
import com.mivotia.virus.cleaner.speed.booster.cooler.boost.ProcessDetails;
import com.mivotia.virus.cleaner.speed.booster.cooler.boost.ProcessListAdapters;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class BoostActivity extends Activity {

    ImageView img11, bg, img111, roc, line, cloud1, cloud2, cloud3, cloud4, img1, img;
    ArcProgress arcProgress;
    Animation moveanim;
    TextView txt_size_cache, boost_status, count_total;
    RelativeLayout anim, rocket, boosting, boost_done;
    /**
     * Sum of getsize() over the entries shown so far; it is reset in Boost and formatted onto the
     * result card at the end of the boost chain.
     */
    long totalappsize;
    /**
     * Index of the next entry of mDetailList to show; reaching mDetailList.size() sends the boost
     * timer into its end branch.
     */
    int count;
    Timer T;
    SharedPreferences pref, timePrefs;
    SharedPreferences.Editor timeEditor;
    /**
     * Last stored boost time as a yyyyMMddHHmm string, or "100" when none was stored.
     */
    String pretime;
    InterstitialAd mInterstitialAd;
    SharedPreferences prefs;
    /**
     * Assigned in onCreate before refresh(), which hands it to BoosterLibrary.
     */
    ActivityManager mActivityManager = null;
    /**
     * Set once the arc progress reaches 100, so ticks still queued after the cancel add nothing
     * more.
     */
    boolean stopTImer = false;
    /**
     * Replaced on every refresh(), so after killAllTasks it holds the list read after the kill,
     * not the list that was shown.
     */
    private ArrayList<ProcessDetails> mDetailList;
    private ProcessListAdapters.ProcessListAdapter mAdapter;

    /**
     * Reads the "viruscleaner" preferences, so prefs must be assigned first; an absent key counts
     * as not pro, and ads are shown.
     */
    public boolean getPro() {
        return prefs.getBoolean("pro", false);
    }

    /**
     * Returns false only when there is no active network; any active network counts as connected.
     */
    private boolean isNetworkConnected() {
        final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null;
    }

    /**
     * Several entries load the same resource into separate objects. Since an Animation holds one
     * listener, the boost chain (Anim33, Anim43, Anim53, Anim63, btn1Anim213) and the
     * already-boosted chain (Anim3, Anim4, Anim5, Anim6, btn1Anim21) each keep their own
     * listeners. Must run before either chain starts in onCreate.
     */
    private void initAnimation() {
        animShow = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        animHide = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        btn1Anim = AnimationUtils.loadAnimation(this, R.anim.btn1_anim);
        btn1Anim2 = AnimationUtils.loadAnimation(this, R.anim.fade_in3);
        btn1Anim3 = AnimationUtils.loadAnimation(this, R.anim.btn1_anim3);
        btn1Anim4 = AnimationUtils.loadAnimation(this, R.anim.img1_anim);
        imgFadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        imgFadeOut2 = AnimationUtils.loadAnimation(this, R.anim.fade_out2);
        Anim33 = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        Anim43 = AnimationUtils.loadAnimation(this, R.anim.fade_in2);
        Anim53 = AnimationUtils.loadAnimation(this, R.anim.fade_in2);
        Anim63 = AnimationUtils.loadAnimation(this, R.anim.fade_in2);
        btn1Anim23 = AnimationUtils.loadAnimation(this, R.anim.fade_in3);
        btn1Anim213 = AnimationUtils.loadAnimation(this, R.anim.fade_in2);
        Anim1 = AnimationUtils.loadAnimation(this, R.anim.move);
        Anim2 = AnimationUtils.loadAnimation(this, R.anim.slide_up2);
        Anim3 = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        Anim4 = AnimationUtils.loadAnimation(this, R.anim.fade_in2);
        Anim5 = AnimationUtils.loadAnimation(this, R.anim.fade_in2);
        Anim6 = AnimationUtils.loadAnimation(this, R.anim.fade_in2);
        btn1Anim21 = AnimationUtils.loadAnimation(this, R.anim.fade_in3);
        btn1Anim31 = AnimationUtils.loadAnimation(this, R.anim.btn1_anim3);
        btn1Anim41 = AnimationUtils.loadAnimation(this, R.anim.img1_anim);
        imgFadeOut1 = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        imgFadeOut21 = AnimationUtils.loadAnimation(this, R.anim.fade_out2);
    }

    /**
     * For non-pro users a loaded interstitial is shown, or a new load is started if none is ready;
     * the back navigation goes ahead in every case.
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

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // A boost left before its end shows, counts and kills nothing more.
        if (T != null) {
            T.cancel();
        }
        super.onDestroy();
    }

    /**
     * Loads into the single interstitial created in onCreate, which onBackPressed later shows.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * The order matters: prefs before the first getPro call, the activity manager before
     * refresh(), and refresh() before Boost() reads mDetailList.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Boost");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        pref = getSharedPreferences("CoolerPrefs", MODE_PRIVATE);
        // Holds the "pro" flag that getPro reads; it must be assigned before the check just below.
        prefs = getSharedPreferences("viruscleaner", Context.MODE_PRIVATE);
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.adlayout);

        // A banner is added only for non-pro users with an active network; otherwise the ad area
        // is hidden but still takes its space.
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
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.adMob_interstitial));
        requestNewInterstitial();
        initAnimation();
        // Needed by getRunningProcess, which refresh() calls on the next line.
        mActivityManager = (ActivityManager)
                this.getSystemService(ACTIVITY_SERVICE);
        // Fills mDetailList and the adapter; Boost's timer reads the list on every tick.
        refresh();
        timePrefs = this.getSharedPreferences("TimePrefs", MODE_PRIVATE);
        timeEditor = timePrefs.edit();
        bg = (ImageView) findViewById(R.id.bg);
        roc = (ImageView) findViewById(R.id.roc);
        line = (ImageView) findViewById(R.id.line);
        cloud1 = (ImageView) findViewById(R.id.cloud1);
        cloud2 = (ImageView) findViewById(R.id.cloud2);
        cloud3 = (ImageView) findViewById(R.id.cloud3);
        cloud4 = (ImageView) findViewById(R.id.cloud4);
        img1 = (ImageView) findViewById(R.id.img1);
        img11 = (ImageView) findViewById(R.id.img11);
        img111 = (ImageView) findViewById(R.id.img111);
        arcProgress = (ArcProgress) findViewById(R.id.arc_progress);
        anim = (RelativeLayout) findViewById(R.id.anim);
        rocket = (RelativeLayout) findViewById(R.id.rocket);
        boosting = (RelativeLayout) findViewById(R.id.boosting);
        boost_done = (RelativeLayout) findViewById(R.id.boost_done);
        txt_size_cache = (TextView) findViewById(R.id.txt_size_cache);
        boost_status = (TextView) findViewById(R.id.boost_status);
        // The minute-precision stamp is later parsed as a long, so comparing two stamps means
        // subtracting their digit strings as numbers.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        String NowTime = sdf.format(new Date());
        // The default "100" is far below any formatted stamp, so when no time is stored the boost
        // branch always runs.
        pretime = timePrefs.getString("BoostTime", "100");
        // Boost again only if the last boost was not just now; otherwise show the "already boosted" screen
        if (Long.parseLong(NowTime) - Long.parseLong(pretime) > 2) {
            arcProgress.setVisibility(View.VISIBLE);
            // After a 1 s delay it ticks every 100 ms and adds 1 to the arc each tick, so i
            // reaches 100 and the timer stops about 11 s after it starts.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (!stopTImer) {
                                i++;
                                arcProgress.setProgress(arcProgress.getProgress() + 1);
                            }
                            // i is checked even after stopTImer is set, but it no longer changes,
                            // so a queued tick only repeats the cancel.
                            if (i == 100) {
                                stopTImer = true;
                                timer.cancel();
                            }
                        }

                    });
                }
            }, 1000, 100);
            boosting.setVisibility(View.GONE);
            // Starts the per-app timer, which kills the processes and runs the boost animation
            // chain once the last entry has been shown.
            Boost();
            boosting.setVisibility(View.GONE);
            // Stores the time at the start of the boost, so reopening within the window takes the
            // else branch even if this boost never finished; commit writes synchronously.
            timeEditor.putString("BoostTime", NowTime);
            timeEditor.commit();
        } else {
            // Nothing is shown or killed here; the cloud chain starts at once through Anim3, whose
            // listeners are set just below.
            boosting.startAnimation(animHide);
            boosting.setVisibility(View.GONE);
            anim.setVisibility(View.GONE);
            img1.setVisibility(View.GONE);
            rocket.setVisibility(View.VISIBLE);
            rocket.startAnimation(animShow);
            roc.startAnimation(Anim1);
            line.setVisibility(View.VISIBLE);
            line.startAnimation(Anim2);
            cloud1.setVisibility(View.VISIBLE);
            cloud1.startAnimation(Anim3);

        }
        // These listeners are attached right after the animations start in the same onCreate call,
        // before any frame runs, so their end callbacks still fire.
        Anim3.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cloud3.setVisibility(View.VISIBLE);
                cloud3.startAnimation(Anim4);
                cloud4.setVisibility(View.VISIBLE);
                cloud4.startAnimation(Anim5);
            }
        });
        // Anim4 has no listener, so the chain goes on only from the end of cloud4's Anim5.
        Anim5.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cloud2.setVisibility(View.VISIBLE);
                cloud2.startAnimation(Anim6);
            }
        });
        Anim6.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                img1.setVisibility(View.INVISIBLE);
                img1.startAnimation(btn1Anim21);
            }
        });
        // Final step of the already-boosted chain; it shows the card with fixed texts instead of a
        // freed size.
        btn1Anim21.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rocket.setVisibility(View.INVISIBLE);
                boost_done.setVisibility(View.VISIBLE);
                boost_done.startAnimation(animShow);
                img11.setVisibility(View.INVISIBLE);
                img11.startAnimation(btn1Anim2);
                txt_size_cache.setText("Optimized");
                boost_status.setText("Device Already Boosted.");
            }
        });
        // btn1Anim2 is shared by both chains' result cards: when it ends, the icon becomes visible
        // and plays btn1Anim3.
        btn1Anim2.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                img11.setVisibility(View.VISIBLE);
                img11.startAnimation(btn1Anim3);

            }
        });
        // Started only by tapping img11; the activity closes when this animation ends.
        btn1Anim4.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finish();
            }
        });
        // The tap fades out both texts and plays btn1Anim4, whose end finishes the activity.
        img11.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boost_status.startAnimation(imgFadeOut);
                txt_size_cache.startAnimation(imgFadeOut);
                img11.startAnimation(btn1Anim4);
            }
        });
    }

    /**
     * Passes the currently shown list with the flag true, then re-reads the processes so
     * mDetailList and the adapter reflect the state after the kill.
     */
    private void killAllTasks() {
        BoosterLibrary.KillProcess(this, mDetailList, mActivityManager, true);
        refresh();
    }

    /**
     * Resets count and totalappsize for a new run; mDetailList must already be filled by
     * refresh().
     */
    public void Boost() {
        totalappsize = 0;
        count = 0;
        count_total = (TextView) findViewById(R.id.count_total);
        img = (ImageView) findViewById(R.id.app_img);
        moveanim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.killbuttonanim);
        final View v = findViewById(R.id.animation_test);
        ((AnimationDrawable) v.getBackground()).start();
        ProcessDetails.SetIgnored(true, this, getPackageName());
        // Kept in a field so the task can cancel its own timer once the last entry is shown, and
        // onDestroy a boost left before then.
        T = new Timer();
        // Shows one running app every two seconds, then kills them all and plays the rocket animation
        T.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Timer tasks run on a background thread, so all view work is posted to
                        // the UI thread.
                        // An empty list shows nothing and goes straight to the end branch.
                        if (count < mDetailList.size()) {
                            // If the icon lookup fails, the entry's size and label are skipped,
                            // but count still advances, so the run always reaches the end.
                            String packagename = mDetailList.get(count)
                                    .getPackageName();
                            try {
                                Drawable icon = getPackageManager()
                                        .getApplicationIcon(packagename);
                                img.setImageDrawable(icon);
                                img.startAnimation(moveanim);
                                totalappsize = totalappsize
                                        + mDetailList.get(count).getsize();
                                // Worked example: with 12 entries, the tick where count is 2 shows
                                // the label and "Boosting 3/12".
                                count_total.setText(mDetailList.get(count).getLabel() + "\n " + " \n " + "Boosting" + " " + (count + 1) + "/"
                                        + mDetailList.size());

                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            count++;
                        }
                        // This is checked in the same tick as the last increment. With N entries
                        // the end comes on the Nth tick, 2·(N−1) s after the first tick at 0 s.
                        if (count == mDetailList.size()) {
                            // Stops further ticks, so the end branch, the kill and the listener
                            // setup run only once.
                            T.cancel();
                            boosting.startAnimation(animHide);
                            boosting.setVisibility(View.GONE);
                            anim.startAnimation(animHide);
                            anim.setVisibility(View.GONE);
                            // The kill and re-read happen before the rocket chain, so the result
                            // card shows totalappsize from the entries shown, not the list read
                            // after the kill.
                            killAllTasks();
                            img1.setVisibility(View.GONE);
                            rocket.setVisibility(View.VISIBLE);
                            rocket.startAnimation(animShow);
                            roc.startAnimation(Anim1);
                            line.setVisibility(View.VISIBLE);
                            line.startAnimation(Anim2);
                            cloud1.setVisibility(View.VISIBLE);
                            cloud1.startAnimation(Anim33);
                            // The listeners are set right after Anim33 starts, on the UI thread
                            // and before its end callback can run.
                            Anim33.setAnimationListener(new Animation.AnimationListener() {

                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    cloud3.setVisibility(View.VISIBLE);
                                    cloud3.startAnimation(Anim43);
                                    cloud4.setVisibility(View.VISIBLE);
                                    cloud4.startAnimation(Anim53);
                                }
                            });
                            Anim53.setAnimationListener(new Animation.AnimationListener() {

                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    cloud2.setVisibility(View.VISIBLE);
                                    cloud2.startAnimation(Anim63);
                                }
                            });
                            Anim63.setAnimationListener(new Animation.AnimationListener() {

                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    img1.setVisibility(View.INVISIBLE);
                                    img1.startAnimation(btn1Anim213);
                                }
                            });
                            btn1Anim213.setAnimationListener(new Animation.AnimationListener() {

                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    rocket.setVisibility(View.INVISIBLE);
                                    boost_done.setVisibility(View.VISIBLE);
                                    boost_done.startAnimation(animShow);
                                    img11.setVisibility(View.INVISIBLE);
                                    img11.startAnimation(btn1Anim2);
                                    // The freed amount shown is the sum of getsize() for the
                                    // entries whose icons loaded, formatted as a short file size.
                                    txt_size_cache
                                            .setText(CleanUtil
                                                    .formatShortFileSize(
                                                            getApplicationContext(),
                                                            totalappsize));
                                    boost_status.setText("Memory Released.");
                                }
                            });
                        }
                    }

                });
            }
        }, 0, 2000);
    }

    /**
     * getRunningProcess swaps in a new list and a new adapter, so the notify call goes to that new
     * adapter.
     */
    public void refresh() {
        getRunningProcess();
        mAdapter.notifyDataSetChanged();

        AutoStartRece.RefreshNotification(this); // Refresh Notification
    }

    /**
     * Replaces both mDetailList and mAdapter on every call; code holding the old list does not see
     * the new one.
     */
    public void getRunningProcess() {
        mDetailList = BoosterLibrary.GetRunningProcess(this, mActivityManager);
        mAdapter = new ProcessListAdapters.ProcessListAdapter(this, mDetailList);
    }

    /**
     * Tick counter for the arc progress timer in onCreate; it is only increased while stopTImer is
     * false.
     */
    int i = 0;
    private Animation animShow, animHide;
    Animation imgFadeOut, imgFadeOut1, imgFadeOut2, imgFadeOut21, btn1Anim, btn1Anim2, btn1Anim3, btn1Anim4,
            btn1Anim31, btn1Anim41, btn1Anim23, btn1Anim213, Anim1, Anim2, Anim3, Anim4, Anim5, Anim6, Anim33, Anim43, Anim53, Anim63, btn1Anim21;
}
