/*
 * Shows members in a list. Each row has a checkbox, a round avatar loaded over the network and a
 * name, and checking a box writes the new state back into that row's MemberItem. getView reuses
 * rows through a tagged ViewHolder, starts an asynchronous Picasso load of the avatar, and rebinds
 * the checkbox from the item's isCheck flag. The selection lives in the MemberItem objects
 * themselves, not in the views, so it survives row recycling and can be read from the list the
 * caller passed in.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.MemberItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.http.HttpService;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.viewutil.BitmapTransformation2;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyConsumerListAdapter extends BaseAdapter {

    Context context;

    List<MemberItem> memberItemList;

    LayoutInflater layoutInflater;

    public MyConsumerListAdapter(Context context, List<MemberItem> memberItemList) {
        this.context = context;
        this.memberItemList = memberItemList;
        // Created once and used for every row inflated in getView.
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return memberItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return memberItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.list_item_my_consumer, null);
            viewHolder.memberselectcb = (CheckBox) convertView.findViewById(R.id.memberselectcb);
            viewHolder.memberheadiv = (CircleImageView) convertView.findViewById(R.id.memberheadiv);
            viewHolder.membernametv = (TextView) convertView.findViewById(R.id.membernametv);
            // The holder is stored in the tag so that recycled rows reach their views without
            // findViewById.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The item is final so that the checkbox listener below can capture the member that this
        // bind shows.
        final MemberItem memberItem = memberItemList.get(position);

        // The avatar URL is the download base URL joined with the item's image path. The default
        // head drawable shows while loading and on error, and is also handed to the
        // transformation. Picasso ties the request to the image view, so a recycled row's earlier
        // load is replaced by this one.
        Picasso.with(context).load(HttpService.BASE_URL_IN_USE_FOR_DOWNFILE + memberItem.getTximg())
                .transform(new BitmapTransformation2(context, R.drawable.ico_default_head))
                .placeholder(R.drawable.ico_default_head)
                .error(R.drawable.ico_default_head)
                .into(viewHolder.memberheadiv);
        viewHolder.membernametv.setText(memberItem.getName());
        // 复用的视图可能还带着上一项的监听，先移除再设置选中状态
        viewHolder.memberselectcb.setOnCheckedChangeListener(null);
        // Together the two branches copy isCheck into the box. They run while no listener is
        // attached, so setChecked cannot write into any item.
        if (memberItem.isCheck()) {
            viewHolder.memberselectcb.setChecked(true);
        } else if (!memberItem.isCheck()) {
            viewHolder.memberselectcb.setChecked(false);
        }
        viewHolder.memberselectcb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The change lands on the member that was bound when this listener was attached.
                memberItem.setIsCheck(isChecked);
                // Redraws every visible row, which rebinds each checkbox from its own item.
                MyConsumerListAdapter.this.notifyDataSetChanged();
            }
        });
        return convertView;
    }


    static class ViewHolder {
        private CheckBox memberselectcb;
        private CircleImageView memberheadiv;
        private TextView membernametv;
    }

}
