/*
 * Fills a grid with thumbnails for one comment's picture list, sizing each cell from a quarter of
 * the screen width and turning relative paths into full image addresses. A tap on any thumbnail
 * hands the position and the whole URL list to an optional GridPicClickListener, so a viewer can
 * page through all of the comment's pictures starting from the tapped one.
 * MarketCommentToGoodsListAdapter builds one of these per comment row.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralralor.hdtpro.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MarketCommentPicGvAdapter extends BaseAdapter {
    List<String> picUrls;
    LayoutInflater layoutInflater;
    Context context;
    GridPicClickListener gridPicClickListener;

    public GridPicClickListener getGridPicClickListener() {
        return gridPicClickListener;
    }

    public void setGridPicClickListener(GridPicClickListener gridPicClickListener) {
        this.gridPicClickListener = gridPicClickListener;
    }

    public MarketCommentPicGvAdapter(List<String> picUrls, Context context) {
        this.picUrls = picUrls;
        this.context = context;
        layoutInflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return picUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return picUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.gv_item_pic, null);
            viewHolder = new ViewHolder();
            viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //获取屏幕宽度并设定每个图片的大小
        WindowManager windowManager= (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The width is read in pixels on every bind rather than cached.
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        // Four columns, with 10 pixels taken from each. On a 1080-pixel screen this gives 1080 / 4
        // - 10 = 260, used as both width and height of the square crop.
        int mImgWidth=screenWidth / 4 - 10;
        String picUrl=picUrls.get(position);
        if (!picUrl.startsWith("http://") && !picUrl.startsWith("https://")){
            picUrl="http://img.shop.example/"+picUrl;
        }
        Picasso.with(context)
                .load(picUrl)
                .placeholder(R.drawable.ico_default)
                .error(R.drawable.ico_default)
                .tag(context)
                .resize(mImgWidth,mImgWidth)
                .centerCrop()
                .into(viewHolder.iv, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {

                    }
                });
        viewHolder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gridPicClickListener!=null){
                    // The listener gets the same list object the grid displays, together with the
                    // tapped index into it.
                    gridPicClickListener.onGridPicItemClick(position,picUrls);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView iv;
    }
    public interface GridPicClickListener{
        void onGridPicItemClick(int position,List<String> picUrls);
    }
}
