/*
 * Shows delivery options as a list of radio buttons, each labelled with the item's friendly name
 * and checked according to its isChecked flag. It never changes an item's flag itself. It only
 * reports the position of a button the user turns on to PaySongWayRbCheckListener, so the caller
 * must update the items and refresh the list to move the selection.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.PeiSongWayItem;

import java.util.List;

public class PeiSongWayChooseListAdapter extends BaseAdapter {
	List<PeiSongWayItem> mPeiSongWayList;
	LayoutInflater layoutInflater;
	Context context;
	/**
	 * Optional; while null, checks are still shown but not reported.
	 */
	PaySongWayRbCheckListener paySongWayRbCheckListener;

	public void setPaySongWayRbCheckListener(PaySongWayRbCheckListener paySongWayRbCheckListener) {
		this.paySongWayRbCheckListener = paySongWayRbCheckListener;
	}

	public PeiSongWayChooseListAdapter(Context pCon, List<PeiSongWayItem> pPeiSongWayList) {
		this.context = pCon;
		this.mPeiSongWayList = pPeiSongWayList;
		this.layoutInflater = LayoutInflater.from(pCon);
	}

	@Override
	public int getCount() {
		return this.mPeiSongWayList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.mPeiSongWayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		RadioButton peisongwaychooserb;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.list_item_market_peisong_way, null);
			viewHolder = new ViewHolder();
			viewHolder.peisongwaychooserb = (RadioButton) convertView.findViewById(R.id.peisongwaychooserb);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		PeiSongWayItem peiSongWayItem = this.mPeiSongWayList.get(position);
		// Detaches the previous listener before restoring the checked state. Otherwise binding a
		// recycled button would fire the old listener and report a check for a row the user did
		// not tap.
		viewHolder.peisongwaychooserb.setOnCheckedChangeListener(null);
		if (peiSongWayItem.isChecked()) {
			viewHolder.peisongwaychooserb.setChecked(true);
		} else {
			viewHolder.peisongwaychooserb.setChecked(false);
		}
		viewHolder.peisongwaychooserb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only a change to checked is reported; unchecking is ignored. Example: tapping
				// the button in row 1 calls onPaySongWayRbCheck(1).
				if (isChecked) {
					if (paySongWayRbCheckListener != null) {
						paySongWayRbCheckListener.onPaySongWayRbCheck(position);
					}
				}

			}
		});

		viewHolder.peisongwaychooserb.setText(peiSongWayItem.getFriendlyName());
		return convertView;
	}

	public interface PaySongWayRbCheckListener {
		void onPaySongWayRbCheck(int pos);
	}
}
