/*
 * Sorts rows by their "sortLetters" entry. A missing entry counts as "#", and every "#" row goes
 * after all other rows. Other letters compare with String.compareTo, so "B" comes before "C".
 */
package com.welteno.policeclient.utils;

import java.util.Comparator;
import java.util.Map;

/**
 * 按 sortLetters 排序律师列表的行，"#" 排在最后
 */
public class PinyinComparator implements Comparator<Map<String, String>> {

    @Override
    public int compare(Map<String, String> o1, Map<String, String> o2) {
        String l1 = o1.get("sortLetters");
        String l2 = o2.get("sortLetters");
        if (l1 == null) {
            l1 = "#";
        }
        if (l2 == null) {
            l2 = "#";
        }
        if (l1.equals(l2)) {
            return 0;
        } else if ("#".equals(l1)) {
            return 1;
        } else if ("#".equals(l2)) {
            return -1;
        }
        return l1.compareTo(l2);
    }
}
