/*
 * Forwards each action event, such as a button press, to the edit broadcast dialog's confirm
 * method, keeping only that dialog reference.
 */
package quadavio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditBroadcastChangeListener implements ActionListener
{
    private EditBroadcastDialog dialog;

    EditBroadcastChangeListener(final EditBroadcastDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void actionPerformed(final ActionEvent e)
    {
        dialog.confirm();
    }
}
