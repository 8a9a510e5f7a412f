/*
 * From RegisterActivity, the registration tips link opens RegistrationProtocolActivity. Its text
 * view must show src/main/assets/protocol.txt exactly, read as UTF-8, and its nav title must be
 * the fixed protocol heading.
 */
package com.welteno.policeclient.module.person;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.welteno.policeclient.AppTestBase;
import com.welteno.policeclient.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class RegistrationProtocolActivityTest extends AppTestBase {

    @Test
    public void agreementLinkShowsTheProtocolText() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register.findViewById(R.id.tv_register_tips));
        RegistrationProtocolActivity protocol = next(register, RegistrationProtocolActivity.class);
        // The path is relative to the working directory, the module root. UTF-8 decoding lets the
        // text compare equal character for character.
        String asset = new String(Files.readAllBytes(Paths.get("src/main/assets/protocol.txt")), StandardCharsets.UTF_8);
        assertEquals(asset, ((TextView) protocol.findViewById(R.id.tv_protocol)).getText().toString());
        assertEquals("客户端协议", ((TextView) protocol.findViewById(R.id.tv_nav_title)).getText().toString());
    }
}
