/*
 * Robolectric tests for the Home screen's controls other than paste and download, plus a direct
 * run of DownloadVideoAsyn with check value 2. Whether an app is installed is simulated by adding
 * activities with intent filters to the shadow package manager, and each launch is read back as
 * the next started intent. The download test sends a 10240-byte body from a local HTTP server that
 * stops halfway and waits on a latch. Meanwhile the test inspects the progress notification, then
 * releases the rest.
 */
package com.dorvilia.tiktoknowatermark;

import static com.dorvilia.tiktoknowatermark.HomeScreen.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.Switch;

import com.dorvilia.tiktoknowatermark.fragment.FragmentHome;
import com.dorvilia.tiktoknowatermark.pasData.DownloadVideoAsyn;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

/** The Home screen's other controls, and the download that reports in a notification. */
@RunWith(RobolectricTestRunner.class)
public class HomeControlsTest {

    /** Installs an app whose one activity, pkg.Main, takes what the filter matches. */
    private static void install(MainActivity activity, String pkg, IntentFilter filter) throws Exception {
        // The fake app's activity is named pkg.Main; adding the filter lets intent queries resolve
        // to it.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        ShadowPackageManager packages = Shadows.shadowOf(activity.getPackageManager());
        packages.addActivityIfNotPresent(main);
        packages.addIntentFilterForActivity(main, filter);
    }

    /**
     * MAIN with LAUNCHER is the filter a launch intent for a package is resolved against.
     */
    private static void install(MainActivity activity, String pkg) throws Exception {
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        install(activity, pkg, launcher);
    }

    /**
     * The store-page uri the tests expect when the wanted app is not installed.
     */
    private static Uri storePage(String pkg) {
        return Uri.parse("market://details?id=" + pkg);
    }

    @Test
    public void supportedAppsOpenTheAppElseItsStorePageElseTheWebStore() throws Exception {
        MainActivity activity = HomeScreen.open();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // Only Instagram is installed, so its entry must start that app, while each entry in the
        // loop below must open its app's store page.
        install(activity, "com.instagram.android");
        activity.findViewById(R.id.supported).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.insta).performClick();
        assertEquals("com.instagram.android", shadow.getNextStartedActivity().getComponent().getPackageName());
        int[] entries = {R.id.fb, R.id.tiktok, R.id.vimeo, R.id.dailymotion, R.id.twitter};
        String[] apps = {"com.facebook.katana", "com.zhiliaoapp.musically", "com.vimeo.android.videoapp",
                "com.dailymotion.dailymotion", "com.twitter.android"};
        for (int i = 0; i < entries.length; i++) {
            dialog.findViewById(entries[i]).performClick();
            assertEquals(storePage(apps[i]), shadow.getNextStartedActivity().getData());
        }

