/*
 * The customer form on PostgreSQL: registering, editing and the refusals of DataValidate, whose
 * dialogs a watcher thread reads and closes.
 */
package brimevel.cli.spm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;

import javax.persistence.EntityManager;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

import brimevel.cli.ent.Clientes;
import brimevel.com.DBM;
import nescer.system.DataBaseManager;

/**
 * Runs ClienteSpanModel against the database reached through DBM. Each test fills a form, saves it
 * with DataValidate, then reads the customer back through a separate EntityManager and compares it
 * field by field. All tests share the static DataBaseManager, and rows written by one test stay in
 * the table, so the refusal test counts rows rather than assume an empty table. DataValidate
 * reports failures in modal dialogs; validar closes them from a second thread and keeps their text
 * in dialogo for the assertions.
 */
class ClienteSpanModelTest {

    static final DataBaseManager DBMANAGER = new DataBaseManager(DBM.getEntityManagerFactory());
    /**
     * The watcher thread writes this and the test thread reads it, hence volatile; null means no
     * dialog appeared.
     */
    static volatile String dialogo;

    /**
     * Runs DataValidate while a watcher closes the dialog it shows and keeps its title and text.
     */
    static boolean validar(ClienteSpanModel modelo) {
        // Cleared first so that a message from an earlier call is not taken for this one.
        dialogo = null;
        // Polls every 50 ms. Disposing the showing dialog lets the modal call inside DataValidate
        // return instead of blocking the test.
        Thread vigia = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                for (Window ventana : Window.getWindows()) {
                    if (ventana instanceof JDialog && ventana.isShowing()) {
                        // Takes the dialog's first content component as its JOptionPane to read
                        // the message.
                        JOptionPane panel = (JOptionPane) ((JDialog) ventana).getContentPane().getComponent(0);
                        dialogo = ((JDialog) ventana).getTitle() + ": " + panel.getMessage();
                        ventana.dispose();
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException ex) {
                    return;
                }
            }
        });
        vigia.start();
        try {
            return modelo.DataValidate("Cliente");
        } finally {
            // The interrupt stops the watcher whether it is sleeping or between polls.
            vigia.interrupt();
        }
    }

    static Clientes leer(Integer id) {
        // A fresh EntityManager, closed afterwards, returns the row as stored rather than the
        // object the model holds.
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            return em.find(Clientes.class, id);
        } finally {
            em.close();
        }
    }

    static long contar() {
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            return em.createQuery("SELECT COUNT(c) FROM Clientes c", Long.class).getSingleResult();
        } finally {
            em.close();
        }
    }

    /**
     * Inserts a customer directly, without the form, to set up edits and duplicates; create writes
     * the generated id back.
     */
    static Clientes guardar(String codigo, String nombre, String nit) {
        Clientes cliente = new Clientes();
        cliente.setCodigo(codigo);
        cliente.setNombre(nombre);
        cliente.setNit(nit);
        cliente.setDireccion("Ciudad");
        DBMANAGER.getJpaController(Clientes.class).create(cliente);
        return cliente;
    }

    /**
     * In column 1, rows 0, 1 and 2 hold the name, the NIT and the address.
     */
    static ClienteSpanModel llenar(ClienteSpanModel modelo, String nombre, String nit) {
        modelo.setValueAt(nombre, 0, 1);
        modelo.setValueAt(nit, 1, 1);
        modelo.setValueAt("Ciudad", 2, 1);
        return modelo;
    }

    @Test
    void registrarCliente() {
        ClienteSpanModel modelo = llenar(new ClienteSpanModel(2, DBMANAGER), "  Juan Perez ", " 576937k ");
        // The argument 2 adds the credit rows: 7 rows instead of 5, with the credit limit at row 5
        // and the days at row 6.
        assertEquals(7, modelo.getRowCount());
        assertEquals(" CREDITO:", modelo.getValueAt(5, 0));
        modelo.setValueAt(" 5555-1234 ", 3, 1);
        modelo.setValueAt("juan@correo.gt ", 4, 1);
        modelo.setValueAt("1500.50", 5, 1);
        modelo.setValueAt("30", 6, 1);
        assertTrue(validar(modelo));
        assertNull(dialogo);

        Clientes guardado = leer(modelo.getCliente().getIdcliente());
        // Stored text is trimmed and the NIT is upper-cased.
        assertEquals("Juan Perez", guardado.getNombre());
        assertEquals("576937K", guardado.getNit());
        assertEquals("5555-1234", guardado.getTelefono());
        assertEquals("juan@correo.gt", guardado.getEmail());
        assertEquals(1500.5, guardado.getLimiteCredito());
        assertEquals(30, guardado.getDiasCredito());

        ClienteSpanModel basico = llenar(new ClienteSpanModel(DBMANAGER), "Rosa", "1234 56789 0101");
        assertEquals(5, basico.getRowCount());
        assertTrue(validar(basico));
        // The spaces of a 13-digit CUI are removed.
        assertEquals("1234567890101", leer(basico.getCliente().getIdcliente()).getNit());
        // Saving it again after a change edits the stored customer.
        basico.setValueAt("Zona 2", 2, 1);
        assertTrue(validar(basico), dialogo);
        assertEquals("Zona 2", leer(basico.getCliente().getIdcliente()).getDireccion());

        // A new customer bound by setCliente is entered in the working copy, and Save stores it.
        ClienteSpanModel nuevo = new ClienteSpanModel(DBMANAGER);
        nuevo.setCliente(new Clientes());
        assertTrue(validar(llenar(nuevo, "Luis", "CF")), dialogo);
        assertEquals("Luis", leer(nuevo.getCliente().getIdcliente()).getNombre());
    }

    @Test
    void editarCliente() {
        Clientes ana = guardar("C001", "Ana", "12345679");
        ClienteSpanModel modelo = new ClienteSpanModel(2, DBMANAGER);
        // Binding a stored customer fills the form, so only the changed cells differ; the code and
        // the NIT stay.
        modelo.setCliente(leer(ana.getIdcliente()));
        assertEquals("Ana", modelo.getValueAt(0, 1));
        modelo.setValueAt("Ana Lopez ", 0, 1);
        modelo.setValueAt("Zona 1", 2, 1);
        assertTrue(validar(modelo), dialogo);

        Clientes editado = leer(ana.getIdcliente());
        assertEquals("Ana Lopez", editado.getNombre());
        assertEquals("Zona 1", editado.getDireccion());
        assertEquals("12345679", editado.getNit());
        assertEquals("C001", editado.getCodigo());
    }

    @Test
    void rechazosDelFormulario() {
        Clientes otro = guardar("C002", "Otro", "1000012");
        guardar("C003", "Consumidor", "CF");
        long clientes = contar();

        ClienteSpanModel modelo = llenar(new ClienteSpanModel(DBMANAGER), null, "1000012");
        assertFalse(validar(modelo));
        assertEquals("Dato Requerido: Debe ingresar un Nombre.", dialogo);
        // Each refusal names its cause and points getRowPos at the row to correct: 0 for the name,
        // 1 for the NIT.
        assertEquals(0, modelo.getRowPos());

        modelo = llenar(new ClienteSpanModel(DBMANAGER), "Pedro", "1000013");
        assertFalse(validar(modelo));
        assertEquals("Dato Requerido: NIT no válido.", dialogo);
        assertEquals(1, modelo.getRowPos());

        // 1000013 and 1234567800101 fail as NIT and CUI, while 1000012 and 1234567890101 are
        // accepted elsewhere in these tests.
        modelo = llenar(new ClienteSpanModel(DBMANAGER), "Pedro", "1234567800101");
        assertFalse(validar(modelo));
        assertEquals("Dato Requerido: CUI no válido.", dialogo);
        assertEquals(1, modelo.getRowPos());

        // A NIT already stored for another customer is refused.
        modelo = llenar(new ClienteSpanModel(DBMANAGER), "Pedro", "1000012");
        assertFalse(validar(modelo));
        assertEquals("Aviso: Ya existen los datos del Cliente.", dialogo);
        assertEquals(1, modelo.getRowPos());

        // CF matches in either case, and with CF only the same name makes a duplicate: Consumidor
        // is refused while Pedro and Luis are saved.
        modelo = llenar(new ClienteSpanModel(DBMANAGER), "Consumidor", "cf");
        assertFalse(validar(modelo));
        assertEquals("Aviso: Ya existen los datos del Cliente.", dialogo);

        // Editing a customer into another one's NIT is refused too.
        Clientes ana = guardar("C004", "Ana", "576937-K");
        modelo = new ClienteSpanModel(DBMANAGER);
        modelo.setCliente(leer(ana.getIdcliente()));
        modelo.setValueAt(otro.getNit(), 1, 1);
        assertFalse(validar(modelo));
        assertEquals("Aviso: Ya existen los datos del Cliente.", dialogo);
        // The refused edit leaves the stored NIT unchanged.
        assertEquals("576937-K", leer(ana.getIdcliente()).getNit());
        // Since the count only ana has been added; refused forms insert nothing, and the last form
        // adds one more row.
        assertEquals(clientes + 1, contar());

        assertTrue(validar(llenar(new ClienteSpanModel(DBMANAGER), "Pedro", "CF")));
        assertEquals(clientes + 2, contar());
    }
}
