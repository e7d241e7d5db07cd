/*
 * Runs on the Swing event thread after a scan ends: clears the busy flag and icon, then reports
 * how many rows the result table holds.
 */
package quadavio;

final class ScanFinishedUpdater implements Runnable
{
    private final mainFrame frame;

    ScanFinishedUpdater(final mainFrame frame)
    {
        this.frame = frame;
    }

    public final void run()
    {
        mainFrame.updateBusyIcon(frame, mainFrame.setBusyFlag(frame, false));
        final int rows = frame.resultTable.getRowCount();
        String s = null;
        // The row count picks the wording: 0 gives "(No AP found.)", 1 the singular, and 5 gives
        // "(5 APs found.)".
        switch (rows)
        {
            case 0:
                s = "(No AP found.)";
                break;
            case 1:
                s = "(1 AP found.)";
                break;
            default:
                s = "(" + rows + " APs found.)";
                break;
        }

        mainFrame.setStatusFor(frame,
                               "Scan Finished! " + s);
    }
}
