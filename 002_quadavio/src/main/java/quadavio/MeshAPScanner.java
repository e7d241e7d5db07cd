/*
 * Runs the UDP scan and reset exchanges with mesh APs on port 4608. startScan and resetRequest
 * each set the shared running flag and start two daemon threads: a sender that broadcasts the
 * request text and clears running when done, and a receiver that keeps calling receiveLoop while
 * running, then listens once more and reports completion. Each reply is parsed into a
 * ScanListener.Result and passed on as foundAP during a scan or ackReceived during a reset.
 * broadcastIP and resetIP are static, so all instances share them, and each is set before its
 * sender thread starts.
 */
package quadavio;

import java.io.IOException;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.util.HashSet;

import javax.swing.JOptionPane;

/**
 * Sends the broadcast scan and reset requests and listens for the replies of
 * the mesh APs, reporting them to a ScanListener.
 */
public class MeshAPScanner
{

    /**
     * Gets every found AP, acknowledgement and finish callback, all of them from the worker
     * threads.
     */
    private final ScanListener listener;

    public MeshAPScanner(ScanListener listener)
    {
        this.listener = listener;
    }

    public void startScan(String broadCast)
    {
        // A scan and a reset share this flag, so neither can start while the other is still
        // running.
        if (running)
            return;

        // Stored before the sender thread starts, so that sendLocationRequest reads the new
        // address.
        broadcastIP = broadCast;

        running = true;
        // This receiver re-enters receiveLoop until the location sender clears running after its
        // fourth send.
        Thread t = new ScanWorkerThread(this);
        t.setDaemon(true);
        t.start();

        Thread location = new LocationRequestThread(this);
        location.setDaemon(true);
        location.start();
    }

    public void resetRequest(String destination, String macAddress)
    {
        if (running)
            return;

        resetIP = destination;

        running = true;
        Thread t = new ResetWorkerThread(this);
        t.setDaemon(true);
        t.start();

        // The MAC address becomes the reset string: "00:11:22:33:44:55" gives the payload
        // "MeshAP01: Echo reset yourself 00:11:22:33:44:55.".
        Thread reset = new ResetStringThread(this, macAddress);
        reset.setDaemon(true);
        reset.start();
    }

    /**
     * Requests are sent to this port, and the reply socket binds it locally.
     */
    private static final int DEFAULT_UDP_PORT = 4608;

    /**
     * Set true when an operation starts and cleared in the finally block of each sender method, so
     * it drops even when sending fails.
     */
    private boolean running = false;

    /**
     * Serves as the lock around the listener callbacks in receiveOnce; the worker threads clear it
     * when an operation ends.
     */
    private final HashSet seenResults = new HashSet();

    // broadcast IP address will be set when startScan is called.
    private static String broadcastIP;

    // reset IP address will be set when resetRequest is called.
    private static String resetIP;

    /**
     * With a one-second timeout, each receive returns at least once a second, so the running check
     * is made again. A BindException returns quietly, and the worker's while loop then calls this
     * method again.
     */
    private void receiveLoop(boolean ack)
    {
        try
        {
            DatagramSocket s = new DatagramSocket(DEFAULT_UDP_PORT);
            s.setSoTimeout(1000);

            while (running)
            {
                receiveOnce(s, ack);
                Thread.yield();
            }

            // Wait briefly, then read any remaining replies.
            try
            {
                // After running drops, late replies get a short grace period before the two final
                // reads.
                Thread.sleep(300);
            } catch (InterruptedException ignored)
            {
            }

            // Each of these final reads can wait up to the one-second timeout.
            receiveOnce(s, ack);
            receiveOnce(s, ack);
            s.close();
        } catch (BindException e)
        {
            // Happens if this port is used already.
        } catch (IOException e)
        {
            // Errors after running has dropped are expected as the loop winds down, so they are
            // not printed.
            if (running)
            {
                // Unexpected error: print stack.
                e.printStackTrace();
            }
        }
    }

