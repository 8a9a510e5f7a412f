/*
 * Checks the main screen's discussion and lawyers tabs. tab() switches with a radio button and
 * returns the visible fragment of the given class, and the tests wait for full pages of 10 rows.
 * The lawyers test changes the sort through pickInPopup and compares the order of lawyerName
 * values. The added lawyers are given values that sort them last or first, so each order's first
 * six names are predictable. The discussion details screen is opened with next(), and its reply
 * list and share dialog are checked.
 */
package com.welteno.policeclient.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.welteno.policeclient.AppTestBase;
import com.welteno.policeclient.R;
import com.welteno.policeclient.module.question.DiscussionDetailsActivity;
import com.welteno.policeclient.widget.ShareDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DiscussionAndLawyersTest extends AppTestBase {

    @Test
    public void discussionsPageAndOpenTheDetailWithTheLawyersReplies() throws Exception {
        // 8 more discussions: 11 in all, two pages
        for (int i = 0; i < 8; i++) {
            addRow("doubts", new JSONObject().put("id", "D" + i).put("标题", "讨论" + i).put("内容", "内容" + i)
                    .put("类型", "其他").put("创建时间", "2017-05-01 09:00:00").put("lawyerId", "L4").put("doubtFile", ""));
        }
        storeUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = tab(main, R.id.rb_main_discussion, DiscussionFragment.class).findViewById(R.id.lv_discussion);
        // 3 seeded plus 8 added make 11, so the first page stops at 10.
        waitFor(() -> rows(list) == 10);
        // a failed load-more gives its page back, so the next one brings page 2
        loadMoreAfterAFailure(list.findViewById(R.id.widget_footer_content),
                () -> "查询失败".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> rows(list) == 11);
        // a refresh announces the cleared rows to the list
        ((DiscussionFragment) main.getSupportFragmentManager().findFragmentByTag("3")).onRefresh();
        // Laying out at a fixed size throws if the cleared rows were not announced; after that,
        // the refresh brings the list back to 10 rows.
        list.layout(0, 0, 480, 800);
        waitFor(() -> rows(list) == 10);

        list.performItemClick(null, 1, 1);
        DiscussionDetailsActivity details = next(main, DiscussionDetailsActivity.class);
        assertEquals("盘查时当事人拒绝出示身份证怎么办？", text(details.findViewById(R.id.tv_question_title)));
        assertEquals("执法程序", text(details.findViewById(R.id.tv_type)));
        assertEquals("陈明", text(details.findViewById(R.id.tv_police_name)));
        ListView replies = details.findViewById(R.id.lv_content);
        // The replies arrive after the screen opens, so the adapter stays null until then.
        waitFor(() -> replies.getAdapter() != null);
        // the lawyer's (L1) replies take the answer layout (type 1), officer 2's question the ask layout
        Adapter adapter = replies.getAdapter();
        assertEquals(3, adapter.getCount());
        assertEquals("继续盘问有时间限制吗？", ((Map<?, ?>) adapter.getItem(1)).get("content"));
        // Item 1 is officer 2's question, view type 0, between two answers from the lawyer, view
        // type 1.
        assertEquals(Arrays.asList(1, 0, 1),
                Arrays.asList(adapter.getItemViewType(0), adapter.getItemViewType(1), adapter.getItemViewType(2)));

        click(details.findViewById(R.id.img_nav_btn));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        ((GridView) share.findViewById(R.id.widget_share_grid)).performItemClick(null, 4, 4);
        assertEquals("点击了新浪微博", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lawyersListPagesAndItsSortPopup() throws Exception {
        // 6 more lawyers, rated highest and answering least: 12 in all, two pages
        for (int i = 0; i < 6; i++) {
            addRow("lawyers", new JSONObject().put("id", "N" + i).put("lawyerName", "律师" + i)
                    .put("headAddress", "files/lawyer.png").put("answerCount", 0).put("star", 5.0));
        }
        storeUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = tab(main, R.id.rb_main_lawyers, LawyersFragment.class);
        ListView list = tab.findViewById(R.id.lv_courses);
        List<String> seeded = Arrays.asList("陈明", "刘洋", "赵静", "孙磊", "周敏", "吴芳");
        // 6 seeded plus 6 added lawyers make 12, so page 1 holds 10 rows and must start with the 6
        // seeded ones in the default order.
        waitFor(() -> firstPage(list, seeded));
        click(list.findViewById(R.id.widget_footer_content));
        waitFor(() -> rows(list) == 12);
        // 12 distinct names show that page 2 repeats nothing from page 1.
        assertEquals(12, new HashSet<>(names(list)).size());

        // each sort starts again from page 1
        sortBy(tab, "满意度最低");
        list.layout(0, 0, 480, 800);    // the cleared rows were announced to the list
        // The added lawyers have star 5.0, so the lowest-rated order puts the six seeded lawyers
        // first. Their answerCount of 0 likewise puts them last under 人气最高.
        waitFor(() -> firstPage(list, Arrays.asList("吴芳", "孙磊", "刘洋", "周敏", "陈明", "赵静")));
        sortBy(tab, "人气最高");
        waitFor(() -> firstPage(list, Arrays.asList("赵静", "陈明", "刘洋", "周敏", "孙磊", "吴芳")));
        sortBy(tab, "智能排序");
        // Going back to 智能排序 must restore the first order, again starting from page 1.
        waitFor(() -> firstPage(list, seeded));
    }

    /** Switches to a tab by its RadioButton and gives the tab fragment's view. */
    private static View tab(MainActivity main, int button, Class<? extends Fragment> type) {
        click(main.findViewById(button));
        // Only a visible instance counts, since other tabs' fragments can remain in the manager
        // while hidden.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return f.getView();
            }
        }
        // Thrown instead of returning null, so a tab that failed to show fails the test here.
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static void sortBy(View tab, String name) {
        click(tab.findViewById(R.id.rl_sort));
        pickInPopup(name);
        // The sort label must show the picked name.
        assertEquals(name, text(tab.findViewById(R.id.tv_sort)));
    }

    /** A first page of 10 rows that begins with these lawyers. */
    private static boolean firstPage(ListView list, List<String> first) {
        // Compares only the first first.size() names; the rest of the page is not checked.
        return rows(list) == 10 && names(list).subList(0, first.size()).equals(first);
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            // Adding the header count makes i read data rows 0 to rows-1 rather than the header.
            names.add((String) ((Map<?, ?>) list.getItemAtPosition(i + list.getHeaderViewsCount())).get("lawyerName"));
        }
        return names;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
