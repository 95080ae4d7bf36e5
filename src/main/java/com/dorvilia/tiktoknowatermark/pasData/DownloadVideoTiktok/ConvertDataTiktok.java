/*
 * Turns a TikTok share link into a downloadable video URL through three network steps on a
 * background thread. It loads the link with jsoup to learn the final page address after redirects.
 * It then POSTs that address, without its query string, as JSON to an external metadata endpoint
 * and reads the videoUrlNoWaterMark field of the JSON reply. Finally it loads that URL to follow
 * its redirects and returns the final address with .mp4 appended. Any IO or JSON error gives null,
 * which onPostExecute reports through getLinkFail; nothing is sent if no callback was set.
 */
package com.dorvilia.tiktoknowatermark.pasData.DownloadVideoTiktok;

import android.os.AsyncTask;
import android.util.Log;

import com.dorvilia.tiktoknowatermark.interfaces.CallBackItemVideo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class ConvertDataTiktok extends AsyncTask<String, Void, String> {
    private static final String TAG = "ConvertDataTiktok";

    public CallBackItemVideo callBack;

    public void setCallBack(CallBackItemVideo callBack) {
        this.callBack = callBack;
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            Log.d(TAG, "doInBackgroundDownload: " + strings[0]);
            Connection connection = Jsoup.connect(strings[0]).userAgent("Windows NT 10.0; Win64; x64; rv:72.0) Gecko/20100101 Firefox/72.0");
            Document document = connection.get();
            // jsoup follows redirects by default, so baseUri is the address it finally landed on.
            // A short share link therefore becomes the full video page URL.
            String baseUri = document.baseUri();
            if (baseUri != null) {
                // link without its query string
                int queryIndex = baseUri.indexOf('?');
                String link = queryIndex != -1 ? baseUri.substring(0, queryIndex) : baseUri;
                Log.d(TAG, "doInBackground: " + link);
                URL url = new URL("https://tikapi.herokuapp.com/api/getVideoMeta");
                JSONObject postData = new JSONObject();
                postData.put("link", link);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                conn.setRequestProperty("Accept", "application/json");
                // Reads that stall for 10 seconds throw a timeout, which is an IOException, so the
                // task returns null.
                conn.setReadTimeout(10000);
                conn.setUseCaches(false);
                conn.setDoInput(true);
                // Output must be enabled before getOutputStream, or the JSON body cannot be
                // written.
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                try {
                    byte[] input = postData.toString().getBytes("utf-8");
                    os.write(input, 0, input.length);
                } finally {
                    if (os != null) {
                        os.close();
                    }
                }
                // HttpURLConnection throws an IOException here when the endpoint answers with an
                // error status, which also leads to null.
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
                try {
                    StringBuilder response = new StringBuilder();
                    String responseLine = null;
                    while ((responseLine = br.readLine()) != null) {
                        // Lines are trimmed and joined with no separator, which keeps a JSON reply
                        // parseable.
                        response.append(responseLine.trim());
                    }
                    JSONObject responseObject = new JSONObject(response.toString());
                    // getString throws a JSONException if the field is missing, and the catch
                    // below turns that into null.
                    String responseTiktok = responseObject.getString("videoUrlNoWaterMark");
                    // ignoreContentType is needed because the target is video data, not HTML;
                    // jsoup would otherwise refuse the response type with an IOException. The
                    // timeout here is 15 seconds.
                    Connection connectionVideo = Jsoup.connect(responseTiktok).userAgent("Windows NT 10.0; Win64; x64; rv:72.0) Gecko/20100101 Firefox/72.0").timeout(15 * 1000).ignoreContentType(true);
                    Document documentVideo = connectionVideo.get();
                    // Only the address after redirects is kept; the downloaded body is not used.
                    String finalLink = documentVideo.baseUri();
                    Log.d(TAG, "doInBackground final link: "+responseTiktok);

                    // .mp4 is appended unconditionally, even if the final address already ends
                    // with it.
                    return finalLink+".mp4";


                } finally {
                    br.close();
                }
            }
            return null;

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if (callBack != null) {
        if (s == null) {
                callBack.getLinkFail();
            } else {
                callBack.getLinkSuccess(s);
            }
            }

    }

}
