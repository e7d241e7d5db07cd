/*
 * Hands every key press to the edit broadcast dialog's handleEnterKey, which decides what the key
 * does; other key events are left unhandled.
 */
package quadavio;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class EditDialogKeyListener extends KeyAdapter
{
    private EditBroadcastDialog dialog;

    EditDialogKeyListener(final EditBroadcastDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void keyPressed(final KeyEvent evt)
    {
        dialog.handleEnterKey(evt);
    } //keyPressed()
}
