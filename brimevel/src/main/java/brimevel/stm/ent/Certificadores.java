/*
 * A certifier of electronic invoices; tipo names it in the sales export.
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
@Table( name = "certificadores" )
@XmlRootElement
public class Certificadores implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Key assigned by the caller, not generated.
     */
    @Id
    @Basic( optional = false )
    @Column( name = "idcertificador", nullable = false )
    private Integer idcertificador;

    /**
     * Name of the certifier, up to 50 characters; null when unset.
     */
    @Column( name = "tipo", nullable = true, length = 50 )
    private String tipo;

    public Certificadores() {
    }

    /**
     * No setters exist, so values come only from here or from loading.
     */
    public Certificadores( Integer idcertificador, String tipo ) {
        this.idcertificador = idcertificador;
        this.tipo = tipo;
    }

    /**
     * Returns tipo as stored, possibly null; callers that print it must allow for that.
     */
    public String getTipo() {
        return tipo;
    }
}
