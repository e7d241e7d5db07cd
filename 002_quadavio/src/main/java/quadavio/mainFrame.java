/*
 * Main window of the tool: shows a table of access points found by scanning a broadcast address
 * and lets the user reset the selected one. It is the ScanListener of its own MeshAPScanner, which
 * reports each AP found, the end of a scan, reset acknowledgements and the end of a reset. Scans
 * run on a daemon ScanThread, and scan results reach the table through tasks posted to the Swing
 * event thread. The busy flag, set when a scan or reset starts and cleared when the scanner
 * reports it done, blocks new scans and resets and drives the status icon.
 */
package quadavio;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class mainFrame extends JFrame
    implements ScanListener
{
    /**
     * True while a scan or reset runs; ScanThread and resetSelectedAP set it, ScanFinishedUpdater
     * and resetFinished clear it, and both starting paths refuse to run while it is set.
     */
    private boolean busy;

    /**
     * Address handed to the scanner at each scan; starts as the limited broadcast address and
     * changes only through setBroadcastIP.
     */
    private String broadcastIP = "255.255.255.255";

    /**
     * Built with this frame as its listener, so the ScanListener callbacks below come from it;
     * package access lets ScanThread start scans on it.
     */
    final MeshAPScanner scanner = new MeshAPScanner(this);

    private JPanel contentPane;

    private JMenuBar menuBar = new JMenuBar();

    private JMenu fileMenu = new JMenu();

    private JMenuItem exitItem = new JMenuItem();

    private JMenu helpMenu = new JMenu();

    private JMenuItem aboutItem = new JMenuItem();

    private JPanel centerPanel = new JPanel();

    private BorderLayout centerLayout = new BorderLayout();

    private JScrollPane tableScrollPane = new JScrollPane();

    private JPanel southPanel = new JPanel();

    private BorderLayout southLayout = new BorderLayout();

    private JLabel statusLabel = new JLabel();

    private JTextField statusField = new JTextField();

    /**
     * Package visible so ScanFinishedUpdater can count its rows.
     */
    JTable resultTable;

    /**
     * Header names; their order fixes the column indexes read elsewhere, with 1 the IP address and
     * 2 the MAC address.
     */
    private Vector tableColumns = new Vector();

    /**
     * Row vector given to the table model; clearItem empties it before each scan.
     */
    Vector tableRows = new Vector();

    private JPanel buttonPanel = new JPanel();

    private JButton resetApButton = new JButton();

    private JButton scanButton = new JButton();

    private JLabel logoLabel = new JLabel();

    /**
     * Holds only the most recently launched scan thread; each launch replaces it.
     */
    private Thread scanThread;

    private JPanel westPanel = new JPanel();

    private BorderLayout mainLayout;

    private VerticalFlowLayout verticalLayout;

    private JMenuItem editBroadcastItem;

    private JPanel northPanel;

    private GridBagLayout gridBagLayout;

    private JMenuItem resetMeshItem;

    private ImageIcon successIcon;

    private ImageIcon failedIcon;

    private JLabel statusIconLabel;

    private JMenu commandMenu;

    private JMenuItem startScanItem;

    public mainFrame()
    {
        this.mainLayout = new BorderLayout();
        this.verticalLayout = new VerticalFlowLayout();
        this.commandMenu = new JMenu();
        this.startScanItem = new JMenuItem();
        this.editBroadcastItem = new JMenuItem();
        this.northPanel = new JPanel();
        this.gridBagLayout = new GridBagLayout();
        this.resetMeshItem = new JMenuItem();
        // Relative paths resolve against the working directory; setBusyIcon shows successIcon when
        // idle and failedIcon while busy.
        this.successIcon = new ImageIcon("./img/success.gif");
        this.failedIcon = new ImageIcon("./img/failed.gif");
        this.statusIconLabel = new JLabel();
        // Window events must be enabled for processWindowEvent to receive the closing event.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try
        {
            // Any exception while building the window is printed and the frame stays as far as it
            // got.
            this.setSize(new Dimension(390, 290));
            this.setTitle(VersionClass.TOOL_NAME + " v" + VersionClass.VERSION);
            this.setIconImage(new ImageIcon(VersionClass.ICON_PATH).getImage());
            this.logoLabel.setBackground(new Color(1, 45, 72));
            this.logoLabel.setBorder(BorderFactory.createLoweredBevelBorder());
            this.logoLabel.setOpaque(true);
            this.logoLabel.setPreferredSize(new Dimension(0, 60));
            this.logoLabel.setHorizontalAlignment(
                SwingConstants.CENTER);
            this.logoLabel.setIcon(new ImageIcon(VersionClass.LOGO_PATH));

            // Ctrl+F4 triggers Exit, which still asks for confirmation.
            this.exitItem.setAccelerator(
                KeyStroke.getKeyStroke(KeyEvent.VK_F4, ActionEvent.CTRL_MASK, false));
            // Closing does nothing by itself; processWindowEvent turns it into the Exit
            // confirmation, so answering No keeps the window open.
            this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
            this.buttonPanel.setLayout(this.verticalLayout);
            this.commandMenu.setText("Command");
            this.startScanItem.setText("Start Scan");
            // F9 is the Start Scan shortcut.
            this.startScanItem.setAccelerator(
                KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0,
                                       false));
            this.startScanItem.addActionListener(new StartScanListener(this));
            this.editBroadcastItem.setText("Edit Broadcast IP");
            this.editBroadcastItem.addActionListener(new
                EditBroadcastMenuListener(this));
            this.northPanel.setLayout(this.gridBagLayout);
            this.resetApButton.setSelected(false);
            this.verticalLayout.setVerticalFill(true);
            this.resetMeshItem.setText("Reset Mesh AP");
            this.resetMeshItem.addActionListener(new ResetMeshMenuListener(
                this));
            this.statusIconLabel.setPreferredSize(new Dimension(40, 0));
            this.statusIconLabel.setHorizontalAlignment(
                SwingConstants.CENTER);
            this.statusIconLabel.setHorizontalTextPosition(
                SwingConstants.CENTER);
            this.statusIconLabel.setIcon(successIcon);
            this.statusIconLabel.setToolTipText("No process is running");

            this.tableColumns.add("System Name");
            this.tableColumns.add("IP Address");
            this.tableColumns.add("MAC Address");
            this.tableColumns.add("Operation Mode");

            NonEditableTableModel tableModel = new NonEditableTableModel();
            tableModel.setDataVector(tableRows, tableColumns);

            this.resultTable = new JTable(tableModel);
            // One row at a time, matching resetSelectedAP, which acts on a single selected row.
            this.resultTable.setSelectionMode(
                ListSelectionModel.SINGLE_SELECTION);
            // Columns can't be dragged, so view columns 1 and 2 stay the IP and MAC columns that
            // resetSelectedAP reads through getValueAt.
            this.resultTable.getTableHeader().setReorderingAllowed(false);
            this.resultTable.addMouseListener(new MainFrameMouseListener(
                this));
            this.resultTable.setAutoResizeMode(JTable.
                                               AUTO_RESIZE_ALL_COLUMNS);
            this.resultTable.setBackground(SystemColor.white);
            this.resultTable.setShowHorizontalLines(false);

            contentPane = (JPanel)this.getContentPane();
            contentPane.setLayout(mainLayout);
            this.fileMenu.setText("File");
            this.exitItem.setText("Exit");
            this.exitItem.addActionListener(new FileExitListener(this));
            this.helpMenu.setText("Help");
            this.aboutItem.setText("About");
            this.aboutItem.addActionListener(new HelpAboutListener(this));
            this.centerPanel.setLayout(centerLayout);
            this.southPanel.setLayout(southLayout);
            this.statusLabel.setText(" Status:  ");
            this.statusField.setBorder(BorderFactory.
                                       createLoweredBevelBorder());
            this.statusField.setEditable(false);
            this.statusField.setText("Click the Scan Button to start!");
            this.resetApButton.setText("Reset AP");
            this.resetApButton.addActionListener(new ResetApListener(this));
            this.scanButton.setText("Scan");
            this.scanButton.addActionListener(new ScanButtonListener(this));
            this.centerPanel.setPreferredSize(new Dimension(0, 0));
            this.centerPanel.setSize(new Dimension(0, 40));
            this.logoLabel.setFont(new Font("SansSerif", Font.BOLD, 15));
            this.tableScrollPane.setBorder(BorderFactory.createEtchedBorder());

            fileMenu.add(exitItem);
            helpMenu.add(aboutItem);
            menuBar.add(fileMenu);
            menuBar.add(commandMenu);
            menuBar.add(helpMenu);
            contentPane.add(centerPanel, BorderLayout.CENTER);
            centerPanel.add(tableScrollPane, BorderLayout.CENTER);
            tableScrollPane.getViewport().add(resultTable, null);
            centerPanel.add(southPanel, BorderLayout.SOUTH);
            southPanel.add(statusLabel, BorderLayout.WEST);
            southPanel.add(statusField, BorderLayout.CENTER);
            southPanel.add(statusIconLabel, BorderLayout.EAST);
            centerPanel.add(buttonPanel, BorderLayout.EAST);
            buttonPanel.add(scanButton, null);
            buttonPanel.add(resetApButton, null);
            centerPanel.add(northPanel, BorderLayout.NORTH);
            // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the logo takes the rest of
            // its row and, with weight 1.0 and horizontal fill, stretches across the panel.
            northPanel.add(logoLabel,
                           new GridBagConstraints(0, 0, 0, 2, 1.0, 1.0,
                                                  GridBagConstraints.CENTER,
                                                  GridBagConstraints.HORIZONTAL,
                                                  new Insets(5, 15, 5, 10), 0,
                                                  0));
            centerPanel.add(westPanel, BorderLayout.WEST);
            commandMenu.add(editBroadcastItem);
            commandMenu.addSeparator();
            commandMenu.add(startScanItem);
            commandMenu.add(resetMeshItem);
            centerPanel.setMinimumSize(new Dimension(164, 154));
            this.setJMenuBar(menuBar);
        }
        catch (Exception exc)
        {
            exc.printStackTrace();
        }
    }

    /**
     * Also called from processWindowEvent with a null event, which works because the event is
     * never read; only a Yes answer ends the process.
     */
    public void jMenuFileExit_actionPerformed(ActionEvent e)
    {
        int reply = JOptionPane.showConfirmDialog(this,
            "Are you sure you want to shut down\nthe AP Reset Tool?",
            "Shut Down?", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        if (reply == JOptionPane.YES_OPTION)
        {
            System.exit(0);
        }
    }

    /**
     * Opens the About dialog at a fixed 390 x 160 size, centered on the screen.
     */
    public void jMenuHelpAbout_actionPerformed(ActionEvent e)
    {
        mainFrame_AboutBox dlg = new mainFrame_AboutBox(this);
        dlg.setSize(new Dimension(390, 160));
        showCentered(dlg);
    }

    /**
     * Scan button path; the busy check happens inside ScanThread, not here.
     */
    final void startScan()
    {
        launchScanThread();
    }

    protected void processWindowEvent(WindowEvent e)
    {
        // The superclass runs first, so registered window listeners see the event before the exit
        // confirmation opens.
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
        {
            jMenuFileExit_actionPerformed(null);
        }
    }

    private void setBusyIcon(final boolean busy)
    {
        this.statusIconLabel.setIcon(busy ? failedIcon : successIcon);
        this.statusIconLabel.setToolTipText(
            busy ? "Process is running" : "No process is running");
    }

    private void setStatusText(final String text)
    {
        this.statusField.setText(text);
    }

    private void launchScanThread()
    {
        // A new thread per request, since a Thread can be started only once; as a daemon it
        // doesn't keep the JVM alive after exit.
        scanThread = new ScanThread(this);
        scanThread.setDaemon(true);
        scanThread.start();
    }

    public void clearItem()
    {
        // Empties the row vector the table model was given and drops any selection left from the
        // previous scan.
        tableRows.removeAllElements();
        this.resultTable.addNotify();
        this.resultTable.clearSelection();
    }

    /**
     * Scanner callback for each AP found; builds the four cells in column order and leaves adding
     * them to an AddApResultTask run later on the event thread, keyed by the AP's toString.
     */
    public void foundAP(final ScanListener.Result ap)
    {
        final String key = ap.toString();
        // The IP cell drops the first character of the address's string form; the other cells are
        // used as returned.
        final String[] row = new String[]
            {
            ap.getName(), ap.getIPAddress().toString().substring(1),
            ap.getMACAddress(), ap.getMode()};

        SwingUtilities.invokeLater(new AddApResultTask(this, key, row));
    }

    /**
     * Scanner callback; the UI update is posted to the event thread through ScanFinishedUpdater,
     * which also clears busy.
     */
    public void scanFinished()
    {
        SwingUtilities.invokeLater(new ScanFinishedUpdater(this));
    }

    /**
     * Reports each acknowledgement by IP without touching busy, which stays set until
     * resetFinished.
     */
    public void ackReceived(final String ipAddress)
    {
        setStatusText("Reset " + ipAddress + " successfully.");
    }

    /**
     * Ends a reset: clears busy and the busy icon so scans and resets can start again.
     */
    public void resetFinished()
    {
        busy = false;
        setBusyIcon(false);
        setStatusText("Reset Done.");
    }

    /**
     * Opens the broadcast IP editor at 300 x 120, filled with the current address and centered on
     * the screen.
     */
    final void showEditBroadcastDialog()
    {
        final EditBroadcastDialog dialog = new EditBroadcastDialog(this,
            broadcastIP, true);
        dialog.setSize(new Dimension(300, 120));
        showCentered(dialog);
    }

    public void setBroadcastIP(final String broadcastIP)
    {
        this.broadcastIP = broadcastIP;
    }

    /**
     * Clamps the size to the screen only for the calculation, then centers; a 300 x 120 dialog on
     * a 1280 x 1024 screen gets x = (1280 - 300) / 2 = 490 and y = (1024 - 120) / 2 = 452, and a
     * window larger than the screen lands at 0.
     */
    private static void showCentered(final Window child)
    {
        final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        final Dimension frameSize = child.getSize();

        if (frameSize.height > screenSize.height)
        {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width)
        {
            frameSize.width = screenSize.width;
        }

        final int x = (screenSize.width - frameSize.width) / 2;
        final int y = (screenSize.height - frameSize.height) / 2;
        child.setLocation(x, y);

        // Laid out and shown only after positioning, so it appears at the centered spot.
        child.validate();
        child.setVisible(true);
    }

    /**
     * Does nothing while busy and shows an error when no row is selected; otherwise, after a Yes,
     * sets busy and sends the row's IP and MAC address to the scanner as a reset request.
     */
    final void resetSelectedAP()
    {
        if (busy)
            return;
        if (resultTable.getSelectedRow() == -1)
        {
            JOptionPane.showMessageDialog(this, "No Mesh AP is selected!",
                "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }

        // The warning names the target by its IP cell, column 1.
        int reply = JOptionPane.
            showConfirmDialog(
            this, "Warning! Restore Default Configuration would cause\n" +
            "all the AP connections halted for about 60sec, and\n" +
            "every previous settings will be removed permanantly.\n" +
            "Are you sure you want to reset the Mesh AP\n" +
            resultTable.getValueAt(resultTable.getSelectedRow(), 1) +
            "?", "Reset?",
            JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        if (reply == JOptionPane.YES_OPTION)
        {
            // Checked again after the modal confirmation returns, so a busy state set meanwhile
            // still blocks the reset.
            if (busy) //Already busy, return now
                return;

            //Not busy. Busy now!
            busy = true;
            setBusyIcon(true);

            final String ip = resultTable.getValueAt(resultTable.getSelectedRow(), 1).
                toString();
            final String macAddr = resultTable.getValueAt(resultTable.
                getSelectedRow(), 2).toString();

            setStatusText("Reset Mesh AP " + ip);
            // busy stays set until the scanner calls resetFinished.
            scanner.resetRequest(ip, macAddr);
        }
    }

    /**
     * Start Scan menu path; does the same as startScan.
     */
    final void startScanFromMenu()
    {
        launchScanThread();
    }

    final void onTableClick(final MouseEvent e)
    {
        // A double click on a selected row while idle opens the reset confirmation;
        // resetSelectedAP repeats the busy and selection checks.
        if (e.getClickCount() == 2 && (resultTable.getSelectedRow() != -1) &&
            !busy)
        {
            resetSelectedAP();
        }
    }

    /**
     * These static helpers give ScanThread and ScanFinishedUpdater access to private state.
     */
    static boolean isBusy(mainFrame frame)
    {
        return frame.busy;
    }

    /**
     * Returns its argument so the call can feed updateBusyIcon directly, as in
     * updateBusyIcon(frame, setBusyFlag(frame, true)).
     */
    static boolean setBusyFlag(mainFrame frame, boolean newBusy)
    {
        frame.busy = newBusy;
        return newBusy;
    }

    static void updateBusyIcon(mainFrame frame, final boolean busy)
    {
        frame.setBusyIcon(busy);
    }

    static String getBroadcastIP(mainFrame frame)
    {
        return frame.broadcastIP;
    }

    static void setStatusFor(mainFrame frame, String text)
    {
        frame.setStatusText(text);
    }
}
