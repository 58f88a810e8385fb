/*
 * Binds a list of ProcessDetails to recycled list_model rows. Each row shows the process icon,
 * label and formatted size. While check boxes are enabled, it also shows a check box that mirrors
 * and edits the item's selected flag. A new row gets a ListViewItem holder stored as its tag, and
 * each later getView reuses that holder, points it at the current item and rewires the check box.
 * The adapter holds the caller's list reference, so changes to that list show on the next bind.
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

public class ProcessListAdapters {

	/**
	 * Holder cached in a row's tag so recycled rows skip the view lookups; detailProcess is
	 * reassigned on every bind, so it names the item the row currently shows.
	 */
	public static class ListViewItem {
		public ProcessDetails detailProcess;
		ImageView icon; 
		TextView text_name;
		TextView text_size;
		public CheckBox iconCheck;

	};

	public static final class ProcessListAdapter extends BaseAdapter {
		private Context context;
		static long total = 0;
		private ArrayList<ProcessDetails> mList;

		/**
		 * When false, getView neither looks up nor updates the check box, though a holder that
		 * already found its check box keeps it.
		 */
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
			// Must happen before the check box is set below: the listener left from an earlier
			// bind reads this field, so setChecked then writes the current item its own value
			// instead of altering the previous item.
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
				// The listener is replaced on every bind; it sets the selection of the item the
				// row shows when it fires.
				item.iconCheck
						.setOnCheckedChangeListener(new OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(CompoundButton buttonView,
									boolean isChecked) {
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

		/**
		 * Takes effect on the next getView; rows already on screen are not rebound here.
		 */
		public void setCheckBoxEnable(boolean isCheckBoxEnable) {
			mIsCheckBoxEnable = isCheckBoxEnable;
		}
	}

}
