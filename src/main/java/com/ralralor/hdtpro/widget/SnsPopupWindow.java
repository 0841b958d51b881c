/*
 * Builds a horizontal strip of text buttons in code, pairs each button with an ActionItem by list
 * index, and shows it as a popup next to an anchor view. Titles are copied from the items into the
 * buttons when the popup is built and again on each update(). To change a title, a caller edits it
 * through getmActionItems() and then calls update(). A tap dismisses the popup first and then
 * hands the listener the matching item and its index.
 */
package com.ralralor.hdtpro.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralralor.hdtpro.mvp.module.ActionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The small menu that opens to the left of a post's button: item 0 likes (or, titled "取消",
 * unlikes) and item 1 comments. A tap closes the menu and reports the item and its position.
 */
public class SnsPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Paired with mItemViews by index: item i supplies the title of button i and is the item
     * reported when button i is tapped.
     */
    private final List<ActionItem> mActionItems = new ArrayList<>();
    private final List<TextView> mItemViews = new ArrayList<>();
    private final LinearLayout mContentLayout;
    private OnItemClickListener mItemClickListener;

    public SnsPopupWindow(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mContentLayout = new LinearLayout(context);
        mContentLayout.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFF4C5154);
        // Sizes are given in dp and turned into pixels with the screen density, e.g. a density of
        // 2 gives an 8 px corner radius.
        background.setCornerRadius(4 * density);
        mContentLayout.setBackground(background);

        mActionItems.add(new ActionItem("点赞"));
        mActionItems.add(new ActionItem("评论"));
        // With a density of 2 this gives 32 px of padding at each side and 16 px at the top and
        // bottom.
        int padH = (int) (16 * density);
        int padV = (int) (8 * density);
        for (int i = 0; i < mActionItems.size(); i++) {
            TextView itemView = new TextView(context);
            itemView.setTextColor(0xFFFFFFFF);
            itemView.setTextSize(14);
            itemView.setGravity(Gravity.CENTER);
            itemView.setPadding(padH, padV, padH, padV);
            // The index stored in the tag is read back in onClick to find the tapped item.
            itemView.setTag(i);
            itemView.setOnClickListener(this);
            mItemViews.add(itemView);
            mContentLayout.addView(itemView);
        }
        // Runs only after all buttons exist, because refreshTitles walks mItemViews.
        refreshTitles();

        setContentView(mContentLayout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Outside touches dismiss the popup; on older platform versions PopupWindow does this only
        // when it has a background drawable, hence the empty one set next.
        setOutsideTouchable(true);
        setBackgroundDrawable(new GradientDrawable());
    }

    /**
     * Returns the list itself, not a copy, so title changes made through it reach the buttons on
     * the next update().
     */
    public List<ActionItem> getmActionItems() {
        return mActionItems;
    }

    public void setmItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Shows the current titles of the action items.
     */
    @Override
    public void update() {
        // Titles are refreshed before the popup's own update so the new text is in place when it
        // lays out.
        refreshTitles();
        super.update();
    }

    /**
     * Assumes both lists have the same size, which the constructor ensures by adding one button
     * per item.
     */
    private void refreshTitles() {
        for (int i = 0; i < mItemViews.size(); i++) {
            mItemViews.get(i).setText(mActionItems.get(i).mTitle);
        }
    }

    /**
     * Opens the menu to the left of the anchor, centred on it vertically; closes it if it is open.
     */
    public void showPopupWindow(View anchor) {
        // Makes a second tap on the same anchor close the popup instead of opening it again.
        if (isShowing()) {
            dismiss();
            return;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The popup is not shown yet, so the content is measured here with an unspecified spec to
        // get its natural size.
        mContentLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Example: an anchor at x=600 and a popup 200 px wide give x=400, so the popup's right
        // edge meets the anchor's left edge; an anchor at y=1000 that is 100 px tall and a popup
        // 60 px tall give y=1020.
        int x = location[0] - mContentLayout.getMeasuredWidth();
        int y = location[1] + (anchor.getHeight() - mContentLayout.getMeasuredHeight()) / 2;
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    @Override
    public void onClick(View v) {
        // The popup closes before the listener runs, so the listener can open other UI without the
        // popup staying above it.
        dismiss();
        int position = (Integer) v.getTag();
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(mActionItems.get(position), position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ActionItem actionitem, int position);
    }
}
