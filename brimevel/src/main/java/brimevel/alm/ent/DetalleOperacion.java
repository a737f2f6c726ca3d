/*
 * Persists one line of a warehouse operation, keyed by the operation and an order number, and
 * converts between the quantity a user sees and the quantity stored. setEntrada, setSalida,
 * setCantidadBono and setBonificaion multiply the given quantity by the unit factor through
 * getBigCantidad before storing it. getCantidad, getCantidadBono and getBonificaion divide it
 * back. Prices, discounts and costs are kept per displayed unit, so the monto getters multiply
 * them by getCantidad and round to cents, and the tax helpers build on those totals. Transient
 * fields hold working state that is not saved, such as price assignments, balances and deletion or
 * production flags.
 */
package brimevel.alm.ent;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapsId;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlRootElement;

import nescer.system.utl.NsrTools;

import brimevel.alm.epk.DetalleOperacionPK;
import brimevel.prd.ent.AsignacionPrecios;
import brimevel.prd.ent.Derivados;
import brimevel.prd.ent.Productos;
import brimevel.prd.ent.Unidades;
import brimevel.stm.SistemaSTM;
import brimevel.stm.ent.Impuestos;
import brimevel.stm.ent.Vendedores;
import brimevel.stm.enu.TipoImpuesto;

/**
 * With JOINED inheritance, any subclass gets its own table joined to detalleoperacion by the
 * shared key.
 */
@Entity
@Table(name = "detalleoperacion")
@Inheritance(strategy = InheritanceType.JOINED)
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "DetalleOperacion.findAll", query = "SELECT d FROM DetalleOperacion d")})
public class DetalleOperacion implements Serializable,Comparable<DetalleOperacion> {

    private static final long serialVersionUID = 1L;

    // Composite key of operation id and line order; equals and hashCode use the whole key, and
    // compareTo uses its order.
    @EmbeddedId
    protected DetalleOperacionPK iddetallepk;

    // Stored in base units: setEntrada multiplies by the unit factor and getCantidad divides it
    // back.
    @Basic(optional = false)
    @Column(name = "entrada", nullable = false)
    protected Double entrada;

    // Base-unit outgoing quantity; on bonus lines setCantidadBono and setBonificaion keep it equal
    // to cantbono plus bono.
    @Basic(optional = false)
    @Column(name = "salida", nullable = false)
    protected Double salida;

    // Cost per displayed unit; getCosto unboxes it, so it must be non-null when read.
    @Basic(optional = false)
    @Column(name = "costo", nullable = true)
    private Double costo;

    // Net unit price per displayed unit, after descuento has been taken off.
    @Basic(optional = false)
    @Column(name = "precio", nullable = false)
    private Double precio;

    // Per-unit discount amount, not a percentage: the list price is precio plus descuento.
    @Basic(optional = false)
    @Column(name = "descuento", nullable = false)
    private Double descuento;

    @Basic(optional = false)
    @Column(name = "observaciones", nullable = true, length = 300)
    private String observaciones;

    // MapsId fills the idoperacion part of the embedded key from this relation.
    @ManyToOne
    @MapsId("idoperacion")
    @JoinColumn(name = "idoperacion")
    private OperacionesAlmacen idoperacion;

    @JoinColumn(name = "idproducto", referencedColumnName = "idproducto", nullable = false)
    @ManyToOne(optional = false)
    protected Productos idproducto;

    @JoinColumn(name = "idvendedor", referencedColumnName = "idvendedor", nullable = true)
    @ManyToOne
    private Vendedores idvendedor;

    // When set, its unit, packs, catalog cost and tax name are used instead of the product's in
    // the lookups that check it.
    @JoinColumn(name = "idderivado", referencedColumnName = "idderivado", nullable = true)
    @ManyToOne
    protected Derivados idderivado;

    @Basic(optional = false)
    @Column(name = "idraiz", nullable = true)
    private Integer idraiz;