        // With no store app to take market: links, the web store page opens.
        Shadows.shadowOf(activity.getApplication()).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        install(activity, "org.example.browser", web);
        dialog.findViewById(R.id.twitter).performClick();
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=com.twitter.android"),
                shadow.getNextStartedActivity().getData());

        // The ok button must close the supported-apps dialog.
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tiktokButtonOpensTiktokElseItsStorePage() throws Exception {
        MainActivity activity = HomeScreen.open();
        // Before the install this button gives the store page; after it, the button launches the
        // app itself.
        activity.findViewById(R.id.tiktok_support).performClick();
        assertEquals(storePage("com.zhiliaoapp.musically"), Shadows.shadowOf(activity).getNextStartedActivity().getData());
        install(activity, "com.zhiliaoapp.musically");
        activity.findViewById(R.id.tiktok_support).performClick();
        assertEquals("com.zhiliaoapp.musically",
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void shareOffersTheAppsStoreAddress() {
        MainActivity activity = HomeScreen.open();
        activity.findViewById(R.id.img_share).performClick();
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only containment is checked, so other text may surround the store address.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.dorvilia.tiktoknowatermark"));
    }

    @Test
    public void autoDownloadSwitchStoresTwoWhenOnAndOneWhenOffAndShowsItAfterARestart() {
        MainActivity activity = HomeScreen.open();
        Switch auto = activity.findViewById(R.id.sw_auto);
        // Switching on must store 2 under key auto_download in preferences named auto_download and
        // set checkAuto to 2. Switching off stores 1. The default 0 passed to getInt makes a key
        // that was never written fail the assertion.
        auto.setChecked(true);
        assertEquals(2, activity.getSharedPreferences("auto_download", Context.MODE_PRIVATE).getInt("auto_download", 0));
        assertEquals(2, FragmentHome.getInstance().checkAuto);
        // A second open builds a new activity, which must show the switch as checked from the
        // stored value.
        activity = HomeScreen.open();
        auto = activity.findViewById(R.id.sw_auto);
        assertTrue("a new start shows the stored choice", auto.isChecked());
        assertEquals(2, FragmentHome.getInstance().checkAuto);
        auto.setChecked(false);
        assertEquals(1, activity.getSharedPreferences("auto_download", Context.MODE_PRIVATE).getInt("auto_download", 0));
        assertEquals(1, FragmentHome.getInstance().checkAuto);
    }

    @Test
    public void checkTwoReportsProgressInANotificationRemovedAt100() throws Exception {
        MainActivity activity = HomeScreen.open();
        // Each byte is i * 7 cut to a byte, so the byte-for-byte comparison at the end catches
        // chunks that were dropped or written out of order.
        byte[] video = new byte[10240];
        for (int i = 0; i < video.length; i++) {
            video[i] = (byte) (i * 7);
        }
        CountDownLatch rest = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, and backlog 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/clip.mp4", exchange -> {
            // The declared length is the full 10240 bytes but only 5120 are sent before the pause,
            // so the percent seen during the pause should lie strictly between 0 and 100.
            exchange.sendResponseHeaders(200, video.length);
            OutputStream out = exchange.getResponseBody();
            out.write(video, 0, video.length / 2);
            out.flush();
            // Holds the server thread, and so the download, halfway until the test counts the
            // latch down.
            try {
                rest.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            out.write(video, video.length / 2, video.length / 2);
            exchange.close();
        });
        server.start();
        // A one-element array lets the anonymous callback hand its result back to the test.
        String[] finished = new String[1];
        try {
            // With check value 2 the test expects progress only in a notification: updateProgress
            // throws if it is ever called.
            DownloadVideoAsyn download = new DownloadVideoAsyn("clip title", 2, activity);
            download.setCallBack(new DownloadVideoAsyn.EventDownloadVideoCallBack() {
                @Override
                public void downloadVideoFinish(String pathVideoLocal) {
                    finished[0] = pathVideoLocal;
                }

                @Override
                public void downloadVideoFail(String fail) {
                    finished[0] = "failed";
                }

                @Override
                public void updateProgress(int progress) {
                    throw new AssertionError("check 2 reports progress in the notification only");
                }
            });
            download.execute("http://127.0.0.1:" + server.getAddress().getPort() + "/clip.mp4");

            NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            ShadowNotificationManager notifications = Shadows.shadowOf(manager);
            // Exactly one notification is expected, on channel download_video_tiktok_auto and
            // titled with the given title. Its text must read "Download N%", matching its progress
            // extra, and its first action is Cancel.
            waitFor("a progress notification", () -> notifications.size() == 1);
            assertNotNull(manager.getNotificationChannel("download_video_tiktok_auto"));
            Notification progress = notifications.getAllNotifications().get(0);
            assertEquals("download_video_tiktok_auto", progress.getChannelId());
            assertEquals("clip title", progress.extras.getString(Notification.EXTRA_TITLE));
            int percent = progress.extras.getInt(Notification.EXTRA_PROGRESS);
            assertTrue(percent > 0 && percent < 100);
            assertEquals("Download " + percent + "%", progress.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            assertEquals("Cancel", progress.actions[0].title.toString());

            // Releasing the latch lets the server send the second half. By the time the finish
            // callback runs, the notification must be gone and the file saved under videoShop,
            // named after the title.
            rest.countDown();
            waitFor("the finish callback", () -> finished[0] != null);
            assertEquals(0, notifications.size());
            File saved = new File(HomeScreen.videoShop(), "clip title");
            assertEquals(saved.getPath(), finished[0]);
            assertArrayEquals(video, Files.readAllBytes(saved.toPath()));
        } finally {
            // Counting down again is harmless if it already happened, and it frees the handler
            // thread if an assertion failed before the first count down.
            rest.countDown();
            server.stop(0);
        }
    }
}
