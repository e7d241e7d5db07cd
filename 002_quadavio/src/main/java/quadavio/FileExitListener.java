package quadavio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that delegates to the main frame in order to exit the tool.
 */
final class FileExitListener implements ActionListener {

    /** Main frame to delegate to. */
    private mainFrame frame;
    
    /**
     * Construct a new listener.
     * 
     * @param frame Frame to delegate to.
     */
    FileExitListener(mainFrame frame) {
        this.frame = frame;
    }
    
    /**
     * Holds no state of its own; the event is passed unchanged to the frame's exit handler.
     */
    public final void actionPerformed(ActionEvent evt) {
        // Delegate to mainFrame.
        frame.jMenuFileExit_actionPerformed(evt);
    }
}
