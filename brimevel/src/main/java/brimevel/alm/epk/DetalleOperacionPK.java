/*
 * Composite key of a DetalleOperacion: the operation id, which MapsId fills from the line's
 * operation, and the line's order within it.
 */
package brimevel.alm.epk;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class DetalleOperacionPK implements Serializable {

    private static final long serialVersionUID = 1L;

    @Basic(optional = false)
    @Column(name = "idoperacion", nullable = false)
    private Integer idoperacion;

    @Basic(optional = false)
    @Column(name = "orden", nullable = false)
    private Short orden;

    public DetalleOperacionPK() {
    }

    /**
     * Builds the key of line orden of operation idoperacion. The short is boxed into the Short
     * field, so a key built as (1, (short) 2) equals one read back with the same values.
     */
    public DetalleOperacionPK(Integer idoperacion, short orden) {
        this.idoperacion = idoperacion;
        this.orden = orden;
    }

    public Short getOrden() {
        return orden;
    }

    /**
     * Changing orden changes both the key's equality and its hash code.
     */
    public void setOrden(Short orden) {
        this.orden = orden;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal keys share a hash code; either
        // field may be null and still compares through Objects.equals.
        return Objects.hash(idoperacion, orden);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof DetalleOperacionPK)) {
            return false;
        }
        DetalleOperacionPK other = (DetalleOperacionPK) object;
        return Objects.equals(idoperacion, other.idoperacion) && Objects.equals(orden, other.orden);
    }
}