    // Bonus quantity in base units, counted inside salida.
    @Basic(optional = false)
    @Column(name = "bono", nullable = true)
    private Double bono;

    @Basic(optional = false)
    @Column(name = "fechaven", nullable = true)
    @Temporal(TemporalType.DATE)
    private Date fechaven;

    @Basic(optional = false)
    @Column(name = "serie", nullable = true, length = 75)
    private String serie;

    @Basic(optional = false)
    @Column(name = "impuesto1", nullable = true)
    private Double impuesto1;

    @Basic(optional = false)
    @Column(name = "impuesto2", nullable = true)
    private Double impuesto2;
    
    // Optional unit that overrides the derivado or product unit only in getCantidad and
    // getBigCantidad; the bono methods do not consult it.
    @JoinColumn(name = "idunidad", referencedColumnName = "idunidad", nullable = true)
    @ManyToOne
    protected Unidades idunidad;

    @Transient
    private boolean aplicar;

    @Transient
    private AsignacionPrecios asgprecio;

    @Transient
    private String asgprecios;

    @Transient
    private Double saldo;

    @Transient
    private Double valortemp;

    @Transient
    private String series;
        
    @Transient
    private Double cantbono;    

    @Transient
    private boolean isdelete;

    @Transient
    private boolean isproduccion;

    // Delegates with null ids, giving an empty key and zeroed amounts.
    public DetalleOperacion() {
        this(null, null);
    }

    // Zeroes every amount so the arithmetic getters can unbox them. The key gets ids only when
    // both arguments are given; otherwise it is an empty key that setIddetalle or setOrden
    // completes later.
    public DetalleOperacion(Integer idoperacion, Short orden) {
        saldo = 0.;
        valortemp = 0.;
        this.entrada = 0.;
        this.salida = 0.;
        this.precio = 0.;
        this.costo = 0.;
        this.cantbono = 0.;
        this.bono = 0.;
        this.descuento = 0.;
        this.aplicar = false;
        this.asgprecio = null;
        this.idraiz = null;
        this.fechaven = null;
        this.serie = null;
        this.isdelete = false;
        this.isproduccion = false;
        this.impuesto1 = null;
        this.impuesto2 = null;
        this.idunidad = null;
        this.asgprecios = null;
        if (idoperacion != null && orden != null) {
            this.iddetallepk = new DetalleOperacionPK(idoperacion, orden.shortValue());
        } else {
            this.iddetallepk = new DetalleOperacionPK();
        }
    }

    // Stores entrada and salida as given, with no unit conversion, and needs a non-null orden.
    // Unlike the two-argument constructor, it leaves precio, costo, descuento, bono, cantbono,
    // saldo and valortemp null, so callers must set them before using the monto, bono or discount
    // methods.
    public DetalleOperacion(Integer idoperacion, double entrada, double salida, Short orden) {
        this.entrada = entrada;
        this.salida = salida;
        this.isdelete = false;
        this.isproduccion = false;
        this.impuesto1 = null;
        this.impuesto2 = null;
        this.asgprecios = null;
        this.iddetallepk = new DetalleOperacionPK(idoperacion, orden.shortValue());
    }

    public DetalleOperacionPK getIddetalle() {
        return iddetallepk;
    }

    public void setIddetalle(DetalleOperacionPK detallepk) {
        this.iddetallepk = detallepk;
    }

    public OperacionesAlmacen getOperacion() {
        return idoperacion;
    }

    public void setOperacion(OperacionesAlmacen operacion) {
        this.idoperacion = operacion;
    }

    public Double getEntrada() {
        return entrada;
    }

    // Converts the displayed quantity to base units. The product must already be set because
    // getBigCantidad always reads its unit.
    public void setEntrada(Double cantidad) {
        this.entrada = getBigCantidad(cantidad).doubleValue();
    }
    
    // Stores the value unchanged, for quantities already in base units.
    public void setEntradaT(Double cantidad) {
        this.entrada = cantidad;
    }

