/*
 * Stand-in for the nescer framework's DataBaseManager, which no registry serves. It holds the
 * program's EntityManagerFactory and hands out a controller that creates or edits an entity in a
 * transaction of its own.
 */
package nescer.system;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

public class DataBaseManager {

    private final EntityManagerFactory emf;

    public DataBaseManager(EntityManagerFactory emf) {
        this.emf = emf;
    }

    public EntityManagerFactory getEntityManagerFactory() {
        return emf;
    }

    /**
     * The controller works for any entity class, since JPA learns it from the entity itself.
     */
    public JpaController getJpaController(Class<?> clase) {
        return new JpaController();
    }

    public class JpaController {

        /**
         * Persists a new entity; a generated id is written back into it.
         */
        public void create(Object entidad) {
            EntityManager em = emf.createEntityManager();
            try {
                em.getTransaction().begin();
                em.persist(entidad);
                em.getTransaction().commit();
            } finally {
                if (em.getTransaction().isActive()) {
                    em.getTransaction().rollback();
                }
                em.close();
            }
        }

        /**
         * Writes the state of a stored entity back to its row and returns the merged copy.
         */
        public Object edit(Object entidad) {
            EntityManager em = emf.createEntityManager();
            try {
                em.getTransaction().begin();
                Object result = em.merge(entidad);
                em.getTransaction().commit();
                return result;
            } finally {
                if (em.getTransaction().isActive()) {
                    em.getTransaction().rollback();
                }
                em.close();
            }
        }
    }
}
