/*
 * Install-time custom action that stops the installer when the clock is past a fixed expiry
 * moment, or when the running JVM reports a version below 1.6. install builds a throwaway
 * instance, whose constructor runs the expiry check, and then checks java.version. Each failure
 * shows a dialog and calls System.exit(1). Uninstall does nothing, and both status messages are
 * empty.
 */
package lanrevex;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.util.Date;

import javax.swing.JOptionPane;

public class expiry extends CustomCodeAction  {
	
	// Expiry moment in seconds since the epoch
	final long expiryTime = 1213506000;
	
	public expiry() 
	{
		Date currentDate = new Date();
		// Date takes milliseconds, so the seconds value is scaled by 1000 in long arithmetic.
		Date expiry_date = new Date(expiryTime *1000);
		
		
		if(currentDate.after(expiry_date))
		{			
			showExpiredMessage();
			System.exit(1);
		}
	}

	private void showExpiredMessage() {
		JOptionPane.showMessageDialog(
				null,
				"Your Installer is expired.\n" +
				"Please contact the administrator\n" +
				"to update the version.",
				"EXPIRED VERSION",
				JOptionPane.INFORMATION_MESSAGE);
		
		System.exit(1);		
	}

	public static void main(String[] args) {
	}
	
	@Override
	public void install(InstallerProxy ip) {
		// Only the constructor's expiry check matters here; the object is discarded.
		new expiry();
		String version = System.getProperty("java.version");
		
		        // showMessage exits, so a null version never reaches lastIndexOf.
		        if (version == null || version.equals("")) {
		            showMessage("The installer failed to detect Java VM in your system");
		        }        
		        // Dropping the last dot-segment, "1.6.0_10" becomes "1.6" and "1.5.0" becomes
		        // "1.5", which then fails the 1.6 test.
		        int lastDot = version.lastIndexOf(".");
		        if (lastDot > 0) {
		            version = version.substring(0, lastDot);
		        }
		        double versionNumber = Double.parseDouble(version);
		        	        	        
		            if (versionNumber < 1.6) {
		            	showMessage("The installer only work with java version 1.6 and above. Please update your JVM");
		            }
		    }

	   public void showMessage(String msg) 
	   {
	        JOptionPane.showMessageDialog(null, msg,
	            "Unmatched JVM", JOptionPane.INFORMATION_MESSAGE);
	        System.exit(1);
	    }
	

	@Override
	public void uninstall(UninstallerProxy uninstallerProxy) {
	}

	@Override
	public String getInstallStatusMessage() {
		return "";
	}

	@Override
	public String getUninstallStatusMessage() {
		return "";
	}		
}
