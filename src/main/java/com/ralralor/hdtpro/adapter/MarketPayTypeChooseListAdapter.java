/*
 * Lists the market's pay types as rows with an icon, a name and a radio button, and stores the
 * choice in the check flags of the MarketPayType objects themselves. getView reuses recycled rows
 * through a ViewHolder kept in the view tag, picks the icon from the type's system name and sets
 * the radio state from isCheck. Tapping a radio button rewrites the flags in the shared list so
 * that only the tapped type is checked. It then redraws through notifyDataSetChanged so every row
 * reads the new flags, and finally tells the optional OnMarketPayTypeChooseListener which position
 * was chosen.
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
import com.ralralor.hdtpro.mvp.module.MarketPayType;

import java.util.List;

public class MarketPayTypeChooseListAdapter extends BaseAdapter {
    Context context;
    LayoutInflater layoutInflater;
    /**
     * Shared with the caller; the check flags on these items are the only record of the selection,
     * and the click handler changes them in place.
     */
    List<MarketPayType> payTypeList;
    /**
     * Optional; while it is null a tap still changes the selection, but no one is told.
     */
    OnMarketPayTypeChooseListener onMarketPayTypeChooseListener;

    public OnMarketPayTypeChooseListener getOnMarketPayTypeChooseListener() {
        return onMarketPayTypeChooseListener;
    }

    public void setOnMarketPayTypeChooseListener(OnMarketPayTypeChooseListener onMarketPayTypeChooseListener) {
        this.onMarketPayTypeChooseListener = onMarketPayTypeChooseListener;
    }

    public MarketPayTypeChooseListAdapter(List<MarketPayType> payTypeList, Context context) {
        this.payTypeList = payTypeList;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return payTypeList.size();
    }

    @Override
    public Object getItem(int position) {
        return payTypeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id only holds for the list as it is now.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // On first use a row is inflated and its child views are cached in its tag; a recycled
        // convertView gets its cached holder back instead, which skips the lookups.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_pay_type, null);
            viewHolder = new ViewHolder();
            viewHolder.paytypeiv = ((ImageView) convertView.findViewById(R.id.paytypeiv));
            viewHolder.paytyperb = ((RadioButton) convertView.findViewById(R.id.paytyperb));
            viewHolder.paytypetv = ((TextView) convertView.findViewById(R.id.paytypetv));
            viewHolder.paytypetiptv = ((TextView) convertView.findViewById(R.id.paytypetiptv));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = ((ViewHolder) convertView.getTag());
        }
        MarketPayType payType = payTypeList.get(position);
        // Only the three listed system names set an icon; switching on a String throws
        // NullPointerException if getSystemName returns null.
        switch (payType.getSystemName()) {
            case "alipay":
                viewHolder.paytypeiv.setImageResource(R.drawable.ico_pay_tag_zhifubao);
                break;
            case "wechatpay":
                viewHolder.paytypeiv.setImageResource(R.drawable.ico_pay_tag_weixin);
                break;
            case "chinabank":
                viewHolder.paytypeiv.setImageResource(R.drawable.ico_pay_tag_bank_card);
                break;
        }
        viewHolder.paytypetv.setText(payType.getFriendlyName());
        // A new listener is attached on every bind because the captured position changes when a
        // row is recycled for another item.
        viewHolder.paytyperb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // single choice: clear all, then check the tapped one
                for (MarketPayType payType : payTypeList){
                    payType.setCheck(false);
                }
                payTypeList.get(position).setCheck(true);
                // Redraws all rows so the radio that was checked before turns off. The listener
                // runs after the flags are updated, so it can read the new choice from the list.
                notifyDataSetChanged();
                if (onMarketPayTypeChooseListener != null){
                    onMarketPayTypeChooseListener.onPayTypeChoose(position);
                }
            }
        });
        // Set explicitly in both cases, because a recycled row or a button the user just tapped
        // may show a state that differs from the model.
        if (payType.isCheck()){
            viewHolder.paytyperb.setChecked(true);
        }else {
            viewHolder.paytyperb.setChecked(false);
        }
        // The tip text is hidden for every pay type.
        viewHolder.paytypetiptv.setVisibility(View.GONE);
        return convertView;
    }
    static class ViewHolder{
        private ImageView paytypeiv;
        private RadioButton paytyperb;
        private TextView paytypetv;
        private TextView paytypetiptv;
    }
    public interface OnMarketPayTypeChooseListener{
        void onPayTypeChoose(int position);
    }
}
