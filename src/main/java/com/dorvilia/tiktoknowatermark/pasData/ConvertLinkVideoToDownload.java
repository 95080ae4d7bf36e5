/*
 * Routes a pasted link to a per-site resolver chosen by substring match, then relays that
 * resolver's answer to one outer callback. getLinkVideo starts the matching background task and
 * registers this object as its listener. The task later calls one of the four override methods,
 * and each forwards to GetLinkSuccessToDownloadCallBack if one was set. Both listener interfaces
 * are implemented, so resolvers using either one end up on the same two outer methods.
 */
package com.dorvilia.tiktoknowatermark.pasData;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.dorvilia.tiktoknowatermark.interfaces.CallBackItemVideo;
import com.dorvilia.tiktoknowatermark.pasData.DownloadVideo9GAG.ConvertVideo9gag;
import com.dorvilia.tiktoknowatermark.pasData.DownloadVideoDailymotion.ConvertVideoDailymotion;
import com.dorvilia.tiktoknowatermark.pasData.DownloadVideoFacebook.ConvertDataFacebook;
import com.dorvilia.tiktoknowatermark.pasData.DownloadVideoInstagram.GetLinkInstagramAsyn;
import com.dorvilia.tiktoknowatermark.pasData.DownloadVideoTiktok.ConvertDataTiktok;
import com.dorvilia.tiktoknowatermark.pasData.DownloadVideoTiktok.ConvertLinkVideo;
import com.dorvilia.tiktoknowatermark.pasData.DownloadVideoTwitter.ConvertLinkVideoTwitter;
import com.dorvilia.tiktoknowatermark.pasData.DownloadVideoVimeo.ConvertVideoVimeo;

public class ConvertLinkVideoToDownload implements CallBackItemVideo, ConvertLinkVideo.GetLinkVideoCallBack {
    private Context context;
    private String link;

    /**
     * Outer listener; while it is null, success and failure results are dropped without notice.
     */
    private GetLinkSuccessToDownloadCallBack callBack;

    public void setCallBack(GetLinkSuccessToDownloadCallBack callBack) {
        this.callBack = callBack;
    }

    public ConvertLinkVideoToDownload(Context context, String link) {
        this.context = context;
        this.link = link;
    }

    /**
     * Branches are tested in order and the first match wins, so a link containing both "tiktok"
     * and "facebook" goes to the TikTok resolver. Each call creates a fresh task, since an
     * AsyncTask can be executed only once.
     */
    public void getLinkVideo() {
        // Any link containing "tiktok" anywhere takes this branch; the short-link test is a subset
        // of that.
        if (link.contains("https://vm.tiktok.com/") || link.contains("tiktok")) {
            ConvertDataTiktok convertDataTiktok = new ConvertDataTiktok();
            convertDataTiktok.setCallBack(this);
            convertDataTiktok.execute(link);
        } else if (link.contains("m.facebook.com") || link.contains("www.facebook.com")) {
            ConvertDataFacebook convertDataFacebook = new ConvertDataFacebook();
            convertDataFacebook.setCallBack(this);
            convertDataFacebook.execute(link);
        } else if (link.contains("www.instagram.com/")) {
            GetLinkInstagramAsyn getLinkInstagramAsyn = new GetLinkInstagramAsyn();
            getLinkInstagramAsyn.setGetLinkInstagram(this);
            // Only this branch trims the link before passing it on; surrounding spaces stay in the
            // others.
            getLinkInstagramAsyn.execute(link.trim());
        } else if (link.contains("vimeo.com")) {
            // Rewrites to the player page, e.g. a path "vimeo.com/123" becomes
            // "player.vimeo.com/video/123".
            link = link.replace("vimeo.com","player.vimeo.com/video");
            ConvertVideoVimeo convertVideoVimeo = new ConvertVideoVimeo();
            Log.e("linkVideoConverted",link);
            convertVideoVimeo.execute(link);
            convertVideoVimeo.setCallBackItemVideo(this);
        } else if (link.contains("dailymotion.com")) {
            // Inserts the embed segment after the host, so "dailymotion.com/video/x1" becomes
            // "dailymotion.com/embed/video/x1".
            link = link.replace("dailymotion.com","dailymotion.com/embed");
            ConvertVideoDailymotion convertVideoDailymotion = new ConvertVideoDailymotion();
            convertVideoDailymotion.execute(link);
            convertVideoDailymotion.setCallBackItemVideo(this);
        }else if (link.contains("9gag.com")) {
            ConvertVideo9gag convertVideo9gag = new ConvertVideo9gag();
            convertVideo9gag.setCallBackItemVideo(this);
            convertVideo9gag.execute(link);
        }else if (link.contains("twitter.com")){
            ConvertLinkVideoTwitter convertLinkVideoTwitter = new ConvertLinkVideoTwitter();
            convertLinkVideoTwitter.setCallBackItemVideo(this);
            convertLinkVideoTwitter.execute(link);
        }else {
            // No resolver matched: the user sees a short toast and no callback fires, neither
            // success nor failure.
            Toast.makeText(context, "link not convert", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getLinkSuccess(String videoUrl) {
        if (callBack != null) {
            callBack.getLinkSuccessToDownload(videoUrl);
        }
    }

    @Override
    public void getLinkFail() {
        if (callBack != null) {
            callBack.getLinkFailToDownload();
        }
    }

    /**
     * Same forwarding as getLinkSuccess, reached through the other listener interface.
     */
    @Override
    public void convertLinkSuccess(String videoUrl) {
        if (callBack != null) {
            callBack.getLinkSuccessToDownload(videoUrl);
        }
    }

    @Override
    public void convertLinkFail() {
        if (callBack != null) {
            callBack.getLinkFailToDownload();
        }
    }

    /**
     * Implemented by the caller to receive the final direct video URL or a failure signal.
     */
    public interface GetLinkSuccessToDownloadCallBack {
        void getLinkSuccessToDownload(String videoUrl);

        void getLinkFailToDownload();
    }
}
