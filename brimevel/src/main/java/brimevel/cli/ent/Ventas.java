/*
 * A sale: a warehouse operation, stored in operacionesalmacen and joined by idoperacion to its
 * own row in ventas, which adds the customer, the salesperson, the amounts of goods and services
 * and an optional indicator.
 */
package brimevel.cli.ent;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

import brimevel.alm.ent.OperacionesAlmacen;
import brimevel.stm.ent.Indicadores;
import brimevel.stm.ent.Vendedores;

@Entity
@Table( name = "ventas" )
@XmlRootElement
public class Ventas extends OperacionesAlmacen {

    private static final long serialVersionUID = 1L;

    /**
     * A sale cannot be stored without a customer: the join is neither optional nor nullable, so
     * persisting a Ventas whose customer is null fails.
     */
    @JoinColumn( name = "idcliente", referencedColumnName = "idcliente", nullable = false )
    @ManyToOne( optional = false )
    private Clientes idcliente;

    @JoinColumn( name = "idvendedor", referencedColumnName = "idvendedor", nullable = true )
    @ManyToOne
    private Vendedores idvendedor;

    /**
     * Shown in the Monto column of the sales list. The test sets 10.0 per id, so sale 1 shows
     * 10.0, while annulled sale 2 shows 0.0 instead of its stored 20.0.
     */
    @Column( name = "monto", nullable = true )
    private Double monto;

    @Column( name = "montoser", nullable = true )
    private Double montoser;

    /**
     * Optional indicator; its description fills the report column named after its grupo, which is
     * Costa under Zona in the test.
     */
    @JoinColumn( name = "idindicador", referencedColumnName = "idindicador", nullable = true )
    @ManyToOne
    private Indicadores idindicador;

    public Ventas() {
    }

    /**
     * The id goes to the superclass constructor; the test gives its sales ids 1 to 5.
     */
    public Ventas( Integer idoperacion ) {
        super( idoperacion );
    }

    public Clientes getCliente() {
        return idcliente;
    }

    public void setCliente( Clientes cliente ) {
        this.idcliente = cliente;
    }

    public Vendedores getVendedor() {
        return idvendedor;
    }

    public void setVendedor( Vendedores vendedor ) {
        this.idvendedor = vendedor;
    }

    public Double getMonto() {
        return monto;
    }

    public void setMonto( Double monto ) {
        this.monto = monto;
    }

    public Double getMontoSer() {
        return montoser;
    }

    public void setMontoSer( Double montoser ) {
        this.montoser = montoser;
    }

    public Indicadores getIndicador() {
        return idindicador;
    }

    public void setIndicador( Indicadores indicador ) {
        this.idindicador = indicador;
    }
}
