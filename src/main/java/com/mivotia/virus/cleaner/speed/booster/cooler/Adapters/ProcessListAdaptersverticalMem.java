/*
 * Binds a list of ProcessDetails to list_model_vertical rows showing the icon, label, formatted
 * size and a selection checkbox, for use with MemActivity. Recycled rows reuse a ListViewItem2
 * holder stored in the view's tag, and each bind points that holder at the current item. While the
 * checkbox is enabled, it reflects the item's selected flag. A user toggle that disagrees with
 * that flag hands the holder to MemActivity.selectOrUnselect2. The caller's list is held directly,
 * so it and its selection flags are shared with whoever created it.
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
import com.mivotia.virus.cleaner.speed.booster.cooler.ui.MemActivity;

import java.util.ArrayList;

public class ProcessListAdaptersverticalMem {
    /**
     * Holder shared by a row's views and its checkbox listener; the listener looks at
     * detailProcess each time it fires, not at the item bound when it was created.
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
         * True by default; while false, getView skips finding and setting the checkbox.
         */
        private boolean mIsCheckBoxEnable = true;

        public boolean getCheckBoxEnable() {
            return mIsCheckBoxEnable;
        }

        /**
         * Keeps a reference to the caller's list and keeps the context for formatting sizes.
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

            // Only a new row is inflated and gets a holder; a recycled row returns its holder from
            // the tag.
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

            // Set before the checkbox state below. setChecked may fire the listener from this
            // row's last bind, and that listener reads item.detailProcess, so it sees the new item
            // and returns at the guard. For example, binding a selected item into a row whose box
            // was unchecked calls setChecked(true), and true equals getSelected().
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
            // The raw size from getsize is shortened to readable text by
            // CleanUtil.formatShortFileSize with the kept context.
            listViewItem.text_size.setText(CleanUtil.formatShortFileSize(context, processDetails.getsize()));

            if (mIsCheckBoxEnable) {
                listViewItem.iconCheck.setVisibility(View.VISIBLE);
                if (!processDetails.getSelected()) {
                    listViewItem.iconCheck.setChecked(false);
                } else {
                    listViewItem.iconCheck.setChecked(true);
                }
            }
            // Final reference so the anonymous listener can capture the holder.
            final ListViewItem2 item = listViewItem;
            // iconCheck is null when no bind of this holder has had the checkbox enabled, and then
            // no listener is set.
            if (listViewItem.iconCheck != null) {
                // Every bind installs a fresh listener, replacing the one from the row's previous
                // bind.
                listViewItem.iconCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // A check that already matches the item's selection (a bind, or
                        // selectOrUnselect2 setting the box itself) changes nothing; otherwise
                        // selectOrUnselect2 toggles the item.
                        if (isChecked == item.detailProcess.getSelected()) {
                            return;
                        }
                        // Either way, the holder goes to MemActivity.selectOrUnselect2; the
                        // branches differ only in logging.
                        if (isChecked) {
                            Log.e("STring", "Checked");
                            MemActivity.selectOrUnselect2(item);
                        } else {
                            MemActivity.selectOrUnselect2(item);
                        }
                        Log.e("STring", "unChecked");
                    }
                });
            }

            return convertView;
        }

        /**
         * Only rows bound after this call use the new value.
         */
        public void setCheckBoxEnable(boolean b) {
            mIsCheckBoxEnable = b;
        }


    }
}
