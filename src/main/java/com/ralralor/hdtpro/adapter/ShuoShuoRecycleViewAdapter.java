/*
 * Shows a feed of posts in a RecyclerView, with one load-more footer row after the last post. Each
 * post row binds an avatar, text and time, an optional image grid, a likes strip and a comment
 * list. For the user's own posts it also shows a delete button. A per-row popup offers like/unlike
 * and comment actions. Taps are not handled here; they are passed to listeners set through the
 * setters, and most of those listeners are read at click time. The adapter keeps the caller's list
 * and the footer tip item, so changes to either show only after a notify call.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.base.LoadMoreRecycleAdapter;
import com.ralralor.hdtpro.mvp.module.ActionItem;
import com.ralralor.hdtpro.mvp.module.LoadMoreTipItem;
import com.ralralor.hdtpro.mvp.module.ShuoShuoCommentItem;
import com.ralralor.hdtpro.mvp.module.ShuoShuoItem;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.viewutil.BitmapTransformation2;
import com.ralralor.hdtpro.widget.CustomProgressView;
import com.ralralor.hdtpro.widget.CustomZanView;
import com.ralralor.hdtpro.widget.GridViewForScrollView;
import com.ralralor.hdtpro.widget.ListViewForScrollView;
import com.ralralor.hdtpro.widget.SnsPopupWindow;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ShuoShuoRecycleViewAdapter extends LoadMoreRecycleAdapter {

    /**
     * View-type ids returned by getItemViewType; only the last adapter position gets TYPE_FOOTER,
     * every other position is a post.
     */
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_ITEM = 0;

    Context mContext;
    List<ShuoShuoItem> shuoshuoListData;


    ToZanBtnClickListener toZanBtnClickListener;
    ToCommentBtnClickListener toCommentBtnClickListener;
    CommentListItemClickListener commentListItemClickListener;
    DeleteShuoShuoBtnClickListener deleteShuoShuoBtnClickListener;
    CommentPicGvAdapter.GridPicClickListener gridPicClickListener;


    /**
     * Fixed at construction; on each bind it decides whether the row's delete button is shown and
     * wired.
     */
    boolean isSelfShuoShuo = false;

    /**
     * Stores the caller's list itself, so adding or removing posts there needs a notify call to
     * show. loadMoreTipItem goes into the superclass field that the footer reads on every bind.
     */
    public ShuoShuoRecycleViewAdapter(List<ShuoShuoItem> shuoshuoListData, LoadMoreTipItem loadMoreTipItem, Context context, boolean isSelfShuoShuo) {
        this.shuoshuoListData = shuoshuoListData;
        this.mContext = context;
        this.loadMoreTipItem = loadMoreTipItem;
        this.isSelfShuoShuo = isSelfShuoShuo;
    }




    /***回调***/
    public  interface ToZanBtnClickListener{
        /**
         * isZan is true when the post's isZan string equals "1" at the moment the popup action is
         * tapped.
         */
        public void onToZanBtnClick(int position,boolean isZan,ShuoShuoItem shuoShuoItem);
    }
    public  interface ToCommentBtnClickListener{
        public void onToCommentBtnClick(int position,ShuoShuoItem shuoShuoItem);
    }
    public  interface CommentListItemClickListener{
        /**
         * shuoshuoPosition is the post row's adapter position at click time; commentPosition
         * indexes that post's comment list.
         */
        public void onCommentListItemClick(int shuoshuoPosition,int commentPosition,ShuoShuoCommentItem shuoShuoCommentItem);
    }
    /****删除说说的回调****/
    public interface DeleteShuoShuoBtnClickListener{
        public void onDeleteBtnClick(int position,ShuoShuoItem shuoshuoItem);
    }
    /******设置回调*****/
    //图片点击
    public void setGridPicClickListener(CommentPicGvAdapter.GridPicClickListener gridPicClickListener){
         this.gridPicClickListener=gridPicClickListener;
    }
    //点赞按钮点击
    public void setToZanBtnClickListener(ToZanBtnClickListener toZanBtnClickListener){
        this.toZanBtnClickListener=toZanBtnClickListener;
    }
    //评论按钮点击
    public void setToCommentBtnClickListener(ToCommentBtnClickListener toCommentBtnClickListener){
        this.toCommentBtnClickListener=toCommentBtnClickListener;
    }
    //评论项点击
    public void setCommentListItemClickListener(CommentListItemClickListener commentListItemClickListener){
        this.commentListItemClickListener=commentListItemClickListener;
    }
    //删除说说按钮
    public void setDeleteShuoShuoBtnClickListener(DeleteShuoShuoBtnClickListener deleteShuoShuoBtnClickListener){
        this.deleteShuoShuoBtnClickListener=deleteShuoShuoBtnClickListener;
    }

    /**
     * Rebinds only this row, re-reading its ShuoShuoItem from the list, so the caller updates the
     * item before calling.
     */
    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    // 只剩一条时整体刷新
    public void removeItem(int position) {
        // The size is read from the shared list as it stands when this is called. Above one, only
        // that row is removed with animation. Otherwise every row, including the footer, is
        // rebound.
        if (shuoshuoListData.size() > 1) {
            notifyItemRemoved(position);
        } else {
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemViewType(int position) {
        // With 3 posts getItemCount is 4, so position 3 is the footer. With an empty list,
        // position 0 is the footer.
        return position+1==getItemCount()?TYPE_FOOTER:TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any viewType other than the two constants.
        RecyclerView.ViewHolder viewHolder=null;
        if (viewType==TYPE_ITEM){
            // Inflated without a parent, so the root gets no layout params from the parent; the
            // next line gives it match-width, wrap-height params instead.
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_shuoshuo,null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT));
            viewHolder=new ItemViewHolder(view);
        }else if (viewType==TYPE_FOOTER){
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_footer,null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT));
            viewHolder = new FooterViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        int itemType = getItemViewType(position);
        if (itemType == TYPE_ITEM) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            LogUtil.e("contentitemBind");
            // The footer is excluded above, so position is always below the list size here. The
            // avatar path is appended to a fixed server prefix. Picasso's tag(mContext) groups the
            // request under the context so it can be paused or cancelled with it.
            final ShuoShuoItem shuoShuoItem = shuoshuoListData.get(position);


            /***填充信息***/
            //头像
            Picasso.with(mContext).load("http://admin.portal.example"+shuoShuoItem.getTximg())
                    .transform(new BitmapTransformation2(mContext, R.drawable.ico_default_head))
                    .placeholder(R.drawable.ico_default_head)
                    .error(R.drawable.ico_default_head)
                    .tag(mContext)
                    .into(itemViewHolder.headiv);


            itemViewHolder.nametv.setText(shuoShuoItem.getAdder());
            itemViewHolder.contenttv.setText(shuoShuoItem.getContent());
            itemViewHolder.timetv.setText(shuoShuoItem.getFbTime());
            /*****删除按钮*****/
            if (isSelfShuoShuo) {
                // The click listener is attached only in this branch; other posts just hide the
                // button.
                itemViewHolder.deleteBtn.setVisibility(View.VISIBLE);

                //设置点击哟事件
                itemViewHolder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so it may be set after binding. The
                        // position passed is the holder's current adapter position.
                        if (deleteShuoShuoBtnClickListener != null && itemViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                            deleteShuoShuoBtnClickListener.onDeleteBtnClick(itemViewHolder.getAdapterPosition(),shuoShuoItem);

                        }
                    }
                });

            } else {
                itemViewHolder.deleteBtn.setVisibility(View.GONE);
            }

            /*****图片集*****/
            if (shuoShuoItem.getAttachFileList() != null && shuoShuoItem.getAttachFileList().size() > 0) {
                // A new grid adapter is built per bind because the recycled holder may have shown
                // another post's attachments.
                CommentPicGvAdapter picAdapter = new CommentPicGvAdapter(shuoShuoItem.getAttachFileList(), mContext);
                if (gridPicClickListener!=null){
                    picAdapter.setGridPicClickListener(gridPicClickListener);
                }
                itemViewHolder.shuoshuopicgv.setAdapter(picAdapter);
                itemViewHolder.shuoshuopicgv.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.shuoshuopicgv.setVisibility(View.GONE);
            }

            /******处理评论和赞这一区域  ，包括赞信息列表、评论信息列表*******/
            //整个区域
            if ((shuoShuoItem.getLikes() != null && shuoShuoItem.getLikes().size() > 0) || (shuoShuoItem.getComment() != null && shuoShuoItem.getComment().size() > 0)) {
                // The area holding likes and comments is shown if either list is non-empty; the
                // blocks below then show or hide each part inside it.
                itemViewHolder.commentandzanlayout.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.commentandzanlayout.setVisibility(View.GONE);
            }
            // Records whether the likes strip is shown, so the comment block can decide on the
            // divider.
            boolean hasZan=false;
            //赞信息列表
            if (shuoShuoItem.getLikes() != null && shuoShuoItem.getLikes().size() > 0) {
                hasZan=true;
                itemViewHolder.zaninfotv.setVisibility(View.VISIBLE);
                CustomZanViewAdapter zanViewAdapter = new CustomZanViewAdapter();
                zanViewAdapter.setDatas(shuoShuoItem.getLikes());
                itemViewHolder.zaninfotv.setAdapter(zanViewAdapter);
                zanViewAdapter.notifyDataSetChanged();
            } else {
                itemViewHolder.zaninfotv.setVisibility(View.GONE);
            }
            //评论信息列表
            if (shuoShuoItem.getComment() != null && shuoShuoItem.getComment().size() > 0) {
                // The divider between likes and comments is shown only when both are present.
                if(hasZan){
                    itemViewHolder.linDig.setVisibility(View.VISIBLE);
                }else{
                    itemViewHolder.linDig.setVisibility(View.GONE);
                }

                // Kept final so the item click resolves commentPos against the same list that this
                // bind handed to the list adapter.
                final List<ShuoShuoCommentItem> commentList = shuoShuoItem.getComment();
                itemViewHolder.commentList.setVisibility(View.VISIBLE);
                //设置点击事件
                itemViewHolder.commentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int commentPos, long id) {

                        // The click is dropped when no listener is set or the row is no longer in
                        // the adapter.
                        if (commentListItemClickListener!=null && itemViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION){
                            commentListItemClickListener.onCommentListItemClick(itemViewHolder.getAdapterPosition(),commentPos,commentList.get(commentPos));
                        }
                    }
                });
                //评论数据
                ShuoShuoCommentListAdapter shuoShuoCommentListAdapter = new ShuoShuoCommentListAdapter(commentList, mContext);
                itemViewHolder.commentList.setAdapter(shuoShuoCommentListAdapter);

            } else {
                itemViewHolder.linDig.setVisibility(View.GONE);
                itemViewHolder.commentList.setVisibility(View.GONE);
            }





            /*****赞和评论按钮*****/

            /***根据该说说是否赞过修改该item****/
            //修改下面的弹出框
            SnsPopupWindow snsPopupWindow=itemViewHolder.snsPopupWindow;
            // getIsZan must be non-null here. "1" means already liked, so the first popup action
            // is titled cancel; otherwise it is titled like. update() then refreshes the shown
            // popup.
            if (shuoShuoItem.getIsZan().equals("1")) {
                snsPopupWindow.getmActionItems().get(0).mTitle="取消";
            }else{
                snsPopupWindow.getmActionItems().get(0).mTitle="点赞";
            }
            snsPopupWindow.update();

            //设置下面弹出框的点击事件
            snsPopupWindow.setmItemClickListener(new PopupItemClickListener(position,shuoShuoItem));

            //设置弹出框显示的按钮和点击显示
            // Each bind replaces this listener, so the button always opens the popup set up for
            // the current row.
            itemViewHolder.snsbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int currentPos = itemViewHolder.getAdapterPosition();
                    if (currentPos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    snsPopupWindow.setmItemClickListener(new PopupItemClickListener(currentPos,shuoShuoItem));
                    snsPopupWindow.showPopupWindow(v);

                }
            });





        } else if (itemType == TYPE_FOOTER) {
            LogUtil.e("footeritemBind");
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // Footer text always comes from the tip item; the spinner is hidden once isHasMore is
            // false and shown while it is true.
            footerViewHolder.loadingtv.setText(loadMoreTipItem.getTip());
            if (!loadMoreTipItem.isHasMore()) {
                footerViewHolder.progressView.setVisibility(View.GONE);
            } else if (loadMoreTipItem.isHasMore()) {
                footerViewHolder.progressView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        LogUtil.e("itemCount:"+(shuoshuoListData.size()+1));
        return shuoshuoListData.size()+1;//底部多加一个footerview，供加载更多使用
    }


    //说说视图
    class ItemViewHolder extends RecyclerView.ViewHolder{



        private CircleImageView headiv;
        private TextView nametv;
        private TextView contenttv;
        private GridViewForScrollView shuoshuopicgv;
        private TextView timetv;
        private TextView deleteBtn;
        private ImageView snsbtn;
        private LinearLayout commentandzanlayout;
        private CustomZanView zaninfotv;
        private ListViewForScrollView commentList;


        /**
         * One popup per holder, created once and reused across binds; each bind rewrites its first
         * action's title and click listener.
         */
        private SnsPopupWindow snsPopupWindow;
        private View linDig;

        public ItemViewHolder(View view){
            super(view);

            headiv=(CircleImageView) view.findViewById(R.id.headiv);
            nametv=(TextView)view.findViewById(R.id.nametv);
            contenttv=(TextView)view.findViewById(R.id.contenttv);
            shuoshuopicgv=(GridViewForScrollView)view.findViewById(R.id.shuoshuopicgv);
            timetv=(TextView)view.findViewById(R.id.timetv);
            deleteBtn=(TextView)view.findViewById(R.id.deleteBtn);
            snsbtn=(ImageView)view.findViewById(R.id.snsbtn);
            commentandzanlayout=(LinearLayout)view.findViewById(R.id.commentandzanlayout);

            zaninfotv=(CustomZanView)view.findViewById(R.id.zaninfotv);
            linDig=view.findViewById(R.id.linedig);
            commentList=(ListViewForScrollView)view.findViewById(R.id.commentList);


            snsPopupWindow = new SnsPopupWindow(view.getContext());

        }

    }



    //底部view
    class FooterViewHolder extends RecyclerView.ViewHolder{


        private CustomProgressView progressView;
        private TextView loadingtv;
        public FooterViewHolder(View view){
            super(view);
            progressView= (CustomProgressView) view.findViewById(R.id.loadingprogressview);
            loadingtv= (TextView) view.findViewById(R.id.loadingtv);
        }
    }
    /**
     * Maps popup action indexes to callbacks: 0 goes to like/unlike, 1 goes to comment, and any
     * other index is ignored. The row position and post are fixed when the listener is built.
     */
    private class PopupItemClickListener implements SnsPopupWindow.OnItemClickListener {
        private int mShuoShuoPosition;
        private ShuoShuoItem mShuoShuoItem;
        private String mFavorId;

        public PopupItemClickListener(int position,ShuoShuoItem shuoShuoItem) {
            mShuoShuoPosition =position;
            mShuoShuoItem = shuoShuoItem;
        }

        @Override
        public void onItemClick(ActionItem actionitem, int position) {
            switch (position) {
                case 0:
                    if(toZanBtnClickListener!=null){
                        // isZan is read at tap time from the post object, not from the popup title
                        // set at bind.
                        toZanBtnClickListener.onToZanBtnClick(mShuoShuoPosition,mShuoShuoItem.getIsZan().equals("1"),mShuoShuoItem);
                    }
                    break;
                case 1:
                    if(toCommentBtnClickListener!=null){
                        toCommentBtnClickListener.onToCommentBtnClick(mShuoShuoPosition,mShuoShuoItem);
                    }

                    break;
                default:
                    break;
            }
        }
    }

}
