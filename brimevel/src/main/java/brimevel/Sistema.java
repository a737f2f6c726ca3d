/*
 * The program's settings, read from sistema.properties; a system property of the same name
 * overrides each of them for a run. sistema.tiporegimen names a TipoRegimen (GENERAL when
 * nothing is set), sistema.categoria is the label of the product category column, and
 * sistema.coltipocliente tells whether the sales list shows the customer kind.
 */
package brimevel;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

import brimevel.stm.enu.TipoRegimen;

public class Sistema {

    private static final Sistema INSTANCE = new Sistema();

    private final Properties valores = new Properties();

    private Sistema() {
        try (InputStream in = Sistema.class.getResourceAsStream("/sistema.properties")) {
            valores.load(in);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public static Sistema getInstance() {
        return INSTANCE;
    }

    private String getValor(String nombre) {
        return System.getProperty(nombre, valores.getProperty(nombre));
    }

    public TipoRegimen getTipoRegimen() {
        return TipoRegimen.valueOf(getValor("sistema.tiporegimen"));
    }

    public String getCategoriaDescrip() {
        return getValor("sistema.categoria");
    }

    public boolean isColTipoCliente() {
        return Boolean.parseBoolean(getValor("sistema.coltipocliente"));
    }
}
