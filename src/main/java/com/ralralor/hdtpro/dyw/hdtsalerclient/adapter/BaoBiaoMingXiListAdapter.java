/*
 * Feeds a list widget from a list of BaoBiaoMingXiListItem rows, one row per item. getCount and
 * getItem read the list given to the constructor. getView either inflates a new row and caches its
 * five child views in a ViewHolder stored as the view's tag, or reuses a recycled row and reads
 * that holder back. It then writes the order number, trade time, name and total price as text, and
 * loads the avatar with Picasso from the download base URL joined with the item's image path.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.BaoBiaoMingXiListItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.http.HttpService;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.viewutil.BitmapTransformation2;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class BaoBiaoMingXiListAdapter extends BaseAdapter {

    /**
     * Kept by reference, not copied, so getCount and getView always read the caller's current list
     * contents.
     */
    List<BaoBiaoMingXiListItem> baoBiaoMingXiListDatas;
    Context context;
    LayoutInflater layoutInflater;

    public BaoBiaoMingXiListAdapter(List<BaoBiaoMingXiListItem> baoBiaoMingXiListDatas, Context context) {
        this.baoBiaoMingXiListDatas = baoBiaoMingXiListDatas;
        this.context = context;
        layoutInflater=LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return baoBiaoMingXiListDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return baoBiaoMingXiListDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id only names the same record while the list order
        // stays unchanged.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder=null;
        // A null view means no row is being recycled, so one is built and tagged with its holder;
        // otherwise the tag set here earlier is cast back, which relies on every recycled row
        // having come from this method.
        if(view==null){

            view=layoutInflater.inflate(R.layout.list_item_baobiao_mingxi,null);

            viewHolder=new ViewHolder();

            viewHolder.ordernotv= (TextView) view.findViewById(R.id.ordernotv);
            viewHolder.ordertimetv= (TextView) view.findViewById(R.id.ordertimetv);
            viewHolder.useriv= (CircleImageView) view.findViewById(R.id.useriv);
            viewHolder.usernametv= (TextView) view.findViewById(R.id.usernametv);
            viewHolder.consumecosttv= (TextView) view.findViewById(R.id.consumecosttv);

            view.setTag(viewHolder);

        }else{
            viewHolder= (ViewHolder) view.getTag();
        }

        BaoBiaoMingXiListItem baoBiaoMingXiListItem=baoBiaoMingXiListDatas.get(i);

        viewHolder.ordernotv.setText("订单号:"+baoBiaoMingXiListItem.getOrderNo());
        viewHolder.ordertimetv.setText(baoBiaoMingXiListItem.getTradeTime());

        // Placeholder and error both use the default head drawable, so while loading or on failure
        // a recycled row shows that image rather than the previous user's avatar; the URL is plain
        // string concatenation of the base and getTximg.
        Picasso.with(context).load(HttpService.BASE_URL_IN_USE_FOR_DOWNFILE + baoBiaoMingXiListItem.getTximg()).transform(new BitmapTransformation2(context,R.drawable.ico_default_head)).placeholder(R.drawable.ico_default_head).error(R.drawable.ico_default_head).into(viewHolder.useriv);

        viewHolder.usernametv.setText(baoBiaoMingXiListItem.getName());
        // The newline splits the label and the amount onto two lines of the same TextView.
        viewHolder.consumecosttv.setText("消费金额\n"+baoBiaoMingXiListItem.getTradTotalPrice());

        return view;
    }


    static class ViewHolder{
        private TextView ordernotv,ordertimetv,usernametv,consumecosttv;
        private CircleImageView useriv;
    }
}
