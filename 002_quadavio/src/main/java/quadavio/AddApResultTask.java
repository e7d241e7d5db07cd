package quadavio;

import java.util.Vector;

/**
 * AddApResultTask represents a task that is executed when a new AP is found
 * during the "scan" command.
 */
final class AddApResultTask implements Runnable
{
	
	/**
	 * This frame is to be modified after the AP device is found.
	 * */
	private final mainFrame frame;
	
	/**
	 * The String[] object that contains the name, IP Address, MAC Address and the Mode.
	 * */
	private final String[] apData;

	/**
	 * The name of the AP
	 * */
	private final String apName;
	
	/**
	 * Constructs a task that represents the found AP.
	 * 
	 * @param frame  the frame to update
	 * @param name   the name of the AP
	 * @param apData the array of the AP data, including name, IP Address
	 * 				 , MAC Address, and the Mode.
	 */
	AddApResultTask(mainFrame frame, String name, String[] apData)
	{
		this.frame = frame;
		this.apName = name;
		this.apData = apData;
	}

	/** Adds the AP to the list and clears the selection. */
	public final void run()
	{
		// The status line is updated even when the AP turns out to be a duplicate and is not
		// added.
		mainFrame.setStatusFor(frame, "Scanning...Found: " + apName);
		
		// Go through the rows in order to check whether a row already has
		// the IP address or the MAC address of the new data.
		for (int i = 0; i < frame.tableRows.size(); i++)
		{
			// Return if the IP address, or a MAC address other than the default one, is already listed.
			if (apData[1].equals(frame.resultTable.getValueAt(i, 1)) ||
				apData[2].equals(frame.resultTable.getValueAt(i, 2)) && !apData[2].equals("00:00:00:00:00:00"))
			{
				// The row is treated as a duplicate if the IP matches. The MAC only counts when it
				// is not the all-zero placeholder that parseResponse uses for replies without a
				// MAC. This works because && binds tighter than ||.
				return;
			}
		}
		// Create a new row holding the AP data.
		Vector newApRow = new Vector();
		// Element order must match the table columns: name, IP, MAC, mode.
		newApRow.addElement(apData[0]);
		newApRow.addElement(apData[1]);
		newApRow.addElement(apData[2]);
		newApRow.addElement(apData[3]);
			
		// Append the new row to the table.
		frame.tableRows.addElement(newApRow);
		// Selection is cleared after the append, so any previous selection is dropped.
		frame.resultTable.clearSelection();
		frame.resultTable.addNotify();
	}
}
