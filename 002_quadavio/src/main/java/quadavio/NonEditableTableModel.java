package quadavio;

import javax.swing.table.DefaultTableModel;

/**
 * A table model that ensures no cells are editable.
 */
final class NonEditableTableModel extends DefaultTableModel {
    // Don't allow any editing.
    public final boolean isCellEditable(int row, int column) {
        // User edits are refused in every cell; setValueAt still changes the data.
        return false;
    }
}
