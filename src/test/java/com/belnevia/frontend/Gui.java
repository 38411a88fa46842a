package com.belnevia.frontend;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Drives the real windows: finds components by type and text, acts later on the event thread as a
 * user does, so that a modal dialog may open, reads through the event thread and answers modal
 * dialogs from the test thread.
 */
final class Gui
{
    /** Polls on the event thread until the call gives a non-null, non-false value. */
    static <T> T waitFor(String what, Callable<T> call)
    {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end)
        {
            T t = get(call);
            if (t != null && !Boolean.FALSE.equals(t)) return t;
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        // the threads' stacks tell a slow window from a blocked one
        Thread.getAllStackTraces().forEach((thread, stack) -> {
            System.err.println(thread);
            for (StackTraceElement e : stack) System.err.println("    at " + e);
        });
        return fail("timed out waiting for " + what);
    }

    static void onEdt(Runnable r)
    {
        try { SwingUtilities.invokeAndWait(r); } catch (Exception e) { throw new RuntimeException(e); }
    }

    /** Runs r later on the event thread, where it may open a modal dialog. */
    static void later(Runnable r)
    {
        SwingUtilities.invokeLater(r);
    }

    /** Starts the program as its main does, on a thread of its own, and returns the splash. */
    static Splash start()
    {
        Thread main = new Thread(() -> GUIController.main(new String[0]));
        main.setDaemon(true);
        main.start();
        Splash splash = window(Splash.class);
        // Shown from a thread other than the event thread, the splash posts its modal loop to the
        // event thread and waits. A click before that loop runs would nest it inside the click's
        // own dialogs, and those could not return until the splash closed.
        waitFor("the splash's modal loop", () -> {
            StackTraceElement[] stack = main.getStackTrace();
            return stack.length > 0 && stack[0].getMethodName().equals("wait")
                && Arrays.stream(stack).anyMatch(e -> e.getClassName().equals("java.awt.WaitDispatchSupport"));
        });
        return splash;
    }

    static <T extends Window> T window(Class<T> type)
    {
        return waitFor(type.getSimpleName(), () -> showing(type));
    }

    static <T extends Window> T showing(Class<T> type)
    {
        for (Window w : Window.getWindows())
        {
            if (type.isInstance(w) && w.isShowing()) return type.cast(w);
        }
        return null;
    }

    /** Waits for a component of the type in a shown window, such as a modal dialog's. */
    static <T extends Component> T shown(Class<T> type)
    {
        return waitFor(type.getSimpleName(), () -> {
            for (Window w : Window.getWindows())
            {
                T c = w.isShowing() ? find(w, type, null) : null;
                if (c != null) return c;
            }
            return null;
        });
    }

    /** Waits for a shown option pane, answers it with the option and returns its message. */
    static String answer(int option)
    {
        JOptionPane pane = shown(JOptionPane.class);
        String message = get(() -> pane.getMessage().toString());
        // The pane clears its value when its dialog's shown event arrives, so it is set until the
        // dialog closes.
        waitFor("answered", () -> {
            if (pane.getValue() == JOptionPane.UNINITIALIZED_VALUE) pane.setValue(option);
            return !pane.isShowing();
        });
        return message;
    }

    static String answer()
    {
        return answer(JOptionPane.OK_OPTION);
    }

    /** The first component of the type below root whose text equals text (any text if null). */
    static <T extends Component> T find(Component root, Class<T> type, String text)
    {
        for (T c : all(root, type))
        {
            if (text == null || text.equals(textOf(c))) return c;
        }
        return null;
    }

    /** Every component of the type below root, in the order they were added. */
    static <T extends Component> List<T> all(Component root, Class<T> type)
    {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof Container)
        {
            for (Component c : ((Container) root).getComponents()) found.addAll(all(c, type));
        }
        return found;
    }

    static String textOf(Component c)
    {
        if (c instanceof AbstractButton)
        {
            AbstractButton b = (AbstractButton) c;
            return b.getText().isEmpty() ? b.getToolTipText() : b.getText();
        }
        if (c instanceof JLabel) return ((JLabel) c).getText();
        return c instanceof JTextComponent ? ((JTextComponent) c).getText() : null;
    }

    static AbstractButton button(Component root, String text)
    {
        return waitFor("button " + text, () -> find(root, AbstractButton.class, text));
    }

    static void click(AbstractButton b)
    {
        later(() -> b.doClick(0));
    }

    /** Presses, releases and clicks the mouse at x, y as a user does. */
    static void click(Component c, int x, int y, int count)
    {
        later(() -> {
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED})
            {
                int mods = id == MouseEvent.MOUSE_PRESSED ? MouseEvent.BUTTON1_DOWN_MASK : 0;
                c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), mods, x, y, count, false, MouseEvent.BUTTON1));
            }
        });
    }

    static void clickCell(JTable table, int row, int column, int count)
    {
        Rectangle r = table.getCellRect(row, column, true);
        click(table, r.x + r.width / 2, r.y + r.height / 2, count);
    }

    /** Types text key by key into the field, with the key events that its listeners see. */
    static void type(JTextComponent field, String text)
    {
        later(() -> {
            for (char ch : text.toCharArray())
            {
                long now = System.currentTimeMillis();
                field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, now, 0, KeyEvent.VK_UNDEFINED, ch));
                field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, now, 0, KeyEvent.VK_UNDEFINED, ch));
                field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, now, 0, KeyEvent.VK_UNDEFINED, ch));
            }
        });
    }

    /** From now on System.exit throws instead of ending the test run; the list gets each status. */
    static List<Integer> catchExits()
    {
        List<Integer> exits = Collections.synchronizedList(new ArrayList<>());
        System.setSecurityManager(new SecurityManager()
        {
            @Override public void checkPermission(Permission p) {}
            @Override public void checkPermission(Permission p, Object context) {}
            @Override public void checkExit(int status)
            {
                exits.add(status);
                throw new SecurityException("exit " + status);
            }
        });
        return exits;
    }

    static void allowExits()
    {
        System.setSecurityManager(null);
    }

    static <T> T get(Callable<T> call)
    {
        Object[] result = new Object[1];
        onEdt(() -> { try { result[0] = call.call(); } catch (Exception e) { throw new RuntimeException(e); } });
        @SuppressWarnings("unchecked") T t = (T) result[0];
        return t;
    }
}
