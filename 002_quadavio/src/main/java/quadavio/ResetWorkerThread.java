package quadavio;

/** Thread for listening for reset reponses. */
final class ResetWorkerThread extends Thread {

    /** Scanner to delegate to. */
    private final MeshAPScanner scanner;
    
    /**
     * Construct a new thread.
     * 
     * @param scanner Scanner to delegate to.
     */
    ResetWorkerThread(MeshAPScanner scanner) {
        this.scanner = scanner;
    }
    
    /** Delegates to the scanner to listen for reset responses. */
    public final void run() {
        // Listens while the reset runs and rebinds if the port was busy. It then waits a second
        // and listens once more for late acknowledgements.
        while (MeshAPScanner.isRunning(scanner))
            MeshAPScanner.runAckLoop(scanner, true);
        try {
            sleep(1000);
        }
        catch (InterruptedException ignored) { }
        MeshAPScanner.runAckLoop(scanner, true);

        MeshAPScanner.getListener(scanner).resetFinished();
        // The results are cleared only after resetFinished has been reported.
        MeshAPScanner.getSeenResults(scanner).clear();
    }
}