    public Double getSalida() {
        return salida;
    }

    public void setSalida(Double cantidad) {
        this.salida = getBigCantidad(cantidad).doubleValue();
    }

    public void setSalidaT(Double cantidad) {
        this.salida =  cantidad;
    }

    public Double getBono() {
        return bono;
    }

    public void setBono(Double bono) {
        this.bono = bono;
    }

    public Date getFechaVen() {
        return fechaven;
    }

    public void setFechaVen(Date fecha) {
        this.fechaven = fecha;
    }

    // Uses entrada unless it is zero, so a line reads as either an entry or an exit. Example:
    // entrada 0, salida 30, unit factor 12 and 2 decimals give 30/12 = 2.50.
    public BigDecimal getCantidad() {
        Double entsal = this.entrada;
        if (entsal == 0.) {
            entsal = this.salida;
        }
        BigDecimal cantidad = new BigDecimal(entsal.toString());
        BigDecimal unidades;
        int decimales;
        // Unit precedence: the explicit idunidad first, then the derivado's unit, then the
        // product's unit.
        if (this.idunidad != null) {
            unidades = new BigDecimal(this.idunidad.getUnidades().toString());
            decimales = this.idunidad.getDecimales();
        } else if (this.idderivado != null) {
            unidades = new BigDecimal(this.idderivado.getUnidad().getUnidades().toString());
            decimales = this.idderivado.getUnidad().getDecimales();
        } else {
            unidades = new BigDecimal(this.idproducto.getUnidad().getUnidades().toString());
            decimales = this.idproducto.getUnidad().getDecimales();
        }
        cantidad = cantidad.divide(unidades, decimales, RoundingMode.HALF_EVEN);
        return cantidad;
    }
    
    // Paid quantity of a bonus line: salida minus bono, converted with the derivado or product
    // unit. A null bono is replaced by zero in the field itself.
    public BigDecimal getCantidadBono() {
        if(this.bono==null) this.bono=0D;        
        Double cant=this.salida-this.bono;
        BigDecimal cantidad = new BigDecimal(cant.toString());
        BigDecimal unidades;
        int decimales;
        if (this.idderivado != null) {
            unidades = new BigDecimal(this.idderivado.getUnidad().getUnidades().toString());
            decimales = this.idderivado.getUnidad().getDecimales();
        } else {
            unidades = new BigDecimal(this.idproducto.getUnidad().getUnidades().toString());
            decimales = this.idproducto.getUnidad().getDecimales();
        }
        cantidad = cantidad.divide(unidades, decimales, RoundingMode.HALF_EVEN);
        return cantidad;
    }
    
    // Stores the paid part in base units and rebuilds salida from it plus the current bono, so
    // cantbono and bono must both be non-null. Example: factor 12, cantidad 2 and bono 6 give
    // cantbono 24 and salida 30.
    public void setCantidadBono(Double cantidad) {
        this.cantbono = getBigCantidad(cantidad).doubleValue();
        this.salida=this.cantbono+this.bono;
    }
    
    // Bonus quantity in displayed units, using the same unit rules as getCantidadBono.
    public BigDecimal getBonificaion() {
        if(this.bono==null) this.bono=0D;
        BigDecimal cantidad = new BigDecimal(this.bono.toString());
        BigDecimal unidades;
        int decimales;
        if (this.idderivado != null) {
            unidades = new BigDecimal(this.idderivado.getUnidad().getUnidades().toString());
            decimales = this.idderivado.getUnidad().getDecimales();
        } else {
            unidades = new BigDecimal(this.idproducto.getUnidad().getUnidades().toString());
            decimales = this.idproducto.getUnidad().getDecimales();
        }
        cantidad = cantidad.divide(unidades, decimales, RoundingMode.HALF_EVEN);
        return cantidad;
    }
    
    // Mirror of setCantidadBono: stores bono in base units and recomputes salida from the cantbono
    // already held.
    public void setBonificaion(Double cantidad) {
        this.bono = getBigCantidad(cantidad).doubleValue();
        this.salida=this.cantbono+this.bono;
    }

