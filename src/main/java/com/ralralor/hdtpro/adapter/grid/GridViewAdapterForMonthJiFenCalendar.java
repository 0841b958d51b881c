/*
 * Feeds a GridView of monthly sign-in calendar cells from a list of MonthSignInItem, using two
 * cell layouts picked by each item's type. getView first inflates or reuses a cell for that type,
 * caching its child views in a holder set as the view's tag. It then binds data: normal cells show
 * the date number and show the sign mark only when the item is signed, while empty cells get no
 * data. The list is held by reference, so callers change it and then notify the adapter.
 */
package com.ralralor.hdtpro.adapter.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.MonthSignInItem;

import java.util.List;

public class GridViewAdapterForMonthJiFenCalendar extends BaseAdapter {
    Context mContext;
    LayoutInflater mLayoutInflater;
    List<MonthSignInItem> mMonthSignInItemList;
    /**
     * Must match the number of distinct values getItemType can return; Android requires each type
     * to lie in 0 to TYPE_COUNT minus 1, so the two type constants need to be 0 and 1.
     */
    public static final Integer TYPE_COUNT = 2;


    public GridViewAdapterForMonthJiFenCalendar(Context context, List<MonthSignInItem> monthSignInItemList){
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mMonthSignInItemList = monthSignInItemList;

    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item itself, so recycling follows the data rather than the
        // position.
        MonthSignInItem item = (MonthSignInItem) getItem(position);
        return item.getItemType();
    }

    //ViewType的数目
    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }


    @Override
    public int getCount() {
        return mMonthSignInItemList.size();
    }

    @Override
    public Object getItem(int i) {
        return  mMonthSignInItemList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolderForMonthJienNormalItem viewHolderForMonthJienNormalItem = null;
        //得到当前项的Item类型
        int type = getItemViewType(i);
        switch (type) {
            case MonthSignInItem.TYPE_MONTHJIFEN_EMPTY: {
                // Empty cells hold no views worth caching, so their holder serves only as a marker
                // tag.
                if (view==null) {
                    view = mLayoutInflater.inflate(R.layout.grid_item_monthjifen_calendar_empty, null);
                    ViewHolderForEmptyItem viewHolderForEmptyItem = new ViewHolderForEmptyItem();
                    view.setTag(viewHolderForEmptyItem);
                }else {
                    ViewHolderForEmptyItem viewHolderForEmptyItem = (ViewHolderForEmptyItem) view.getTag();
                }
                break;
            }
            case MonthSignInItem.TYPE_MONTHJIFEN_NORMAL: {

                // Android passes back only a convertView of this same type, so the tag cast below
                // matches the holder stored here.
                if (view==null) {
                    view = mLayoutInflater.inflate(R.layout.grid_item_monthjifen_calendar_not_sign, null);
                    viewHolderForMonthJienNormalItem = new ViewHolderForMonthJienNormalItem();
                    viewHolderForMonthJienNormalItem.tvMonthDateTv = (TextView) view.findViewById(R.id.tv_month_date_tv);
                    viewHolderForMonthJienNormalItem.ivSign = (ImageView) view.findViewById(R.id.iv_sign);
                    view.setTag(viewHolderForMonthJienNormalItem);
                }else {
                    viewHolderForMonthJienNormalItem = (ViewHolderForMonthJienNormalItem) view.getTag();
                }
                break;
            }
        }
        MonthSignInItem monthSignInItem = mMonthSignInItemList.get(i);
        switch (type) {
            case MonthSignInItem.TYPE_MONTHJIFEN_NORMAL:{
                viewHolderForMonthJienNormalItem.tvMonthDateTv.setText(monthSignInItem.getDateNum().toString());
                // INVISIBLE rather than GONE keeps the mark's space, so signed and unsigned cells
                // keep the same layout.
                if (monthSignInItem.getSigned()){
                    viewHolderForMonthJienNormalItem.ivSign.setVisibility(View.VISIBLE);
                }else {
                    viewHolderForMonthJienNormalItem.ivSign.setVisibility(View.INVISIBLE);
                }

                view.setTag(viewHolderForMonthJienNormalItem);
                break;

            }

        }




        return view;
    }

    static class ViewHolderForEmptyItem{

    }
    static class ViewHolderForMonthJienNormalItem {
        private ImageView ivSign;
        private TextView tvMonthDateTv;
    }


}
