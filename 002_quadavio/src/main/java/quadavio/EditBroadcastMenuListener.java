package quadavio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that delegates to the main frame.
 */
final class EditBroadcastMenuListener implements ActionListener {

    /** Main frame to delegate to. */
    private mainFrame frame;
    
    /**
     * Construct a new listener.
     * 
     * @param frame Frame to delegate to.
     */
    EditBroadcastMenuListener(mainFrame frame) {
        this.frame = frame;
    }
    
    /**
     * The event itself is ignored; each action opens the dialog through the frame, which must not
     * be null.
     */
    public final void actionPerformed(ActionEvent evt) {
        // Delegate to mainFrame.
        frame.showEditBroadcastDialog();
    }
}
