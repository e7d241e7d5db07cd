package quadavio;

import javax.swing.JOptionPane;

/**
 * This class is to let the user know that the version of the AP Reset Tool
 * is expired and needs to be updated.
 */
public class ExpiredVersionWarning
{
    /**
     * Constructor.
     * 
     * Shows a JOptionPane dialog with the message before exiting the
     * program.
     */
    public ExpiredVersionWarning()
    {
        // Message shown when the version is expired
        String explanation = "Your AP Reset Tool is expired." + "\n" +
                "Please contact the administrator" + "\n" + 
                "to update the version.";
        
        // The dialog blocks until it is dismissed, and then the process exits with status 0.
        // Constructing this class therefore never returns.
        JOptionPane.showMessageDialog(null,
                                      explanation,
                                      "EXPIRED VERSION",
                                      JOptionPane.INFORMATION_MESSAGE);
        
        // Exit the program.
        System.exit(0);
    }
}
