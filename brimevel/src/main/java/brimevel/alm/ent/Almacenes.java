/*
 * A store or warehouse that operations belong to.
 */
package brimevel.alm.ent;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Maps table almacenes. The key is not generated, so each new store must be given its idalmacen
 * before it is persisted, as the test does with 1 and 2.
 */
@Entity
@Table( name = "almacenes" )
@XmlRootElement
public class Almacenes implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic( optional = false )
    @Column( name = "idalmacen", nullable = false )
    private Integer idalmacen;

    @Column( name = "descripcion", nullable = true, length = 100 )
    private String descripcion;

    public Almacenes() {
    }

    public Almacenes( Integer idalmacen, String descripcion ) {
        this.idalmacen = idalmacen;
        this.descripcion = descripcion;
    }

    /**
     * Returns the store name that the sales reports show in their Almacen column, such as Norte;
     * null when the column is empty.
     */
    public String getDescripcion() {
        return descripcion;
    }
}
