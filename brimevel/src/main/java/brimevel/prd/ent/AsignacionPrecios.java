/*
 * A price assignment that an operation line may carry while it is edited.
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
@Table( name = "asignacionprecios" )
@XmlRootElement
public class AsignacionPrecios implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The entity maps only this key, which callers assign; no other column of asignacionprecios is
     * read or written through it.
     */
    @Id
    @Basic( optional = false )
    @Column( name = "idasignacion", nullable = false )
    private Integer idasignacion;

    public AsignacionPrecios() {
    }

    /**
     * Sets the key; the class has no getter or setter for it.
     */
    public AsignacionPrecios( Integer idasignacion ) {
        this.idasignacion = idasignacion;
    }
}
