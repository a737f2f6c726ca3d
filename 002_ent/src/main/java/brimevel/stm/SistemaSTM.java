/*
 * System-wide values of the store part of the program. The IVA rate is the setting "iva", a
 * percentage, and 12 when nothing is set.
 */
package brimevel.stm;

public class SistemaSTM {

    private static final SistemaSTM INSTANCE = new SistemaSTM();

    private SistemaSTM() {
    }

    public static SistemaSTM getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the IVA contained in a total that includes it: total * iva / (100 + iva). A total of
     * 112.00 at 12 percent holds 12.00.
     */
    public Double getValorIVA(Double total) {
        double iva = Double.parseDouble(System.getProperty("iva", "12"));
        return total * iva / (100 + iva);
    }
}
