/*
 * Exercises HelpActivity's version check and customer-service entry, and ContactActivity, against
 * a stub server started once for the class. Server replies come back asynchronously, so tests
 * await a dialog, a toast or a started intent. StubServer's config JSON is shared and mutable, so
 * a test that edits it restores the old value in finally. DebuggingWebView is a Robolectric shadow
 * that records the last value passed to WebView.setWebContentsDebuggingEnabled. It is active only
 * in the test that names it in @Config.
 */
package com.allen.calculator2.ui;

import static com.allen.calculator2.ui.LoginActivityTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.TextView;

import com.allen.calculator2.R;
import com.allen.calculator2.app.MyApplication;
import com.allen.calculator2.utils.PackageUtil;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.StubServer;

/** HelpActivity (version check, customer service) and ContactActivity. */
@RunWith(RobolectricTestRunner.class)
public class HelpAndContactTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(StubServer.DEFAULT_PORT);
    }

    /**
     * Package-visible and static, so other tests can reuse it. It opens HelpActivity and taps the
     * version-check button, and the reply then arrives in the background.
     */
    static HelpActivity checkVersion() {
        HelpActivity help = Robolectric.setupActivity(HelpActivity.class);
        help.findViewById(R.id.help_check_version).performClick();
        return help;
    }

    @Test
    public void aNewerVersionIsOfferedWithItsDescriptionAndDownloadedToTheDownloadFolderThenInstalled() throws Exception {
        HelpActivity help = checkVersion();
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        JsonObject update = StubServer.config.getAsJsonObject("app_update");
        // The update dialog must show the server's Description text.
        assertEquals(update.get("Description").getAsString(), ((TextView) dialog.findViewById(R.id.download_label)).getText().toString());
        dialog.findViewById(R.id.btn_start).performClick();
        // Clicking start begins the download. When it finishes, the dialog closes and its progress
        // label must read 100%.
        await(() -> !dialog.isShowing());
        assertEquals("100%", ((TextView) dialog.findViewById(R.id.tv_process)).getText().toString());
        String name = update.get("file").getAsString();
        // Saved under the server's file name in the app's external Downloads folder, and it must
        // match the stub's copy byte for byte. The installer intent then uses the downloadProvider
        // authority, unlike the service in AdBannerTest, which uses fileProvider.
        File saved = new File(help.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/stubserver", name)), Files.readAllBytes(saved.toPath()));
        Intent install = shadowOf(help).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.allen.calculator2.downloadProvider", install.getData().getAuthority());
        assertEquals(name, install.getData().getLastPathSegment());
    }

    @Test
    public void withNoNewerVersionItSaysSo() throws Exception {
        JsonObject update = StubServer.config.getAsJsonObject("app_update");
        int code = update.get("VersionCode").getAsInt();
        // Setting the server's VersionCode to the installed one means no newer version is offered.
        // The original is put back in finally so other tests still see an update.
        update.addProperty("VersionCode", PackageUtil.getVersionCode());
        try {
            checkVersion();
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
            // No update dialog may appear, only the toast.
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            update.addProperty("VersionCode", code);
        }
    }

    @Test
    public void customerServiceOpensTheChatPageOfThisUser() {
        HelpActivity help = Robolectric.setupActivity(HelpActivity.class);
        help.findViewById(R.id.help_service).performClick();
        // The help button starts ContactWebActivity, which is built from that same intent. It must
        // forward to the web page activity with a title and a chat URL carrying this user's
        // contact id, and then finish itself.
        ContactWebActivity relay = Robolectric.buildActivity(ContactWebActivity.class, shadowOf(help).getNextStartedActivity()).setup().get();
        Intent page = shadowOf(relay).getNextStartedActivity();
        assertEquals("com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity", page.getComponent().getClassName());
        assertEquals("在线客服", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").startsWith("http://127.0.0.1:8866/chat-client/?user_id=" + MyApplication.getContactId() + "&"));
        assertTrue(relay.isFinishing());
    }

    /** Keeps what the app last asked of WebView's remote debugging switch. */
    @Implements(WebView.class)
    public static class DebuggingWebView extends ShadowWebView {
        /**
         * A Boolean rather than a boolean, so null can mean the method was never called.
         */
        static Boolean debugging;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            debugging = enabled;
        }
    }

    @Test
    @Config(shadows = DebuggingWebView.class)
    public void aReleaseBuildKeepsTheContactScreensWebPagesClosedToDebuggers() {
        // Clearing FLAG_DEBUGGABLE makes the app look like a release build. The check passes when
        // debugging was never set or was set to false.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        DebuggingWebView.debugging = null;
        Robolectric.buildActivity(ContactWebActivity.class).setup();
        assertNotEquals(Boolean.TRUE, DebuggingWebView.debugging);
    }

    @Test
    public void contactTakesTheQqNumberFromTheServerAndWithoutQqAsksToInstallIt() throws Exception {
        ContactActivity contact = Robolectric.setupActivity(ContactActivity.class);
        contact.findViewById(R.id.btn_customer_service).performClick();
        // Without the messenger package installed, the tap only shows a toast. Once the package is
        // installed, the tap must open the chat URI built from the number under contact.qq in the
        // server config.
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(contact.getPackageManager()).installPackage(qq);
        String chat = "mqqwpa://im/chat?chat_type=wpa&uin=" + StubServer.config.getAsJsonObject("contact").get("qq").getAsString();
        String[] opened = {null};
        // The number comes from the server asynchronously, so the button is tapped again until a
        // started intent carries the expected URI.
        await(() -> {
            contact.findViewById(R.id.btn_customer_service).performClick();
            return chat.equals(opened[0] = shadowOf(contact).getNextStartedActivity().getDataString());
        });
        assertEquals(chat, opened[0]);
    }
}
