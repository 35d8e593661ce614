/*
 * Checks AboutActivity's update check when the backend's latest version equals the app's: only the
 * up-to-date toast appears, with no dialog. Before the backend starts, the class copies the seeded
 * data file, changes its version field and points the backend.data property at the copy.
 */
package com.fenvolin.me;

import static org.junit.Assert.assertNull;

import com.fenvolin.me.activity.AboutActivity;
import com.fenvolin.yantaibus.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** With the backend's latest version the app's own (129, 1.2.9), About finds no update. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @BeforeClass
    public static void backendAtTheAppsVersion() throws Exception {
        // The path is resolved against the test's working directory.
        String seeded = new String(Files.readAllBytes(Paths.get("stubs/backend/backend-data.json")), StandardCharsets.UTF_8);
        JsonObject data = JsonParser.parseString(seeded).getAsJsonObject();
        // Only version.version changes; the rest of the seeded data is kept as it is.
        data.getAsJsonObject("version").addProperty("version", 129);
        Path file = Files.createTempFile("backend-data", ".json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        // The property is set before startBackend so the server reads the edited copy.
        System.setProperty("backend.data", file.toString());
        MeTestSupport.startBackend();
    }

    @Test
    public void theAppAtTheLatestVersionIsUpToDate() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.check_update_item).performClick();
        MeTestSupport.waitUntil(() -> "当前已是最新版".equals(ShadowToast.getTextOfLatestToast()));
        // No dialog was shown during this test, so the check ended with the toast alone.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