    public Double getSaldo() {
        return saldo;
    }

    public void setSaldo(Double value) {
        this.saldo = value;
    }

    public Double getValorTemp() {
        return valortemp;
    }

    public void setValorTemp(Double value) {
        this.valortemp = value;
    }

    // Unboxes costo, so a null value, which the column allows, throws NullPointerException here.
    public double getCosto() {
        return costo;
    }

    public void setCosto(Double costo) {
        this.costo = costo;
    }

    public Double getPrecio() {
        return precio;
    }

    // Rounds half-even to the given decimals before storing; for example, 12.345 with 2 decimals
    // becomes 12.34.
    public void setPrecio(Double precio, int decimales) {
        BigDecimal newprecio = new BigDecimal(precio.toString()).setScale(decimales, RoundingMode.HALF_EVEN);
        setPrecio(newprecio.doubleValue());
    }

    public void setPrecio(Double precio) {
        this.precio = precio;
    }

    public Double getDescuento() {
        return descuento;
    }

    // NsrTools.getDoubleValue does the rounding to decimales, working from the text of the value.
    public void setDescuento(Double descuento, int decimales) {
        double newdescuento = NsrTools.getDoubleValue(descuento.toString(), decimales);
        this.descuento = newdescuento;
    }

    public Productos getProducto() {
        return idproducto;
    }

