/*
 * Covers the personal tab of MainActivity. It checks the counts and question lists loaded from
 * StandInServer, and the portrait change through gallery pick, crop and upload. No pick or crop
 * app runs: the test reads each started intent, writes the PNG where the fragment expects it and
 * feeds results back with receiveResult. The upload is checked through the toast, the officers
 * table, the user row from UserDao and a download of the portrait URL. A second test starts with
 * no stored user and checks the default head image.
 */
package com.welteno.policeclient.module.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welteno.policeclient.AppTestBase;
import com.welteno.policeclient.R;
import com.welteno.policeclient.model.db.UserDao;
import com.welteno.policeclient.utils.WebService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import standin.StandInServer;

public class PersonFragmentTest extends AppTestBase {

    /**
     * TemporaryFolder gives each test a fresh directory, deleted afterwards, to hold the picked
     * file.
     */
    @Rule
    public TemporaryFolder gallery = new TemporaryFolder();

    @Test
    public void countsListsAndANewPortraitFromTheGallery() throws Exception {
        storeUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_main_person).performClick();
        ListView list = main.findViewById(R.id.lv_learned_courses);
        // Waits for both the adapter and 3 rows, matching the answered count of 3.
        waitFor(() -> list.getAdapter() != null && list.getCount() == 3);
        assertEquals("3", ((TextView) main.findViewById(R.id.tv_answer_count)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_not_answer_count)).getText().toString());
        // Switching to the unanswered list must leave 2 rows, equal to the unanswered count. Each
        // row is a Map read by the key "question".
        main.findViewById(R.id.ll_not_answer).performClick();
        list.layout(0, 0, 480, 800);    // the cleared rows were announced to the list
        waitFor(() -> list.getCount() == 2);
        assertEquals("邻里噪音纠纷如何处理？", ((Map) list.getItemAtPosition(0)).get("question"));

        // a gallery pick (the officer had police.png), then the crop writes its output where the fragment asked
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The same bytes serve as the picked file, the crop output and the expected download.
        byte[] png = Files.readAllBytes(Paths.get("stubs/standin/files/photo.png"));
        File picked = gallery.newFile("picked.png");
        Files.write(picked.toPath(), png);
        main.findViewById(R.id.rl_head_portrait).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gl_choose_img).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // RESULT_OK with the picked file's Uri as data. The fragment must then start a crop on
        // that same Uri.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals(Uri.fromFile(picked), crop.getData());
        // The fragment chooses the EXTRA_OUTPUT path. The test writes the PNG to that path before
        // returning OK, so the fragment finds a cropped file to upload.
        Files.write(Paths.get(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), png);
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent());

        waitFor(() -> "头像修改成功！".equals(ShadowToast.getTextOfLatestToast()));
        String stored = StandInServer.table("officers").getJSONObject(0).getString("头像地址");
        String url = new UserDao(main).selectUser().getPortraitUrl();
        // The server row holds a relative address. The app's URL is SERVICE_URL with "services/"
        // removed, followed by that address; for example, a base ending in "/services/" plus
        // "a.png" gives a URL ending in "/a.png".
        assertEquals(WebService.SERVICE_URL.replace("services/", "") + stored, url);
        // Fetching the URL must return exactly the uploaded bytes.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(png, in.readAllBytes());
        }

        // a second portrait is cropped too
        main.findViewById(R.id.rl_head_portrait).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gl_choose_img).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        // A second pick must start the crop again on the picked Uri, so the flow can be repeated.
        assertEquals(Uri.fromFile(picked), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void withNoStoredUserThePersonalTabShowsTheDefaultHead() {
        // No storeUser here. Switching to knowledge and then to person makes the activity create
        // the fragment tagged "5".
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_main_knowledge).performClick();
        main.findViewById(R.id.rb_main_person).performClick();
        waitFor(() -> true);
        ImageView head = main.getSupportFragmentManager().findFragmentByTag("5").getView()
                .findViewById(R.id.img_head_portrait);
        // getCreatedFromResId confirms the drawable came from ic_default_head.
        assertEquals(R.drawable.ic_default_head, shadowOf(head.getDrawable()).getCreatedFromResId());
    }
}
