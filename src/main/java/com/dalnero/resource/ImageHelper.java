package com.dalnero.resource;

import javax.swing.ImageIcon;

/**
 * A wrapper around image loading.
 *
 */
public class ImageHelper {
    static Class imageHelperClass;

    /**
     * Loads the PNG image with the given name, relative to this class.
     * @param _name:String
     * @return ImageIcon
     */
    public static ImageIcon getImageIcon(String _name) {
        // The name is resolved relative to this class's package and gets ".png" appended, so pass
        // it without an extension.
        return new ImageIcon(((imageHelperClass == null) ? (imageHelperClass = loadClass(
            "com.dalnero.resource.ImageHelper")) : imageHelperClass)
            .getResource(_name + ".png"));
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Rethrown as an Error so callers need no checked-exception handling.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
