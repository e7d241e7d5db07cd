/*
 * Background thread that starts one scan: marks the frame busy, empties the result table and has
 * the scanner probe the broadcast address.
 */
package quadavio;

final class ScanThread extends Thread
{
    private final mainFrame frame;

    ScanThread(final mainFrame frame)
    {
        this.frame = frame;
    }

    @Override
    public final void run()
    {
        // A running scan or reset leaves busy set, so this request ends here.
        if (mainFrame.isBusy(frame))
            return;
        mainFrame.updateBusyIcon(frame, mainFrame.setBusyFlag(frame, true));
        frame.clearItem();
        frame.scanner.startScan(mainFrame.getBroadcastIP(frame));
        mainFrame.setStatusFor(frame, "Scanning...");
    }
}
