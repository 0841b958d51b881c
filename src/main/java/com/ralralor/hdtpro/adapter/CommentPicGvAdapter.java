package com.ralralor.hdtpro.adapter;

import android.content.Context;

import java.util.List;

/**
 * Grid of the pictures of a comment or 说说. It shows and reports taps like the mall's
 * MarketCommentPicGvAdapter; its listener type is the one the comment lists implement.
 */
public class CommentPicGvAdapter extends MarketCommentPicGvAdapter {

    public CommentPicGvAdapter(List<String> picUrls, Context context) {
        super(picUrls, context);
    }

    public interface GridPicClickListener extends MarketCommentPicGvAdapter.GridPicClickListener {
    }
}
