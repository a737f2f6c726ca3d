/*
 * Kinds of document, stored as integers in documentos.tipo. The sales reports group the four sale
 * documents and, by creation date, consignments too.
 */
package brimevel.stm.enu;

public enum TipoDocumento {

    VENTA(1),
    VENTA_CREDITO(2),
    VENTA_CUENTA(3),
    VENTA_NDI(4),
    CONSIGNACION(5);

    private final int value;

    TipoDocumento(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
