/*
 * Lines and operations as DetalleOperacion and OperacionesAlmacen compute them, without a
 * database.
 */
package brimevel.alm.ent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import brimevel.alm.enu.TipoEstadoOpe;
import brimevel.alm.enu.TipoOperacion;
import brimevel.prd.ent.Derivados;
import brimevel.prd.ent.Productos;
import brimevel.prd.ent.Unidades;
import brimevel.stm.ent.Documentos;
import brimevel.stm.ent.Impuestos;
import brimevel.stm.enu.TipoImpuesto;

/**
 * Checks, with entities built in memory, how DetalleOperacion turns entered amounts into
 * quantities, packs, bonus units, prices, discounts, totals and taxes, and how OperacionesAlmacen
 * describes its document and FEL data. The helpers build a line with a product and an optional
 * derivado. Each test then runs setters in order and reads the derived values, so a later
 * assertion depends on the setters run before it. The static units and IVA are shared and never
 * changed, and each test changes only the objects it creates.
 */
class DetalleOperacionTest {

    static final Unidades UNIDAD = new Unidades(1, "Unidad", 1, 0);
    /**
     * DOCENA's 12 is the factor behind the conversions below: 2.5 becomes 30 and 0.5 becomes 6.
     */
    static final Unidades DOCENA = new Unidades(2, "Docena", 12, 2);
    static final Impuestos IVA = new Impuestos(1, "IVA", 0.12, TipoImpuesto.PORCENTAJE);

    /**
     * Every line from this helper gets the same two constructor values, which are the values
     * equality compares.
     */
    static DetalleOperacion linea(Productos producto, Derivados derivado) {
        DetalleOperacion detalle = new DetalleOperacion(1, (short) 1);
        detalle.setProducto(producto);
        detalle.setDerivado(derivado);
        return detalle;
    }

    /**
     * The expected values match the product's 6.0 and 3.0: 24 units over 6.0 give 4.0 packs, and 2
     * units times 3.0 give a product cost of 6.0.
     */
    static Productos producto(Unidades unidad, Impuestos impuesto) {
        return new Productos(1, "P1", "Agua", unidad, 6.0, 3.0, impuesto, null);
    }

    @Test
    void cantidadPorUnidadYPaquetes() {
        DetalleOperacion entrada = linea(producto(UNIDAD, IVA), null);
        entrada.setEntrada(24.0);
        assertEquals(new BigDecimal("24"), entrada.getCantidad());
        assertEquals(4.0, entrada.getPacks());

        // The derivado's unit converts, but the product's decimals bound the stored quantity.
        DetalleOperacion salida = linea(producto(UNIDAD, IVA), new Derivados(1, "D1", "Caja", DOCENA, 2.0, 20.0, IVA));
        // 2.5 boxes read back as 30.0 units (2.5 × 12) and 1.25 packs (2.5 over the derivado's
        // 2.0).
        salida.setSalida(2.5);
        assertEquals(30.0, salida.getSalida());
        assertEquals(new BigDecimal("2.50"), salida.getCantidad());
        assertEquals(1.25, salida.getPacks());
        // A unit of 6 shows the same 30 units as 30 / 6 = 5.0, with one decimal.
        salida.setUnidad(new Unidades(3, "Media", 6, 1));
        assertEquals(new BigDecimal("5.0"), salida.getCantidad());

        DetalleOperacion sinPaquetes = linea(producto(UNIDAD, IVA), new Derivados(1, "D1", "Caja", DOCENA, null, 20.0, IVA));
        sinPaquetes.setSalida(1.0);
        // With no pack size on the derivado, packs are null, not zero.
        assertNull(sinPaquetes.getPacks());
    }

    @Test
    void lineaConBonificacion() {
        DetalleOperacion detalle = linea(producto(DOCENA, IVA), null);
        detalle.setPrecio(4.0);
        detalle.setCantidadBono(2.0);
        detalle.setBonificaion(0.5);
        // Traced: bono 0.5 × 12 = 6.0, salida 2.5 × 12 = 30.0, cantidad 2.00 + 0.50 = 2.50, and
        // the bonus is worth 0.5 × 4.0 = 2.0.
        assertEquals(6.0, detalle.getBono());
        assertEquals(30.0, detalle.getSalida());
        assertEquals(new BigDecimal("2.00"), detalle.getCantidadBono());
        assertEquals(new BigDecimal("0.50"), detalle.getBonificaion());
        assertEquals(new BigDecimal("2.50"), detalle.getCantidad());
        assertEquals(2.0, detalle.getMontoBono());

        // Clearing the bonus moves the whole 2.50 into cantidadBono and leaves bono at 0.0.
        detalle.setBono(null);
        assertEquals(new BigDecimal("2.50"), detalle.getCantidadBono());
        assertEquals(0.0, detalle.getBono());
    }

