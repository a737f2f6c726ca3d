/*
 * The sales reports on PostgreSQL, over sales that the test stores itself: VentasTM by document
 * type and by creation date, DetalleVentasTM and ExpDetVentasTM.
 */
package brimevel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import brimevel.alm.ent.Almacenes;
import brimevel.alm.ent.DetalleOperacion;
import brimevel.alm.enu.TipoEstadoOpe;
import brimevel.alm.enu.TipoOperacion;
import brimevel.cli.ent.Clientes;
import brimevel.cli.ent.TiposCliente;
import brimevel.cli.ent.Ventas;
import brimevel.com.DBM;
import brimevel.imp.ExpDetVentasTM;
import brimevel.prd.ent.Categorias;
import brimevel.prd.ent.Derivados;
import brimevel.prd.ent.Productos;
import brimevel.prd.ent.Unidades;
import brimevel.rpt.DetalleVentasTM;
import brimevel.rpt.VentasTM;
import brimevel.stm.ent.Documentos;
import brimevel.stm.ent.Impuestos;
import brimevel.stm.ent.Indicadores;
import brimevel.stm.ent.Usuarios;
import brimevel.stm.ent.Vendedores;
import brimevel.stm.enu.TipoDocumento;
import brimevel.stm.enu.TipoImpuesto;
import brimevel.stm.enu.TipoIndicador;

/**
 * Every test reads the same rows, stored once in guardarVentas, and none of them changes those
 * rows. The fixed ids mean the tables must not already hold those keys.
 */
class ReportesVentasTest {

    /**
     * Persisted in guardarVentas and passed back to the reports as the store filter.
     */
    static final Almacenes CENTRAL = new Almacenes(1, "Central");
    static final Almacenes NORTE = new Almacenes(2, "Norte");
    /**
     * Bounds of the March range that most tests ask for; sale 4, dated April 1, falls outside it.
     */
    static final Date MARZO1 = Date.valueOf("2026-03-01");
    static final Date MARZO31 = Date.valueOf("2026-03-31");

    /**
     * Opened in guardarVentas and used by venta and linea, which persist inside its open
     * transaction.
     */
    static EntityManager em;

    /**
     * Stores all test rows in one transaction committed at the end, so the tests see either all of
     * them or, if the commit fails, none.
     */
    @BeforeAll
    static void guardarVentas() {
        em = DBM.getEntityManagerFactory().createEntityManager();
        em.getTransaction().begin();
        Documentos factura = new Documentos(1, "Factura", TipoDocumento.VENTA.getValue());
        Documentos credito = new Documentos(2, "Credito", TipoDocumento.VENTA_CREDITO.getValue());
        Documentos consigna = new Documentos(3, "Consignacion", TipoDocumento.CONSIGNACION.getValue());
        // Customers get their ids from the database, so they are built without one.
        Clientes juan = new Clientes();
        juan.setNit("576937K");
        juan.setNombre("Juan Perez");
        juan.setEmpresa("Perez SA");
        TiposCliente mayorista = new TiposCliente(1, "Mayorista");
        juan.setTipo(mayorista);
        Clientes maria = new Clientes();
        maria.setNit("CF");
        maria.setNombre("Maria");
        Indicadores costa = new Indicadores(1, "Zona", TipoIndicador.VENTAS.getValue(), "Costa");
        Vendedores luis = new Vendedores(1, "Luis");
        Impuestos iva = new Impuestos(1, "IVA", 12.0, TipoImpuesto.PORCENTAJE);
        Unidades unidad = new Unidades(1, "Unidad", 1, 0);
        Unidades docena = new Unidades(2, "Caja", 12, 2);
        Categorias bebidas = new Categorias(1, "Bebidas");
        Productos agua = new Productos(1, "P001", "Agua", unidad, null, 1.0, iva, bebidas);
        Derivados caja = new Derivados(1, "D001", "Agua caja", docena, null, 10.0, iva);
        Vendedores marta = new Vendedores(2, "Marta");
        Usuarios ana = new Usuarios(1, "Ana");
        // Persists every entity that the sales and lines refer to. Ventas declares no cascade on
        // its relations, and each referenced entity must be managed before the commit.
        for (Object o : Arrays.asList(CENTRAL, NORTE, factura, credito, consigna, mayorista, juan, maria, costa, luis, marta, ana, iva, unidad, docena, bebidas, agua, caja)) {
            em.persist(o);
        }
        // Sale 100 holds the most data: its salesperson, indicator, user and authorization all
        // appear in the report assertions below.
        Ventas v1 = venta(1, CENTRAL, factura, "2026-03-10", 100, juan, TipoEstadoOpe.OPERADO, "2026-03-10 09:00:00");
        v1.setVendedor(luis);
        v1.setIndicador(costa);
        v1.setUsuario(ana);
        v1.setAutorizacion("ABCD1234-0000-001F-0000-000000000000");
        linea(v1, 1, agua, null, 5.0, 4.0, null);
        DetalleOperacion d2 = linea(v1, 2, agua, caja, 2.0, 10.0, null);
        d2.setVendedor(marta);
        linea(v1, 3, agua, null, 1.0, 0.0, 1);
        // Sale 2 is annulled and on a credit document: the sales list shows it with Monto 0.0, and
        // the export leaves it out.
        linea(venta(2, CENTRAL, credito, "2026-03-11", 101, maria, TipoEstadoOpe.ANULADO, "2026-03-12 15:00:00"), 1, agua, null, 3.0, 5.0, null);
        linea(venta(3, NORTE, factura, "2026-03-10", 5, juan, TipoEstadoOpe.OPERADO, "2026-03-10 10:00:00"), 1, agua, null, 2.0, 4.0, null);
        // Sale 4 is dated April 1 but created on March 10, so only the creation-date report sees
        // it.
        linea(venta(4, CENTRAL, factura, "2026-04-01", 200, juan, TipoEstadoOpe.OPERADO, "2026-03-10 12:00:00"), 1, agua, null, 2.0, 4.0, null);
        // Sale 5 is a consignment without lines; only the creation-date report includes it.
        venta(5, CENTRAL, consigna, "2026-03-10", 7, maria, TipoEstadoOpe.OPERADO, "2026-03-10 11:00:00");
        em.getTransaction().commit();
    }

