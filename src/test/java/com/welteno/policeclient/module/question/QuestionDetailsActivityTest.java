/*
 * Tests QuestionDetailsActivity on two fronts. In the first, attachments open the image pager, the
 * video screen or a MediaPlayer, a follow-up is sent with Enter, and sharing, closing and rating
 * update the question's row and finish the screen with RC_SUCCESS. The second opens the screen
 * directly with the status, isClose and isEvaluate extras and checks the close button and
 * follow-up box in each state. question finds a row by id in the questions table, and last returns
 * a table's final row.
 */
package com.welteno.policeclient.module.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.welteno.policeclient.AppTestBase;
import com.welteno.policeclient.R;
import com.welteno.policeclient.utils.ImagePagerActivity;
import com.welteno.policeclient.utils.WebService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

public class QuestionDetailsActivityTest extends AppTestBase {

    @Test
    public void attachmentsFollowUpShareCloseAndRate() throws Exception {
        storeUser();
        HisQuestionsActivity his = Robolectric.buildActivity(HisQuestionsActivity.class).setup().get();
        ListView questions = his.findViewById(R.id.lv_question);
        // The count includes the pull header, so more than three means question rows have arrived.
        waitFor(() -> questions.getCount() > 3);
        questions.performItemClick(null, 2, 2);   // question 7: a photo, a voice and a video
        ActivityController<QuestionDetailsActivity> screen = Robolectric.buildActivity(QuestionDetailsActivity.class,
                shadowOf(his).getNextStartedActivity()).setup();
        QuestionDetailsActivity details = screen.get();
        ListView talks = details.findViewById(R.id.lv_content);
        // Question 7 starts with one entry in the conversation.
        waitFor(() -> talks.getCount() == 1);
        String files = WebService.SERVICE_URL.replace("services/", "files/");

        click(details, R.id.img_photo);
        Intent pager = shadowOf(details).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(files + "photo.png", pager.getStringArrayExtra("image_urls")[0]);
        click(details, R.id.img_video);
        VideoView video = next(details, ShowVideoActivity.class).findViewById(R.id.vv_video);
        assertEquals(files + "video.mp4", shadowOf(video).getVideoURIString());
        click(details, R.id.img_voice);   // a voice that cannot be loaded plays nothing
        // The info gives the voice a 1000 ms duration and no preparation delay, so later players
        // can load it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(files + "voice.amr"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> voice = new ArrayList<>();
        // Players are recorded only from here on, so voice.get(0) is the first one that loaded.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> voice.add(player));
        click(details, R.id.img_voice);
        click(details, R.id.img_voice);   // played again: the first player is released
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(voice.get(0)).getState());
        assertTrue(voice.get(1).isPlaying());