    public void setProducto(Productos producto) {
        this.idproducto = producto;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    // The order lives in the key, so iddetallepk must be non-null for both the getter and the
    // setter.
    public Short getOrden() {
        return iddetallepk.getOrden();
    }

    public void setOrden(Short orden) {
        this.iddetallepk.setOrden(orden);
    }

    public Vendedores getVendedor() {
        return idvendedor;
    }

    public void setVendedor(Vendedores vendedor) {
        this.idvendedor = vendedor;
    }

    public Derivados getDerivado() {
        return idderivado;
    }

    public void setDerivado(Derivados derivado) {
        this.idderivado = derivado;
    }

    public void setIdRaiz(Integer idraiz) {
        this.idraiz = idraiz;
    }

    public Integer getIdRaiz() {
        return idraiz;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getSeries() {
        return this.series;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public String getSerie() {
        return this.serie;
    }
    
    public Unidades getUnidad(){
        return idunidad;
    }
    
    public void setUnidad(Unidades unidad){
        idunidad=unidad;
    }
  
    public Double getImpuesto1(){
        return impuesto1;
    }

    public void setImpuestos1(Double value){
        this.impuesto1=value;
    }
    
    public Double getImpuesto2(){
        return impuesto2;
    }

    public void setImpuestos2(Double value){
        this.impuesto2=value;
    }    
    
    // The derivado's pack size replaces the product's whenever a derivado is set, even if the
    // derivado's value is null. Returns null when there is no pack size; otherwise it divides
    // cantidad by it, so 24 units with packs 6 give 4.0.
    public Double getPacks(){
        Double packs=this.idproducto.getPacks();
        if(this.idderivado!=null) packs=this.idderivado.getPacks();
        if(packs!=null){
            packs=this.getCantidad().doubleValue()/packs;
        }
        return packs;
    }
    
    // The derivado's tax name wins over the product's, and whichever is used needs a non-null
    // impuesto.
    public String getTipoImp(){
        String result=this.idproducto.getImpuesto().getNombre();
        if(idderivado!=null) result=this.idderivado.getImpuesto().getNombre();
        return result;
    }

    public boolean isDelete() {
        return this.isdelete;
    }

    public void setDelete(boolean value) {
        this.isdelete = value;

    }

    public boolean isProduccion() {
        return this.isproduccion;
    }

    public void setProduccion(boolean value) {
        this.isproduccion = value;
    }

    // Hashes only the key, consistent with equals; a line with no key hashes to 0.
    public int hashCode() {
        int hash = 0;
        hash += (iddetallepk != null ? iddetallepk.hashCode() : 0);
        return hash;
    }

    // Two lines are equal when their keys are equal or both keys are null, whatever their amounts
    // or product.
    public boolean equals(Object object) {
        if (!(object instanceof DetalleOperacion)) {
            return false;
        }
        DetalleOperacion other = (DetalleOperacion) object;
        if ((this.iddetallepk == null && other.iddetallepk != null) || (this.iddetallepk != null && !this.iddetallepk.equals(other.iddetallepk))) {
            return false;
        }
        return true;
    }

    public String toString() {
        return this.idproducto.getDescripcion();
    }

    // Orders lines by the order number in the key, so both keys and their orden must be non-null.
    public int compareTo(DetalleOperacion o) {
        if (this.iddetallepk.getOrden().shortValue() < o.iddetallepk.getOrden().shortValue()) {
            return -1;
        }
        if (this.iddetallepk.getOrden().shortValue() > o.iddetallepk.getOrden().shortValue()) {
            return 1;
        }
        return 0;
    }

    // List price per unit is the net precio plus the per-unit descuento, rounded half-even to
    // decimales; precio 8.50 and descuento 1.50 give 10.00.
    public Double getPrecioLista(int decimales) {
        Double preciolst = this.precio + this.descuento;
        BigDecimal newprecio = new BigDecimal(preciolst.toString()).setScale(decimales, RoundingMode.HALF_EVEN);
        return newprecio.doubleValue();
    }
    
    public BigDecimal getPrecioListaBD(int decimales) {
        Double preciolst = this.precio + this.descuento;
        BigDecimal newprecio = new BigDecimal(preciolst.toString()).setScale(decimales, RoundingMode.HALF_EVEN);
        return newprecio;
    }

    // Gives the share of the list price taken by descuento. The ratio is rounded to two decimals
    // before being multiplied by 100, so the result is a whole percent: descuento 1.234 over list
    // 10.00 gives 0.12, then 12.00. A list price of zero or less returns 0 instead of dividing.
    public double getPrcDescuento(int decimales) {
        if (getPrecioLista(decimales) > 0) {
            BigDecimal porcentaje = new BigDecimal(getDescuento().toString());
            BigDecimal value = new BigDecimal(getPrecioLista(decimales).toString());
            porcentaje = porcentaje.divide(value, 2, RoundingMode.HALF_EVEN);
            value = new BigDecimal("100.00");
            porcentaje = porcentaje.multiply(value).setScale(2, RoundingMode.HALF_EVEN);
            return porcentaje.doubleValue();
        } else {
            return 0;
        }
    }

    // Applies a percentage to the current list price. The discount amount is rounded to cents, and
    // precio becomes the list price minus it at decimales. Example: list 10.00 and 15 percent give
    // descuento 1.50 and precio 8.50. Redondeo must be non-null.
    public void setPrcDescuento(Double value, int decimales, Double Redondeo) {
        BigDecimal desc = new BigDecimal(value.toString());
        BigDecimal newprecio = new BigDecimal(getPrecioLista(decimales).toString());
        desc = newprecio.multiply(desc).divide(new BigDecimal("100"), 2, RoundingMode.HALF_EVEN);
        this.precio = newprecio.subtract(desc).setScale(decimales, RoundingMode.HALF_EVEN).doubleValue();
        // When Redondeo is positive, NsrTools.roundMultiple adjusts precio. descuento is then
        // recomputed as the list price minus the new precio, so the two still add up to the list
        // price.
        if(Redondeo>0){
            this.precio=NsrTools.roundMultiple(precio, Redondeo);
            desc = new BigDecimal(precio.toString());
            desc = newprecio.subtract(desc).setScale(decimales, RoundingMode.HALF_EVEN);
        }              
        this.descuento = desc.doubleValue();
    }

    public void setAsgPrecio(AsignacionPrecios asignacion) {
        this.asgprecio = asignacion;
    }

    public AsignacionPrecios getAsgPrecio() {
        return this.asgprecio;
    }

    public String getAsgPrecios() {
        return this.asgprecios;
    }

    public void setAsgPrecios(String values) {
        this.asgprecios = values;
    }

    public void setAplicarCosto(boolean value) {
        this.aplicar = value;
    }

    public boolean isAplicarCosto() {
        return this.aplicar;
    }

    // Copies the persisted amounts, product, derivado, vendedor, unit and price assignment from
    // another line. The key, operation, impuesto1, impuesto2 and the other transient fields keep
    // their current values, and related entities are shared by reference.
    public void clonar(DetalleOperacion detalle) {
        this.entrada = detalle.getEntrada();
        this.salida = detalle.getSalida();
        this.costo = detalle.getCosto();
        this.precio = detalle.getPrecio();
        this.descuento = detalle.getDescuento();
        this.observaciones = detalle.getObservaciones();
        this.idproducto = detalle.getProducto();
        this.idderivado = detalle.getDerivado();
        this.idvendedor = detalle.getVendedor();
        this.idraiz = detalle.getIdRaiz();
        this.bono = detalle.getBono();
        this.fechaven = detalle.getFechaVen();
        this.serie = detalle.getSerie();
        this.idunidad=detalle.getUnidad();
        this.asgprecio=detalle.getAsgPrecio();
        this.asgprecios=detalle.getAsgPrecios();
    }

    // Line total: displayed quantity times unit price, rounded half-even to cents; 2.50 x 4.00
    // gives 10.00.
    public Double getMontoPrecio() {
        Double value = getCantidad().doubleValue() * this.precio;
        return new BigDecimal(value.toString()).setScale(2, RoundingMode.HALF_EVEN).doubleValue();
    }

    public Double getMontoCosto() {
        Double value = getCantidad().doubleValue() * this.costo;
        return new BigDecimal(value.toString()).setScale(2, RoundingMode.HALF_EVEN).doubleValue();
    }
    
    // Value of the bonus quantity at the line's price.
    public Double getMontoBono() {
        Double value = getBonificaion().doubleValue() * this.precio;
        return new BigDecimal(value.toString()).setScale(2, RoundingMode.HALF_EVEN).doubleValue();
    }

    // Uses the catalog cost of the derivado or product instead of this line's costo field.
    public Double getMontoCostoProducto() {
        Double value = getCantidad().doubleValue();
        if (getDerivado() != null) {
            value = value * getDerivado().getCosto();
        } else {
            value = value * getProducto().getCosto();
        }
        BigDecimal mcosto = new BigDecimal(value.toString()).setScale(2, RoundingMode.HALF_EVEN);
        return mcosto.doubleValue();
    }

    public Double getMontoDescuento() {
        Double value = getCantidad().doubleValue() * this.descuento;
        return new BigDecimal(value.toString()).setScale(2, RoundingMode.HALF_EVEN).doubleValue();
    }

    // Derives the unit price from a total by dividing by getCantidad and rounding to decimales; a
    // total of 10 over 2.50 gives 4.0. A zero quantity yields an infinite or NaN double, and
    // setPrecio's BigDecimal conversion rejects its text with NumberFormatException.
    public void setMontoPrecio(double monto, int decimales) {
        double newprecio =monto / getCantidad().doubleValue();
        setPrecio(newprecio,decimales);
    }

    // Same division as setMontoPrecio, but the result is stored without rounding.
    public void setMontoCosto(double monto) {
        double newcosto =monto / getCantidad().doubleValue();
        setCosto(newcosto);
    }    
    
    // Takes the value and its kind from the product's tax, not from the impuesto argument, which
    // only reaches getMontoGravable. Kind 1 multiplies the value by the taxable amount, kind 2
    // multiplies it by the displayed quantity, and any other kind gives 0. Results round up
    // (CEILING) to six decimals.
    public Double getMontoImpuesto(Impuestos impuesto,int decimales){
        BigDecimal montoi=BigDecimal.ZERO;
        BigDecimal valor=new BigDecimal(this.idproducto.getImpuesto().getValor().toString());
        
        if(this.idproducto.getImpuesto().getTipo().getTipoValor()==1){
            BigDecimal gravable=new BigDecimal(this.getMontoGravable(impuesto,decimales).toString());
            montoi=valor.multiply(gravable).setScale(6,RoundingMode.CEILING);
        }else if(this.idproducto.getImpuesto().getTipo().getTipoValor()==2){
            montoi=valor.multiply(getCantidad()).setScale(6, RoundingMode.CEILING);            
        }
        
        return montoi.doubleValue();
    }
    
    // A given tax with value 0 whose type is not NINGUNO returns the plain line total. Otherwise
    // the taxable amount is the FEL total minus what SistemaSTM.getValorIVA returns for that
    // total, rounded down (FLOOR) to six decimals.
    public Double getMontoGravable(Impuestos impuesto,int decimales){
        if(impuesto!=null){
            if(impuesto.getValor()==0 && impuesto.getTipo()!=TipoImpuesto.NINGUNO) {
                return this.getMontoPrecio();
            }
        }
        
        BigDecimal montoprecio = new BigDecimal(this.getMontoPrecioFEL(decimales).toString());
        BigDecimal montoiva = new BigDecimal(SistemaSTM.getInstance().getValorIVA(this.getMontoPrecioFEL(decimales)).toString());
        return montoprecio.subtract(montoiva).setScale(6, RoundingMode.FLOOR).doubleValue();
    }
    
    // For PETROLEO-type products, the tax value is taken out of the unit price and the result is
    // rounded up to decimales; precio 30.00 and value 4.70 give 25.30. Other types return precio
    // unchanged.
    public Double getPrecioFEL(int decimales){
        if(this.idproducto.getImpuesto().getTipo()==TipoImpuesto.PETROLEO){
            BigDecimal bprecio = new BigDecimal(this.precio.toString());
            BigDecimal bvalor = new BigDecimal(this.idproducto.getImpuesto().getValor().toString());
            bprecio= bprecio.subtract(bvalor).setScale(decimales, RoundingMode.CEILING);
            return bprecio.doubleValue();
        }else{
            return this.precio;
        }
    }
    
    
    // Line total on the FEL unit price, rounded half-even to cents; it feeds getMontoGravable.
    public Double getMontoPrecioFEL(int decimales) {
        Double value = getCantidad().doubleValue() * this.getPrecioFEL(decimales);
        value=new BigDecimal(value.toString()).setScale(2, RoundingMode.HALF_EVEN).doubleValue();
        return value;
    }
        
    // Converts a displayed quantity to base units by multiplying it by the unit factor. The
    // decimals come from the product's unit unless idunidad is set, so a derivado's own decimals
    // are not used here. The scale is only ever reduced: 2.5 x 12 gives 30.0, which becomes 30
    // with 0 decimals.
    protected BigDecimal getBigCantidad(Double cantidad) {
        BigDecimal bigcantidad = new BigDecimal(cantidad.toString());
        int decimales = getProducto().getUnidad().getDecimales();
        BigDecimal unidades;
        if (this.idunidad != null) {
            unidades = new BigDecimal(this.idunidad.getUnidades().toString());
            decimales=this.idunidad.getDecimales();
        } else if (this.idderivado != null) {
            unidades = new BigDecimal(this.idderivado.getUnidad().getUnidades().toString());
        } else {
            unidades = new BigDecimal(this.idproducto.getUnidad().getUnidades().toString());
        }
        bigcantidad = bigcantidad.multiply(unidades);
        if(bigcantidad.scale()>decimales){
            bigcantidad=bigcantidad.setScale(decimales, RoundingMode.HALF_EVEN);
        }
        return bigcantidad;
    }

}