    @Test
    void precioDescuentoYRedondeo() {
        DetalleOperacion detalle = linea(producto(UNIDAD, IVA), null);
        detalle.setPrecio(12.345, 2);
        assertEquals(12.34, detalle.getPrecio());
        detalle.setDescuento(1.234, 2);
        assertEquals(1.23, detalle.getDescuento());
        // The list price is price plus discount: 12.34 + 1.23 = 13.57, or 13.6 at one decimal.
        assertEquals(13.57, detalle.getPrecioLista(2));
        assertEquals(new BigDecimal("13.6"), detalle.getPrecioListaBD(1));

        detalle.setPrecio(10.0);
        detalle.setDescuento(0.0, 2);
        // The list price is 10.0, so 15 percent moves 1.5 from the price to the discount.
        detalle.setPrcDescuento(15.0, 2, 0.0);
        assertEquals(8.5, detalle.getPrecio());
        assertEquals(1.5, detalle.getDescuento());
        assertEquals(15.0, detalle.getPrcDescuento(2));

        // 13 percent gives 8.70, rounded to the multiple 8.75; the discount follows the price.
        detalle.setPrcDescuento(13.0, 2, 0.25);
        assertEquals(8.75, detalle.getPrecio());
        assertEquals(1.25, detalle.getDescuento());
        // The list price stays 10.0 because the price and the discount change together.
        assertEquals(10.0, detalle.getPrecioLista(2));
        assertEquals(12.0, detalle.getPrcDescuento(2));

        detalle.setPrecio(0.0);
        detalle.setDescuento(0.0, 2);
        // A zero list price gives a 0.0 percentage.
        assertEquals(0.0, detalle.getPrcDescuento(2));
    }

    @Test
    void montosEImpuestos() {
        DetalleOperacion detalle = linea(producto(UNIDAD, IVA), null);
        detalle.setSalida(2.0);
        detalle.setPrecio(56.0);
        detalle.setCosto(30.0);
        detalle.setDescuento(1.5, 2);
        // Two units at 56.0, with a cost of 30.0 and a discount of 1.5 each, give totals of 112.0,
        // 60.0 and 3.0.
        assertEquals(112.0, detalle.getMontoPrecio());
        assertEquals(60.0, detalle.getMontoCosto());
        assertEquals(6.0, detalle.getMontoCostoProducto());
        assertEquals(3.0, detalle.getMontoDescuento());
        assertEquals(112.0, detalle.getMontoPrecioFEL(2));
        // A null tax uses the product's 12 percent IVA: 112 / 1.12 = 100.0 taxable, with 12.0 of
        // tax.
        assertEquals(100.0, detalle.getMontoGravable(null, 2));
        assertEquals(12.0, detalle.getMontoImpuesto(null, 2));
        // A 0 percent tax leaves all 112.0 taxable, while a tax of type NINGUNO gives the same
        // 100.0 as null.
        assertEquals(112.0, detalle.getMontoGravable(new Impuestos(2, "EXENTO", 0.0, TipoImpuesto.PORCENTAJE), 2));
        assertEquals(100.0, detalle.getMontoGravable(new Impuestos(3, "NINGUNO", 0.0, TipoImpuesto.NINGUNO), 2));
        assertEquals("IVA", detalle.getTipoImp());
        detalle.setMontoPrecio(25.0, 2);
        // The total is spread over the 2 units: 25.0 / 2 = 12.5.
        assertEquals(12.5, detalle.getPrecio());

        // 33.60 holds 3.60 of IVA at 12 percent, so the taxable amount is 30.00 exactly.
        DetalleOperacion tres = linea(producto(UNIDAD, IVA), null);
        tres.setSalida(3.0);
        tres.setPrecio(11.20);
        assertEquals(33.6, tres.getMontoPrecioFEL(2));
        assertEquals(30.0, tres.getMontoGravable(null, 2));
        assertEquals(3.6, tres.getMontoImpuesto(null, 2));

        DetalleOperacion gasolina = linea(producto(UNIDAD, new Impuestos(4, "IDP", 4.70, TipoImpuesto.PETROLEO)), null);
        gasolina.setSalida(10.0);
        gasolina.setPrecio(30.0);
        // The PETROLEO tax here is 4.70 per unit: 30 − 4.70 = 25.30, 10 units give 253.0 and 47.0
        // of tax, and 253 / 1.12 = 225.892857.
        assertEquals(25.30, gasolina.getPrecioFEL(2));
        assertEquals(253.0, gasolina.getMontoPrecioFEL(2));
        assertEquals(300.0, gasolina.getMontoPrecio());
        assertEquals(47.0, gasolina.getMontoImpuesto(null, 2));
        assertEquals(225.892857, gasolina.getMontoGravable(null, 2));

        DetalleOperacion exento = linea(producto(UNIDAD, new Impuestos(5, "NINGUNO", 0.0, TipoImpuesto.NINGUNO)), null);
        exento.setSalida(1.0);
        exento.setPrecio(5.0);
        // A product whose tax is of type NINGUNO owes no tax.
        assertEquals(0.0, exento.getMontoImpuesto(null, 2));
    }

