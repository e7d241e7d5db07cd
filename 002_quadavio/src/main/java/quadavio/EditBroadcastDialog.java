package quadavio;

import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog for entering a new broadcast IP. A valid entry is passed to the parent through
 * ScanListener.setBroadcastIP; an invalid one keeps the dialog open.
 */
public class EditBroadcastDialog extends JDialog {

	/** Main content panel */
	private JPanel contentPanel = new JPanel();
	private JPanel inputPanel = new JPanel();
	private JPanel buttonPanel = new JPanel();

	/** Buttons at the bottom of the dialog. */
	private JButton closeButton = new JButton();
	private JButton changeButton = new JButton();

	private JLabel messageLabel = new JLabel();
	private JTextField ipField = new JTextField();

	/** Layouts for the input panel and the main content panel */
	private GridBagLayout inputLayout = new GridBagLayout();
	private GridBagLayout mainLayout = new GridBagLayout();

	/** Holds the resulting the broadcast IP, or <tt>null</tt> if canceled. */
	private String broadcastIP = "";

	/** Used in order to update the settings after the change button is pressed */
	private ScanListener scanListener;

	/**
	 * Construct a dialog.
	 * 
	 * @param parent
	 *            Parent window.
	 * @param broadcastIP
	 *            Broadcast IP shown initially.
	 * @param modal
	 *            Whether to block the parent while displayed.
	 */
	public EditBroadcastDialog(Frame parent, String broadcastIP, boolean modal) {
		super(parent, "Edit Broadcast IP", modal);
		this.broadcastIP = broadcastIP;
		// The parent must be a mainFrame; any other Frame makes this cast throw
		// ClassCastException.
		scanListener = (mainFrame) parent;

		// Initialise UI.
		try {
			// If building the UI fails, the trace is printed and the dialog is still constructed,
			// possibly half built.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets up the UI.
	 * 
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		contentPanel.setLayout(mainLayout);

		// Setup the Close button.
		closeButton.setText("Close");
		// Both listeners hold this dialog and call back into cancel() and confirm().
		closeButton.addActionListener(new EditBroadcastCloseListener(this));

		// Setup the Change button.
		changeButton.setText("Change");
		changeButton.addActionListener(new EditBroadcastChangeListener(this));

		// Setup the message label.
		inputPanel.setLayout(inputLayout);
		messageLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
		messageLabel.setRequestFocusEnabled(true);
		messageLabel.setText("Pleases enter the new broadcast IP Address");

		// Setup the broadcast IP address field.
		ipField.setBorder(BorderFactory.createLoweredBevelBorder());
		ipField.setText(this.broadcastIP);
		// Only ENTER is acted on by handleEnterKey; other keys just edit the field.
		ipField.addKeyListener(new EditDialogKeyListener(this));

		// Add the main panel to the dialog.
		this.getContentPane().add(contentPanel);

		// Add the input panel to the content panel.
		contentPanel.add(inputPanel, new GridBagConstraints(0, // gridx
				0, // gridy
				1, // gridwidth
				1, // gridheight
				1.0, // weightx
				0.0, // weighty
				GridBagConstraints.CENTER, // anchor
				GridBagConstraints.BOTH, // fill
				new Insets(0, 15, 0, 10), // insets
				0, // ipadx
				0)); // ipady

		// Add the message label to the input panel.
		inputPanel.add(messageLabel, new GridBagConstraints(0, // gridx
				0, // gridy
				1, // gridwidth
				1, // gridheight
				0.0, // weightx
				1.0, // weighty
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.NONE, // fill
				new Insets(0, 0, 0, 0), // insets
				148, // ipadx
				10)); // ipady

		// Add the IP address field to the input panel.
		inputPanel.add(ipField, new GridBagConstraints(0, // gridx
				1, // gridy
				1, // gridwidth
				1, // gridheight
				1.0, // weightx
				0.0, // weighty
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.HORIZONTAL, // fill
				new Insets(0, 0, 0, 0), // insets
				0, // ipadx
				0)); // ipady

		// Add the button panel to the content panel.
		contentPanel.add(buttonPanel, new GridBagConstraints(0, // gridx
				1, // gridy
				1, // gridwidth
				1, // gridheight
				1.0, // weightx
				1.0, // weighty
				GridBagConstraints.CENTER, // anchor
				GridBagConstraints.BOTH, // fill
				new Insets(0, 0, 0, 0), // insets
				249, // ipadx
				0)); // ipady

		// Add the two buttons to the button panel.
		buttonPanel.add(changeButton, null);
		buttonPanel.add(closeButton, null);

		// Pack the dialog.
		this.pack();
	}

	/**
	 * Close this dialog and set broadcastIP to null.
	 */
	final void cancel() {
		// Don't keep a copy of the IP address.
		this.broadcastIP = null;

		// Discards the dialog without calling the listener, so the parent keeps its previous
		// broadcast IP.
		dispose();
	}

	/**
	 * Close this dialog and apply any changes.
	 */
	final void confirm() {
		// Apply the broadcast IP to the session.
		if (applyBroadcastIP()) {
			// On invalid input the dialog stays open so the user can correct the address.
			dispose();
		}
	}

	/**
	 * Handle keyboard input.
	 * 
	 * @param event
	 *            Information about the key typed.
	 */
	final void handleEnterKey(KeyEvent event) {
		// Has ENTER been pressed?
		if (event.getKeyCode() == KeyEvent.VK_ENTER) {
			// Attempt to apply IP address.
			if (applyBroadcastIP()) {
				dispose();
			}
		}
	}

	/**
	 * Validate the entered broadcast IP and pass it on to the listener.
	 */
	private boolean applyBroadcastIP() {
		// Grab the details.
		String userInput = ipField.getText();

		// If there is nothing in the input, display an error.
		if (userInput != null) {
			// Verify that they entered a valid IP address.
			checkType checker = new checkType();

			// checkIPAddressType shows its own error dialog, so none is shown here on failure.
			if (!checker.checkIPAddressType(userInput)) {
				// Invalid IP address. Make sure we don't keep a copy.
				broadcastIP = null;

				return false;
			} else {
				// Update the broadcast IP variable on the mainFrame
				broadcastIP = userInput;
				// The listener is told only about input that passed the format check.
				scanListener.setBroadcastIP(userInput);

				return true;
			}
		} else {

			// Signal failure.
			broadcastIP = null;
			// Shown only when the field text is null; empty text goes through the checker, which
			// reports it itself.
			JOptionPane.showMessageDialog(this,
					"IP Address must not be null!", "Error",
					JOptionPane.ERROR_MESSAGE);

			return false;
		}
	}
}
