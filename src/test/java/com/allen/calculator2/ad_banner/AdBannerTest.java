/*
 * Runs the ad module against a local stub server that is started once for the class on its default
 * port. One test checks that a click statistic reaches the server carrying the stored user id. The
 * others check that AdDownloadService fetches a file, hands it to the package installer and stops
 * itself, and that it keeps running when restarted without an intent. The download helper builds
 * and starts the service in one step, so the test that must break the network between two start
 * commands keeps its own ServiceController instead. The await and idleFor helpers from
 * LoginActivityTest poll or advance time until a condition holds.
 */
package com.allen.calculator2.ad_banner;

import static com.allen.calculator2.ui.LoginActivityTest.await;
import static com.allen.calculator2.ui.LoginActivityTest.idleFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.allen.calculator2.utils.SPUtils;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AdBannerTest {
    /**
     * Preferences and intents share this Application. Its shadow is where the installer activity
     * and the stopped service are looked up afterwards.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(StubServer.DEFAULT_PORT);
    }

    /**
     * Creates the service and runs its start command with start id 1, then returns the live
     * service. The download runs on after the return, so callers must wait for its effects.
     */
    private AdDownloadService download(String file) {
        Intent intent = new Intent(app, AdDownloadService.class).putExtra("downloadUrl", "http://127.0.0.1:8866/download/" + file);
        return Robolectric.buildService(AdDownloadService.class, intent).create().startCommand(0, 1).get();
    }

    @Test
    public void clickRateIsRecordedByTheServer() throws Exception {
        SPUtils.put(app, "user_id", "10042");
        // The stub server's click list is static and shared across tests. Counting first lets this
        // test find its own record even if earlier tests posted clicks.
        int clicks = StubServer.clicks.size();
        AD_statistics.clickRate(app, "ad-7", "banner");
        await(() -> StubServer.clicks.size() > clicks);
        JsonObject click = StubServer.clicks.get(clicks);
        // The four fields are joined with spaces so that one assertion shows which field differs.
        assertEquals("10042 ad-7 banner com.allen.calculator2", click.get("F_CreateUserId").getAsString() + " "
                + click.get("F_InfoId").getAsString() + " " + click.get("F_Info1").getAsString() + " " + click.get("F_AppName").getAsString());
    }

    @Test
    public void theServiceDownloadsTheFileAgainAfterANetworkFailureHandsItToTheInstallerAndStopsButNotForAMissingFile() throws Exception {
        String name = StubServer.config.getAsJsonObject("app_update").get("file").getAsString();
        ServiceController<AdDownloadService> controller = Robolectric.buildService(AdDownloadService.class,
                new Intent(app, AdDownloadService.class).putExtra("downloadUrl", "http://127.0.0.1:8866/download/" + name)).create();
        // With the server stopped, the first start command fails at the network level. The finally
        // restarts the server even if that command throws, so the retry and later tests still have
        // a server.
        StubServer.stop();
        try {
            controller.startCommand(0, 1);
            // Gives the failed attempt a second to play out before the server comes back.
            idleFor(1000);
        } finally {
            StubServer.start(StubServer.DEFAULT_PORT);
        }
        // Start id 2 is the retry. After it, the full file must be in the external cache dir, an
        // install intent must carry the APK MIME type and the fileProvider authority, and the
        // service must have stopped itself.
        AdDownloadService service = controller.startCommand(0, 2).get();
        // A one-element array lets the lambda keep the intent it polled, because lambdas can only
        // capture effectively final locals.
        Intent[] install = {null};
        await(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("com.allen.calculator2.fileProvider", install[0].getData().getAuthority());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/stubserver", name)),
                Files.readAllBytes(new File(service.getExternalCacheDir(), name).toPath()));
        assertEquals(AdDownloadService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // A file the server lacks must leave no file behind, start no installer and not stop the
        // service. With no event to await, the test simply waits one second of wall time.
        download("none.apk");
        long end = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > end);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStoppedService());
        assertFalse(new File(service.getExternalCacheDir(), "none.apk").exists());
    }

    @Test
    public void aServiceTheSystemRestartsWithoutAnIntentKeepsRunning() {
        // The service is built without an intent, as happens when the system restarts a sticky
        // service. onStartCommand must accept the null intent and still return START_STICKY.
        AdDownloadService service = Robolectric.buildService(AdDownloadService.class).create().get();
        assertEquals(Service.START_STICKY, service.onStartCommand(null, Service.START_FLAG_RETRY, 2));
    }
}
