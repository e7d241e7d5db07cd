package testkit;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.security.Permission;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Plays the user for the Swing tests: answers the modal dialogs that the
 * program shows, finds its components, and catches its System.exit calls.
 */
public final class User
{
    /** The statuses that System.exit was called with, in order. */
    private static final BlockingQueue<Integer> exits = new LinkedBlockingQueue<>();

    static
    {
        System.setSecurityManager(new SecurityManager()
        {
            @Override
            public void checkPermission(Permission perm)
            {
            }

            @Override
            public void checkExit(int status)
            {
                // The program exits from the event thread or a thread of start();
                // the test runner's own exit, from its main thread, goes through.
                if (Thread.currentThread().getName().equals("main"))
                {
                    return;
                }
                exits.add(status);
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
    }

    private User()
    {
    }

    /** Runs the action on a thread of its own, since it may block on a modal dialog. */
    public static <T> Future<T> start(Callable<T> action)
    {
        FutureTask<T> task = new FutureTask<>(action);
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
        return task;
    }

    /** Clicks the button on the event thread, as a user does, and returns at once. */
    public static void click(AbstractButton button)
    {
        SwingUtilities.invokeLater(button::doClick);
    }

    /**
     * Waits for a JOptionPane to show, answers it with the value, as a click
     * on the matching button does, and returns its message.
     */
    public static String answer(Object value) throws Exception
    {
        for (int i = 0; i < 100; i++)
        {
            for (Window w : Window.getWindows())
            {
                JOptionPane pane = w instanceof JDialog && w.isShowing()
                    ? find((JDialog) w, JOptionPane.class, null) : null;
                if (pane != null)
                {
                    SwingUtilities.invokeAndWait(() -> pane.setValue(value));
                    waitFor(() -> !w.isShowing());
                    return String.valueOf(pane.getMessage());
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog showed");
    }

    /** Waits for the next System.exit call and returns its status, or null if none came. */
    public static Integer exitStatus() throws InterruptedException
    {
        return exits.poll(10, TimeUnit.SECONDS);
    }

    /** Waits up to 20 seconds for the condition to hold. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException
    {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
        {
            Thread.sleep(100);
        }
        if (!condition.getAsBoolean())
        {
            throw new AssertionError("timed out");
        }
    }

    /** Returns the first showing window of the type, waiting for one to show. */
    public static <T extends Window> T showing(Class<T> type) throws InterruptedException
    {
        Window[] found = new Window[1];
        waitFor(() ->
        {
            for (Window w : Window.getWindows())
            {
                if (type.isInstance(w) && w.isShowing())
                {
                    found[0] = w;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /**
     * Finds a component of the type under root, with the text if it is not
     * null; menu items are searched too.
     */
    public static <T extends Component> T find(Container root, Class<T> type, String text)
    {
        for (Component c : root.getComponents())
        {
            if (type.isInstance(c) && (text == null || text.equals(textOf(c))))
            {
                return type.cast(c);
            }
            T found = c instanceof JMenu ? find(((JMenu) c).getPopupMenu(), type, text)
                : c instanceof Container ? find((Container) c, type, text) : null;
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    private static String textOf(Component c)
    {
        if (c instanceof AbstractButton)
        {
            return ((AbstractButton) c).getText();
        }
        if (c instanceof JLabel)
        {
            return ((JLabel) c).getText();
        }
        return c instanceof JTextComponent ? ((JTextComponent) c).getText() : null;
    }
}
