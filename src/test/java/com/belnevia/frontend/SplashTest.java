/*
 * Starts the whole program through Gui.start and checks its splash: the look and feel and theme it
 * sets, its German texts and the switch to English, the register dialog reached from it, and that
 * a refused key leaves it unregistered. A last test catches System.exit to see that both Cancel
 * and closing the window end the program with status 0. Each test disposes of the splash it
 * started, and the first sets the language back to Deutsch because Language's locale is shared by
 * the tests that follow.
 */
package com.belnevia.frontend;

import static com.belnevia.frontend.Gui.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belnevia.lang.Language;
import com.belnevia.logic.Constants;
import com.belnevia.logic.ObjectHandler;
import com.jgoodies.plaf.plastic.PlasticLookAndFeel;
import com.jgoodies.plaf.plastic.PlasticXPLookAndFeel;

import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

class SplashTest
{
    @Test
    void startShowsTheGermanSplashAndEnglishTurnsEveryText()
    {
        Splash splash = Gui.start();
        assertTrue(UIManager.getLookAndFeel() instanceof PlasticXPLookAndFeel);
        assertTrue(PlasticLookAndFeel.getMyCurrentTheme() instanceof MyOwnTheme);
        // The first JButton found in the splash carries an icon 180 pixels wide, the same width as
        // the about logo.
        assertEquals(180, find(splash, JButton.class, null).getIcon().getIconWidth());
        assertNotNull(find(splash, JLabel.class, "Willkommen zu Picture Renamer"));
        assertNotNull(find(splash, JLabel.class, "Nicht registriert"));

        JComboBox languages = find(splash, JComboBox.class, null);
        // Selecting on the event thread runs the combo's listeners there, so the locale and labels
        // have changed before the checks below.
        Gui.onEdt(() -> languages.setSelectedItem("English"));
        assertEquals(Locale.ENGLISH, Language.getLocale());
        for (String text : new String[] {"Welcome to Picture Renamer", "Unregistered", "Language:"})
        {
            assertNotNull(find(splash, JLabel.class, text), text);
        }
        for (String text : new String[] {"Cancel", "Try", "Register", "Start"})
        {
            assertNotNull(find(splash, JButton.class, text), text);
        }
        Gui.click(Gui.button(splash, "Register"));
        RegisterDialog dialog = Gui.window(RegisterDialog.class);
        assertEquals("Registration for Automatic Picture Renamer", dialog.getTitle());
        Gui.click(Gui.button(dialog, "Cancel"));
        Gui.waitFor("dialog closed", () -> !dialog.isShowing());
        // Deutsch is restored because Language's locale outlives this test and other tests look
        // for German labels.
        Gui.onEdt(() -> languages.setSelectedItem("Deutsch"));
        Gui.onEdt(splash::dispose);
    }

    @Test
    void refusedRegistrationStoresNothingAndTheSplashStaysUnregistered()
    {
        // The licence file the program keeps under its user path; it must not appear while a key
        // is refused.
        File licence = new File(Constants.USERPATH + "apr" + File.separator + "apr.lic");
        Splash splash = Gui.start();
        Gui.click(Gui.button(splash, Language.getString("register")));
        RegisterDialog dialog = Gui.window(RegisterDialog.class);
        List<JTextField> fields = Gui.get(() -> Gui.all(dialog, JTextField.class));
        // Only the name is typed; the key field is set directly in each round of the loop.
        Gui.type(fields.get(0), "Tester");
        String error = Language.getString("errorwhileregistering") + "\n" + Language.getString("checkentries");
        // A wrong key and an empty key must both give the same error, leave the dialog open and
        // write no licence.
        for (String key : new String[] {"12345", ""})
        {
            Gui.onEdt(() -> fields.get(1).setText(key));
            Gui.click(Gui.button(dialog, Language.getString("register")));
            // Gui.answer waits for the option pane, presses OK and returns its message.
            assertEquals(error, Gui.answer());
            assertTrue(Gui.get(dialog::isShowing));
            assertFalse(licence.exists());
        }
        Gui.click(Gui.button(dialog, Language.getString("cancel")));
        Gui.waitFor("dialog closed", () -> !dialog.isShowing());
        assertFalse(licence.exists());
        assertUnregistered(splash);
        Gui.onEdt(splash::dispose);

        // A name and key pair saved through ObjectHandler lands in the licence file, as the delete
        // at the end shows, so the second start reads a stored but wrong licence and must still
        // show the splash unregistered.
        HashMap pair = new HashMap();
        pair.put("Name", "Tester");
        pair.put("Key", "12345");
        ObjectHandler.saveObject("apr", pair, "apr");
        splash = Gui.start();
        assertUnregistered(splash);
        Gui.onEdt(splash::dispose);
        assertTrue(licence.delete());
    }

    /**
     * Unregistered means the unregistered label, the restrictions text and the Register and Test
     * buttons are shown and Start is disabled; visibility is read on the event thread through
     * Gui.get.
     */
    static void assertUnregistered(Splash splash)
    {
        assertNotNull(find(splash, JLabel.class, Language.getString("unregistered")));
        assertTrue(Gui.get(() -> find(splash, JTextArea.class, Language.getString("restrictions")).isShowing()));
        assertTrue(Gui.get(() -> find(splash, JButton.class, Language.getString("register")).isShowing()
            && find(splash, JButton.class, Language.getString("testing")).isShowing()));
        assertFalse(Gui.get(() -> find(splash, JButton.class, Language.getString("start")).isEnabled()));
    }

    @Test
    void cancelAndClosingTheSplashEndTheProgram()
    {
        Splash splash = Gui.start();
        // From here each System.exit adds its status to the list and throws instead of ending the
        // test run.
        List<Integer> exits = Gui.catchExits();
        try
        {
            Gui.click(Gui.button(splash, Language.getString("cancel")));
            // Cancel must exit once with status 0; the closing event must then add a second 0.
            Gui.waitFor("exit on cancel", () -> exits.equals(Arrays.asList(0)));
            Gui.later(() -> splash.dispatchEvent(new WindowEvent(splash, WindowEvent.WINDOW_CLOSING)));
            Gui.waitFor("exit on closing", () -> exits.equals(Arrays.asList(0, 0)));
        }
        finally
        {
            // The security manager is removed before the splash is disposed, so later tests exit
            // normally.
            Gui.allowExits();
            Gui.onEdt(splash::dispose);
        }
    }
}
