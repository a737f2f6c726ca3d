/*
 * A user of the program, who records operations.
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
@Table( name = "usuarios" )
@XmlRootElement
public class Usuarios implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Key assigned by the caller, not generated.
     */
    @Id
    @Basic( optional = false )
    @Column( name = "idusuario", nullable = false )
    private Integer idusuario;

    @Column( name = "nombre", nullable = true, length = 100 )
    private String nombre;

    public Usuarios() {
    }

    /**
     * The class has no setters; values come from here or from loading.
     */
    public Usuarios( Integer idusuario, String nombre ) {
        this.idusuario = idusuario;
        this.nombre = nombre;
    }

    /**
     * Returns the name shown in the Usuario column of the sales list, Ana for the test's sale 100;
     * null when unset.
     */
    public String getNombre() {
        return nombre;
    }
}
