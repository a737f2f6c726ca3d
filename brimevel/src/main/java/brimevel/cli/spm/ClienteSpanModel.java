/*
 * A two-column form model for entering or editing one customer: column 0 shows fixed labels and
 * column 1 shows the customer field mapped to that row. Reads, writes and validation act on the
 * working copy made by setCliente when there is one, and otherwise on the object returned by
 * getObject. DataValidate checks the fields in a fixed order, shows a dialog for the first failure
 * and moves the cursor to that cell. Only when every check and the parent validation pass does it
 * call Save, which copies the working copy, if any, onto the bound entity and then either creates
 * or edits it.
 */
package brimevel.cli.spm;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.JOptionPane;

import nescer.system.DataBaseManager;
import nescer.system.utl.NsrTools;
import nescer.table.spn.SpanModel;
import nescer.table.utl.SpanCellEditor;

import brimevel.cli.ent.Clientes;

public class ClienteSpanModel extends SpanModel {

    /**
     * Visible row count returned by getRowCount: 5 for the basic form, 7 when tipo 2 adds the
     * credit rows. It must equal the highest mapped row plus one.
     */
    int rows;
    /**
     * Working copy made by setCliente. While it is non-null, every read, write and validation uses
     * it instead of the bound object, so edits reach the bound entity only when Save copies them
     * over.
     */
    Clientes clientetmp;

    public ClienteSpanModel(DataBaseManager dbm) {
        // Defaults to tipo 1, the five-row form without the credit fields.
        this(1, dbm);
    }

    public ClienteSpanModel(int tipo, DataBaseManager dbm) {
        super(new String[]{"Col1", "Col2"}, Clientes.class);
        this.addToLabelMap(0, 0, " NOMBRE:");
        this.addToDataMap(0, 1, "nombre");
        this.addToLabelMap(1, 0, " NIT/CUI:");
        this.addToDataMap(1, 1, "nit");
        this.addToLabelMap(2, 0, " DIRECCION:");
        this.addToDataMap(2, 1, "direccion");
        this.addToLabelMap(3, 0, " TELEFONO:");
        this.addToDataMap(3, 1, "telefono");
        this.addToLabelMap(4, 0, " E-MAIL:");
        this.addToDataMap(4, 1, "email");
        rows = 5;
        // Only tipo 2 adds rows 5 and 6 for credit limit and credit days; any other value keeps
        // the five basic rows.
        if (tipo == 2) {
            this.addToLabelMap(5, 0, " CREDITO:");
            this.addToDataMap(5, 1, "credito");
            this.addToLabelMap(6, 0, " DIAS CREDITO:");
            this.addToDataMap(6, 1, "diascredito");
            rows = 7;
        }
        this.setDataBaseManager(dbm);
        this.setCellRenderer();
        this.setCellEditor();
        clearData();
        // Until setCliente is called, edits go straight to the object returned by getObject.
        clientetmp = null;
    }

    @Override
    public int getRowCount() {
        return rows;
    }

    @Override
    public Object getValueAt(int row, int column) {
        if (isLabelCell(row, column)) {
            return getLabelMap(row, column);
        }
        // A row with no data key returns null rather than touching the customer.
        String dato = getDataMap(row, column);
        if (dato == null) {
            return null;
        }
        Clientes cliente = getCliente();
        if (clientetmp != null) {
            cliente = clientetmp;
        }
        // Keys match the strings given to addToDataMap in the constructor; an unmatched key falls
        // through to null.
        switch (dato) {
            case "nombre":
                return cliente.getNombre();
            case "nit":
                return cliente.getNit();
            case "direccion":
                return cliente.getDireccion();
            case "telefono":
                return cliente.getTelefono();
            case "email":
                return cliente.getEmail();
            case "credito":
                return cliente.getLimiteCredito();
            case "diascredito":
                return cliente.getDiasCredito();
        }
        return null;
    }

