/*
 * Backs a ListView of posts, each row showing an avatar, name, text, time, an optional picture
 * grid, a likes strip and a nested comment list. getView reuses rows through a tagged ViewHolder
 * and builds fresh child adapters on every bind. Each row has its own SnsPopupWindow, whose first
 * two actions, like and comment, are routed through PopupItemClickListener to listeners set from
 * outside. The adapter also acts as a scroll listener: it pauses Picasso loads tagged with the
 * context during a fling and resumes them when scrolling stops.
 */
package com.ralralor.hdtpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.ActionItem;
import com.ralralor.hdtpro.mvp.module.ShuoShuoCommentItem;
import com.ralralor.hdtpro.mvp.module.ShuoShuoItem;
import com.ralralor.hdtpro.util.viewutil.BitmapTransformation2;
import com.ralralor.hdtpro.widget.CustomZanView;
import com.ralralor.hdtpro.widget.GridViewForScrollView;
import com.ralralor.hdtpro.widget.ListViewForScrollView;
import com.ralralor.hdtpro.widget.SnsPopupWindow;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ShuoShuoListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    Context context;
    LayoutInflater layoutInflater;
    List<ShuoShuoItem> mShuoShuoDataList;

    /**
     * These are outside handlers, and each may stay null, in which case the matching user action
     * is ignored. The grid listener is passed to each picture adapter at bind time, so setting it
     * later affects only rows bound afterwards.
     */
    CommentPicGvAdapter.GridPicClickListener gridPicClickListener;
    ToZanBtnClickListener toZanBtnClickListener;
    ToCommentBtnClickListener toCommentBtnClickListener;
    CommentListItemClickListener commentListItemClickListener;

    public void setToZanBtnClickListener(ToZanBtnClickListener toZanBtnClickListener) {
        this.toZanBtnClickListener = toZanBtnClickListener;
    }

    public void setToCommentBtnClickListener(ToCommentBtnClickListener toCommentBtnClickListener) {
        this.toCommentBtnClickListener = toCommentBtnClickListener;
    }

    public void setCommentListItemClickListener(CommentListItemClickListener commentListItemClickListener) {
        this.commentListItemClickListener = commentListItemClickListener;
    }

    public CommentPicGvAdapter.GridPicClickListener getGridPicClickListener() {
        return gridPicClickListener;
    }

    public void setGridPicClickListener(CommentPicGvAdapter.GridPicClickListener gridPicClickListener) {
        this.gridPicClickListener = gridPicClickListener;
    }

    /**
     * Keeps the caller's list itself, so later changes to it show on the next refresh of the list.
     */
    public ShuoShuoListAdapter(List<ShuoShuoItem> dataList, Context context) {
        mShuoShuoDataList = dataList;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mShuoShuoDataList.size();
    }

    @Override
    public ShuoShuoItem getItem(int position) {
        return mShuoShuoDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            // The row is inflated with no parent, so the root's layout params from XML are not
            // applied.
            convertView = layoutInflater.inflate(R.layout.list_item_shuoshuo, null);
            viewHolder = new ViewHolder();
            viewHolder.headiv = (CircleImageView) convertView.findViewById(R.id.headiv);
            viewHolder.nametv = (TextView) convertView.findViewById(R.id.nametv);
            viewHolder.contenttv = (TextView) convertView.findViewById(R.id.contenttv);
            viewHolder.shuoshuopicgv = (GridViewForScrollView) convertView.findViewById(R.id.shuoshuopicgv);
            viewHolder.timetv = (TextView) convertView.findViewById(R.id.timetv);
            viewHolder.deleteBtn = (TextView) convertView.findViewById(R.id.deleteBtn);
            viewHolder.snsbtn = (ImageView) convertView.findViewById(R.id.snsbtn);
            viewHolder.commentandzanlayout = (LinearLayout) convertView.findViewById(R.id.commentandzanlayout);
            viewHolder.zaninfotv = (CustomZanView) convertView.findViewById(R.id.zaninfotv);
            viewHolder.linDig = convertView.findViewById(R.id.linedig);
            viewHolder.commentList = (ListViewForScrollView) convertView.findViewById(R.id.commentList);

            // One popup is created per row view and travels with the holder. Recycled rows reuse
            // it, and only its title and click handler are reset on each bind.
            viewHolder.snsPopupWindow = new SnsPopupWindow(context);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A final copy of the row position, so the comment click handler below can report which
        // post was tapped.
        final int shuoShuoPos = position;
        final ShuoShuoItem shuoShuoItem = mShuoShuoDataList.get(position);
        // The avatar path is appended to a fixed host and passed through BitmapTransformation2.
        // The context tag is what onScrollStateChanged pauses and resumes.
        Picasso.with(context).load("http://admin.example" + shuoShuoItem.getTximg()).transform(new BitmapTransformation2(context, R.drawable.ico_default_head)).placeholder(R.drawable.ico_default_head).error(R.drawable.ico_default_head).tag(context).into(viewHolder.headiv);
        viewHolder.nametv.setText(shuoShuoItem.getAdder());
        viewHolder.contenttv.setText(shuoShuoItem.getContent());
        viewHolder.timetv.setText(shuoShuoItem.getFbTime());
        // A new picture adapter is built on each bind. A null or empty attachment list hides the
        // grid so a recycled row shows no old pictures.
        if (shuoShuoItem.getAttachFileList() != null && shuoShuoItem.getAttachFileList().size() > 0) {
            CommentPicGvAdapter picAdapter = new CommentPicGvAdapter(shuoShuoItem.getAttachFileList(), context);
            if (gridPicClickListener != null) {
                picAdapter.setGridPicClickListener(gridPicClickListener);
            }
            viewHolder.shuoshuopicgv.setAdapter(picAdapter);
            viewHolder.shuoshuopicgv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.shuoshuopicgv.setVisibility(View.GONE);
        }

        // The shared likes-and-comments box shows if either part has entries. It is hidden only
        // when both are null or empty.
        if ((shuoShuoItem.getLikes() != null && shuoShuoItem.getLikes().size() > 0) || (shuoShuoItem.getComment() != null && shuoShuoItem.getComment().size() > 0)) {
            viewHolder.commentandzanlayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.commentandzanlayout.setVisibility(View.GONE);
        }
        //设置点赞
        boolean hasZan = false;

        // hasZan records whether likes were shown, so the divider below appears only when likes
        // and comments are both present.
        if (shuoShuoItem.getLikes() != null && shuoShuoItem.getLikes().size() > 0) {
            hasZan = true;
            viewHolder.zaninfotv.setVisibility(View.VISIBLE);
            CustomZanViewAdapter zanViewAdapter = new CustomZanViewAdapter();
            zanViewAdapter.setDatas(shuoShuoItem.getLikes());
            viewHolder.zaninfotv.setAdapter(zanViewAdapter);
            zanViewAdapter.notifyDataSetChanged();
        } else {
            //没有点赞
            viewHolder.zaninfotv.setVisibility(View.GONE);
        }


        //设置评论数据
        if (shuoShuoItem.getComment() != null && shuoShuoItem.getComment().size() > 0) {
            //设置评论
            if (hasZan) {
                viewHolder.linDig.setVisibility(View.VISIBLE);
            } else {
                viewHolder.linDig.setVisibility(View.GONE);
            }
            final List<ShuoShuoCommentItem> commentList = shuoShuoItem.getComment();
            viewHolder.commentList.setVisibility(View.VISIBLE);
            // The inner position is the comment's index within this post. The handler reports it
            // along with the post position and the tapped comment.
            viewHolder.commentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (commentListItemClickListener != null) {
                        commentListItemClickListener.onCommentListItemClick(shuoShuoPos, position, commentList.get(position));
                    }
                }
            });
            ShuoShuoCommentListAdapter shuoShuoCommentListAdapter = new ShuoShuoCommentListAdapter(commentList, context);
            viewHolder.commentList.setAdapter(shuoShuoCommentListAdapter);
        } else {
            // With no comments, both the divider and the list are hidden, whatever hasZan says.
            viewHolder.linDig.setVisibility(View.GONE);
            viewHolder.commentList.setVisibility(View.GONE);
        }

        SnsPopupWindow snsPopupWindow = viewHolder.snsPopupWindow;
        // Action 0 is the like toggle: its title switches on whether isZan is "1". update() is
        // then called so the popup picks up the new title.
        if (shuoShuoItem.getIsZan().equals("1")) {
            snsPopupWindow.getmActionItems().get(0).mTitle = "取消";
        } else {
            snsPopupWindow.getmActionItems().get(0).mTitle = "点赞";
        }
        snsPopupWindow.update();
        // A new handler is created on each bind and captures this row's position and item. It
        // replaces the one left from whatever the recycled row showed before.
        snsPopupWindow.setmItemClickListener(new PopupItemClickListener(position, shuoShuoItem));
        viewHolder.snsbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snsPopupWindow.showPopupWindow(v);
            }
        });
        return convertView;
    }


    static class ViewHolder {
        private CircleImageView headiv;
        private TextView nametv;
        private TextView contenttv;
        private GridViewForScrollView shuoshuopicgv;
        private TextView timetv;
        private TextView deleteBtn;//删除按钮
        private ImageView snsbtn;//评论点赞按钮
        private LinearLayout commentandzanlayout;
        private CustomZanView zaninfotv;//显示赞信息区域
        private View linDig;//点赞和评论中间分隔线
        private ListViewForScrollView commentList;//评论列表
        private SnsPopupWindow snsPopupWindow;
    }

    /**
     * Maps popup action indexes to the outside listeners for one post.
     */
    private class PopupItemClickListener implements SnsPopupWindow.OnItemClickListener {
        private String mFavorId;
        private int mShuoShuoPosition;
        private ShuoShuoItem mShuoShuoItem;

        public PopupItemClickListener(int position, ShuoShuoItem shuoShuoItem) {
            this.mShuoShuoPosition = position;
            this.mShuoShuoItem = shuoShuoItem;
        }

        @Override
        public void onItemClick(ActionItem actionitem, int position) {
            // Index 0 forwards whether the post is already liked (isZan "1"), so the listener can
            // choose to like or unlike. Index 1 asks for a comment, and any other index is
            // ignored.
            switch (position) {
                case 0:
                    if (toZanBtnClickListener != null) {
                        toZanBtnClickListener.onToZanBtnClick(mShuoShuoPosition,mShuoShuoItem.getIsZan().equals("1"), mShuoShuoItem);
                    }
                    break;
                case 1:
                    if (toCommentBtnClickListener != null) {
                        toCommentBtnClickListener.onToCommentBtnClick(mShuoShuoPosition, mShuoShuoItem);
                    }
                    break;

            }
        }
    }

    /**
     * Gets the post's position, the comment's index within that post and the comment itself.
     */
    public interface CommentListItemClickListener {
        public void onCommentListItemClick(int shuoShuoPosition, int position, ShuoShuoCommentItem commentItem);
    }

    /**
     * isdianzan is true when the post was already liked at the time of the tap.
     */
    public interface ToZanBtnClickListener {
        public void onToZanBtnClick(int position,boolean isdianzan, ShuoShuoItem shuoShuoItem);
    }

    public interface ToCommentBtnClickListener {
        public void onToCommentBtnClick(int position, ShuoShuoItem shuoShuoItem);
    }


    /**
     * A fling pauses and idle resumes every Picasso request tagged with this context, including
     * requests from other adapters that use the same tag. Touch scrolling changes neither. This
     * takes effect only once the adapter is set as the list's scroll listener.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            Picasso.with(context).resumeTag(context);
        }
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            Picasso.with(context).pauseTag(context);
        }
    }

    /**
     * Not needed here; present only to satisfy the interface.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