    /**
     * Builds and persists a sale of kind VENTA. Its amount is 10.0 times the id, so sale 3 holds
     * 30.0, the value the export shows for Norte.
     */
    static Ventas venta(int id, Almacenes almacen, Documentos documento, String fecha, long numero, Clientes cliente, TipoEstadoOpe estado, String fechacr) {
        Ventas venta = new Ventas(id);
        venta.setAlmacen(almacen);
        venta.setDocumento(documento);
        venta.setFecha(Date.valueOf(fecha));
        venta.setNumero(numero);
        venta.setCliente(cliente);
        venta.setTipo(TipoOperacion.VENTA);
        venta.setEstado(estado);
        venta.setMonto(10.0 * id);
        venta.setFechaCr(Timestamp.valueOf(fechacr));
        em.persist(venta);
        return venta;
    }

    static DetalleOperacion linea(Ventas venta, int orden, Productos producto, Derivados derivado, Double cantidad, Double precio, Integer raiz) {
        // The key takes the sale's id, so the sale must already carry one, which the Ventas(id)
        // constructor gives.
        DetalleOperacion detalle = new DetalleOperacion(venta.getIdoperacion(), (short) orden);
        detalle.setOperacion(venta);
        detalle.setProducto(producto);
        detalle.setDerivado(derivado);
        detalle.setSalida(cantidad);
        detalle.setPrecio(precio);
        // A non-null raiz marks a line that the detail report leaves out; it is null for ordinary
        // lines.
        detalle.setIdRaiz(raiz);
        em.persist(detalle);
        return detalle;
    }

    @AfterEach
    void restaurarAjustes() {
        // Clearing the overrides makes Sistema fall back to sistema.properties, since it reads
        // them on each call; otherwise FEL and the customer-kind column would carry over into
        // tests that run later.
        System.clearProperty("sistema.tiporegimen");
        System.clearProperty("sistema.coltipocliente");
    }

    /**
     * Collects the header names in column order, so a whole layout can be compared in one
     * assertion.
     */
    static List<String> columnas(TableModel modelo) {
        String[] nombres = new String[modelo.getColumnCount()];
        for (int i = 0; i < nombres.length; i++) {
            nombres[i] = modelo.getColumnName(i);
        }
        return Arrays.asList(nombres);
    }

    /**
     * Finds the column by its header, so the assertions do not depend on column positions; a
     * header the model lacks gives index -1.
     */
    static Object celda(TableModel modelo, int row, String columna) {
        return modelo.getValueAt(row, columnas(modelo).indexOf(columna));
    }

