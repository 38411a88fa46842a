/*
 * Shows the last step of a renaming wizard: a two-column table that pairs each selected file name
 * with the name it will get, and a button that performs the renames. doAction copies the settings
 * gathered by earlier steps from the form's getData(1) array into fields, then fillTable builds
 * each new name through getNewFileName. That method joins description, counter and file tags with
 * the separator from getPreLabeler and keeps the old extension. The counter m_start is shared
 * state that advances once per numbered name, so names are numbered in table order.
 * startButtonActionPerformed walks the rows, renames each file inside m_path and writes the new
 * name back into the first column on success.
 */
package com.belnevia.frontend;

import com.belnevia.lang.Language;
import com.belnevia.logic.APRLogic;
import com.belnevia.logic.Constants;
import com.dalnero.gui.DalneRoForm;
import com.dalnero.gui.DalneRoStepPanel;
import com.dalnero.interfaces.ValidityListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;

/**
 * Joins the form's validity protocol: the three flags handed to the form are true, true and
 * m_IsNextAvailable, and nothing in this class sets that field to true.
 */
public class FinishPanel extends DalneRoStepPanel implements ValidityListener
{
    /**
     * The form supplies the settings through getData(1), receives validity callbacks and is
     * disposed after renaming when Constants.REGISTERED is false.
     */
    DalneRoForm m_main = null;
    boolean m_IsNextAvailable = false;
    /** Creates the final wizard step panel */
    public FinishPanel(DalneRoForm _main,GUIController _controller)
    {
        m_main = _main;
        // Kept so that, after renaming, the panel can ask the controller to show the splash screen
        // again.
        m_controller = _controller;
        // initComponents must run first because initTable and initText use previewTable and the
        // labels it creates; in the other order they would throw a NullPointerException.
        initComponents();
        setDescription(Language.getString("startrenaming"),
                       "<html>"+Language.getString("checksettings")+"<br>"+"</html>");
        initTable();
        initText();
    }
    
    private void initText()
    {
    	introLabel.setText(Language.getString("neededsettingsset"));
    	proceed1Label.setText(Language.getString("proceed1"));
    	proceed2Label.setText(Language.getString("proceed2"));
    	startButton.setText(Language.getString("startrenamingnow"));
    }
    
    private void initTable()
    {
    	// m_model holds the rows, while the wrapper model installed below only reads through to
    	// it, so fillTable and cleanTable change m_model and the table shows that data.
    	m_model = new DefaultTableModel();
        Vector columnNames = new Vector(2);
        columnNames.addElement(Language.getString("previous"));
        columnNames.addElement(Language.getString("after"));
        m_model.setColumnIdentifiers(columnNames);
        previewTable.setModel(m_model);
        // The wrapper replaces the model just set on the table and reports every cell as not
        // editable, while setValueAt still lets code overwrite a cell. Changes to m_model raise no
        // events on this wrapper, so the table learns of new rows only when fillTable and
        // cleanTable refresh it with updateComponentTreeUI.
        previewTable.setModel(new AbstractTableModel(){
            public String getColumnName(int col){
                return columnNames.get(col).toString();
                
            }
            public int getRowCount(){
                // The count is read from m_model's data vector on each call, so the view follows
                // m_model's current rows.
                return m_model.getDataVector().size();
            }
            public int getColumnCount(){
                return columnNames.size();
                
            }
            public Object getValueAt(int row,int col){
                return m_model.getValueAt(row,col);
            }
            public boolean isCellEditable(int row,int col){
                return false;
            }
            // The cell is replaced inside m_model's row vector by removing index col and inserting
            // the string at the same index, e.g. row ["a.jpg","b.jpg"] with col 0 becomes
            // ["b.jpg","b.jpg"]; fireTableCellUpdated then repaints that cell.
            public void setValueAt(Object value, int row, int col){
                ((Vector)m_model.getDataVector().get(row)).removeElementAt(col);
                ((Vector)m_model.getDataVector().get(row)).add(col, value.toString());
                fireTableCellUpdated(row, col);
            }
        });
        previewTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

	 }
	 
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        ejbGroup = new ButtonGroup();
        filePanel = new JPanel();
        introLabel = new JLabel();
        proceed1Label = new JLabel();
        proceed2Label = new JLabel();
        scrollPane = new JScrollPane();
        previewTable = new JTable();
        startButton = new JButton();

