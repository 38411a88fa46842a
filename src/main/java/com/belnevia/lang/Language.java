package com.belnevia.lang;

import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Das Paket der Übersetzungen.
 */
public class Language
{
  private static HashMap map = null;

  private static Locale m_language = Locale.GERMAN;

  private static String m_decimalSeparator = null;
    
  /**
   * Gibt das Sprachzeichen der aktuellen Sprache zurück.
   * @return Sprachzeichen, die aktuelle Sprache.
   */
  public static Locale getLocale()
  {
    return m_language;
  }
    
  /**
   * Gibt den Text im übersetzten Format zur Schlüssel Nummer zurück.
   * @param _key Schlüssel des Wortes.
   * @return String, der zurückgegeben wird. Gibt zurück keinen zu der Schlüssel 
   * Nummer gibt.
   */
  public static String getString(final String _key)
  {
    if (map == null)
    {
      map = new HashMap();
    }

    try
    {
      ResourceBundle bundle = (ResourceBundle)map.get(m_language.toString());
      if (bundle == null)
      {
        bundle = ResourceBundle.getBundle
            ("com.belnevia.lang.aprText", m_language);
        map.put(m_language.toString(), bundle);
      }
      return bundle.getString(_key);
    }
    catch (Exception e)
    {
      System.out.println("Konnte nicht übersetzt werden :" + _key);
      return "@" + _key + "@";
    }
  }

  /**
   * Gibt die Sprache für übersetzung fest.
   * @param _locale Die Sprache zum festsetzen.
   * @see java.util.Locale
   */
  public static void setLanguage(final Locale _locale)
  {
    m_language = _locale;
    Locale.setDefault(_locale);
    m_decimalSeparator = null;
  }
  
  /**
   * Setzt Sprache nach String.
   * @param _lang Sprache als String.
   */
  public static void setLanguage(final String _lang)
  {
    if (_lang.equals("Deutsch"))
    {
      setLanguage(Locale.GERMAN);
    }
    else if (_lang.equals("English"))
    {
      setLanguage(Locale.ENGLISH);
    }
  }
  
  /**
   * Gibt Sprache von übersetzung zurück.
   * @return Locale, die aktuelle Sprache.
   * @see Locale
   */
  static Locale getLanguage()
  {
    return m_language;
  }
}
