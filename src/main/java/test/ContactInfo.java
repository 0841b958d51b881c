/*
 * Plain mutable model for one contact row, which the list adapter reads and changes when a row is
 * tapped.
 */
package test;

/**
 * 通讯录中的一个联系人：姓名、电话、拼音首字母分组，以及是否选中发送短信。
 */
public class ContactInfo {
    private String name;
    private String telNo;
    /**
     * The first character groups rows under a letter header, and the value "#" makes
     * PinyinComparator sort the contact last; it must be non-empty for the adapter.
     */
    private String sortLetters;
    /**
     * Toggled by tapping the row in ContactListAdapter.
     */
    private boolean isCheck;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelNo() {
        return telNo;
    }

    public void setTelNo(String telNo) {
        this.telNo = telNo;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
