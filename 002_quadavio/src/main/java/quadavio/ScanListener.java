package quadavio;

import java.net.InetAddress;

/**
 * Listener that monitors the progress of the "Scan" and "Reset" commands.
 * 
 * Receives the APs found during the "Scan" and the acknowledgements of the
 * "Reset" command.
 */
public interface ScanListener
{
    /**
     * This is called for every packet that indicates a mesh AP is present.
     * This may be called from a non-event-thread, so watch out!
     */
    public abstract void foundAP(Result result);

    /**
     * This is called for every packet that indicates an acknowledge packet
     * from the AP device. This may be called from a non-event-thread, so
     * watch out!
     */
    public abstract void ackReceived(String ipAddress);

    /**
     * This is called when a scan has finished.
     */
    public abstract void scanFinished();

    /**
     * This is called when a reset has finished.
     */
    public abstract void resetFinished();
    
    /**
     * This is called when the user has entered a new broadcast IP address.
     */
    public abstract void setBroadcastIP(String ip);

    /**
     * Result class to be passed to <tt>foundAP</tt>.
     */
    public static class Result {
        private final String name;
        private final InetAddress ipAddress;
        private final String macAddress;
        private final String mode;

        /**
         * Return the device name.
         */
        public String getName() {
            return name;
        }

        /**
         * Return the device IP address.
         */
        public InetAddress getIPAddress() {
            return ipAddress;
        }

        /**
         * Return the device MAC address.
         */
        public String getMACAddress() {
            return macAddress;
        }

        public String getMode() {
            return mode;
        }

        /**
         * modeNumber must not be null. It is matched as exact text, so "02" or " 2" maps to
         * "Unknown", as does "0" from replies without a mode.
         */
        public Result(String name, InetAddress ipAddress,
                String macAddress, String modeNumber) {
            this.name = name;
            this.ipAddress = ipAddress;
            this.macAddress = macAddress;

            if (modeNumber.equals("1"))
                mode = "Gateway";
            else if (modeNumber.equals("2"))
                mode = "Relay";
            else if (modeNumber.equals("3"))
                mode = "Client-Relay";
            else if (modeNumber.equals("4"))
                mode = "Layer2 Gateway";
            else if (modeNumber.equals("5"))
                mode = "Layer2 Relay";
            else if (modeNumber.equals("6"))
                mode = "AP-Bridge";
            else if (modeNumber.equals("7"))
                mode = "AP-Router";
            else if (modeNumber.equals("8"))
                mode = "Dual Radio Gateway";
            else if (modeNumber.equals("9"))
                mode = "Dual Radio Relay";
            else if (modeNumber.equals("10"))
                mode = "Dual Radio Client-Relay";
            else if (modeNumber.equals("11"))
                mode = "MLRD";
            else if (modeNumber.equals("12"))
                mode = "Slave Bridge";
            else if (modeNumber.equals("13"))
                mode = "Master Bridge";
            else if (modeNumber.equals("14"))
                mode = "WDS Bridge";
            else if (modeNumber.equals("15"))
                mode = "Repeater";
            else if (modeNumber.equals("16"))
                mode = "Client Bridge";
            else if (modeNumber.equals("17"))
                mode = "Client Router";
            else if (modeNumber.equals("18"))
                mode = "WDS Router";
            else
                mode = "Unknown";
        }

        public final String toString() {
            return getName() + " (" + getIPAddress().toString().substring(1) + ')';
        }

        /**
         * The mode is not compared, so two results that differ only in mode are equal. A
         * non-Result argument returns false.
         */
        public final boolean equals(Object o) {
            try {
                Result r = (Result) o;
                if (!name.equals(r.name))
                    return false;
                if (!ipAddress.equals(r.ipAddress))
                    return false;
                if (!macAddress.equals(r.macAddress))
                    return false;
            } catch (ClassCastException e) {
                return false;
            }
            return true;
        }
    }
}
