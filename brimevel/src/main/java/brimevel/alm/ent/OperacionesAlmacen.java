/*
 * JPA entity for one warehouse operation row in table operacionesalmacen. It holds the persisted
 * fields: the date, the document and number, the warehouse, currency and user, type and state
 * codes stored as integers but exposed as enums, a creation timestamp, and electronic-invoice data
 * such as the UUID, authorization, certification date, certifier and phrases. It also holds
 * transient fields that only live in memory: exchange rate, cost amount, new flag, reason and a
 * temporary date. Series, number and a printable document description are all derived from the
 * authorization string. Identity rests on idoperacion alone.
 */
package brimevel.alm.ent;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;

import brimevel.alm.enu.TipoEstadoOpe;
import brimevel.alm.enu.TipoOperacion;
import brimevel.stm.ent.Certificadores;
import brimevel.stm.ent.Documentos;
import brimevel.stm.ent.Monedas;
import brimevel.stm.ent.Usuarios;

@Entity
@Table( name = "operacionesalmacen")
@Inheritance( strategy = InheritanceType.JOINED )
@XmlRootElement
@NamedQueries({@NamedQuery(name = "OperacionesAlmacen.findAll", query = "SELECT o FROM OperacionesAlmacen o")})
public class OperacionesAlmacen implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic( optional = false )
    @Column( name = "idoperacion", nullable = false )
    protected Integer idoperacion;

    @NotNull(message = "Debe asignar una fecha")
    @Basic( optional = false )
    @Column( name = "fecha", nullable = false )
    @Temporal( TemporalType.DATE )
    private Date fecha;

    @JoinColumn( name = "iddocumento", referencedColumnName = "iddocumento", nullable = true )
    @ManyToOne
    private Documentos iddocumento;

    @Basic( optional = false )
    @Column( name = "numero", nullable = true )
    private Long numero;

    @Basic( optional = false )
    @Column( name = "observaciones", nullable = true, length = 200 )
    private String observaciones;

    @NotNull(message = "Debe especificar un almacen")
    @JoinColumn( name = "idalmacen", referencedColumnName = "idalmacen", nullable = false )
    @ManyToOne( optional = false )
    private Almacenes idalmacen;

    @JoinColumn( name = "idmoneda", referencedColumnName = "idmoneda", nullable = true )
    @ManyToOne
    private Monedas idmoneda;

    @Basic( optional = false )
    @Column( name = "tipo", nullable = false )
    private Integer tipo;

    @Basic( optional = false )
    @Column( name = "estado", nullable = false )
    private Integer estado;

    // The columnDefinition default only shapes generated DDL; whatever value this field holds is
    // still what the entity writes.
    @Basic( optional = false )
    @Column( name = "fechacr", nullable = false, columnDefinition = "TIMESTAMP DEFAULT CURRENT_TIMESTAMP" )
    @Temporal( TemporalType.TIMESTAMP )
    private Date fechacr;

    @JoinColumn(name = "idusuario", referencedColumnName = "idusuario", nullable = true )
    @ManyToOne
    private Usuarios idusuario;
    
    @Basic( optional = false )
    @Column( name = "uuid", nullable = true, length = 40 )
    private String uuid;
            
    @Basic( optional = false )
    @Column( name = "fechac", nullable = true )
    @Temporal( TemporalType.TIMESTAMP )
    private Date fechac;
    
    // Read by getSerieFEL and getNumeroFEL, which slice it into a series and a hexadecimal number.
    @Basic( optional = false )
    @Column( name = "autorizacion", nullable = true, length = 40 )
    private String autorizacion;

    @JoinColumn( name = "idcertificador", referencedColumnName = "idcertificador", nullable = true )
    @ManyToOne
    private Certificadores idcertificador;

    //datos para facturaciones electronicas
    @Basic( optional = false )
    @Column( name = "frases", nullable = true, length = 50 )
    private String frases;
    
    //Datos que no necesitan ser persistidos
    @Transient
    private Double tcambio;

    @Transient
    private double montocosto;
    
    @Transient
    private boolean isnew = false;
    
    @Transient
    private String motivo;
    
    @Transient
    private Date fechatmp;
    
    public OperacionesAlmacen() {
      fechatmp=null;
      motivo=null;
    }

    public OperacionesAlmacen( Integer idoperacion ) {
        this.idoperacion = idoperacion;
    }

    // The date argument goes into fecha, the operation date, not into the certification date
    // fechac.
    public OperacionesAlmacen(Integer idoperacion, Date fechac, long number ) {
        this.idoperacion = idoperacion;
        this.fecha = fechac;
        this.numero = number;
    }

    public Integer getIdoperacion() {
        return idoperacion;
    }

    public void setIdoperacion( Integer idoperacion ) {
        this.idoperacion = idoperacion;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha( Date fecha ) {
        this.fecha = fecha;
    }

    public Documentos getDocumento() {
        return iddocumento;
    }

    public void setDocumento( Documentos documento ) {
        this.iddocumento = documento;
    }

    public Long getNumero() {
        return numero;
    }

    public void setNumero( Long numero ) {
        this.numero = numero;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public void setObservaciones( String observaciones ) {
        this.observaciones = observaciones;
    }
    
    public Almacenes getAlmacen() {
        return idalmacen;
    }

    public void setAlmacen( Almacenes almacen) {
        this.idalmacen = almacen;
    }

    public Monedas getMoneda() {
        return idmoneda;
    }

    public void setMoneda( Monedas moneda ) {
        this.idmoneda = moneda;
    }

    public TipoOperacion getTipo() {
       // Returns null while no code is stored; otherwise TipoOperacion.getEnum maps the stored
       // integer back to its constant.
       if(tipo!=null) return TipoOperacion.getEnum( tipo );
       return null;
    }

    public void setTipo(TipoOperacion tipo) {
        // A null argument throws NullPointerException, so this setter cannot clear the type.
        this.tipo = tipo.getValue();
    }

    public TipoEstadoOpe getEstado() {
        if(estado!=null) return TipoEstadoOpe.getEnum( estado );
        return null;
    }

    public void setEstado( TipoEstadoOpe estado ) {
        // As with setTipo, a null state throws here instead of clearing the column.
        this.estado = estado.getValue();
    }
    
    public Date getFechaCr() {
        return fechacr;
    }

    public void setFechaCr( Date value ) {
        this.fechacr = value;
    }

    public Usuarios getUsuario() {
        return idusuario;
    }

    public void setUsuario( Usuarios usuario ) {
        this.idusuario = usuario;
    }

    public String getUUID() {
        return uuid;
    }

    public void setUUID( String value ) {
        this.uuid = value;
    }

    public String getAutorizacion(){
        return autorizacion;
    }

    public void setAutorizacion( String value ) {
       this.autorizacion = value;
    }

    public String getSerieFEL(){
      // Takes the first eight characters, hyphens included, and upper-cases them. For example, an
      // authorization starting "ab12cd34" yields "AB12CD34". Anything shorter than eight
      // characters gives null.
      if(autorizacion!=null && autorizacion.length()>=8)
          return autorizacion.substring(0, 8).toUpperCase();
      return null;
    }

    public Long getNumeroFEL(){
      if(autorizacion!=null && autorizacion.length()>=18) {
        // Hyphens are removed first, then characters 8 to 15 are parsed as base 16. For example,
        // if that slice is "0000001F" the result is 31. The length check of 18 is made before
        // removal, so a string that is still shorter than 16 afterwards makes substring throw.
        // Non-hex characters make parseLong throw NumberFormatException.
        String snumero = autorizacion.replace( "-", "" ).substring( 8,16 );
        return Long.parseLong( snumero, 16 );
      }
      return null;
    }

    public Certificadores getCertificador() {
        return idcertificador;
    }

    public void setCertificador( Certificadores certificador ) {
        this.idcertificador = certificador;
    }

    public Double getTipoCambio() {
        return tcambio;
    }

    public void setTipoCambio( Double value ) {
        this.tcambio = value;
    }

    public Date getFechaFEL() {
        return fechac;
    }

    public void setFechaFEL( Date value ) {
        this.fechac = value;
    }
    
    public Double getMontoCosto() {
      return montocosto;
    }

    public void setMontoCosto( Double monto ) {
      this.montocosto = monto;
    }

    
    public boolean isNew() {
        return this.isnew ;
    }
        
    public void setNew( boolean value ) {
        this.isnew = value;
    }
    
    public String getMotivoOp() {
        return motivo;
    }
        
    public void setMotivoOp( String  value ) {
        this.motivo = value;
    }
    
    public Date getFechaTmp() {
        return fechatmp;
    }
        
    public void setFechaTmp( Date  fecha) {
        this.fechatmp = fecha;
    }

    public String getFrases() {
        return frases;
    }
    
    public void setFrases( String value ) {
        this.frases = value;
    }
    
    //--------------------------------------------------------------------------
    
    public String getDocumentoDescrip() {
      // The no-argument form always asks for the electronic-invoice wording.
      return getDocumentoDescrip( true );
    }
    
    public String getDocumentoDescrip(boolean isfel) {
      if (iddocumento!=null) {
        // The series-and-number form is used only when an authorization exists. If the
        // authorization is too short, getSerieFEL or getNumeroFEL returns null and the text shows
        // "null".
        if(isfel && autorizacion!=null){
          return iddocumento.getDescripcion()+" Serie "+getSerieFEL()+" No. "+getNumeroFEL();
        }
        else return iddocumento.toString()+" No. "+getNumero();
      } else return  "SIN DOCUMENTO";
    }


   //--------------------------------------------------------------------------
    @Override
    public int hashCode() {
        int hash = 0;
        // Only the id feeds the hash, which stays consistent with equals. Every instance without
        // an id hashes to 0.
        hash += (idoperacion != null ? idoperacion.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals( Object object ) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if ( !(object instanceof OperacionesAlmacen) ) {
            return false;
        }
        OperacionesAlmacen other = (OperacionesAlmacen) object;
        // Two instances whose ids are both null pass this test and compare equal. Because
        // instanceof is used, a subclass instance with the same id also compares equal.
        if ( (this.idoperacion == null && other.idoperacion != null) || (this.idoperacion != null && !this.idoperacion.equals( other.idoperacion )) ) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns an empty string when there is no document. Otherwise it joins the document text
        // and numero, and a null numero prints as "null".
        if(iddocumento==null) return "";
        return iddocumento + " No. " + numero;
    }

}
