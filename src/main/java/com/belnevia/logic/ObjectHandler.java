package com.belnevia.logic;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Operation auf Objekte.
 */
public class ObjectHandler
{
  private static String m_suffix = ".lic";
  private static String m_path = Constants.USERPATH;
  private static String m_sep = File.separator;
  
  
  /**
   * Lädt Objekt von Namen.
   * @param _name Name des Objektes.
   * @param _folder Der Ordner wo sich das Objekt befindet.
   * @return Object Das zurückgemeldete Objekt.
   */
  public static Object loadObject(final String _name, final String _folder)
  {
    Object restored = null;
    
    String file = null;
    if (_name.endsWith(m_suffix))
    {
      file = m_path+_folder+m_sep+_name;
    }
    else
    {
      file = m_path+_folder+m_sep+_name+m_suffix;
    }
    
    if (!(new File(file).exists()))
    {
      return null;
    }
    
    
    try
    {
      FileInputStream fs = new FileInputStream(file);
      ObjectInputStream is = new ObjectInputStream(fs);
      
      restored = is.readObject();
      is.close();
      
      
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    return restored;
  }
  
  
  /**
   * Speicher Objekt in den vorgebenen Ordner.
   * @param _name Der Name der Datei in welcher das Objekt gespeichert werden
   * soll.
   * @param _data Das Objekt das gespeichert werden soll.
   * @param _folder Der Ordner in welchem das Objekt liegen soll.
   * @return boolean true bei Erfolg, false bei Misserfolg.
   */
  public static boolean saveObject(final String _name,
                                   final Object _data,
                                   final String _folder)
  {
    String name = _name;
    
    if (!name.endsWith(".lic"))
    {
      name = _name+".lic";
    }
    
    String file = m_path+_folder+m_sep;
    if (new File(file).isDirectory())
    {
      return saveObject(file+name, _data);
    }
    else
    {
      new File(file).mkdir();
      return saveObject(file+name, _data);
    }
  }
  
  private static boolean saveObject(final String _file, final Object _data)
  {
    try
    {
      FileOutputStream fs = new FileOutputStream(new File(_file));
      ObjectOutputStream os = new ObjectOutputStream(fs);
      
      os.writeObject(_data);
      os.close();
    }
    catch(IOException e)
    {
      e.printStackTrace();
      return false;
    }
    return true;
  }
  
}
