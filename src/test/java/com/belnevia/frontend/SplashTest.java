package com.belnevia.frontend;

import static com.belnevia.frontend.Gui.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belnevia.lang.Language;
import com.jgoodies.plaf.plastic.PlasticLookAndFeel;
import com.jgoodies.plaf.plastic.PlasticXPLookAndFeel;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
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
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Gui.waitFor("splash centred", () -> splash.getX() == (screen.width - splash.getWidth()) / 2
            && splash.getY() == (screen.height - splash.getHeight()) / 2);
        assertEquals(180, find(splash, JButton.class, null).getIcon().getIconWidth());
        assertNotNull(find(splash, JLabel.class, "Willkommen zu Picture Renamer"));
        assertNotNull(find(splash, JLabel.class, "Nicht registriert"));

        JComboBox languages = find(splash, JComboBox.class, null);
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
        Gui.onEdt(() -> languages.setSelectedItem("Deutsch"));
        Gui.onEdt(splash::dispose);
    }
}
