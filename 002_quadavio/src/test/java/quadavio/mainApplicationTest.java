/*
 * Exercises the application's entry points: main ends in an expiry message and exit status 0,
 * while constructing mainApplication shows the main window, whose table columns, status text,
 * buttons and menus are checked. The About box and the Exit confirmation are driven through menu
 * clicks, and User answers the dialogs and records the System.exit calls.
 */
package quadavio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import testkit.User;

/** The start, the main window, Help > About and File > Exit. */
class mainApplicationTest
{
    private mainFrame frame;

    /**
     * The expiry test never assigns frame, hence the null check; disposing keeps a window from one
     * test out of User.showing in the next.
     */
    @AfterEach
    void closeFrame()
    {
        if (frame != null)
        {
            frame.dispose();
        }
    }

    @Test
    void startShowsExpiredMessageAndExits() throws Exception
    {
        // main blocks on the modal message, so it runs on a User.start thread.
        User.start(() ->
        {
            mainApplication.main(new String[0]);
            return null;
        });
        assertTrue(User.answer(JOptionPane.OK_OPTION).startsWith("Your AP Reset Tool is expired."));
        assertEquals(0, User.exitStatus());
    }

    @Test
    void mainWindowShowsTableStatusAndMenus() throws Exception
    {
        new mainApplication();
        frame = User.showing(mainFrame.class);
        assertEquals("Northwind Mesh AP Reset Tool v1.3", frame.getTitle());
        JTable table = User.find(frame, JTable.class, null);
        assertEquals("System Name", table.getColumnName(0));
        assertEquals("IP Address", table.getColumnName(1));
        assertEquals("MAC Address", table.getColumnName(2));
        assertEquals("Operation Mode", table.getColumnName(3));
        assertNotNull(User.find(frame, JTextField.class, "Click the Scan Button to start!"));
        assertTrue(User.find(frame, JButton.class, "Scan").isShowing());
        assertTrue(User.find(frame, JButton.class, "Reset AP").isShowing());
        assertNotNull(User.find(frame, JMenuItem.class, "Start Scan"));
    }

    @Test
    void aboutBoxShowsVersionAndClosesOnOk() throws Exception
    {
        // Built directly here; User.find reaches the About item by descending into each menu's
        // popup menu.
        frame = new mainFrame();
        User.click(User.find(frame, JMenuItem.class, "About"));
        mainFrame_AboutBox box = User.showing(mainFrame_AboutBox.class);
        for (String text : new String[] {"Northwind Mesh AP Reset Tool", "Version 1.3",
                                         "Copyright (c) 2008", "Acme Wireless Corp"})
        {
            assertNotNull(User.find(box, JLabel.class, text), text);
        }
        User.click(User.find(box, JButton.class, "OK"));
        // click returns at once, so the closing is awaited rather than checked straight away.
        User.waitFor(() -> !box.isShowing());
    }

    @Test
    void exitAsksAndExitsOnYesOnly() throws Exception
    {
        new mainApplication();
        frame = User.showing(mainFrame.class);
        JMenuItem exit = User.find(frame, JMenuItem.class, "Exit");
        User.click(exit);
        // Answering No must leave the window showing; the second click, answered Yes, must exit
        // with status 0.
        assertTrue(User.answer(JOptionPane.NO_OPTION).startsWith("Are you sure you want to shut down"));
        assertTrue(frame.isShowing());
        User.click(exit);
        User.answer(JOptionPane.YES_OPTION);
        assertEquals(0, User.exitStatus());
    }
}
