package quadavio;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener that delegates to the main frame.
 */
final class MainFrameMouseListener extends MouseAdapter {

    /** Main frame to delegate to. */
    private mainFrame frame;
    
    /**
     * Construct a new listener.
     * 
     * @param frame Frame to delegate to.
     */
    MainFrameMouseListener(mainFrame frame) {
        this.frame = frame;
    }
    
    /**
     * mouseClicked fires for every click, so onTableClick must check the click count itself.
     */
    public final void mouseClicked(MouseEvent event) {
        // Delegate to mainFrame.
        frame.onTableClick(event);
    }
}
