package quadavio;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class mainFrame_AboutBox extends JDialog implements ActionListener
{
    private JPanel mainPanel = new JPanel();

    private JPanel bodyPanel = new JPanel();

    private JPanel buttonPanel = new JPanel();

    private JPanel iconPanel = new JPanel();

    private JPanel textPanel = new JPanel();

    private JButton okButton = new JButton();

    private JLabel iconLabel = new JLabel();

    private JLabel nameLabel = new JLabel();

    private JLabel versionLabel = new JLabel();

    private JLabel copyrightLabel = new JLabel();

    private JLabel enterpriseLabel = new JLabel();

    private ImageIcon aboutIcon = new ImageIcon();

    private BorderLayout mainLayout = new BorderLayout();

    private BorderLayout bodyLayout = new BorderLayout();

    private FlowLayout flowLayout = new FlowLayout();

    private String toolName = VersionClass.TOOL_NAME;

    private String versionText = "Version " + VersionClass.VERSION;

    private String copyrightText = "Copyright (c) 2008";

    private String enterpriseText = VersionClass.ENTERPRISE;

    private GridLayout gridLayout = new GridLayout();

    /**
     * Builds the layout inside a try; any exception is printed and the dialog stays partly
     * assembled, while mainFrame sets its size before showing it.
     */
    public mainFrame_AboutBox(Frame parent)
    {
        super(parent);
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try
        {
            // The path comes from VersionClass and replaces the empty ImageIcon created with the
            // fields.
            this.aboutIcon = new ImageIcon(VersionClass.ABOUT_IMAGE_PATH);
            this.iconLabel.setIcon(aboutIcon);
            this.setTitle("About");
            this.mainPanel.setLayout(mainLayout);
            this.bodyPanel.setLayout(bodyLayout);
            this.buttonPanel.setLayout(flowLayout);
            // The same FlowLayout object lays out both the button panel and the icon panel.
            this.iconPanel.setLayout(flowLayout);
            this.iconPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            this.nameLabel.setHorizontalAlignment(SwingConstants.LEFT);
            this.nameLabel.setHorizontalTextPosition(SwingConstants.LEFT);
            this.nameLabel.setText(toolName);
            this.nameLabel.setVerticalAlignment(SwingConstants.CENTER);
            this.versionLabel.setAlignmentY(0.0f);
            this.versionLabel.setHorizontalAlignment(SwingConstants.LEFT);
            this.versionLabel.setHorizontalTextPosition(SwingConstants.LEFT);
            this.versionLabel.setText(versionText);
            this.copyrightLabel.setHorizontalAlignment(SwingConstants.LEFT);
            this.copyrightLabel.setHorizontalTextPosition(SwingConstants.LEFT);
            this.copyrightLabel.setText(copyrightText);
            this.enterpriseLabel.setHorizontalAlignment(SwingConstants.LEFT);
            this.enterpriseLabel.setHorizontalTextPosition(SwingConstants.LEFT);
            this.enterpriseLabel.setText(enterpriseText);
            this.textPanel.setLayout(gridLayout);
            this.textPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            this.okButton.setText("OK");
            this.okButton.addActionListener(this);
            // Four rows for the four labels; GridLayout's default of zero columns lets the column
            // count follow, so 4 labels over 4 rows give one column, and setting rows after
            // setLayout still applies at layout time.
            this.gridLayout.setRows(4);
            iconPanel.add(iconLabel, null);
            bodyPanel.add(iconPanel, BorderLayout.WEST);
            this.getContentPane().add(mainPanel, null);
            textPanel.add(nameLabel, null);
            textPanel.add(versionLabel, null);
            textPanel.add(copyrightLabel, null);
            textPanel.add(enterpriseLabel, null);
            mainPanel.add(buttonPanel, BorderLayout.SOUTH);
            buttonPanel.add(okButton, null);
            bodyPanel.add(textPanel, BorderLayout.CENTER);
            mainPanel.add(bodyPanel, BorderLayout.CENTER);
            this.setResizable(true);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**Constructor for the aboutBox object*/
    mainFrame_AboutBox()
    {
        // A null owner leaves choosing the owner to Swing; mainFrame uses the other constructor
        // and passes itself.
        this(null);
    }
    /**Overridden so the dialog is closed when the window is closed*/
    protected void processWindowEvent(WindowEvent we)
    {
        // Disposing before the superclass handles the event frees the dialog on the close box as
        // well as on OK.
        if (we.getID() == WindowEvent.WINDOW_CLOSING)
        {
            dispose();
        }
        super.processWindowEvent(we);
    }
    // Close the dialog on a button event
    public void actionPerformed(ActionEvent e)
    {
        // Only the OK button closes the dialog; any other action source is ignored.
        if (e.getSource() == okButton)
        {
            dispose();
        }
    }
}
