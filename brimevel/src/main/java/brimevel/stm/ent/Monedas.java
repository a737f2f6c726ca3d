/*
 * A currency that an operation is made in.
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
@Table( name = "monedas" )
@XmlRootElement
public class Monedas implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Key assigned by the caller; the entity maps no other column.
     */
    @Id
    @Basic( optional = false )
    @Column( name = "idmoneda", nullable = false )
    private Integer idmoneda;

    /**
     * Needed by JPA to build instances when loading.
     */
    public Monedas() {
    }

    /**
     * Sets the key, the only field; the class offers no getter for it.
     */
    public Monedas( Integer idmoneda ) {
        this.idmoneda = idmoneda;
    }
}
