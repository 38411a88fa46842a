package com.belnevia.frontend.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Mein eigener CellRenderer für Boolean Werte.
 */
public class BooleanCellRenderer extends JCheckBox implements TableCellRenderer
{
  public BooleanCellRenderer()
  {
    setHorizontalAlignment(JCheckBox.CENTER);
  }
  
  /**
   * Gibt diese Checkbox zurück, eingestellt für die zu zeichnende Zelle.
   * @param _table Die Tabelle.
   * @param _value Der Wert der zu zeichnenden Zelle.
   * @param _isSelected Gibt an, ob die Zelle ausgewählt ist.
   * @param _hasFocus Gibt an, ob die Zelle im fokus ist.
   * @param _row Die Zeile der Zelle.
   * @param _column Die Spalte der Zelle.
   * @return Component Diese Checkbox, die die Zelle darstellt.
   */
  public Component getTableCellRendererComponent(final JTable _table,
                                                 final Object _value,
                                                 boolean _isSelected,
                                                 final boolean _hasFocus,
                                                 final int _row, 
                                                 final int _column)
  {
    if (_value != null)
    {
      setSelected( (Boolean)_value );
    }
            
    if (!_isSelected)
    {
      if (_row%2 == 0)
      {
        setBackground(new Color(10, 10, 10));
      }
      else
      {
        setBackground(new Color(20, 20, 20));
      }

    }
    else
    {
      setBackground(new Color(50, 50, 50));
    }

    return this;
  }       
}
