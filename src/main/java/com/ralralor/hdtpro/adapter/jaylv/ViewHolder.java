/*
 * Pairs each inflated row with a holder that is stored in the row's tag, so get can return the
 * same holder and its cached child views when the list recycles the row. Child lookups go through
 * getView, which caches found views in a SparseArray keyed by view id.
 */
package com.ralralor.hdtpro.adapter.jaylv;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.squareup.picasso.Picasso;

/**
 * Row holder for JayLvBaseAdapter: it keeps the row view and caches each child view the first
 * time it is looked up by id.
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private final Context mContext;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mContext = context;
        // Passing the parent with attachToRoot false keeps the root's layout parameters without
        // attaching the row; the ListView attaches it.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // get reads this tag back, so a recycled row must have been built by this class or the
        // cast there fails.
        mConvertView.setTag(this);
    }

    /**
     * Returns the holder of a recycled row, or inflates a new row.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * The cast is unchecked: asking for the wrong view type fails with ClassCastException at the
     * caller's assignment.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public void setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
    }

    public void setImageByUrl(int viewId, String url) {
        ImageView iv = getView(viewId);
        // The small default picture shows while the image loads and stays if loading fails.
        Picasso.with(mContext).load(url)
                .placeholder(R.drawable.default_pic_small)
                .error(R.drawable.default_pic_small)
                .into(iv);
    }
}
