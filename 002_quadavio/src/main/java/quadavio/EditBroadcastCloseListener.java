/*
 * Forwards each action event to the edit broadcast dialog's cancel method, holding only the dialog
 * given at construction.
 */
package quadavio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditBroadcastCloseListener implements ActionListener
{
    private EditBroadcastDialog dialog;

    EditBroadcastCloseListener(final EditBroadcastDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void actionPerformed(final ActionEvent e)
    {
        dialog.cancel();
    }
}
