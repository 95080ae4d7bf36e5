/*
 * Fetches a page in the background and scans its HTML as text for a video URL, preferring the 720
 * entry, then 480, then 380. Each level takes the first match of its number after the first "mp4",
 * skips ahead to a "type":"video" marker if one follows, and reads the value of the next "url" key
 * up to the closing quote. The result, or null, goes to the listener on the main thread.
 */
package com.dorvilia.tiktoknowatermark.pasData.DownloadVideoDailymotion;

import android.os.AsyncTask;
import android.util.Log;

import com.dorvilia.tiktoknowatermark.interfaces.CallBackItemVideo;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class ConvertVideoDailymotion extends AsyncTask<String, Void, String> {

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
                // All later searches start at the first "mp4", so quality numbers earlier in the
                // page are ignored.
                if (sourceHtml.contains("mp4")) {
                    int indexMp4 = sourceHtml.indexOf("mp4");
                    String fromMp4 = sourceHtml.substring(indexMp4);
                    // A plain substring test, so any "720" after that point counts, including one
                    // inside a longer number or a URL.
                    if (fromMp4.contains("720")) {
                        int index720 = fromMp4.indexOf("720");
                        String from720 = fromMp4.substring(index720);
                        // Narrows to the video type marker when present; without it the url search
                        // starts right at "720".
                        if (from720.contains("\"type\":\"video")) {
                            int indexType = from720.indexOf("\"type\":\"video");
                            from720 = from720.substring(indexType);
                        }
                        if (from720.contains("\"url\":\"")) {
                            // Skips past the 7-character key prefix, so for text
                            // "type":"video/mp4","url":"X","... fromUrl starts at X and the next
                            // quote ends it, giving X.
                            int indexUrl = from720.indexOf("\"url\":\"") + "\"url\":\"".length();
                            String fromUrl = from720.substring(indexUrl);
                            if (fromUrl.contains("\"")) {
                                int indexQuote = fromUrl.indexOf("\"");
                                String videoUrl = fromUrl.substring(0, indexQuote);
                                linkVideoUrl = videoUrl;
                                Log.e("linkVideoDailymotion", videoUrl);
                            }
                        }

                    } else {
                        // The 480 branch is taken only when no "720" follows the first "mp4" at
                        // all; if "720" is found but has no url after it, the result stays null
                        // and lower qualities are not tried.
                        if (fromMp4.contains("480")) {
                            int index480 = fromMp4.indexOf("480");
                            String from480 = fromMp4.substring(index480);
                            if (from480.contains("\"type\":\"video")) {
                                int indexType = from480.indexOf("\"type\":\"video");
                                from480 = from480.substring(indexType);
                            }
                            if (from480.contains("\"url\":\"")) {
                                int indexUrl = from480.indexOf("\"url\":\"") + "\"url\":\"".length();
                                String fromUrl = from480.substring(indexUrl);
                                if (fromUrl.contains("\"")) {
                                    int indexQuote = fromUrl.indexOf("\"");
                                    String videoUrl = fromUrl.substring(0, indexQuote);
                                    linkVideoUrl = videoUrl;
                                    Log.e("linkVideoDailymotion", videoUrl);
                                }
                            }
                        } else {
                            // Same steps for 380, the last level; with none of the three numbers
                            // present the result stays null.
                            if (fromMp4.contains("380")) {
                                int index380 = fromMp4.indexOf("380");
                                String from380 = fromMp4.substring(index380);
                                if (from380.contains("\"type\":\"video")) {
                                    int indexType = from380.indexOf("\"type\":\"video");
                                    from380 = from380.substring(indexType);
                                }
                                if (from380.contains("\"url\":\"")) {
                                    int indexUrl = from380.indexOf("\"url\":\"") + "\"url\":\"".length();
                                    String fromUrl = from380.substring(indexUrl);
                                    if (fromUrl.contains("\"")) {
                                        int indexQuote = fromUrl.indexOf("\"");
                                        String videoUrl = fromUrl.substring(0, indexQuote);
                                        linkVideoUrl = videoUrl;
                                        Log.e("linkVideoDailymotion", videoUrl);
                                    }
                                }
                            }
                        }
                    }

                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("errorDailymotion", e.getMessage());
        }
        // Null when the fetch throws IOException or no level produced a URL.
        return linkVideoUrl;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // With no listener set, the result is dropped; null and empty strings both count as
        // failure.
        if (callBackItemVideo != null) {
            if (s != null && !s.equals("")) {
                callBackItemVideo.getLinkSuccess(s);
            } else {
                callBackItemVideo.getLinkFail();
            }
        }

    }
}