    private void receiveOnce(DatagramSocket s, boolean ack) throws IOException
    {
        // Datagrams longer than 512 bytes are cut off by receive.
        byte[] data = new byte[512];
        DatagramPacket packet = new DatagramPacket(data, data.length);
        try
        {
            s.receive(packet);
        } catch (SocketTimeoutException e)
        {
            // Timeout.
            return;
        }

        ScanListener.Result r = parseResponse(packet);
        synchronized (seenResults)
        {
            if (r != null)
                if (ack)
                    listener.ackReceived(r.getIPAddress().toString().substring(
                            1));
                else
                    listener.foundAP(r);
        }
    }

    /**
     * Parses a reply packet. A location reply has the form
     * "MeshAP01: Echo location at name[$$MAC Address[$$modeNumber[&&...]]]",
     * a reset acknowledgement has the form "MeshAP01: Echo done reset name".
     * 
     * @return A result object, or null if this packet is not a recognised
     *         reply.
     * 
     */
    private static ScanListener.Result parseResponse(DatagramPacket packet)
    {
        String name;
        byte[] bytes = packet.getData();
        int base = packet.getOffset();
        int size;
        String macAddr;
        String modeNumber;

        String defaultMacAddr = "00:00:00:00:00:00";

        // The text ends at the first zero byte, or at the end of the received data.
        for (size = 0; size < base + packet.getLength(); size++)
        {
            if (bytes[size + base] == 0)
                break;
        }

        String s = new String(bytes, base, size);

        // The prefix must start at index 0; text that only contains it elsewhere is not a reply.
        if (s.indexOf("MeshAP01: Echo location at ") == 0)
        {
            // Separate the macAddress from the device
            int firstSeparator = s.indexOf("$$");
            int lastSeparator = s.lastIndexOf("$$");

            // The number of "$$" separators picks the case. "MeshAP01: Echo location at
            // ap1$$00:11:22:33:44:55$$2&&x" gives name "ap1", MAC "00:11:22:33:44:55" and mode
            // "2", which Result maps to "Relay".
            if (firstSeparator == -1)
            {
                // Only the name is reported: no MAC Address and no mode.
                name = s.substring("MeshAP01: Echo location at ".length());
                // A reply without a MAC gets the all-zero MAC, which AddApResultTask exempts from
                // duplicate-MAC matching.
                macAddr = defaultMacAddr;
                modeNumber = "0";
            }
            else if (firstSeparator == lastSeparator)
            {
                // Name and MAC Address are reported, but no mode.
                name = s.substring("MeshAP01: Echo location at ".length(),
                        firstSeparator);
                macAddr = s.substring(firstSeparator + "$$".length());
                modeNumber = "0";
            }
            else
            {
                // Name, MAC Address and mode are reported.
                name = s.substring("MeshAP01: Echo location at ".length(),
                        firstSeparator);
                macAddr = s.substring(firstSeparator + "$$".length(), lastSeparator);

                String modePart;
                modePart = s.substring(lastSeparator + "$$".length());

                // Anything after "&&" is not part of the mode.
                int modeEnd = modePart.indexOf("&&");
                if (modeEnd == -1)
                {
                    modeNumber = modePart;
                }
                else
                {
                    modeNumber = modePart.substring(0, modeEnd);
                }
            }

            return new ScanListener.Result(name, packet.getAddress(), macAddr, modeNumber);

        }
        else if (s.indexOf("MeshAP01: Echo done reset ") == 0)
        {
            // Reset acknowledgements carry no MAC, and mode "0" maps to "Unknown".
            name = s.substring("MeshAP01: Echo done reset ".length());

            macAddr = "";
            modeNumber = "0";

            return new ScanListener.Result(name, packet.getAddress(), macAddr, modeNumber);
        }

        return null;
    }

