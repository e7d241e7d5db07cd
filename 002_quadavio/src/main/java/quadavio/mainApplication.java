/*
 * Entry point that refuses to run after a fixed deadline, applies a look and feel, then builds the
 * main window and centers it on the screen.
 */
package quadavio;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.Date;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

public class mainApplication
{
    private boolean initialized = false;

    //Construct the application
    public mainApplication()
    {
        mainFrame frame = new mainFrame();
        frame.validate();
        //Center the window
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = frame.getSize();
        if (frameSize.height > screenSize.height)
        {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width)
        {
            frameSize.width = screenSize.width;
        }
        // Sizes are clamped first so the offset never goes negative; a 390 x 290 frame on a 1024 x
        // 768 screen lands at (317, 239).
        frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
        frame.setVisible(true);
    }
    //Main method
    public static void main(String[] args)
    {

        Date now = new Date();
        Date deadline = new Date(1226725200000L);
        // Past the deadline the warning object is created and the process exits before any look
        // and feel or window is set up.
        if (now.after(deadline))
        {
            new ExpiredVersionWarning();
            System.exit(0);
        }

        try
    {
        LookAndFeel laf = VersionClass.getLookAndFeel();
        // A null look and feel falls back to the system one; any failure is printed and Swing's
        // default look stays.
        if (laf != null)
        {
            UIManager.setLookAndFeel(laf);
        }
        else
        {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
    }
    catch (Exception e)
    {
        e.printStackTrace();
    }

        new mainApplication();
    }
}
