/*
 * A product: its unit, pack size, catalog cost, tax and category.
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
@Table( name = "productos" )
@XmlRootElement
public class Productos implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Key assigned by the caller, not generated.
     */
    @Id
    @Basic( optional = false )
    @Column( name = "idproducto", nullable = false )
    private Integer idproducto;

    @Column( name = "codigo", nullable = true, length = 25 )
    private String codigo;

    @Column( name = "descripcion", nullable = true, length = 100 )
    private String descripcion;

    @JoinColumn( name = "idunidad", referencedColumnName = "idunidad", nullable = true )
    @ManyToOne
    private Unidades idunidad;

    /**
     * Pack size; nullable, and null in the test.
     */
    @Column( name = "packs", nullable = true )
    private Double packs;

    /**
     * Catalog cost. A line's Monto in the detail report comes from its own quantity and price
     * instead: 5.0 times 4.0 gives 20.0, while this cost is 1.0.
     */
    @Column( name = "costo", nullable = true )
    private Double costo;

    @JoinColumn( name = "idimpuesto", referencedColumnName = "idimpuesto", nullable = true )
    @ManyToOne
    private Impuestos idimpuesto;

    /**
     * Category of the product, nullable; the detail report shows its description under Categoria.
     */
    @JoinColumn( name = "idcategoria", referencedColumnName = "idcategoria", nullable = true )
    @ManyToOne
    private Categorias idcategoria;

    public Productos() {
    }

    /**
     * The class has no setters, so its fields are set only here or when the entity is loaded.
     */
    public Productos( Integer idproducto, String codigo, String descripcion, Unidades idunidad, Double packs, Double costo, Impuestos idimpuesto, Categorias idcategoria ) {
        this.idproducto = idproducto;
        this.codigo = codigo;
        this.descripcion = descripcion;
        this.idunidad = idunidad;
        this.packs = packs;
        this.costo = costo;
        this.idimpuesto = idimpuesto;
        this.idcategoria = idcategoria;
    }

    /**
     * Code shown in the Codigo column for a line without a derived product, P001 in the test.
     */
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
     * Returns the tax entity, whose TipoImpuesto tells how its value applies.
     */
    public Impuestos getImpuesto() {
        return idimpuesto;
    }

    public Categorias getCategoria() {
        return idcategoria;
    }
}