    @Test
    void clonarYOrdenarLineas() {
        Productos producto = producto(UNIDAD, IVA);
        DetalleOperacion original = new DetalleOperacion(1, (short) 2);
        original.setProducto(producto);
        original.setSalida(3.0);
        original.setPrecio(4.0);
        original.setObservaciones("nota");
        original.setImpuestos1(1.0);
        DetalleOperacion copia = new DetalleOperacion(1, (short) 1);
        // clonar copies the quantities, the price, the notes and the same product object, but the
        // copy keeps its own order 1 and no impuesto1.
        copia.clonar(original);
        assertEquals(3.0, copia.getSalida());
        assertEquals(4.0, copia.getPrecio());
        assertEquals("nota", copia.getObservaciones());
        assertSame(producto, copia.getProducto());
        assertNull(copia.getImpuesto1());
        assertEquals((short) 1, copia.getOrden());
        // Equality compares both constructor values, so the copy differs from the original by its
        // order.
        assertNotEquals(original, copia);
        assertEquals(original, new DetalleOperacion(1, (short) 2));
        assertNotEquals(original, new DetalleOperacion(2, (short) 2));

        List<DetalleOperacion> lineas = new ArrayList<>(Arrays.asList(original, copia));
        // Sorting uses only the order, so (2, 2) compares as 0 against the original although
        // equals rejects it.
        Collections.sort(lineas);
        assertEquals(Arrays.asList(copia, original), lineas);
        assertEquals(0, original.compareTo(new DetalleOperacion(2, (short) 2)));
    }

    @Test
    void operacionYDocumentoFEL() {
        OperacionesAlmacen operacion = new OperacionesAlmacen(7);
        assertEquals("SIN DOCUMENTO", operacion.getDocumentoDescrip());
        assertEquals("", operacion.toString());
        operacion.setDocumento(new Documentos(1, "Factura", 1));
        operacion.setNumero(100L);
        assertEquals("Factura No. 100", operacion.getDocumentoDescrip());
        // Before an authorization there is no FEL series; after it, its first block in upper case
        // is the series and the FEL number replaces 100.
        assertNull(operacion.getSerieFEL());
        operacion.setAutorizacion("ab12cd34-0000-001F-0000-000000000000");
        assertEquals("AB12CD34", operacion.getSerieFEL());
        assertEquals(31L, operacion.getNumeroFEL());
        assertEquals("Factura Serie AB12CD34 No. 31", operacion.getDocumentoDescrip());
        assertEquals("Factura No. 100", operacion.getDocumentoDescrip(false));
        // A short authorization gives no FEL number.
        operacion.setAutorizacion("ab12cd34-00");
        assertNull(operacion.getNumeroFEL());

        assertNull(operacion.getTipo());
        operacion.setTipo(TipoOperacion.VENTA);
        operacion.setEstado(TipoEstadoOpe.ANULADO);
        assertEquals(TipoOperacion.VENTA, operacion.getTipo());
        assertEquals(TipoEstadoOpe.ANULADO, operacion.getEstado());
        // An unknown state code gives null.
        assertNull(TipoEstadoOpe.getEnum(99));
        // Equality ignores the document, number, type and state set above.
        assertEquals(operacion, new OperacionesAlmacen(7));
    }
}
