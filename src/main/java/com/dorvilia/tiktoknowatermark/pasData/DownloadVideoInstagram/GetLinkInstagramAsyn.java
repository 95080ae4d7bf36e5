package com.dorvilia.tiktoknowatermark.pasData.DownloadVideoInstagram;

import android.os.AsyncTask;
import android.util.Log;

import com.dorvilia.tiktoknowatermark.interfaces.CallBackItemVideo;

import java.io.IOException;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class GetLinkInstagramAsyn extends AsyncTask<String, Void, String> {
    private CallBackItemVideo getLinkInstagram;

    public void setGetLinkInstagram(CallBackItemVideo getLinkInstagram) {
        this.getLinkInstagram = getLinkInstagram;
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            Connection connection = Jsoup.connect(strings[0]).userAgent("Mozilla/5.0 (Windows NT 6.1; Win64; x64; rv:47.0) Gecko/20100101 Firefox/47.0");
            Document document = connection.get();
            if (document != null) {
                return convertLinkVideo(document.toString());
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        // The empty string, not null, is this task's failure value.
        return "";
    }


    private String convertLinkVideo(String dataResult) {
        if (dataResult.contains("video")) {
            Log.e("linkVideoSuccess", "have data link video");
            // Everything before the first video is dropped, so a URL is only found if it appears
            // after that word.
            dataResult = dataResult.substring(dataResult.indexOf("video"));
            if (dataResult.contains("https://instagram.")) {
                dataResult = dataResult.substring(dataResult.indexOf("https://instagram."));
                // Cuts at the next double quote and turns escaped &amp; back into &.
                dataResult = dataResult.substring(0, dataResult.indexOf("\"")).replace("amp;", "");
            }

        } else {
            // With no video marker at all, the result is empty and is reported as a failure.
            dataResult = "";
            Log.e("linkVideoSuccess", "no have data link video");
        }
        Log.e("linkVideoSuccess", dataResult);


        // If video occurs but no instagram URL follows it, the trimmed text from video onward is
        // returned. That text is non-empty, so it goes to getLinkSuccess.
        return dataResult.trim();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        Log.e("linkInstagram",s);
        if (s.equals("") || s == null) {
            getLinkInstagram.getLinkFail();
        } else {
            getLinkInstagram.getLinkSuccess(s);
        }
    }
}
