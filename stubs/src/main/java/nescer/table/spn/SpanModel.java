/*
 * Stand-in for the nescer framework's SpanModel, which no registry serves. A form laid out as a
 * table: label cells and data cells are mapped by row and column, the data cells edit one bound
 * object of the given entity class, and DataValidate checks that object with Bean Validation.
 * Subclasses give the row count and read and write the bound object's fields.
 */
package nescer.table.spn;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.validation.ConstraintViolation;
import javax.validation.Validation;

import nescer.system.DataBaseManager;

public abstract class SpanModel extends AbstractTableModel {

    private final String[] columnNames;
    private final Class<?> clase;
    private final Map<String, String> labelMap = new HashMap<>();
    private final Map<String, String> dataMap = new HashMap<>();
    private Object object;
    private DataBaseManager dbm;
    private int rowpos = -1;
    private int colpos = -1;
    protected TableCellRenderer cellRenderer;
    protected TableCellEditor cellEditor;

    public SpanModel(String[] columnNames, Class<?> clase) {
        this.columnNames = columnNames;
        this.clase = clase;
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return getDataMap(row, column) != null;
    }

    public void addToLabelMap(int row, int column, String label) {
        labelMap.put(row + ":" + column, label);
    }

    public String getLabelMap(int row, int column) {
        return labelMap.get(row + ":" + column);
    }

    public boolean isLabelCell(int row, int column) {
        return labelMap.containsKey(row + ":" + column);
    }

    public void addToDataMap(int row, int column, String dato) {
        dataMap.put(row + ":" + column, dato);
    }

    public String getDataMap(int row, int column) {
        return dataMap.get(row + ":" + column);
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
        fireTableDataChanged();
    }

    /**
     * Binds a new, empty instance of the model's class.
     */
    public void clearData() {
        try {
            setObject(clase.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    public DataBaseManager getDataBaseManager() {
        return dbm;
    }

    public void setDataBaseManager(DataBaseManager dbm) {
        this.dbm = dbm;
    }

    public void setCellRenderer() {
        cellRenderer = new DefaultTableCellRenderer();
    }

    public TableCellRenderer getCellRenderer() {
        return cellRenderer;
    }

    public TableCellEditor getCellEditor() {
        return cellEditor;
    }

    /**
     * The cell the cursor goes to, such as the one holding a refused value; -1 for none.
     */
    public void setRowColPos(int row, int column) {
        rowpos = row;
        colpos = column;
    }

    public int getRowPos() {
        return rowpos;
    }

    public int getColPos() {
        return colpos;
    }

    /**
     * Validates the bound object; the first violation found is shown in a dialog with the given
     * title, and the result is false.
     */
    public boolean DataValidate(String title) {
        Set<ConstraintViolation<Object>> errores = Validation.buildDefaultValidatorFactory().getValidator().validate(object);
        if (!errores.isEmpty()) {
            JOptionPane.showMessageDialog(null, errores.iterator().next().getMessage(), title, JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }
}
