package com.belnevia.frontend;

import static com.belnevia.frontend.Gui.all;
import static com.belnevia.frontend.Gui.button;
import static com.belnevia.frontend.Gui.find;
import static com.belnevia.frontend.Gui.get;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belnevia.lang.Language;
import com.dalnero.gui.DalneRoForm;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * The wizard from the splash's Test button. The test run's fresh home folder gives four trial
 * starts: each test here takes one, in this order, and the last shows that none is left.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class WizardTest
{
    static final String DATE = Language.getString("datetime");
    static final String DEPTH = Language.getString("colourdepth");
    static final String DIMENSIONS = Language.getString("dimensions");

    /** The trial messages of the starts so far. */
    static final List<String> trialMessages = new ArrayList<>();

    @TempDir
    Path dir;

    @Test
    @Order(1)
    void renamesTheCheckedPicturesOfAFolder() throws Exception
    {
        DalneRoForm form = startTrial();
        picture("a.jpg", true);
        picture("b.JPG", false);
        picture("c.gif", false);
        Files.createFile(dir.resolve("d.Tif"));
        Files.createFile(dir.resolve("notes.txt"));

        FileSelectionPanel files = chooseFolder(form);
        JTable pictures = find(files, JTable.class, null);
        List<String> names = column(pictures, 1);
        assertEquals(Arrays.asList("a.jpg", "b.JPG", "c.gif", "d.Tif"), sorted(names));
        assertEquals(Arrays.asList(false, false, false, false), column(pictures, 0));
        check(pictures, names.indexOf("a.jpg"));
        check(pictures, names.indexOf("b.JPG"));
        Gui.waitFor("two checked", () -> files.getPicturesSelectedCount() == 2);

        RenameOptionsPanel options = next(form, RenameOptionsPanel.class);
        boolean aFirst = names.indexOf("a.jpg") < names.indexOf("b.JPG");
        JTable optionTable = find(options, JTable.class, null);
        assertEquals(aFirst ? Arrays.asList(DATE, DEPTH, DIMENSIONS) : Arrays.asList(DEPTH, DIMENSIONS),
            column(optionTable, 1));
        List<JTextField> fields = get(() -> all(options, JTextField.class));
        Gui.type(fields.get(0), "Urlaub");
        Gui.type(fields.get(1), "7");
        Gui.type(fields.get(2), "-");
        sections(options, 1, 2, 3);
        Gui.click(button(options, "Alles auswählen"));
        String infoA = aFirst ? "2005.07.14 10.30.00 - 8bit - 8x6" : "8bit - 8x6";
        String infoB = aFirst ? " - 8bit - 16x12" : "8bit - 16x12";
        JTextArea preview = find(options, JTextArea.class, null);
        String expected = "Urlaub - 7 - " + (aFirst ? infoA : infoB);
        Gui.waitFor(expected, () -> expected.equals(preview.getText()));

        FinishPanel finish = next(form, FinishPanel.class);
        String newA = "Urlaub - " + (aFirst ? "007" : "008") + " - " + infoA + ".jpg";
        String newB = "Urlaub - " + (aFirst ? "008" : "007") + " - " + infoB + ".JPG";
        JTable renames = find(finish, JTable.class, null);
        List<String> before = aFirst ? Arrays.asList("a.jpg", "b.JPG") : Arrays.asList("b.JPG", "a.jpg");
        List<String> after = aFirst ? Arrays.asList(newA, newB) : Arrays.asList(newB, newA);
        assertEquals(before, column(renames, 0));
        assertEquals(after, column(renames, 1));

        Gui.click(button(finish, Language.getString("startrenamingnow")));
        assertEquals(Language.getString("successrenaming"), Gui.answer());
        Gui.window(Splash.class);
        assertFalse(get(form::isShowing));
        assertTrue(new File(dir.toFile(), newA).isFile());
        assertTrue(new File(dir.toFile(), newB).isFile());
        assertFalse(new File(dir.toFile(), "a.jpg").exists());
        assertFalse(new File(dir.toFile(), "b.JPG").exists());
    }

    /** Clicks Test on the splash shown (starting the program if none is), answers the trial message. */
    static DalneRoForm startTrial()
    {
        Splash splash = get(() -> Gui.showing(Splash.class));
        if (splash == null) splash = Gui.start();
        Gui.click(button(splash, Language.getString("testing")));
        trialMessages.add(Gui.answer());
        return Gui.window(DalneRoForm.class);
    }

    /** A JPEG, the dated test picture or a new 16 x 12 one, or a GIF, named name in the folder. */
    void picture(String name, boolean dated) throws Exception
    {
        File file = dir.resolve(name).toFile();
        if (dated)
        {
            Files.copy(Paths.get(getClass().getResource("/dated.jpg").toURI()), file.toPath());
        }
        else
        {
            ImageIO.write(new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB), name.endsWith(".gif") ? "gif" : "jpg", file);
        }
    }

    /** Opens the folder through step 1's chooser. */
    FileSelectionPanel chooseFolder(DalneRoForm form)
    {
        FileSelectionPanel files = find(form, FileSelectionPanel.class, null);
        Gui.click(button(files, Language.getString("openfolder")));
        JFileChooser chooser = Gui.waitFor("folder chooser", () -> {
            for (java.awt.Window w : java.awt.Window.getWindows())
            {
                JFileChooser c = w.isShowing() ? find(w, JFileChooser.class, null) : null;
                if (c != null) return c;
            }
            return null;
        });
        Gui.onEdt(() -> { chooser.setSelectedFile(dir.toFile()); chooser.approveSelection(); });
        Gui.waitFor("folder", () -> dir.toString().equals(files.folderTextField.getText()));
        return files;
    }

    static void check(JTable table, int row)
    {
        Gui.clickCell(table, row, 0, 1);
        Gui.waitFor("row " + row + " checked", () -> Boolean.TRUE.equals(table.getValueAt(row, 0)));
    }

    static void sections(RenameOptionsPanel options, int... items)
    {
        List<JComboBox> boxes = get(() -> all(options, JComboBox.class));
        for (int i = 0; i < items.length; i++)
        {
            JComboBox box = boxes.get(i + 1);
            int item = items[i];
            Gui.later(() -> box.setSelectedIndex(item));
        }
    }

    /** Clicks Next and returns the step that it shows. */
    static <T extends java.awt.Component> T next(DalneRoForm form, Class<T> step)
    {
        Gui.click(button(form, Language.getString("next")));
        JTabbedPane tabs = find(form, JTabbedPane.class, null);
        return Gui.waitFor(step.getSimpleName(), () -> step.isInstance(tabs.getSelectedComponent()) ? step.cast(tabs.getSelectedComponent()) : null);
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> column(JTable table, int column)
    {
        return get(() -> {
            List<T> values = new ArrayList<>();
            for (int row = 0; row < table.getRowCount(); row++) values.add((T) table.getValueAt(row, column));
            return values;
        });
    }

    static List<String> sorted(List<String> values)
    {
        List<String> copy = new ArrayList<>(values);
        copy.sort(null);
        return copy;
    }
}
