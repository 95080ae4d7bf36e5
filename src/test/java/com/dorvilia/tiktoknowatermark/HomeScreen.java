package com.dorvilia.tiktoknowatermark;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Looper;
import android.widget.TextView;

import com.dorvilia.tiktoknowatermark.fragment.FragmentDownloaded;
import com.dorvilia.tiktoknowatermark.fragment.FragmentHome;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import standin.SiteStandIn;

/** Drives MainActivity's Home screen as a person does: a text on the clipboard, then Download. */
final class HomeScreen {
    private HomeScreen() {
    }

    private static Process sites;

    /**
     * Starts the sites' stand-in once, in its own JVM, on the port that the tests' proxy settings
     * name; it makes the trust store that they name before it answers.
     */
    static synchronized void startSites() throws Exception {
        if (sites == null) {
            sites = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "-Djavax.net.ssl.trustStore=" + System.getProperty("javax.net.ssl.trustStore"),
                    "stubs/web/standin/SiteStandIn.java", System.getProperty("http.proxyPort"))
                    .redirectError(ProcessBuilder.Redirect.INHERIT).start();
            String ready = new BufferedReader(new InputStreamReader(sites.getInputStream())).readLine();
            assertNotNull("the sites' stand-in did not start", ready);
        }
    }

    /**
     * Robolectric gives each test a new external storage folder, while the app keeps the videoShop
     * path of the first one in its statics (as a device keeps one folder): every test uses one.
     */
    static File videoShop() {
        ShadowEnvironment.setExternalStorageDirectory(new File("target/external-storage").getAbsoluteFile().toPath());
        return new File(FragmentDownloaded.PATH);
    }

    static MainActivity open() {
        videoShop();
        FragmentHome.self = null;
        FragmentDownloaded.self = null;
        return Robolectric.setupActivity(MainActivity.class);
    }

    static MainActivity pasteAndDownload(String clipboardText) {
        MainActivity activity = open();
        if (clipboardText != null) {
            activity.getSystemService(ClipboardManager.class)
                    .setPrimaryClip(ClipData.newPlainText("link", clipboardText));
        }
        activity.findViewById(R.id.ll_download).performClick();
        return activity;
    }

    /** Lets the app's background tasks and main looper run until the condition holds. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what + ", last toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void waitForToast(String text) throws InterruptedException {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static Set<String> savedVideos() {
        String[] names = videoShop().list();
        return new HashSet<>(Arrays.asList(names == null ? new String[0] : names));
    }

    /**
     * Pastes the text, downloads, and checks that videoShop gained one file, named by the time,
     * holding what the stand-in serves at videoPath, after the dialog showed 100 %.
     */
    static void assertDownloads(String clipboardText, String videoPath) throws Exception {
        Set<String> before = savedVideos();
        ShadowToast.reset();
        long start = System.currentTimeMillis();
        pasteAndDownload(clipboardText);
        waitForToast("download finish");
        Dialog downloading = ShadowDialog.getLatestDialog();
        assertEquals("100 %", ((TextView) downloading.findViewById(R.id.tv_progress_download)).getText().toString());
        assertFalse(downloading.isShowing());
        Set<String> added = savedVideos();
        added.removeAll(before);
        assertEquals(1, added.size());
        String name = added.iterator().next();
        assertTrue(name, Long.parseLong(name) >= start);
        assertArrayEquals(SiteStandIn.videoBytes(videoPath),
                Files.readAllBytes(new File(FragmentDownloaded.PATH, name).toPath()));
    }
}
