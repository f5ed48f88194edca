package com.framework.tangerino.core.view.activity.lancamentos;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.framework.library.component.imagepicker.features.ImagePicker;
import com.framework.library.component.imagepicker.model.Image;
import com.framework.library.util.helpers.DateHelper;
import com.framework.tangerino.AppTestCase;
import com.framework.tangerino.core.model.business.FuncionarioBusiness;
import com.framework.tangerino.core.model.entity.Ponto;
import com.framework.tangerino.core.model.wsclient.PontoWsClient;
import com.framework.tangerino.core.model.wsclient.dto.PontoDTO;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

/** Base of the adjustment-request tests: the seeded employee logged in, on the menu the drawer opens. */
public abstract class LancamentoTestCase extends AppTestCase {

    /** Logs in as the seeded employee and opens the adjustments menu as MainActivity's drawer does. */
    protected LancamentosActivity menu() {
        login(PIN_FUNCIONARIO);
        return open(LancamentosActivity.class);
    }

    /** The screen that a view of the employee's menu opens. */
    protected <T extends Activity> T openFromMenu(int viewId, Class<T> screen) {
        LancamentosActivity menu = menu();
        menu.findViewById(viewId).performClick();
        return open(screen, nextStarted(menu));
    }

    /** Waits for the alert that says the text, and returns it. */
    protected static Dialog alert(String text) {
        waitUntil("an alert saying " + text, () -> texts(dialog().getWindow().getDecorView()).contains(text));
        return dialog();
    }

    /** Clicks the view and sets the date picker it opens (month from 1). */
    protected static void pickDate(View view, int year, int month, int day) {
        view.performClick();
        DatePickerDialog picker = (DatePickerDialog) dialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the view and sets the time picker it opens. */
    protected static void pickTime(View view, int hour, int minute) {
        view.performClick();
        TimePickerDialog picker = (TimePickerDialog) dialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A JPEG in the app's cache, as a gallery or camera would leave one. */
    protected File picture() throws IOException {
        File f = new File(app.getCacheDir(), "foto.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** Answers the image picker that the activity just started with the picture, as the picker returns it. */
    protected static void returnPicked(Activity activity, File picture) {
        Intent picker = nextStarted(activity);
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(picture.getPath()));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(ImagePicker.EXTRA_IMAGES, images));
    }

    /** Two days ago at the hour, as the web service's dates (dd/MM/yyyy HH:mm:ss). */
    protected static String at(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -2);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        return DateHelper.formatDateToString(c.getTime(), DateHelper.DATE_HOUR);
    }

    /** A punch of the logged employee sent to the server as the app sends one. */
    protected void punch(String time) {
        PontoDTO dto = new PontoDTO((Ponto) null);
        dto.setFuncionarioId(inject(FuncionarioBusiness.class).findLoggedFuncionario().getId());
        dto.setCodigoEmpregador(CODIGO_EMPREGADOR);
        dto.setHoraInicio(time);
        dto.setHashId("pendente-" + time);
        assertTrue(inject(PontoWsClient.class).enviaPonto(dto, false).isSucesso());
    }
}
