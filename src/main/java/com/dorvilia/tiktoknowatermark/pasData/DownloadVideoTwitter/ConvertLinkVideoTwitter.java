package com.dorvilia.tiktoknowatermark.pasData.DownloadVideoTwitter;

import android.os.AsyncTask;
import android.util.Log;

import com.dorvilia.tiktoknowatermark.interfaces.CallBackItemVideo;

import java.io.IOException;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class ConvertLinkVideoTwitter extends AsyncTask<String, Void, String> {
    private CallBackItemVideo callBackItemVideo;

    public void setCallBackItemVideo(CallBackItemVideo callBackItemVideo) {
        this.callBackItemVideo = callBackItemVideo;
    }

    @Override
    protected String doInBackground(String... strings) {


        try {
            // The tweet link is concatenated into the query as given, with no encoding.
            Connection connection = Jsoup.connect("https://twsaver.com/twitter.php?url=" + strings[0]).userAgent("Windows NT 10.0; Win64; x64; rv:72.0) Gecko/20100101 Firefox/72.0");
            Document document = connection.get();
            if (document != null) {
                if (document.toString().contains("High Definition")) {
                    // Cutting the page off at the label means lastIndexOf below finds the video
                    // address nearest before it.
                    String dataTwitter = document.toString().substring(0, document.toString().indexOf("High Definition"));
                    if (dataTwitter.contains("https://video.twimg.com/")) {
                        dataTwitter = dataTwitter.substring(dataTwitter.lastIndexOf("https://video.twimg.com/"));
                        Log.e("statusLinkTwitter", dataTwitter);
                        if (dataTwitter.contains("\">")) {
                            String videoTwitter = dataTwitter.substring(0, dataTwitter.indexOf("\">"));
                            Log.e("linkVideoTwitter", videoTwitter);
                            return videoTwitter;
                        } else {
                            return null;
                        }
                    } else {
                        return null;
                    }
                } else if (document.toString().contains("Medium Quality")) {
                    String dataTwitter = document.toString().substring(0, document.toString().indexOf("Medium Quality"));
                    if (dataTwitter.contains("https://video.twimg.com/")) {
                        dataTwitter = dataTwitter.substring(dataTwitter.lastIndexOf("https://video.twimg.com/"));
                        // If no single quote follows, execution falls through to the final return
                        // null.
                        if (dataTwitter.contains("'")) {
                            String videoTwitter = dataTwitter.substring(0, dataTwitter.indexOf("'"));
                            Log.e("linkVideoTwitter", videoTwitter);
                            return videoTwitter;
                        }

                    } else {
                        return null;
                    }

                } else {
                    Log.e("statusLinkTwitter", "nodata");
                    return null;
                }

            } else {
                Log.e("statusLinkTwitter", "nodata");
                return null;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Both null and an empty string count as failure.
        if (s == null||s.equals("")){
            callBackItemVideo.getLinkFail();
        }else{
            callBackItemVideo.getLinkSuccess(s);
        }
    }
}
