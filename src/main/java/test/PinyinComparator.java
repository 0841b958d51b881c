/*
 * Orders contacts by their sortLetters strings and puts the "#" group after every letter group.
 */
package test;

import java.util.Comparator;

/**
 * 按拼音首字母排序联系人，首字母不是英文字母的（归为“#”）排在最后。
 */
public class PinyinComparator implements Comparator<ContactInfo> {

    @Override
    public int compare(ContactInfo o1, ContactInfo o2) {
        boolean other1 = "#".equals(o1.getSortLetters());
        boolean other2 = "#".equals(o2.getSortLetters());
        // Example: "#" against "A" makes other1 true and other2 false, so it returns 1 and "#"
        // goes later; when both are "#" they compare equal below.
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        // Plain String comparison, so letters sort A to Z; any non-"#" value must be non-null, or
        // compareTo throws.
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
