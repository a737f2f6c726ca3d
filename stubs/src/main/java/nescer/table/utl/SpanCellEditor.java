/*
 * Stand-in for the nescer framework's SpanCellEditor, which no registry serves: the text-field
 * editor of a SpanModel's data cells.
 */
package nescer.table.utl;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

public class SpanCellEditor extends DefaultCellEditor {

    public SpanCellEditor() {
        super(new JTextField());
    }
}
