/*
 * Lets the user pick a folder, lists its image files as table rows with a checkbox, previews a
 * file on double-click, and hands the folder path and the checked names to the owning form. The
 * rows live in m_model, but the table shows a wrapper model that reads through to m_model and
 * stores checkbox edits as text, so every check of column 0 parses that column's string form.
 * After a folder choice, a table click, or select or deselect all, checkValidity sends the
 * next-available flag to m_main. When Constants.REGISTERED is false, the number of checked rows is
 * held to about ten.
 */
package com.belnevia.frontend;

import com.belnevia.frontend.helperPanels.PreviewPanel;
import com.belnevia.lang.Language;
import com.belnevia.logic.Constants;
import com.dalnero.gui.DalneRoForm;
import com.dalnero.gui.DalneRoStepPanel;
import com.dalnero.interfaces.ValidityListener;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FilenameFilter;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class FileSelectionPanel extends DalneRoStepPanel implements ValidityListener {

    /**
     * Owning form, which checkValidity updates with the button flags through listener.
     */
    DalneRoForm m_main = null;
    /**
     * True only when the folder text is non-empty and at least one row is checked. delegate also
     * returns it.
     */
    boolean m_IsNextAvailable = false;

    private JList pictureList = null;


    /**
     * Backing store for the rows. Column 0 holds the checked state as a Boolean or its string
     * form, and column 1 holds the file name relative to folderTextField.
     */
    DefaultTableModel m_model = null;

    private javax.swing.JButton deselectAllButton;

    private javax.swing.JPanel filePanel;
    private javax.swing.JButton folderSelectionButton;
    private javax.swing.JLabel folderLabel;
    /**
     * Holds the chosen folder. The user cannot edit it; only the folder chooser sets it, and it
     * starts as a single space.
     */
    JTextField folderTextField;
    JTable pictureTable;
    private javax.swing.JLabel previewLabel;
    PreviewPanel previewPanel;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JButton selectAllButton;

    public FileSelectionPanel(DalneRoForm _main) {

        m_main = _main;
        // Must run first, because initTable and initText use the widgets it creates. initText then
        // replaces the German default texts with localised ones.
        initComponents();
        setDescription ( Language.getString("pictureselection"), "<html>" + Language.getString("folderchoice") + "<br></html>"  );
        initTable();
        initText();
        System.out.println(Language.getLocale());
    }

    private void initText()
    {
        folderSelectionButton.setText(Language.getString("openfolder"));
        folderLabel.setText(Language.getString("selectedfolder"));
        previewLabel.setText(Language.getString("preview"));

    }

    private void initTable() {

        // The table uses m_model only briefly, because the wrapper below replaces it as the
        // table's model while still reading m_model's rows.
        m_model = new DefaultTableModel();

        final Vector columnNames = new Vector(2);
        columnNames.addElement(" ");
        columnNames.addElement(Language.getString("picture"));
        m_model.setColumnIdentifiers(columnNames);
        pictureTable.setModel(m_model);

        // eigenes Model mit speziellem Vector

        AbstractTableModel model = new AbstractTableModel(){

            public String getColumnName(int col)
            {
                return columnNames.get(col).toString();
            }

            public int getRowCount()
            {
                // Counts m_model's rows directly, so rows added to or removed from m_model appear
                // here. No event reaches the wrapper for those changes, which is why
                // updateComponentTreeUI runs after them.
                return m_model.getDataVector().size();
            }

            public int getColumnCount()
            {
                return columnNames.size();
            }

            public Object getValueAt(int row, int col)
            {
                if (col==0)
                {
                    // Column 0 may hold a Boolean or the string that setValueAt writes, and
                    // parsing the text handles both: "true" gives TRUE and any other text gives
                    // FALSE.
                    String temp = m_model.getValueAt(row, col).toString();
                    boolean value = new Boolean(temp).booleanValue();
                    return new Boolean(value);
                }

                return m_model.getValueAt(row, col);

            }

            public boolean isCellEditable(int row, int col)
            {
                if (col == 0)
                    return true;
                else
                    return false;
            }

            public void setValueAt(Object value, int row, int col)
            {
                ((Vector) m_model.getDataVector().get(row)).removeElementAt(col);
                ((Vector) m_model.getDataVector().get(row)).add(col, value.toString());

                fireTableCellUpdated(row, col);

            }

            // Returning Boolean for column 0 makes JTable render and edit that column as a
            // checkbox.
            public Class getColumnClass(int col)
            {
                switch (col)
                {
                case 0 : return Boolean.class;
                case 1 : return String.class;
                }
                // same as case 1
                return String.class;
            }

        };

        pictureTable.setModel(model);

        pictureTable.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {

                // A double click previews the picture on the selected row, whose path is the
                // folder text plus the file name from column 1. Any other click only applies the
                // trial cap.
                if (e.getClickCount()==2)
                {

                    String pic = folderTextField.getText() + File.separator + m_model.getValueAt(pictureTable.getSelectedRow(), 1).toString() ;
                    Image image = new ImageIcon(pic).getImage();
                    previewPanel.setImage(image);
                }
                else
                {
                    if (!Constants.REGISTERED)
                    {
                        int selected = getPicturesSelectedCount();
                        // If more than ten rows are checked, for example 11, the selected row is
                        // unchecked, which brings the count back to 10 when that row was one of
                        // them.
                        if (selected>10)
                        {
                            showTrialMessage();
                            m_model.setValueAt(new Boolean(false), pictureTable.getSelectedRow(), 0);
                        }
                    }
                }
                // Runs after every click, whether or not a row changed, so the form's next flag
                // always follows the current checks.
                checkValidity();

            }


        });



        pictureTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Widths are set after the final setModel because setting a model rebuilds the table's
        // columns. Column 0 is fixed at 25 pixels to fit the checkbox.
        TableColumn column = pictureTable.getColumnModel().getColumn(0);
        column.setMaxWidth(25);
        column.setMinWidth(25);

    }


    private void setPictureList() {

        File liste = new File(folderTextField.getText());

        String[] sListe = liste.list(new CustomFilenameFilter());

        pictureList = new JList(sListe);

        scrollPane.setViewportView(pictureList);

    }


    /**
     * Each matching file becomes an unchecked row. A folder that is missing or cannot be read
     * gives no rows, since File.list returns null for it.
     */
    private void fillTable()
    {
        cleanTable();
        File liste = new File(folderTextField.getText());
        String[] sListe = liste.list(new CustomFilenameFilter());

        int amount = (sListe == null) ? 0 : sListe.length;

        for (int i=0;i<amount;i++)
        {
            m_model.addRow(new Object[] {new Boolean(false), sListe[i]});
        }

        // No event carries m_model's changes to the table, so the table's UI is refreshed here.
        SwingUtilities.updateComponentTreeUI(pictureTable);

    }

    private void cleanTable()
    {
        int rowCount = m_model.getRowCount();
        // Removes row 0 rowCount times, because each removal shifts the remaining rows up by one.
        for (int i = 0; i<rowCount; i++)
        {
            m_model.removeRow(0);
        }
        SwingUtilities.updateComponentTreeUI(pictureTable);

    }

    private void initComponents() {

        // This is one big JPanel

        // Start Building the Panel

        filePanel = new javax.swing.JPanel();

        //Create all components, set up layout and adding

        folderSelectionButton = new javax.swing.JButton();
        folderTextField = new javax.swing.JTextField();
        folderLabel = new javax.swing.JLabel();
        scrollPane = new javax.swing.JScrollPane();
        pictureTable = new javax.swing.JTable();
        previewLabel = new javax.swing.JLabel();
        selectAllButton = new javax.swing.JButton();
        deselectAllButton = new javax.swing.JButton();
        previewPanel = new com.belnevia.frontend.helperPanels.PreviewPanel();


        //Generate Layout with Absolute Layout
        filePanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        //The select folder Button
        folderSelectionButton.setText("Verzeichnis mit Bildern öffnen...");
        folderSelectionButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                folderSelectionButtonActionPerformed(evt);
            }
        });

        filePanel.add(folderSelectionButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(16, 16, 560, -1));

        folderTextField.setEditable(false);
        folderTextField.setText(" ");
        filePanel.add(folderTextField, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 82, 550, -1));

        folderLabel.setText("Ausgewähltes Verzeichnis:");
        filePanel.add(folderLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 64, -1, -1));

        //The table which will contain the file names

        pictureTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String [] {
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
                ));
        scrollPane.setViewportView(pictureTable);

        filePanel.add(scrollPane, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 160, 330, 200));

        //Preview label

        previewLabel.setText("Vorschau:");
        filePanel.add(previewLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 160, -1, -1));

        //The select all / select none buttons

        selectAllButton.setIcon(new ImageIcon(getClass().getResource("/com/belnevia/graphic/sa.png")));
        selectAllButton.setToolTipText("Alles auswählen");
        selectAllButton.setFocusPainted(false);
        selectAllButton.setRolloverEnabled(true);
        selectAllButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectAllButtonActionPerformed(evt);
            }
        });

        filePanel.add(selectAllButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(46, 140, 26, 20));

        deselectAllButton.setIcon(new ImageIcon(getClass().getResource("/com/belnevia/graphic/sn.png")));
        deselectAllButton.setToolTipText("Keines Auswählen");
        deselectAllButton.setFocusPainted(false);
        deselectAllButton.setRolloverEnabled(true);
        deselectAllButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deselectAllButtonActionPerformed(evt);
            }
        });

        filePanel.add(deselectAllButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 140, 26, 20));

        //The preview Window on the right
        previewPanel.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED));

        filePanel.add(previewPanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 180, 200, 180));


        add(filePanel, java.awt.BorderLayout.CENTER);

    }//end initComponents()

    /**
     * Collects column 1 of each checked row in table order. getData passes this Vector on as the
     * picture list.
     */
    private Vector getPictures()
    {
        Vector rValue = new Vector();

        int rowCount = m_model.getRowCount();
        for (int i=0; i<rowCount; i++)
        {
            String t = m_model.getValueAt(i,0).toString();
            boolean temp = new Boolean(t).booleanValue();
            if (temp)
            {
                rValue.add(m_model.getValueAt(i, 1).toString());
            }
        }

        return rValue;
    }

    /**
     * Stops at the first checked row and gives false for an empty table.
     */
    private boolean picturesSelected()
    {
        boolean returnValue = false;
        int rowCount = m_model.getRowCount();
        for (int i=0; i<rowCount; i++)
        {
            String t = m_model.getValueAt(i,0).toString();
            boolean temp = new Boolean(t).booleanValue();
            if (temp)
            {
                returnValue = true;
                return returnValue;
            }
        }

        return returnValue;
    }

    /**
     * Used by the trial cap in the click handler and in tableSelectionHandler.
     */
    final int getPicturesSelectedCount()
    {
        int rowCount = m_model.getRowCount();
        int counter = 0;
        for (int i=0; i<rowCount; i++)
        {
            String t = m_model.getValueAt(i,0).toString();
            boolean temp = new Boolean(t).booleanValue();
            if (temp)
            {
                counter++;
            }
        }

        return counter;
    }

    /**
     * Sets column 0 of the first rowCount rows to the given value. Select all while unregistered
     * shows the trial message and, with ten or more rows, checks only 10 minus the current count
     * from the top: for example, 25 rows with 3 checked sets rows 0 to 6. With fewer than ten
     * rows, all are checked, and deselect all is never capped.
     */
    private void tableSelectionHandler(Boolean _boolean)
    {
        int rowCount = m_model.getRowCount();
        if (_boolean.booleanValue() && !Constants.REGISTERED)
        {
            showTrialMessage();
            if (rowCount >=10) rowCount = 10 - getPicturesSelectedCount();
        }
        for (int i=0; i<rowCount; i++)
        {
            m_model.setValueAt(_boolean, i, 0);
        }
        SwingUtilities.updateComponentTreeUI(pictureTable);
        checkValidity();


    }

    /**
     * Shown from the click handler and from select all while unregistered.
     */
    final void showTrialMessage()
    {
        JOptionPane.showMessageDialog(this, Language.getString("onlytrial")+"\n"+Language.getString("onlythree"), Language.getString("hint"), JOptionPane.INFORMATION_MESSAGE);
    }

    private void deselectAllButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deselectAllButtonActionPerformed

        tableSelectionHandler(Boolean.FALSE);

    }//GEN-LAST:event_deselectAllButtonActionPerformed

    private void selectAllButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_selectAllButtonActionPerformed

        tableSelectionHandler(Boolean.TRUE);

    }//GEN-LAST:event_selectAllButtonActionPerformed

    private void folderSelectionButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_folderSelectionButtonActionPerformed

        JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        // Opens in the current folder. Before any choice the text is a single space.
        chooser.setCurrentDirectory(new java.io.File(folderTextField.getText()));
        int answer = chooser.showDialog(this, Language.getString("applyfolder"));


        // Only an approved folder is taken, so a cancelled chooser or one closed without a
        // selection leaves the table unchanged.
        if (answer == JFileChooser.APPROVE_OPTION && chooser.getSelectedFile() != null)
        {
            String directory = chooser.getSelectedFile().toString();
            folderTextField.setText(directory);

            fillTable();
            checkValidity();
        }

    }//GEN-LAST:event_folderSelectionButtonActionPerformed

    /**
     * With the initial single-space text the length test already passes, so in practice the flag
     * depends on whether any row is checked.
     */
    public void checkValidity()
    {
        // determine whether user has selected a directory
        // and whether the user has picked at least one picture

        String directory = folderTextField.getText();

        if ((directory.length() != 0) && picturesSelected())
        {
            m_IsNextAvailable=true;
        }
        else
        {
            m_IsNextAvailable=false;
        }

        // The third flag carries m_IsNextAvailable, and the first two are always false here.
        m_main.listener(false, false, m_IsNextAvailable);
    }

    public boolean[] delegate()
    {
        // Returns the same three flags that checkValidity last sent, without recomputing them.
        return new boolean[] { false, false, m_IsNextAvailable };
    }

    public void doAction()
    {
    }

    public void doFinish()
    {
    }

    /**
     * Returns the folder path as a String and a Vector of the checked file names built by
     * getPictures.
     */
    public Object[] getData()
    {
        // returned array of objects
        return new Object[] { folderTextField.getText(), getPictures() };
    }

    /**
     * Accepts names whose lowercase form ends with one of the listed suffixes: "PHOTO.JPG" matches
     * ".jpg", while "scan.tiff" matches none. The directory argument is ignored.
     */
    class CustomFilenameFilter implements FilenameFilter
    {
        String[] acceptance = {".jpg",".jpeg",".gif",".bmp",".tif"};

        public boolean accept(File f, String s)
        {
            String fn = s.toLowerCase();
            int length = acceptance.length;
            boolean rv = false;

            for (int i=0; i<length; i++)
            {
                if (fn.endsWith(acceptance[i]))
                {
                    rv = true;
                }
            }
            return rv;
        }

    }

}
