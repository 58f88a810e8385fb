/*
 * A tab fragment that shows how many running processes were found and links to MemActivity,
 * TempActivity and BoostActivity. refresh() fetches the running-process list through
 * BoosterLibrary, wraps it in a ProcessListAdapter, writes the adapter's count into tv_apps and
 * refreshes the AutoStartRece notification. refresh() runs on every onResume, and once more 5 s
 * after the view is built, through a Timer task that posts to the UI thread. onDestroyView cancels
 * that timer. Tapping img1 fades bg out and plays btn1Anim, and BoostActivity starts when the
 * animation ends.
 */
package com.mivotia.virus.cleaner.speed.booster.tabs;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotia.virus.cleaner.speed.booster.R;
import com.mivotia.virus.cleaner.speed.booster.cooler.boost.AutoStartRece;
import com.mivotia.virus.cleaner.speed.booster.cooler.boost.BoosterLibrary;
import com.mivotia.virus.cleaner.speed.booster.cooler.boost.HorizontalListView;
import com.mivotia.virus.cleaner.speed.booster.cooler.boost.ProcessDetails;
import com.mivotia.virus.cleaner.speed.booster.cooler.boost.ProcessListAdapters;
import com.mivotia.virus.cleaner.speed.booster.cooler.ui.BoostActivity;
import com.mivotia.virus.cleaner.speed.booster.cooler.ui.MemActivity;
import com.mivotia.virus.cleaner.speed.booster.cooler.ui.TempActivity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class Boost extends Fragment {
    Animation btn1Anim,btn1Anim2,imgFadeOut,imgFadeIn;
    ImageView img1,bg;
    /**
     * stopTImer and i are set back to their starting values on every onResume.
     */
    boolean stopTImer=false;
    TextView tv_apps, tv;
    int i = 0;

    HorizontalListView listview;

    /**
     * Both of these are replaced with new objects on every getRunningProcess call, so they always
     * reflect the latest refresh.
     */
    private ArrayList<ProcessDetails> mDetailList;
    private ProcessListAdapters.ProcessListAdapter mAdapter;
    /**
     * This is set in onCreateView and must be non-null before getRunningProcess runs. The first
     * refresh comes from onResume, which follows onCreateView.
     */
    private ActivityManager mActivityManager = null;
    LinearLayout layoutMemoryConsuming,layoutBatteryConsuming;
    /**
     * The one-shot timer that schedules the delayed refresh. It is held here so onDestroyView can
     * cancel it.
     */
    Timer buttonTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.boost,container,false);
        img1 = (ImageView)view.findViewById(R.id.img1);
        bg = (ImageView)view.findViewById(R.id.bg);
        tv_apps = (TextView) view.findViewById(R.id.tv_apps);
        layoutMemoryConsuming = (LinearLayout)view.findViewById(R.id.layoutMemoryConsuming);
        layoutBatteryConsuming = (LinearLayout)view.findViewById(R.id.layoutBatteryConsuming);
        listview = (HorizontalListView)view.findViewById(R.id.listview);
        tv = (TextView)view.findViewById(R.id.textView3);
        layoutMemoryConsuming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(getContext(), MemActivity.class);
                startActivity(in);
            }
        });
        layoutBatteryConsuming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(getContext(), TempActivity.class);
                startActivity(in);
            }
        });
        btn1Anim=AnimationUtils.loadAnimation(getContext(), R.anim.btn1_anim);
        btn1Anim2=AnimationUtils.loadAnimation(getContext(), R.anim.btn1_anim2);
        imgFadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        imgFadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);


        // Fires once, 5000 ms after the view is built, unless onDestroyView cancels it first. It
        // hops to the UI thread, because refresh() sets TextView text and a Timer task runs on a
        // background thread.
        buttonTimer = new Timer();
        buttonTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // Starts mTimer, the 30 s countdown with 1 s ticks. The call that changes
                        // the screen is refresh() on the next line.
                        mTimer.start();
                          refresh();
                    }
                });

            }
        }, 5000);

        // The service is fetched before any refresh can run, and the app's own package is marked
        // ignored.
        mActivityManager = (ActivityManager)getContext().getSystemService(
                Context.ACTIVITY_SERVICE);
        // Ignore current process
        ProcessDetails.SetIgnored(true, getContext(), getContext().getPackageName());
        btn1Anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(animation == btn1Anim){
                    Intent in=new Intent(getContext(),BoostActivity.class);
                    startActivity(in);
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bg.startAnimation(imgFadeOut);
               img1.startAnimation(btn1Anim);
            }
        });
        return view;
    }

    /**
     * A countdown of 30,000 ms with 1,000 ms ticks. Its onTick and onFinish both return without
     * acting.
     */
    final CountDownTimer mTimer = new CountDownTimer(30000, 1000) {

        @Override
        public void onFinish() {

            return;
        }

        @Override
        public void onTick(long millisUntilFinished) {

            return;
        }
    };

    /**
     * Rebuilds the process list from the ActivityManager and makes a new adapter over it. Callers
     * read mAdapter straight after this returns.
     */
    public void getRunningProcess() {
        mDetailList = BoosterLibrary.GetRunningProcess(getContext(), mActivityManager);

        mAdapter = new ProcessListAdapters.ProcessListAdapter(getContext(),mDetailList);

    }
    /**
     * Marks the item's process as ignored, then runs refresh() so the list and the app count are
     * rebuilt.
     */
    private void ignore(ProcessListAdapters.ListViewItem item)
    {
        item.detailProcess.setIgnored(true);
        refresh();
    }
    /**
     * Runs on the UI thread, because it sets TextView text. For example, if the new adapter
     * reports 7 items, tv_apps shows "7 App(s)" before the notification is refreshed.
     */
    public void refresh() {
        getRunningProcess();
        tv_apps.setText(mAdapter.getCount() + " App(s)");

        AutoStartRece.RefreshNotification(getContext());
    }


    @Override
    public void onDestroyView() {
        // Cancelling before super.onDestroyView stops a refresh still pending from the 5 s
        // schedule from running after the view has gone.
        buttonTimer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();


        // The list is recounted on each return to the tab, so processes that ended while the tab
        // was away drop out of the count.
        refresh();
        i=0;
        stopTImer=false;
        bg.setVisibility(View.VISIBLE);


        bg.startAnimation(imgFadeIn);
        img1.startAnimation(btn1Anim2);

    }
}
