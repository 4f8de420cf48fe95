/*
 * Checks that StartPage.fetchRemoteConfig reads a properties file from the files directory into
 * RemoteConfig.instance.values on one call, and that the next call starts no fetch.
 */
package remoteconfig;

import static com.solmevel.crossword_fr_mots_croises.AppRunner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solmevel.crossword_fr_mots_croises.StartPage;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Test
    public void fetchesOnEverySecondCall() throws Exception {
        // The activity is built but not created, so only the explicit calls below fetch.
        StartPage page = Robolectric.buildActivity(StartPage.class).get();
        File source = new File(page.getFilesDir(), "remote_config.properties");
        Files.writeString(source.toPath(), "level=1\n");

        page.fetchRemoteConfig();
        RemoteConfig rc = RemoteConfig.instance;
        // The fetch ends off the current thread, so values is polled for up to 500 rounds.
        await(500, () -> rc.values != null);
        assertEquals("1", rc.values.get("level"));

        // the second call starts nothing
        rc.values = null;
        page.fetchRemoteConfig();
        // Waiting on false runs all 30 rounds, about 300 ms, which gives any fetch that did start
        // time to set values.
        await(30, () -> false);
        assertNull(rc.values);
    }
}
