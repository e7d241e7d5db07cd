/*
 * Stand-in for the mesh APs (devices) that the AP Reset Tool finds and resets.
 * It plays one or more APs, each given as IP,NAME,MAC,MODE, and answers the
 * tool's UDP requests on port 4608: to a location request every AP answers
 * from its own IP; to "reset yourself MAC." only the AP with that MAC answers.
 * Run it in its own network namespace (stubs/meshap-netns.sh): the tool binds
 * UDP port 4608 itself.
 */
package meshap;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

public class MeshAPStandIn
{
    private static final int PORT = 4608;

    private static final String ECHO = "MeshAP01: Echo ";

    /** One AP: a socket on its own IP, its name, MAC address and mode number. */
    static final class AP
    {
        DatagramSocket socket;
        String name;
        String mac;
        String mode;
    }

    /** Usage: MeshAPStandIn IP,NAME,MAC,MODE ... */
    public static void main(String[] args) throws IOException
    {
        List<AP> aps = new ArrayList<>();
        for (String arg : args)
        {
            String[] field = arg.split(",");
            AP ap = new AP();
            ap.socket = bind(new InetSocketAddress(field[0], PORT));
            ap.name = field[1];
            ap.mac = field[2];
            ap.mode = field[3];
            aps.add(ap);
            new Thread(() -> serve(ap.socket, List.of(ap))).start();
        }
        // Broadcasts reach only the socket on the wildcard address.
        serve(bind(new InetSocketAddress(PORT)), aps);
    }

    private static DatagramSocket bind(InetSocketAddress address) throws IOException
    {
        DatagramSocket socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.bind(address);
        return socket;
    }

    /** Answers, for each of the APs, the requests that reach the socket. */
    private static void serve(DatagramSocket socket, List<AP> aps)
    {
        byte[] buffer = new byte[512];
        try
        {
            while (true)
            {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                String request = new String(packet.getData(), 0, packet.getLength());
                for (AP ap : aps)
                {
                    String reply = null;
                    if (request.equals(ECHO + "report your location."))
                    {
                        reply = ECHO + "location at " + ap.name + "$$" + ap.mac + "$$" + ap.mode;
                    }
                    else if (request.equals(ECHO + "reset yourself " + ap.mac + "."))
                    {
                        reply = ECHO + "done reset " + ap.name;
                    }
                    System.out.println(ap.name + " got from " + packet.getAddress().getHostAddress()
                        + ": " + request + "\n  answered: " + (reply == null ? "nothing" : reply));
                    if (reply != null)
                    {
                        byte[] data = reply.getBytes();
                        ap.socket.send(new DatagramPacket(data, data.length, packet.getAddress(), PORT));
                    }
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
