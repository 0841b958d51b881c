/*
 * Feeds a RecyclerView with comment rows, each showing a round avatar, the user name, a star
 * rating and the comment text. onCreateViewHolder inflates list_item_comment, and the inner
 * ViewHolder looks up the child views once. onBindViewHolder then fills those views from the
 * CommentItem at that position. The avatar is always the bundled default head drawable, loaded
 * through Picasso with the context as its tag.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.CommentItem;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentRecycleViewAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    List<CommentItem> mCommentList;
    Context context;

    public CommentRecycleViewAdapter(List<CommentItem> commentList, Context context){
        this.mCommentList = commentList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take layout params suited to the
        // RecyclerView while leaving the attaching to it.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_comment, parent, false);
        RecyclerView.ViewHolder holer = new ViewHolder(v);
        return holer;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        ViewHolder viewHolder = (ViewHolder)holder;
        CommentItem commentItem = mCommentList.get(position);

        // Tagging the request with the context lets Picasso pause, resume or cancel all of this
        // screen's requests as a group.
        Picasso.with(context)
                .load(R.drawable.ico_comment_default_head)
                .placeholder(R.drawable.ico_comment_default_head)
                .tag(context)
                .into(viewHolder.headiv);
        viewHolder.usernametv.setText(commentItem.getUserName());
        viewHolder.commentrating.setRating(commentItem.getRateValue());
        viewHolder.commentcontenttv.setText(commentItem.getCommentinfo());

    }

    @Override
    public int getItemCount() {
        return mCommentList.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to the adapter instance.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private CircleImageView headiv;
        private TextView usernametv, commentcontenttv;
        private RatingBar commentrating;

        public ViewHolder(View view){
            super(view);
            headiv = (CircleImageView) view.findViewById(R.id.headiv);
            usernametv = (TextView) view.findViewById(R.id.usernametv);
            commentrating = (RatingBar) view.findViewById(R.id.commentrating);
            commentcontenttv = (TextView) view.findViewById(R.id.commentcontenttv);
        }
    }
}
