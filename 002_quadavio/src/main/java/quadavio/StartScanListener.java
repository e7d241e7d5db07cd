/*
 * Handles the Start Scan menu item by calling mainFrame.startScanFromMenu, which launches the same
 * thread as the Scan button.
 */
package quadavio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartScanListener implements ActionListener
{
    private mainFrame frame;

    StartScanListener(final mainFrame frame)
    {
        this.frame = frame;
    }

    public final void actionPerformed(final ActionEvent e)
    {
        frame.startScanFromMenu();
    }
}
