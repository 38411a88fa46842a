/*
 * Places a component at the centre of the screen or of another component. The top-left corner is
 * the reference origin plus half the width and height difference between the reference and the
 * component.
 */
package com.dalnero.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

public class ComponentHandler
{
    public static void center(final Component c) {
        final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        final Dimension size = c.getSize();
        // With a 1920x1080 screen and a 400x300 component this gives (760, 390). A component
        // larger than the screen gets a negative coordinate.
        c.setLocation((screenSize.width - size.width) / 2, (screenSize.height - size.height) / 2);
    }
    
    public static void center(final Component current, final Component parent) {
        final Dimension parentSize = parent.getSize();
        final Dimension currentSize = current.getSize();
        final Point location = parent.getLocation();
        // The parent's location is in its own container's coordinates, so the result is only
        // screen-accurate when the parent is a top-level window.
        current.setLocation(location.x + (parentSize.width - currentSize.width) / 2, location.y + (parentSize.height - currentSize.height) / 2);
    }
}
