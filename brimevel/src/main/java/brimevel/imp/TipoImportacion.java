/*
 * Declares the import kinds as enum constants; their declaration order fixes each constant's
 * ordinal.
 */
package brimevel.imp;

public enum TipoImportacion {

    NIGUNO,
    ARTICULOS,
    ARTICULOSLIST,
    DERIVADOS,
    DERIVADOSLIST,
    SERVICIOS,
    INSUMOS,
    CLIENTES,
    CUENTASC,
    PROVEEDORES,
    CUENTASP,
    EXISTENCIAS,
    SERIES,
    PRECIOS,
    COMPRAS,
    VENTAS;

}