        // AbsoluteLayout places each component at the fixed pixel position in its
        // AbsoluteConstraints (x, y, width, height), where -1 means the preferred size.
        filePanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        introLabel.setText("Die notwendigen Einstellungen wurden erfolgreich vorgenommen.");
        filePanel.add(introLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 20, -1, -1));

        proceed1Label.setText("Wenn die Einstellungen, die Sie anhand der folgenden Liste sehen k\u00f6nnen, Ihrer Vorstellung entsprechen, ");
        filePanel.add(proceed1Label, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 50, -1, -1));

        proceed2Label.setText("k\u00f6nnen Sie die automatische Umbennenung anstossen. ");
        filePanel.add(proceed2Label, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 70, -1, -1));

        // This placeholder model with four empty columns is replaced by initTable, which the
        // constructor calls after initComponents.
        previewTable.setModel(new DefaultTableModel(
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
        scrollPane.setViewportView(previewTable);

        filePanel.add(scrollPane, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 100, 510, 270));

        startButton.setText("Automatsiche Umbennenung starten");
        startButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt){
                startButtonActionPerformed(evt);
            }
        });
        filePanel.add(startButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 380, 510, -1));

        add(filePanel, java.awt.BorderLayout.CENTER);

    }
    
    private void cleanTable()
    {
    	// The count is read once before the loop because every removal shrinks the model; removing
    	// index 0 that many times empties it, e.g. three rows take three removeRow(0) calls.
    	int rowCount = m_model.getRowCount();
    	for(int i=0;i<rowCount;i++)
    	{
    		m_model.removeRow(0);
    	}
    	SwingUtilities.updateComponentTreeUI(previewTable);
    }
    
    private void fillTable()
    {
    	// Until doAction has run, m_pictures is null and the table keeps its current rows.
    	if (m_pictures != null)
    	{
    		// Old rows are cleared first so that running doAction again replaces the list instead
    		// of appending a second copy.
    		cleanTable();
    		int count = m_pictures.size();
    		for(int i=0;i<count;i++)
    		{
    			String name = m_pictures.get(i).toString();
    			// getNewFileName runs in row order and advances m_start for each numbered name, so
    			// the first row gets the start number, the next row one more, and so on.
    			m_model.addRow(new Object[]{name,getNewFileName(name)});
    		}
    		SwingUtilities.updateComponentTreeUI(previewTable);   		
    	}
    }
    
    /**
     * Returns the new file name for the given file
     */
    private String getNewFileName(String _name)
    {
    	StringBuffer newname = new StringBuffer();
    	// m_order must have at least three entries, and each one is compared with the localized
    	// names of the three parts; an entry that matches none adds nothing. Every part after
    	// position 0 gets a separator before it, e.g. order {description, numbering,
    	// pictureinformation}, description "trip", m_start 7, separator "-" with spaces and file
    	// "a.jpg" give "trip - 007 - " plus the tag text plus ".jpg".
    	for(int i=0;i<3;i++)
    	{
    		String order = m_order[i];
    		if (order.equalsIgnoreCase(Language.getString("description")))
    		{
    			newname.append((i!=0)?getPreLabeler()+m_description:m_description);
    		}
    		else if (order.equalsIgnoreCase(Language.getString("numbering")))
    		{
    			// Only one branch of the conditional runs, so getNewNumber, and with it m_start,
    			// advances once per numbered part.
    			newname.append((i!=0)?getPreLabeler()+getNewNumber():getNewNumber());
    		}
    		else if (order.equalsIgnoreCase(Language.getString("pictureinformation")))
    		{
    			newname.append((i!=0)?getPreLabeler()+getAdditionalInformation(_name):getAdditionalInformation(_name));
    		}
    	}
    	// The extension is taken from the old name, so the file type stays the same.
    	newname.append(getExtension(_name));
    	return newname.toString();
    	
    }
    
    /**
     * Returns the extension of the given file name
     */
    private String getExtension(String _name)
    {
    	// From the last dot on, e.g. "img.jpg" gives ".jpg" and "a.jpeg" gives ".jpeg".
    	return _name.substring(_name.lastIndexOf('.'));
    }
    
    /**
     * Returns the dynamic additional information which is to be part
     * of the renamed title
     */
    private String getAdditionalInformation(String _name)
    {
    	// Tags are looked up by the same localized keys that name the choices.
    	HashMap tags = new APRLogic().getFileInfo(m_path+File.separator+_name);
    	// Each of these holds only the value just formatted and is not used after the loop.
    	String dt = null,ft = null,d = null;
    	StringBuffer information = new StringBuffer();
    	int counter = 0;
    	// Selections are handled in m_addition's order, and counter grows for each recognized
    	// selection even when its tag is missing. So if datetime is selected first but has no tag,
    	// the dimensions value that follows still gets a leading separator.
    	for(int i=0;i<m_addition.size();i++)
    	{
    		String t = m_addition.get(i).toString();
    		if (t.equalsIgnoreCase(Language.getString("datetime")))
    		{
    			Object odt = tags.get(Language.getString("datetime"));
    			if (odt != null)
    			{
    				dt = odt.toString();
    				information.append((counter != 0)?getPreLabeler()+dt:dt);
    			}
    			counter++;
    		}
    		if (t.equalsIgnoreCase(Language.getString("colourdepth")))
    		{
    			Object oft = tags.get(Language.getString("colourdepth"));
    			if (oft != null)
    			{
    				// Colour depth gets a "bit" suffix, e.g. a tag value 24 becomes "24bit".
    				ft = oft.toString()+"bit";
    				information.append((counter != 0)?getPreLabeler()+ft:ft);
    				
    			} 
    			counter++;
    				
    		}
    		if (t.equalsIgnoreCase(Language.getString("dimensions")))
    		{
    			Object od = tags.get(Language.getString("dimensions"));
    			if (od != null)
    			{
    				d = od.toString();
    				information.append((counter != 0)?getPreLabeler()+d:d);
    			}
    			counter ++;
    		}
    			
    		
    	}
    	return information.toString();
    }
    
    /**
     * Returns the new number which is part of the renamed title
     */
    private String getNewNumber()
    {
    	String returnValue = "";
    	// Pads the counter to three digits and then increments it: 7 gives "007", 42 gives "042",
    	// 123 gives "123", and the next call uses the following number.
    	if (m_start < 10)
    	{
    		returnValue = "00"+String.valueOf(m_start++);
    	}
    	else if (m_start < 100)
    	{
    		returnValue = "0"+String.valueOf(m_start++);
    	}
    	else
    	{
    		returnValue = String.valueOf(m_start++);
    	}
    	return returnValue;
    }
    
    /**
     * Returns the String which separates the parts of the renamed title
     */
    private String getPreLabeler()
    {
    	// With m_space set and m_trenner "_", the separator is " _ "; without spaces it is just
    	// "_".
    	String sep = "";
    	if (m_space) sep = " ";	
    	String pre = sep+m_trenner+sep;
    	return pre;
    }
    
    /**
     * Perform the renaming process
     */
    private void startButtonActionPerformed(ActionEvent evt)
    {
    	APRLogic logic = new APRLogic();
    	boolean unsuccessful = false;
    	// Each row is renamed on its own; a failed rename shows a dialog naming both files and the
    	// loop goes on with the next row.
    	int count = m_model.getRowCount();
    	for(int i=0;i<count;i++)
    	{
    		String old = previewTable.getValueAt(i,0).toString();
    		String newFile = previewTable.getValueAt(i,1).toString();
    		if (logic.renameTo(m_path,old,newFile))
    		{
    			// After success, the first column holds the file's current name on disk.
    			previewTable.setValueAt(newFile,i,0);
    		}
    		else
    		{
    			JOptionPane.showMessageDialog(null,Language.getString("errorat")+old+Language.getString("to")+newFile,Language.getString("error"),JOptionPane.ERROR_MESSAGE);
    			unsuccessful = true;
    		}
    	}
    	// One summary dialog follows the loop: partial errors if any rename failed, else the
    	// success message.
    	if (unsuccessful)
    	{
    		JOptionPane.showMessageDialog(null,Language.getString("partialerrors"),Language.getString("error"),JOptionPane.ERROR_MESSAGE);
    	}
    	else
    	{
    		JOptionPane.showMessageDialog(null,Language.getString("successrenaming"),Language.getString("error"),JOptionPane.INFORMATION_MESSAGE);
    	}
    	// When Constants.REGISTERED is false, the wizard form is closed and the controller shows
    	// the splash screen again.
    	if (!Constants.REGISTERED)
    	{
    		m_main.dispose();
    		m_controller.showSplash();
    	}
    }
    
    public void checkValidity()
    {
        // This is the final step, so the form is always told that no next step is available.
        m_IsNextAvailable = false;
        m_main.listener(true,true,m_IsNextAvailable);
    }
    
    public boolean[] delegate()
    {
        return new boolean[]{true,true,m_IsNextAvailable};
    }
    
    public void doAction()
    {
    	// Expected layout of getData(1): 0 folder path, 1 vector of file names, 2 description, 3
    	// start number as text (parseInt throws NumberFormatException on non-numeric text), 4
    	// separator, 5 space flag as "true"/"false" text, 6 array of three part names, 7 vector of
    	// selected extras.
    	Object[] o = m_main.getData(1);
    	m_path = o[0].toString();
    	m_pictures = (Vector)o[1];
    	m_description = o[2].toString();
    	m_start = Integer.parseInt(o[3].toString());
    	m_trenner = o[4].toString();
    	m_space = Boolean.valueOf(o[5].toString()).booleanValue();
    	m_order = (String[])o[6];
    	m_addition = (Vector)o[7];
    	
    	// The table is filled only after every field is set, because getNewFileName reads all of
    	// them.
    	fillTable();
    	
    	
    }
    
    public void doFinish()
    {
        
    }
    
    public Object[] getData()
    {
        // This step passes no data on, only a single empty string.
        return new Object[]{""};
    }
    
    /**
     * These fields are filled in doAction and read while the table is built.
     */
    private String m_path = ""; 
    private Vector m_pictures = null;
    private String m_description = "";
    /**
     * Next number to hand out; getNewNumber returns it padded and then increments it.
     */
    private int m_start = 0;
    private String m_trenner = "";
    private boolean m_space = false;
    private String[] m_order = null;
    private Vector m_addition = null;
    
    DefaultTableModel m_model;
    private ButtonGroup ejbGroup;
    private JPanel filePanel;
    private JLabel introLabel;
    private JLabel proceed1Label;
    private JLabel proceed2Label;
    private JTable previewTable;
    private JScrollPane scrollPane;
    private JButton startButton;
    
    private GUIController m_controller = null;
}
