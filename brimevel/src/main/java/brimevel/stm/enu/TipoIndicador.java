/*
 * Kinds of indicator, stored as integers in indicadores.tipo.
 */
package brimevel.stm.enu;

public enum TipoIndicador {

    VENTAS(1);

    private final int value;

    TipoIndicador(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
