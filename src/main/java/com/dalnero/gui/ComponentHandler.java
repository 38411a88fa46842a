package com.dalnero.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

public class ComponentHandler
{
    /**
     * Centres c on the screen, e.g. 1920x1080 screen and 400x300 window gives (760, 390); a
     * component larger than the screen gets negative coordinates.
     */
    public static void center(final Component c) {
        final Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();
        final int screenHeight = screenSize.height;
        final int screenWidth = screenSize.width;
        screenSize = c.getSize();
        final int targetHeight = screenSize.height;
        final int targetWidth = screenSize.width;
        final int yCoord = (screenHeight - targetHeight) / 2;
        final int xCoord = (screenWidth - targetWidth) / 2;
        c.setLocation(xCoord, yCoord);
    }
    
    /**
     * Centres current over parent, offset from the parent's location in its own container's
     * coordinates.
     */
    public static void center(final Component current, final Component parent) {
        final Dimension parentSize = parent.getSize();
        final Dimension currentSize = current.getSize();
        final Point location = parent.getLocation();
        current.setLocation(location.x + (parentSize.width - currentSize.width) / 2, location.y + (parentSize.height - currentSize.height) / 2);
    }
}
