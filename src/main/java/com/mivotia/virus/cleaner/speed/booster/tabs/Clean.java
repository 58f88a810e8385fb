/*
 * A tab fragment that shows the lifetime amount of cleaned data and the storage use of the system
 * root directory and external storage. The lifetime total is read as a string under "CleanSize" in
 * the "TimePrefs" preferences and formatted by CleanUtil. The two storage readings come from
 * StatFs and fill the progress bars and labels once, when the view is built. The lifetime figure
 * is read again on every onResume. Tapping linearLayout opens JunkCleanActivity at once, while
 * tapping img1 opens it only after btn1Anim ends.
 */
package com.mivotia.virus.cleaner.speed.booster.tabs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.mivotia.virus.cleaner.speed.booster.R;
import com.mivotia.virus.cleaner.speed.booster.cleaner.ui.JunkCleanActivity;
import com.mivotia.virus.cleaner.speed.booster.cleaner.util.CleanUtil;

public class Clean extends Fragment {
      ImageView bg;
     RoundCornerProgressBar pBarRoot, pBarExt;
     /**
      * This is reopened in onResume as well as onCreateView, so the lifetime figure always comes
      * from the current stored value.
      */
     SharedPreferences pref;
    Animation btn1Anim, btn1Anim2, imgFadeOut,imgFadeIn;

     ImageView img1;
    TextView root_total,root_avail,ext_total,ext_avail,textViewTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.clean,container,false);
        img1 = (ImageView)view.findViewById(R.id.img1);
        bg = (ImageView)view.findViewById(R.id.bg);
        View layout = view.findViewById(R.id.linearLayout);

        root_avail = (TextView) view.findViewById(R.id.root_avail);
        root_total= (TextView) view.findViewById(R.id.root_total);
        ext_avail = (TextView) view.findViewById(R.id.ext_avail);
        ext_total= (TextView) view.findViewById(R.id.ext_total);
        pBarRoot = (RoundCornerProgressBar) view.findViewById(R.id.pBarRoot);
        pBarExt = (RoundCornerProgressBar) view.findViewById(R.id.pBarExt);
        textViewTitle = (TextView) view.findViewById(R.id.textViewTitle);

        pref=getActivity().getSharedPreferences("TimePrefs",Context.MODE_PRIVATE);
        // The total is stored as a decimal string, and the default "0" shows zero bytes when
        // nothing has been saved yet. A value that is not a number makes Long.parseLong throw
        // NumberFormatException.
        String preSize = pref.getString("CleanSize","0");
        long CleanSize= Long.parseLong(preSize);
        textViewTitle.setText("Total Cleaned Lifetime: "+ CleanUtil.formatShortFileSize(getContext(), CleanSize));


        btn1Anim=AnimationUtils.loadAnimation(getContext(), R.anim.btn1_anim);
        btn1Anim2=AnimationUtils.loadAnimation(getContext(), R.anim.btn1_anim2);
        imgFadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        imgFadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);


        btn1Anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(animation == btn1Anim){
                    Intent in=new Intent(getContext(),JunkCleanActivity.class);
                    startActivity(in);
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(getContext(),JunkCleanActivity.class);
                startActivity(in);
            }
        });
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bg.startAnimation(imgFadeOut);
                img1.startAnimation(btn1Anim);
            }
        });
        // Get root storage info
        StatFs stat = new StatFs(Environment.getRootDirectory().getAbsolutePath());

        // blockSize is a long, so each product below is computed in long arithmetic and does not
        // overflow int, even for large volumes.
        long blockSize = stat.getBlockSize();
        long mTotal = stat.getBlockCount() * blockSize;
        long mAvail = stat.getAvailableBlocks() * blockSize;

        long mUsed = mTotal - mAvail;
        // Integer division truncates. For example, a 4,000,000,000-byte total with 1,000,000,000
        // bytes available gives 3,000,000,000 used, and 300,000,000,000 / 4,000,000,000 = 75.
        long rootUsedPercent = (mUsed * 100) / mTotal;

        pBarRoot.setProgress(rootUsedPercent);
        // root_avail is given the used amount, not the free space, and root_total is given the
        // total with a leading "/". Together the two labels read as used/total.
        root_avail.setText(CleanUtil.formatShortFileSize(getContext(), mUsed));
        root_total.setText("/" + CleanUtil.formatShortFileSize(getContext(), mTotal));

        // Get ext storage info
        StatFs stat2 = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());

        long blockSize2 = stat2.getBlockSize();
        // The same block arithmetic as for root, applied to the external storage directory.
        long eTotal = stat2.getBlockCount() * blockSize2;
        long eAvail = stat2.getAvailableBlocks() * blockSize2;

        long eUsed = eTotal - eAvail;
        // This is the used share truncated to a whole percent. For example, 30 GB used of 64 GB
        // gives 3000 / 64 = 46.
        long extUsedPercent = (eUsed * 100) / eTotal;

        pBarExt.setProgress(extUsedPercent);
        // As with root, ext_avail receives the used bytes, so the labels read as used/total.
        ext_avail.setText(CleanUtil.formatShortFileSize(getContext(), eUsed));
        ext_total.setText("/" + CleanUtil.formatShortFileSize(getContext(), eTotal));
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();


        // Re-reading here picks up a CleanSize value saved while another screen was showing, such
        // as after a clean in JunkCleanActivity.
        pref=getActivity().getSharedPreferences("TimePrefs",Context.MODE_PRIVATE);
        String preSize = pref.getString("CleanSize","0");
        long CleanSize= Long.parseLong(preSize);
        textViewTitle.setText("Total Cleaned Lifetime: "+ CleanUtil.formatShortFileSize(getContext(), CleanSize));


        // bg is made visible before its fade-in, and img1 replays btn1Anim2, on each return to the
        // tab.
        bg.setVisibility(View.VISIBLE);
        bg.startAnimation(imgFadeIn);
         img1.startAnimation(btn1Anim2);
    }
}
