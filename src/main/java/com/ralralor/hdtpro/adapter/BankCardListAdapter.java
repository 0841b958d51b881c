/*
 * Backs a ListView of bank cards. Each row shows the bank name, the card's tail number after a
 * label, and a bank logo that Picasso fetches over HTTP. Rows are recycled through the ViewHolder
 * stored in the view tag, so findViewById runs only when a row is first inflated. The adapter
 * keeps the caller's list by reference, and changes to that list show after notifyDataSetChanged.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.BankCardListItem;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BankCardListAdapter extends BaseAdapter {

    List<BankCardListItem> mBankCardListData;
    Context context;
    LayoutInflater layoutInflater;

    public BankCardListAdapter(List<BankCardListItem> bankCardList, Context context){
        this.mBankCardListData = bankCardList;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mBankCardListData.size();
    }

    @Override
    public Object getItem(int i) {
        return mBankCardListData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change whenever items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewholder;

        // A null convertView means no recycled row is available. Building the holder here and
        // caching it in the tag lets later calls skip the view lookups.
        if(convertView == null){
            convertView = layoutInflater.inflate(R.layout.list_item_bank_card, null);
            viewholder = new ViewHolder();
            viewholder.banktagiv= (ImageView) convertView.findViewById(R.id.banktagiv);
            viewholder.banknametv = (TextView) convertView.findViewById(R.id.banknametv);
            viewholder.bankcardnotv = (TextView) convertView.findViewById(R.id.bankcardnotv);
            convertView.setTag(viewholder);
        }else{
            viewholder = (ViewHolder) convertView.getTag();
        }

        BankCardListItem bankCardItem = mBankCardListData.get(i);
        viewholder.bankcardnotv.setText("尾号:"+bankCardItem.getBankCard());
        viewholder.banknametv.setText(bankCardItem.getBank());

        // The path from getBankimg is appended to a fixed host, and the logo is resized to 120x120
        // pixels. The default circle icon shows while loading and on error. Picasso replaces any
        // earlier request on a reused ImageView, so a recycled row does not keep a stale logo.
        Picasso.with(context)
                .load("http://admin.shop.example" + bankCardItem.getBankimg())
                .resize(120,120)
                .placeholder(R.drawable.ico_default_circle)
                .error(R.drawable.ico_default_circle)
                .into(viewholder.banktagiv);

        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    static class ViewHolder{
        private ImageView banktagiv;
        private TextView banknametv;
        private TextView bankcardnotv;
    }
}
