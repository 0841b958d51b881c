/*
 * Shows a list of user reviews in a RecyclerView, with a load-more footer row after the last
 * review. Each review row binds the reviewer name, star rating, time, optional text, optional
 * image grid and avatar. Anonymous reviewers get a partly masked name. Image taps go to the
 * GridPicClickListener, which is passed to each new grid adapter at bind time, so it only reaches
 * rows bound after it is set.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.base.LoadMoreRecycleAdapter;
import com.ralralor.hdtpro.mvp.module.LoadMoreTipItem;
import com.ralralor.hdtpro.mvp.module.UserCommentListItem;
import com.ralralor.hdtpro.util.viewutil.BitmapTransformation2;
import com.ralralor.hdtpro.widget.CustomProgressView;
import com.ralralor.hdtpro.widget.GridViewForScrollView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UserCommentRecycleAdapter extends LoadMoreRecycleAdapter {


    Context context;
    List<UserCommentListItem> userCommentList;
    public static final int TYPE_ITEM=0;
    public static final int TYPE_FOOTER=1;

    CommentPicGvAdapter.GridPicClickListener gridPicClickListener;

    public CommentPicGvAdapter.GridPicClickListener getGridPicClickListener() {
        return gridPicClickListener;
    }

    public void setGridPicClickListener(CommentPicGvAdapter.GridPicClickListener gridPicClickListener) {
        this.gridPicClickListener = gridPicClickListener;
    }




    /**
     * Keeps the caller's review list itself, so changes need a notify call to show.
     * loadMoreTipItem is the superclass field read by the footer bind.
     */
    public UserCommentRecycleAdapter(List<UserCommentListItem> userCommentList, Context context,LoadMoreTipItem loadMoreTipItem) {
        this.userCommentList = userCommentList;
        this.context = context;
        this.loadMoreTipItem=loadMoreTipItem;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer; with no reviews, the count is 1 and position 0
        // is the footer.
        return position+1==getItemCount()?TYPE_FOOTER:TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder=null;

        if (viewType==TYPE_ITEM){
            // Inflated against the parent with attachToRoot false, so it is not added yet. The
            // next line then replaces its layout params with match-width, wrap-height.
            View view= LayoutInflater.from(context).inflate(R.layout.recycle_item_user_comment, parent, false);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT));
            viewHolder=new UserCommentViewHolder(view);
        }else if (viewType==TYPE_FOOTER){
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_footer,null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT));
            viewHolder = new FooterViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int itemType=getItemViewType(position);
        if(itemType==TYPE_ITEM){
            UserCommentViewHolder itemViewHolder=(UserCommentViewHolder)holder;
            //获取该条评论信息
            UserCommentListItem userComment=userCommentList.get(position);
            //设置图片列表
            final List<String> commentPicUrls=userComment.getAttachFileList();
            if(commentPicUrls!=null&&commentPicUrls.size()>0){
                // A fresh grid adapter per bind, because recycled holders move between reviews
                // with different image lists.
                CommentPicGvAdapter picAdapter=new CommentPicGvAdapter(commentPicUrls,context);
                if (gridPicClickListener!=null) {
                    picAdapter.setGridPicClickListener(gridPicClickListener);
                }
                itemViewHolder.commentpicgv.setAdapter(picAdapter);
                itemViewHolder.commentpicgv.setVisibility(View.VISIBLE);
            }else{
                itemViewHolder.commentpicgv.setVisibility(View.GONE);
            }
            //设置名字
            String commenter = userComment.getCommenter();
            // The masking runs for every row, so getCommenter must be non-null even when the
            // review is not anonymous. An exactly 8-character name such as "abcdefgh" yields
            // "abcd****" with nothing appended.
            String maskedCommenter = commenter.substring(0, Math.min(4, commenter.length())) + "****"
                    + (commenter.length() > 8 ? commenter.substring(8) : "");
            // For anonymous reviews, characters 4 to 7 are masked. For example, "13812345678"
            // becomes "1381****678". A commenter shorter than 8 characters keeps at most its
            // first 4 characters followed by "****".
            // Only the characters at index 4 to 7 are masked, not other matching slices.
            itemViewHolder.usernametv.setText(userComment.isAnonymous()?maskedCommenter:userComment.getCommenter());

            // The review level is shown directly as the RatingBar's rating value.
            itemViewHolder.usercommentrb.setRating(userComment.getCommentLevel());
            itemViewHolder.commenttimetv.setText(userComment.getCreateTime());
            // TextUtils.isEmpty treats both null and "" as empty, and hides the text view in
            // either case.
            if(!TextUtils.isEmpty(userComment.getCommentContent())){
                itemViewHolder.commentcontenttv.setVisibility(View.VISIBLE);
                itemViewHolder.commentcontenttv.setText(userComment.getCommentContent());
            }else {
                itemViewHolder.commentcontenttv.setVisibility(View.GONE);
            }
            // The avatar path is appended to a fixed server prefix. The same default circle
            // drawable serves as placeholder, as error image and as the transformation's fallback
            // resource.
            Picasso.with(context).load("http://admin.portal.example"+userComment.getHDpic())
                    .tag(context)
                    .transform(new BitmapTransformation2(context,R.drawable.ico_default_circle))
                    .placeholder(R.drawable.ico_default_circle)
                    .error(R.drawable.ico_default_circle)
                    .into(itemViewHolder.userheadiv);



        }else if(itemType==TYPE_FOOTER){
            FooterViewHolder footerViewHolder=(FooterViewHolder)holder;
            // Footer text always comes from the tip item; the spinner shows only while isHasMore
            // is true.
            footerViewHolder.loadingtv.setText(loadMoreTipItem.getTip());
            if(!loadMoreTipItem.isHasMore()) {
                footerViewHolder.progressView.setVisibility(View.GONE);
            }else if(loadMoreTipItem.isHasMore()){
                footerViewHolder.progressView.setVisibility(View.VISIBLE);
            }
        }


    }

    @Override
    public int getItemCount() {
        return userCommentList.size()+1;//底部多加一个footerview，供加载更多使用
    }


    class UserCommentViewHolder extends RecyclerView.ViewHolder{

        private CircleImageView userheadiv;
        private TextView usernametv;
        private TextView commenttimetv;
        private RatingBar usercommentrb;
        private TextView commentcontenttv;
        private GridViewForScrollView commentpicgv;

        public UserCommentViewHolder(View itemView) {
            super(itemView);
            userheadiv=(CircleImageView) itemView.findViewById(R.id.userheadiv);
            usernametv=(TextView)itemView.findViewById(R.id.usernametv);
            commenttimetv=(TextView)itemView.findViewById(R.id.commenttimetv);
            usercommentrb=(RatingBar)itemView.findViewById(R.id.usercommentrb);
            commentcontenttv=(TextView)itemView.findViewById(R.id.commentcontenttv);
            commentpicgv=(GridViewForScrollView)itemView.findViewById(R.id.commentpicgv);
        }

    }
    //底部view
    class FooterViewHolder extends RecyclerView.ViewHolder{


        /**
         * Same footer layout ids as the post list's footer holder, bound from the shared tip item.
         */
        private CustomProgressView progressView;
        private TextView loadingtv;
        public FooterViewHolder(View view){
            super(view);
            progressView= (CustomProgressView) view.findViewById(R.id.loadingprogressview);
            loadingtv= (TextView) view.findViewById(R.id.loadingtv);
        }
    }
}
