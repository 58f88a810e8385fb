/*
 * Lists the device's non-system apps grouped by the kinds of permission they request, in an
 * expandable list whose child rows open the system app-details screen. onCreate does all the work
 * once. It sets up a banner and an interstitial ad unless the stored pro flag is set, and starts a
 * chain of scan animations. It then runs six passes over one package list, one pass per permission
 * array, and hands the six sorted lists with their group titles to VirusAdapter. Group titles and
 * child lists share index order, onResume rebuilds the adapter from those same lists without
 * rescanning, and a back press may show the interstitial before closing.
 */
package com.mivotia.virus.cleaner.speed.booster.antivirus.ui;

import android.app.ExpandableListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mivotia.virus.cleaner.speed.booster.R;
import com.mivotia.virus.cleaner.speed.booster.antivirus.adapters.VirusAdapter;
import com.mivotia.virus.cleaner.speed.booster.cooler.boost.BoosterLibrary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Extends ExpandableListActivity so that setListAdapter and getExpandableListView drive the list
 * and onChildClick receives row taps.
 */
public class AntivirusActivity extends ExpandableListActivity {

    /**
     * Tag for the onContentChanged and onChildClick log lines only; the permission scan logs under
     * its own tag.
     */
    private static final String LOG_TAG = "ElistCBox2";
    private VirusAdapter expListAdapter;
    private Animation animHide;
    private Animation animShow;
    /**
     * Six group titles; index i here labels the child list at index i of permissions.
     */
    ArrayList<String> groupNames;
    /**
     * Outer index is the group position; each inner list holds PackageInfo entries taken from the
     * package list scanned in onCreate.
     */
    ArrayList<List<PackageInfo>> permissions;
    /**
     * Kept as a field so onResume can pass the same manager to a new VirusAdapter.
     */
    PackageManager packageManager;
    ImageView bg, scanner, scan;
    RelativeLayout virus_done, rocket;
    /**
     * Rotation played on the scanner image; its end starts the rocket fade-out.
     */
    Animation Anim5;
    ExpandableListView lv;
    /**
     * Assigned first in onCreate; getPro reads it, so getPro cannot be called before onCreate has
     * set it.
     */
    SharedPreferences prefs ;

    /**
     * Matched by exact string equality. Several entries also appear in other arrays (GET_ACCOUNTS,
     * SEND_SMS, PROCESS_OUTGOING_CALLS, WRITE_CALENDAR), so an app requesting SEND_SMS is listed
     * under both "Call And SMS" and "Dangerous".
     */
    private static final String[] dangerous = new String[]{
            "com.android.voicemail.permission.ADD_VOICEMAIL",
            "android.permission.GET_ACCOUNTS",
            "android.permission.PROCESS_OUTGOING_CALLS",
            "android.permission.RECORD_AUDIO",
            "android.permission.SEND_SMS",
            "android.permission.USE_SIP",
            "android.permission.WRITE_CALENDAR",
            "android.permission.WRITE_CALL_LOG",
            "android.permission.WRITE_CONTACTS"

    };
    /**
     * Feeds the "Uses Location" group, position 0.
     */
    private static final String[] location = new String[]{
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS"
    };
    /**
     * Feeds "Access Network", position 1; requesting INTERNET alone is enough to list an app here.
     */
    private static final String[] network = new String[]{
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.ACCESS_WIFI_STATE",
            "android.permission.CHANGE_NETWORK_STATE",
            "android.permission.CHANGE_WIFI_STATE",
            "android.permission.INTERNET"
    };
    /**
     * Feeds "Call And SMS", position 2.
     */
    private static final String[] callsms = new String[]{
            "android.permission.CALL_PHONE",
            "android.permission.PROCESS_OUTGOING_CALLS",
            "android.permission.READ_CALL_LOG",
            "android.permission.READ_CONTACTS",
            "android.permission.READ_SMS",
            "android.permission.RECEIVE_MMS",
            "android.permission.RECEIVE_SMS",
            "android.permission.SEND_SMS",
    };
    /**
     * Feeds "Access Accounts", position 3.
     */
    private static final String[] accounts = new String[]{
            "android.permission.GET_ACCOUNTS",
            "android.permission.GET_ACCOUNTS_PRIVILEGED"
    };
    /**
     * Feeds "Change Settings", position 4.
     */
    private static final String[] setting = new String[]{
            "android.permission.MODIFY_AUDIO_SETTINGS",
            "android.permission.WRITE_APN_SETTINGS",
            "android.permission.WRITE_CALENDAR",
            "android.permission.WRITE_SETTINGS",
            "android.permission.WRITE_SYNC_SETTINGS"
    };
    /**
     * True only when the "pro" key is stored as true; a missing key yields false, so ads are on by
     * default.
     */
    public boolean getPro() {

        return  prefs.getBoolean("pro", false);

    }
    /**
     * Returns true whenever ConnectivityManager reports an active network; used only to decide
     * whether to build the banner.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks.
            return false;
        } else
            return true;
    }

    /**
     * Created and first loaded in onCreate, then shown or reloaded from onBackPressed.
     */
    InterstitialAd mInterstitialAd;

