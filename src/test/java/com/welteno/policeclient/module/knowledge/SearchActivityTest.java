/*
 * Drives SearchActivity, opened from the main screen or from an Intent with a "flag" extra, and
 * KnowledgeDetailsActivity on its own. enter() types a keyword and sends the Enter key,
 * chooseType() switches the result type through the type popup, and next() follows each opened row
 * into its details screen. Rows added with addRow before searching change the paging, at 10 rows a
 * page. The detail test builds its extras from the first seeded law, so the shown source, time and
 * HTML can be checked against that row.
 */
package com.welteno.policeclient.module.knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.welteno.policeclient.AppTestBase;
import com.welteno.policeclient.R;
import com.welteno.policeclient.module.course.CourseDetailsActivity;
import com.welteno.policeclient.module.main.MainActivity;
import com.welteno.policeclient.widget.CustomListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.StandInServer;

public class SearchActivityTest extends AppTestBase {

    @Test
    public void searchesLawsByKeywordPagesAndOpensTheLaw() throws Exception {
        // 9 more laws under the keyword: 12 in all, two pages
        for (int i = 0; i < 9; i++) {
            addRow("laws", new JSONObject().put("id", "L" + i).put("标题", "中华人民共和国测试法" + i)
                    .put("内容", "<p>测试</p>").put("类型id", "1").put("类型", "法律").put("创建时间", "2017-04-01 09:00:00"));
        }
        storeUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.ll_to_search));
        SearchActivity search = next(main, SearchActivity.class);
        CustomListView list = search.findViewById(R.id.lv_search);

        // An empty keyword is turned down with a toast.
        enter(search, "");
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        enter(search, "中华人民共和国");
        waitFor(() -> rows(list) == 10);
        click(list.findViewById(R.id.widget_footer_content));
        waitFor(() -> rows(list) == 12);
        assertEquals(View.GONE, list.findViewById(R.id.widget_footer_content).getVisibility());
        // a new search empties the list and tells it so
        enter(search, "中华人民共和国");
        // Laying out again right after the new search checks that the emptied list was told of the
        // change before the new page arrives; otherwise the layout throws.
        relayout(list);
        waitFor(() -> rows(list) == 10);

        // The first row after the repeated search is the seeded 中华人民共和国刑事诉讼法, opened with its
        // title and HTML body.
        list.performItemClick(null, 1, 1);
        KnowledgeDetailsActivity details = next(search, KnowledgeDetailsActivity.class);
        assertEquals("中华人民共和国刑事诉讼法", text(details, R.id.tv_law_title));
        assertTrue(shadowOf((WebView) details.findViewById(R.id.tv_law_content)).getLastLoadDataWithBaseURL()
                .data.contains("<p>第一条　为了保证刑法的正确实施"));
    }

    @Test
    public void typePopupSwitchesAmongLawsCaseLibraryAndOnlineClassroom() throws Exception {
        // flag "1" starts the screen on the 案例库 type, as the type label shows.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("flag", "1")).setup().get();
        CustomListView list = search.findViewById(R.id.lv_search);
        assertEquals("案例库", text(search, R.id.tv_type));

        enter(search, "案");
        // Row counts alone can't tell result types apart, so each row's map key is checked too:
        // caseName for cases, lawTime for laws and videoUrl for courses.
        waitFor(() -> rows(list) == 3 && ((Map<?, ?>) list.getItemAtPosition(1)).containsKey("caseName"));
        list.performItemClick(null, 1, 1);
        KnowledgeDetailsActivity details = next(search, KnowledgeDetailsActivity.class);
        assertEquals("案例库", text(details, R.id.tv_nav_title));
        assertEquals("某小区连环入室盗窃案", text(details, R.id.tv_law_title));

        // a chosen type is searched again at once
        chooseType(search, "法律法规");
        waitFor(() -> rows(list) == 1 && ((Map<?, ?>) list.getItemAtPosition(1)).containsKey("lawTime"));
        list.performItemClick(null, 1, 1);
        KnowledgeDetailsActivity law = next(search, KnowledgeDetailsActivity.class);
        assertEquals("公安机关办理行政案件程序规定", text(law, R.id.tv_law_title));
        assertTrue(shadowOf((WebView) law.findViewById(R.id.tv_law_content)).getLastLoadDataWithBaseURL()
                .data.contains("<p>第一条　为了规范公安机关办理行政案件程序"));

        chooseType(search, "在线课堂");
        waitFor(() -> rows(list) == 2 && ((Map<?, ?>) list.getItemAtPosition(1)).containsKey("videoUrl"));
        list.performItemClick(null, 2, 2);
        CourseDetailsActivity course = next(search, CourseDetailsActivity.class);
        assertEquals("行政案件办理程序", text(course, R.id.tv_course_title));
    }

    @Test
    public void knowledgeDetailShowsTheHtmlBodyAndTheShareMenu() throws Exception {
        // StandInServer.table returns the seeded rows, so the extras carry a real law's fields
        // under the keys the details screen reads.
        JSONObject law = StandInServer.table("laws").getJSONObject(0);
        KnowledgeDetailsActivity details = Robolectric.buildActivity(KnowledgeDetailsActivity.class, new Intent()
                .putExtra("id", law.getString("id")).putExtra("navTitle", "法律法规")
                .putExtra("title", law.getString("标题")).putExtra("type", law.getString("类型"))
                .putExtra("time", law.getString("创建时间")).putExtra("content", law.getString("内容"))).setup().get();
        assertEquals("法律法规", text(details, R.id.tv_nav_title));
        assertEquals("法律", text(details, R.id.tv_source));
        assertEquals("2017-05-20 09:00:00", text(details, R.id.tv_source_time));
        String html = shadowOf((WebView) details.findViewById(R.id.tv_law_content)).getLastLoadDataWithBaseURL().data;
        // The law's first paragraph must come right after the <body> tag and a newline in the page
        // built for the WebView.
        assertTrue(html.contains("<body>\n<p>第一条　为了保证刑法的正确实施"));

        sharesToQqFriends(details.findViewById(R.id.img_nav_btn));
    }

    /**
     * Sends both ACTION_DOWN and ACTION_UP of KEYCODE_ENTER, as a real key press does.
     */
    private static void enter(Activity search, String keyWord) {
        EditText et = search.findViewById(R.id.et_key_word);
        et.setText(keyWord);
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private static void chooseType(Activity search, String name) {
        // click idles the looper, so the popup is up before pickInPopup reads the latest popup
        // window.
        click(search.findViewById(R.id.tv_type));
        pickInPopup(name);
        assertEquals(name, text(search, R.id.tv_type));
    }
}
