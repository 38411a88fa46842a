package com.belnevia.frontend;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Extends PlainDocument to restrict the characters entered into a text field.
 */
public class JTextFieldLimit extends PlainDocument
{
	private int m_limit = -1;
	private String m_pattern = null;
	private boolean m_allowed = true;

	/**
	 * JTextFieldLimit constructor comment. Creates a new instance which is not
	 * limited to any special characters but length.
	 */
	public JTextFieldLimit(int _limit)
	{
		this(_limit,null,true);	
	}
	
	/**
	 * JTextFieldLimit constructor comment.
	 * Creates a new instance which has the given pattern.
	 * @param _limit Limit for number of characters
	 * @param _pattern String which contains the characters allowed or forbidded
	 * depending on _allowed
	 * @param _allowed True if _pattern contains the allowed characters
	 * False otherwise.
	 */
	public JTextFieldLimit(int _limit, String _pattern, boolean _allowed)
	{
	    m_limit = _limit;
    	m_pattern = _pattern;
    	m_allowed = _allowed;
	}
	
	/**
	 * JTextFieldLimit constructor comment.
	 * Creates a new instance which has the given pattern.
	 * @param _pattern String which contains the characters allowed or forbidded
	 * depending on _allowed
	 * @param _allowed True if _pattern contains the allowed characters
	 * False otherwise.
	 */
	public JTextFieldLimit(String _pattern, boolean _allowed)
	{
	    this(-1,_pattern,_allowed);
	}
	
	/**
	 * This method overrides and checks if the length of the future string entered
	 * is lower than the limit and if the characters are valid.
	 * @see javax.swing.text.PlainDocument#insertString(int, java.lang.String, javax.swing.text.AttributeSet)
	 */
	public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException 
	{
		// A null insert is ignored.
		if (str == null) return;
				
		// A limit of -1 means no length limit. An insert that would exceed the limit or fails the
		// pattern is dropped whole, not cut. For example, with limit 5 and 3 characters present,
		// pasting "abc" inserts nothing.
		if (((m_limit == -1) || ((getLength() + str.length()) <= m_limit))
	           && checkPattern(str))
		{
			super.insertString(offset, str, attr);
		}
	}
		
	/**
	 * Returns the number of allowed characters.
	 * @return limit of allowed characters, else -1
	 */
	public int getLimit()
	{
		return m_limit;
	}

	/**
	 * Returns the pattern string.
	 * @return String or null can be returned
	 * @see setPattern
	 */
	public String getPattern()
	{
		return m_pattern;
	}

	/**
	 * Sets the pattern of characters allowed or forbidden.
	 * @param _pattern
	 * @param _allowed if true then the pattern is an allowed set of characters
	 * 	else the characters defined by the pattern string are forbidden.
	 */
	public void setPattern(String _pattern, boolean _allowed)
	{
		// This applies only to later inserts; text already in the document is not rechecked.
		m_pattern = _pattern;
		m_allowed = _allowed;
	}
	
	/**
	 * Returns true if only the given pattern is allowd, false otherwise.
	 * @return boolean
	 */
	public boolean isAllowed()
	{
	    return m_allowed;
	}
	
	/**
	 * Returns true if all characters of the given string are allowed
	 * @param _str
	 * @return boolean
	 */
	private boolean checkPattern(String _str)
	{
	   	// With no pattern, every character passes.
	   	if (m_pattern == null)
	   		return true;
	   	for (int i=0; i<_str.length(); i++)
	   	{
	   	    // The string passes only if every character is allowed: in the pattern when it lists
	   	    // the allowed characters, not in it when it lists the forbidden ones. An empty string
	   	    // passes.
	   	    if ((m_pattern.indexOf(_str.charAt(i)) == -1) == m_allowed) return false;
	   	}
	   	return true;
	}
}
