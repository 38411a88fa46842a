package com.belnevia.logic;

import java.io.File;

/**
 * Die Constantklasse.
 */
public class Constants
{
  public static String USERPATH = 
    System.getProperty("user.home")+File.separator;
  
  /**
   * Sagt, ob die version käuflich erworben wurde.
   */
  public static boolean REGISTERED = false;
}
