package quadavio;

/** Thread for sending out location request packets. */
final class LocationRequestThread extends Thread {

    /** Scanner to delegate to. */
    private final MeshAPScanner scanner;
    
    /**
     * Construct a new thread.
     * 
     * @param scanner Scanner to delegate to.
     */
    LocationRequestThread(MeshAPScanner scanner) {
        this.scanner = scanner;
    }
    
    /** Delegates to the scanner to send out the location request. */
    public final void run() {
        // When sending ends, the scanner's running flag is cleared, which lets the receiving
        // thread stop.
        MeshAPScanner.sendLocationRequest(scanner);
    }
}
