package quadavio;

/** Thread for sending out the reset string packet. */
final class ResetStringThread extends Thread {

    /** Scanner to delegate to. */
    private final MeshAPScanner scanner;
    
    /** The string sent along with the reset request. */
	private final String resetString;
    
    /**
     * Construct a new thread.
     * 
     * @param scanner Scanner to delegate to.
     * @param resetString String sent along with the reset request.
     */
    ResetStringThread(MeshAPScanner scanner, String resetString) {
        this.scanner = scanner;
        this.resetString = resetString;
    }
    
    /** Delegates to the scanner to send out the reset request. */
    public final void run() {
        // The call blocks for about two seconds. It clears the scanner's running flag when done,
        // which ends the acknowledgement listener.
        MeshAPScanner.sendResetRequest(scanner, resetString);
    }
}
