/*
 * Exposes the detail lines of operated sales as a read-only Swing table, with one row per line and
 * that line's sale header fields repeated beside it. cargarDatos must run first. It queries the
 * lines for a date range, optionally limited to one warehouse, and stores them in detalleList,
 * which getRowCount and getValueAt then read. Each column index has a fixed meaning shared by the
 * name array, getColumnClass and the switch in getValueAt, so these three must change together.
 */
package brimevel.imp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.table.AbstractTableModel;

import brimevel.alm.ent.Almacenes;
import brimevel.alm.ent.DetalleOperacion;
import brimevel.alm.enu.TipoEstadoOpe;
import brimevel.cli.ent.Ventas;
import brimevel.com.DBM;

public class ExpDetVentasTM  extends AbstractTableModel {

    /**
     * The header array has 24 fixed slots, and its length is the column count. Index i here must
     * match case i in getColumnClass and in getValueAt.
     */
    protected String[] columnNames = new String[24];
    /**
     * Stays null until cargarDatos succeeds; reading rows before that throws NullPointerException.
     */
    List<DetalleOperacion> detalleList;

    public ExpDetVentasTM() {
        columnNames[0] = "fecha";       
        columnNames[1] = "nit";            
        columnNames[2] = "cliente";          
        columnNames[3] = "documento";          
        columnNames[4] = "numero";         
        columnNames[5] = "autorizacion";  
        columnNames[6] = "fecha.cert";    
        columnNames[7] = "numerofel";    
        columnNames[8] = "seriefel";
        columnNames[9] = "certificador";
        columnNames[10] = "monto";        
        columnNames[11] = "montos";        
        columnNames[12] = "observaciones";  
        columnNames[13] = "codigo";          
        columnNames[14] = "producto";          
        columnNames[15] = "unidad";         
        columnNames[16] = "cantidad";        
        columnNames[17] = "precio";        
        columnNames[18] = "descuento";        
        columnNames[19] = "costo";
        columnNames[20] = "im1d1";
        columnNames[21] = "im2d2";
        columnNames[22] = "uid3";
        columnNames[23] = "frd4";
    }

    @Override
    public String getColumnName(int column) {
        // A negative index gets an empty name; an index of 24 or more still throws
        // ArrayIndexOutOfBoundsException from the array.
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

        // These types must agree with the values getValueAt returns. Column 16 is converted with
        // doubleValue() so it fits Double, and columns 22 and 23 fall to String.
        switch (column) {
            case 0:
            case 6:
                return Date.class;

            case 4:
                return Long.class;
                
            case 10:
            case 11:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
                return Double.class;

            default:
                return String.class;
        }
    }

    @Override
    public Object getValueAt(int row, int column) {

        // The cast below holds because cargarDatos loads only lines joined to a Ventas operation.
        DetalleOperacion detalle = detalleList.get(row);
        Ventas venta = (Ventas) detalle.getOperacion();
 
        switch (column) {
            case 0: //fecha
                return venta.getFecha();

            case 1: //nit
                return venta.getCliente().getNit();

            case 2: //cliente
                return venta.getCliente().getNombre();

            case 3: //documento
                // Documents, certifiers and units are optional associations, so these cases return
                // null instead of dereferencing a missing one.
                if (venta.getDocumento() != null) {
                    return venta.getDocumento().getDescripcion();                    
                } else {
                    return null;
                }

            case 4: //numero
                return venta.getNumero();

            case 5: //autorizacion
                return venta.getAutorizacion();

            case 6: //fecha.cert
                return venta.getFechaFEL();                

            case 7: //numerofel
                return venta.getNumeroFEL();

            case 8: //seriefel
                return venta.getSerieFEL();

            case 9: //certificador
                if (venta.getCertificador() != null) {
                    return venta.getCertificador().getTipo();
                } else {
                    return null;
                }

            case 10: //monto
                return venta.getMonto();

            case 11: //montos
                return venta.getMontoSer();
                
            case 12: //observaciones
                return venta.getObservaciones();

            case 13: //codigo
                return detalle.getProducto().getCodigo();

            case 14: //producto
                return detalle.getProducto().getDescripcion();

            case 15: //unidad
                if (detalle.getUnidad() != null) {
                    return detalle.getUnidad().getDescripcion();
                } else {
                    return null;
                }

            case 16: //cantidad
                // Converted with doubleValue() so the cell matches the Double class declared for
                // column 16.
                return detalle.getCantidad().doubleValue();

            case 17: //precio
                return detalle.getPrecio();

            case 18: //descuento
                return detalle.getDescuento();

            case 19: //costo
                return detalle.getCosto();

            case 20: //im1d1
                return detalle.getImpuesto1();

            case 21: //im2d2
                return detalle.getImpuesto2();

            case 22: //uid3
                return venta.getUUID();

            case 23: //frd4
                return venta.getFrases();

            default:
                return null;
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
     * Replaces detalleList with the lines of operated sales whose sale date lies between fecha1
     * and fecha2, both ends inclusive under BETWEEN. A null almacen means every warehouse. On any
     * failure the error is logged and detalleList is left empty, so no earlier range is exported.
     */
    public void cargarDatos(Almacenes almacen, Date fecha1, Date fecha2) {

        final EntityManager em = DBM.getEntityManagerFactory().createEntityManager();

        try {

            Query qr;
            // The two query texts differ only in the warehouse condition, so the almacen parameter
            // is bound only on the branch whose text declares it.
            if (almacen != null) {
                // The inner join with Ventas drops lines of non-sale operations. Ordering by date,
                // client name, document, creation time and then line order keeps each sale's lines
                // together and in entry order.
                qr = em.createQuery("SELECT d FROM DetalleOperacion d INNER JOIN Ventas v "
                        + "ON d.idoperacion = v WHERE v.idalmacen = :almacen AND v.estado = :estado AND v.fecha BETWEEN :fecha1 AND :fecha2 "
                        + "ORDER BY v.fecha, v.idcliente.nombre, v.iddocumento.descripcion, v.fechacr, d.iddetallepk.orden", DetalleOperacion.class);
                qr.setParameter("almacen", almacen);
            } else {
                qr = em.createQuery("SELECT d FROM DetalleOperacion d INNER JOIN Ventas v "
                        + "ON d.idoperacion = v WHERE v.estado = :estado AND v.fecha BETWEEN :fecha1 AND :fecha2 "
                        + "ORDER BY v.fecha, v.idcliente.nombre, v.iddocumento.descripcion, v.fechacr, d.iddetallepk.orden", DetalleOperacion.class);
            }
            // Estado is compared against the enum's stored value, not the enum itself, so only
            // OPERADO sales reach the export.
            qr.setParameter("estado", TipoEstadoOpe.OPERADO.getValue());
            qr.setParameter("fecha1", fecha1);
            qr.setParameter("fecha2", fecha2);
            detalleList = qr.getResultList();

        } catch (Exception ex) {
            Logger.getLogger(ExpDetVentasTM.class.getName()).log(Level.SEVERE, null, ex);
            detalleList = new ArrayList<>();
        } finally {
            // The manager is closed on every path, so the loaded entities are read afterwards in a
            // detached state.
            em.close();
        }

    }
}