    @Override
    public void setValueAt(Object aValue, int row, int column) {
        String dato = getDataMap(row, column);
        if (dato != null) {
            Clientes cliente = getCliente();
            if (clientetmp != null) {
                cliente = clientetmp;
            }
            switch (dato) {
                case "nombre":
                    // Text fields store null for a null value and otherwise the trimmed string, so
                    // "  Juan " is stored as "Juan".
                    if (aValue == null) {
                        cliente.setNombre(null);
                    } else {
                        cliente.setNombre(aValue.toString().trim());
                    }
                    this.fireTableCellUpdated(row, column);
                    break;
                case "nit":
                    if (aValue == null) {
                        cliente.setNit(null);
                    } else {
                        cliente.setNit(aValue.toString().trim());
                    }
                    this.fireTableCellUpdated(row, column);
                    break;
                case "direccion":
                    if (aValue == null) {
                        cliente.setDireccion(null);
                    } else {
                        cliente.setDireccion(aValue.toString().trim());
                    }
                    this.fireTableCellUpdated(row, column);
                    break;
                case "telefono":
                    if (aValue == null) {
                        cliente.setTelefono(null);
                    } else {
                        cliente.setTelefono(aValue.toString().trim());
                    }
                    this.fireTableCellUpdated(row, column);
                    break;
                case "email":
                    if (aValue == null) {
                        cliente.setEmail(null);
                    } else {
                        cliente.setEmail(aValue.toString().trim());
                    }
                    break;
                case "credito":
                    if (aValue == null) {
                        cliente.setLimiteCredito(null);
                    } else {
                        // Numeric fields are parsed from the value's text, so "1500.50" becomes
                        // 1500.5 and "30" becomes 30; non-numeric text throws
                        // NumberFormatException out of setValueAt.
                        cliente.setLimiteCredito(Double.parseDouble(aValue.toString()));
                    }
                    break;
                case "diascredito":
                    if (aValue == null) {
                        cliente.setDiasCredito(null);
                    } else {
                        cliente.setDiasCredito(Integer.parseInt(aValue.toString()));
                    }
                    break;
            }
        }
    }

    @Override
    public void clearData() {
        super.clearData();
    }

    public void setCellEditor() {
        cellEditor = new SpanCellEditor();
    }

    @Override
    public boolean DataValidate(String title) {
        boolean result = false;
        Clientes cliente = getCliente();
        if (clientetmp != null) {
            cliente = clientetmp;
        }
        boolean iscui = false;
        if (cliente.getNit() != null) {
            // Whitespace is removed and letters are uppercased, so "1234 56789 0101" becomes a
            // 13-character value and is checked as a CUI, while " cf" becomes "CF".
            String nit = cliente.getNit().replaceAll("\\s", "");
            cliente.setNit(nit.toUpperCase());
            // 13 caracteres se valida como CUI, si no como NIT
            iscui = cliente.getNit().length() == 13;
        }
        // The cursor position is cleared first; each failed check below then points it at column 1
        // of the row holding the bad field.
        setRowColPos(-1, -1);
        if (cliente.getNombre() == null || cliente.getNombre().isEmpty()) {
            JOptionPane.showMessageDialog(null, "Debe ingresar un Nombre.", "Dato Requerido", JOptionPane.WARNING_MESSAGE);
            setRowColPos(0, 1);
        } else if (cliente.getNit() == null || cliente.getNit().isEmpty()) {
            JOptionPane.showMessageDialog(null, "Debe ingresar el NIT.", "Dato Requerido", JOptionPane.WARNING_MESSAGE);
            setRowColPos(1, 1);
        } else if (cliente.getDireccion() == null || cliente.getDireccion().isEmpty()) {
            JOptionPane.showMessageDialog(null, "Debe ingresar la Direccion.", "Dato Requerido", JOptionPane.WARNING_MESSAGE);
            setRowColPos(2, 1);
        } else if (!iscui && !NsrTools.isValidNit(cliente.getNit())) {
            JOptionPane.showMessageDialog(null, "NIT no válido.", "Dato Requerido", JOptionPane.WARNING_MESSAGE);
            setRowColPos(1, 1);
        } else if (iscui && !NsrTools.isValidCUI(cliente.getNit())) {
            JOptionPane.showMessageDialog(null, "CUI no válido.", "Dato Requerido", JOptionPane.WARNING_MESSAGE);
            setRowColPos(1, 1);
        } else if (existeCliente(cliente)) {
            JOptionPane.showMessageDialog(null, "Ya existen los datos del Cliente.", "Aviso", JOptionPane.INFORMATION_MESSAGE);
            setRowColPos(1, 1);
        } else {
            // Save runs only when the parent validation also passes, so a false result never
            // writes anything.
            result = super.DataValidate("Datos Cliente");
            if (result) {
                Save();
            }
        }
        return result;
    }

