// Stand-in for the zhy flowlayout library, which no registry serves: only the members this app calls.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Gives a TagFlowLayout one view per data item and the positions shown as selected. */
public abstract class TagAdapter<T> {

    private final List<T> mDatas;
    private final Set<Integer> mSelected = new HashSet<>();
    private TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mDatas = datas != null ? datas : new ArrayList<T>();
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Marks these positions selected, in the layout that shows this adapter too. */
    public void setSelectedList(int... positions) {
        mSelected.clear();
        for (int p : positions) {
            mSelected.add(p);
        }
        if (mLayout != null) {
            mLayout.showSelection(mSelected);
        }
    }

    int getCount() {
        return mDatas.size();
    }

    T getItem(int position) {
        return mDatas.get(position);
    }

    Set<Integer> getSelected() {
        return mSelected;
    }

    void attach(TagFlowLayout layout) {
        mLayout = layout;
    }
}
