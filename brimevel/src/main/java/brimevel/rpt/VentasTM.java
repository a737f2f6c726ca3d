/*
 * Lists sales headers as a read-only Swing table, one row per sale. The constructor fixes the
 * visible columns from the regime setting, the optional client-type setting, an optional
 * operation-date column and an indicator group read from the database. getColumnClass and
 * getValueAt resolve each column by its name. One of the two cargarDatos overloads must run before
 * rows are read: the first filters by document type and sale date, the second by creation
 * timestamp over whole days across several sale document types. Both replace ventasList, which all
 * row access reads.
 */
package brimevel.rpt;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.table.AbstractTableModel;

import brimevel.Sistema;
import brimevel.alm.ent.Almacenes;
import brimevel.alm.enu.TipoEstadoOpe;
import brimevel.cli.ent.Ventas;
import brimevel.com.DBM;
import brimevel.stm.enu.TipoDocumento;
import brimevel.stm.enu.TipoIndicador;
import brimevel.stm.enu.TipoRegimen;

public class VentasTM extends AbstractTableModel {

    protected String[] columnNames;
    List<Ventas> ventasList;
    /**
     * Indicator group name used as a column header. It is null when no group exists, and then the
     * column is left out.
     */
    String indicador;

    public VentasTM() {
        this(false);
    }

    /**
     * When fechacr is true, a trailing FechaOp. column shows each sale's creation timestamp.
     */
    public VentasTM(boolean fechacr) {

        String fechaop = null;
        String coltipoc = null;

        // This runs a database query while the model is built; if that query fails, the indicator
        // column is simply dropped.
        indicador = getIndicador();

        if (fechacr) {
            fechaop = "FechaOp.";
        }

        // The Tipo Cliente column appears only in the FEL layout; the non-FEL list below never
        // includes coltipoc.
        if (Sistema.getInstance().isColTipoCliente()) {
            coltipoc = "Tipo Cliente";
        }

        // Any of indicador, coltipoc or fechaop left null turns into the text "null" here and is
        // removed by the replace below.
        String cols = "Almacen,Fecha,Documento,Numero,NIT,Cliente,Empresa,Monto,Observaciones,Usuario," + indicador + ",Estado," + fechaop;

        if (Sistema.getInstance().getTipoRegimen() == TipoRegimen.FEL) {
            cols = "Almacen,Fecha,Documento,Numero,Serie FEL,Numero FEL,NIT,Cliente,Monto,Observaciones,Usuario," + indicador + "," + coltipoc + ",Estado," + fechaop;
        }

        // For example, a non-FEL regime with no indicator group and fechacr false gives
        // "...,Usuario,null,Estado,null". That becomes "...,Usuario,Estado", which splits into 11
        // names.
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

        // The class is chosen from the column name, so it follows whatever layout the constructor
        // produced; unlisted names fall to String.
        String colname = getColumnName(column);

        switch (colname) {
            case "Fecha":
            case "FechaOp.":
                return Date.class;

            case "Numero":
            case "Numero FEL":
                return Long.class;

            case "Monto":
                return Double.class;

            default:
                return String.class;
        }

    }

    @Override
    public Object getValueAt(int row, int column) {

        final Ventas venta = ventasList.get(row);

        String colname = getColumnName(column);

        switch (colname) {
            case "Almacen":
                return venta.getAlmacen().getDescripcion();

            case "Fecha":
                return venta.getFecha();

            case "Documento":
                if (venta.getDocumento() != null) {
                    return venta.getDocumento().toString();
                } else {
                    return null;
                }

            case "Numero":
                return venta.getNumero();

            case "Serie FEL":
                return venta.getSerieFEL();

            case "Numero FEL":
                return venta.getNumeroFEL();

            case "NIT":
                return venta.getCliente().getNit();

            case "Cliente":
                return venta.getCliente().getNombre();

            case "Empresa":
                return venta.getCliente().getEmpresa();

            case "Monto":
                // Neither loader filters by state, so sales not in the OPERADO state are still
                // listed but show 0.0 here.
                if (venta.getEstado() == TipoEstadoOpe.OPERADO) {
                    return venta.getMonto();
                } else {
                    return 0.0;
                }

            case "Observaciones":
                return venta.getObservaciones();

            case "Usuario":
                if (venta.getUsuario() != null) {
                    return venta.getUsuario().getNombre();
                } else {
                    return null;
                }
          
            case "Estado":
                return venta.getEstado().toString();

            case "FechaOp.":
                return venta.getFechaCr();
                
            case "Tipo Cliente":
                if (venta.getCliente().getTipo() != null) {
                    return venta.getCliente().getTipo().getDescripcion();
                } else {
                    return null;
                }
                
            // The indicator column's name is known only at runtime, so it is matched here. A sale
            // without an indicator, or any unknown name, yields null.
            default:
                if (indicador != null) {
                    if (colname.equals(indicador)) {
                        if (venta.getIndicador() != null) {
                            return venta.getIndicador().getDescripcion();
                        }
                    }
                }
                return null;

        }
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
    }

