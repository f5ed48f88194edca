/*
 * Uses two EscalaDAO objects, one from inject and one from new, to check that both reach the same
 * table. A write, an update or a delete made through either is seen through the other, including
 * deleting a single row, a list and all rows. The count of three after three creates requires the
 * table to be empty when the test starts.
 */
package com.framework.library.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.framework.tangerino.AppTestCase;
import com.framework.tangerino.core.model.dao.EscalaDAO;
import com.framework.tangerino.core.model.entity.Escala;

import org.junit.Test;

import java.util.Collections;

/** BaseDAO through one of the app's DAOs on the app's database, as the Injector makes it and as plain new makes it. */
public class BaseDAOTest extends AppTestCase {

    @Test
    public void injectedAndPlainDaosShareTheRowsOfTheDatabase() {
        EscalaDAO injected = inject(EscalaDAO.class);
        EscalaDAO plain = new EscalaDAO();

        Escala segunda = escala(2, "08:00");
        assertTrue(injected.createOrUpdate(segunda));
        // createOrUpdate sets the generated id on the object. The next call with the same object
        // therefore updates the row instead of inserting a second one, which the count of three
        // confirms.
        assertNotNull(segunda.getId());
        segunda.setInicioTurno1("09:00");
        assertTrue(plain.createOrUpdate(segunda));
        assertEquals("09:00", injected.findByPK(segunda.getId()).getInicioTurno1());

        Escala terca = escala(3, "07:00");
        Escala quarta = escala(4, "07:00");
        plain.createOrUpdate(terca);
        plain.createOrUpdate(quarta);
        assertEquals(3, injected.findAll().size());

        // Each delete uses one object and is checked through the other, so that a cache held by
        // either DAO would show up.
        injected.delete(segunda);
        assertNull(plain.findByPK(segunda.getId()));
        plain.deleteList(Collections.singletonList(terca));
        assertEquals(Collections.singletonList(quarta), injected.findAll());
        injected.deleteAll();
        assertTrue(plain.findAll().isEmpty());
    }

    private static Escala escala(int codigoDia, String inicio) {
        Escala escala = new Escala();
        escala.setCodigoDia(codigoDia);
        escala.setInicioTurno1(inicio);
        return escala;
    }
}
