/*
 * Renders payment options as list rows, each with an icon loaded by Picasso, a name, a tip and a
 * radio button, and keeps the chosen option as a check flag on the PayType objects themselves. The
 * adapter keeps the caller's list rather than a copy, so the flags it writes can be read by
 * whoever supplied the list. When choosing is enabled, a tap on a row's radio button clears every
 * item's flag, sets the tapped one, redraws the list and then passes the position to the listener.
 * When choosing is disabled, each bound row's flag is cleared and its button is greyed out.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.PayType;
import com.ralralor.hdtpro.util.Res;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PayTypeChooseListAdapter extends BaseAdapter {
	List<PayType> payTypeList;
	Context context;
	LayoutInflater layoutInflater;

	/**
	 * Read on every getView call, so toggling it only affects rows as they are next bound.
	 */
	boolean mCanChoosePayType;

	public boolean isCanChoosePayType() {
		return mCanChoosePayType;
	}

	public void setCanChoosePayType(boolean canChoosePayType) {
		mCanChoosePayType = canChoosePayType;
	}

	/**
	 * Optional; while null, taps still update the check flags and redraw the list but report to no
	 * one.
	 */
	OnPayTypeChooseListener onPayTypeChooseListener;

	public OnPayTypeChooseListener getOnPayTypeChooseListener() {
		return onPayTypeChooseListener;
	}

	public void setOnPayTypeChooseListener(
			OnPayTypeChooseListener onPayTypeChooseListener) {
		this.onPayTypeChooseListener = onPayTypeChooseListener;
	}

	public interface OnPayTypeChooseListener {
		void onPayTypeChoose(int position);
	}

	public PayTypeChooseListAdapter(List<PayType> pPayTypeList, Context pCon,
			boolean pCanChoosePayType) {
		this.payTypeList = pPayTypeList;
		this.context = pCon;
		this.layoutInflater = LayoutInflater.from(pCon);
		mCanChoosePayType = pCanChoosePayType;
	}

	@Override
	public int getCount() {
		return this.payTypeList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.payTypeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches the four child views in the row's tag so recycled rows skip the findViewById lookups.
	 */
	static class ViewHolder {
		private ImageView paytypeiv;
		private RadioButton paytyperb;
		private TextView paytypetv;
		private TextView paytypetiptv;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.list_item_pay_type,
					null);
			viewHolder = new ViewHolder();
			viewHolder.paytypeiv = (ImageView) convertView
					.findViewById(R.id.paytypeiv);
			viewHolder.paytyperb = (RadioButton) convertView
					.findViewById(R.id.paytyperb);
			viewHolder.paytypetv = (TextView) convertView
					.findViewById(R.id.paytypetv);
			viewHolder.paytypetiptv = (TextView) convertView
					.findViewById(R.id.paytypetiptv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		PayType payType = this.payTypeList.get(position);
		// Loads the drawable resource id from getTagResId and shows the default small icon while
		// loading and on failure. Tagging by context groups the requests per screen.
		Picasso.with(context).load(payType.getTagResId()).tag(context)
				.error(R.drawable.ico_default_rect_small)
				.placeholder(R.drawable.ico_default_rect_small)
				.into(viewHolder.paytypeiv);
		viewHolder.paytypetv.setText(payType.getPayTypeStr());
		viewHolder.paytypetiptv.setText(payType.getTip());

		if (mCanChoosePayType) {
			viewHolder.paytyperb.setEnabled(true);

			viewHolder.paytyperb.setCompoundDrawablesWithIntrinsicBounds(
					Res.getDrawable(R.drawable.selector_cb), null, null, null);
			// Starts from unchecked because a recycled view may still show the previous row's
			// state; the model flag is applied further down.
			viewHolder.paytyperb.setChecked(false);
			// A new listener is made on each bind so it captures this row's position. Example:
			// tapping row 2 of 3 clears the flags of rows 0, 1 and 2, sets row 2, and
			// notifyDataSetChanged rebinds every row so only row 2 ends up checked.
			viewHolder.paytyperb.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					for (PayType payType : payTypeList) {
						payType.setCheck(false);
					}
					payTypeList.get(position).setCheck(true);
					notifyDataSetChanged();
					if (onPayTypeChooseListener != null) {
						onPayTypeChooseListener.onPayTypeChoose(position);
					}
				}
			});
		} else if (!mCanChoosePayType) {
			viewHolder.paytyperb.setCompoundDrawablesWithIntrinsicBounds(
					Res.getDrawable(R.drawable.selector_cb_no_check), null,
					null, null);
			viewHolder.paytyperb.setEnabled(false);
			viewHolder.paytyperb.setChecked(false);
			// Disabled mode also writes false into the model, so an earlier choice is discarded as
			// each row is drawn, not just hidden.
			payType.setCheck(false);
		}

		// The final checked state always comes from the model flag and overrides the
		// setChecked(false) calls above.
		if (payType.isCheck()) {
			viewHolder.paytyperb.setChecked(true);
		} else {
			viewHolder.paytyperb.setChecked(false);
		}

		return convertView;
	}

}
