/*
 * Checks APRLogic without the GUI: which tags and values it reads from the dated test JPEG and
 * that a GIF gives none, and that renaming onto another file's name fails without touching either
 * file, while renaming a file to its own name succeeds.
 */
package com.belnevia.logic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belnevia.lang.Language;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class APRLogicTest
{
    @Test
    void readsDateColourDepthAndDimensionsOfAJpegAndNothingOfAGif(@TempDir Path dir) throws Exception
    {
        String jpeg = Paths.get(getClass().getResource("/dated.jpg").toURI()).toString();
        APRLogic logic = new APRLogic();
        String date = Language.getString("datetime");
        String depth = Language.getString("colourdepth");
        String dimensions = Language.getString("dimensions");

        // Tag names come back in the current language, in the order date, depth, dimensions.
        assertEquals(Arrays.asList(date, depth, dimensions), logic.getAvailableTags(jpeg));
        HashMap info = logic.getFileInfo(jpeg);
        assertEquals("2005.07.14 10.30.00", info.get(date));
        // Depth is a bare number here; the wizard's preview shows it as 8bit.
        assertEquals("8", info.get(depth));
        assertEquals("8x6", info.get(dimensions));

        File gif = dir.resolve("a.gif").toFile();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "gif", gif);
        // A GIF yields an empty tag list and an empty info map rather than an error.
        assertTrue(logic.getAvailableTags(gif.getPath()).isEmpty());
        assertTrue(logic.getFileInfo(gif.getPath()).isEmpty());
    }

    @Test
    void aRenameToTheNameOfAnotherFileFailsAndKeepsThatFileButItsOwnNameIsFine(@TempDir Path dir) throws Exception
    {
        Files.write(dir.resolve("a.jpg"), "a".getBytes());
        Files.write(dir.resolve("b.jpg"), "b".getBytes());
        // Both contents are read back to show that neither file was overwritten by the refused
        // rename.
        assertFalse(new APRLogic().renameTo(dir.toString(), "a.jpg", "b.jpg"));
        assertEquals("a", new String(Files.readAllBytes(dir.resolve("a.jpg"))));
        assertEquals("b", new String(Files.readAllBytes(dir.resolve("b.jpg"))));
        assertTrue(new APRLogic().renameTo(dir.toString(), "a.jpg", "a.jpg"));
    }
}
