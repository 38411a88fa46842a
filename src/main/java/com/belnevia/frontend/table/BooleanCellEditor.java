/*
 * Edits boolean table cells through a horizontally centred checkbox.
 */
package com.belnevia.frontend.table;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;

/**
 * Mein eigener CellEditor für booleanische Werte.
 */
public class BooleanCellEditor extends DefaultCellEditor
{
  /**
   * Static, so every instance of this editor shares this one checkbox.
   */
  private static JCheckBox m_box = new JCheckBox();
    
  public BooleanCellEditor()
  {
    super(m_box);
    m_box.setHorizontalAlignment(JCheckBox.CENTER);
  }
}
