/*
 * Opens feedback from the register screen's feedback button, with no user stored. It fills name,
 * phone and content and submits. The activity must then finish with a success toast, and the three
 * fields must appear in the first row of StandInServer's feedback table.
 */
package com.welteno.policeclient.module.person;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.welteno.policeclient.AppTestBase;
import com.welteno.policeclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

public class FeedbackActivityTest extends AppTestBase {

    @Test
    public void feedbackIsSentAndStored() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register.findViewById(R.id.btn_feedback));
        // next returns the activity started from register, typed as FeedbackActivity.
        FeedbackActivity feedback = next(register, FeedbackActivity.class);
        ((TextView) feedback.findViewById(R.id.et_name)).setText("王强");
        ((TextView) feedback.findViewById(R.id.et_telephone)).setText("13800000003");
        ((TextView) feedback.findViewById(R.id.et_content)).setText("邀请码收不到");
        feedback.findViewById(R.id.btn_commit).performClick();
        // Submission is asynchronous, and finishing marks that it has completed.
        waitFor(feedback::isFinishing);
        assertEquals("反馈成功！", ShadowToast.getTextOfLatestToast());
        // Row 0 is read, so the table holds no earlier feedback in this test.
        JSONObject row = StandInServer.table("feedback").getJSONObject(0);
        assertEquals("邀请码收不到", row.getString("content"));
        assertEquals("王强", row.getString("name"));
        assertEquals("13800000003", row.getString("telephone"));
    }
}
