/*
 * A tax; valor is a percentage or a per-unit amount as its TipoImpuesto tells.
 */
package brimevel.stm.ent;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

import brimevel.stm.enu.TipoImpuesto;

@Entity
@Table( name = "impuestos" )
@XmlRootElement
public class Impuestos implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Key assigned by the caller.
     */
    @Id
    @Basic( optional = false )
    @Column( name = "idimpuesto", nullable = false )
    private Integer idimpuesto;

    @Column( name = "nombre", nullable = true, length = 50 )
    private String nombre;

    /**
     * Read according to its TipoImpuesto: 12.0 with PORCENTAJE, as in the test, is 12 percent of
     * the taxable amount.
     */
    @Column( name = "valor", nullable = true )
    private Double valor;

    /**
     * Not nullable. The constructor fills it from tipo.getValue(), so passing a null TipoImpuesto
     * throws NullPointerException.
     */
    @Column( name = "tipo", nullable = false )
    private Integer tipo;

    public Impuestos() {
    }

    public Impuestos( Integer idimpuesto, String nombre, Double valor, TipoImpuesto tipo ) {
        this.idimpuesto = idimpuesto;
        this.nombre = nombre;
        this.valor = valor;
        this.tipo = tipo.getValue();
    }

    public String getNombre() {
        return nombre;
    }

    public Double getValor() {
        return valor;
    }

    /**
     * Maps the stored integer back through TipoImpuesto.getEnum, so 1 gives PORCENTAJE and an
     * integer that matches no constant gives null.
     */
    public TipoImpuesto getTipo() {
        return TipoImpuesto.getEnum( tipo );
    }
}
