/*
 * Shows the phone's contacts in a searchable, letter-indexed list and sends one text message to
 * the contacts the user checks. Each onResume requests the read-contacts permission; when it is
 * granted, requestReadContactsSuccess starts an asynchronous query, and onQueryComplete rebuilds
 * mContactListData, sorts it with pinyinComparator and refreshes the adapter. Typing in the filter
 * box re-filters that list, and the side bar jumps to the first row of a touched letter. The send
 * button joins the checked contacts' numbers with semicolons and passes them, with the share text
 * from the intent, to CommonUtil.qunFaShortMessage.
 */
package test;

import android.annotation.SuppressLint;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.view.activity.base.BaseActivity;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.ralralor.hdtpro.widget.ClearEditText;
import com.ralralor.hdtpro.widget.SideBar;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通过调用手机通讯录实现群发短信<br>
 * 功能：<br>
 * 1). 拼音搜索<br>
 * 2). 选择联系人发送短信<br>
 * 3). 字母右侧索引效果<br>
 */
public class ActivityContactList extends BaseActivity implements View.OnClickListener{
	private TextView sendshortmsgtv;
	private ClearEditText filterEdit;
	private ListView contactlv;
	private SideBar sidebar;
	private ContactListAdapter mContactListAdapter;
	
	private AsyncQueryHandler asyncQuery;
    
	private static final String NAME = "name", NUMBER = "number",SORT_KEY = "sort_key";
	
	String mShareInfoShortMsg;
	
	/**
	 * The adapter is built on this same list object, so onQueryComplete refills it in place and
	 * only needs notifyDataSetChanged.
	 */
	List<ContactInfo> mContactListData = new ArrayList<>();
	
