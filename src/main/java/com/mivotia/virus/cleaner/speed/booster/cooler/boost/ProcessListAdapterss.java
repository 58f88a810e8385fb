/*
 * Uses the same row binding as the other process list adapter: each ProcessDetails becomes a
 * recycled list_model row with icon, label, formatted size and, while enabled, a check box tied to
 * the item's selected flag through a ListViewItem holder kept in the row's tag. In addition, every
 * bind adds the item's size in whole megabytes to a static total.
 */
package com.mivotia.virus.cleaner.speed.booster.cooler.boost;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivotia.virus.cleaner.speed.booster.R;
import com.mivotia.virus.cleaner.speed.booster.cleaner.util.CleanUtil;

import java.util.ArrayList;

public class ProcessListAdapterss {

	public static class ListViewItem {
		public ProcessDetails detailProcess;
		ImageView icon; 
		TextView text_name;
		TextView text_size;
		public CheckBox iconCheck;

	};

	public static final class ProcessListAdapter extends BaseAdapter {
		private Context context;
		static long val1 = 0, val2 = 0, val3 = 0;
		/**
		 * Static, so one total is shared by every instance of this adapter and grows across lists;
		 * nothing here resets it.
		 */
		static long total = 0;
		private ArrayList<ProcessDetails> mList;

		private boolean mIsCheckBoxEnable = true;

		private LayoutInflater mInflater;

		public ProcessListAdapter(Context context,
				ArrayList<ProcessDetails> list) {
			mInflater = LayoutInflater.from(context);
			mList = list;
			this.context = context;
		}

		public boolean getCheckBoxEnable() {
			return mIsCheckBoxEnable;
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

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ProcessDetails processDetail = mList.get(position);
			ListViewItem item;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_model, null);
				item = new ListViewItem();
				item.icon = (ImageView) convertView.findViewById(R.id.icon);
				item.text_name = (TextView) convertView
						.findViewById(R.id.title);
				item.text_size = (TextView) convertView
						.findViewById(R.id.size);
				convertView.setTag(item);
			} else {
				item = (ListViewItem) convertView.getTag();
			}
			// Must happen before the check box is set below: the listener from an earlier bind
			// reads this field, so setChecked writes the current item its own value rather than
			// changing the previous one.
			item.detailProcess = processDetail;

			if (mIsCheckBoxEnable) {
				item.iconCheck = (CheckBox) convertView
						.findViewById(R.id.kill_check);
			}
			convertView.setVisibility(View.VISIBLE);

			Drawable icon = processDetail.getIcon();

			if (icon == null) {

				item.icon.setImageResource(android.R.drawable.ic_menu_info_details);
			} else {
				item.icon.setImageDrawable(icon);
			}
			item.text_name.setText(processDetail.getLabel());
			item.text_size.setText(CleanUtil.formatShortFileSize(context,
					processDetail.getsize()));
			// running total in megabytes
			total = total + processDetail.getsize()/(1024*1024);

			// The total above grows per bind, not per item: scrolling a row out and back adds its
			// size again, and integer division drops remainders, so a 3,000,000 byte item adds 2
			// and one under 1,048,576 bytes adds 0.
			if (mIsCheckBoxEnable) {
				item.iconCheck.setVisibility(View.VISIBLE);
				if (processDetail.getSelected() == false) {
					item.iconCheck.setChecked(false);
				} else {
					item.iconCheck.setChecked(true);
				}
			}

			// the check box is only looked up while check boxes are enabled
			if (item.iconCheck != null) {
				item.iconCheck
						.setOnCheckedChangeListener(new OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(CompoundButton buttonView,
									boolean isChecked) {
								// Reads the holder at fire time, so after recycling it updates
								// whatever item the row now shows.
								item.detailProcess.setSelected(isChecked);

								if (isChecked) {
									Log.e("STring", "Checked");
								} else {
									Log.e("STring", "unChecked");
								}
							}
						});
			}

			return convertView;
		}

		public void setCheckBoxEnable(boolean isCheckBoxEnable) {
			mIsCheckBoxEnable = isCheckBoxEnable;
		}
	}

}
