package com.ralralor.hdtpro.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.squareup.picasso.Picasso;

/**
 * Pauses the Picasso requests tagged with the context while a list flings, and resumes them when
 * it comes to rest.
 */
public class OnScrollListenerExtend extends RecyclerView.OnScrollListener {

    private final Context mContext;

    public OnScrollListenerExtend(Context context) {
        this.mContext = context;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            Picasso.with(mContext).resumeTag(mContext);
        } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            Picasso.with(mContext).pauseTag(mContext);
        }
    }
}
