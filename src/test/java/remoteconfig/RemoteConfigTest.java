package remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solmevel.crossword_fr_mots_croises.StartPage;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    // Lets the executors and the main looper work until done() holds or the tries run out.
    static void await(int tries, BooleanSupplier done) throws InterruptedException {
        for (int n = 0; n < tries && !done.getAsBoolean(); n++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void fetchesOnEverySecondCallAndThrottles() throws Exception {
        StartPage page = Robolectric.buildActivity(StartPage.class).get();
        File source = new File(page.getFilesDir(), "remote_config.properties");
        Files.writeString(source.toPath(), "level=1\n");

        page.fetchRemoteConfig();
        RemoteConfig rc = RemoteConfig.instance;
        await(500, () -> rc.values != null);
        assertEquals("1", rc.values.get("level"));

        // the second call starts nothing
        Files.writeString(source.toPath(), "level=2\n");
        rc.values = null;
        page.fetchRemoteConfig();
        await(30, () -> false);
        assertNull(rc.values);

        // the third fetches, but within the default interval the cache answers
        page.fetchRemoteConfig();
        await(500, () -> rc.values != null);
        assertEquals("1", rc.values.get("level"));

        // once the interval has passed the source is read again
        rc.client.fetchHandler.g.a.edit().putLong("minimum_fetch_interval_in_seconds", 0L).commit();
        rc.values = null;
        page.fetchRemoteConfig();
        page.fetchRemoteConfig();
        await(500, () -> rc.values != null);
        assertEquals("2", rc.values.get("level"));

        // a failed fetch is logged and activates nothing
        source.delete();
        rc.values = null;
        page.fetchRemoteConfig();
        page.fetchRemoteConfig();
        await(500, () -> !ShadowLog.getLogsForTag("RemoteConfig").isEmpty());
        assertFalse(ShadowLog.getLogsForTag("RemoteConfig").isEmpty());
        assertNull(rc.values);
    }
}
