/*
 * Exercises the cases, laws and courses pages of MainActivity's knowledge tab, plus the classroom
 * tab, through their views. knowledge() builds the activity with a stored user and returns the
 * view of the fragment tagged "1". Each test then clicks page headers, filters and "查看更多" footers,
 * and uses waitFor until row counts, empty views or the loading dialog match. Rows added with
 * addRow before the screen opens change the paging, with 10 rows per page. The main field, set by
 * knowledge(), is needed later by next() and getString.
 */
package com.welteno.policeclient.module.knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welteno.policeclient.AppTestBase;
import com.welteno.policeclient.R;
import com.welteno.policeclient.module.course.CourseDetailsActivity;
import com.welteno.policeclient.module.main.MainActivity;
import com.welteno.policeclient.module.question.QuestionDetailsActivity;
import com.welteno.policeclient.utils.WebService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class KnowledgeTabsTest extends AppTestBase {

    /**
     * Set only inside knowledge(), so every test calls that first.
     */
    private MainActivity main;

    /** Opens the main screen's knowledge tab; its case page shows first. */
    private View knowledge() {
        storeUser();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_main_knowledge).performClick();
        // A condition that is already true makes waitFor idle the main looper exactly once, which
        // lets the tab switch commit its fragment before it is looked up by tag.
        waitFor(() -> true);
        return main.getSupportFragmentManager().findFragmentByTag("1").getView();
    }

    private static String text(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** Opens a filter and picks its row at this position. */
    private void pick(View filter, int position) {
        filter.performClick();
        // popup() is the application's latest popup window, so this also waits while none has been
        // shown yet and popup() is null.
        waitFor(() -> popup() != null && popup().isShowing());
        ListView types = popup().getContentView().findViewById(R.id.lv_type);
        types.performItemClick(null, position, position);
        // Picking a row must close the popup.
        assertFalse(popup().isShowing());
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static boolean loading() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    @Test
    public void casesPageFilterByTypeAndLabelAndOpenReadOnly() throws Exception {
        // 5 more 刑事案件 questions labelled 强制措施: 13 in all, two pages
        for (int i = 0; i < 5; i++) {
            addRow("questions", new JSONObject().put("id", "Q" + i).put("标题", "问题" + i)
                    .put("内容", "内容" + i).put("类型id", "1").put("类型", "刑事案件").put("标签id", "2")
                    .put("标签", "强制措施").put("警察编号", "3").put("创建时间", "2017-05-01 09:00:00")
                    .put("是否认领", "0").put("是否关闭", "0").put("是否评价", "0"));
        }
        View knowledge = knowledge();
        ListView list = knowledge.findViewById(R.id.lv_all_case);
        View empty = ((View) list.getParent()).findViewById(R.id.ly_empty);
        // The 8 seeded cases plus the 5 added make 13, so page 1 stops at 10 and load-more adds
        // the other 3.
        waitFor(() -> rows(list) == 10);
        loadMoreAfterAFailure(list.findViewById(R.id.widget_footer_content), () -> !loading());
        waitFor(() -> rows(list) == 13);
        // coming back to the tab reloads it from page 1
        click(knowledge.findViewById(R.id.rl_laws));
        click(knowledge.findViewById(R.id.rl_case));
        // If returning to the page kept the old paging, the list would still hold 13 rows; a drop
        // to 10 shows page 1 was fetched again, and the next tap gets page 2 again.
        waitFor(() -> rows(list) == 10);
        click(list.findViewById(R.id.widget_footer_content));
        waitFor(() -> rows(list) == 13);

        // a filter chosen after 查看更多 starts from page 1
        pick(knowledge.findViewById(R.id.rl_all_type), 1);
        assertEquals("刑事案件", ((TextView) knowledge.findViewById(R.id.tv_all_type)).getText().toString());
        // The type at popup position 1 is 刑事案件, and 8 of the 13 rows have it: the 5 added ones
        // plus 3 seeded ones.
        waitFor(() -> rows(list) == 8);

        // 刑事案件里没有“纠纷调解”的问题
        pick(knowledge.findViewById(R.id.rl_all_label), 3);
        // An empty result hides the list and shows the empty view with the network_null_data text,
        // not network_error.
        waitFor(() -> !loading() && empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(main.getString(R.string.network_null_data), ((TextView) empty.findViewById(R.id.tv_empty)).getText().toString());

        pick(knowledge.findViewById(R.id.rl_all_label), 1);
        // Label position 1 narrows the 8 刑事案件 rows to 2, and the empty view must go away again.
        waitFor(() -> rows(list) == 2);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("盗窃现场的监控录像怎样固定为证据？", text(list, 1, R.id.tv_question));
        assertFalse(loading());

        list.performItemClick(null, 1, 1);
        QuestionDetailsActivity details = next(main, QuestionDetailsActivity.class);
        // The id "7" belongs to a seeded question, not to the added "Q0" to "Q4".
        assertEquals("7", details.getIntent().getStringExtra("id"));
        // A question opened from the case list hides the follow-up input, which leaves it
        // read-only.
        assertEquals(View.GONE, details.findViewById(R.id.et_continue_ask).getVisibility());
    }

    @Test
    public void lawsListOpensKnowledgeDetails() {
        View knowledge = knowledge();
        knowledge.findViewById(R.id.rl_laws).performClick();
        ListView list = knowledge.findViewById(R.id.lv_laws);
        waitFor(() -> rows(list) == 4);
        assertEquals("中华人民共和国刑事诉讼法", text(list, 1, R.id.tv_title));
        // 不满一页，没有“查看更多”
        assertEquals(View.GONE, list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)
                .findViewById(R.id.widget_footer_content).getVisibility());

        list.performItemClick(null, 1, 1);
        KnowledgeDetailsActivity details = next(main, KnowledgeDetailsActivity.class);
        assertEquals("中华人民共和国刑事诉讼法", ((TextView) details.findViewById(R.id.tv_law_title)).getText().toString());
        assertEquals("法律法规", ((TextView) details.findViewById(R.id.tv_nav_title)).getText().toString());
        // The law body reaches the WebView through loadDataWithBaseURL, so the shadow's record of
        // the last call holds the HTML.
        assertTrue(shadowOf((WebView) details.findViewById(R.id.tv_law_content))
                .getLastLoadDataWithBaseURL().data.contains("<p>第一条　为了保证刑法的正确实施"));
    }

    @Test
    public void failedLoadMoreIsAskedAgainAndReloadsTellTheLists() throws Exception {
        // 17 more courses and 7 more laws: two full pages of courses, a second page of laws
        for (int i = 0; i < 17; i++) {
            addRow("courses", new JSONObject().put("id", "C" + i).put("标题", "课程" + i));
        }
        for (int i = 0; i < 7; i++) {
            addRow("laws", new JSONObject().put("id", "F" + i).put("标题", "法规" + i));
        }
        View knowledge = knowledge();
        // Waits for the case page's first load to finish before switching pages.
        waitFor(() -> rows(knowledge.findViewById(R.id.lv_all_case)) == 8);
        click(knowledge.findViewById(R.id.rl_laws));
        ListView laws = knowledge.findViewById(R.id.lv_laws);
        waitFor(() -> rows(laws) == 10);
        loadMoreAfterAFailure(laws.findViewById(R.id.widget_footer_content), () -> !loading());
        waitFor(() -> rows(laws) == 11);
        click(knowledge.findViewById(R.id.rl_course));
        ListView courses = knowledge.findViewById(R.id.lv_courses);
        waitFor(() -> rows(courses) == 10);
        loadMoreAfterAFailure(courses.findViewById(R.id.widget_footer_content), () -> !loading());
        waitFor(() -> rows(courses) == 20);
        // the third page is empty: 查看更多 goes
        click(courses.findViewById(R.id.widget_footer_content));
        // The empty third page hides 查看更多 instead of adding rows.
        waitFor(() -> courses.findViewById(R.id.widget_footer_content).getVisibility() == View.GONE);

        // each tab shown again empties its list and tells it so, even when the reload fails
        WebService.SERVICE_URL = "http://127.0.0.1:1/services/";
        for (int[] tab : new int[][] {{R.id.rl_case, R.id.lv_all_case}, {R.id.rl_laws, R.id.lv_laws}, {R.id.rl_course, R.id.lv_courses}}) {
            knowledge.findViewById(tab[0]).performClick();
            // The check passes only if no exception is thrown while each emptied list lays out at
            // a new size, even though its reload fails.
            relayout(knowledge.findViewById(tab[1]));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** 查看更多 with the service unreachable, then again with it back. */
    @Test
    public void courseListsOpenCourseDetails() {
        View knowledge = knowledge();
        knowledge.findViewById(R.id.rl_course).performClick();
        ListView courses = knowledge.findViewById(R.id.lv_courses);
        waitFor(() -> rows(courses) == 3);
        // Position 1 is the first course row; its id and title travel as Intent extras.
        courses.performItemClick(null, 1, 1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3|现场勘查与证据固定", intent.getStringExtra("id") + "|" + intent.getStringExtra("title"));

        main.findViewById(R.id.rb_main_classroom).performClick();
        waitFor(() -> true);
        // The classroom tab's fragment is tagged "2" and has its own lv_courses list, separate
        // from the knowledge page's list.
        ListView classroom = main.getSupportFragmentManager().findFragmentByTag("2").getView().findViewById(R.id.lv_courses);
        waitFor(() -> rows(classroom) == 3);
        // The two tabs list the same seeded courses in different orders: position 3 here is id 1,
        // while position 1 on the knowledge page was id 3.
        assertEquals("执法记录仪的规范使用", text(classroom, 3, R.id.tv_title));
        classroom.performItemClick(null, 3, 3);
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1|执法记录仪的规范使用", intent.getStringExtra("id") + "|" + intent.getStringExtra("title"));
    }

    @Test
    public void failedRequestShowsNetworkErrorAndRetryLoads() {
        // Saved before the try so that the finally block puts the reachable address back even when
        // an assertion fails, and before retry is tapped.
        String url = WebService.SERVICE_URL;
        ListView list;
        View empty;
        try {
            WebService.SERVICE_URL = "http://127.0.0.1:1/services/";
            // knowledge() builds the screen after the address change, so its very first load
            // fails.
            list = knowledge().findViewById(R.id.lv_all_case);
            empty = ((View) list.getParent()).findViewById(R.id.ly_empty);
            waitFor(() -> empty.getVisibility() == View.VISIBLE);
            assertEquals(main.getString(R.string.network_error), ((TextView) empty.findViewById(R.id.tv_empty)).getText().toString());
            assertFalse(loading());
        } finally {
            WebService.SERVICE_URL = url;
        }
        View retry = empty.findViewById(R.id.btn_empty);
        // The network-error empty view offers a retry button; tapping it with the address restored
        // loads the 8 seeded cases.
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        waitFor(() -> rows(list) == 8);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
    }
}
