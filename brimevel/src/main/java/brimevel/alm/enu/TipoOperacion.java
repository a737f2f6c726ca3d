/*
 * Kinds of warehouse operation, stored as integers in operacionesalmacen.tipo.
 */
package brimevel.alm.enu;

public enum TipoOperacion {

    VENTA(1);

    private final int value;

    TipoOperacion(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns the constant stored as value, or null when none has it.
     */
    public static TipoOperacion getEnum(int value) {
        for (TipoOperacion tipo : values()) {
            if (tipo.value == value) {
                return tipo;
            }
        }
        return null;
    }
}
