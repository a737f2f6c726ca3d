/*
 * An indicator that classifies operations; tipo holds a TipoIndicador value, and the indicators
 * of one grupo make a report column.
 */
package brimevel.stm.ent;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table( name = "indicadores" )
@XmlRootElement
public class Indicadores implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Key assigned by the caller, not generated.
     */
    @Id
    @Basic( optional = false )
    @Column( name = "idindicador", nullable = false )
    private Integer idindicador;

    /**
     * Group name; the test's Zona is also the header of the sales-list column that shows the
     * indicator.
     */
    @Column( name = "grupo", nullable = true, length = 50 )
    private String grupo;

    /**
     * Raw integer of a TipoIndicador, such as 1 for VENTAS; it has no getter.
     */
    @Column( name = "tipo", nullable = true )
    private Integer tipo;

    @Column( name = "descripcion", nullable = true, length = 100 )
    private String descripcion;

    public Indicadores() {
    }

    public Indicadores( Integer idindicador, String grupo, Integer tipo, String descripcion ) {
        this.idindicador = idindicador;
        this.grupo = grupo;
        this.tipo = tipo;
        this.descripcion = descripcion;
    }

    /**
     * Returns the text shown in the group's column, Costa for the test's sale 100; null when
     * unset.
     */
    public String getDescripcion() {
        return descripcion;
    }
}
