/*
 * Calls mainFrame.startScan on each action, which launches a new ScanThread; that thread does
 * nothing while busy is set.
 */
package quadavio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ScanButtonListener implements ActionListener
{
    private mainFrame frame;

    ScanButtonListener(final mainFrame frame)
    {
        this.frame = frame;
    }

    public final void actionPerformed(final ActionEvent ae)
    {
        frame.startScan();
    }
}