    @Test
    void ventasPorDocumento() {
        VentasTM ventas = new VentasTM();
        assertEquals(Arrays.asList("Almacen", "Fecha", "Documento", "Numero", "NIT", "Cliente", "Empresa", "Monto", "Observaciones", "Usuario", "Zona", "Estado"), columnas(ventas));
        // All stores in March: sales 3, 1 and 2, ordered by date and then number; VENTA also
        // brings in the credit sale 2.
        ventas.cargarDatos(TipoDocumento.VENTA, null, MARZO1, MARZO31);
        // Orden por fecha y numero; la consignacion y la venta de abril quedan fuera.
        assertEquals(3, ventas.getRowCount());
        // Sale 3 comes first: it has the same date as sale 100 and a lower number, 5.
        assertEquals(5L, celda(ventas, 0, "Numero"));
        assertEquals("Norte", celda(ventas, 0, "Almacen"));
        assertEquals(100L, celda(ventas, 1, "Numero"));
        assertEquals("Factura", celda(ventas, 1, "Documento"));
        assertEquals("Perez SA", celda(ventas, 1, "Empresa"));
        assertEquals(10.0, celda(ventas, 1, "Monto"));
        assertEquals("Ana", celda(ventas, 1, "Usuario"));
        assertEquals("Costa", celda(ventas, 1, "Zona"));
        assertEquals("OPERADO", celda(ventas, 1, "Estado"));
        assertEquals(Date.valueOf("2026-03-11"), celda(ventas, 2, "Fecha"));
        // Sale 2 was stored with an amount of 20.0, but it is annulled, so the list shows 0.0.
        assertEquals(0.0, celda(ventas, 2, "Monto"));
        assertEquals("ANULADO", celda(ventas, 2, "Estado"));

        System.setProperty("sistema.tiporegimen", "FEL");
        System.setProperty("sistema.coltipocliente", "true");
        // A new model is built after the settings change, and its columns follow the new settings.
        ventas = new VentasTM();
        // Under FEL, the Empresa column gives way to Serie FEL and Numero FEL, and the
        // customer-kind setting adds Tipo Cliente before Estado.
        assertEquals(Arrays.asList("Almacen", "Fecha", "Documento", "Numero", "Serie FEL", "Numero FEL", "NIT", "Cliente", "Monto", "Observaciones", "Usuario", "Zona", "Tipo Cliente", "Estado"), columnas(ventas));
        ventas.cargarDatos(TipoDocumento.VENTA_CREDITO, CENTRAL, MARZO1, MARZO31);
        assertEquals(1, ventas.getRowCount());
        assertEquals("CF", celda(ventas, 0, "NIT"));
        // Maria has no kind, so the cell is null rather than text.
        assertNull(celda(ventas, 0, "Tipo Cliente"));
        ventas.cargarDatos(TipoDocumento.VENTA, CENTRAL, MARZO1, MARZO31);
        assertEquals(2, ventas.getRowCount());
        // Both FEL values come from the authorization stored on sale 100.
        assertEquals("ABCD1234", celda(ventas, 0, "Serie FEL"));
        assertEquals(31L, celda(ventas, 0, "Numero FEL"));
        assertEquals("Mayorista", celda(ventas, 0, "Tipo Cliente"));
    }

    @Test
    void ventasPorFechaDeCreacion() {
        VentasTM ventas = new VentasTM(true);
        assertEquals("FechaOp.", ventas.getColumnName(ventas.getColumnCount() - 1));
        // Dia completo del 10 de marzo, aunque la hora dada sea la tarde; incluye la consignacion
        // y la venta de abril creada ese dia.
        ventas.cargarDatos(CENTRAL, Timestamp.valueOf("2026-03-10 14:00:00"), Date.valueOf("2026-03-10"));
        // Central sales created on March 10: 100 at 09:00, 7 at 11:00 and 200 at 12:00. Sale 3 is
        // in Norte, and sale 2 was created on March 12.
        assertEquals(3, ventas.getRowCount());
        // Rows are not in creation order: 7 comes before 100, which was created two hours earlier.
        assertEquals(7L, celda(ventas, 0, "Numero"));
        assertEquals("Consignacion", celda(ventas, 0, "Documento"));
        assertEquals(Timestamp.valueOf("2026-03-10 11:00:00"), celda(ventas, 0, "FechaOp."));
        assertEquals(100L, celda(ventas, 1, "Numero"));
        assertEquals(200L, celda(ventas, 2, "Numero"));
    }

