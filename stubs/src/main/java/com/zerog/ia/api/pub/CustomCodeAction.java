/*
 * Stand-in for InstallAnywhere's CustomCodeAction, the base class of an
 * installer's custom code action. InstallAnywhere, the host program that loads
 * the action, is not served: this declares only what lanrevex.expiry overrides.
 */
package com.zerog.ia.api.pub;

public abstract class CustomCodeAction
{
    /** Called by the installer when the action runs during the install. */
    public abstract void install(InstallerProxy ip);

    /** Called by the uninstaller when the action runs during the uninstall. */
    public abstract void uninstall(UninstallerProxy up);

    /** The message shown while the action installs. */
    public abstract String getInstallStatusMessage();

    /** The message shown while the action uninstalls. */
    public abstract String getUninstallStatusMessage();
}
