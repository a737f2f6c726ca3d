/*
 * Stand-in for the nescer framework's NsrTools, which no registry serves. It holds only the
 * members that the project calls: decimal rounding and Guatemalan NIT and CUI checks.
 */
package nescer.system.utl;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NsrTools {

    /**
     * Number of municipalities of each department, 01 to 22, that a CUI may name.
     */
    private static final int[] MUNICIPIOS = {17, 8, 16, 16, 14, 14, 19, 8, 24, 21, 9, 30, 33, 21, 8, 17, 14, 5, 11, 11, 7, 17};

    private NsrTools() {
    }

    /**
     * Parses the text of a number and rounds it half-even to the given decimals.
     */
    public static double getDoubleValue(String value, int decimales) {
        return new BigDecimal(value.trim()).setScale(decimales, RoundingMode.HALF_EVEN).doubleValue();
    }

    /**
     * Rounds value to the nearest multiple of multiple, halves up; 8.47 with 0.25 gives 8.5.
     */
    public static Double roundMultiple(Double value, Double multiple) {
        BigDecimal bmultiplo = new BigDecimal(multiple.toString());
        BigDecimal veces = new BigDecimal(value.toString()).divide(bmultiplo, 0, RoundingMode.HALF_UP);
        return veces.multiply(bmultiplo).doubleValue();
    }

    /**
     * Guatemalan NIT: digits and a check digit (0-9 or K), with or without a hyphen. Each digit
     * is weighted by its position from the right plus one; the check digit is
     * (11 - sum mod 11) mod 11, where 10 is written K. "CF" (final consumer) is accepted.
     */
    public static boolean isValidNit(String nit) {
        if (nit == null) {
            return false;
        }
        String valor = nit.replace("-", "").trim().toUpperCase();
        if (valor.equals("CF")) {
            return true;
        }
        if (!valor.matches("[0-9]+[0-9K]")) {
            return false;
        }
        String numero = valor.substring(0, valor.length() - 1);
        int suma = 0;
        for (int i = 0; i < numero.length(); i++) {
            suma += (numero.charAt(i) - '0') * (numero.length() + 1 - i);
        }
        int verificador = (11 - suma % 11) % 11;
        char esperado = verificador == 10 ? 'K' : (char) ('0' + verificador);
        return valor.charAt(valor.length() - 1) == esperado;
    }

    /**
     * Guatemalan CUI of 13 digits: an eight-digit number, a check digit, a department and a
     * municipality of two digits each. The check digit is the sum of the first eight digits, each
     * weighted by its position plus two, modulo 11.
     */
    public static boolean isValidCUI(String cui) {
        if (cui == null || !cui.matches("[0-9]{13}")) {
            return false;
        }
        int depto = Integer.parseInt(cui.substring(9, 11));
        int muni = Integer.parseInt(cui.substring(11, 13));
        if (depto < 1 || depto > MUNICIPIOS.length || muni < 1 || muni > MUNICIPIOS[depto - 1]) {
            return false;
        }
        int suma = 0;
        for (int i = 0; i < 8; i++) {
            suma += (cui.charAt(i) - '0') * (i + 2);
        }
        return suma % 11 == cui.charAt(8) - '0';
    }
}
