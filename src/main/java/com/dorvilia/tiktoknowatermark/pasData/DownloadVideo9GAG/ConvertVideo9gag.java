/*
 * Fetches a page in the background, pulls a file name from the first mp4 reference in its HTML and
 * rebuilds a video URL on a fixed host. It then reports success or failure to the listener on the
 * main thread.
 */
package com.dorvilia.tiktoknowatermark.pasData.DownloadVideo9GAG;

import android.os.AsyncTask;
import android.util.Log;

import com.dorvilia.tiktoknowatermark.interfaces.CallBackItemVideo;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class ConvertVideo9gag extends AsyncTask<String, Void, String> {

    private CallBackItemVideo callBackItemVideo;

    public void setCallBackItemVideo(CallBackItemVideo callBackItemVideo) {
        this.callBackItemVideo = callBackItemVideo;
    }

    @Override
    protected String doInBackground(String... strings) {
        // Stays null when the fetch throws IOException or no "https:" precedes the first "mp4",
        // which onPostExecute turns into getLinkFail.
        String linkVideoUrl = null;
        try {
            Document document = Jsoup.connect(strings[0]).get();
            if (document != null) {
                String sourceHtml = document.toString();
                if (sourceHtml.contains("mp4")) {
                    int indexMp4 = sourceHtml.indexOf("mp4");
                    // Cuts just after the first "mp4", then takes the last "https:" before it. A
                    // page whose first match ends an https URL with last segment "abc.mp4" yields
                    // fileName "/abc.mp4", slash included, which is appended to the fixed prefix.
                    String upToMp4 = sourceHtml.substring(0, indexMp4 + 3);
                    if (upToMp4.contains("https:")) {
                        int indexHttps = upToMp4.lastIndexOf("https:");
                        String fromHttps = upToMp4.substring(indexHttps);
                        int indexSlash = fromHttps.lastIndexOf("/");
                        String fileName = fromHttps.substring(indexSlash);
                        String videoUrl = "http://img-9gag-fun.9cache.com/photo" + fileName;
                        linkVideoUrl = videoUrl;
                        Log.e("linkVideo9gag", videoUrl);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("error9gag", e.getMessage());
        }
        return linkVideoUrl;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Null and empty strings both count as failure.
        if (s != null && !s.equals("")) {
            callBackItemVideo.getLinkSuccess(s);
        } else {
            callBackItemVideo.getLinkFail();
        }

    }
}
