/*
 * Feeds a ListView of delivery addresses, with one row per ReceiveAddressItem showing the
 * consignee, a masked contact number, the joined address and a default-address radio button.
 * getView inflates a row only when no recycled view is offered, and keeps the row's child views in
 * a ViewHolder stored in the view tag. Delete, edit and set-default actions are not handled here.
 * Each one passes the row position to an optional listener set through the setters, and with no
 * listener set the action does nothing. The adapter reads the caller's list directly, so changes
 * to that list reach the screen only after the adapter is notified.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.ReceiveAddressItem;
import com.ralralor.hdtpro.util.CommonUtil;

import java.util.List;

/**
 * 收货地址列表适配器
 */
public class ReceiveAddressListAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied; getCount and getView read it on every call, so its size must
     * match what the ListView was last told.
     */
    List<ReceiveAddressItem> receiveAddressList;
    Context context;
    /**
     * Created once from the context in the constructor and reused for every newly inflated row.
     */
    LayoutInflater layoutInflater;

    public ReceiveAddressDeleteTvClickListener getReceiveAddressDeleteTvClickListener() {
        return receiveAddressDeleteTvClickListener;
    }

    public void setReceiveAddressDeleteTvClickListener(ReceiveAddressDeleteTvClickListener receiveAddressDeleteTvClickListener) {
        this.receiveAddressDeleteTvClickListener = receiveAddressDeleteTvClickListener;
    }

    public ReceiveAddressEditTvClickListener getReceiveAddressEditTvClickListener() {
        return receiveAddressEditTvClickListener;
    }

    public void setReceiveAddressEditTvClickListener(ReceiveAddressEditTvClickListener receiveAddressEditTvClickListener) {
        this.receiveAddressEditTvClickListener = receiveAddressEditTvClickListener;
    }

    /**
     * Optional; while null, tapping a row's delete or edit text does nothing.
     */
    ReceiveAddressDeleteTvClickListener receiveAddressDeleteTvClickListener;
    ReceiveAddressEditTvClickListener receiveAddressEditTvClickListener;

    public ReceiveAddressSetDefaultRadioBtnCheckListener getReceiveAddressSetDefaultRadioBtnCheckListener() {
        return receiveAddressSetDefaultRadioBtnCheckListener;
    }

    public void setReceiveAddressSetDefaultRadioBtnCheckListener(ReceiveAddressSetDefaultRadioBtnCheckListener receiveAddressSetDefaultRadioBtnCheckListener) {
        this.receiveAddressSetDefaultRadioBtnCheckListener = receiveAddressSetDefaultRadioBtnCheckListener;
    }

    /**
     * Optional; it is called only when a row's radio button becomes checked, never when one is
     * unchecked.
     */
    ReceiveAddressSetDefaultRadioBtnCheckListener receiveAddressSetDefaultRadioBtnCheckListener;

    public ReceiveAddressListAdapter(List<ReceiveAddressItem> receiveAddressList, Context context) {
        this.receiveAddressList = receiveAddressList;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return receiveAddressList.size();
    }

    @Override
    public ReceiveAddressItem getItem(int position) {
        return receiveAddressList.get(position);
    }

    /**
     * The id is the position itself, so an item's id changes whenever items before it are added or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh row pays for inflation and view lookup. A recycled row gets its holder back
        // from the tag set below, which is why every shown field is set again on each call.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_receive_address, null);
            viewHolder = new ViewHolder();
            viewHolder.receivernametv = (TextView)convertView.findViewById(R.id.receivernametv);
            viewHolder.receiverteltv = (TextView)convertView.findViewById(R.id.receiverteltv);
            viewHolder.receiveaddresstv = (TextView)convertView.findViewById(R.id.receiveaddresstv);
            viewHolder.setdefaultrb = (RadioButton)convertView.findViewById(R.id.setdefaultrb);
            viewHolder.deletetv = (TextView)convertView.findViewById(R.id.deletetv);
            viewHolder.edittv = (TextView)convertView.findViewById(R.id.edittv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ReceiveAddressItem receiveAddressItem = receiveAddressList.get(position);
        viewHolder.receivernametv.setText(receiveAddressItem.getConsignee());
        // The mobile number is preferred, and the phone is used only when the mobile is empty.
        // Only characters 3 to 6 are masked, e.g. "13812345678" becomes "138****5678". A value
        // shorter than 7 characters, or a missing one, is shown as it is.
        if (!TextUtils.isEmpty(receiveAddressItem.getMobile())) {
            viewHolder.receiverteltv.setText(CommonUtil.maskTel(receiveAddressItem.getMobile()));
        } else {
            viewHolder.receiverteltv.setText(CommonUtil.maskTel(receiveAddressItem.getPhone()));
        }

        // The four parts are joined with no separator between them, and a null part appears as the
        // text null.
        viewHolder.receiveaddresstv.setText(receiveAddressItem.getProvincename() + receiveAddressItem.getCityname() + receiveAddressItem.getRegionname() + receiveAddressItem.getAddress());

        // The old listener is cleared before setChecked because a recycled row still carries the
        // listener bound to its previous position. Without this, restoring the checked state would
        // fire that listener and report a different row as the new default.
        viewHolder.setdefaultrb.setOnCheckedChangeListener(null);
        // Only the value 1 marks the default address; any other value leaves the button unchecked.
        if (receiveAddressItem.getIsdefault() == 1) {
            viewHolder.setdefaultrb.setChecked(true);
        } else {
            viewHolder.setdefaultrb.setChecked(false);
        }

        // The position captured in this bind is reported, so the listener always names the row now
        // shown.
        viewHolder.setdefaultrb.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (receiveAddressSetDefaultRadioBtnCheckListener != null && isChecked) {
                    receiveAddressSetDefaultRadioBtnCheckListener.onSetDefaultRadioBtnCheckListener(position);
                }
            }
        });

        // Delete and edit only report the position; removing or changing the item, and refreshing
        // the list, is left to the listener.
        viewHolder.deletetv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (receiveAddressDeleteTvClickListener != null) {
                    receiveAddressDeleteTvClickListener.onReceiveAddressDelete(position);
                }
            }
        });

        viewHolder.edittv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (receiveAddressEditTvClickListener != null) {
                    receiveAddressEditTvClickListener.onReceiveAddressEdit(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row instead of on every
     * bind.
     */
    static class ViewHolder {
        private TextView receivernametv;
        private TextView receiverteltv;
        private TextView receiveaddresstv;
        private RadioButton setdefaultrb;
        private TextView deletetv;
        private TextView edittv;
    }

    public interface ReceiveAddressSetDefaultRadioBtnCheckListener {
        public void onSetDefaultRadioBtnCheckListener(int position);
    }

    public interface ReceiveAddressDeleteTvClickListener {
        public void onReceiveAddressDelete(int position);
    }

    public interface ReceiveAddressEditTvClickListener {
        public void onReceiveAddressEdit(int position);
    }
}
