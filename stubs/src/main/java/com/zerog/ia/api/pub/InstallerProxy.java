/*
 * Stand-in for InstallAnywhere's InstallerProxy, the installer's handle that it passes to a
 * custom code action. InstallAnywhere, the host program, is not served; the
 * action calls none of its members, so this is empty.
 */
package com.zerog.ia.api.pub;

public class InstallerProxy
{
}