    /**
     * Loads a fresh ad into the same InterstitialAd; loading is asynchronous, so isLoaded stays
     * false until it completes.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Non-pro users see the interstitial if a load has finished; otherwise a new load starts for a
     * later press. super.onBackPressed runs in both cases, so the activity closes whether or not
     * an ad appears.
     */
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

    public void onCreate(final Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.antivirus_main);
        // Must be set before the getPro call a few lines below, which reads it.
        prefs = getSharedPreferences(
                "viruscleaner", Context.MODE_PRIVATE);


        // The banner is built only for non-pro users with an active network; in the other two
        // cases adlayout is made INVISIBLE, which keeps its space in the layout.
        final LinearLayout adLayout = (LinearLayout) findViewById(R.id.adlayout);
        if (!getPro()) {
            if (isNetworkConnected()) {
                AdView adView = new AdView(this);
                adView.setBackgroundColor(Color.TRANSPARENT);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(getString(R.string.adMob_baner));
                adLayout.addView(adView);
                adView.loadAd(new AdRequest.Builder()
                        .build());
            } else {
                adLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            adLayout.setVisibility(View.INVISIBLE);
        }
        // The interstitial is set up and loaded whatever the pro flag says; only onBackPressed
        // checks the flag before showing it.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.adMob_interstitial));
        requestNewInterstitial();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Antivirus");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        // The navigation arrow routes through onBackPressed, so it gets the same ad handling as
        // the hardware back key.
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Animation chain: bg fades in while the scanner rotates; when the rotation ends the
        // rocket fades out, and when that ends virus_done is shown and faded in.
        Anim5 = AnimationUtils.loadAnimation(AntivirusActivity.this, R.anim.rotate);
        animShow = AnimationUtils.loadAnimation(AntivirusActivity.this, R.anim.fade_in);
        animHide = AnimationUtils.loadAnimation(AntivirusActivity.this, R.anim.fade_out);
        virus_done = (RelativeLayout) findViewById(R.id.virus_done);
        rocket = (RelativeLayout) findViewById(R.id.rocket);
        bg = (ImageView) findViewById(R.id.bg);
        scan = (ImageView) findViewById(R.id.bg_part);
        scanner = (ImageView) findViewById(R.id.rotation_part);
        rocket.setVisibility(View.VISIBLE);
        bg.startAnimation(animShow);
        scanner.setVisibility(View.VISIBLE);
        scanner.startAnimation(Anim5);

        // Listeners are attached right after startAnimation, which is early enough because
        // onAnimationEnd only fires once the animation has run.
        Anim5.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rocket.startAnimation(animHide);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                virus_done.setVisibility(View.VISIBLE);
                // Reuses animShow, the same instance already played on bg at the start of the
                // chain.
                virus_done.startAnimation(animShow);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // init group names
        groupNames = new ArrayList<>();
        // Positions are 0 Uses Location, 1 Access Network, 2 Call And SMS, 3 Access Accounts, 4
        // Change Settings, 5 Dangerous.
        groupNames.add("Uses Location");
        groupNames.add("Access Network");
        groupNames.add("Call And SMS");
        groupNames.add("Access Accounts");
        groupNames.add("Change Settings");
        groupNames.add("Dangerous");
        // init children
        permissions = new ArrayList<>();
        packageManager = getPackageManager();
        // The single package list walked by all six passes; each pass fetches the permissions of a
        // package again with its own getPackageInfo call.
        List<PackageInfo> reslist = packageManager.getInstalledPackages(PackageManager.GET_META_DATA);
        // The returned list is emptied before the scan, so it serves only as the container for
        // matching packages.
        List<PackageInfo> dangr = packageManager.getInstalledPackages(0);
        try {
            dangr.clear();
            for (int i = 0; i < reslist.size(); i++) {
                PackageInfo res = reslist.get(i);

                boolean isSystem;
                // Apps with FLAG_SYSTEM set are skipped; only the rest are checked against the
                // permission array.
                isSystem = (res.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;

                if (isSystem!=true) {
                    try {

                        String packageName = res.packageName;
                        // reslist was fetched with GET_META_DATA only, so its entries carry no
                        // requestedPermissions, and each package is queried again with
                        // GET_PERMISSIONS. A package removed since the list was taken throws
                        // NameNotFoundException, and the inner handler skips it. Any other
                        // exception ends this group's scan in the outer catch, and the packages
                        // already added are kept.
                        PackageInfo res1 = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
                        String[] permesions = res1.requestedPermissions;
                        if (permesions != null) {
                            // Each requested permission is compared with every entry of dangerous;
                            // the first match adds the package and the find flag stops the outer
                            // loop too, so a package is added at most once per group. Example: an
                            // app requesting RECORD_AUDIO then SEND_SMS is added at RECORD_AUDIO
                            // and SEND_SMS is never checked.
                            for (int j = 0; j < permesions.length; j++) {
                                boolean find=false;
                                // Logs every requested permission under tag "test"; since all six
                                // passes do this, each permission of a scanned package can be
                                // logged up to six times.
                                Log.d("test", permesions[j]);
                                for (int k = 0; k < dangerous.length; k++) {
                                    if(permesions[j].contentEquals(dangerous[k])){
                                        dangr.add(reslist.get(i));
                                        find=true;
                                        break;
                                    }
                                }
                                if(find==true){
                                    break;
                                }

                            }
                        }
                        // Runs after every scanned package and orders the list so far by app
                        // label, ignoring case; after the last package the list is fully ordered,
                        // e.g. "alpha", "Beta", "camera". Labels are loaded again on each
                        // comparison.
                        Collections.sort(dangr,new Comparator<PackageInfo>(){
                            public int compare(PackageInfo o1,PackageInfo o2){
                                return o1.applicationInfo.loadLabel(getPackageManager()).toString().compareToIgnoreCase(o2.applicationInfo.loadLabel(getPackageManager()).toString());
                            }

                        });
                    } catch (NullPointerException | PackageManager.NameNotFoundException e) {
                        // A NullPointerException or a removed package is printed and the scan
                        // moves on to the next package.
                        e.printStackTrace();

                    }

                }
            }

        } catch (Exception e) {
            // An exception escaping the inner catch ends this pass; dangr keeps the packages added
            // so far and is still used as group 5.
            e.printStackTrace();
        }

        // Container for the location pass; same match, sort and error handling as the dangerous
        // pass.
        List<PackageInfo> locat = packageManager.getInstalledPackages(0);
        try {
            locat.clear();
            for (int i = 0; i < reslist.size(); i++) {
                PackageInfo res = reslist.get(i);
                // FLAG_SYSTEM is the bit value 1, so the masked value is 0 or 1 and "!= 1" keeps
                // exactly the non-system packages, the same test as isSystem in the first pass.
                if ((res.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 1) {
                    try {

                        String packageName = res.packageName;
                        PackageInfo res1 = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
                        String[] permesions = res1.requestedPermissions;
                        if (permesions != null) {
                            for (int j = 0; j < permesions.length; j++) {
                                boolean find=false;
                                Log.d("test", permesions[j]);
                                for (int k = 0; k < location.length; k++) {
                                    if(permesions[j].contentEquals(location[k])){
                                        locat.add(reslist.get(i));
                                        find=true;
                                        break;
                                    }
                                }
                                if(find==true){
                                    break;
                                }

                            }
                        }
                        Collections.sort(locat,new Comparator<PackageInfo>(){
                            public int compare(PackageInfo o1,PackageInfo o2){
                                return o1.applicationInfo.loadLabel(getPackageManager()).toString().compareToIgnoreCase(o2.applicationInfo.loadLabel(getPackageManager()).toString());
                            }

                        });
                    } catch (NullPointerException | PackageManager.NameNotFoundException e) {
                        e.printStackTrace();

                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Container for the network pass, group 1.
        List<PackageInfo> netwr = packageManager.getInstalledPackages(0);
        try {
            netwr.clear();
            for (int i = 0; i < reslist.size(); i++) {
                PackageInfo res = reslist.get(i);
                if ((res.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 1) {
                    try {

                        String packageName = res.packageName;
                        PackageInfo res1 = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
                        String[] permesions = res1.requestedPermissions;
                        if (permesions != null) {
                            for (int j = 0; j < permesions.length; j++) {
                                boolean find=false;
                                Log.d("test", permesions[j]);
                                for (int k = 0; k < network.length; k++) {
                                    if(permesions[j].contentEquals(network[k])){
                                        netwr.add(reslist.get(i));
                                        find=true;
                                        break;
                                    }
                                }
                                if(find==true){
                                    break;
                                }

                            }
                        }
                        Collections.sort(netwr,new Comparator<PackageInfo>(){
                            public int compare(PackageInfo o1,PackageInfo o2){
                                return o1.applicationInfo.loadLabel(getPackageManager()).toString().compareToIgnoreCase(o2.applicationInfo.loadLabel(getPackageManager()).toString());
                            }

                        });
                    } catch (NullPointerException | PackageManager.NameNotFoundException e) {
                        e.printStackTrace();

                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Container for the call and SMS pass, group 2.
        List<PackageInfo> clasm = packageManager.getInstalledPackages(0);
        try {
            clasm.clear();
            for (int i = 0; i < reslist.size(); i++) {
                PackageInfo res = reslist.get(i);
                if ((res.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 1) {
                    try {

                        String packageName = res.packageName;
                        PackageInfo res1 = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
                        String[] permesions = res1.requestedPermissions;
                        if (permesions != null) {
                            for (int j = 0; j < permesions.length; j++) {
                                boolean find=false;
                                Log.d("test", permesions[j]);
                                for (int k = 0; k < callsms.length; k++) {
                                    if(permesions[j].contentEquals(callsms[k])){
                                        clasm.add(reslist.get(i));
                                        find=true;
                                        break;
                                    }
                                }
                                if(find==true){
                                    break;
                                }

                            }
                        }
                        Collections.sort(clasm,new Comparator<PackageInfo>(){
                            public int compare(PackageInfo o1,PackageInfo o2){
                                return o1.applicationInfo.loadLabel(getPackageManager()).toString().compareToIgnoreCase(o2.applicationInfo.loadLabel(getPackageManager()).toString());
                            }

                        });
                    } catch (NullPointerException | PackageManager.NameNotFoundException e) {
                        e.printStackTrace();

                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Container for the accounts pass, group 3.
        List<PackageInfo> accwr = packageManager.getInstalledPackages(0);
        try {
            accwr.clear();
            for (int i = 0; i < reslist.size(); i++) {
                PackageInfo res = reslist.get(i);
                if ((res.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 1) {
                    try {

                        String packageName = res.packageName;
                        PackageInfo res1 = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
                        String[] permesions = res1.requestedPermissions;
                        if (permesions != null) {
                            for (int j = 0; j < permesions.length; j++) {
                                boolean find=false;
                                Log.d("test", permesions[j]);
                                for (int k = 0; k < accounts.length; k++) {
                                    if(permesions[j].contentEquals(accounts[k])){
                                        accwr.add(reslist.get(i));
                                        find=true;
                                        break;
                                    }
                                }
                                if(find==true){
                                    break;
                                }

                            }
                        }
                        Collections.sort(accwr,new Comparator<PackageInfo>(){
                            public int compare(PackageInfo o1,PackageInfo o2){
                                return o1.applicationInfo.loadLabel(getPackageManager()).toString().compareToIgnoreCase(o2.applicationInfo.loadLabel(getPackageManager()).toString());
                            }

                        });
                    } catch (NullPointerException | PackageManager.NameNotFoundException e) {
                        e.printStackTrace();

                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Container for the settings pass, group 4.
        List<PackageInfo> chgs = packageManager.getInstalledPackages(0);
        try {
            chgs.clear();
            for (int i = 0; i < reslist.size(); i++) {
                PackageInfo res = reslist.get(i);
                if ((res.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 1) {
                    try {

                        String packageName = res.packageName;
                        PackageInfo res1 = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
                        String[] permesions = res1.requestedPermissions;
                        if (permesions != null) {
                            for (int j = 0; j < permesions.length; j++) {
                                boolean find=false;
                                Log.d("test", permesions[j]);
                                for (int k = 0; k < setting.length; k++) {
                                    if(permesions[j].contentEquals(setting[k])){
                                        chgs.add(reslist.get(i));
                                        find=true;
                                        break;
                                    }
                                }
                                if(find==true){
                                    break;
                                }

                            }
                        }
                        Collections.sort(chgs,new Comparator<PackageInfo>(){
                            public int compare(PackageInfo o1,PackageInfo o2){
                                return o1.applicationInfo.loadLabel(getPackageManager()).toString().compareToIgnoreCase(o2.applicationInfo.loadLabel(getPackageManager()).toString());
                            }

                        });
                    } catch (NullPointerException | PackageManager.NameNotFoundException e) {
                        e.printStackTrace();

                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // same order as groupNames
        permissions.add(locat);
        permissions.add(netwr);
        permissions.add(clasm);
        permissions.add(accwr);
        permissions.add(chgs);
        // dangr was scanned first but is added last, so it pairs with "Dangerous" at index 5.
        permissions.add(dangr);

        expListAdapter = new VirusAdapter(this,groupNames,permissions,packageManager);
        setListAdapter(expListAdapter);
        // Only groups 0 to 3 start expanded; "Change Settings" and "Dangerous" stay collapsed
        // until tapped.
        getExpandableListView().expandGroup(0);
        getExpandableListView().expandGroup(1);
        getExpandableListView().expandGroup(2);
        getExpandableListView().expandGroup(3);
    }

    /**
     * The framework calls this after setContentView replaces the content; the override only adds a
     * log line.
     */
    public void onContentChanged() {
        super.onContentChanged();
        Log.d(LOG_TAG, "onContentChanged");
    }

    /**
     * Opens the system details screen for the tapped app, using the package name the adapter
     * returns for this group and child position.
     */
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                long id) {
        Log.d(LOG_TAG, "onChildClick: " + childPosition);
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            // The settings activity is named by explicit class, with a "package:" URI carrying the
            // package name; nothing starts when BoosterLibrary.IsGingerbreadOrlater returns false.
            if (BoosterLibrary.IsGingerbreadOrlater()) {
                intent.setClassName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");
                intent.setData(Uri.fromParts("package", String
                        .valueOf(expListAdapter.getPackageName(groupPosition, childPosition)), null));
                startActivity(intent);
            }
        } catch (Exception e) {

            // If building or starting the intent throws, for instance ActivityNotFoundException
            // when that settings class is absent, a toast shows the package name instead.
            Toast.makeText(AntivirusActivity.this, "" +
                    expListAdapter.getPackageName(groupPosition, childPosition), Toast.LENGTH_SHORT).show();

        }
        // Returning false reports the click as not consumed to the list view.
        return false;
    }
    /**
     * Runs after onCreate on first start, so the adapter is created twice then; the lists are not
     * rescanned, so installs or removals after onCreate are not reflected until the activity is
     * recreated.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // groupNames, permissions and packageManager are all assigned in onCreate, which the
        // lifecycle runs before onResume.
        expListAdapter = new VirusAdapter(this,groupNames,permissions,packageManager);
        setListAdapter(expListAdapter);
        getExpandableListView().expandGroup(0);
        getExpandableListView().expandGroup(1);
        getExpandableListView().expandGroup(2);
        getExpandableListView().expandGroup(3);
    }
}
