/*
 * A customer: its code, NIT or CUI, name, company, contact data, credit limit and days, and kind.
 * The id is generated when the customer is first stored.
 */
package brimevel.cli.ent;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table( name = "clientes" )
@XmlRootElement
public class Clientes implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The database assigns idcliente on insert, so a customer built with the no-argument
     * constructor has a null id until it is persisted and flushed.
     */
    @Id
    @GeneratedValue( strategy = GenerationType.IDENTITY )
    @Basic( optional = false )
    @Column( name = "idcliente", nullable = false )
    private Integer idcliente;

    @Column( name = "codigo", nullable = true, length = 25 )
    private String codigo;

    /**
     * Free text of up to 25 characters; the sales reports show it as NIT, and the test stores both
     * a number and CF here.
     */
    @Column( name = "nit", nullable = true, length = 25 )
    private String nit;

    /**
     * Shown in the Cliente column; up to 150 characters.
     */
    @Column( name = "nombre", nullable = true, length = 150 )
    private String nombre;

    /**
     * Shown in the Empresa column of the sales list; null for a customer without a company, as
     * Maria in the test.
     */
    @Column( name = "empresa", nullable = true, length = 150 )
    private String empresa;

    @Column( name = "direccion", nullable = true, length = 200 )
    private String direccion;

    @Column( name = "telefono", nullable = true, length = 50 )
    private String telefono;

    @Column( name = "email", nullable = true, length = 100 )
    private String email;

    /**
     * Stored in column credito but reached through getLimiteCredito and setLimiteCredito; an unset
     * value is null, not zero.
     */
    @Column( name = "credito", nullable = true )
    private Double credito;

    /**
     * Reached through getDiasCredito and setDiasCredito; unboxing a null value to int throws
     * NullPointerException.
     */
    @Column( name = "diascredito", nullable = true )
    private Integer diascredito;

    /**
     * Holds the TiposCliente entity itself, not its number. When it is null, the Tipo Cliente
     * column of the sales list is empty, as the test checks for Maria.
     */
    @JoinColumn( name = "idtipo", referencedColumnName = "idtipo", nullable = true )
    @ManyToOne
    private TiposCliente idtipo;

    public Clientes() {
    }

    /**
     * Sets only the key; every other field stays null.
     */
    public Clientes( Integer idcliente ) {
        this.idcliente = idcliente;
    }

    public Integer getIdcliente() {
        return idcliente;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo( String codigo ) {
        this.codigo = codigo;
    }

    public String getNit() {
        return nit;
    }

    public void setNit( String nit ) {
        this.nit = nit;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre( String nombre ) {
        this.nombre = nombre;
    }

    public String getEmpresa() {
        return empresa;
    }

    public void setEmpresa( String empresa ) {
        this.empresa = empresa;
    }

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion( String direccion ) {
        this.direccion = direccion;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono( String telefono ) {
        this.telefono = telefono;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail( String email ) {
        this.email = email;
    }

    public Double getLimiteCredito() {
        return credito;
    }

    public void setLimiteCredito( Double value ) {
        this.credito = value;
    }

    public Integer getDiasCredito() {
        return diascredito;
    }

    public void setDiasCredito( Integer value ) {
        this.diascredito = value;
    }

    /**
     * Returns the kind entity, or null when none is set.
     */
    public TiposCliente getTipo() {
        return idtipo;
    }

    public void setTipo( TiposCliente tipo ) {
        this.idtipo = tipo;
    }
}
