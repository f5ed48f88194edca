/*
 * Calls the app's employer and employee web clients directly against the test server, without any
 * screen. The employer lookup by the seeded code must return the seeded name. The employee sync
 * must include the three seeded PINs. An unknown code must give null rather than an error.
 */
package com.framework.tangerino.core.model.wsclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.framework.tangerino.AppTestCase;
import com.framework.tangerino.core.model.wsclient.dto.EmpregadorDTO;
import com.framework.tangerino.core.model.wsclient.dto.FuncionarioDTO;

import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

/** The app's own web clients against the stand-in server: login by the seeded employer code, then its employees. */
public class StandInServerLoginTest extends AppTestCase {

    @Test
    public void logsInWithTheSeededEmployerCodeAndListsItsEmployees() {
        EmpregadorDTO empregador = inject(EmpregadorWsClient.class).getEmpregadorByCode(CODIGO_EMPREGADOR);
        assertEquals("Padaria Modelo", empregador.getNome());

        List<FuncionarioDTO> funcionarios = inject(FuncionarioWsClient.class).syncFuncionariosByEmpregador(CODIGO_EMPREGADOR);
        List<String> pins = funcionarios.stream().map(FuncionarioDTO::getPin).collect(Collectors.toList());
        // containsAll lets the server hold more employees than these three, and the message lists
        // the PINs actually returned.
        assertTrue(pins.toString(), pins.containsAll(List.of(PIN_GESTOR, PIN_FUNCIONARIO, PIN_DEMITIDO)));
    }

    @Test
    public void anUnknownCodeFindsNoEmployer() {
        // A code the server does not know must give null, not an exception.
        assertNull(inject(EmpregadorWsClient.class).getEmpregadorByCode("ZZZ99"));
    }
}
