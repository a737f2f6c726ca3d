/*
 * States of a warehouse operation, stored as integers in operacionesalmacen.estado. Only OPERADO
 * sales count in the sales reports.
 */
package brimevel.alm.enu;

public enum TipoEstadoOpe {

    OPERADO(1),
    ANULADO(2);

    private final int value;

    TipoEstadoOpe(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns the constant stored as value, or null when none has it.
     */
    public static TipoEstadoOpe getEnum(int value) {
        for (TipoEstadoOpe tipo : values()) {
            if (tipo.value == value) {
                return tipo;
            }
        }
        return null;
    }
}
