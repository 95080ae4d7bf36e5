/*
 * Callback pair that reports either a found video URL or a failure.
 */
package com.dorvilia.tiktoknowatermark.interfaces;

public interface CallBackItemVideo {
    void getLinkSuccess(String videoUrl);
    void getLinkFail();
}
