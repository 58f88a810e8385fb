/*
 * Binds a list of ProcessDetails to list_model_vertical rows that show the icon, label, formatted
 * size and a selection checkbox. getView reuses recycled rows through a ListViewItem2 holder kept
 * in the tag and points that holder at the current item on each bind. While the checkbox is
 * enabled, its state mirrors the item's selected flag. A user toggle that disagrees with that flag
 * passes the holder to TempActivity.selectOrUnselect2. The adapter reads the caller's list
 * directly, so the list and its selection flags are shared with whoever built it.
 */
package com.mivotia.virus.cleaner.speed.booster.cooler.Adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivotia.virus.cleaner.speed.booster.R;
import com.mivotia.virus.cleaner.speed.booster.cleaner.util.CleanUtil;
import com.mivotia.virus.cleaner.speed.booster.cooler.boost.ProcessDetails;
import com.mivotia.virus.cleaner.speed.booster.cooler.ui.TempActivity;

import java.util.ArrayList;

public class ProcessListAdaptersvertical {
    /**
     * Row holder shared by a row's views and its checkbox listener; the listener reads
     * detailProcess each time it fires.
     */
    public static class ListViewItem2 {
        public ProcessDetails detailProcess;
        ImageView icon;
        TextView text_name, text_size;
        public CheckBox iconCheck;
    }

    public static final class ProcessListAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<ProcessDetails> mList;
        private LayoutInflater mInflater;
        /**
         * True by default; while false, getView neither finds nor updates the checkbox.
         */
        private boolean mIsCheckBoxEnable = true;

        public boolean getCheckBoxEnable() {
            return mIsCheckBoxEnable;
        }

        /**
         * Stores the caller's list rather than a copy, and keeps the context for formatting sizes
         * in getView.
         */
        public ProcessListAdapter(Context context,
                                  ArrayList<ProcessDetails> appList) {

            // Cache the LayoutInflate to avoid asking for a new one each time.
            mInflater = LayoutInflater.from(context);
            mList = appList;
            this.context = context;
        }

        public int getCount() {
            return mList.size();
        }

        public Object getItem(int position) {
            return mList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            // using a convertView
            ProcessDetails processDetails = mList.get(position);

            ListViewItem2 listViewItem;

            // Inflates and caches the views only for a new row; a recycled row gets its holder
            // back from the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_model_vertical, null);
                listViewItem = new ListViewItem2();
                listViewItem.icon = (ImageView) convertView.findViewById(R.id.icon);
                listViewItem.text_name = (TextView) convertView.findViewById(R.id.title);
                listViewItem.text_size = (TextView) convertView.findViewById(R.id.size);
                convertView.setTag(listViewItem);
            } else {
                listViewItem = (ListViewItem2) convertView.getTag();
            }

            // This must come before setChecked below. A listener left from an earlier bind reads
            // item.detailProcess, so when setChecked fires it, it compares against the new item
            // and returns at the guard. For example, an unselected item bound into a row whose box
            // was checked calls setChecked(false), and false equals getSelected().
            listViewItem.detailProcess = processDetails;

            if (mIsCheckBoxEnable) {
                listViewItem.iconCheck = (CheckBox) convertView.findViewById(R.id.kill_check);
            }

            convertView.setVisibility(View.VISIBLE);

            Drawable drawable = processDetails.getIcon();
            if (drawable == null) {
                listViewItem.icon.setImageResource(android.R.drawable.ic_menu_info_details);
            } else {
                listViewItem.icon.setImageDrawable(drawable);
            }

            listViewItem.text_name.setText(processDetails.getLabel());
            // The size comes from getsize and is turned into short text by
            // CleanUtil.formatShortFileSize using the stored context.
            listViewItem.text_size.setText(CleanUtil.formatShortFileSize(context, processDetails.getsize()));

            if (mIsCheckBoxEnable) {
                listViewItem.iconCheck.setVisibility(View.VISIBLE);
                if (!processDetails.getSelected()) {
                    listViewItem.iconCheck.setChecked(false);
                } else {
                    listViewItem.iconCheck.setChecked(true);
                }
            }
            // Final copy so the anonymous listener can capture the holder.
            final ListViewItem2 item = listViewItem;
            // iconCheck stays null if this holder never had a bind with the checkbox enabled, and
            // then no listener is attached.
            if (listViewItem.iconCheck != null) {
                // Each bind replaces the row's previous listener with a new one bound to the same
                // holder.
                listViewItem.iconCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // A check that already matches the item's selection (a bind, or
                        // selectOrUnselect2 setting the box itself) changes nothing; otherwise
                        // selectOrUnselect2 toggles the item.
                        if (isChecked == item.detailProcess.getSelected()) {
                            return;
                        }
                        // Both branches pass the holder to TempActivity.selectOrUnselect2; only
                        // the log line differs.
                        if (isChecked) {
                            Log.e("STring", "Checked");
                            TempActivity.selectOrUnselect2(item);
                        } else {
                            TempActivity.selectOrUnselect2(item);
                        }
                        Log.e("STring", "unChecked");
                    }
                });
            }

            return convertView;
        }

        /**
         * Affects only rows bound after this call.
         */
        public void setCheckBoxEnable(boolean b) {
            mIsCheckBoxEnable = b;
        }


    }
}
