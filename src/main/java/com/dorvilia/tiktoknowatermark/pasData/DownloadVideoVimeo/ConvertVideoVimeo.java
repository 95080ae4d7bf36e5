package com.dorvilia.tiktoknowatermark.pasData.DownloadVideoVimeo;

import android.os.AsyncTask;
import android.util.Log;

import com.dorvilia.tiktoknowatermark.interfaces.CallBackItemVideo;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Scrapes a Vimeo player page (player.vimeo.com/video/id) for the url of the first progressive mp4
 * file in its config. A null result means no match or an IOException.
 */
public class ConvertVideoVimeo extends AsyncTask<String, Void, String> {

    private CallBackItemVideo callBackItemVideo;

    public void setCallBackItemVideo(CallBackItemVideo callBackItemVideo) {
        this.callBackItemVideo = callBackItemVideo;
    }

    @Override
    protected String doInBackground(String... strings) {
        String linkVideoUrl = null;
        try {
            Document document = Jsoup.connect(strings[0]).get();
            if (document != null) {
                String sourceHtml = document.toString();
                if (sourceHtml.contains("\"mime\":\"video/mp4\"")) {
                    // The url taken is the first one after the first mp4 file entry.
                    String fromMp4 = sourceHtml.substring(sourceHtml.indexOf("\"mime\":\"video/mp4\""));
                    if (fromMp4.contains("\"url\":\"")) {
                        int indexUrl = fromMp4.indexOf("\"url\":\"") + "\"url\":\"".length();
                        String fromUrl = fromMp4.substring(indexUrl);
                        if (fromUrl.contains("\"")) {
                            linkVideoUrl = fromUrl.substring(0, fromUrl.indexOf("\""));
                            Log.e("linkVideoVimeo", linkVideoUrl);
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("errorVimeo", e.getMessage());
        }
        return linkVideoUrl;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // The router sets the callback after execute; without one the result is dropped.
        if (callBackItemVideo != null) {
            if (s != null && !s.equals("")) {
                callBackItemVideo.getLinkSuccess(s);
            } else {
                callBackItemVideo.getLinkFail();
            }
        }
    }
}
