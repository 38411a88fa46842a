package com.belnevia.logic;

import java.util.Vector;

/**
 * Sagt wievielleuell der Kunde noch neue Bilder bearbeiten kann.
 *
 */
public class TrialHandler
{
  /**
   * Gibt zurück, wie lange die momentane Version noch laufen kann.
   * @return int Anzahl wie oft noch Bilder verändert werden können.
   */
  public static int trialCount()
  {
    Object o = ObjectHandler.loadObject("aprt.lic","apr");
    if (o != null)
    {
      Vector v = (Vector)o;
      String value = v.get(0).toString();
      reduceTrial(value);
      return Integer.parseInt(value);
    }
    newTrial();
    return 3;
  }
  
  private static void reduceTrial(final String _value)
  {
    Vector v = new Vector();
    int c = Integer.parseInt(_value);
    c--;
    v.add(String.valueOf(c));
    ObjectHandler.saveObject("aprt", v, "apr");
  }
  
  private static void newTrial()
  {
    Vector v = new Vector();
    v.add("3");
    ObjectHandler.saveObject("aprt", v, "apr");
  }
}
