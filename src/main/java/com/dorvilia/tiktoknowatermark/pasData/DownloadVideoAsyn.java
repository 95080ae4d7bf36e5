/*
 * Downloads one file from a URL into a fixed folder on external storage on a background thread,
 * reporting progress in one of two ways chosen by check. With 2 it drives a system notification
 * with a progress bar, with 1 it forwards percentages to the callback, and other values report
 * none. onPreExecute prepares the notification when needed, doInBackground streams the bytes and
 * publishes percentages, and onPostExecute hands back the local path or a failure to the callback.
 */
package com.dorvilia.tiktoknowatermark.pasData;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.dorvilia.tiktoknowatermark.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadVideoAsyn extends AsyncTask<String, Integer, String> {
    private static final String TAG = "DownloadVideoAsyn";
    private EventDownloadVideoCallBack callBack;
    private String title;
    private String pathVideo;
    /**
     * Progress mode, 2 for the notification and 1 for the callback; it is read in onPreExecute,
     * doInBackground and onProgressUpdate.
     */
    private int check;
    /**
     * Every instance uses the same notification id, so a later download replaces an earlier one's
     * notification, and the cancel intent carries this id.
     */
    private int id;
    private Context mContext;
    private NotificationManager manager;
    private NotificationChannel mChannel;
    /**
     * Computed once when the class loads; both the output file and the returned path are built
     * from it.
     */
    public static final String PATH = Environment.getExternalStorageDirectory().toString() + "/videoShop";
    private NotificationCompat.Builder builder;
    private String CHANNEL_ID = "download_video_tiktok_auto";

    Notification noti;

    public void setCallBack(EventDownloadVideoCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * title is used as the file name inside PATH and as the notification title; a title that
     * cannot be opened as a file makes doInBackground fail with an empty result.
     */
    public DownloadVideoAsyn(String title, int check, Context mContext) {
        this.pathVideo = PATH + "/" + title;
        id = 1232;
        this.title = title;
        this.check = check;
        this.mContext = mContext;

    }

    String CHANNEL_ID2 = "my_channel_02";

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (check == 2) {
            manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            builder = new NotificationCompat.Builder(mContext, CHANNEL_ID);
            // The broadcast carries the notification id and the file path, so whatever handles
            // "CANCEL_ACTION" can find both.
            Intent intentCancel = new Intent();
            intentCancel.putExtra("id", id);
            intentCancel.putExtra("pathVideo", pathVideo);
            intentCancel.setAction("CANCEL_ACTION");

            // Request code 0 with FLAG_UPDATE_CURRENT means each new task replaces the extras of
            // the existing pending intent rather than creating another.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, intentCancel, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setSmallIcon(R.drawable.ic_file_mp4)
                    .setContentTitle(title)
                    .setContentText(mContext.getString(R.string.download))
                    .setChannelId(CHANNEL_ID)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .addAction(R.drawable.cancel, "Cancel", pendingIntent)
                    .setAutoCancel(true);
            // Channels exist only from Android 8.0 on; older versions use the builder's priority
            // instead. Clearing the channel's sound keeps it silent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                mChannel = new NotificationChannel(
                        CHANNEL_ID, "channel-name", importance);
                mChannel.setSound(null, null);
                manager.createNotificationChannel(mChannel);
            }
        }
    }

    @Override
    protected String doInBackground(String... strings) {
        FileOutputStream outputStream = null;
        InputStream stream = null;
        try {
            URL url = new URL(strings[0]);
            File folder = new File(PATH);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File file = new File(folder, title);
            long totalBytes = 0;
            // Deletes any earlier file with this title before it is written again.
            if (file.exists())
                file.delete();
            outputStream = new FileOutputStream(file);
            URLConnection urlConnection = url.openConnection();
            stream = urlConnection.getInputStream();
            // The percent math below relies on this length. For example, 512000 of 1024000 bytes
            // gives 50. totalBytes is a long, so multiplying by 100 does not overflow int for
            // large files. It is -1 where the server gives none, and the percent then stays 0.
            int lengthFileVideo = urlConnection.getContentLength();
            Log.d(TAG, "doInBackground output: " + outputStream);
            Log.d(TAG, "doInBackground Input: " + stream);
            byte[] buffer = new byte[1024];
            // The first chunk is read before the loop and the next one at the end of each pass, so
            // the loop stops as soon as read returns -1 for end of stream.
            int byteRead = stream.read(buffer);
            while (byteRead != -1) {
                totalBytes += byteRead;
                outputStream.write(buffer, 0, byteRead);
                byteRead = stream.read(buffer);
                int percent = lengthFileVideo > 0 ? (int) (totalBytes * 100 / lengthFileVideo) : 0;
                publishProgress(percent);
                if (check == 2) {
                    builder.setProgress(100, percent, false);
                    builder.setContentText(mContext.getString(R.string.download) + " " + percent + "%");
                    noti = builder.build();
                    // So that each notify call updates the bar without alerting again.
                    noti.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
                    manager.notify(id, noti);
                    // Removes the notification once the whole reported length has arrived.
                    if (percent == 100) {
                        manager.cancel(id);
                    }
                }
            }
            // Removed at the end too, where no length was reported.
            if (check == 2) {
                manager.cancel(id);
            }
            stream.close();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("errorDownload", e.getMessage());
            // Any error reports an empty string, which onPostExecute treats as failure; the
            // finally block still runs first.
            return "";
        } finally {
            // A failed download closes what it opened as well.
            try {
                if (stream != null) stream.close();
                if (outputStream != null) outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Same value as pathVideo.
        return PATH + "/" + title;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // an empty result means the download failed
        if (s != null && !s.isEmpty()) {
            callBack.downloadVideoFinish(s);
        } else
            callBack.downloadVideoFail("Error");

    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // Only mode 1 forwards progress; in mode 2 the notification was already updated on the
        // background thread.
        if (check == 1) {
            if (callBack != null) {
                callBack.updateProgress(values[0]);
                Log.e(TAG, values[0] + "");
            }
        }
    }

    /**
     * Receives the local file path on success, a fixed "Error" message on failure, and percentages
     * from 0 to 100 in mode 1.
     */
    public interface EventDownloadVideoCallBack {
        void downloadVideoFinish(String pathVideoLocal);

        void downloadVideoFail(String fail);

        void updateProgress(int progress);
    }
}