    public void Save() {
        Clientes cliente = getCliente();
        // The edits made in the working copy of setCliente, if any, are copied back to the bound
        // customer, new or stored. Each editable field is copied back, but the code is not.
        if (clientetmp != null) {
            cliente.setNit(clientetmp.getNit());
            cliente.setNombre(clientetmp.getNombre());
            cliente.setDireccion(clientetmp.getDireccion());
            cliente.setTelefono(clientetmp.getTelefono());
            cliente.setEmail(clientetmp.getEmail());
            cliente.setLimiteCredito(clientetmp.getLimiteCredito());
            cliente.setDiasCredito(clientetmp.getDiasCredito());
        }
        // A null id means the bound customer has not been persisted yet, so it is created rather
        // than edited.
        if (cliente.getIdcliente() == null) {
            getDataBaseManager().getJpaController(Clientes.class).create(cliente);
        } else {
            getDataBaseManager().getJpaController(Clientes.class).edit(cliente);
        }
    }

    public Clientes getCliente() {
        // The cast requires the bound object to be a Clientes, which holds for objects set through
        // setCliente.
        return (Clientes) getObject();
    }

    /**
     * Binds the given customer and builds a separate copy of its id, code and editable fields, so
     * table edits change only the copy until Save, and existeCliente leaves the customer itself
     * out.
     */
    public void setCliente(Clientes cliente) {
        super.setObject(cliente);
        clientetmp = new Clientes(cliente.getIdcliente());
        clientetmp.setCodigo(cliente.getCodigo());
        clientetmp.setNit(cliente.getNit());
        clientetmp.setNombre(cliente.getNombre());
        clientetmp.setDireccion(cliente.getDireccion());
        clientetmp.setTelefono(cliente.getTelefono());
        clientetmp.setEmail(cliente.getEmail());
        clientetmp.setLimiteCredito(cliente.getLimiteCredito());
        clientetmp.setDiasCredito(cliente.getDiasCredito());
    }

    private boolean existeCliente(Clientes cliente) {
        boolean result = false;
        EntityManager em = getDataBaseManager().getEntityManagerFactory().createEntityManager();
        try {
            Query qr;
            // A NIT of "cf" in any case is matched by exact name instead of by NIT; DataValidate
            // has already uppercased it to "CF".
            if (cliente.getNit().equalsIgnoreCase("cf")) {
                qr = em.createQuery("SELECT c FROM Clientes c WHERE c.nombre = :nombre AND c != :cliente", Clientes.class);
                qr.setParameter("nombre", cliente.getNombre());
            } else {
                qr = em.createQuery("SELECT c FROM Clientes c WHERE c.nit = :nit AND c != :cliente", Clientes.class);
                qr.setParameter("nit", cliente.getNit());
            }
            // The c != :cliente condition leaves the entity passed in out of the match. A new
            // customer has no id yet, and a null id matches no row, so it is compared with id 0,
            // which no stored customer has.
            qr.setParameter("cliente", cliente.getIdcliente() != null ? cliente : new Clientes(0));

            if (!qr.getResultList().isEmpty()) {
                result = true;
            }
        } catch (Exception ex) {
            // Any failure is logged and counts as a match, so a failed lookup stops validation
            // before Save instead of storing a possible duplicate.
            Logger.getLogger(ClienteSpanModel.class.getName()).log(Level.SEVERE, null, ex);
            result = true;
        } finally {
            // The EntityManager is created on each call and closed here whether or not the query
            // succeeded.
            em.close();
        }
        return result;
    }
}
