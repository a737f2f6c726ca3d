/*
 * Holds the program's EntityManagerFactory for the persistence unit "brimevelPU". Its settings
 * come from persistence.xml; a system property of the same name (javax.persistence.jdbc.url,
 * javax.persistence.jdbc.user, javax.persistence.jdbc.password, eclipselink.ddl-generation)
 * overrides each of them.
 */
package brimevel.com;

import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

public class DBM {

    private static EntityManagerFactory emf;

    private DBM() {
    }

    public static synchronized EntityManagerFactory getEntityManagerFactory() {
        if (emf == null) {
            emf = Persistence.createEntityManagerFactory("brimevelPU", System.getProperties());
        }
        return emf;
    }
}
