/*
 * Drives CourseDetailsActivity and CourseTypeActivity under Robolectric against StandInServer.
 * Each test builds an activity from an Intent, then waitFor idles the main looper until the
 * comment or course list reaches an expected row count and the latest dialog, read as the loading
 * indicator, has closed. Two tests hold the StandInServer class lock so the server's reply waits,
 * which lets them check the screen between request and reply. One test sets the comments
 * fragment's private page size by reflection so two comments need two pages.
 */
package com.welteno.policeclient.module.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.welteno.policeclient.AppTestBase;
import com.welteno.policeclient.R;
import com.welteno.policeclient.utils.WebService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import standin.StandInServer;

public class CourseTest extends AppTestBase {

    /**
     * Builds a fresh row view from the adapter at an adapter position; these positions count the
     * list's header, so the first comment sits at position 1.
     */
    private static String text(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static boolean loading() {
        // Whichever dialog was shown last stands for the loading indicator; this is false when no
        // dialog has been shown at all.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    @Test
    public void detailsShowCourseAndItsComments() {
        storeUser();
        // Derived from the current service address, so the expected URI follows -Dservice.url:
        // ".../services/" becomes ".../files/course.mp4".
        String video = WebService.SERVICE_URL.replace("services/", "files/course.mp4");
        // 课程列表点击一行时带上的参数
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class)
                .putExtra("id", "3").putExtra("title", "现场勘查与证据固定")
                .putExtra("desc", "讲解刑事案件现场勘查的步骤和证据固定要点。").putExtra("videoUrl", video);
        CourseDetailsActivity details = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup().get();
        assertEquals("现场勘查与证据固定", text(details, R.id.tv_course_title));
        assertEquals("讲解刑事案件现场勘查的步骤和证据固定要点。", text(details, R.id.tv_course_desc));
        assertEquals(video, shadowOf((VideoView) details.findViewById(R.id.vv_course_video)).getVideoURIString());

        ListView comments = details.findViewById(R.id.lv_comments);
        waitFor(() -> rows(comments) == 2);
        assertEquals("讲得很清楚。", text(comments, 1, R.id.tv_content));
        assertEquals("希望多出这类课程。", text(comments, 2, R.id.tv_content));
        assertFalse(loading());
    }

    @Test
    public void courseTypeRowsOpenCourseDetails() {
        storeUser();
        CourseTypeActivity types = Robolectric.buildActivity(CourseTypeActivity.class).setup().get();
        ListView list = types.findViewById(R.id.lv_courses);
        waitFor(() -> rows(list) == 3);
        // Position 2 is the second course row, because the header comes first in the adapter.
        assertEquals("从零开始学法律（2）", text(list, 2, R.id.tv_title));

        list.performItemClick(null, 2, 2);
        CourseDetailsActivity details = next(types, CourseDetailsActivity.class);
        // 课程类型列表不带课程参数，详情照样打开并加载完评论
        waitFor(() -> !loading());
        // The course type list passes no "title" extra, so the title view stays empty rather than
        // showing a course name.
        assertEquals("", text(details, R.id.tv_course_title));
    }

    @Test
    public void turningWhileCommentsLoadShowsTheNewScreensLoader() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class).putExtra("id", "3");
        ActivityController<CourseDetailsActivity> controller;
        // 替身服务暂不应答：评论返回前转屏，旧界面带着加载框销毁，新界面显示自己的加载框
        synchronized (StandInServer.class) {
            // recreate() destroys and rebuilds the activity while the first comment request is
            // still unanswered, so the rebuilt instance must own the newest dialog.
            controller = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup().recreate();
            // A dialog's context is a wrapper, so its base context is compared by identity with
            // the recreated activity.
            assertSame(controller.get(), ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
            assertTrue(loading());
        }
        ListView comments = controller.get().findViewById(R.id.lv_comments);
        waitFor(() -> rows(comments) == 2 && !loading());
    }

    @Test
    public void commentsRefreshAndLoadMoreAfterAFailure() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class).putExtra("id", "3");
        CourseDetailsActivity details = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup().get();
        CommentsFragment fragment = (CommentsFragment) details.getSupportFragmentManager().findFragmentById(R.id.fl_course_comments);
        ListView comments = details.findViewById(R.id.lv_comments);
        waitFor(() -> rows(comments) == 2);
        // 每页一条，两条评论分两页
        Field count = CommentsFragment.class.getDeclaredField("count");
        count.setAccessible(true);
        // With a page size of 1, the two seeded comments fall on page 1 and page 2.
        count.setInt(fragment, 1);
        // 替身服务暂不应答：下拉刷新后、新页返回前，列表不再显示已清掉的旧行
        synchronized (StandInServer.class) {
            fragment.onRefresh();
            // Runs the refresh's main-thread work while the reply is still held back by the lock.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(comments.findViewById(R.id.tv_content));
        }
        waitFor(() -> rows(comments) == 1 && !loading());

        // 加载更多失败后再点“查看更多”，取到的是第2页
        loadMoreAfterAFailure(comments.findViewById(R.id.widget_footer_content), () -> !loading());
        // After the failed tap, the second tap must ask for page 2 and not page 3. The test checks
        // this by waiting for 2 rows with the second comment at position 2.
        waitFor(() -> !loading());
        assertEquals(2, rows(comments));
        assertEquals("希望多出这类课程。", text(comments, 2, R.id.tv_content));
    }
}