        EditText ask = details.findViewById(R.id.et_continue_ask);
        ask.setText("监控时间误差多大需要说明？");
        // A single ACTION_DOWN of Enter is enough to send the follow-up.
        ask.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> talks.getCount() == 2);
        assertEquals("监控时间误差多大需要说明？", ((Map) talks.getItemAtPosition(1)).get("content"));
        // The follow-up is stored as the newest row of the answers table.
        assertEquals("监控时间误差多大需要说明？", last("answers").getString("内容"));
        assertTrue(ask.isFocusableInTouchMode());   // ready for the next follow-up

        click(details, R.id.img_nav_btn);
        GridView platforms = ShadowDialog.getLatestDialog().findViewById(R.id.widget_share_grid);
        // Position 0 of the share grid is the WEIXIN platform.
        platforms.performItemClick(null, 0, 0);
        assertEquals("WEIXIN 分享成功啦", ShadowToast.getTextOfLatestToast());

        click(details, R.id.tv_close_question);
        // Closing turns the button into 待评价 and opens the rating dialog read below.
        waitFor(() -> "待评价".contentEquals(((TextView) details.findViewById(R.id.tv_close_question)).getText()));
        assertEquals("1", question("7").getString("是否关闭"));
        Dialog rating = ShadowDialog.getLatestDialog();
        ((RatingBar) rating.findViewById(R.id.widget_evaluate_rating)).setRating(3);
        rating.findViewById(R.id.widget_evaluate_submit).performClick();
        waitFor(details::isFinishing);
        assertEquals("3", question("7").getString("星级"));
        assertEquals(QuestionDetailsActivity.RC_SUCCESS, shadowOf(details).getResultCode());
        assertEquals("评价成功！", ShadowToast.getTextOfLatestToast());
        // Destroying the screen releases the player still playing, which moves it to END.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(voice.get(1)).getState());
    }

    @Test
    public void questionStatesAndAnEmptyFollowUp() throws Exception {
        // closed but not rated: the button rates instead of closing; the rating starts at five stars
        QuestionDetailsActivity unrated = open("6", "1", "1", "0");
        TextView button = unrated.findViewById(R.id.tv_close_question);
        assertEquals("待评价", button.getText().toString());
        assertEquals(View.GONE, unrated.findViewById(R.id.et_continue_ask).getVisibility());
        click(unrated, R.id.tv_close_question);
        // all five stars fit in the dialog
        RatingBar stars = ShadowDialog.getLatestDialog().findViewById(R.id.widget_evaluate_rating);
        int shown = stars.getWidth();
        // Measuring with UNSPECIFIED gives the bar's natural width, which must not exceed the
        // width it was laid out with.
        stars.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertTrue(shown + " < " + stars.getMeasuredWidth(), stars.getMeasuredWidth() <= shown);
        // The dialog is submitted without touching the bar, so the default of five stars is
        // stored.
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_evaluate_submit).performClick();
        waitFor(unrated::isFinishing);
        assertEquals("5", question("6").getString("星级"));

        QuestionDetailsActivity rated = open("5", "1", "1", "1");
        assertEquals("已评价", ((TextView) rated.findViewById(R.id.tv_close_question)).getText().toString());
        // Once a question is rated, the button is disabled.
        assertFalse(rated.findViewById(R.id.tv_close_question).isEnabled());

        // not claimed by a lawyer yet: nothing to close, no follow-up
        QuestionDetailsActivity unclaimed = open("8", "0", "0", "0");
        assertEquals(View.GONE, unclaimed.findViewById(R.id.rl_lawyer_info).getVisibility());
        assertEquals(View.GONE, unclaimed.findViewById(R.id.tv_close_question).getVisibility());
        // claimed and open: an empty follow-up is refused
        EditText ask = open("4", "1", "0", "0").findViewById(R.id.et_continue_ask);
        // The box is still empty, so Enter is refused with a toast.
        ask.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("请输入提问内容", ShadowToast.getTextOfLatestToast());
    }

    /** Builds the screen with the extras the question lists send. */
    private static QuestionDetailsActivity open(String id, String status, String isClose, String isEvaluate) {
        Intent intent = new Intent().putExtra("id", id).putExtra("status", status)
                .putExtra("isClose", isClose).putExtra("isEvaluate", isEvaluate);
        QuestionDetailsActivity details = Robolectric.buildActivity(QuestionDetailsActivity.class, intent).setup().get();
        // The screen is returned only once the question has loaded and tv_content is non-empty.
        waitFor(() -> ((TextView) details.findViewById(R.id.tv_content)).length() > 0);
        return details;
    }

    /** A tap, then the looper runs so that the next tap is not debounced. */
    private static void click(QuestionDetailsActivity details, int id) {
        click(details.findViewById(id));
    }

    private static JSONObject question(String id) {
        JSONArray questions = StandInServer.table("questions");
        for (int i = 0; i < questions.length(); i++) {
            // optJSONObject and optString return defaults on a missing entry, and the first row
            // with a matching id is returned.
            if (questions.optJSONObject(i).optString("id").equals(id)) {
                return questions.optJSONObject(i);
            }
        }
        // Throwing AssertionError fails the test when no row has that id.
        throw new AssertionError("no question " + id);
    }

    private static JSONObject last(String table) throws Exception {
        // An empty table makes getJSONObject(-1) throw, so the caller needs at least one row.
        return StandInServer.table(table).getJSONObject(StandInServer.table(table).length() - 1);
    }
}
