/*
 * Drives the home tab of MainActivity under Robolectric, with a user stored first so the activity
 * starts logged in. home() builds the activity and returns the view of the fragment tagged "0".
 * The tests wait on the app's asynchronous loads with waitFor and read rows through the list's
 * adapter. The news test runs one fixed sequence: a first page of 10 rows, load-more to 11 rows
 * with the footer hidden, pull-to-refresh back to 10 rows with the footer shown, then an item
 * click that starts the detail screen. The shortcut test taps three views in turn and checks which
 * activity each one starts.
 */
package com.welteno.policeclient.module.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welteno.policeclient.AppTestBase;
import com.welteno.policeclient.R;
import com.welteno.policeclient.module.knowledge.SearchActivity;
import com.welteno.policeclient.module.question.AskQuestionActivity;
import com.welteno.policeclient.module.question.HisQuestionsActivity;
import com.welteno.policeclient.module.question.NewsDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomePageFragmentTest extends AppTestBase {

    private MainActivity main;

    /**
     * Sets main as a side effect, so tests must call home() before they use main. storeUser must
     * run before the build so the activity sees a logged-in user.
     */
    private View home() {
        storeUser();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main.getSupportFragmentManager().findFragmentByTag("0").getView();
    }

    /**
     * Asks the adapter for a fresh row view instead of reading an on-screen child, so it works
     * without a layout pass. The position is an adapter position, which counts any header and
     * footer rows.
     */
    private static String titleAt(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_title)).getText().toString();
    }

    /** Drags the list down past its header and lets go. */
    private static void pullDown(ListView list) {
        // All events share one down time t, so they form a single gesture. x stays at 10 while y
        // goes 0, 100, 200, 300 and is released at 300, which is a 300-pixel drag downward.
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 100},
                {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            // The arguments are downTime, eventTime, action, x, y and metaState.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
        }
    }

    @Test
    public void newsListRefreshesLoadsMoreAndOpensNews() {
        ListView list = home().findViewById(R.id.lv_case);
        waitFor(() -> rows(list) == 10);
        assertEquals("全市开展夏季治安集中整治行动", titleAt(list, 1));
        // The last adapter position is the load-more footer. A ListView adapter returns a footer
        // as the same View object that was added, so more stays the live footer for the visibility
        // checks that follow.
        View more = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)
                .findViewById(R.id.widget_footer_content);
        assertEquals(View.VISIBLE, more.getVisibility());
        // Loading more brings exactly one further row, 11 in all, and the footer then hides.
        more.performClick();
        waitFor(() -> rows(list) == 11);
        assertEquals("警务法律助手正式上线", titleAt(list, 11));
        assertEquals(View.GONE, more.getVisibility());

        pullDown(list);
        list.layout(0, 0, 480, 800);    // the cleared rows were announced to the list
        // The refresh resets the list to the 10-row first page and shows the footer again.
        waitFor(() -> rows(list) == 10 && more.getVisibility() == View.VISIBLE);

        // Clicks adapter position 2 of the refreshed list. The detail intent must carry that row's
        // id as the string extra "id".
        list.performItemClick(null, 2, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("11", intent.getStringExtra("id"));
    }

    @Test
    public void shortcutsOpenAskHistoryAndSearch() {
        View home = home();
        int[] ids = {R.id.tv_i_ask, R.id.tv_his_ask, R.id.ll_to_search};
        Class<?>[] screens = {AskQuestionActivity.class, HisQuestionsActivity.class, SearchActivity.class};
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop
            // checks only the screen its own tap started.
            waitFor(() -> true);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