	 /** 
     * 汉字转换成拼音的类 
     */  
    private CharacterParser characterParser;  
    private PinyinComparator pinyinComparator;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_contact);
		initTitleBar(null, null, "我的联系人", true, null);
		assignView();
		initData();
		initView();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void assignView() {
		sendshortmsgtv = (TextView) findViewById(R.id.sendshortmsgtv);
		filterEdit = (ClearEditText) findViewById(R.id.filter_edit);
		contactlv = (ListView) findViewById(R.id.contactlv);
		sidebar = (SideBar) findViewById(R.id.sidebar);
	}

	@Override
	public void initView() {
		mContactListAdapter = new ContactListAdapter(this, mContactListData);
		contactlv.setAdapter(mContactListAdapter);

		sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@SuppressLint("NewApi") 
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置 
				int position = mContactListAdapter.getPositionForSection(s.charAt(0));
				// -1 means no contact falls under that letter, so the list stays where it is.
				if (position != -1) {
					contactlv.setSelection(position);
				}
			}
		});
		
		filterEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				//当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				filterData(s.toString());
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		sendshortmsgtv.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// Text sent in the message; getStringExtra returns null when the extra is absent.
		mShareInfoShortMsg = getIntent().getStringExtra("shortmsgshareinfo");
		
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();  
  
        pinyinComparator = new PinyinComparator();
        
        asyncQuery = new MyAsyncQueryHandler(getContentResolver());
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		//打开联系人
		MPermissions.requestPermissions(ActivityContactList.this, REQUECT_CODE_READ_CONTACT, "android.permission.READ_CONTACTS");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.sendshortmsgtv:
				StringBuilder telNosBuilder = getToSendShortMessageMemberTel(mContactListData);
				// Empty means no contact is checked, so nothing is sent.
				if(telNosBuilder.length()==0){
					ToastUtil.showShort(this, "请选择需要发送短信的联系人");
					return;
				}
				LogUtil.e("toSendMember:"+telNosBuilder.toString());
				CommonUtil.qunFaShortMessage(telNosBuilder.toString(), mShareInfoShortMsg, this);
				break;
		}
	}

	/** 
     * 根据输入框中的值来过滤数据并更新ListView 
     * @param filterStr 
     */  
    private void filterData(String filterStr){  
        List<ContactInfo> filterDateList = new ArrayList<ContactInfo>();  
        
        if(TextUtils.isEmpty(filterStr)){  
        	filterDateList = mContactListData;  
        }else{  
        	filterDateList.clear();  
        	for(ContactInfo contactInfo : mContactListData){  
        		String name = contactInfo.getName();  
                if(name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())){  
                	filterDateList.add(contactInfo);  
                }  
            }  
        }  
          
        // 根据a-z进行排序  
        Collections.sort(filterDateList, pinyinComparator);  
        mContactListAdapter.updateListView(filterDateList);  
    }  
	
	private class MyAsyncQueryHandler extends AsyncQueryHandler {		
		public MyAsyncQueryHandler(ContentResolver cr) {
			super(cr);
		}
		
		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			// Clearing first makes a repeated query replace the rows instead of adding to them; a
			// null or empty cursor leaves an empty list, and the adapter is still notified.
			mContactListData.clear();
			if (cursor != null && cursor.getCount() > 0) {
				
				List<ContactInfo> contactInfoList = new ArrayList<>();
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					
					ContactInfo contactInfo = new ContactInfo();
					cursor.moveToPosition(i);
					// Column indexes follow the projection in requestReadContactsSuccess: 0 _id, 1
					// display_name, 2 data1, 3 sort_key; reordering that projection breaks these
					// reads.
					String name = cursor.getString(1);
					String number = cursor.getString(2);
					String sortKey = cursor.getString(3);
					String pinyin = characterParser.getSelling(name);
					String sortString = pinyin.substring(0, 1).toUpperCase();
					
					contactInfo.setIsCheck(false);
					contactInfo.setName(name);
					// 正则表达式，判断首字母是否是英文字母  
					if (sortString.matches("[A-Z]")) {  
						contactInfo.setSortLetters(sortString.toUpperCase());  
					} else {  
						// 其它符号  
						contactInfo.setSortLetters("#");  
					}
					
					// A number beginning "+86" is stored without those three characters, so "+86"
					// followed by digits keeps just the digits.
					if(number.startsWith("+86")){
						contactInfo.setTelNo(number.substring(3));
					} else {
						contactInfo.setTelNo(number);
					}
					
					mContactListData.add(contactInfo);
				}
				
				// Sorting after each reload keeps the positions the side bar asks the adapter for
				// in line with the shown order.
				Collections.sort(mContactListData, pinyinComparator);
			}
			if (cursor != null) {
				cursor.close();
			}
			mContactListAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// MPermissions dispatches the result to the methods annotated with the matching request
		// code, through ActivityContactList$$PermissionProxy.
		MPermissions.onRequestPermissionsResult(ActivityContactList.this, requestCode, permissions, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	static final int REQUECT_CODE_READ_CONTACT = 1;
	
	@PermissionGrant(REQUECT_CODE_READ_CONTACT)
	public void requestReadContactsSuccess()
	{
		Uri uri = Uri.parse("content://com.android.contacts/data/phones");
		String[] projection = {"_id","display_name","data1","sort_key"};
		// Token 0 and a null cookie are passed; the rows arrive in onQueryComplete, ordered by
		// sort_key with localized collation before the pinyin re-sort there.
		asyncQuery.startQuery(0, null, uri, projection, null, null, "sort_key COLLATE LOCALIZED asc");
	}

	@PermissionDenied(REQUECT_CODE_READ_CONTACT)
	public void requestReadContactsFail()
	{
		ToastUtil.showShort(this, "申请获取联系人权限失败");
	}
	/**
	 * 获得要发送短信的成员的电话号码，以分号分隔
	 * @param contactInfoList
	 * @return
	 */
	public StringBuilder getToSendShortMessageMemberTel(List<ContactInfo> contactInfoList){
		StringBuilder telNoBuilder = new StringBuilder();
		for (int i = 0; i < contactInfoList.size(); i++) {
			ContactInfo contactInfo = contactInfoList.get(i);
			if(contactInfo.isCheck()){
				if(telNoBuilder.length()!=0){
					telNoBuilder.append(";");
				}
				telNoBuilder.append(contactInfo.getTelNo());
			}
		}
		return telNoBuilder;
	}
}
