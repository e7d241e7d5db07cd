/*
 * Drives checkType's validators through assertCheck, which runs each call on its own thread so
 * that any modal error message can be answered and its text compared, then reads the boolean
 * result. It also checks MeshAPScanner's hex-to-integer conversion.
 */
package quadavio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

import testkit.User;

/** The format checks of checkType and the scanner's hex conversion. */
class RulesTest
{
    private final checkType check = new checkType();

    /** Runs the check: it gives the result, showing the message, or no message if null. */
    private static void assertCheck(boolean expected, String message, Callable<Boolean> run)
        throws Exception
    {
        // The check may block inside a modal dialog, so it cannot run on this thread; answering
        // first lets it return, and the five-second limit turns an unexpected, unanswered dialog
        // into a timeout failure rather than a hang.
        Future<Boolean> result = User.start(run);
        if (message != null)
        {
            assertEquals(message, User.answer(JOptionPane.OK_OPTION));
        }
        assertEquals(expected, result.get(5, TimeUnit.SECONDS));
    }

    @Test
    void ipAddressCheck() throws Exception
    {
        String format = "Please check the format of the IP Address!";
        assertCheck(true, null, () -> check.checkIPAddressType("192.168.10.255"));
        assertCheck(false, "No value is entered!", () -> check.checkIPAddressType(""));
        // '1.2.3' fails on length before any format test, while '1.2.3.4.5' gets far enough to
        // fail on format.
        assertCheck(false, "Please check the length of the IP Address!", () -> check.checkIPAddressType("1.2.3"));
        assertCheck(false, format, () -> check.checkIPAddressType("1.2.3.a"));
        assertCheck(false, format, () -> check.checkIPAddressType("10..2.34"));
        assertCheck(false, format, () -> check.checkIPAddressType("1.2.3.4.5"));
        assertCheck(false, format, () -> check.checkIPAddressType("256.1.1.1"));
        // With false as the second argument the same short address fails without any dialog.
        assertCheck(false, null, () -> check.checkIPAddressType("1.2.3", false));
    }

    @Test
    void macAddressChecks() throws Exception
    {
        String format = "Please check the MAC Address format!";
        assertCheck(true, null, () -> check.checkMACMaskType("01:23:45:67:89:ab"));
        assertCheck(false, "Please check the length of the MAC Address !", () -> check.checkMACMaskType("00:11"));
        assertCheck(false, format, () -> check.checkMACMaskType("00:11:22:33:44:5g"));
        assertCheck(false, format, () -> check.checkMACMaskType("00-11-22-33-44-55"));
        assertCheck(true, null, () -> check.checkMACType("00:23:45:67:89:AB"));
        // Unlike checkMACMaskType, this check accepts an empty value and rejects the lowercase
        // address the mask check accepted above.
        assertCheck(true, null, () -> check.checkMACType(""));
        assertCheck(false, format, () -> check.checkMACType("01:23:45:67:89:ab"));
    }

    @Test
    void intRangeCheck() throws Exception
    {
        assertCheck(true, null, () -> check.checkIntRange("-3", -5, 0));
        // Empty input fails with no dialog, unlike the IP check's 'No value is entered!'.
        assertCheck(false, null, () -> check.checkIntRange("", 1, 10));
        assertCheck(false, "Value must in the range of 1 and 10!", () -> check.checkIntRange("11", 1, 10));
        assertCheck(false, "Please check the integer-type value", () -> check.checkIntRange("1a", 1, 10));
        assertCheck(false, "Please check the integer-type value", () -> check.checkIntRange("--1", 1, 10));
        // '5-' is answered with the NumberFormatException's own text instead of the integer-type
        // message shown for '1a' and '--1'.
        assertCheck(false, "java.lang.NumberFormatException: For input string: \"5-\"",
                    () -> check.checkIntRange("5-", 1, 10));
    }

    @Test
    void convertDtoHReadsHexDigits()
    {
        MeshAPScanner scanner = new MeshAPScanner(null);
        assertEquals(255, scanner.convertDtoH("ff"));
        // Mixed case is read alike: 1*4096 + 10*256 + 2*16 + 11 = 6699.
        assertEquals(6699, scanner.convertDtoH("1A2b"));
        assertEquals(7, scanner.convertDtoH("7"));
    }
}
