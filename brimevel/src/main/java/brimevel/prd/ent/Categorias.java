/*
 * A product category.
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
@Table( name = "categorias" )
@XmlRootElement
public class Categorias implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Key assigned by the caller, not generated.
     */
    @Id
    @Basic( optional = false )
    @Column( name = "idcategoria", nullable = false )
    private Integer idcategoria;

    @Column( name = "descripcion", nullable = true, length = 100 )
    private String descripcion;

    public Categorias() {
    }

    /**
     * The class has no setters, so this constructor is the only way code sets the values.
     */
    public Categorias( Integer idcategoria, String descripcion ) {
        this.idcategoria = idcategoria;
        this.descripcion = descripcion;
    }

    /**
     * Returns the name shown in the category column of the detail report, Bebidas in the test;
     * null when the column is empty.
     */
    public String getDescripcion() {
        return descripcion;
    }
}
