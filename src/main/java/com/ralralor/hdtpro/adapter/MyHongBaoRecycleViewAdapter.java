/*
 * Feeds a RecyclerView with red-packet rows that come after an optional summary header. The header
 * exists only when the summary object is non-null. isHeader, getItemViewType, getItemCount and the
 * index shift in onBindViewHolder all apply that same test, so they must be changed together.
 * onCreateViewHolder picks the layout and holder class from the view type, and onBindViewHolder
 * casts the holder back by working out the type again for the position.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.MyAllHongBaoItem;
import com.ralralor.hdtpro.mvp.module.MyHongBaoItem;

import java.util.List;

public class MyHongBaoRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context             context;
    List<MyHongBaoItem>  hongBaoItemList;
    /**
     * Nullable. When it is null no header row is shown, and each position maps directly to an
     * item.
     */
    MyAllHongBaoItem myAllHongBaoItem;

    public MyHongBaoRecycleViewAdapter(List<MyHongBaoItem> hongBaoItemList, MyAllHongBaoItem myAllHongBaoItem,Context context) {
        this.hongBaoItemList = hongBaoItemList;
        this.myAllHongBaoItem = myAllHongBaoItem;
        this.context = context;
    }

    /**
     * RecyclerView accepts any int as a view type, so these two only need to differ from each
     * other.
     */
    private static final int TYPE_HEADER = -10;
    private static final int TYPE_NORMAL = -9;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view =null;
        if(viewType == TYPE_HEADER){
            // Inflating with the parent but with attachToRoot false applies the parent's layout
            // params and leaves attaching the view to the RecyclerView.
            view = LayoutInflater.from(context).inflate(R.layout.header_my_hongbao,parent,false);
            holder = new HeadViewHolder(view);
        }else if(viewType == TYPE_NORMAL){
            view = LayoutInflater.from(context).inflate(R.layout.list_item_my_hongbao,parent,false);
            holder = new HongBaoItemViewHolder(view);
        }
        // getItemViewType reports only the two types above, so a holder is always created here.
        return  holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With a header and 3 items, position 0 is the header and positions 1 to 3 show items 0 to
        // 2. Without a header, positions 0 to 2 map directly to items 0 to 2.
        if(getItemViewType(position) ==TYPE_HEADER ) {
            HeadViewHolder headViewHolder = (HeadViewHolder)holder;
            headViewHolder.allhongbaovaluetv.setText(myAllHongBaoItem.getAllHongBaoValue());
            headViewHolder.hongbaonumtv.setText(myAllHongBaoItem.getHongBaoNum());
        }else if(getItemViewType(position) ==TYPE_NORMAL ) {
            // skip the header row when one is shown
            MyHongBaoItem  myHongBaoItem = hongBaoItemList.get(myAllHongBaoItem==null?position:position-1);
            HongBaoItemViewHolder itemViewHolder = (HongBaoItemViewHolder)holder;
            itemViewHolder.hongbaovaluetv.setText(myHongBaoItem.getHongBaoValue());
            itemViewHolder.sendernametv.setText(myHongBaoItem.getSenderName());
            itemViewHolder.sendtimetv.setText(myHongBaoItem.getSenderTime());
        }
    }

    public boolean  isHeader(int position){
        // Both conditions are needed, because without the summary, position 0 is an ordinary item.
        return position==0 && myAllHongBaoItem!=null;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position)?TYPE_HEADER:TYPE_NORMAL;
    }


    @Override
    public int getItemCount() {
        // For example, 4 items plus a summary give 5 positions, and 4 items without one give 4.
        int count = myAllHongBaoItem==null?0:1;
        return hongBaoItemList.size()+count;
    }

    /**
     * Views of the summary row, looked up once when the holder is made.
     */
    public class  HeadViewHolder extends RecyclerView.ViewHolder{
        ImageView headiv;
        TextView  allhongbaovaluetv;
        TextView  hongbaonumtv;
        public HeadViewHolder(View itemView) {
            super(itemView);
            headiv =(ImageView) itemView.findViewById(R.id.headiv);
            allhongbaovaluetv = (TextView) itemView.findViewById(R.id.allhongbaovaluetv);
            hongbaonumtv = (TextView) itemView.findViewById(R.id.hongbaonumtv);
        }
    }

    /**
     * Views of one packet row. It uses the same layout and ids as the rows of
     * MyHongBaoListAdapter.
     */
    public class HongBaoItemViewHolder  extends RecyclerView.ViewHolder{
        TextView hongbaovaluetv;
        TextView sendernametv;
        TextView sendtimetv;

        public HongBaoItemViewHolder(View itemView) {
            super(itemView);
            hongbaovaluetv = (TextView) itemView.findViewById(R.id.hongbaovaluetv);
            sendernametv = (TextView) itemView.findViewById(R.id.hongbaosendertv);
            sendtimetv = (TextView) itemView.findViewById(R.id.hongbaosendtimetv);
        }
    }
}
