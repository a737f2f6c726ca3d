/*
 * A product derived from another, sold with its own code, unit, pack size, cost and tax.
 */
package brimevel.prd.ent;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

import brimevel.stm.ent.Impuestos;

@Entity
@Table( name = "derivados" )
@XmlRootElement
public class Derivados implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic( optional = false )
    @Column( name = "idderivado", nullable = false )
    private Integer idderivado;

    @Column( name = "codigo", nullable = true, length = 25 )
    private String codigo;

    @Column( name = "descripcion", nullable = true, length = 100 )
    private String descripcion;

    /**
     * Unit of the derived product, such as the test's Caja of 12 base units; may be null.
     */
    @JoinColumn( name = "idunidad", referencedColumnName = "idunidad", nullable = true )
    @ManyToOne
    private Unidades idunidad;

    /**
     * Pack size; nullable, and the test leaves it null.
     */
    @Column( name = "packs", nullable = true )
    private Double packs;

    /**
     * Cost of the derived product; 10.0 for the test's Agua caja.
     */
    @Column( name = "costo", nullable = true )
    private Double costo;

    @JoinColumn( name = "idimpuesto", referencedColumnName = "idimpuesto", nullable = true )
    @ManyToOne
    private Impuestos idimpuesto;

    public Derivados() {
    }

    /**
     * The class has no setters, so this constructor is the only way code sets its fields.
     */
    public Derivados( Integer idderivado, String codigo, String descripcion, Unidades idunidad, Double packs, Double costo, Impuestos idimpuesto ) {
        this.idderivado = idderivado;
        this.codigo = codigo;
        this.descripcion = descripcion;
        this.idunidad = idunidad;
        this.packs = packs;
        this.costo = costo;
        this.idimpuesto = idimpuesto;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public Unidades getUnidad() {
        return idunidad;
    }

    public Double getPacks() {
        return packs;
    }

    public Double getCosto() {
        return costo;
    }

    /**
     * Tax of the derived product, held separately from the tax of its base product.
     */
    public Impuestos getImpuesto() {
        return idimpuesto;
    }
}
