/*
 * Drives the renaming wizard end to end: each test starts the program, takes a trial from the
 * splash, opens a temporary folder of copied and generated pictures, checks files in step 1, sets
 * the name parts in step 2 and renames in step 3, then checks the files on disk. The trial starts
 * are shared across tests, so the order annotation fixes the sequence and trialMessages keeps each
 * start's message for the last test to read. After each test every window is disposed.
 */
package com.belnevia.frontend;

import static com.belnevia.frontend.Gui.all;
import static com.belnevia.frontend.Gui.button;
import static com.belnevia.frontend.Gui.find;
import static com.belnevia.frontend.Gui.get;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belnevia.frontend.helperPanels.PreviewPanel;
import com.belnevia.lang.Language;
import com.dalnero.gui.DalneRoForm;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.AfterEach;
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
    /**
     * Option names as the option table shows them, looked up once in the current language.
     */
    static final String DATE = Language.getString("datetime");
    static final String DEPTH = Language.getString("colourdepth");
    static final String DIMENSIONS = Language.getString("dimensions");

    /** The trial messages of the starts so far. */
    static final List<String> trialMessages = new ArrayList<>();

    /**
     * JUnit gives each test its own new folder, so the pictures and renames of one test do not
     * reach the next.
     */
    @TempDir
    Path dir;

    /** Each test starts the program anew, whatever the one before left. */
    @AfterEach
    void closeWindows()
    {
        // Disposing on the event thread closes the splash, wizard and any dialog a failed test
        // left, so the next Gui.start finds only its own showing windows.
        Gui.onEdt(() -> {
            for (Window w : Window.getWindows()) w.dispose();
        });
    }

    @Test
    @Order(1)
    void renamesTheCheckedPicturesOfAFolder() throws Exception
    {
        // a.jpg is the dated test picture, b.jpeg and c.gif are plain 16 x 12 images, d.Tif and
        // notes.txt are empty files; the list must take the three picture extensions in any case
        // but not .txt.
        DalneRoForm form = startTrial();
        picture("a.jpg", true);
        picture("b.jpeg", false);
        picture("c.gif", false);
        Files.createFile(dir.resolve("d.Tif"));
        Files.createFile(dir.resolve("notes.txt"));

        FileSelectionPanel files = chooseFolder(form);
        JTable pictures = find(files, JTable.class, null);
        // The list order is not fixed, so the names are sorted for the check and their indexes
        // locate the rows.
        List<String> names = column(pictures, 1);
        assertEquals(Arrays.asList("a.jpg", "b.jpeg", "c.gif", "d.Tif"), sorted(names));
        assertEquals(Arrays.asList(false, false, false, false), column(pictures, 0));
        check(pictures, names.indexOf("a.jpg"));
        check(pictures, names.indexOf("b.jpeg"));
        Gui.waitFor("two checked", () -> files.getPicturesSelectedCount() == 2);

        RenameOptionsPanel options = next(form, RenameOptionsPanel.class);
        // Which picture comes first decides the expected option rows, preview and new names, so
        // they all follow aFirst.
        boolean aFirst = names.indexOf("a.jpg") < names.indexOf("b.jpeg");
        JTable optionTable = find(options, JTable.class, null);
        // The options follow the first checked picture: with a.jpg first the date is offered too,
        // with b.jpeg first only depth and dimensions.
        assertEquals(aFirst ? Arrays.asList(DATE, DEPTH, DIMENSIONS) : Arrays.asList(DEPTH, DIMENSIONS),
            column(optionTable, 1));
        List<JTextField> fields = get(() -> all(options, JTextField.class));
        // Description Urlaub, start number 7 and separator -.
        Gui.type(fields.get(0), "Urlaub");
        Gui.type(fields.get(1), "7");
        Gui.type(fields.get(2), "-");
        // The first three section combos get items 1, 2 and 3, which the preview below shows as
        // description, number and picture information.
        sections(options, 1, 2, 3);
        Gui.click(button(options, "Alles auswählen"));
        // For a.jpg the information is date, depth and size; b.jpeg has no date, so when a.jpg
        // comes first b's empty date still leaves a leading separator, giving " - 8bit - 16x12".
        String infoA = aFirst ? "2005.07.14 10.30.00 - 8bit - 8x6" : "8bit - 8x6";
        String infoB = aFirst ? " - 8bit - 16x12" : "8bit - 16x12";
        JTextArea preview = find(options, JTextArea.class, null);
        // The preview shows only the first picture, with the number 7 not padded.
        String expected = "Urlaub - 7 - " + (aFirst ? infoA : infoB);
        Gui.waitFor(expected, () -> expected.equals(preview.getText()));

        FinishPanel finish = next(form, FinishPanel.class);
        // In the final names the number has three digits and counts from 7 in list order, so the
        // first gets 007 and the second 008, and each keeps its extension.
        String newA = "Urlaub - " + (aFirst ? "007" : "008") + " - " + infoA + ".jpg";
        String newB = "Urlaub - " + (aFirst ? "008" : "007") + " - " + infoB + ".jpeg";
        JTable renames = find(finish, JTable.class, null);
        List<String> before = aFirst ? Arrays.asList("a.jpg", "b.jpeg") : Arrays.asList("b.jpeg", "a.jpg");
        List<String> after = aFirst ? Arrays.asList(newA, newB) : Arrays.asList(newB, newA);
        assertEquals(before, column(renames, 0));
        assertEquals(after, column(renames, 1));

        Gui.click(button(finish, Language.getString("startrenamingnow")));
        // After OK on the success message the wizard is gone and the splash is shown again.
        assertEquals(Language.getString("successrenaming"), Gui.answer());
        Gui.window(Splash.class);
        assertFalse(get(form::isShowing));
        assertTrue(new File(dir.toFile(), newA).isFile());
        assertTrue(new File(dir.toFile(), newB).isFile());
        assertFalse(new File(dir.toFile(), "a.jpg").exists());
        assertFalse(new File(dir.toFile(), "b.jpeg").exists());
    }

    @Test
    @Order(2)
    void eachStepLetsNextAndTheLaterTabsOpenOnlyWhenItsRulesHold() throws Exception
    {
        DalneRoForm form = startTrial();
        JTabbedPane tabs = find(form, JTabbedPane.class, null);
        AbstractButton next = button(form, Language.getString("next"));
        // Before a folder is chosen, Next and both later tabs are disabled.
        assertFalse(get(() -> next.isEnabled() || tabs.isEnabledAt(1) || tabs.isEnabledAt(2)));
        // Twelve dated pictures, a to l, two more than the ten the trial lets be checked.
        for (char c = 'a'; c < 'm'; c++) picture(c + ".jpg", true);

        FileSelectionPanel files = chooseFolder(form);
        JTable pictures = find(files, JTable.class, null);
        String trialMessage = Language.getString("onlytrial") + "\n" + Language.getString("onlythree");
        // Selecting all in the trial checks ten rows and shows the trial message.
        Gui.click(button(files, "Alles auswählen"));
        assertEquals(trialMessage, Gui.answer());
        Gui.waitFor("ten checked", () -> files.getPicturesSelectedCount() == 10);
        // With ten checked, step 2 opens but step 3 stays closed until the options are set.
        assertTrue(get(() -> next.isEnabled() && tabs.isEnabledAt(1) && !tabs.isEnabledAt(2)));
        // The first unchecked row is an eleventh picture; clicking it gives the trial message
        // again and leaves it unchecked.
        int eleventh = column(pictures, 0).indexOf(false);
        Gui.clickCell(pictures, eleventh, 0, 1);
        assertEquals(trialMessage, Gui.answer());
        Gui.waitFor("eleventh unchecked", () -> !(Boolean) pictures.getValueAt(eleventh, 0));
        assertEquals(10, (int) get(files::getPicturesSelectedCount));
        // Unchecking all closes Next and step 2 again.
        Gui.click(button(files, "Keines Auswählen"));
        Gui.waitFor("none checked", () -> !next.isEnabled() && !tabs.isEnabledAt(1));
        // A double click on a name cell loads the preview; the preview panel's private m_image
        // field is read by reflection and must become non-null.
        Gui.clickCell(pictures, 0, 1, 2);
        Field image = PreviewPanel.class.getDeclaredField("m_image");
        image.setAccessible(true);
        Gui.waitFor("preview", () -> image.get(files.previewPanel) != null);
        // One checked picture is enough to enable Next.
        check(pictures, 0);
        assertTrue(get(next::isEnabled));
        // A folder highlighted in the chooser and then cancelled is not taken; a missing folder
        // lists no pictures.
        chooser(files, Files.createDirectory(dir.resolve("sub")).toFile(), false);
        // After the cancel the folder field still holds the first folder and row 0 is still
        // checked.
        assertTrue(get(() -> dir.toString().equals(files.folderTextField.getText()) && (Boolean) pictures.getValueAt(0, 0)));
        chooser(files, dir.resolve("missing").toFile(), true);
        Gui.waitFor("no pictures", () -> pictures.getRowCount() == 0 && !next.isEnabled());
        // The folder is opened again so its pictures are listed, and row 0 is checked afresh.
        chooseFolder(form);
        check(pictures, 0);

        RenameOptionsPanel options = next(form, RenameOptionsPanel.class);
        List<JTextField> fields = get(() -> all(options, JTextField.class));
        JTextField description = fields.get(0);
        JTextField start = fields.get(1);
        // Letters are dropped and input stops at four digits, so 4a56789 gives 4567.
        Gui.type(start, "4a56789");
        Gui.waitFor("digits only, four at most", () -> "4567".equals(start.getText()));
        Gui.onEdt(() -> start.setText(""));
        Gui.type(start, "7");
        // Focus loss is simulated by calling the field's focus listeners directly, which pads 7 to
        // 0007.
        Gui.later(() -> {
            for (FocusListener l : start.getFocusListeners()) l.focusLost(new FocusEvent(start, FocusEvent.FOCUS_LOST));
        });
        Gui.waitFor("padded", () -> "0007".equals(start.getText()));
        // With no description yet, Next and step 3 stay disabled.
        assertFalse(get(() -> next.isEnabled() || tabs.isEnabledAt(2)));
        // Each forbidden character is refused as typed and the inserted x/y is refused whole, so
        // the description stays Urlaub, while the separator field ends with _ alone.
        Gui.type(description, "Ur\\/:*?\"<>|laub");
        Gui.later(() -> description.replaceSelection("x/y"));
        Gui.type(fields.get(2), "/_x");
        Gui.waitFor("forbidden characters refused", () -> "Urlaub".equals(description.getText()) && "_".equals(fields.get(2).getText()));
        Gui.waitFor("next", () -> next.isEnabled() && tabs.isEnabledAt(2));

        // Only the first section is set, to item 3, the information; all three options then join
        // in row order with the _ separator.
        sections(options, 3);
        Gui.click(button(options, "Alles auswählen"));
        JTextArea preview = find(options, JTextArea.class, null);
        Gui.waitFor("information in row order", () -> "2005.07.14 10.30.00 _ 8bit _ 8x6".equals(preview.getText()));
        JTable optionTable = find(options, JTable.class, null);
        // With row 0, the date, selected, Down moves it below depth and Up moves it back, and the
        // preview follows the row order.
        Gui.onEdt(() -> optionTable.setRowSelectionInterval(0, 0));
        Gui.click(button(options, Language.getString("down")));
        Gui.waitFor("date moved down", () -> "8bit _ 2005.07.14 10.30.00 _ 8x6".equals(preview.getText()));
        Gui.click(button(options, Language.getString("up")));
        Gui.waitFor("date moved up", () -> "2005.07.14 10.30.00 _ 8bit _ 8x6".equals(preview.getText()));

        Gui.onEdt(() -> description.setText(""));
        // 101 letters are typed and the field keeps 100.
        Gui.type(description, String.format("%101s", "").replace(' ', 'a'));
        Gui.waitFor("100 characters", () -> description.getText().length() == 100);
        // Two sections with the description give 100 + 3 for " _ " + 100 = 203 characters.
        sections(options, 1, 1);
        Gui.waitFor("two descriptions", () -> preview.getText().length() == 203);
        // A third description would pass the maximum length, so a message appears and Next turns
        // off; item 0 in the third section enables it again.
        sections(options, 1, 1, 1);
        assertEquals(Language.getString("maxchar") + "\n" + Language.getString("shortername"), Gui.answer());
        assertFalse(get(next::isEnabled));
        sections(options, 1, 1, 0);
        Gui.waitFor("next", next::isEnabled);

        // On step 3 the Next button reads End and is disabled; Back returns to step 2 and relabels
        // it Next, and First goes to step 1.
        next(form, FinishPanel.class);
        assertEquals(Language.getString("end"), get(next::getText));
        assertFalse(get(next::isEnabled));
        Gui.click(button(form, Language.getString("back")));
        Gui.waitFor("back on step 2", () -> tabs.getSelectedIndex() == 1 && Language.getString("next").equals(next.getText()));
        Gui.click(button(form, Language.getString("first")));
        Gui.waitFor("first step", () -> tabs.getSelectedIndex() == 0);

        // Help and About are also reachable from the wizard and close as they do on their own.
        Gui.click(button(form, Language.getString("help")));
        Gui.click(button(Gui.window(Help.class), "Ok"));
        Gui.waitFor("help closed", () -> Gui.showing(Help.class) == null);
        Gui.click(button(form, Language.getString("about")));
        About about = Gui.window(About.class);
        Gui.click(get(() -> about.getContentPane().getComponent(1)), 5, 5, 1);
        Gui.waitFor("about closed", () -> !about.isShowing());

        // End asks before quitting: No keeps the wizard, and Yes exits with status 0 and closes
        // it.
        List<Integer> exits = Gui.catchExits();
        try
        {
            AbstractButton end = button(form, Language.getString("end"));
            Gui.click(end);
            assertEquals(Language.getString("reallyquit"), Gui.answer(JOptionPane.NO_OPTION));
            Gui.click(end);
            // The wizard is still shown while the second question waits for its answer.
            assertTrue(get(form::isShowing));
            Gui.answer(JOptionPane.YES_OPTION);
            Gui.waitFor("exit", () -> exits.equals(Arrays.asList(0)) && !form.isShowing());
        }
        finally
        {
            Gui.allowExits();
        }
    }

    @Test
    @Order(3)
    void aFileThatCannotBeRenamedIsReportedAndTheOthersAreRenamed() throws Exception
    {
        // Two pictures are checked and named from Fehler and 1; the file first in the rename list
        // is then deleted from disk, so its rename must fail.
        DalneRoForm form = startTrial();
        picture("a.jpg", true);
        picture("b.jpg", false);
        FileSelectionPanel files = chooseFolder(form);
        JTable pictures = find(files, JTable.class, null);
        check(pictures, 0);
        check(pictures, 1);
        RenameOptionsPanel options = next(form, RenameOptionsPanel.class);
        List<JTextField> fields = get(() -> all(options, JTextField.class));
        Gui.type(fields.get(0), "Fehler");
        Gui.type(fields.get(1), "1");
        sections(options, 1, 2);
        FinishPanel finish = next(form, FinishPanel.class);
        JTable renames = find(finish, JTable.class, null);
        List<String> before = column(renames, 0);
        List<String> after = column(renames, 1);
        Files.delete(dir.resolve(before.get(0)));

        Gui.click(button(finish, Language.getString("startrenamingnow")));
        // The failure is reported for that file with its old and new name, followed by a summary,
        // while the second file is still renamed.
        assertEquals(Language.getString("errorat") + before.get(0) + Language.getString("to") + after.get(0), Gui.answer());
        assertEquals(Language.getString("partialerrors"), Gui.answer());
        Gui.window(Splash.class);
        assertTrue(Files.isRegularFile(dir.resolve(after.get(1))));
        assertFalse(Files.exists(dir.resolve(before.get(1))));
    }

    @Test
    @Order(4)
    void theTrialCountsDownAndWithNoneLeftTheWizardStaysShut()
    {
        // The fourth start's wizard is closed at once; its message is only needed as the fourth
        // entry.
        Gui.onEdt(startTrial()::dispose);
        // Starts one to four must report 3, 3, 2 and 1 uses left, in that order.
        int[] left = {3, 3, 2, 1};
        for (int i = 0; i < left.length; i++)
        {
            String expected = Language.getString("useofprogram") + " " + left[i] + Language.getString("count");
            assertTrue(trialMessages.get(i).startsWith(expected), trialMessages.get(i));
        }

        // A fifth start: Test now shows the trial-over message, the splash stays and no wizard
        // opens.
        Splash splash = Gui.start();
        Gui.click(button(splash, Language.getString("testing")));
        assertEquals(Language.getString("trialover") + "\n" + Language.getString("plzregister"), Gui.answer());
        assertTrue(get(splash::isShowing));
        assertEquals(null, get(() -> Gui.showing(DalneRoForm.class)));
    }

    /** Starts the program, clicks Test on the splash and answers the trial message. */
    static DalneRoForm startTrial()
    {
        Splash splash = Gui.start();
        Gui.click(button(splash, Language.getString("testing")));
        // Messages are kept in start order for the countdown check of the last test.
        trialMessages.add(Gui.answer());
        return Gui.window(DalneRoForm.class);
    }

    /** A JPEG, the dated test picture or a new 16 x 12 one, or a GIF, named name in the folder. */
    void picture(String name, boolean dated) throws Exception
    {
        File file = dir.resolve(name).toFile();
        if (dated)
        {
            // dated.jpg from the test resources is copied, so its date and 8 x 6 size come with
            // it.
            Files.copy(Paths.get(getClass().getResource("/dated.jpg").toURI()), file.toPath());
        }
        else
        {
            // Any name not ending in .gif is written as a JPEG, b.jpeg included.
            ImageIO.write(new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB), name.endsWith(".gif") ? "gif" : "jpg", file);
        }
    }

    /** Opens the folder through step 1's chooser. */
    FileSelectionPanel chooseFolder(DalneRoForm form)
    {
        FileSelectionPanel files = find(form, FileSelectionPanel.class, null);
        chooser(files, dir.toFile(), true);
        // The folder counts as opened once the field shows its path.
        Gui.waitFor("folder", () -> dir.toString().equals(files.folderTextField.getText()));
        return files;
    }

    /** Highlights the folder in step 1's chooser, then approves or cancels. */
    static void chooser(FileSelectionPanel files, File folder, boolean approve)
    {
        Gui.click(button(files, Language.getString("openfolder")));
        JFileChooser chooser = Gui.shown(JFileChooser.class);
        // The chooser is modal, so it is driven on the event thread from within its own loop; only
        // the highlighted folder and the button choice differ between calls.
        Gui.onEdt(() -> {
            chooser.setSelectedFile(folder);
            if (approve) chooser.approveSelection(); else chooser.cancelSelection();
        });
    }

    static void check(JTable table, int row)
    {
        // The click goes through the table's mouse handling as a user's would, and the wait makes
        // sure the row ends checked.
        Gui.clickCell(table, row, 0, 1);
        Gui.waitFor("row " + row + " checked", () -> Boolean.TRUE.equals(table.getValueAt(row, 0)));
    }

    /** Chooses the items of the section combos that are not chosen yet. */
    static void sections(RenameOptionsPanel options, int... items)
    {
        List<JComboBox> boxes = get(() -> all(options, JComboBox.class));
        for (int i = 0; i < items.length; i++)
        {
            // The panel's first combo is skipped, so items[0] goes to the second combo, items[1]
            // to the third and so on.
            JComboBox box = boxes.get(i + 1);
            int item = items[i];
            Gui.later(() -> {
                if (box.getSelectedIndex() != item) box.setSelectedIndex(item);
            });
        }
    }

    /** Clicks Next and returns the step that it shows. */
    static <T extends Component> T next(DalneRoForm form, Class<T> step)
    {
        Gui.click(button(form, Language.getString("next")));
        JTabbedPane tabs = find(form, JTabbedPane.class, null);
        // Waits until the selected tab is an instance of the step and returns it cast.
        return Gui.waitFor(step.getSimpleName(), () -> step.isInstance(tabs.getSelectedComponent()) ? step.cast(tabs.getSelectedComponent()) : null);
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> column(JTable table, int column)
    {
        return get(() -> {
            List<T> values = new ArrayList<>();
            // Rows are read on the event thread through Gui.get, and each value is cast unchecked
            // to the caller's type.
            for (int row = 0; row < table.getRowCount(); row++) values.add((T) table.getValueAt(row, column));
            return values;
        });
    }

    static List<String> sorted(List<String> values)
    {
        List<String> copy = new ArrayList<>(values);
        // Natural order on a copy, so the given list keeps its row order.
        copy.sort(null);
        return copy;
    }
}
