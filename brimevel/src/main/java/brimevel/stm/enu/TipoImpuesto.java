/*
 * Kinds of tax, stored as integers in impuestos.tipo. getTipoValor tells how the tax value
 * applies: 1 is a percentage of the taxable amount, 2 a fixed amount per unit, 0 nothing.
 */
package brimevel.stm.enu;

public enum TipoImpuesto {

    NINGUNO(0, 0),
    PORCENTAJE(1, 1),
    PETROLEO(2, 2);

    private final int value;
    private final int tipovalor;

    TipoImpuesto(int value, int tipovalor) {
        this.value = value;
        this.tipovalor = tipovalor;
    }

    public int getValue() {
        return value;
    }

    public int getTipoValor() {
        return tipovalor;
    }

    /**
     * Returns the constant stored as value, or null when none has it.
     */
    public static TipoImpuesto getEnum(int value) {
        for (TipoImpuesto tipo : values()) {
            if (tipo.value == value) {
                return tipo;
            }
        }
        return null;
    }
}
