/*
 * Checks, with AppTestBase's app setup, three steps: CharacterParser spells Chinese names as
 * toneless lower-case pinyin, PinyinComparator orders rows by their sortLetters with "#" after the
 * letters, and LawyerAdapter finds the first sorted row for a letter.
 */
package com.welteno.policeclient.utils;

import static org.junit.Assert.assertEquals;

import com.welteno.policeclient.AppTestBase;
import com.welteno.policeclient.model.adapter.LawyerAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PinyinSortTest extends AppTestBase {

    @Test
    public void sortLettersOrderAndTheFirstRowOfALetter() {
        CharacterParser parser = CharacterParser.getInstance();
        // first reading, lower case, no tones; other characters kept
        assertEquals("zhaojing", parser.getSelling("赵静"));
        // 吕 is expected as "lv", so the umlaut reading is spelled with a plain v.
        assertEquals("lvming", parser.getSelling("吕明"));
        assertEquals("wanga1", parser.getSelling("王a1"));

        // letters as SelectLawyerActivity gives them; "#" last, equal letters keep their order
        List<Map<String, String>> rows = new ArrayList<>();
        // 周敏 is given before 赵静 although zhou follows zhao in spelling, so the expected result
        // shows that the comparator looks only at sortLetters and not at the full pinyin.
        for (String[] r : new String[][]{{"周敏", "Z"}, {"1号", "#"}, {"赵静", "Z"}, {"陈明", "C"}, {"吕明", "L"}}) {
            Map<String, String> row = new HashMap<>();
            row.put("lawyerName", r[0]);
            row.put("sortLetters", r[1]);
            rows.add(row);
        }
        Collections.sort(rows, new PinyinComparator());
        List<String> names = new ArrayList<>();
        for (Map<String, String> row : rows) {
            names.add(row.get("lawyerName"));
        }
        assertEquals(Arrays.asList("陈明", "吕明", "周敏", "赵静", "1号"), names);

        // The adapter gets the list already sorted, so positions index into the asserted order:
        // the first "Z" row is at 2, "#" is at 4, and a letter that no row carries gives -1.
        LawyerAdapter adapter = new LawyerAdapter(RuntimeEnvironment.getApplication(), rows);
        assertEquals(2, adapter.getPositionForSection('Z'));
        assertEquals(4, adapter.getPositionForSection('#'));
        assertEquals(-1, adapter.getPositionForSection('A'));
    }
}
