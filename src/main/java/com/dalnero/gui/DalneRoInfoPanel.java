/*
 * Shows the logo image as the wizard's side panel; the constructor adds the image named "logo"
 * through ImageHelper.
 */
package com.dalnero.gui;

import com.dalnero.resource.ImageHelper;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class DalneRoInfoPanel extends JPanel
{
    public DalneRoInfoPanel() {
        this.initComponents();
        this.addLogo("logo");
    }
    
    public void addLogo(final String logo) {
        // BorderLayout places an unconstrained add in the centre, so a later logo takes the place
        // of the earlier one in the layout.
        this.add(new JLabel(ImageHelper.getImageIcon(logo)));
    }
    
    private void initComponents() {
        this.setLayout(new BorderLayout());
    }
}