    @Override
    public int getRowCount() {
        return ventasList.size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    /**
     * Replaces ventasList with sales whose document type matches tipo and whose sale date lies
     * between fecha1 and fecha2 inclusive. A null almacen means every warehouse. Failures are
     * logged and leave ventasList unchanged.
     */
    public void cargarDatos(TipoDocumento tipo, Almacenes almacen, Date fecha1, Date fecha2) {

        final EntityManager em = DBM.getEntityManagerFactory().createEntityManager();

        try {

            em.clear();

            Query qr;

            // VENTA covers four document types, with the extra three bound after the branch; any
            // other type matches exactly one. The warehouse choice yields four query texts, and
            // almacen is bound only where its text declares it.
            if (tipo == TipoDocumento.VENTA) {
                if (almacen != null) {
                    qr = em.createQuery("SELECT v FROM Ventas v WHERE v.idalmacen = :almacen AND "
                            + "(v.iddocumento.tipo = :tipo OR v.iddocumento.tipo = :tipo2 OR v.iddocumento.tipo = :tipo3 OR v.iddocumento.tipo = :tipo4) AND v.fecha BETWEEN :fecha1 AND :fecha2 "
                            + "ORDER BY v.fecha, v.numero", Ventas.class);
                    qr.setParameter("almacen", almacen);
                } else {
                    qr = em.createQuery("SELECT v FROM Ventas v WHERE "
                            + "(v.iddocumento.tipo = :tipo OR v.iddocumento.tipo = :tipo2 OR v.iddocumento.tipo = :tipo3 OR v.iddocumento.tipo = :tipo4) AND v.fecha BETWEEN :fecha1 AND :fecha2 "
                            + "ORDER BY v.fecha, v.numero", Ventas.class);
                }

                qr.setParameter("tipo2", TipoDocumento.VENTA_CREDITO.getValue());
                qr.setParameter("tipo3", TipoDocumento.VENTA_CUENTA.getValue());
                qr.setParameter("tipo4", TipoDocumento.VENTA_NDI.getValue());
            } else {

                if (almacen != null) {
                    qr = em.createQuery("SELECT v FROM Ventas v WHERE v.idalmacen = :almacen AND "
                            + "v.iddocumento.tipo = :tipo AND v.fecha BETWEEN :fecha1 AND :fecha2 "
                            + "ORDER BY v.fecha, v.numero", Ventas.class);
                    qr.setParameter("almacen", almacen);
                } else {
                    qr = em.createQuery("SELECT v FROM Ventas v WHERE "
                            + "v.iddocumento.tipo = :tipo AND v.fecha BETWEEN :fecha1 AND :fecha2 "
                            + "ORDER BY v.fecha, v.numero", Ventas.class);
                }
            }

            // These are bound after every branch because each of the four texts declares tipo,
            // fecha1 and fecha2.
            qr.setParameter("tipo", tipo.getValue());
            qr.setParameter("fecha1", fecha1);
            qr.setParameter("fecha2", fecha2);
            ventasList = qr.getResultList();

        } catch (Exception ex) {
            Logger.getLogger(VentasTM.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }

    }

    /**
     * Replaces ventasList with sales of five document types whose creation timestamp, fechacr,
     * falls within the whole days from fecha1 to fecha2; results are still ordered by sale date
     * and number. A null almacen means every warehouse. A null date or a query failure is logged
     * and leaves ventasList unchanged.
     */
    public void cargarDatos(Almacenes almacen, Date fecha1, Date fecha2) {

        final EntityManager em = DBM.getEntityManagerFactory().createEntityManager();

        try {

            em.clear();

            final Calendar cal1 = Calendar.getInstance();
            final Calendar cal2 = Calendar.getInstance();

            // Moves the start to 00:00:00.000 and the end to 23:59:59.999 of their days. For
            // example, day D at 14:20 through day E at 09:10 becomes D 00:00:00.000 through E
            // 23:59:59.999.
            cal1.setTime(fecha1);
            cal1.set(Calendar.HOUR_OF_DAY, 0);
            cal1.set(Calendar.MINUTE, 0);
            cal1.set(Calendar.SECOND, 0);
            cal1.set(Calendar.MILLISECOND, 0);

            cal2.setTime(fecha2);
            cal2.set(Calendar.HOUR_OF_DAY, 23);
            cal2.set(Calendar.MINUTE, 59);
            cal2.set(Calendar.SECOND, 59);
            cal2.set(Calendar.MILLISECOND, 999);

            Query qr;

            if (almacen != null) {
                qr = em.createQuery("SELECT v FROM Ventas v WHERE v.idalmacen = :almacen AND "
                        + "(v.iddocumento.tipo = :tipo1 OR v.iddocumento.tipo = :tipo2 OR v.iddocumento.tipo = :tipo3 OR v.iddocumento.tipo = :tipo4 OR v.iddocumento.tipo = :tipo5) AND "
                        + "v.fechacr BETWEEN :fecha1 AND :fecha2 "
                        + "ORDER BY v.fecha, v.numero", Ventas.class);
                qr.setParameter("almacen", almacen);
            } else {
                qr = em.createQuery("SELECT v FROM Ventas v WHERE "
                        + "(v.iddocumento.tipo = :tipo1 OR v.iddocumento.tipo = :tipo2 OR v.iddocumento.tipo = :tipo3 OR v.iddocumento.tipo = :tipo4 OR v.iddocumento.tipo = :tipo5) AND "
                        + "v.fechacr BETWEEN :fecha1 AND :fecha2 "
                        + "ORDER BY v.fecha, v.numero", Ventas.class);
            }

            qr.setParameter("tipo1", TipoDocumento.VENTA.getValue());
            qr.setParameter("tipo2", TipoDocumento.VENTA_CREDITO.getValue());
            qr.setParameter("tipo3", TipoDocumento.VENTA_CUENTA.getValue());
            // CONSIGNACION is included here alongside the four sale types, unlike in the
            // document-type loader.
            qr.setParameter("tipo4", TipoDocumento.CONSIGNACION.getValue());
            qr.setParameter("tipo5", TipoDocumento.VENTA_NDI.getValue());
            qr.setParameter("fecha1", cal1.getTime());
            qr.setParameter("fecha2", cal2.getTime());
            ventasList = qr.getResultList();

        } catch (Exception ex) {
            Logger.getLogger(VentasTM.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }

    }

    /**
     * Returns the first indicator group defined for sales, or null when there is none or the query
     * fails. GROUP BY yields each group once, and with no ORDER BY, the database decides which
     * group comes first when several exist.
     */
    private String getIndicador() {

        String result = null;
        final EntityManager em = DBM.getEntityManagerFactory().createEntityManager();

        try {

            final Query qr = em.createQuery("SELECT i.grupo FROM Indicadores i WHERE i.tipo = :tipo GROUP BY i.grupo");
            qr.setParameter("tipo", TipoIndicador.VENTAS.getValue());
            final List<String> resultlist = qr.getResultList();

            // An empty result keeps result null, which removes the indicator column from the
            // layout.
            if (!resultlist.isEmpty()) {
                result = resultlist.get(0);
            }

        } catch (Exception ex) {
            Logger.getLogger(VentasTM.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }

        return result;

    }
}
