/*
 * A unit of measure: unidades base units make one, shown with decimales decimals.
 */
package brimevel.prd.ent;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table( name = "unidades" )
@XmlRootElement
public class Unidades implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic( optional = false )
    @Column( name = "idunidad", nullable = false )
    private Integer idunidad;

    @Column( name = "descripcion", nullable = true, length = 50 )
    private String descripcion;

    /**
     * Number of base units in one of this unit: 1 for the test's Unidad, 12 for its Caja.
     */
    @Column( name = "unidades", nullable = true )
    private Integer unidades;

    /**
     * Decimals used to show quantities: 0 for Unidad and 2 for Caja in the test.
     */
    @Column( name = "decimales", nullable = true )
    private Integer decimales;

    public Unidades() {
    }

    /**
     * With no setters, this constructor is the only code path that sets the values.
     */
    public Unidades( Integer idunidad, String descripcion, Integer unidades, Integer decimales ) {
        this.idunidad = idunidad;
        this.descripcion = descripcion;
        this.unidades = unidades;
        this.decimales = decimales;
    }

    public String getDescripcion() {
        return descripcion;
    }

    /**
     * Returns null when the column is empty; unboxing that to int throws NullPointerException.
     */
    public Integer getUnidades() {
        return unidades;
    }

    public Integer getDecimales() {
        return decimales;
    }
}
