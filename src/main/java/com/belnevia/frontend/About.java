package com.belnevia.frontend;

import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Simple dialog displaying about information.
 *
 */
public class About extends javax.swing.JDialog {
    /**
     * Creates new form About
     */
    public About(Frame parent,boolean modal) {
        super(parent,modal);
        initComponents();
        
        // Create a label to hold the about picture
        JLabel pLabel = new JLabel(new ImageIcon(this.getClass().getResource("/com/belnevia/graphic/logo.png")));
        
        getContentPane().add(pLabel);
        // Runs after pack in initComponents, so this fixed 350 by 325 size replaces the packed
        // size.
        setSize(350,325);
        pLabel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                copyrightMouseClicked(evt);
            }
        });
        
        
        
    }


    // Generated Methods
    /** Initialization of the dialog's components. */
    private void initComponents() {//GEN-BEGIN:initComponents
        copyright = new javax.swing.JLabel();
        
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("About");
        copyright.setText("(c) Sample Vendor 1997-2005 -- http://www.vendor.example");
        copyright.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                copyrightMouseClicked(evt);
            }
        });
        
        getContentPane().add(copyright, java.awt.BorderLayout.SOUTH);
        
        pack();
    }//GEN-END:initComponents
    
    final void copyrightMouseClicked(MouseEvent evt) {//GEN-FIRST:event_copyrightMouseClicked
        // Both labels' click listeners call this, and DISPOSE_ON_CLOSE has the same result for the
        // window's close button.
        dispose();
    }//GEN-LAST:event_copyrightMouseClicked
    

    private JLabel copyright;

    public static void main(String args[]) {
        // Shows the dialog on its own, owned by a new frame that is never shown. Because the
        // dialog is modal, show blocks until the dialog closes.
        new About (new javax.swing.JFrame(),true).show();
    }


}
