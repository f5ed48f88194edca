/*
 * Opens the work-group list from the drawer after a manager has punched and synced. Checks the
 * list order, the status circles and a name search. Also checks that a plain employee's drawer
 * hides the entry.
 */
package com.framework.tangerino.grupoTrabalho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.framework.tangerino.AppTestCase;
import com.framework.tangerino.R;
import com.framework.tangerino.Screens;
import com.framework.tangerino.core.view.activity.core.MainActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

import java.util.List;

/** Who of the work group is present, done or absent today, from the drawer of whom may see it. */
public class GrupoTrabalhoActivityTest extends AppTestCase {

    @Test
    public void listsWhoPunchedInFirstAndSearchesByName() {
        MainActivity main = Screens.punchAndSync(server, login(PIN_GESTOR));
        NavigationView drawer = main.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_grupo_trabalho, 0);
        GrupoTrabalhoActivity grupo = open(GrupoTrabalhoActivity.class, started(main, GrupoTrabalhoActivity.class));
        RecyclerView lista = grupo.findViewById(R.id.recyclerViewGrupoTrabalho);
        // The rows load asynchronously, so the test waits for both members before reading them.
        waitUntil("the work group", () -> lista.getChildCount() == 2);
        // Ana punched in and is working; Bruno has not punched today.
        assertEquals(List.of("Ana Lima", "Bruno Souza"), texts(lista));
        // Green marks the manager, who punched in; red marks the member with no punch today.
        assertEquals(R.drawable.background_circle_green, circle(lista, 0));
        assertEquals(R.drawable.background_circle_red, circle(lista, 1));

        ((TextView) grupo.findViewById(R.id.editTextView)).setText("bru");
        grupo.findViewById(R.id.btnSearch).performClick();
        waitUntil("the search", () -> texts(lista).equals(List.of("Bruno Souza")));
    }

    @Test
    public void isNotInTheDrawerOfWhoMayNotSeeIt() {
        MainActivity main = open(MainActivity.class, login(PIN_FUNCIONARIO));
        assertFalse(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_grupo_trabalho).isVisible());
    }

    private static int circle(RecyclerView lista, int row) {
        // Robolectric's drawable shadow gives the resource id the drawable was created from, which
        // can be compared with R.drawable ids.
        return shadowOf(((ImageView) lista.getChildAt(row).findViewById(R.id.circleView)).getDrawable()).getCreatedFromResId();
    }
}
