/*
 * Builds a wizard step page with a white, etched header area on top and an empty main area below.
 * The header area uses absolute positioning: the bold header label sits at (30, 5) and
 * setDescription adds a plain label at (30, 30). The main area also uses absolute positioning, so
 * content placed there needs explicit coordinates.
 */
package com.dalnero.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class DalneRoStepPanel extends JPanel
{
    public boolean m_next;
    private JPanel descriptionPanel;
    private JLabel headerLabel;
    private JPanel mainPanel;
    
    public DalneRoStepPanel() {
        this.m_next = false;
        this.initComponents();
    }
    
    public void setDescription(final String messageHeader, final String messageDescription) {
        // Each call replaces the header text but adds a new description label at the same spot, so
        // repeated calls stack labels on top of each other.
        this.headerLabel.setText(messageHeader);
        final JLabel label = new JLabel(messageDescription);
        label.setFont(new Font("Arial", Font.PLAIN, 11));
        // A width and height of -1 make AbsoluteLayout use the label's preferred size.
        this.descriptionPanel.add(label, new AbsoluteConstraints(30, 30, -1, -1));
    }
    
    private void initComponents() {
        this.descriptionPanel = new JPanel();
        this.headerLabel = new JLabel();
        this.mainPanel = new JPanel();
        this.setLayout(new BorderLayout());
        this.descriptionPanel.setLayout(new AbsoluteLayout());
        this.descriptionPanel.setBackground(new Color(255, 255, 255));
        this.descriptionPanel.setBorder(new EtchedBorder());
        this.headerLabel.setFont(new Font("Arial", Font.BOLD, 11));
        this.headerLabel.setText("header");
        // The header label keeps the placeholder "header" until setDescription is called.
        this.descriptionPanel.add(this.headerLabel, new AbsoluteConstraints(30, 5, -1, -1));
        this.headerLabel.getAccessibleContext().setAccessibleName("header");
        this.add(this.descriptionPanel, BorderLayout.NORTH);
        this.mainPanel.setLayout(new AbsoluteLayout());
        this.add(this.mainPanel, BorderLayout.CENTER);
    }
}
