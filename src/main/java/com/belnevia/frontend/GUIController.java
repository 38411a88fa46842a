/*
 * Starts the application: it sets a Plastic XP look and feel with the custom theme, then opens a
 * splash dialog that receives this controller. showMainScreen builds a new form with three step
 * panels in order (file selection, rename options, finish), plus an info panel and about and help
 * dialogs, sized 800x600 and centred. initMainScreen fills the existing m_form the same way but
 * adds no help dialog and does not show it, so showMainScreen must have assigned m_form first.
 * FinishPanel calls showSplash back through this controller.
 */
package com.belnevia.frontend;

import com.jgoodies.plaf.plastic.PlasticLookAndFeel;
import com.jgoodies.plaf.plastic.PlasticXPLookAndFeel;
import com.dalnero.gui.ComponentHandler;
import com.dalnero.gui.DalneRoForm;
import com.dalnero.gui.DalneRoInfoPanel;

import javax.swing.UIManager;

public class GUIController
{
    
    /**
     * Constructor for the class <code>GUIController</code>
     */
    public GUIController()
    {
        setLookAndFeel();
    	showSplash();
    }
    
    private void setLookAndFeel()
    {
    	try
    	{
	    	//Plastic Look And Feel
	       	MyOwnTheme plastic = new MyOwnTheme();
	       	// The theme is set before the look and feel is installed so that the look and feel
	       	// uses it.
	       	PlasticLookAndFeel.setMyCurrentTheme(plastic);
	        PlasticXPLookAndFeel plasticXP = new PlasticXPLookAndFeel();
	        UIManager.setLookAndFeel(plasticXP);
    	}
        catch(Exception e)
        {
        	// On failure the stack trace is printed, the default look and feel stays in place and
        	// startup continues to the splash screen.
        	e.printStackTrace();
        }
    }
    
    public void showSplash()
    {
    	Splash sp = new Splash(null,true,this);
    	ComponentHandler.center(sp);
    	sp.show();
    }
    
    public void showMainScreen()
    {
    	m_form = new DalneRoForm();
    	m_form.setTitle("Automatic Picture Renamer - (C) 1997-2005 by Acme Imaging");
    	DalneRoInfoPanel info = new DalneRoInfoPanel();
    	FileSelectionPanel fsp = new FileSelectionPanel(m_form);
    	RenameOptionsPanel rop = new RenameOptionsPanel(m_form);
    	FinishPanel fp = new FinishPanel(m_form,this);
        // Steps are added in the order the wizard shows them; FinishPanel reads the data of the
        // earlier steps from the form.
        m_form.addStepPanel(fsp,true);
        m_form.addStepPanel(rop,true);
        m_form.addStepPanel(fp,true);
        m_form.addInfoPanel(info);
        m_form.setAboutDialog(new About(null,true));
        m_form.setHelpDialog(new Help(null,true));
        m_form.setSize(800,600);
        ComponentHandler.center(m_form);
        m_form.show();
    }

    public void initMainScreen()
    {
    	m_form.setTitle("Automatic Picture Renamer - (C) 1997-2005 by Acme Imaging");
    	DalneRoInfoPanel info = new DalneRoInfoPanel();
    	FileSelectionPanel fsp = new FileSelectionPanel(m_form);
    	RenameOptionsPanel rop = new RenameOptionsPanel(m_form);
    	FinishPanel fp = new FinishPanel(m_form,this);
        m_form.addStepPanel(fsp,true);
        m_form.addStepPanel(rop,true);
        m_form.addStepPanel(fp,true);
        m_form.addInfoPanel(info);
        m_form.setAboutDialog(new About(null,true));
        m_form.setSize(800,600);
        ComponentHandler.center(m_form);
    }
    
    public static void main(String[] args)
    {
    	new GUIController();
    }
    
    private DalneRoForm m_form = null;
}
