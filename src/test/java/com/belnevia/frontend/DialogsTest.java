/*
 * Opens the help and about dialogs through their own main methods and checks that each shows its
 * text or logo and then closes. Each main runs through Gui.later, so a modal dialog it shows
 * cannot block the test thread, which then finds and drives the window.
 */
package com.belnevia.frontend;

import static com.belnevia.frontend.Gui.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class DialogsTest
{
    @Test
    void helpAndAboutOpenAloneWithTheirTextsAndLogo()
    {
        Gui.later(() -> Help.main(new String[0]));
        Help help = Gui.window(Help.class);
        assertEquals("Hilfe", help.getTitle());
        assertNotNull(find(help, JLabel.class, "Um Hilfe zu erhalten, gehen Sie bitte auf http://www.renamer-help.example"));
        Gui.click(Gui.button(help, "Ok"));
        Gui.waitFor("help closed", () -> !help.isShowing());

        Gui.later(() -> About.main(new String[0]));
        About about = Gui.window(About.class);
        // The logo is taken by position, as the content pane's second component.
        JLabel logo = Gui.get(() -> (JLabel) about.getContentPane().getComponent(1));
        assertEquals(180, logo.getIcon().getIconWidth());
        // A plain click on the logo, not a button, is what must close the about window.
        Gui.click(logo, 5, 5, 1);
        Gui.waitFor("about closed", () -> !about.isShowing());
    }
}
