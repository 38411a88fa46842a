package com.dalnero.resource;

import javax.swing.ImageIcon;

/**
 * A wrapper around image loading.
 *
 */
public class ImageHelper {
    /**
     * Loads the PNG image with the given name, relative to this class.
     * @param _name the image's name without ".png"
     * @return the loaded icon
     */
    public static ImageIcon getImageIcon(String _name) {
        // The name is resolved relative to this class's package and gets ".png" appended, so pass
        // it without an extension.
        return new ImageIcon(ImageHelper.class.getResource(_name + ".png"));
    }
}
