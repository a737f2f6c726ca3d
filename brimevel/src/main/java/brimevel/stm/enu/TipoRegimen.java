/*
 * Tax regimes that the program can run under; FEL is electronic invoicing, which changes the
 * columns of the sales reports.
 */
package brimevel.stm.enu;

public enum TipoRegimen {

    GENERAL,
    FEL;

}
