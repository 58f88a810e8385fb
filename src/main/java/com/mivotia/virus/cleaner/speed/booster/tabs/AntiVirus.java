/*
 * A tab fragment that opens AntivirusActivity in two ways. Tapping the layoutMemoryConsuming row
 * opens it at once. Tapping img1 first fades bg out and plays btn1Anim on img1, and the activity
 * opens only when that animation ends. Every resume sets bg visible, fades it in and plays
 * btn1Anim2 on img1, so the tab replays its entry animation each time the user comes back.
 */
package com.mivotia.virus.cleaner.speed.booster.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivotia.virus.cleaner.speed.booster.R;
import com.mivotia.virus.cleaner.speed.booster.antivirus.ui.AntivirusActivity;

public class AntiVirus extends Fragment {
    LinearLayout layoutMemoryConsuming;
    /**
     * These are loaded once in onCreateView and reused by onResume, which the Fragment lifecycle
     * always calls after the view exists.
     */
    Animation btn1Anim,btn1Anim2,imgFadeOut,imgFadeIn;
    ImageView img1,bg;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.antivirus,container,false);
        img1 = (ImageView)view.findViewById(R.id.img1);
        bg = (ImageView)view.findViewById(R.id.bg);
        layoutMemoryConsuming = (LinearLayout)view.findViewById(R.id.layoutMemoryConsuming);
        layoutMemoryConsuming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in=new Intent(getContext(),AntivirusActivity.class);
                startActivity(in);
            }
        });
         imgFadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        imgFadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);

        btn1Anim=AnimationUtils.loadAnimation(getContext(), R.anim.btn1_anim);
        btn1Anim2=AnimationUtils.loadAnimation(getContext(), R.anim.btn1_anim2);


        // The launch waits for onAnimationEnd, so the button animation plays out before the new
        // screen appears.
        btn1Anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(animation == btn1Anim){
                    Intent in=new Intent(getContext(),AntivirusActivity.class);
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
                // Both animations start in the same frame, so bg fades while img1 plays btn1Anim.
                bg.startAnimation(imgFadeOut);
                img1.startAnimation(btn1Anim);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // bg is made visible again before its fade-in starts, so the fade-in can be seen.
        bg.setVisibility(View.VISIBLE);

        bg.startAnimation(imgFadeIn);
        img1.startAnimation(btn1Anim2);
    }
}
