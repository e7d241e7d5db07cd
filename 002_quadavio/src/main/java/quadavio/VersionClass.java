package quadavio;

import javax.swing.LookAndFeel;

/**
 * Controls the version information of the current AP Reset Tool.
 */
public class VersionClass
{
	/** Current version number of the AP Reset tool */
	public static String VERSION = "1.3";
	
	/** Image path for the icon */
	public static String ICON_PATH = "./img/16.png";
	
	/** Image path for the logo */
	public static String LOGO_PATH = "./img/logo.gif";

	/** Image path for the about page */
	public static String ABOUT_IMAGE_PATH = "./img/about.gif";
		
	/** Spash Jpeg Image */
	public static String SPLASH_PATH = "./img/splash.jpg";

	/** Title of the tool */
	public static String TOOL_NAME="Northwind Mesh AP Reset Tool";
	
	/** Enterprise name */
	public static String ENTERPRISE="Acme Wireless Corp";

    /**
     * Returns the look and feel of the tool; none is set.
     */
    public static LookAndFeel getLookAndFeel() {
        
        // Always null, so no look and feel comes from here.
        return null;
    }

}
