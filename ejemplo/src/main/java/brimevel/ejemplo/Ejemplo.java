/*
 * Opens the program's parts in one window against the database of the settings: the sales list
 * by document and by creation date, the sales lines, the sales-line export, and the customer
 * form with its Guardar button and a NIT to load a stored customer for editing.
 * Arguments: fecha1 fecha2 [idalmacen], dates as yyyy-MM-dd.
 */
package brimevel.ejemplo;

import java.awt.BorderLayout;
import java.sql.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import nescer.system.DataBaseManager;

import brimevel.alm.ent.Almacenes;
import brimevel.cli.ent.Clientes;
import brimevel.cli.spm.ClienteSpanModel;
import brimevel.com.DBM;
import brimevel.imp.ExpDetVentasTM;
import brimevel.rpt.DetalleVentasTM;
import brimevel.rpt.VentasTM;
import brimevel.stm.enu.TipoDocumento;

/**
 * Builds a tabbed window with sales tables and a customer form, all read from the database given
 * by DBM. main parses the two dates, looks up the optional store by id, and loads all four table
 * models on the calling thread before it builds the Swing components on the event thread. The
 * EntityManager opened in main serves both the store lookup and the later NIT searches from the
 * Cargar NIT button.
 */
public class Ejemplo {

    public static void main(String[] args) {
        // Date.valueOf needs yyyy-MM-dd and throws IllegalArgumentException on other text; fewer
        // than two arguments fail on the array index.
        final Date fecha1 = Date.valueOf(args[0]);
        final Date fecha2 = Date.valueOf(args[1]);
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        // Without a third argument the loaders get a null store, and find also gives null for an
        // unknown id.
        final Almacenes almacen = args.length > 2 ? em.find(Almacenes.class, Integer.valueOf(args[2])) : null;

        final VentasTM ventas = new VentasTM();
        ventas.cargarDatos(TipoDocumento.VENTA, almacen, fecha1, fecha2);
        final VentasTM creadas = new VentasTM(true);
        // Unlike ventas, this model is loaded without a document type.
        creadas.cargarDatos(almacen, fecha1, fecha2);
        final DetalleVentasTM detalle = new DetalleVentasTM();
        detalle.cargarDatos(TipoDocumento.VENTA, fecha1, fecha2);
        final ExpDetVentasTM exportacion = new ExpDetVentasTM();
        exportacion.cargarDatos(almacen, fecha1, fecha2);
        final ClienteSpanModel cliente = new ClienteSpanModel(2, new DataBaseManager(DBM.getEntityManagerFactory()));

        SwingUtilities.invokeLater(() -> {
            JTabbedPane tabs = new JTabbedPane();
            tabs.addTab("Ventas", new JScrollPane(new JTable(ventas)));
            tabs.addTab("Ventas por creacion", new JScrollPane(new JTable(creadas)));
            tabs.addTab("Detalle de ventas", new JScrollPane(new JTable(detalle)));
            tabs.addTab("Exportacion", new JScrollPane(new JTable(exportacion)));

            JTable forma = new JTable(cliente);
            // All Object columns are edited and drawn through the model's own editor and renderer.
            forma.setDefaultEditor(Object.class, cliente.getCellEditor());
            forma.setDefaultRenderer(Object.class, cliente.getCellRenderer());
            // A cell being edited is committed when focus leaves the table, so clicking Guardar
            // validates the value just typed.
            forma.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
            JTextField nit = new JTextField(15);
            JButton cargar = new JButton("Cargar NIT");
            cargar.addActionListener(e -> {
                // Clearing the context makes the query read rows as they are stored now, not
                // entities cached by earlier loads.
                em.clear();
                // The NIT is trimmed and upper-cased to match the stored form; if nothing matches,
                // the form keeps its current customer.
                List<Clientes> encontrados = em.createQuery("SELECT c FROM Clientes c WHERE c.nit = :nit", Clientes.class)
                        .setParameter("nit", nit.getText().trim().toUpperCase()).getResultList();
                if (!encontrados.isEmpty()) {
                    cliente.setCliente(encontrados.get(0));
                }
            });
            JButton guardar = new JButton("Guardar");
            guardar.addActionListener(e -> {
                // On a refusal the table selects the cell the model points to; a negative row
                // means there is no cell to select.
                if (!cliente.DataValidate("Cliente") && cliente.getRowPos() >= 0) {
                    forma.changeSelection(cliente.getRowPos(), cliente.getColPos(), false, false);
                }
            });
            JPanel botones = new JPanel();
            botones.add(nit);
            botones.add(cargar);
            botones.add(guardar);
            JPanel panel = new JPanel(new BorderLayout());
            panel.add(new JScrollPane(forma), BorderLayout.CENTER);
            panel.add(botones, BorderLayout.SOUTH);
            tabs.addTab("Cliente", panel);

            JFrame frame = new JFrame("Ventas y clientes");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.add(tabs);
            frame.setSize(1000, 500);
            frame.setVisible(true);
        });
    }
}
