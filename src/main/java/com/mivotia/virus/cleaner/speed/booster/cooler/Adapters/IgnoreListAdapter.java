/*
 * Feeds a list of ProcessDetails into item_ignore_list rows that show each entry's icon, label
 * and, while enabled, a checkbox mirroring its selected flag. Rows are recycled through a
 * ListViewItem_ignore holder kept in the view's tag, and each bind points that holder at the
 * current item. No checked-change listener is attached here, so toggling a box changes no
 * ProcessDetails from this code.
 */
package com.mivotia.virus.cleaner.speed.booster.cooler.Adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivotia.virus.cleaner.speed.booster.R;
import com.mivotia.virus.cleaner.speed.booster.cooler.boost.ProcessDetails;

import java.util.ArrayList;

public class IgnoreListAdapter {
    /**
     * View holder cached in a row's tag so reuse skips findViewById for the icon and title; the
     * item and checkbox fields are public, so other code can read them from a row.
     */
    public static class ListViewItem_ignore {
        public ProcessDetails detailProcess_ignore;
        ImageView icon_ignore;
        TextView text_name_ignore;
        public CheckBox iconCheck_ignore;
    }

    public static final class IgnoreListAdapters extends BaseAdapter {
        private ArrayList<ProcessDetails> mList;
        private LayoutInflater mInflater;
        /**
         * Read on every bind and true by default; while false, the checkbox is neither looked up
         * nor updated.
         */
        private boolean mIsCheckBoxEnable = true;

        /**
         * Keeps the caller's list by reference, so later changes to that list show up in getCount
         * and getView.
         */
        public IgnoreListAdapters(Context context,
                                   ArrayList<ProcessDetails> appList) {

            // Cache the LayoutInflate to avoid asking for a new one each time.
            mInflater = LayoutInflater.from(context);
            mList = appList;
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

            ListViewItem_ignore listViewItem_ignore;

            // A null convertView means there is no recycled row, so a new one is inflated and its
            // views are cached in a fresh holder; otherwise the holder comes back from the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_ignore_list, null);
                listViewItem_ignore = new ListViewItem_ignore();
                listViewItem_ignore.icon_ignore = (ImageView) convertView.findViewById(R.id.icon);
                listViewItem_ignore.text_name_ignore = (TextView) convertView.findViewById(R.id.title);

                convertView.setTag(listViewItem_ignore);
            } else {
                listViewItem_ignore = (ListViewItem_ignore) convertView.getTag();
            }

            // Reassigned on every bind, because a recycled holder still points at the item it last
            // showed.
            listViewItem_ignore.detailProcess_ignore = processDetails;

            // The checkbox is not cached with the other views, so it is found again on each
            // enabled bind; while disabled, the holder keeps whatever box, or null, it had.
            if (mIsCheckBoxEnable) {
                listViewItem_ignore.iconCheck_ignore = (CheckBox) convertView.findViewById(R.id.kill_check);
            }

            convertView.setVisibility(View.VISIBLE);

            Drawable drawable = processDetails.getIcon();
            // Entries without an icon get the platform info drawable, which also replaces a
            // recycled row's old icon.
            if (drawable == null) {
                listViewItem_ignore.icon_ignore.setImageResource(android.R.drawable.ic_menu_info_details);
            } else {
                listViewItem_ignore.icon_ignore.setImageDrawable(drawable);
            }

            listViewItem_ignore.text_name_ignore.setText(processDetails.getLabel());

            if (mIsCheckBoxEnable) {
                listViewItem_ignore.iconCheck_ignore.setVisibility(View.VISIBLE);
                if (!processDetails.getSelected()) {
                    listViewItem_ignore.iconCheck_ignore.setChecked(false);
                } else {
                    listViewItem_ignore.iconCheck_ignore.setChecked(true);
                }
            }
            return convertView;
        }

        public void setCheckBoxEnable(boolean b) {
            mIsCheckBoxEnable = b;
        }
    }
}
