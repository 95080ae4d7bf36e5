package com.dorvilia.tiktoknowatermark.pasData.DownloadVideoTiktok;

/**
 * Holds the callback through which a resolved video address is reported.
 */
public class ConvertLinkVideo {

    public interface GetLinkVideoCallBack {
        void convertLinkSuccess(String linkConverted);

        void convertLinkFail();
    }
}