    /**
     * Reads the digits most significant first, each weighted by a power of 16. For "1A", counter
     * starts at 1, giving 1*16 + 10*1 = 26. Characters outside the hex digits reach
     * Integer.parseInt and throw NumberFormatException.
     */
    public int convertDtoH(String hexNumber)
    {
        char digits[] = new char[4];
        int digitValues[] = new int[4];
        double valueSum = 0.0;
        int counter = hexNumber.length() - 1;

        for (int i = 0; i < hexNumber.length(); i++)
        {

            digits[i] = hexNumber.charAt(i);
            switch (digits[i])
            {
            case 'A':
            case 'a':
                digitValues[i] = 10;
                break;
            case 'B':
            case 'b':
                digitValues[i] = 11;
                break;
            case 'C':
            case 'c':
                digitValues[i] = 12;
                break;
            case 'D':
            case 'd':
                digitValues[i] = 13;
                break;
            case 'E':
            case 'e':
                digitValues[i] = 14;
                break;
            case 'F':
            case 'f':
                digitValues[i] = 15;
                break;
            default:
            {
                digitValues[i] = Integer.parseInt(String.valueOf(digits[i]));
            }
            }
        }

        for (int i = 0; i < hexNumber.length(); i++)
        {
            valueSum = valueSum + digitValues[i] * Math.pow(16.0, counter);
            counter--;
        }

        return (int) valueSum;

    }

    /**
     * These static accessors let the thread classes reach the scanner's private state.
     */
    static boolean isRunning(MeshAPScanner scanner)
    {
        return scanner.running;
    }

    static void runReceiveLoop(MeshAPScanner scanner)
    {
        scanner.receiveLoop(false);
    }

    static ScanListener getListener(MeshAPScanner scanner)
    {
        return scanner.listener;
    }

    static HashSet getSeenResults(MeshAPScanner scanner)
    {
        return scanner.seenResults;
    }

    /**
     * Sends from an ephemeral-port socket with broadcast enabled. The three one-second sleeps keep
     * running true for about three seconds.
     */
    static void sendLocationRequest(MeshAPScanner scanner)
    {
        try
        {
            byte[] data = "MeshAP01: Echo report your location.".getBytes();
            MulticastSocket socket = new MulticastSocket();
            socket.setBroadcast(true);
            DatagramPacket packet = new DatagramPacket(data, data.length,
                    InetAddress.getByName(broadcastIP), DEFAULT_UDP_PORT);

            // Send the request four times, one second apart.
            socket.send(packet);
            Thread.sleep(1000);
            socket.send(packet);
            Thread.sleep(1000);
            socket.send(packet);
            Thread.sleep(1000);
            socket.send(packet);
            socket.close();
        } catch (IOException e)
        {
            // Shows the error dialog, calls scanFinished and, through finally, clears running.
            JOptionPane.showMessageDialog(null,
                    e.getMessage() + "\nThe scan will be terminated!",
                    "Error", JOptionPane.ERROR_MESSAGE);
            scanner.listener.scanFinished();
        } catch (InterruptedException ignored)
        {
        } finally
        {
            // Clearing running here ends the receive loop in every case, interruption included.
            scanner.running = false;
        }
    }

    // Replies are always handled as reset acknowledgements here.
    static void runAckLoop(MeshAPScanner scanner, boolean ack)
    {
        scanner.receiveLoop(true);
    }

    /**
     * The sleep after the second send keeps running true for about two seconds, giving the ack
     * receiver time to hear replies.
     */
    static void sendResetRequest(MeshAPScanner scanner, String resetString)
    {
        try
        {
            byte[] data = ("MeshAP01: Echo reset yourself " + resetString + ".")
                    .getBytes();
            MulticastSocket socket = new MulticastSocket();
            socket.setBroadcast(true);
            DatagramPacket packet = new DatagramPacket(data, data.length,
                    InetAddress.getByName(resetIP), DEFAULT_UDP_PORT);

            // Send the request twice, one second apart.
            socket.send(packet);
            Thread.sleep(1000);
            socket.send(packet);
            Thread.sleep(1000);
            socket.close();
        } catch (IOException e)
        {
            JOptionPane.showMessageDialog(null,
                    e.getMessage() + "\nReset string is not sent!",
                    "Error", JOptionPane.ERROR_MESSAGE);
            scanner.listener.scanFinished();
        } catch (InterruptedException ignored)
        {
        } finally
        {
            scanner.running = false;
        }
    }
}
