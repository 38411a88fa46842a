/*
 * Shows a small help dialog with a large bold heading and one line telling the user where to get
 * help. The layout is built with German default texts, which the constructor then replaces with
 * localized strings. Both the OK button and closing the window dispose the dialog. main opens it
 * on its own with a new frame as owner.
 */
package com.belnevia.frontend;

import com.belnevia.lang.Language;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class Help extends JDialog
{
    
    /** Creates new help dialog */
    public Help(Frame parent, boolean modal)
    {
        super(parent,modal);
        // The labels exist only after initComponents, so the localized texts must be set after it;
        // they overwrite the defaults set there.
        initComponents();
        helpLabel.setText(Language.getString("help"));
        toGetHelpLabel.setText(Language.getString("togethelp"));
        setTitle(Language.getString("help"));
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        helpLabel = new JLabel();
        toGetHelpLabel = new JLabel();
        okButton = new JButton();

        // AbsoluteLayout places each component at the fixed position given in its
        // AbsoluteConstraints.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Closing the window disposes the dialog, just as the OK button does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        helpLabel.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 24));
        helpLabel.setText("Hilfe");
        getContentPane().add(helpLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(14, 10, -1, -1));

        toGetHelpLabel.setText("Um Hilfe zu erhalten, gehen Sie bitte auf http://www.renamer-help.example");
        getContentPane().add(toGetHelpLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(16, 48, -1, -1));

        okButton.setText("Ok");
        okButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                okButtonActionPerformed(evt);
            }
        });

        getContentPane().add(okButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(288, 92, 78, -1));

        // pack sizes the dialog to the layout's preferred size, which covers every placed
        // component.
        pack();
    }
    
    private void okButtonActionPerformed(ActionEvent evt)
    {
        dispose();
    }
    
    private JLabel helpLabel;
    private JLabel toGetHelpLabel;
    private JButton okButton;

    public static void main(String args[])
    {
        new Help(new JFrame(),true).show();
    }
    
}
