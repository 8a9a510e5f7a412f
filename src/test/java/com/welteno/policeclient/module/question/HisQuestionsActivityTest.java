/*
 * Checks HisQuestionsActivity, the officer's question history, against the questions table of
 * StandInServer. It covers row contents, the closed mark, the paging footer, the empty view, a
 * failed request and reloads. One test opens a question in QuestionDetailsActivity, closes it,
 * hands the result back, and expects the list to reload with the mark visible. Helpers build the
 * screen, force a layout pass without measure, and read a row's closed mark from a freshly built
 * row view.
 */
package com.welteno.policeclient.module.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welteno.policeclient.AppTestBase;
import com.welteno.policeclient.R;
import com.welteno.policeclient.model.db.UserDao;
import com.welteno.policeclient.model.entities.UserBean;
import com.welteno.policeclient.utils.WebService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.StandInServer;

public class HisQuestionsActivityTest extends AppTestBase {

    @Test
    public void opensAQuestionAndShowsItClosedAfterward() throws Exception {
        storeUser();
        HisQuestionsActivity his = his();
        ListView list = his.findViewById(R.id.lv_question);
        waitFor(() -> rows(list) == 5);
        // newest first: 8, 7, ...; the pull header is position 0
        assertEquals("盗窃现场的监控录像怎样固定为证据？", ((Map) list.getItemAtPosition(2)).get("question"));
        assertEquals(View.GONE, closedMark(list, 2));
        // a short page ends paging: no 查看更多
        assertEquals(View.GONE, list.findViewById(R.id.widget_footer_content).getVisibility());

        list.performItemClick(null, 2, 2);
        // peek leaves the intent queued, so next can still start from it, and it is kept for
        // receiveResult later.
        Intent open = shadowOf(his).peekNextStartedActivityForResult().intent;
        QuestionDetailsActivity details = next(his, QuestionDetailsActivity.class);
        TextView close = details.findViewById(R.id.tv_close_question);
        // The close button is pressed only after the question has loaded, when tv_content is
        // non-empty.
        waitFor(() -> ((TextView) details.findViewById(R.id.tv_content)).length() > 0);
        close.performClick();
        waitFor(() -> "待评价".contentEquals(close.getText()));
        // Row 1 of the questions table is the question that was just closed.
        assertEquals("1", StandInServer.table("questions").getJSONObject(1).getString("是否关闭"));
        details.findViewById(R.id.img_nav_back).performClick();

        ShadowActivity shadow = shadowOf(details);
        assertTrue(details.isFinishing());
        // Feeding the details screen's result back triggers the list's reload.
        shadowOf(his).receiveResult(open, shadow.getResultCode(), shadow.getResultIntent());
        waitFor(() -> rows(list) == 5 && closedMark(list, 2) == View.VISIBLE);
    }

    @Test
    public void emptyHistoryAndFailedRequest() {
        // This user has no questions, so the list comes back empty and the empty view shows.
        new UserDao(RuntimeEnvironment.getApplication()).addUser(new UserBean("3", "王强", "", "13800000003", "", "", ""));
        HisQuestionsActivity empty = his();
        waitFor(() -> empty.findViewById(R.id.ly_empty).getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", ((TextView) empty.findViewById(R.id.tv_empty)).getText().toString());

        // Nothing listens on port 1 of localhost, so the request fails and the network toast
        // appears.
        WebService.SERVICE_URL = "http://127.0.0.1:1/services/";
        his();
        waitFor(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void reloadsEmptyTheListAtOnceAndAFailedLoadMoreAsksAgain() throws Exception {
        // These six rows join the officer's five, for eleven in all: page 1 shows ten, and loading
        // more adds the eleventh.
        for (int i = 0; i < 6; i++) {
            addRow("questions", new JSONObject().put("id", "Q" + i).put("标题", "问题" + i)
                    .put("警察编号", OFFICER_ID).put("是否认领", "0").put("是否关闭", "0").put("是否评价", "0"));
        }
        storeUser();
        HisQuestionsActivity his = his();
        ListView list = his.findViewById(R.id.lv_question);
        waitFor(() -> rows(list) == 10);
        // pull-down, and the return from a closed question, empty the list while page 1 is on its way
        his.onRefresh();
        layout(list);
        waitFor(() -> rows(list) == 10);
        // The same request and result codes as a return from a closed question, which also empties
        // the list before reloading.
        his.onActivityResult(1, 1003, null);
        layout(list);
        waitFor(() -> rows(list) == 10);

        // The footer is the adapter's last item, so getView builds the view holding 查看更多.
        View more = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.widget_footer_content);
        loadMoreAfterAFailure(more, () -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> rows(list) == 11);
    }

    /** A layout pass without a measure (which would re-read the count): a new size lays the rows out again. */
    private static void layout(ListView list) {
        // Each call grows the height by one pixel more, so repeated calls keep changing the size.
        list.layout(0, 0, list.getWidth(), list.getHeight() + 1);
    }

    private static HisQuestionsActivity his() {
        return Robolectric.buildActivity(HisQuestionsActivity.class).setup().get();
    }

    /** Visibility of the row's 已关闭 mark, as the list draws the row. */
    private static int closedMark(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row, so the visibility reflects the
        // current data.
        return list.getAdapter().getView(position, null, list).findViewById(R.id.tv_close).getVisibility();
    }
}
