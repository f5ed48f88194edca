/*
 * Checks the manager hand-off screen from start to finish. The test stores the selected employer,
 * opens GestorActivity with the PIN extra and clicks the start button. It then reads the intent
 * that was started next and counts the employer's employees in local storage. The employer must be
 * saved before the screen opens, because the closing count looks it up again through
 * findSelectedEmpregador.
 */
package com.framework.tangerino.core.view.activity.empresa;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.framework.tangerino.AppTestCase;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.business.EmpregadorBusiness;
import com.framework.tangerino.core.model.business.FuncionarioBusiness;
import com.framework.tangerino.core.model.entity.Empregador;
import com.framework.tangerino.core.model.wsclient.EmpregadorWsClient;
import com.framework.tangerino.core.view.activity.core.PinActivity;

import org.junit.Test;

/** The manager hand-off syncs the employer saved by the sign-up and opens the PIN screen with the manager's PIN. */
public class GestorActivityTest extends AppTestCase {

    @Test
    public void startingToUseSyncsTheEmployerAndOpensThePinScreen() {
        // Stored as EmpregadorBusiness.createNewCompany stores a new company; CadastroSucessoActivity passes the PIN.
        EmpregadorBusiness empregadores = inject(EmpregadorBusiness.class);
        // The employer is fetched by CODIGO_EMPREGADOR through the web service client and saved
        // before open(), so the screen starts with a selected employer in place.
        empregadores.createOrUpdate(new Empregador(inject(EmpregadorWsClient.class).getEmpregadorByCode(CODIGO_EMPREGADOR)));
        GestorActivity activity = open(GestorActivity.class,
                new Intent(app, GestorActivity.class).putExtra("action.name.nome.pin.resonsavel", PIN_GESTOR));

        // This one click is expected to do two things: sync the employees and start the PIN
        // screen.
        activity.findViewById(R.id.btnComecarUsar).performClick();

        Intent pin = nextStarted(activity);
        assertEquals(PinActivity.class.getName(), pin.getComponent().getClassName());
        // The extra keeps its key, but its value gains a prefix, so PinActivity receives "Seu pin
        // de acesso é: " followed by PIN_GESTOR.
        assertEquals("Seu pin de acesso é: " + PIN_GESTOR, pin.getStringExtra("action.name.nome.pin.resonsavel"));
        // A count of 3 shows the sync stored the seeded server's employees for the selected
        // employer.
        assertEquals(3L, (long) inject(FuncionarioBusiness.class).countFuncionariosByEmpregador(empregadores.findSelectedEmpregador()));
    }
}
