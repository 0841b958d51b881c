/*
 * Binds a list of ContactInfo to list_item_contact rows, reusing views through a ViewHolder. A row
 * shows its letter header only when it is the first row whose sort letter matches, so the list
 * must already be sorted with each group kept together, as PinyinComparator does. Checked state
 * lives in the model, so recycled rows show the right state.
 */
package test;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralralor.hdtpro.R;

import java.util.List;

/**
 * 通讯录列表：每个首字母分组的第一行显示字母，点一行切换该联系人是否选中。
 */
public class ContactListAdapter extends BaseAdapter {
    /**
     * Holds the caller's list itself; updateListView swaps in another list instead of copying it.
     */
    private List<ContactInfo> mList;
    private LayoutInflater mLayoutInflater;

    public ContactListAdapter(Context context, List<ContactInfo> list) {
        mList = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * 换成过滤后的列表显示
     */
    public void updateListView(List<ContactInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * @return 首字母为 section 的第一个联系人的位置，没有则为 -1
     */
    public int getPositionForSection(char section) {
        // Linear scan that returns the first match, e.g. for rows with letters A, A, B the section
        // 'B' gives 2; every contact's sortLetters must be non-empty, or charAt(0) throws.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getSortLetters().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_item_contact, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.catalogtv = (TextView) convertView.findViewById(R.id.catalogtv);
            viewHolder.nametv = (TextView) convertView.findViewById(R.id.nametv);
            viewHolder.telnotv = (TextView) convertView.findViewById(R.id.telnotv);
            viewHolder.checkcb = (CheckBox) convertView.findViewById(R.id.checkcb);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ContactInfo contactInfo = mList.get(position);
        String letters = contactInfo.getSortLetters();
        // Example: in rows A, A, B, row 1 looks up 'A', gets 0, and hides its header, while row 2
        // gets 2 and shows "B".
        if (position == getPositionForSection(letters.charAt(0))) {
            viewHolder.catalogtv.setVisibility(View.VISIBLE);
            viewHolder.catalogtv.setText(letters);
        } else {
            viewHolder.catalogtv.setVisibility(View.GONE);
        }
        viewHolder.nametv.setText(contactInfo.getName());
        viewHolder.telnotv.setText(contactInfo.getTelNo());
        // Set from the model on every bind, so a recycled view does not keep another contact's
        // checkbox state.
        viewHolder.checkcb.setChecked(contactInfo.isCheck());
        // A new listener is set on every bind because the recycled view now shows a different
        // contact; the toggle updates the model first and the checkbox then copies from it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactInfo.setIsCheck(!contactInfo.isCheck());
                viewHolder.checkcb.setChecked(contactInfo.isCheck());
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView catalogtv;
        TextView nametv;
        TextView telnotv;
        CheckBox checkcb;
    }
}
