/*
 * Routes an action event to mainFrame.resetSelectedAP, which checks busy state and selection and
 * asks for confirmation first.
 */
package quadavio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetApListener implements ActionListener
{
    private mainFrame frame;

    ResetApListener(final mainFrame frame)
    {
        this.frame = frame;
    }

    public final void actionPerformed(final ActionEvent e)
    {
        frame.resetSelectedAP();
    }
}
