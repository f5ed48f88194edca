/*
 * Enters an employer code on CodigoEmpregadorActivity and checks both outcomes. The seeded code
 * stores the employer as selected, syncs its employees and starts PinActivity. A code of the wrong
 * length shows an input error and stores and starts nothing.
 */
package com.framework.tangerino.core.view.activity.empresa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.framework.tangerino.AppTestCase;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.business.EmpregadorBusiness;
import com.framework.tangerino.core.model.business.FuncionarioBusiness;
import com.framework.tangerino.core.model.entity.Empregador;
import com.framework.tangerino.core.view.activity.core.PinActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** Join an employer by its 5-character code, then its employees are synced and the PIN screen opens. */
public class CodigoEmpregadorActivityTest extends AppTestCase {

    @Test
    public void theSeededCodeSavesTheEmployerWithItsEmployeesAndOpensThePinScreen() {
        CodigoEmpregadorActivity activity = open(CodigoEmpregadorActivity.class);
        ((TextView) activity.findViewById(R.id.txtCodigoEmpregador)).setText(CODIGO_EMPREGADOR);
        activity.findViewById(R.id.buttonEntrar).performClick();

        // The employer and its employees are expected in the local store by the time the PIN
        // screen has been started.
        Intent next = nextStarted(activity);
        assertEquals(PinActivity.class.getName(), next.getComponent().getClassName());
        Empregador empregador = inject(EmpregadorBusiness.class).findSelectedEmpregador();
        assertEquals("Padaria Modelo", empregador.getNome());
        // The count must equal the employees the test server holds for this employer, three, so
        // every one was synced.
        assertEquals(3L, (long) inject(FuncionarioBusiness.class).countFuncionariosByEmpregador(empregador));
    }

    @Test
    public void aCodeOfAnotherLengthIsRefusedWithoutAsking() {
        CodigoEmpregadorActivity activity = open(CodigoEmpregadorActivity.class);
        ((TextView) activity.findViewById(R.id.txtCodigoEmpregador)).setText("PAD0");
        activity.findViewById(R.id.buttonEntrar).performClick();
        ShadowLooper.idleMainLooper(); // lets ButterKnife take clicks again (in later tests too)

        TextInputLayout layout = activity.findViewById(R.id.codigoEmpregador_inputLayout);
        // The error is set on the input layout, not shown in a dialog, and String.valueOf makes it
        // a comparable String.
        assertEquals(activity.getString(R.string.activity_pin_mensagem_codigo_invalido), String.valueOf(layout.getError()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Nothing was selected, because the length check stops the flow before any employer
        // lookup.
        assertNull(inject(EmpregadorBusiness.class).findSelectedEmpregador());
    }
}
