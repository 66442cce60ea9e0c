// Stand-in for the Hyphenate IM SDK's EMImageMessageBody: the body of an image message (a local file).
package com.hyphenate.chat;

import java.io.File;

public class EMImageMessageBody extends EMMessageBody {

    private final String localUrl;

    public EMImageMessageBody(File imageFile) {
        this.localUrl = imageFile.getAbsolutePath();
    }

    /** The path of the image file on this device. */
    public String getLocalUrl() {
        return localUrl;
    }
}
