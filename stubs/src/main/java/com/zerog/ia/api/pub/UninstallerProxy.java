/*
 * Stand-in for InstallAnywhere's UninstallerProxy, the uninstaller's handle that it passes to a
 * custom code action. InstallAnywhere, the host program, is not served; the
 * action calls none of its members, so this is empty.
 */
package com.zerog.ia.api.pub;

public class UninstallerProxy
{
}
