/*
 * Defines a colour theme for the Plastic look and feel by extending SkyBluerTahoma and overriding
 * its primary and secondary colours. It also sets the text highlight, the selected menu item
 * background and the focus colour. GUIController installs an instance as the current Plastic theme
 * before it sets the look and feel. Each instance creates its colours once, and the getters return
 * those same objects.
 */
package com.belnevia.frontend;

import com.jgoodies.plaf.plastic.PlasticLookAndFeel;
import com.jgoodies.plaf.plastic.theme.SkyBluerTahoma;

import javax.swing.plaf.ColorUIResource;

public class MyOwnTheme extends SkyBluerTahoma
{
    /**
     * primary1, primary2, focusColor and textHighlightColor share one RGB value, so selection,
     * focus and highlighted text use the same colour.
     */
    private final ColorUIResource primary1 = new ColorUIResource(33,89,206);
    private final ColorUIResource primary2 = new ColorUIResource(33,89,206);
    private final ColorUIResource primary3 = new ColorUIResource(214,223,247);
    private final ColorUIResource secondary2 = new ColorUIResource(145, 145, 145);
    private final ColorUIResource secondary3 = new ColorUIResource(226, 230, 215);
    private final ColorUIResource secondary1 = new ColorUIResource(184, 184, 184);
    private final ColorUIResource focusColor = new ColorUIResource(33,89,206);
    private final ColorUIResource textHighlightColor = new ColorUIResource(33,89,206);
	
	public String getName()
	{
    	// This name identifies the theme to the look and feel.
    	return "MyOwnTheme";
	}
    
    protected ColorUIResource getPrimary1()
    {
        return primary1;
    }
    
    protected ColorUIResource getPrimary2()
    {
        return primary2;
    }
    
    protected ColorUIResource getPrimary3()
    {
        return primary3;
    }
    
    protected ColorUIResource getSecondary1()
    {
        return secondary1;
    }
    
    protected ColorUIResource getSecondary2()
    {
        return secondary2;
    }
    
    protected ColorUIResource getSecondary3()
    {
        return secondary3;
    }
    
    public ColorUIResource getTextHighlightColor()
    {
    	return textHighlightColor;
    }
    
    public ColorUIResource getHighlightedTextColor()
	{
	    // White text is drawn over the text highlight colour.
	    return getWhite();
	}
	
	public ColorUIResource getMenuItemSelectedBackground()
	{
	    // Selected menu items use the same colour as primary1.
	    return getPrimary1();
	}
	
    public ColorUIResource getFocusColor()
    {
    	// focusColor is used only when high-contrast focus colours are switched on; otherwise the
    	// parent theme's focus colour applies.
    	return (PlasticLookAndFeel.useHighContrastFocusColors)? focusColor :  super.getFocusColor();
    }
}
