/*
 * Opens the first-access screen and finds its two buttons by their visible text among the direct
 * children of the layout's root view. It clicks each button in turn and checks which activity each
 * click starts: the employer-code screen, then the company sign-up screen. The button helper
 * searches only one level deep, so both buttons must sit directly in that root layout.
 */
package com.framework.tangerino.core.view.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.framework.tangerino.AppTestCase;
import com.framework.tangerino.core.view.activity.empresa.CodigoEmpregadorActivity;
import com.framework.tangerino.core.view.activity.empresa.ValidarEmpresaActivity;

import org.junit.Test;

/** The first-access chooser's two XML onClick handlers. */
public class PrimeiroAcessoActivityTest extends AppTestCase {

    @Test
    public void itsButtonsLeadToTheEmployerCodeAndToTheCompanySignUp() {
        PrimeiroAcessoActivity activity = open(PrimeiroAcessoActivity.class);
        // The content view's first child is the inflated layout's root, which is the only place
        // the helper looks for the buttons.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        button(buttons, "Tenho o código do empregador").performClick();
        assertEquals(CodigoEmpregadorActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        button(buttons, "Cadastrar minha empresa").performClick();
        assertEquals(ValidarEmpresaActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    private static View button(ViewGroup parent, String text) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            if (v instanceof Button && text.equals(((Button) v).getText().toString())) {
                return v;
            }
        }
        // A missing label fails with every text found under the parent, which shows whether the
        // text changed or the button moved.
        throw new AssertionError("no button " + text + " in " + texts(parent));
    }
}
