package quadavio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import testkit.User;

/** Scan, Edit Broadcast IP and Reset AP, on loopback; the test plays the APs. */
class mainFrameTest
{
    private mainFrame frame;

    private JTextField status;

    @BeforeEach
    void openFrame()
    {
        frame = new mainFrame();
        // With null text, find returns the first text field under the frame, which the tests read
        // as the status line.
        status = User.find(frame, JTextField.class, null);
    }

    @AfterEach
    void closeFrame()
    {
        frame.dispose();
    }

    /** Sends the reply from the AP's IP to the tool's port on 127.0.0.1. */
    private static void reply(String apIP, String text) throws Exception
    {
        // Binding to the AP's own loopback address makes that address the packet's source, which
        // the tool shows as the AP's IP.
        try (DatagramSocket socket = new DatagramSocket(new InetSocketAddress(apIP, 0)))
        {
            byte[] data = ("MeshAP01: Echo " + text).getBytes();
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"), 4608));
        }
    }

    @Test
    void scanListsEachApOnceWithItsMode() throws Exception
    {
        // Points the scan's requests at loopback.
        frame.setBroadcastIP("127.0.0.1");
        User.click(User.find(frame, JButton.class, "Scan"));
        // Replies repeat until the scan ends: the repeats are skipped, and so is
        // Delta, sent once Beta is listed, for it reports Beta's MAC address.
        for (int i = 0; i < 100 && !status.getText().startsWith("Scan Finished"); i++)
        {
            reply("127.0.0.2", "location at Alpha");
            reply("127.0.0.3", "location at Beta$$00:11:22:33:44:55");
            reply("127.0.0.4", "location at Gamma$$00:11:22:33:44:66$$2&&ssid");
            if (frame.resultTable.getRowCount() == 3)
            {
                reply("127.0.0.5", "location at Delta$$00:11:22:33:44:55$$1");
            }
            // With at most 100 rounds, replies are offered for about 20 seconds before the
            // assertions run.
            Thread.sleep(200);
        }
        assertEquals("Scan Finished! (3 APs found.)", status.getText());
        // Alpha sent no MAC and shows zeros, Beta sent no mode and shows Unknown, and Gamma's mode
        // field '2&&ssid' shows as Relay.
        String[][] expected = {
            {"Alpha", "127.0.0.2", "00:00:00:00:00:00", "Unknown"},
            {"Beta", "127.0.0.3", "00:11:22:33:44:55", "Unknown"},
            {"Gamma", "127.0.0.4", "00:11:22:33:44:66", "Relay"}};
        for (int row = 0; row < 3; row++)
        {
            for (int column = 0; column < 4; column++)
            {
                assertEquals(expected[row][column], frame.resultTable.getValueAt(row, column));
            }
        }
    }

    @Test
    void editBroadcastIpAppliesOnlyAGoodAddress() throws Exception
    {
        JMenuItem edit = User.find(frame, JMenuItem.class, "Edit Broadcast IP");
        User.click(edit);
        EditBroadcastDialog dialog = User.showing(EditBroadcastDialog.class);
        JTextField field = User.find(dialog, JTextField.class, null);
        // Setting the text and pressing Enter happen on the event thread; Enter alone applies the
        // address and closes the dialog.
        SwingUtilities.invokeAndWait(() ->
        {
            field.setText("127.0.0.9");
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
                                             0, KeyEvent.VK_ENTER, '\n'));
        });
        User.waitFor(() -> !dialog.isShowing());
        assertEquals("127.0.0.9", mainFrame.getBroadcastIP(frame));

        User.click(edit);
        EditBroadcastDialog again = User.showing(EditBroadcastDialog.class);
        JTextField field2 = User.find(again, JTextField.class, null);
        SwingUtilities.invokeAndWait(() -> field2.setText("300.1.1.1"));
        User.click(User.find(again, JButton.class, "Change"));
        // 300 is out of range for an address part, so the format message shows and the dialog
        // stays open.
        assertEquals("Please check the format of the IP Address!", User.answer(JOptionPane.OK_OPTION));
        assertTrue(again.isShowing());
        SwingUtilities.invokeAndWait(() -> field2.setText("127.0.0.8"));
        User.click(User.find(again, JButton.class, "Close"));
        User.waitFor(() -> !again.isShowing());
        assertEquals("127.0.0.9", mainFrame.getBroadcastIP(frame));
    }

    @Test
    void resetNeedsASelectionThenResetsTheSelectedAp() throws Exception
    {
        JButton reset = User.find(frame, JButton.class, "Reset AP");
        User.click(reset);
        // With no row selected, the reset warns instead of asking.
        assertEquals("No Mesh AP is selected!", User.answer(JOptionPane.OK_OPTION));

        // foundAP is fed a result directly, skipping the network; the row appears asynchronously,
        // hence the wait.
        frame.foundAP(new ScanListener.Result("Alpha", InetAddress.getByName("127.0.0.2"),
                                              "00:11:22:33:44:55", "1"));
        User.waitFor(() -> frame.resultTable.getRowCount() == 1);
        SwingUtilities.invokeAndWait(() -> frame.resultTable.setRowSelectionInterval(0, 0));
        User.click(reset);
        // The confirmation names the selected row's IP; Yes starts the reset.
        assertTrue(User.answer(JOptionPane.YES_OPTION).endsWith("reset the Mesh AP\n127.0.0.2?"));
        User.waitFor(() -> status.getText().equals("Reset Mesh AP 127.0.0.2"));
        // Replies repeat every 100 ms for up to 5 seconds until the success status shows.
        for (int i = 0; i < 50 && !status.getText().equals("Reset 127.0.0.2 successfully."); i++)
        {
            reply("127.0.0.2", "done reset Alpha");
            Thread.sleep(100);
        }
        assertEquals("Reset 127.0.0.2 successfully.", status.getText());
        // After the success message the status moves on to 'Reset Done.'.
        User.waitFor(() -> status.getText().equals("Reset Done."));
    }
}
