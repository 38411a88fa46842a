package com.belnevia.logic;

/**
 * Überprüft Lizenzen unserer Kunden.
 *
 */
public class License
{
  /**
   * Generiere einen Code über deren Namen, desen String.
   * übergeben wird.
   * @param _name Name für den der Lizenzcode generiert werden soll.
   * @return code Der Lizenzcode.
   */
  public static String getCode(final String _name)
  {
    int length = _name.length();
    
    StringBuffer code = new StringBuffer();
    for (int i = 0; i < length; ++i)
    {
      if (_name.charAt(i) == ' ')
      {
        continue;
      }
      
      if (i%2 == 0)
      {
        code.append((_name.charAt(i))*2);
      }
      else
      {
        code.append((_name.charAt(i))/2);
      }
    }
    return code.toString();
  }
  
  /**
   * Berechnet ein Lizenzkey und überprüft diesen auf seine correktheit!
   * @param _name Name auf dem der Code basiert.
   * @param _key Der Key der überprüft werden soll.
   * @return boolean Wenn Key mit der Verschlüsselung von Name übereinstimmt.
   */
  public static boolean decode(final String _name, final String _key)
  {
    return _key.equalsIgnoreCase(getCode(_name));
  }
}
