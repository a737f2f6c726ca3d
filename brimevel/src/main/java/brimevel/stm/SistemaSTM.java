/*
 * System-wide values of the store part of the program. The IVA rate is the setting "iva", a
 * percentage, and 12 when nothing is set.
 */
package brimevel.stm;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class SistemaSTM {

    private static final SistemaSTM INSTANCE = new SistemaSTM();

    private SistemaSTM() {
    }

    public static SistemaSTM getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the IVA contained in a total that includes it: total * iva / (100 + iva), worked in
     * decimal and rounded half-even to six decimals. A total of 112.00 at 12 percent holds 12.00,
     * and 33.60 holds 3.60.
     */
    public Double getValorIVA(Double total) {
        BigDecimal iva = new BigDecimal(System.getProperty("iva", "12"));
        return new BigDecimal(total.toString()).multiply(iva)
                .divide(iva.add(BigDecimal.valueOf(100)), 6, RoundingMode.HALF_EVEN).doubleValue();
    }
}
