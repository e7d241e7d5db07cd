package quadavio;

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
    public abstract void foundAP(ScanListener$Result result);

    /**
     * This is called for every packet that indicates an acknowledge packet
     * from the AP device. This may be called from a non-event-thread, so
     * watch out!
     */
    public abstract void ackReceived(String name);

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
}
