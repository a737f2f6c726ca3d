/*
 * A document that numbers operations; tipo holds a TipoDocumento value.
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
@Table( name = "documentos" )
@XmlRootElement
public class Documentos implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Key assigned by the caller.
     */
    @Id
    @Basic( optional = false )
    @Column( name = "iddocumento", nullable = false )
    private Integer iddocumento;

    @Column( name = "descripcion", nullable = true, length = 100 )
    private String descripcion;

    /**
     * Raw integer of a TipoDocumento, compared with its getValue. There is no getter, and a value
     * that matches no constant is kept as it is.
     */
    @Column( name = "tipo", nullable = true )
    private Integer tipo;

    public Documentos() {
    }

    public Documentos( Integer iddocumento, String descripcion, Integer tipo ) {
        this.iddocumento = iddocumento;
        this.descripcion = descripcion;
        this.tipo = tipo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    /**
     * Returns the description alone, so a document without one prints as null. The detail report
     * pairs it with the number, as in Factura No. 5.
     */
    @Override
    public String toString() {
        return descripcion;
    }
}
