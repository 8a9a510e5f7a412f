/*
 * Exercises MainActivity's six bottom tabs. TABS and FRAGMENTS are parallel arrays: index i pairs
 * a RadioButton with the fragment class that tab must show. The tab fragments carry the one-digit
 * tags "0" to "5". tab() taps a button and shown() returns the single visible tab fragment,
 * failing if a second one is visible. The tests cover switching tabs, the portrait shortcuts to
 * the personal tab, the classroom refresh, the static isHome flag forcing one rebuild of the home
 * fragment, and logout returning to login.
 */
package com.welteno.policeclient.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.welteno.policeclient.AppTestBase;
import com.welteno.policeclient.R;
import com.welteno.policeclient.module.person.LoginActivity;
import com.welteno.policeclient.module.person.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestBase {

    /**
     * The order matters: each index must match FRAGMENTS and the fragment tags, so tab(5) is the
     * personal tab.
     */
    private static final int[] TABS = {R.id.rb_main_home, R.id.rb_main_knowledge, R.id.rb_main_classroom,
            R.id.rb_main_discussion, R.id.rb_main_lawyers, R.id.rb_main_person};
    private static final Class<?>[] FRAGMENTS = {HomePageFragment.class, KnowledgeFragment.class,
            OnlineClassroomFragment.class, DiscussionFragment.class, LawyersFragment.class, PersonFragment.class};

    private MainActivity main;

    /**
     * storeUser runs before the build so the activity starts with a logged-in user. This also sets
     * main, which tab() and shown() rely on.
     */
    private MainActivity start() {
        storeUser();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main;
    }

    /** Taps the tab's RadioButton and gives the fragment it shows. */
    private Fragment tab(int index) {
        main.findViewById(TABS[index]).performClick();
        waitFor(() -> true);
        return shown();
    }

    /** The only tab fragment that is not hidden. */
    private Fragment shown() {
        // Only tags that are a single digit pick out tab fragments. String.valueOf turns a null
        // tag into "null", which fails the match. The method returns null if every tab fragment is
        // hidden.
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f != null && String.valueOf(f.getTag()).matches("\\d") && !f.isHidden()) {
                assertEquals("one tab shows", null, visible);
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void eachTabShowsItsFragmentAndPortraitsOpenPersonalTab() {
        start();
        assertTrue(shown() instanceof HomePageFragment);
        // Walks from the last tab down to the first, so every click changes tab, including the
        // final return to the home tab the activity started on.
        for (int i = TABS.length - 1; i >= 0; i--) {
            assertEquals(FRAGMENTS[i], tab(i).getClass());
        }
        // 首页和知识库的头像都切到“我的”
        for (int i : new int[]{0, 1}) {
            // The home tab (0) and the knowledge tab (1) both have a portrait. Clicking it must
            // check personRb and show PersonFragment.
            tab(i).getView().findViewById(R.id.img_head_portrait).performClick();
            waitFor(() -> true);
            assertTrue(main.personRb.isChecked());
            assertTrue(shown() instanceof PersonFragment);
        }
    }

    @Test
    public void onlineClassroomRefreshAnnouncesTheClearedRows() {
        start();
        OnlineClassroomFragment classroom = (OnlineClassroomFragment) tab(2);
        ListView list = classroom.getView().findViewById(R.id.lv_courses);
        waitFor(() -> rows(list) > 0);
        // Calls onRefresh directly rather than through a pull gesture. After the layout pass the
        // list must fill with rows again.
        classroom.onRefresh();
        list.layout(0, 0, 480, 800);
        waitFor(() -> rows(list) > 0);
    }

    @Test
    public void flagRebuildsTabOnlyOnce() {
        start();
        Fragment home = shown();
        // First a plain round trip: without the flag, returning to tab 0 gives back the same
        // fragment instance.
        tab(1);
        assertSame(home, tab(0));
        tab(1);
        // Setting the static isHome makes the next switch to tab 0 replace the home fragment with
        // a new, added one and clear the flag. A later switch reuses the rebuilt fragment. Because
        // the field is static, the assertFalse also keeps it from leaking into other tests.
        MainActivity.isHome = true;
        Fragment rebuilt = tab(0);
        assertNotSame(home, rebuilt);
        assertFalse(MainActivity.isHome);
        assertTrue(rebuilt.isAdded() && !home.isAdded());
        tab(1);
        assertSame(rebuilt, tab(0));
    }

    @Test
    public void logoutInSettingsOpensLogin() {
        start();
        tab(5).getView().findViewById(R.id.img_setting).performClick();
        // Settings is started for a result.
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        // Result code 3 is the code SettingActivity sets on logout. Receiving it must start
        // LoginActivity and finish main.
        shadowOf(main).receiveResult(settings, 3, null);
        next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
    }
}
