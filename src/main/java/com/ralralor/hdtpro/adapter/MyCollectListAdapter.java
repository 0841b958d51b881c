/*
 * Shows a list of collected merchants, one row per SalerItem, reusing each row's views through a
 * holder stored as the view's tag. On every bind it loads the merchant icon into the round image
 * view with Picasso, using one default drawable as the placeholder, the error image and the input
 * to the transformation. It then fills in the name, the address, the rating, a return rate shown
 * as a whole percentage, and a distance that is hidden when it is absent. The list passed in is
 * read directly on each call, so changes to it show once the adapter is notified of a data change.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.SalerItem;
import com.ralralor.hdtpro.util.viewutil.BitmapTransformation2;
import com.ralralor.hdtpro.widget.RoundImageView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyCollectListAdapter extends BaseAdapter {

    Context                 context;
    /**
     * Backing list that getCount, getItem and getView all read by position, so it must be
     * non-null.
     */
    List<SalerItem>         myCollectData;
    LayoutInflater          layoutInflater;

    public MyCollectListAdapter(List<com.ralralor.hdtpro.mvp.module.SalerItem> myCollectData, Context context) {
        this.myCollectData = myCollectData;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return myCollectData.size();
    }

    @Override
    public Object getItem(int position) {
        return myCollectData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_collect_saler, null);
            viewHolder = new ViewHolder();
            viewHolder.headpiciv = (CircleImageView) convertView.findViewById(R.id.headpiciv);
            viewHolder.headpicnewiv = (RoundImageView) convertView.findViewById(R.id.headpicnewiv);
            viewHolder.mostbackmoneypercentertv = (TextView) convertView.findViewById(R.id.mostbackmoneypercentertv);
            viewHolder.distancetv = (TextView) convertView.findViewById(R.id.distancetv);
            viewHolder.salernametv = (TextView) convertView.findViewById(R.id.salernametv);
            viewHolder.salerrating = (RatingBar) convertView.findViewById(R.id.salerrating);
            viewHolder.saleraddress = (TextView) convertView.findViewById(R.id.saleraddress);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries its holder, so the view lookups are not repeated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SalerItem salerItem = myCollectData.get(position);

        // The icon value is appended directly to a fixed base address with no separator added. The
        // default drawable covers loading, failure and the transformation.
        Picasso.with(context).load("http://admin.shop.example" + salerItem.getIcon())
                .placeholder(R.drawable.ico_default)
                .error(R.drawable.ico_default)
                .transform(new BitmapTransformation2(context, R.drawable.ico_default))
                .into(viewHolder.headpicnewiv);
        viewHolder.salernametv.setText(salerItem.getBusinessName());
        viewHolder.saleraddress.setText(salerItem.getAddress());
        // The comment level is passed straight to the rating bar as its rating value.
        viewHolder.salerrating.setRating(salerItem.getCommentLevel());
        // An empty rate clears the text. Otherwise the rate is parsed as a double and
        // truncated, so "12.8" shows as "12%".
        if(!TextUtils.isEmpty(salerItem.getReturnRate()))
        viewHolder.mostbackmoneypercentertv.setText(String.valueOf(Double.valueOf(salerItem.getReturnRate()).intValue())+"%");
        else
        viewHolder.mostbackmoneypercentertv.setText("");
        // The distance shows only when it is non-empty and is not the fixed prompt asking the user
        // to enable location. In any other case the view is GONE, so it takes no space.
        if (!TextUtils.isEmpty(salerItem.getStrDistance()) && !salerItem.getStrDistance().equals("请开启地理位置支持")) {
            // Visibility is set in both branches because a recycled row may come from an item
            // whose distance was visible, or one whose distance was hidden.
            viewHolder.distancetv.setVisibility(View.VISIBLE);
            viewHolder.distancetv.setText(salerItem.getStrDistance());
        } else {
            viewHolder.distancetv.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Cached child views of one merchant row, looked up once when the row is inflated.
     */
    static class ViewHolder{
        private CircleImageView headpiciv;
        private RoundImageView headpicnewiv;
        private TextView salernametv;
        private RatingBar salerrating;
        private TextView saleraddress;
        private TextView distancetv;
        private TextView mostbackmoneypercentertv;
    }

}