    @Test
    void detalleDeVentas() {
        DetalleVentasTM detalle = new DetalleVentasTM();
        assertEquals(Arrays.asList("Almacen", "Fecha", "Documento", "Vendedor", "NIT", "Cliente", "Empresa", "Cantidad", "Codigo", "Descripcion", "Categoria", "Observaciones", "Precio", "Monto", "Estado"), columnas(detalle));
        // There is no store filter here, so Norte's sale 3 is included, and so is the annulled
        // sale 2.
        detalle.cargarDatos(TipoDocumento.VENTA, MARZO1, MARZO31);
        // La linea con raiz queda fuera.
        assertEquals(4, detalle.getRowCount());
        // The Documento cell joins description and number, and sale 3 has no salesperson on either
        // the sale or the line.
        assertEquals("Factura No. 5", celda(detalle, 0, "Documento"));
        assertNull(celda(detalle, 0, "Vendedor"));
        assertEquals("Luis", celda(detalle, 1, "Vendedor"));
        assertEquals("P001", celda(detalle, 1, "Codigo"));
        assertEquals(5.0, celda(detalle, 1, "Cantidad"));
        // 5.0 units at 4.0 give 20.0.
        assertEquals(20.0, celda(detalle, 1, "Monto"));
        assertEquals("Bebidas", celda(detalle, 1, "Categoria"));
        assertEquals("Marta", celda(detalle, 2, "Vendedor"));
        assertEquals("D001", celda(detalle, 2, "Codigo"));
        assertEquals("Agua caja", celda(detalle, 2, "Descripcion"));
        assertEquals(2.0, celda(detalle, 2, "Cantidad"));
        assertEquals(20.0, celda(detalle, 2, "Monto"));
        assertEquals("Maria", celda(detalle, 3, "Cliente"));
        // Sale 2's line would be 3.0 times 5.0, which is 15.0, but the sale is annulled.
        assertEquals(0.0, celda(detalle, 3, "Monto"));

        detalle.cargarDatos(TipoDocumento.VENTA_CREDITO, MARZO1, MARZO31);
        assertEquals(1, detalle.getRowCount());

        System.setProperty("sistema.tiporegimen", "FEL");
        detalle = new DetalleVentasTM();
        // Under FEL, column 3 is headed FEL and the Empresa column disappears.
        assertEquals("FEL", detalle.getColumnName(3));
        assertEquals(-1, columnas(detalle).indexOf("Empresa"));
        detalle.cargarDatos(TipoDocumento.VENTA, MARZO1, MARZO31);
        // Sale 3 has no authorization, so its FEL cell is null.
        assertNull(celda(detalle, 0, "FEL"));
        assertEquals("Serie: ABCD1234, Número: 31", celda(detalle, 1, "FEL"));
    }

    @Test
    void exportacionDeDetalle() {
        ExpDetVentasTM exportacion = new ExpDetVentasTM();
        // The export has a fixed 24 columns, and the assertions read them by index.
        assertEquals(24, exportacion.getColumnCount());
        exportacion.cargarDatos(null, MARZO1, MARZO31);
        // Solo ventas operadas, por fecha, cliente, documento, creacion y orden.
        assertEquals(4, exportacion.getRowCount());
        // The first row is sale 100, created at 09:00, before sale 3 at 10:00, with the same date,
        // customer and document; column 4 holds the number.
        assertEquals(100L, exportacion.getValueAt(0, 4));
        assertEquals("576937K", exportacion.getValueAt(0, 1));
        assertEquals("P001", exportacion.getValueAt(0, 13));
        assertEquals(5.0, exportacion.getValueAt(0, 16));
        assertEquals(4.0, exportacion.getValueAt(0, 17));
        assertEquals(2.0, exportacion.getValueAt(1, 16));
        assertEquals(1.0, exportacion.getValueAt(2, 16));
        assertEquals(5L, exportacion.getValueAt(3, 4));
        exportacion.cargarDatos(NORTE, MARZO1, MARZO31);
        assertEquals(1, exportacion.getRowCount());
        // Column 10 shows sale 3's amount, 10.0 times 3.
        assertEquals(30.0, exportacion.getValueAt(0, 10));
    }
}
