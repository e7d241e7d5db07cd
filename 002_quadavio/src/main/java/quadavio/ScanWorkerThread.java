package quadavio;

/** Thread for listening for scan reponses. */
final class ScanWorkerThread extends Thread {

    /** Scanner to delegate to. */
    private final MeshAPScanner scanner;
    
    /**
     * Construct a new thread.
     * 
     * @param scanner Scanner to delegate to.
     */
    ScanWorkerThread(MeshAPScanner scanner) {
        this.scanner = scanner;
    }
    
    /** Delegates to the scanner to listen for scan responses. */
    public final void run() {
        // Listens while the scan runs and rebinds if the port was busy. It then waits a second and
        // listens once more for late replies.
        while (MeshAPScanner.isRunning(scanner))
            MeshAPScanner.runReceiveLoop(scanner);
        try {
            sleep(1000);
        }
        catch (InterruptedException ignored) { }
        MeshAPScanner.runReceiveLoop(scanner);

        MeshAPScanner.getListener(scanner).scanFinished();
        // The results are cleared only after scanFinished has been reported.
        MeshAPScanner.getSeenResults(scanner).clear();
    }
}
