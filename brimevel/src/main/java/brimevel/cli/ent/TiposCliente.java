/*
 * A kind of customer.
 */
package brimevel.cli.ent;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table( name = "tiposcliente" )
@XmlRootElement
public class TiposCliente implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The key is not generated; callers set it through the two-value constructor before
     * persisting.
     */
    @Id
    @Basic( optional = false )
    @Column( name = "idtipo", nullable = false )
    private Integer idtipo;

    @Column( name = "descripcion", nullable = true, length = 100 )
    private String descripcion;

    public TiposCliente() {
    }

    /**
     * The class has no setters, so this constructor is the only way code gives it values.
     */
    public TiposCliente( Integer idtipo, String descripcion ) {
        this.idtipo = idtipo;
        this.descripcion = descripcion;
    }

    /**
     * Returns the text the sales list shows under Tipo Cliente when that column is enabled, such
     * as Mayorista.
     */
    public String getDescripcion() {
        return descripcion;
    }
}
