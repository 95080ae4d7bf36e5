/*
 * Fetches a Facebook page on a background thread with jsoup, searches its HTML text for a video
 * URL, and reports the result to a CallBackItemVideo on the UI thread. doInBackground downloads
 * the page and hands it to convertDataFacebook. That method prefers an hd_src value, then an
 * sd_src value, then the first video URL after an og:video tag. onPostExecute sends a null or
 * empty result to getLinkFail and any other to getLinkSuccess; if no callback has been set when
 * the task finishes, the result is dropped.
 */
package com.dorvilia.tiktoknowatermark.pasData.DownloadVideoFacebook;

import android.os.AsyncTask;
import android.util.Log;

import com.dorvilia.tiktoknowatermark.interfaces.CallBackItemVideo;

import java.io.IOException;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class ConvertDataFacebook extends AsyncTask<String, Void, String> {
    private static final String TAG = "ConvertDataFacebook";
    public CallBackItemVideo callBack;

    public void setCallBack(CallBackItemVideo callBack) {
        this.callBack = callBack;
    }


    @Override
    protected String doInBackground(String... strings) {
        try {
            Log.d(TAG, "doInBackgroundfb: " + strings[0]);
            Connection connection = Jsoup.connect(strings[0]).userAgent("Mozilla/5.0 (Windows NT 6.1; Win64; x64; rv:47.0) Gecko/20100101 Firefox/47.0");
            Document document = connection.get();
            if (document != null) {
                return convertDataFacebook(document);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        // An IOException from the fetch ends here, and onPostExecute reports the null as a
        // failure.
        return null;
    }

    // handles the data once it has been fetched
    @Override
    protected void onPostExecute(String link) {
        super.onPostExecute(link);
        if (callBack != null) {
            // Null means the fetch or parsing threw; an empty string means no pattern matched.
            // Both count as failure.
            if (link == null || link.equals("")) {
                callBack.getLinkFail();
            } else {
                callBack.getLinkSuccess(link);
            }
        }
    }


    // turns the page data into a video link
    private String convertDataFacebook(Document document) {
        String dataString = document.toString();
        String linkVideoFacebook = "";
        String linkVideoFacebookSd = "";
        String linkVideoFacebookHd = "";
        String linkVideo = document.toString();
        try{
        if (dataString.contains("hd_src:")) {
            // The text now starts at hd_src:, so the sd_src search below only looks from this
            // point on.
            dataString = dataString.substring(dataString.indexOf("hd_src:"));
            if(dataString.indexOf("\",sd_src") != -1) {
                // The +8 skips the 7 characters of hd_src: plus the opening quote, and the end is
                // the quote just before ,sd_src. For example, hd_src:"X",sd_src yields X.
                linkVideoFacebookHd = dataString.substring(dataString.indexOf("hd_src:") + 8, dataString.indexOf("\",sd_src"));
            }
        }

        if (dataString.contains("sd_src:")) {
            if(dataString.indexOf(",hd_tag:") != -1) {
                // This uses the same +8 skip for sd_src:, and the -1 drops the closing quote
                // before ,hd_tag:. If ,hd_tag: comes before sd_src:, the end index is below the
                // start, substring throws, and the outer catch returns null.
                linkVideoFacebookSd = dataString.substring(dataString.indexOf("sd_src:") + 8, dataString.indexOf(",hd_tag:") - 1);
            }
        }

        Log.e("linkVIdeoFacebook", linkVideoFacebook);
        // HD wins whenever both were found.
        if(!linkVideoFacebookHd.equals(""))
        {
            linkVideoFacebook = linkVideoFacebookHd;
        }
        else {
            if(!linkVideoFacebookSd.equals("")){
                linkVideoFacebook = linkVideoFacebookSd;
            }
        }
        // og:video is only a fallback for when neither the HD nor the SD pattern produced a link.
        if(linkVideoFacebook == null||linkVideoFacebook.equals("")){
            if (linkVideo.contains("og:video")) {
                // This searches linkVideo, the untrimmed copy, so the earlier cut at hd_src: does
                // not hide og:video tags that appear before it.
                linkVideo = linkVideo.substring(linkVideo.indexOf("og:video"));

                if (linkVideo.contains("https://video")) {
                    linkVideo = linkVideo.substring(linkVideo.indexOf("https://video"));
                    if (linkVideo.contains("\"")) {
                        // The link ends at the next double quote. Removing "amp;" turns the page's
                        // escaped &amp; back into &.
                        linkVideo = linkVideo.substring(0, linkVideo.indexOf("\"")).replace("amp;", "");
                        linkVideoFacebook = linkVideo;
                    }
                }
            }

        }}catch (Exception e){
            // Any exception, such as an out-of-range substring when markers appear in an
            // unexpected order, yields null instead of a partial link.
            return null;
        }


        return linkVideoFacebook;
    }
}
