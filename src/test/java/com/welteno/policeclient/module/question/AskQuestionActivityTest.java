/*
 * Drives AskQuestionActivity and SelectLawyerActivity under Robolectric and checks what reaches
 * the questions and helpFiles tables of StandInServer. The ask tests build the screen and fill its
 * fields through the choice dialogs and the lawyer picker. They then act as the camera or media
 * app by handing a result back with receiveResult or callOnActivityResult, submit, and wait until
 * the activity finishes. MediaStoreStandIn is registered under MediaStore.AUTHORITY before any
 * camera or media answer, so content Uris the activity queries resolve to file paths. The helpers
 * at the end cover tapping a row and answering it, picking from a dialog, touching a side-bar
 * letter and reading list rows.
 */
package com.welteno.policeclient.module.question;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welteno.policeclient.AppTestBase;
import com.welteno.policeclient.R;
import com.welteno.policeclient.utils.WebService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

public class AskQuestionActivityTest extends AppTestBase {

    /**
     * The device's media store, which Android asks to scan a file:// camera output of an app that
     * targets SDK 22; this one answers with the scanned file's own Uri, so the camera writes there.
     */
    public static class MediaStoreStandIn extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // True reports a successful start.
            return true;
        }

        /** A picked or recorded file: one row whose _data is the Uri's "path" parameter (none: null). */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection and order are ignored, so every query yields the single DATA
            // column.
            MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            rows.addRow(new Object[]{uri.getQueryParameter("path")});
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Nothing is stored: inserts return null, and deletes and updates report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void asksWithTypeLabelLawyerAndPhoto() throws Exception {
        // The officer is stored before the screen is built, because the sent question must carry
        // OFFICER_ID as its 警察编号.
        storeUser();
        AskQuestionActivity ask = Robolectric.buildActivity(AskQuestionActivity.class).setup().get();
        ((EditText) ask.findViewById(R.id.et_ask_title)).setText("扣押物品如何保管");
        ((EditText) ask.findViewById(R.id.et_ask_content)).setText("扣押的车辆应当存放在哪里？");
        // Dialog position 1 ends as type id "2" and label position 0 as id "1", as the assertion
        // on the stored row shows.
        pick(ask, R.id.rl_select_ask_type, 1);
        assertEquals("民事纠纷", text(ask.findViewById(R.id.tv_ask_type)));
        pick(ask, R.id.rl_select_ask_label, 0);
        assertEquals("现场取证", text(ask.findViewById(R.id.tv_ask_label)));

        click(ask.findViewById(R.id.rl_select_lawyer));
        ShadowActivity.IntentForResult toSelect = shadowOf(ask).getNextStartedActivityForResult();
        // The picker is built from the exact intent the ask screen started, so any extras it put
        // there reach the picker.
        SelectLawyerActivity select = Robolectric.buildActivity(SelectLawyerActivity.class, toSelect.intent).setup().get();
        ListView lawyers = select.findViewById(R.id.lv_lawyer);
        // The lawyers arrive asynchronously, so the count is polled until all six rows are
        // present.
        waitFor(() -> lawyers.getCount() == 6);
        lawyers.performItemClick(null, 4, 4); // 赵静
        // receiveResult matches this intent to the request the ask screen made, so its
        // onActivityResult gets the picker's code and data.
        shadowOf(ask).receiveResult(toSelect.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("赵静", text(ask.findViewById(R.id.tv_lawyer_name)));

        // the camera's part: it writes the photo where EXTRA_OUTPUT says and answers RESULT_OK
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        click(ask.findViewById(R.id.rl_pic));
        // The camera intent names the output file in EXTRA_OUTPUT, and the photo is written to
        // that Uri's path.
        Intent camera = shadowOf(ask).getNextStartedActivityForResult().intent;
        Path photo = Paths.get(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // REPLACE_EXISTING lets the copy succeed even if a file already sits at the output path.
        Files.copy(Paths.get("src/main/res/drawable/ic_default_portrait.png"), photo, StandardCopyOption.REPLACE_EXISTING);
        // The data Intent is empty, so the photo can only be found through the EXTRA_OUTPUT path.
        shadowOf(ask).receiveResult(camera, Activity.RESULT_OK, new Intent());

        click(ask.findViewById(R.id.btn_submit));
        // Submitting is asynchronous, and the screen finishes only after the server accepts the
        // question.
        waitFor(ask::isFinishing);
        assertEquals("提问成功！", ShadowToast.getTextOfLatestToast());
        JSONObject question = StandInServer.table("questions").getJSONObject(0);
        assertEquals(Arrays.asList("扣押物品如何保管", "扣押的车辆应当存放在哪里？", "2", "民事纠纷", "1", "现场取证", OFFICER_ID, "L3"),
                Arrays.asList(question.get("标题"), question.get("内容"), question.get("类型id"), question.get("类型"),
                        question.get("标签id"), question.get("标签"), question.get("警察编号"), question.get("认领人编号")));
        JSONArray files = StandInServer.table("helpFiles");
        // The photo's upload is taken to be the newest helpFiles row, and it must point back to
        // the question's id.
        JSONObject file = files.getJSONObject(files.length() - 1);
        assertEquals(question.get("id"), file.get("问题id"));
        assertEquals("0", file.get("pathType"));
        URI base = URI.create(WebService.SERVICE_URL).resolve("/");
        try (InputStream in = new URL(base + file.getString("filePath")).openStream()) {
            // The downloaded bytes must equal the file the camera wrote, byte for byte.
            assertArrayEquals(Files.readAllBytes(photo), in.readAllBytes());
        }
    }

    @Test
    public void picksALawyerByNameSearchAndSideBar() {
        // The picker is opened on its own, without an ask screen, so its result is read from its
        // shadow.
        SelectLawyerActivity select = Robolectric.buildActivity(SelectLawyerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectLawyerActivity.class)).setup().get();
        ListView list = select.findViewById(R.id.lv_lawyer);
        // sorted by the pinyin of the name: chen, liu, sun, wu, zhao, zhou
        waitFor(() -> names(list).equals(Arrays.asList("陈明", "刘洋", "孙磊", "吴芳", "赵静", "周敏")));

        touchLetter(select, "Z");
        // "Z" selects the first lawyer under that letter, position 4 in the sorted list.
        assertEquals(4, list.getSelectedItemPosition());
        touchLetter(select, "A"); // no lawyer: the list stays
        assertEquals(4, list.getSelectedItemPosition());

        EditText name = select.findViewById(R.id.et_search_content);
        name.setText("周敏");
        // The cursor goes to the end so that DEL removes the last character and leaves "周".
        name.setSelection(name.length());
        key(name, KeyEvent.KEYCODE_DEL);
        assertEquals("周", name.getText().toString());
        // Enter starts the search with the shortened text.
        key(name, KeyEvent.KEYCODE_ENTER);
        assertEquals(0, list.getCount());   // the list drops the old rows with its adapter's
        waitFor(() -> names(list).equals(Arrays.asList("周敏")));

        list.performItemClick(null, 0, 0);
        assertTrue(select.isFinishing());
        // The picker finishes with result code 1 and returns the id, name and head image address
        // as extras.
        assertEquals(1, shadowOf(select).getResultCode());
        Intent data = shadowOf(select).getResultIntent();
        assertEquals(Arrays.asList("L5", "周敏"), Arrays.asList(data.getStringExtra("id"), data.getStringExtra("lawyerName")));
        assertTrue(data.getStringExtra("headAddress").endsWith("/files/lawyer.png"));
    }

    @Test
    public void videoAndVoiceAttachAndOutliveARecreation() throws Exception {
        storeUser();
        // The provider is registered before the screen exists, so every media answer below
        // resolves through it.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        ActivityController<AskQuestionActivity> screen = Robolectric.buildActivity(AskQuestionActivity.class).setup();
        AskQuestionActivity ask = screen.get();
        Path dir = Files.createTempDirectory("media");
        Path video = Files.copy(Paths.get("stubs/standin/files/video.mp4"), dir.resolve("VID_1.mp4"));
        // Copies are given fixed names, because the server stores the original file name after a
        // numeric prefix.
        Path voice = Files.copy(Paths.get("stubs/standin/files/voice.amr"), dir.resolve("REC_1.amr"));
        // the camera answers with the video's Uri and extras of its own, none named "data"
        answer(ask, R.id.rl_video, media(video).putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10));
        answer(ask, R.id.rl_voice, media(null));   // a provider with no path for it: nothing attached
        answer(ask, R.id.rl_voice, media(voice));

        // recreated while the camera is open: both files and the photo's name are still sent
        click(ask.findViewById(R.id.rl_pic));
        Intent camera = shadowOf(ask).getNextStartedActivityForResult().intent;
        // recreate destroys this instance and builds a new one, while the camera intent kept from
        // the old instance still gives the output path.
        ask = screen.recreate().get();
        Files.copy(Paths.get("src/main/res/drawable/ic_default_portrait.png"),
                Paths.get(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), StandardCopyOption.REPLACE_EXISTING);
        // The new instance started no camera request of its own, so the request code is passed
        // directly instead of through receiveResult.
        shadowOf(ask).callOnActivityResult(1, Activity.RESULT_OK, new Intent());   // 1: the photo's request
        ((EditText) ask.findViewById(R.id.et_ask_title)).setText("现场录像如何提交");
        ((EditText) ask.findViewById(R.id.et_ask_content)).setText("录像和录音附后。");
        // Only the type is picked, so label and lawyer stay unset for this question.
        pick(ask, R.id.rl_select_ask_type, 1);
        click(ask.findViewById(R.id.btn_submit));
        waitFor(ask::isFinishing);
        JSONObject question = StandInServer.table("questions").getJSONObject(0);
        List<String> sent = new ArrayList<>();
        JSONArray files = StandInServer.table("helpFiles");
        for (int i = 0; i < files.length(); i++) {
            if (files.getJSONObject(i).get("问题id").equals(question.get("id"))) {
                // The regex strips the directory and the numeric prefix: "files/1712_REC_1.amr"
                // becomes "REC_1.amr".
                sent.add(files.getJSONObject(i).getString("filePath").replaceFirst(".*/\\d+_", ""));
            }
        }
        Collections.sort(sent);   // the photo's name: its time, e.g. 20260101120000.jpg
        // The photo's name is all digits, and digits sort before "R" and "V", so after sorting it
        // sits at index 0 of the three names.
        assertTrue(sent.toString(), sent.size() == 3 && sent.get(0).matches("\\d{14}\\.jpg"));
        assertEquals(Arrays.asList("REC_1.amr", "VID_1.mp4"), sent.subList(1, 3));
    }

    /** Taps the row that opens another app and takes its answer. */
    private static void answer(Activity ask, int row, Intent data) {
        click(ask.findViewById(row));
        // The tap has just started exactly one activity for result, and it is answered with
        // RESULT_OK and the given data.
        shadowOf(ask).receiveResult(shadowOf(ask).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
    }

    /** The media store's Uri of a file, or of an entry without a path. */
    private static Intent media(Path file) {
        return new Intent().setData(Uri.parse("content://" + MediaStore.AUTHORITY + "/external/file/1"
                + (file == null ? "" : "?path=" + file)));
    }

    /** Opens a choice dialog by its row and picks the entry at position. */
    private static void pick(Activity ask, int row, int position) {
        click(ask.findViewById(row));
        // The click alone need not show the dialog at once, so the wait lasts until it is showing
        // and holds list_view_zone.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.list_view_zone) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.list_view_zone)).performItemClick(null, position, position);
    }

    /** Presses the finger on the side bar at the letter's slot (A to Z, then #) and lifts it. */
    private static void touchLetter(Activity select, String letter) {
        View bar = select.findViewById(R.id.sidrbar);
        // The bar is split into 27 equal slots and the touch lands in the middle of one: "Z" has
        // index 25, so a 540 px bar gives y = 25.5 × 540 / 27 = 510.
        float y = ("ABCDEFGHIJKLMNOPQRSTUVWXYZ#".indexOf(letter) + 0.5f) * bar.getHeight() / 27;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
        // Idling the main looper runs whatever the touch posted before the selection is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void key(View view, int code) {
        // Both halves are sent, so a listener that acts on either key down or key up sees the key.
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // The rows as the adapter holds them.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Each row is a Map whose "lawyerName" entry holds the displayed name.
            names.add((String) ((Map<?, ?>) list.getAdapter().getItem(i)).get("lawyerName"));
        }
        return names;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
