/*
 * Lets the user drill down a flat list of goods categories across three list columns. The
 * constructor copies the list, finds the roots and shows them in the first column. onItemClick
 * looks up the tapped category in mColumns. It then either fills the next column with its children
 * through showColumn, or reports the category and dismisses. mColumns mirrors what each ListView
 * shows, so click positions map to categories.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.threeselect;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.ProductTypeBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Goods-category picker in three columns. The first column lists the top-level categories; a
 * tap on a category with sub-categories fills the next column, and a tap on one without them, or
 * on any third-level one, reports it through MenuItemClickListener and closes the dialog.
 */
public class ThreeMenuDialog extends Dialog implements AdapterView.OnItemClickListener {

    /**
     * Own copy of the categories, so later changes to the caller's list do not affect lookups.
     */
    private final List<ProductTypeBean> mTypes = new ArrayList<>();
    private final ListView[] mListViews = new ListView[3];
    /** The categories each column shows, in row order. */
    private final List<List<ProductTypeBean>> mColumns = new ArrayList<>();
    private MenuItemClickListener mMenuItemClickListener;

    public ThreeMenuDialog(Context context, List<ProductTypeBean> types) {
        super(context);
        // A null list gives a dialog with nothing to pick.
        if (types != null) {
            mTypes.addAll(types);
        }
        setTitle("选择商品类别");
        setContentView(R.layout.dialog_three_menu);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mListViews[0] = (ListView) findViewById(R.id.lv_menu_first);
        mListViews[1] = (ListView) findViewById(R.id.lv_menu_second);
        mListViews[2] = (ListView) findViewById(R.id.lv_menu_third);
        for (int i = 0; i < mListViews.length; i++) {
            mListViews[i].setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            mListViews[i].setOnItemClickListener(this);
            // One list is added per column so that showColumn can replace entries by index.
            mColumns.add(new ArrayList<ProductTypeBean>());
        }
        // A category whose parent is not in the list is a top-level one.
        Set<String> ids = new HashSet<>();
        for (ProductTypeBean type : mTypes) {
            ids.add(type.getCateid());
        }
        List<ProductTypeBean> roots = new ArrayList<>();
        for (ProductTypeBean type : mTypes) {
            // Example: with A (id 1, parent 0) and B (id 2, parent 1), only A is a root, because
            // no category has id 0. A null parent id also makes a root.
            if (!ids.contains(type.getParentid())) {
                roots.add(type);
            }
        }
        showColumn(0, roots);
    }

    public void setonItemClickListener(MenuItemClickListener menuItemClickListener) {
        mMenuItemClickListener = menuItemClickListener;
    }

    private List<ProductTypeBean> childrenOf(ProductTypeBean parent) {
        List<ProductTypeBean> children = new ArrayList<>();
        for (ProductTypeBean type : mTypes) {
            // A category with a null cateid has no children, and a type with a null parentid never
            // counts as a child.
            if (parent.getCateid() != null && parent.getCateid().equals(type.getParentid())) {
                children.add(type);
            }
        }
        return children;
    }

    /**
     * Shows the given categories in a column and empties the columns after it.
     */
    private void showColumn(int column, List<ProductTypeBean> types) {
        for (int i = column; i < mListViews.length; i++) {
            // Columns after the given one get empty lists, so picking in column 0 clears any stale
            // second and third column.
            List<ProductTypeBean> shown = i == column ? types : new ArrayList<ProductTypeBean>();
            mColumns.set(i, shown);
            List<String> names = new ArrayList<>();
            for (ProductTypeBean type : shown) {
                names.add(type.getName());
            }
            // Drops the highlighted row before the new adapter is set.
            mListViews[i].clearChoices();
            mListViews[i].setAdapter(new ArrayAdapter<>(getContext(),
                    android.R.layout.simple_list_item_activated_1, names));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any list other than the first two counts as column 2.
        int column = parent == mListViews[0] ? 0 : parent == mListViews[1] ? 1 : 2;
        ProductTypeBean type = mColumns.get(column).get(position);
        List<ProductTypeBean> children = childrenOf(type);
        // Example: tapping a first-column category with children fills column 1 and returns
        // without reporting. A leaf is reported, and so is anything in column 2, even one with
        // children.
        if (column < mListViews.length - 1 && !children.isEmpty()) {
            showColumn(column + 1, children);
            return;
        }
        // With no listener the pick is lost, but the dialog still closes.
        if (mMenuItemClickListener != null) {
            mMenuItemClickListener.onMenuItemClick(new MenuData(type.getCateid(), type.getName()));
        }
        dismiss();
    }

    public interface MenuItemClickListener {
        void onMenuItemClick(MenuData menuData);
    }
}
