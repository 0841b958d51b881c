/*
 * Binds FilterKindItem titles into a RecyclerView popup list and forwards each tap to a listener
 * with the adapter, the position and the list type, so one listener can tell several such lists
 * apart. listType picks how rows whose isCheck flag is set are styled: NORMAL_TYPE changes both
 * the text colour and the background, and RED_CHOOSE_TYPE changes only the text colour. The
 * adapter never changes the check flags itself. The caller updates the items and refreshes the
 * list.
 */
package com.ralralor.hdtpro.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.FilterKindItem;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.Res;

import java.util.List;

public class PoupRecycelViewAdapter extends
		RecyclerView.Adapter<PoupRecycelViewAdapter.ViewHolder> {
	public static final int NORMAL_TYPE = 1;
	public static final int RED_CHOOSE_TYPE = 2;
	private List<FilterKindItem> titleList;

	/**
	 * Expected to be NORMAL_TYPE or RED_CHOOSE_TYPE. Any other value leaves the text colour and
	 * background as the recycled view had them.
	 */
	private int listType;// 1普通列表 2点击变色列表

	public void setPoupRecycleViewItemClickListener(
			PoupRecycleViewItemClickListener poupRecycleViewItemClickListener) {
		this.poupRecycleViewItemClickListener = poupRecycleViewItemClickListener;
	}

	/**
	 * Must be set before the first tap, because the click handler calls it without a null check.
	 */
	private PoupRecycleViewItemClickListener poupRecycleViewItemClickListener;

	public static class ViewHolder extends RecyclerView.ViewHolder {
		private LinearLayout titleLayout;
		private TextView titleTv;

		public ViewHolder(View itemView) {
			super(itemView);
			titleLayout = (LinearLayout) itemView.findViewById(R.id.titlelayout);
			titleTv = (TextView) itemView.findViewById(R.id.titletv);
		}
	}

	public PoupRecycelViewAdapter(int pListType, List<FilterKindItem> pTitleList) {
		this.listType = pListType;
		this.titleList = pTitleList;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.poup_recycleview_item, parent, false);

		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		Log.e("bindview", "true");

		FilterKindItem item = titleList.get(position);
		holder.titleTv.setText(item.getClassType());
		// The position captured here is the one bound at this time, and it is passed to the
		// listener together with this adapter and listType.
		holder.titleLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				poupRecycleViewItemClickListener.OnRecycleViewItemClick(
						PoupRecycelViewAdapter.this, position, listType);
			}
		});
		if (item.isCheck() == true) {
			if (listType == NORMAL_TYPE) {
				Log.e("changePos", "" + position);
				holder.titleTv.setTextColor(Res.getColor(R.color.color_main_color));
				// The background is given as a resource id looked up from a colour name rather
				// than through R.color.
				holder.titleLayout.setBackgroundResource(Res
						.getColorIdFromName("white"));
			} else if (listType == RED_CHOOSE_TYPE) {
				holder.titleTv.setTextColor(Res.getColor(R.color.color_main_color));
			}
		} else {// 没有选中
			// Unselected NORMAL_TYPE rows reset both the text colour and the background. A
			// recycled row that was selected therefore loses the white background.
			if (listType == NORMAL_TYPE) {
				holder.titleTv.setTextColor(Res.getColor(R.color.gray));
				holder.titleLayout.setBackgroundResource(Res
						.getColorIdFromName("grayqing"));
			} else if (listType == RED_CHOOSE_TYPE) {
				// RED_CHOOSE_TYPE rows never touch the background in either state; only the text
				// colour switches between graydark and the main colour.
				holder.titleTv.setTextColor(Res.getColor(R.color.graydark));
			}
		}
	}

	@Override
	public int getItemCount() {
		LogUtil.e("chushihuaadapter", "true");
		return titleList.size();
	}

	public FilterKindItem getItem(int pos) {
		return titleList.get(pos);
	}

	public interface PoupRecycleViewItemClickListener {
		void OnRecycleViewItemClick(PoupRecycelViewAdapter adapter,
									int pos, int listType);
	}
}
