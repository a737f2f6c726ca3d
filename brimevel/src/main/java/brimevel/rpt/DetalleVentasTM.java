/*
 * Shows the top-level detail lines of sales within a date range as a read-only Swing table, one
 * row per line. The constructor picks the column names from the regime setting and the category
 * label. getColumnClass and getValueAt both dispatch on those names rather than on indexes, so a
 * column can be absent or shifted without breaking lookups. cargarDatos fills detalleList and must
 * run before the table reads rows; each line's sale supplies header fields such as the client and
 * the fallback vendor.
 */
package brimevel.rpt;

import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.table.AbstractTableModel;

import brimevel.Sistema;
import brimevel.alm.ent.DetalleOperacion;
import brimevel.alm.enu.TipoEstadoOpe;
import brimevel.cli.ent.Ventas;
import brimevel.com.DBM;
import brimevel.stm.enu.TipoDocumento;
import brimevel.stm.enu.TipoRegimen;

public class DetalleVentasTM extends AbstractTableModel {

    protected String[] columnNames;
    List<DetalleOperacion> detalleList;
    /**
     * The category label comes from system settings. It becomes a column name and is matched in
     * the default branch of getValueAt.
     */
    private final String categoria = Sistema.getInstance().getCategoriaDescrip();

    public DetalleVentasTM() {

        // When categoria is null, string concatenation writes the text "null" into the list, and
        // the replace below strips it.
        String cols = "Almacen,Fecha,Documento,Vendedor,NIT,Cliente,Empresa,Cantidad,Codigo,Descripcion," + categoria + ",Observaciones,Precio,Monto,Estado";

        // Under the FEL regime, the Empresa column gives way to a FEL column placed after
        // Documento.
        if (Sistema.getInstance().getTipoRegimen() == TipoRegimen.FEL) {
            cols = "Almacen,Fecha,Documento,FEL,Vendedor,NIT,Cliente,Cantidad,Codigo,Descripcion," + categoria + ",Observaciones,Precio,Monto,Estado";
        }

        // For example, with categoria null, "...,Descripcion,null,Observaciones,..." becomes
        // "...,Descripcion,Observaciones,...", so the split yields 14 names instead of 15.
        cols = cols.replace(",null", "");
        columnNames = cols.split(",");

    }

