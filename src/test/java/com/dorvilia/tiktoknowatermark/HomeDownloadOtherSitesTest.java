/*
 * Robolectric tests that paste Vimeo, Dailymotion, 9GAG and Twitter links into Home and check
 * which file path is fetched. They use the local sites that HomeScreen.startSites sets up once for
 * the class. Links carrying an offer query are expected to fall back to a lower quality when the
 * better ones are left out.
 */
package com.dorvilia.tiktoknowatermark;

import static com.dorvilia.tiktoknowatermark.HomeScreen.assertDownloads;
import static com.dorvilia.tiktoknowatermark.HomeScreen.pasteAndDownload;
import static com.dorvilia.tiktoknowatermark.HomeScreen.waitForToast;
import static org.junit.Assert.assertFalse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Paste and download from Home: Vimeo, Dailymotion, 9GAG and Twitter links, and their fallbacks. */
@RunWith(RobolectricTestRunner.class)
public class HomeDownloadOtherSitesTest {

    @BeforeClass
    public static void sites() throws Exception {
        HomeScreen.startSites();
    }

    @Test
    public void vimeoLink() throws Exception {
        // The words around the link must be ignored; only the URL is used.
        assertDownloads("watch https://vimeo.com/76979871 here", "/76979871/720p.mp4");
    }

    @Test
    public void dailymotionLinkTakes720() throws Exception {
        assertDownloads("https://www.dailymotion.com/video/x7tgad0", "/sec/x7tgad0/H264-720.mp4");
    }

    @Test
    public void nineGagLink() throws Exception {
        assertDownloads("lol https://9gag.com/gag/aYbq3Zv", "/photo/aYbq3Zv_460sv.mp4");
    }

    @Test
    public void twitterLinkTakesHighDefinition() throws Exception {
        assertDownloads("https://twitter.com/someone/status/1234567 !",
                "/ext_tw_video/1234567/pu/vid/1280x720/1234567.mp4");
    }

    @Test
    public void dailymotionFallsBackTo480Then380() throws Exception {
        // With 720 left out, the 480 file is expected; with only 380 on offer, the 380 file.
        assertDownloads("https://www.dailymotion.com/video/x7tgad1?offer=480,380", "/sec/x7tgad1/H264-480.mp4");
        assertDownloads("https://www.dailymotion.com/video/x7tgad2?offer=380", "/sec/x7tgad2/H264-380.mp4");
    }

    @Test
    public void twitterFallsBackToMediumQuality() throws Exception {
        assertDownloads("https://twitter.com/someone/status/99?offer=medium", "/ext_tw_video/99/pu/vid/640x360/99.mp4");
    }

    @Test
    public void vimeoPageWithoutMp4GivesError() throws Exception {
        // An empty offer gives a page with no mp4, which must end in an "error" toast and a closed
        // dialog.
        pasteAndDownload("https://vimeo.com/5550?offer=");
        waitForToast("error");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
