/*
 * Backs a ListView of profit-share records, each row showing a type, an amount with a currency
 * suffix, the source seller's name, a time and a remark. Rows reuse
 * list_item_recommend_saler_fenrun, with a ViewHolder cached in the view tag. The constructor also
 * records the display width and 150dp converted to pixels, as targetWidth and targetHeight.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.RecommendSalerFenRun;
import com.ralralor.hdtpro.util.DensityUtils;

import java.util.List;

public class ListAdapterForSalerFenRun extends BaseAdapter {

    List<RecommendSalerFenRun> mList;
    Context mContext;
    LayoutInflater mLayoutInflater;
    /**
     * The full display width in pixels, read once at construction, so it does not follow a later
     * rotation.
     */
    int targetWidth;
    /**
     * 150dp converted to pixels; for example, 300 on a 2x-density screen.
     */
    int targetHeight;

    public ListAdapterForSalerFenRun(List<RecommendSalerFenRun> list, Context context){
        this.mList = list;
        this.mContext = context;
        mLayoutInflater  = LayoutInflater.from(context);
        targetWidth = ((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        targetHeight = DensityUtils.dp2px(mContext, 150);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Only new rows are inflated and wired up; recycled rows get their holder back from the
        // tag.
        if (convertView == null){
            convertView = mLayoutInflater.inflate(R.layout.list_item_recommend_saler_fenrun, null);
            viewHolder = new ViewHolder();

            viewHolder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            viewHolder.tvFenrunValue = (TextView) convertView.findViewById(R.id.tv_fenrun_value);
            viewHolder.tvSourceSaler = (TextView) convertView.findViewById(R.id.tv_source_saler);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tvBezhu = (TextView) convertView.findViewById(R.id.tv_bezhu);

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every field below is rewritten on each call, so a recycled row shows nothing from its
        // previous record.
        RecommendSalerFenRun fenRunItem = mList.get(i);

        viewHolder.tvType.setText(fenRunItem.getPointType());
        // Labels and suffixes are joined by concatenation, so a null field appears as the text
        // null next to its label.
        viewHolder.tvFenrunValue.setText(fenRunItem.getPoints()+"元");
        viewHolder.tvSourceSaler.setText("来源商家:"+fenRunItem.getComeFromName());
        viewHolder.tvTime.setText(fenRunItem.getPointTime());
        viewHolder.tvBezhu.setText("备注:"+fenRunItem.getMark());
        
        return convertView;
    }

    static class ViewHolder{
        private TextView tvType;
        private TextView tvFenrunValue;
        private TextView tvSourceSaler;
        private TextView tvTime;
        private TextView tvBezhu;
    }
}