    @Override
    public String getColumnName(int column) {
        if (column >= 0) {
            return columnNames[column];
        } else {
            return "";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public Class getColumnClass(int column) {

        // The type is chosen by column name, so it stays right whichever layout the constructor
        // built; names not listed default to String.
        String colname = getColumnName(column);

        switch (colname) {
            case "Fecha":
                return Date.class;

            case "Numero":
            case "Numero FEL":
                return Long.class;

            case "Cantidad":
            case "Precio":
            case "Monto":
                return Double.class;

            default:
                return String.class;
        }

    }

    @Override
    public Object getValueAt(int row, int column) {

        final DetalleOperacion detalle = detalleList.get(row);
        // The cast holds because cargarDatos restricts the operation type to Ventas.
        final Ventas venta = (Ventas) detalle.getOperacion();
        String colname = getColumnName(column);

        switch (colname) {
            case "Almacen":
                return detalle.getOperacion().getAlmacen().getDescripcion();

            case "Fecha":
                return detalle.getOperacion().getFecha();

            case "Documento":
                if (detalle.getOperacion().getDocumento() != null) {
                    // This returns text made of the document and the sale number, so
                    // getColumnClass leaves the column as String.
                    return detalle.getOperacion().getDocumento() + " No. " + detalle.getOperacion().getNumero();
                } else {
                    return null;
                }

            case "FEL":
                // The series and number are shown only once the sale has an authorization;
                // otherwise the cell is empty.
                if (detalle.getOperacion().getAutorizacion() != null) {
                    return "Serie: " + detalle.getOperacion().getSerieFEL() + ", Número: " + detalle.getOperacion().getNumeroFEL();
                } else {
                    return null;
                }

            case "Vendedor":
                // A vendor on the line itself takes precedence over the sale's vendor; the cell is
                // null only when neither is set.
                if (detalle.getVendedor() != null) {
                    return detalle.getVendedor().getNombre();
                } else if (venta.getVendedor() != null) {
                    return venta.getVendedor().getNombre();
                } else {
                    return null;
                }

            case "NIT":
                return venta.getCliente().getNit();

            case "Cliente":
                return venta.getCliente().getNombre();

            case "Empresa":
                return venta.getCliente().getEmpresa();

            case "Cantidad":
                return detalle.getCantidad().doubleValue();

            case "Codigo":
                // A derived item, when present, replaces the base product's code and description.
                if (detalle.getDerivado() != null) {
                    return detalle.getDerivado().getCodigo();
                } else {
                    return detalle.getProducto().getCodigo();
                }

            case "Descripcion":
                if (detalle.getDerivado() != null) {
                    return detalle.getDerivado().getDescripcion();
                } else {
                    return detalle.getProducto().getDescripcion();
                }

            case "Observaciones":
                return detalle.getObservaciones();

            case "Precio":
                return detalle.getPrecio();

            case "Monto":
                // The query does not filter by state, so sales not in the OPERADO state still
                // appear as rows but show 0.0 in this column.
                if (venta.getEstado() == TipoEstadoOpe.OPERADO) {
                    return detalle.getMontoPrecio();
                } else {
                    return 0.0;
                }

            case "Estado":
                return venta.getEstado().toString();

            default:
                // The category column has no fixed name, so it is matched here against the stored
                // label; a product without a category gives null.
                if (colname.equals(categoria)) {
                    if (detalle.getProducto().getCategoria() != null) {
                        return detalle.getProducto().getCategoria().getDescripcion();
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
        }
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
    }

    @Override
    public int getRowCount() {
        return detalleList.size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    /**
     * Replaces detalleList with the lines of sales whose document type matches tipo and whose date
     * lies between fecha1 and fecha2 inclusive. Errors, including those from a null tipo, are
     * logged and leave detalleList as it was.
     */
    public void cargarDatos(TipoDocumento tipo, Date fecha1, Date fecha2) {

        final EntityManager em = DBM.getEntityManagerFactory().createEntityManager();

        try {

            Query qr;

            // VENTA widens the filter to four document types: VENTA itself through tipo1, plus
            // VENTA_CREDITO, VENTA_CUENTA and VENTA_NDI bound here.
            if (tipo == TipoDocumento.VENTA) {
                // TYPE restricts operations to the Ventas entity, and idraiz IS NULL keeps only
                // lines without a root line. Ordering by date, number and line order keeps each
                // sale's lines grouped.
                qr = em.createQuery("SELECT d FROM DetalleOperacion d "
                        + "WHERE (d.idoperacion.iddocumento.tipo = :tipo1 OR d.idoperacion.iddocumento.tipo = :tipo2 OR d.idoperacion.iddocumento.tipo = :tipo3"
                        + " OR d.idoperacion.iddocumento.tipo = :tipo4) AND TYPE (d.idoperacion) = :type AND (d.idoperacion.fecha BETWEEN :fecha1 AND :fecha2) AND d.idraiz IS NULL "
                        + "ORDER BY d.idoperacion.fecha, d.idoperacion.numero, d.iddetallepk.orden", DetalleOperacion.class);
                qr.setParameter("tipo2", TipoDocumento.VENTA_CREDITO.getValue());
                qr.setParameter("tipo3", TipoDocumento.VENTA_CUENTA.getValue());
                qr.setParameter("tipo4", TipoDocumento.VENTA_NDI.getValue());
            } else {
                qr = em.createQuery("SELECT d FROM DetalleOperacion d "
                        + "WHERE d.idoperacion.iddocumento.tipo = :tipo1 AND TYPE (d.idoperacion) = :type AND (d.idoperacion.fecha BETWEEN :fecha1 AND :fecha2) AND d.idraiz IS NULL "
                        + "ORDER BY d.idoperacion.fecha, d.idoperacion.numero, d.iddetallepk.orden", DetalleOperacion.class);
            }

            // These bindings come after both branches because both query texts declare fecha1,
            // fecha2, tipo1 and type.
            qr.setParameter("fecha1", fecha1);
            qr.setParameter("fecha2", fecha2);
            qr.setParameter("tipo1", tipo.getValue());
            qr.setParameter("type", Ventas.class);
            detalleList = qr.getResultList();

        } catch (Exception ex) {
            Logger.getLogger(DetalleVentasTM.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }

    }
}
