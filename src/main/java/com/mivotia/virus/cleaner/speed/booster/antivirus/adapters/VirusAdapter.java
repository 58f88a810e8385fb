/*
 * Backs an ExpandableListView with two parallel lists: groupNames gives each group's title, and
 * apps, at the same index, gives the packages listed under it. Group rows use the platform
 * two-line item and show the name with a count such as "3 App(s)". Child rows use the platform
 * icon-and-text item and load each app's label and icon through the given PackageManager every
 * time a row is bound. getPackageName lets a click handler map a child position back to its
 * package.
 */
package com.mivotia.virus.cleaner.speed.booster.antivirus.adapters;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The permission groups, each with how many apps it holds, and under each its apps' labels and
 * icons.
 */
public class VirusAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater inflater;
    /**
     * Must hold one entry for each entry of apps, because getGroupCount reads this list while
     * getChildrenCount reads the other.
     */
    private final ArrayList<String> groupNames;
    private final ArrayList<List<PackageInfo>> apps;
    private final PackageManager packageManager;

    public VirusAdapter(Context context, ArrayList<String> groupNames, ArrayList<List<PackageInfo>> apps,
                        PackageManager packageManager) {
        inflater = LayoutInflater.from(context);
        this.groupNames = groupNames;
        this.apps = apps;
        this.packageManager = packageManager;
    }

    /**
     * Looks up the child PackageInfo at that position and returns its package name, for handlers
     * that receive only positions.
     */
    public String getPackageName(int groupPosition, int childPosition) {
        return getChild(groupPosition, childPosition).packageName;
    }

    @Override
    public int getGroupCount() {
        return groupNames.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return apps.get(groupPosition).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return groupNames.get(groupPosition);
    }

    @Override
    public PackageInfo getChild(int groupPosition, int childPosition) {
        return apps.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which shift whenever the lists change, so hasStableIds reports
        // false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only its two texts are reset.
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_expandable_list_item_2, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getGroup(groupPosition));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(getChildrenCount(groupPosition) + " App(s)");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            // Child rows are recycled in the same way, and only their text and icon are replaced.
            convertView = inflater.inflate(android.R.layout.activity_list_item, parent, false);
        }
        // The label and icon are loaded from the PackageManager on each bind and are not cached.
        PackageInfo app = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(app.applicationInfo.loadLabel(packageManager));
        ((ImageView) convertView.findViewById(android.R.id.icon)).setImageDrawable(app.applicationInfo.loadIcon(packageManager));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable, so child clicks reach the list's click listener.
        return true;
    }
}
