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

    private final ScanListener listener;

    public MeshAPScanner(ScanListener listener)
    {
        this.listener = listener;
    }

    public void startScan(String broadCast)
    {
        if (running)
            return;

        broadcastIP = broadCast;

        running = true;
        Thread t = new ScanWorkerThread(this);
        t.setDaemon(true);
        t.start();

        Thread location = new LocationRequestThread(this);
        location.setDaemon(true);
        location.start();
    }

    public void resetRequest(String destination, String macADDRESS)
    {
        if (running)
            return;

        resetIP = destination;

        running = true;
        Thread t = new ResetWorkerThread(this);
        t.setDaemon(true);
        t.start();

        Thread reset = new ResetStringThread(this, macADDRESS);
        reset.setDaemon(true);
        reset.start();
    }

    private static final int DEFAULT_UDP_PORT = 4608;

    private boolean running = false;

    private final HashSet seenResults = new HashSet();

    // broadcast IP address will be set when startScan is called.
    private static String broadcastIP;

    // reset IP address will be set when resetRequest is called.
    private static String resetIP;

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
                Thread.sleep(300);
            } catch (InterruptedException ignored)
            {
            }

            receiveOnce(s, ack);
            receiveOnce(s, ack);
            s.close();
        } catch (BindException e)
        {
            // Happens if this port is used already.
        } catch (IOException e)
        {
            if (running)
            {
                // Unexpected error: print stack.
                e.printStackTrace();
            }
        }
    }

    private void receiveOnce(DatagramSocket s, boolean ack) throws IOException
    {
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
        String mMode;

        String DefaultMacAddr = "00:00:00:00:00:00";

        for (size = 0; size < base + packet.getLength(); size++)
        {
            if (bytes[size + base] == 0)
                break;
        }

        String s = new String(bytes, base, size);

        if (s.indexOf("MeshAP01: Echo location at ") == 0)
        {
            // Separate the macAddress from the device
            int direct1 = s.indexOf("$$");
            int direct2 = s.lastIndexOf("$$");

            if (direct1 == -1)
            {
                // Only the name is reported: no MAC Address and no mode.
                name = s.substring("MeshAP01: Echo location at ".length());
                macAddr = DefaultMacAddr;
                mMode = "0";
            }
            else if (direct1 == direct2)
            {
                // Name and MAC Address are reported, but no mode.
                name = s.substring("MeshAP01: Echo location at ".length(),
                        direct1);
                macAddr = s.substring(direct1 + "$$".length());
                mMode = "0";
            }
            else
            {
                // Name, MAC Address and mode are reported.
                name = s.substring("MeshAP01: Echo location at ".length(),
                        direct1);
                macAddr = s.substring(direct1 + "$$".length(), direct2);

                String ssid;
                ssid = s.substring(direct2 + "$$".length());

                // Anything after "&&" is not part of the mode.
                int oldmode = ssid.indexOf("&&");
                if (oldmode == -1)
                {
                    mMode = ssid;
                }
                else
                {
                    mMode = ssid.substring(0, ssid.indexOf("&&"));
                }
            }

            return new ScanListener.Result(name, packet.getAddress(), macAddr, mMode);

        }
        else if (s.indexOf("MeshAP01: Echo done reset ") == 0)
        {
            name = s.substring("MeshAP01: Echo done reset ".length());

            macAddr = "";
            mMode = "0";

            return new ScanListener.Result(name, packet.getAddress(), macAddr, mMode);
        }

        return null;
    }

    public int convertDtoH(String MyNumber)
    {
        char myArray[] = new char[4];
        int numData[] = new int[4];
        double result = 0.0;
        double valueSum = 0.0;
        int counter = MyNumber.length() - 1;

        for (int i = 0; i < MyNumber.length(); i++)
        {

            myArray[i] = MyNumber.charAt(i);
            switch (myArray[i])
            {
            case 'A':
            case 'a':
                numData[i] = 10;
                break;
            case 'B':
            case 'b':
                numData[i] = 11;
                break;
            case 'C':
            case 'c':
                numData[i] = 12;
                break;
            case 'D':
            case 'd':
                numData[i] = 13;
                break;
            case 'E':
            case 'e':
                numData[i] = 14;
                break;
            case 'F':
            case 'f':
                numData[i] = 15;
                break;
            default:
            {
                String temp = String.valueOf(myArray[i]);
                numData[i] = Integer.parseInt(temp);
            }
            }
        }

        for (int i = 0; i < MyNumber.length(); i++)
        {
            double temp1 = 16.0;
            valueSum = valueSum + numData[i] * Math.pow(temp1, counter);
            counter--;
        }

        result = valueSum;

        return (int) result;

    }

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
            JOptionPane.showMessageDialog(null,
                    e.getMessage() + "\nThe scan will be terminated!",
                    "Error", JOptionPane.ERROR_MESSAGE);
            scanner.listener.scanFinished();
        } catch (InterruptedException ignored)
        {
        } finally
        {
            scanner.running = false;
        }
    }

    // Replies are always handled as reset acknowledgements here.
    static void runAckLoop(MeshAPScanner scanner, boolean ack)
    {
        scanner.receiveLoop(true);
    }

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
