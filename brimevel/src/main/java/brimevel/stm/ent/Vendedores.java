/*
 * A salesperson of a sale or of one of its lines.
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
@Table( name = "vendedores" )
@XmlRootElement
public class Vendedores implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Key assigned by the caller.
     */
    @Id
    @Basic( optional = false )
    @Column( name = "idvendedor", nullable = false )
    private Integer idvendedor;

    @Column( name = "nombre", nullable = true, length = 100 )
    private String nombre;

    public Vendedores() {
    }

    /**
     * No setters exist, so only this constructor sets the values in code.
     */
    public Vendedores( Integer idvendedor, String nombre ) {
        this.idvendedor = idvendedor;
        this.nombre = nombre;
    }

    /**
     * Returns the name the detail report shows under Vendedor. A line's own salesperson wins over
     * the sale's: Marta over Luis in the test.
     */
    public String getNombre() {
        return nombre;
    }
}
