/*
 * A step-by-step wizard window: step panels become tabs, an info panel sits on the left, and
 * navigation, help, about and end buttons sit below. Every tab component is cast to
 * ValidityListener, and its delegate() array gives the enabled state of the first, back and next
 * buttons. That same array also decides which later tabs may be opened. Button presses go through
 * buttonHandler, which selects a tab, applies those flags through listener and tabHandler, then
 * relabels the next button. Selecting a tab other than the first calls its doAction, and pressing
 * next on the last tab calls its doFinish instead.
 */
package com.dalnero.gui;

import com.belnevia.lang.Language;
import com.dalnero.interfaces.ValidityListener;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DalneRoForm extends JFrame
{
    /**
     * Both dialogs stay null until their setters are called; the help and about buttons then show
     * an error message instead.
     */
    JDialog m_about;
    JDialog m_help;
    /**
     * Holds one Boolean per tab, at the same index as the tab, recording the isActionPanel flag
     * given to addStepPanel; only checkAction reads it.
     */
    Vector m_panelAction;
    private JButton aboutButton;
    private JButton backButton;
    private JPanel buttonPanel;
    private JButton endButton;
    private JButton firstButton;
    private JButton helpButton;
    private JPanel infoPanel;
    private JButton nextButton;
    private JTabbedPane tabPane;
    
    public DalneRoForm() {
        this.m_about = null;
        this.m_help = null;
        this.m_panelAction = new Vector();
        this.initComponents();
        // Toolkit.getImage(String) reads this as a file name, not as a classpath resource.
        this.setIconImage(Toolkit.getDefaultToolkit().getImage("/dalnero/resource/icon.gif"));
        // Runs after initComponents so the Language texts replace the built-in labels; the next
        // button's text is left to buttonLabeler.
        this.initText();
    }
    
    private void initText() {
        this.backButton.setText(Language.getString("back"));
        this.aboutButton.setText(Language.getString("about"));
        this.firstButton.setText(Language.getString("first"));
        this.helpButton.setText(Language.getString("help"));
        this.endButton.setText(Language.getString("end"));
    }
    
    /**
     * A null panel is ignored; the info panel keeps JPanel's default FlowLayout, so several panels
     * sit side by side.
     */
    public void addInfoPanel(final DalneRoInfoPanel dalneRoInfoPanel) {
        if (dalneRoInfoPanel != null) {
            this.infoPanel.add(dalneRoInfoPanel);
        }
    }
    
    /**
     * Every panel added here is later cast to ValidityListener, so it must implement that
     * interface or navigation throws ClassCastException. Example: the third panel sees tabCount 2,
     * gets the title "3. " plus the step text, has its flag stored at index 2 and starts disabled.
     */
    public void addStepPanel(final DalneRoStepPanel dalneRoStepPanel, final boolean isActionPanel) {
        if (dalneRoStepPanel != null) {
            final int tabCount = this.tabPane.getTabCount();
            this.tabPane.addTab(tabCount + 1 + ". " + Language.getString("step"), dalneRoStepPanel);
            // Tabs are only appended here, so inserting at tabCount keeps this vector aligned with
            // tab indices.
            this.m_panelAction.add(tabCount, Boolean.valueOf(isActionPanel));
            // only the first step is reachable initially
            this.tabPane.setEnabledAt(tabCount, tabCount == 0);
        }
    }
    
    @Override
    public void setSize(final int width, final int height) {
        // Repainting and validating right away makes the new size lay out at once rather than on
        // the next event.
        super.setSize(width, height);
        this.repaint();
        this.validate();
    }
    
    public void setAboutDialog(final JDialog about) {
        this.m_about = about;
    }
    
    public void setHelpDialog(final JDialog help) {
        this.m_help = help;
    }
    
    private void initComponents() {
        this.tabPane = new JTabbedPane();
        this.infoPanel = new JPanel();
        this.buttonPanel = new JPanel();
        this.firstButton = new JButton();
        this.backButton = new JButton();
        this.nextButton = new JButton();
        this.endButton = new JButton();
        this.helpButton = new JButton();
        this.aboutButton = new JButton();
        // windowClosing also ends the VM through exitForm.
        this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent windowEvent) {
                DalneRoForm.this.exitForm(windowEvent);
            }
        });
        this.tabPane.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(final ChangeEvent changeEvent) {
                DalneRoForm.this.tabPaneStateChanged(changeEvent);
            }
        });
        this.tabPane.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(final MouseEvent mouseEvent) {
                DalneRoForm.this.tabPaneMouseClicked(mouseEvent);
            }
        });
        // The tabs fill the centre, the info panel the west edge and the button row the south
        // edge.
        this.getContentPane().add(this.tabPane, BorderLayout.CENTER);
        this.getContentPane().add(this.infoPanel, BorderLayout.WEST);
        this.buttonPanel.setLayout(new GridBagLayout());
        this.firstButton.setText("<< Anfang");
        this.firstButton.setEnabled(false);
        this.firstButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent actionEvent) {
                DalneRoForm.this.firstButtonActionPerformed(actionEvent);
            }
        });
        // Each button gets fresh constraints with the default relative column, so the buttons line
        // up left to right in the order they are added.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.buttonPanel.add(this.firstButton, gridBagConstraints);
        this.backButton.setText("< Zur\u00fcck");
        this.backButton.setEnabled(false);
        this.backButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent actionEvent) {
                DalneRoForm.this.backButtonActionPerformed(actionEvent);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.buttonPanel.add(this.backButton, gridBagConstraints);
        this.nextButton.setText("Weiter >");
        this.nextButton.setEnabled(false);
        this.nextButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent actionEvent) {
                DalneRoForm.this.nextButtonActionPerformed(actionEvent);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.buttonPanel.add(this.nextButton, gridBagConstraints);
        this.endButton.setText("Ende");
        this.endButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent actionEvent) {
                DalneRoForm.this.endButtonActionPerformed(actionEvent);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 7, 5, 7);
        this.buttonPanel.add(this.endButton, gridBagConstraints);
        this.helpButton.setText("Hilfe");
        this.helpButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent actionEvent) {
                DalneRoForm.this.helpButtonActionPerformed(actionEvent);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 10, 5, 10);
        this.buttonPanel.add(this.helpButton, gridBagConstraints);
        this.aboutButton.setText("\u00dcber");
        this.aboutButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent actionEvent) {
                DalneRoForm.this.aboutButtonActionPerformed(actionEvent);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // The about button is pinned to column 7 of row 0, right of the other five, and the wide
        // left inset sets it apart.
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 20, 5, 2);
        this.buttonPanel.add(this.aboutButton, gridBagConstraints);
        this.getContentPane().add(this.buttonPanel, BorderLayout.SOUTH);
        this.pack();
    }
    
    final void tabPaneMouseClicked(final MouseEvent mouseEvent) {
    }
    
    private void aboutButtonActionPerformed(final ActionEvent actionEvent) {
        if (this.m_about != null) {
            // The dialog is centred on the screen using its current size before it is shown.
            ComponentHandler.center(this.m_about);
            this.m_about.show();
        }
        else {
            this.sendMessage("\u00dcber-Dialog nicht vorhanden", "Fehler");
        }
    }
    
    private void tabPaneStateChanged(final ChangeEvent changeEvent) {
        // With no tabs lastIndex is -1 and selectedIndex is -1 as well.
        final int lastIndex = this.tabPane.getTabCount() - 1;
        final int selectedIndex = this.tabPane.getSelectedIndex();
        // buttonHandler re-selects the index that is already selected; the selection model fires
        // only on a change, so this does not recurse.
        this.buttonHandler(selectedIndex);
        // doAction runs only when there is more than one tab and the selection is not the first
        // tab. A single tab, or tab 0, never gets doAction here.
        if (0 != lastIndex && selectedIndex <= lastIndex && selectedIndex != 0) {
            ((ValidityListener)this.tabPane.getComponentAt(selectedIndex)).doAction();
        }
    }
    
    private void helpButtonActionPerformed(final ActionEvent actionEvent) {
        if (this.m_help != null) {
            ComponentHandler.center(this.m_help);
            this.m_help.show();
        }
        else {
            this.sendMessage("Kein Hilfedialog vorhanden.", "Fehler");
        }
    }
    
    private void endButtonActionPerformed(final ActionEvent actionEvent) {
        // Only a Yes answer closes the window; No or closing the question leaves the wizard open.
        if (JOptionPane.showConfirmDialog(null, Language.getString("reallyquit"), Language.getString("hint"), JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE) == JOptionPane.YES_OPTION) {
            this.exitForm(null);
            System.exit(0);
        }
    }
    
    private void nextButtonActionPerformed(final ActionEvent actionEvent) {
        // Example: on tab 1 of 3, next selects tab 2; on tab 2, the last one, it calls doFinish
        // and stays put.
        final int selectedIndex = this.tabPane.getSelectedIndex();
        final int lastIndex = this.tabPane.getTabCount() - 1;
        if (selectedIndex != lastIndex) {
            // Changing the selection runs tabPaneStateChanged, which calls the new tab's doAction.
            this.buttonHandler(selectedIndex + 1);
        }
        else {
            ((ValidityListener)this.tabPane.getComponentAt(lastIndex)).doFinish();
        }
    }
    
    private void backButtonActionPerformed(final ActionEvent actionEvent) {
        final int selectedIndex = this.tabPane.getSelectedIndex();
        // Back on the first tab does nothing.
        if (selectedIndex != 0) {
            this.buttonHandler(selectedIndex - 1);
        }
    }
    
    private void firstButtonActionPerformed(final ActionEvent actionEvent) {
        // Jumps to tab 0, which runs the change listener only if another tab was selected.
        this.buttonHandler(0);
    }
    
    final void exitForm(final WindowEvent windowEvent) {
        // Reached both from window closing and from a confirmed end button; dispose runs before
        // the VM exits.
        this.dispose();
        System.exit(0);
    }
    
    private void checkAction(final int panelIndex, final int actionIndex) {
        // The stored Boolean is unboxed, so panelIndex must be a valid index into m_panelAction,
        // and the flag decides whether the tab at actionIndex gets doAction.
        if ((boolean)this.m_panelAction.get(panelIndex)) {
            ((ValidityListener)this.tabPane.getComponentAt(actionIndex)).doAction();
        }
    }
    
    private void buttonHandler(final int selectedIndex) {
        // A different index fires the change listener before the flags below are read from the
        // newly selected panel.
        this.tabPane.setSelectedIndex(selectedIndex);
        // delegate() must return at least three entries: [0] first, [1] back and [2] next.
        final boolean[] delegate = ((ValidityListener)this.tabPane.getSelectedComponent()).delegate();
        this.listener(delegate[0], delegate[1], delegate[2]);
        this.buttonLabeler();
    }
    
    private void buttonLabeler() {
        final int selectedIndex = this.tabPane.getSelectedIndex();
        final int tabCount = this.tabPane.getTabCount();
        // The next button reads as "end" only on the last tab when there is more than one; a
        // single tab keeps the "next" text.
        if (selectedIndex == tabCount - 1 && selectedIndex != 0) {
            this.nextButton.setText(Language.getString("end"));
        }
        else {
            this.nextButton.setText(Language.getString("next"));
        }
    }
    
    private void tabHandler() {
        final int selectedIndex = this.tabPane.getSelectedIndex();
        final int tabCount = this.tabPane.getTabCount();
        // Nothing changes when the selection is on the last tab, since no later tab exists.
        if (selectedIndex + 1 < tabCount) {
            if (((ValidityListener)this.tabPane.getSelectedComponent()).delegate()[2]) {
                // each following tab is enabled when its predecessor allows moving on
                for (int i = selectedIndex; i < tabCount - 1; ++i) {
                    // Example: with four tabs and tab 1 selected, tab 2 follows tab 1's flag and
                    // tab 3 follows tab 2's. Earlier tabs are never touched.
                    final boolean innerFlag = ((ValidityListener)this.tabPane.getComponentAt(i)).delegate()[2];
                    this.tabPane.setEnabledAt(i + 1, innerFlag);
                }
            }
            else {
                // When the current panel blocks moving on, every later tab is disabled so it
                // cannot be clicked.
                for (int j = selectedIndex + 1; j < tabCount; ++j) {
                    this.tabPane.setEnabledAt(j, false);
                }
            }
        }
    }
    
    /**
     * Public so a panel can refresh the buttons and tab states when its own validity changes. Tab
     * enablement is recomputed from the selected tab after the buttons are set.
     */
    public void listener(final boolean first, final boolean back, final boolean next) {
        this.firstButton.setEnabled(first);
        this.nextButton.setEnabled(next);
        this.backButton.setEnabled(back);
        this.tabHandler();
    }
    
    private void sendMessage(final String message, final String title) {
        // A null parent centres the dialog on the screen.
        JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE);
    }
    
    public Object[] getData(final int index) {
        // The index must be a valid tab index, or getComponentAt throws; the panel decides what
        // the array holds.
        return ((ValidityListener)this.tabPane.getComponentAt(index)).getData();
    }
}
