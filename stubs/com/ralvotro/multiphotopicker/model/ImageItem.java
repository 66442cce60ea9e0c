// Stand-in for multiphotopicker's ImageItem: one picked picture from the device's gallery.
package com.ralvotro.multiphotopicker.model;

import java.io.Serializable;

public class ImageItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public String imageId;
    public String thumbnailPath;
    public String sourcePath;
    public boolean isSelected = false;
}
