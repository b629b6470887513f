/*
 * Checks that the debug options come from a JSON file named berrio.conf in the public Downloads
 * directory, and that once the file is gone there are no options at all.
 */
package com.amazon.wholesale.berrio.app.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class BerrioDebugHelperTest {

    /** The options as a new process reads them. */
    private static BerrioDebugOptions freshOptions() {
        // Both cached statics are reset so the next getOptions call starts with nothing held from
        // an earlier read, as a new process would.
        ReflectionHelpers.setStaticField(BerrioDebugHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(BerrioDebugHelper.class, "options", null);
        return BerrioDebugHelper.getOptions();
    }

    @Test
    public void configFileInDownloadsGivesTheGatewayUrl() throws Exception {
        File config = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "berrio.conf");
        // Creating the parent directories first keeps the write from failing when Downloads does
        // not exist yet in the test sandbox.
        config.getParentFile().mkdirs();
        Files.writeString(config.toPath(), "{\"gatewayUrl\": \"https://gamma.wholesale-portal.example/\"}");
        assertEquals("https://gamma.wholesale-portal.example/", freshOptions().getGatewayUrl());

        // After the file is deleted, a fresh read gives null rather than the earlier gateway URL.
        Files.delete(config.toPath());
        assertNull(freshOptions());
    }
}
