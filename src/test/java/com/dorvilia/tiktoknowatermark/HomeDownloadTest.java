/*
 * Robolectric tests that paste TikTok, Facebook and Instagram links into Home and check the
 * fetched path against the local sites from HomeScreen.startSites. errorPaths then covers the
 * failure messages in turn: an empty clipboard, an unsupported host, a page with no video and a
 * Facebook video that cannot be fetched.
 */
package com.dorvilia.tiktoknowatermark;

import static com.dorvilia.tiktoknowatermark.HomeScreen.assertDownloads;
import static com.dorvilia.tiktoknowatermark.HomeScreen.pasteAndDownload;
import static com.dorvilia.tiktoknowatermark.HomeScreen.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;

import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** Paste and download from Home: TikTok, Facebook and Instagram links, and the error paths. */
@RunWith(RobolectricTestRunner.class)
public class HomeDownloadTest {

    @BeforeClass
    public static void sites() throws Exception {
        HomeScreen.startSites();
    }

    @Test
    public void tiktokShortLink() throws Exception {
        // Text before and after the short link must be ignored.
        assertDownloads("look https://vm.tiktok.com/ZMabc123/ now", "/video/ZMabc123.mp4");
    }

    @Test
    public void facebookVideoTakesHd() throws Exception {
        assertDownloads("see https://www.facebook.com/someone/videos/4455/ ok", "/v/4455_hd.mp4");
    }

    @Test
    public void instagramPost() throws Exception {
        assertDownloads("https://www.instagram.com/p/CxY12/ wow", "/v/CxY12.mp4");
    }

    @Test
    public void facebookFallsBackToSdThenOgVideo() throws Exception {
        // Without hd the sd file is expected; without hd and sd, the file named by the og video
        // entry.
        assertDownloads("https://m.facebook.com/someone/videos/61/?offer=sd,og", "/v/61_sd.mp4");
        assertDownloads("https://www.facebook.com/someone/videos/62/?offer=og", "/v/62_og.mp4");
    }

    @Test
    public void errorPaths() throws Exception {
        // With nothing to paste there is only a toast, and no dialog is ever opened.
        pasteAndDownload(null);
        assertEquals("Copy a video link first, then press Download", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // An example.org link matches no supported site.
        pasteAndDownload("https://example.org/watch/1");
        assertEquals("link not convert", ShadowToast.getTextOfLatestToast());

        HttpServer noVideo = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        noVideo.createContext("/", exchange -> {
            byte[] page = "<html><body><p>nothing to watch</p></body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        noVideo.start();
        try {
            pasteAndDownload("http://127.0.0.1:" + noVideo.getAddress().getPort() + "/www.instagram.com/p/1/");
            // The checking dialog is kept here so that the test can assert this same dialog closes
            // after the error.
            Dialog checking = ShadowDialog.getLatestDialog();
            waitForToast("error");
            assertFalse(checking.isShowing());
        } finally {
            noVideo.stop(0);
        }

        // The id "missing" is expected to yield a "Download fail" toast and a closed dialog.
        pasteAndDownload("https://www.facebook.com/someone/videos/missing/");
        waitForToast("Download fail");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
