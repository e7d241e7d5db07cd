/*
 * Stand-in for InstallAnywhere's part in running a custom code action: the
 * installer program is not served. Like the installer, it creates the action
 * from its class name and calls install() with an InstallerProxy.
 */
package installer;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;

public class InstallerHost
{
    /** Usage: InstallerHost ACTION_CLASS_NAME */
    public static void main(String[] args) throws Exception
    {
        CustomCodeAction action = (CustomCodeAction) Class.forName(args[0])
            .getDeclaredConstructor().newInstance();
        action.install(new InstallerProxy());
    }
}
