/*
 * Builds one step of a picture-renaming wizard: a form where the user sets a description, a
 * four-digit start number, a separator and up to three name sections, and sees a preview of the
 * new file name. doAction must run first; it pulls the folder and picture list from the host form
 * and fills the tag table from the first picture. Almost every edit, click or combo change calls
 * previewHandler, which rebuilds the preview and then checkValidity, which reports to the host
 * whether the step may advance. getData hands the chosen settings back in a fixed order.
 */
package com.belnevia.frontend;

import com.belnevia.lang.Language;
import com.belnevia.logic.APRLogic;
import com.dalnero.gui.DalneRoForm;
import com.dalnero.gui.DalneRoStepPanel;
import com.dalnero.interfaces.ValidityListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class RenameOptionsPanel extends DalneRoStepPanel implements ValidityListener
{

	/**
	 * Host form; checkValidity calls its listener, and doAction reads the previous step's data
	 * from it.
	 */
	DalneRoForm m_main = null;
	
	/**
	 * True only while description and start number are non-empty and the preview is under 255
	 * characters; delegate returns it.
	 */
	boolean m_IsNextAvailable = false;
	
	/**
	 * Backing store for the tag table: previewHandler, fillTable, cleanTable and the row moves all
	 * read and change this model, while the table itself shows the wrapper model built in
	 * initTable.
	 */
	DefaultTableModel m_model = null;
	
	/**
	 * Folder of the pictures, set by doAction; joined with File.separator and a picture name to
	 * form a file path.
	 */
	private String m_path=null;
	
	/**
	 * Picture names from the previous step; previewHandler builds nothing while this is null, that
	 * is, before doAction has run.
	 */
	private Vector	m_pictures		= null;
	
	private JScrollPane additionScrollPane;
	private JLabel additionalLabel;
	private JTable additionalTable;
	private JLabel combinationLabel;
	private JLabel descriptionLabel;
	private JTextField descriptionTextField;
	private JButton deselectAllButton;
	private JButton downButton;
	private ButtonGroup ejbGroup;
	private JPanel filePanel;
	private JComboBox numberCb;
	private JLabel numberLabel;
	private JTextArea previewTextArea;
	private JComboBox section1Cb;
	private JComboBox section2Cb;
	private JComboBox section3Cb;
	private JLabel section1Label;
	private JLabel section2Label;
	private JLabel section3Label;
	private JButton selectAllButton;
	private JCheckBox spacesCheck;
	private JLabel startLabel;
	private JTextField startTextField;
	private JLabel trennerLabel;
	private JTextField trennerTextField;
	private JButton upButton;
	private JLabel vorschauLabel;

	/**
	 * Constructor
	 */
	public RenameOptionsPanel(DalneRoForm _main)
	{
		// m_main is assigned before the components are built because filling the combo boxes fires
		// their action listeners, which reach checkValidity and so call m_main.listener.
		m_main = _main;
		initComponents();
		setDescription(Language.getString("renameoptions"),"<html>"+Language.getString("selectoptions")+"<br>"+"</html>");
		initTable();
		fillNumberBox();
		fillSectionComboBox();
		setTextLimit();
		initText();
	}
	
	/**
	 * Replaces the fixed German texts set in initComponents with localized ones; the tooltips of
	 * the select and deselect buttons are not replaced here.
	 */
	private void initText()
	{

		descriptionLabel.setText(Language.getString("description"));
		numberLabel.setText(Language.getString("numbering"));
		startLabel.setText(Language.getString("startpoint"));
		trennerLabel.setText(Language.getString("space"));
		spacesCheck.setText(Language.getString("separator"));
		additionalLabel.setText(Language.getString("additionalpictureinformation"));
		upButton.setText(Language.getString("up"));
		downButton.setText(Language.getString("down"));
		combinationLabel.setText(Language.getString("contentsfilename"));
		section1Label.setText(Language.getString("section1"));
		section2Label.setText(Language.getString("section2"));
		section3Label.setText(Language.getString("section3"));
		vorschauLabel.setText(Language.getString("preview"));

	}

	/**
	 * This method sets character limits to the different text fields
	 */
	private void setTextLimit()
	{
		// Each text field gets its own JTextFieldLimit document, and the start field's length of 4
		// matches the four-digit padding done on focus loss.
		startTextField.setDocument(new JTextFieldLimit(4,"1234567890",true));
		trennerTextField.setDocument(new JTextFieldLimit(1,"\\/:*?\"<>|",false));
		descriptionTextField.setDocument(new JTextFieldLimit(100,"\\/:*?\"<>|",false));
	}
	
	/**
	 * Fills the JComboBoxes
	 */
	private void fillSectionComboBox()
	{
		// Item order fixes the indexes previewHandler switches on: 0 empty, 1 description, 2
		// numbering, 3 picture information; all three section boxes get the same list.
		String[] items = {"",Language.getString("description"),Language.getString("numbering"),Language.getString("pictureinformation")};
		JComboBox[] boxes = {section1Cb,section2Cb,section3Cb};
		
		int itemcount = items.length;
		int boxcount = boxes.length;
		
		for(int i=0;i<boxcount;i++)
		{
			for(int j=0;j<itemcount;j++)
			{
				boxes[i].addItem(items[j]);
			}
		}
		
	}
	
	/**
	 * Fill the JComboBoxes
	 */
	private void fillNumberBox()
	{
		numberCb.addItem("0000 - 9999");
	}
	
	/**
	 * Two models are stacked: m_model keeps the rows, and an AbstractTableModel over its data
	 * vector is what the table shows, so that column 0 can declare Boolean and render as a check
	 * box.
	 */
	private void initTable()
	{
		// Initalize Table with Default Model
		m_model = new DefaultTableModel();
		Vector columnNames = new Vector(2);
		columnNames.addElement("");
		columnNames.addElement(Language.getString("options"));
		m_model.setColumnIdentifiers(columnNames);
		additionalTable.setModel(m_model);
				
		// Now create my own Table Model -> ColumnClass needed
		additionalTable.setModel(new AbstractTableModel() 
		{
	        public String getColumnName(int col) 
	        {	            
	            // columnNames is captured from initTable, so the wrapper always shows two columns,
	            // whatever m_model holds.
	            return columnNames.get(col).toString();
	        }
	        public int getRowCount() 
	        { 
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
	        		// Column 0 may hold a Boolean (fillTable, tableSelectionHandler) or the string
	        		// form of one (setValueAt); parsing toString turns both into a Boolean for the
	        		// check box renderer.
	        		return Boolean.valueOf(m_model.getValueAt(row,col).toString()); 
	        	}
	            
	            else return m_model.getValueAt(row,col);
	        }
	        
	        public boolean isCellEditable(int row, int col) 
	        { 
	        	if (col==0) 
	        		return true;
	        	else return false; 
	        }
	        // Replaces the cell by removing and re-inserting at the same index in the row vector,
	        // storing the value as a string such as "true", then notifies only the wrapper's
	        // listeners.
	        public void setValueAt(Object value, int row, int col) 
	        { 

								        	
	        	((Vector) m_model.getDataVector().get(row)).removeElementAt(col);
	        	((Vector) m_model.getDataVector().get(row)).add(col,value.toString());
	            fireTableCellUpdated(row, col);
	        }
	        
	        public Class getColumnClass(int col)
	        {
	        	switch (col)
	        	{
	        		case 0:
	        			return Boolean.class;
	        		
	        		case 1:
	        			return String.class;
	        		
	        			default:
	        				return String.class;
	        	}
	        }
	    });
		
		// A click may toggle a check box, which changes the chosen tags, so the preview is rebuilt
		// on every click.
		additionalTable.addMouseListener(new MouseAdapter() 
		{
			public void mouseClicked(MouseEvent e)
			{
				previewHandler();
			};
		});
		additionalTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Fixes the check box column at 25 pixels wide.
		TableColumn column = additionalTable.getColumnModel().getColumn(0);
		column.setMaxWidth(25);
		column.setMinWidth(25);
	}
	
	private void fillTable()
	{
		
		// Old rows are cleared first so that calling doAction again does not append a second set
		// of tags.
		cleanTable();
		// Only the first picture is processed
		Vector options = new APRLogic().getAvailableTags(m_path+File.separator+m_pictures.get(0));
		// Tags come only from the first picture, and every row starts unchecked; an empty picture
		// vector makes get(0) throw ArrayIndexOutOfBoundsException.
		int amount = options.size();
		for(int i=0;i<amount;i++)
		{
				m_model.addRow(new Object[]{Boolean.FALSE, options.get(i)});
			
		}
		// The wrapper model does not relay m_model's events, so changes made straight to m_model
		// are shown by refreshing the whole table component; the same call follows every direct
		// change below.
		SwingUtilities.updateComponentTreeUI(additionalTable);
	}
	
	
	/**
	 * This method cleans the JTable.
	 */
	private void cleanTable()
	{
		int rowCount = m_model.getRowCount();
		for(int i=0;i<rowCount;i++)
		{	
			// Always removes row 0: each removal shifts the remaining rows up, so rowCount
			// removals empty the model.
			m_model.removeRow(0);
		}
		SwingUtilities.updateComponentTreeUI(additionalTable);
	}
	
	/**
	 * Builds the text put between name parts: with spaces checked and separator "-" the result is
	 * " - "; unchecked it is "-"; an empty separator with spaces checked gives two spaces.
	 */
	private String getPreLabeler()
	{

		String sep = "";
		if (spacesCheck.isSelected())
		{
			sep = " ";
		}
		String spacer = trennerTextField.getText();
		String pre = sep + spacer + sep;
		return pre;
	}
	 

	
	/**
	 * Builds the picture-information part of the name from the checked rows in their table order,
	 * looking up each value in the first picture's tag map under the same localized key as the
	 * row's text.
	 */
	private String getAdditionalInformation()
	{
		// The file is read again on each call, and previewHandler calls this on every keystroke.
		HashMap tags = new APRLogic().getFileInfo(m_path+File.separator+m_pictures.get(0).toString());
		int rowCount = m_model.getRowCount();
		String dt = null;
		String ft = null;
		String d =  null;
		StringBuffer information = new StringBuffer();
		int counter = 0;
		for (int i=0;i<rowCount;i++)
		{
			String t = m_model.getValueAt(i,0).toString();
			boolean temp = Boolean.valueOf(t).booleanValue();
			if(temp==true)
			{
				String coption = m_model.getValueAt(i,1).toString();
				// Only the three localized options date/time, colour depth and dimensions add
				// text; other checked rows are skipped.
				if(coption.equalsIgnoreCase(Language.getString("datetime")))
				{
					Object odt = tags.get(Language.getString("datetime"));
					if(odt != null)
					{
						dt = odt.toString();
						information.append((counter!=0)?getPreLabeler()+dt:dt);
					}
					// counter grows even when the tag has no value, so if a checked date/time is
					// missing and dimensions is "800x600", the result with default settings is " -
					// 800x600".
					counter ++ ;
				}
				if(coption.equalsIgnoreCase(Language.getString("colourdepth")))
				{
					Object oft = tags.get(Language.getString("colourdepth"));
					if(oft != null)
					{
						// Colour depth gets the unit appended, for example 24 becomes "24bit".
						ft = oft.toString() + "bit";
						information.append((counter!=0)?getPreLabeler()+ft:ft);
					}
					counter ++ ;
				}
				if(coption.equalsIgnoreCase(Language.getString("dimensions")))
				{
					Object od = tags.get(Language.getString("dimensions"));
					if(od != null)
					{
						d = od.toString();
						information.append((counter!=0)?getPreLabeler()+d:d);
					}
					counter ++ ;
				}
				
				
			}
		}
		
		return information.toString();
	}

	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents()
	{
		// Builds the absolute-position layout; every listener added here forwards to a handler
		// below, and most of those only rebuild the preview.
		ejbGroup = new ButtonGroup();
		filePanel = new JPanel();
		descriptionLabel = new JLabel();
		descriptionTextField = new JTextField();
		numberLabel = new JLabel();
		numberCb = new JComboBox();
		additionalLabel = new JLabel();
		additionScrollPane = new JScrollPane();
		additionalTable = new JTable();
		vorschauLabel = new JLabel();
		startLabel = new JLabel();
		startTextField = new JTextField();
		previewTextArea = new JTextArea();
		spacesCheck = new JCheckBox();
		trennerLabel = new JLabel();
		trennerTextField = new JTextField();
		upButton = new JButton();
		downButton = new JButton();
		combinationLabel = new JLabel();
		section1Label = new JLabel();
		section1Cb = new JComboBox();
		section2Label = new JLabel();
		section2Cb = new JComboBox();
		section3Label = new JLabel();
		section3Cb = new JComboBox();
		selectAllButton = new JButton();
		deselectAllButton = new JButton();

		filePanel.setLayout(new AbsoluteLayout());
		descriptionLabel.setText("Bilderbeschreibung:");
		filePanel.add(descriptionLabel, new AbsoluteConstraints(20, 20, -1, -1));
		descriptionTextField.setMargin(new Insets(1, 5, 1, 1));
		descriptionTextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				descriptionTextFieldActionPerformed(evt);
			}
		});
		descriptionTextField.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent evt)
			{
				descriptionTextFieldKeyPressed(evt);
			}

			public void keyReleased(KeyEvent evt)
			{
				descriptionTextFieldKeyReleased(evt);
			}
		});
		filePanel.add(descriptionTextField, new AbsoluteConstraints(20, 40, 140,
			-1));
		numberLabel.setText("Nummerierung:");
		filePanel.add(numberLabel, new AbsoluteConstraints(180, 20, -1, -1));
		numberCb.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				numberCbActionPerformed(evt);
			}
		});
		numberCb.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent evt)
			{
				numberCbKeyPressed(evt);
			}
		});
		filePanel.add(numberCb, new AbsoluteConstraints(180, 40, 140, -1));
		additionalLabel
			.setText("Zusätzliche Bildinformationen für den Dateinamen:");
		filePanel.add(additionalLabel, new AbsoluteConstraints(20, 80, -1, -1));
		// This placeholder four-column model is replaced by initTable right after construction.
		additionalTable.setModel(new DefaultTableModel(new Object[][]
		{
			{null, null, null, null},
			{null, null, null, null}, {null, null, null, null},
			{null, null, null, null}
		}, new String[]
		{
			"Title 1", "Title 2", "Title 3", "Title 4"
		}));
		additionScrollPane.setViewportView(additionalTable);
		filePanel.add(additionScrollPane,
			new AbsoluteConstraints(20, 160, 300, 110));
		vorschauLabel.setText("Vorschau:");
		filePanel.add(vorschauLabel, new AbsoluteConstraints(20, 380, -1, -1));
		startLabel.setText("Anfangen bei:");
		filePanel.add(startLabel, new AbsoluteConstraints(340, 20, -1, -1));
		startTextField.setMargin(new Insets(1, 5, 1, 1));
		startTextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				startTextFieldActionPerformed(evt);
			}
		});
		startTextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				startTextFieldFocusLost(evt);
			}
		});
		startTextField.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent evt)
			{
				startTextFieldKeyPressed(evt);
			}

			public void keyReleased(KeyEvent evt)
			{
				startTextFieldKeyReleased(evt);
			}
		});
		filePanel.add(startTextField, new AbsoluteConstraints(340, 40, 50, -1));
		previewTextArea.setEditable(false);
		previewTextArea.setLineWrap(true);
		previewTextArea.setWrapStyleWord(true);
		previewTextArea.setBorder(new LineBorder(new Color(0,
			0, 0), 1, true));
		filePanel.add(previewTextArea,
			new AbsoluteConstraints(20, 400, 460, 40));
		spacesCheck.setSelected(true);
		spacesCheck.setText("Zwischenräume");
		spacesCheck.setBorderPaintedFlat(true);
		spacesCheck.setRolloverEnabled(true);
		spacesCheck.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				separatorCheckActionPerformed(evt);
			}
		});
		filePanel.add(spacesCheck, new AbsoluteConstraints(510, 40, -1, -1));
		trennerLabel.setText("Trennzeichen:");
		filePanel.add(trennerLabel, new AbsoluteConstraints(430, 20, -1, -1));
		trennerTextField.setText("-");
		trennerTextField.setMargin(new Insets(1, 5, 1, 1));
		trennerTextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				trennerTextFieldActionPerformed(evt);
			}
		});
		trennerTextField.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent evt)
			{
				trennerTextFieldKeyPressed(evt);
			}

			public void keyReleased(KeyEvent evt)
			{
				trennerTextFieldKeyReleased(evt);
			}
		});
		filePanel.add(trennerTextField, new AbsoluteConstraints(430, 40, 20, -1));
		upButton.setText("Hoch");
		upButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				upButtonActionPerformed(evt);
			}
		});
		filePanel.add(upButton, new AbsoluteConstraints(320, 180, 70, 20));
		downButton.setText("Runter");
		downButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				downButtonActionPerformed(evt);
			}
		});
		filePanel.add(downButton, new AbsoluteConstraints(320, 250, 70, 20));
		combinationLabel
			.setText("Zusammensetzung des neuen Dateinamens:");
		filePanel.add(combinationLabel, new AbsoluteConstraints(20, 300, -1, -1));
		section1Label.setText("Abschnitt 1:");
		filePanel.add(section1Label, new AbsoluteConstraints(20, 330, -1, -1));
		section1Cb.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				section1CbActionPerformed(evt);
			}
		});
		filePanel.add(section1Cb, new AbsoluteConstraints(20, 350, 140, -1));
		section2Label.setText("Abschnitt 2:");
		filePanel.add(section2Label, new AbsoluteConstraints(180, 330, -1, -1));
		section2Cb.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				section2CbActionPerformed(evt);
			}
		});
		filePanel.add(section2Cb, new AbsoluteConstraints(180, 350, 140, -1));
		section3Label.setText("Abschnitt 3:");
		filePanel.add(section3Label, new AbsoluteConstraints(330, 330, -1, -1));
		section3Cb.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				section3CbActionPerformed(evt);
			}
		});
		filePanel.add(section3Cb, new AbsoluteConstraints(330, 350, 140, -1));

		selectAllButton.setIcon(new ImageIcon(getClass().getResource(
			"/com/belnevia/graphic/sa.png")));
		selectAllButton.setToolTipText("Alles auswählen");
		selectAllButton.setFocusPainted(false);
		selectAllButton.setRolloverEnabled(true);
		selectAllButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				selectAllButtonActionPerformed(evt);
			}
		});
		filePanel.add(selectAllButton,
			new AbsoluteConstraints(44, 140, 24, 20));
		deselectAllButton.setIcon(new ImageIcon(getClass().getResource(
			"/com/belnevia/graphic/sn.png")));
		deselectAllButton.setToolTipText("Keines auswählen");
		deselectAllButton.setFocusPainted(false);
		deselectAllButton.setRolloverEnabled(true);
		deselectAllButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				deselectAllButtonActionPerformed(evt);
			}
		});
		filePanel.add(deselectAllButton, new AbsoluteConstraints(20, 140, 24,
			20));
		// The whole form is added in the CENTER position of this panel.
		add(filePanel, BorderLayout.CENTER);
	}
	// </editor-fold>

	private void tableSelectionHandler(Boolean _boolean)
	{
		// Sets every row's check box in m_model directly and then rebuilds the preview, so select
		// all or none updates the name at once.
		int rowCount = m_model.getRowCount();
		for(int i=0;i<rowCount;i++)
		{
			m_model.setValueAt(_boolean,i,0);											
		}
		SwingUtilities.updateComponentTreeUI(additionalTable);
		previewHandler();
	}
	
	private void deselectAllButtonActionPerformed(ActionEvent evt)
	{
		tableSelectionHandler(Boolean.FALSE);
	}

	private void selectAllButtonActionPerformed(ActionEvent evt)
	{
		tableSelectionHandler(Boolean.TRUE);
	}


	/**
	 * Pads the start number to four digits on focus loss: "7" becomes "0007", "42" becomes "0042";
	 * an empty or four-digit value is left as it is.
	 */
	final void startTextFieldFocusLost(FocusEvent evt)
	{
		// Pad the start number with leading zeros to four digits
		String value = startTextField.getText();			
	    int length = value.length();
		
		switch(length)
		{
		case 1:
			startTextField.setText("000"+value);
			break;
		case 2:
			startTextField.setText("00"+value);
			break;
		case 3:
			startTextField.setText("0"+value);
			break;
		}
		// The padded number feeds the preview, and validity is checked again because the start
		// field may have become empty.
		previewHandler();
		checkValidity();
	}

	private void section3CbActionPerformed(ActionEvent evt)
	{
		previewHandler();
	}

	private void section2CbActionPerformed(ActionEvent evt)
	{
		previewHandler();
	}

	private void section1CbActionPerformed(ActionEvent evt)
	{
		previewHandler();
	}
	
	/**
	 * Moves the selected row one place down and keeps it selected; nothing moves when no row is
	 * selected (index -1) or the last row is selected.
	 */
	private void downButtonActionPerformed(ActionEvent evt)
	{
		int selectedRow = additionalTable.getSelectedRow();
		int rowCount = additionalTable.getRowCount(); 
		if((selectedRow >= 0)&&(	selectedRow!=rowCount)&&(selectedRow+1!=rowCount))
		{
			m_model.moveRow(selectedRow, selectedRow, selectedRow+1);
			additionalTable.setRowSelectionInterval(selectedRow+1, selectedRow+1);
		}
		SwingUtilities.updateComponentTreeUI(additionalTable);
		previewHandler();
	}
	
	/**
	 * Moves the selected row one place up and keeps it selected; row 0 and no selection leave the
	 * table as it is.
	 */
	private void upButtonActionPerformed(ActionEvent evt)
	{
		int selectedRow = additionalTable.getSelectedRow();
		if(selectedRow > 0)
		{
			m_model.moveRow(selectedRow, selectedRow, selectedRow-1);
			additionalTable.setRowSelectionInterval(selectedRow-1, selectedRow-1);
		}
		SwingUtilities.updateComponentTreeUI(additionalTable);
		previewHandler();
	}
	
	
	private void rowMover(boolean _bedingung)
	{
		int selectedRow = additionalTable.getSelectedRow();
		if(selectedRow > 0)
		{
			m_model.moveRow(selectedRow, selectedRow, selectedRow-1);
		}
		SwingUtilities.updateComponentTreeUI(additionalTable);
		previewHandler();

	}
	
	/**
	 * Key, action and combo handlers from here on only rebuild the preview; both key press and key
	 * release call it, so the preview shows the text after the key has taken effect.
	 */
	final void startTextFieldKeyReleased(KeyEvent evt)
	{
		previewHandler();
	}

	final void startTextFieldKeyPressed(KeyEvent evt)
	{
		previewHandler();
	}

	private void startTextFieldActionPerformed(ActionEvent evt)
	{
		previewHandler();
	}

	final void trennerTextFieldKeyReleased(KeyEvent evt)
	{
		previewHandler();
	}

	final void trennerTextFieldKeyPressed(KeyEvent evt)
	{
		previewHandler();
	}

	private void trennerTextFieldActionPerformed(ActionEvent evt)
	{
		previewHandler();
	}

	private void separatorCheckActionPerformed(ActionEvent evt)
	{
		previewHandler();
	}

	final void descriptionTextFieldKeyReleased(KeyEvent evt)
	{
		previewHandler();
	}

	private void descriptionTextFieldActionPerformed(ActionEvent evt)
	{
		previewHandler();
	}

	private void numberCbActionPerformed(ActionEvent evt)
	{
		previewHandler();
	}


	final void numberCbKeyPressed(KeyEvent evt)
	{
		previewHandler();
	}

	final void descriptionTextFieldKeyPressed(KeyEvent evt)
	{
		previewHandler();
	}

	/**
	 * Collects the texts of the checked rows in table order, so moving rows with the up and down
	 * buttons changes the order handed on by getData.
	 */
	private Vector getAdditionalVector()
	{
		Vector avec = new Vector();
		int rowCount = m_model.getRowCount();
		for (int i=0;i<rowCount;i++)
		{
			String t = m_model.getValueAt(i,0).toString();
			boolean temp = Boolean.valueOf(t).booleanValue();
			if(temp==true)
			{
				avec.addElement(m_model.getValueAt(i,1).toString());
																																			
			}
		}
		
		return avec;
	}
	
	/**
	 * Returns the displayed, localized item of each section box, with "" for an unused section,
	 * not the index that previewHandler uses.
	 */
	private String[] getOrder()
	{
		String[] order = new String[3];
		order[0] = section1Cb.getSelectedItem().toString();
		order[1] = section2Cb.getSelectedItem().toString();
		order[2] = section3Cb.getSelectedItem().toString();
		
		return order;	
	}
	


	
	/**
	 * Rebuilds the preview from the current fields and then always calls checkValidity; the
	 * preview text is left as it was when all sections are empty or no pictures have been loaded.
	 */
	final void previewHandler()
	{
		if ((((section1Cb.getSelectedIndex())!=0) || ((section2Cb.getSelectedIndex())!=0)|| ((section3Cb.getSelectedIndex())!=0))  && (m_pictures != null))
		{
			StringBuffer newname = new StringBuffer();
			String description = descriptionTextField.getText();
			String number = startTextField.getText();
			String addition = getAdditionalInformation();
			int[] selections = {section1Cb.getSelectedIndex(),section2Cb.getSelectedIndex(),section3Cb.getSelectedIndex()};
			
			int slength = selections.length;
			
			// The separator goes before every section box except the first, by box position: with
			// section 1 empty and section 2 on description "Urlaub", the preview is " - Urlaub".
			for(int i=0;i<slength;i++)
			{
				int sc = selections[i];
				switch (sc)
				{
					case 1: 
						{
							newname.append((i!=0)?getPreLabeler()+description:description);
							break;
						}
					
					case 2:
						{
							newname.append((i!=0)?getPreLabeler()+number:number);
							break;
						}
						
					case 3:
						{
							newname.append((i!=0)?getPreLabeler()+addition:addition);
							break;
						}
						
				}

			}
			previewTextArea.setText(newname.toString());
		}
		// Tested even when the preview was not rebuilt, so the error dialog appears again on each
		// event while the text stays at 255 characters or more.
		if ((previewTextArea.getText().length())>= 255)
		{
		JOptionPane.showMessageDialog(this,Language.getString("maxchar") +"\n"+Language.getString("shortername"),Language.getString("error"),JOptionPane.ERROR_MESSAGE);
		}
		checkValidity();
	}

	/**
	 * Called from previewHandler and the focus handler; it recomputes the next-step flag and
	 * pushes it to the host each time.
	 */
	public void checkValidity()
	{
		//Check for Index Settings
		String description = descriptionTextField.getText();
		String start = startTextField.getText();

	
		// All three must hold: description and start number non-empty and preview shorter than 255
		// characters; the length bound matches the dialog shown in previewHandler.
		if ((description.length()!=0)&&(start.length()!=0)&&(previewTextArea.getText().length())<255)
		{
			m_IsNextAvailable = true;
		}
		else
		{
			m_IsNextAvailable = false;
		}
		// Passes the same three values that delegate returns, the first two always true.
		m_main.listener(true, true, m_IsNextAvailable);
	}

	public boolean[] delegate()
	{
		return new boolean[]
		{
			true, true, m_IsNextAvailable
		};
	}

	/**
	 * Takes the folder path from element 0 and the picture vector from element 1 of the host's
	 * data for index 0, then fills the tag table; this must come before the preview can be built.
	 */
	public void doAction()
	{
		Object[] o = m_main.getData(0);
		m_path = o[0].toString();
		m_pictures = (Vector) o[1];
		fillTable();
	}
	
	public void doFinish(){}

	/**
	 * Order of the array: path, pictures, description, start number, separator, spaces flag as a
	 * Boolean, the three section texts from getOrder, then the checked tag names in table order.
	 */
	public Object[] getData()
	{
		return new Object[]
		{
			m_path, m_pictures, descriptionTextField.getText(),startTextField.getText(),trennerTextField.getText(),spacesCheck.isSelected(),getOrder(),getAdditionalVector()
		};
	}
	
	
}
