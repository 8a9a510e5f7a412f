/*
 * Exercises NewsDetailActivity for news 12: the title, the body in the WebView, the comment list
 * with two headers and a footer, posting, paging by ten, pull-to-refresh and a failed article
 * load. open stores the user, builds the screen with the "id" extra and waits for a given number
 * of comments. rows counts only the wrapped adapter's rows, leaving out headers and footer, and
 * commentAt maps list positions to comment text. Every comment is sent through post, which fills
 * the message box and taps commit.
 */
package com.welteno.policeclient.module.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welteno.policeclient.AppTestBase;
import com.welteno.policeclient.R;
import com.welteno.policeclient.utils.WebService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

public class NewsDetailActivityTest extends AppTestBase {

    /**
     * Set by open, so each test calls open before touching the screen or the list.
     */
    private NewsDetailActivity screen;
    private ListView list;

    /** Opens news 12 as the home list does and waits for its comments. */
    private void open(int comments) {
        storeUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("id", "12");
        screen = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        list = screen.findViewById(R.id.lv_comment);
        waitFor(() -> rows() == comments);
    }

    private int rows() {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        // The adapter is null until the first load, which counts as zero comments.
        return adapter == null ? 0 : adapter.getWrappedAdapter().getCount();
    }

    /** The comment text of the row at this list position (comments start at 2, after both headers), or null. */
    private String commentAt(int position) {
        // Comments fill positions 2 through 1 + rows(): with three comments, positions 2, 3 and 4
        // are comments, and 5 or more returns null.
        if (position >= 2 + rows()) {
            return null;
        }
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_content)).getText().toString();
    }

    private void post(String text) {
        ((EditText) screen.findViewById(R.id.et_message)).setText(text);
        screen.findViewById(R.id.tv_commit).performClick();
    }

    @Test
    public void showsArticleCommentsPostsAndShares() throws Exception {
        // News 12 starts with two comments.
        open(2);
        assertEquals("全市开展夏季治安集中整治行动", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        WebView content = screen.findViewById(R.id.wv_content);
        // The body goes in through loadDataWithBaseURL, so the loaded HTML is searched for the
        // article's text.
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("重点整治街面犯罪和电信诈骗"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_comment).getVisibility());
        assertEquals("辖区已经开始部署了。", commentAt(2));

        // A message of only spaces is refused with a toast.
        post("   ");
        assertEquals("请输入留言", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);    // 点击防抖在下一轮消息后解除
        post("辛苦了");
        // After a post the list reloads and the new comment appears first, at position 2.
        waitFor(() -> rows() == 3);
        assertEquals("辛苦了", commentAt(2));
        assertEquals("", ((EditText) screen.findViewById(R.id.et_message)).getText().toString());
        // Row 0 of newsComments is the new comment, and its four fields are joined so one
        // assertion checks them all.
        JSONObject stored = StandInServer.table("newsComments").getJSONObject(0);
        assertEquals("12|辛苦了|1|张伟", stored.getString("新闻id") + "|" + stored.getString("评论内容") + "|"
                + stored.getString("评论人编号") + "|" + stored.getString("评论人姓名"));
        assertEquals(4, StandInServer.table("newsComments").length());

        sharesToQqFriends(screen.findViewById(R.id.img_nav_btn));
    }

    @Test
    public void commentsPageByTenAndPostingAfterLoadMoreShowsTheNewComment() {
        open(2);
        for (int i = 1; i <= 9; i++) {
            String text = "评论" + i;
            post(text);
            waitFor(() -> text.equals(commentAt(2)));
            // The list shows at most one page of ten: after 8 posts rows is 10, and after the 9th
            // it is still 10 although there are 11 comments.
            assertEquals(Math.min(2 + i, 10), rows());
        }
        // Eleven comments exceed one page, so the footer offering more is visible.
        View more = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.widget_footer_content);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        waitFor(() -> rows() == 11);
        // Position 12 is the eleventh comment, loaded from page 2.
        assertEquals("支持，重点整治电信诈骗。", commentAt(12));
        // Everything is loaded, so the footer hides.
        assertEquals(View.GONE, more.getVisibility());

        post("第十二条");
        waitFor(() -> "第十二条".equals(commentAt(2)));
        // Posting reloads only page 1, so the count drops back to ten and the footer returns for
        // the twelfth comment.
        assertEquals(10, rows());
        assertEquals(View.VISIBLE, more.getVisibility());
    }

    @Test
    public void pullDownStopsFailedLoadMoreAsksAgainAndPostingWithoutArticle() throws Exception {
        // These nine rows plus the article's two make eleven, so open(10) waits for exactly page
        // 1.
        for (int i = 0; i < 9; i++) {
            addRow("newsComments", new JSONObject().put("id", "C" + i).put("新闻id", "12")
                    .put("评论人编号", "2").put("评论人姓名", "李娜").put("评论内容", "旧评论" + i).put("创建时间", "2017-06-01"));
        }
        open(10);
        // The hint belongs to the pull header at position 0, and the view is kept to read its text
        // after the refresh.
        TextView hint = list.getAdapter().getView(0, null, list).findViewById(R.id.widget_header_hint);
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 150},
                {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            // The events share one timestamp and move down 300 px in two steps before lifting,
            // which pulls the header open.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
        }
        // the emptied list lays out (a new size, no measure) while page 1 is on its way
        list.layout(0, 0, list.getWidth(), list.getHeight() + 1);
        waitFor(() -> rows() == 10);
        // Once page 1 is back, the header hint returns to its idle text.
        assertEquals("下拉刷新", hint.getText().toString());

        View more = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.widget_footer_content);
        // Here the failure shows up as the 加载失败 toast, and the later retry must still add the
        // eleventh comment.
        loadMoreAfterAFailure(more, () -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> rows() == 11);

        // the article fails to load, then a comment is posted
        String url = WebService.SERVICE_URL;
        WebService.SERVICE_URL = "http://127.0.0.1:1/services/";
        // The toast count is compared instead of the text, so a new toast is noticed even if its
        // text matches an earlier one.
        int toasts = ShadowToast.shownToastCount();
        open(0);
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // The URL is restored before posting, so only the article load failed.
        WebService.SERVICE_URL = url;
        post("辛苦了");
        waitFor(() -> "辛苦了".equals(commentAt(2)));
        // after a post the list is emptied and lays out before page 1 is back
        int posted = ShadowToast.shownToastCount();
        post("再说一句");
        waitFor(() -> ShadowToast.shownToastCount() > posted);
        // The list is laid out while it is empty, before the reloaded page arrives.
        list.layout(0, 0, list.getWidth(), list.getHeight() + 1);
        waitFor(() -> "再说一句".equals(commentAt(2)));
    }
}
