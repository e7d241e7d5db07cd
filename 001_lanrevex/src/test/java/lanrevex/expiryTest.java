/*
 * Checks that merely constructing the expiry action by its class name shows an expired-installer
 * message and, once OK answers it, exits with status 1.
 */
package lanrevex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

import testkit.User;

/** The installer's custom code action. */
class expiryTest
{
    @Test
    void actionCreatedByInstallerShowsExpiredMessageAndExits() throws Exception
    {
        // Runs on a User.start thread, since the dialog blocks.
        User.start(() -> Class.forName("lanrevex.expiry").getDeclaredConstructor().newInstance());
        assertTrue(User.answer(JOptionPane.OK_OPTION).startsWith("Your Installer is expired."));
        assertEquals(1, User.exitStatus());
    }
}
