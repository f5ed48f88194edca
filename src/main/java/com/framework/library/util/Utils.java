/*
 * Static helpers used across the app for formatting money, durations and chronometer text, parsing
 * dates, reading device and connectivity state, checking locations and mock providers, showing
 * alert dialogs, turning throwables into strings, and probing camera capabilities. The only shared
 * state is one fixed locale and a log tag, so each method stands alone. A few calls chain: address
 * lookup is gated by the location validity checks, several alert overloads delegate to or repeat
 * the same dialog setup, and the camera scan calls a per-camera check for each index. Methods that
 * read platform settings branch on the API level, so older devices use the older setting keys.
 */
package com.framework.library.util;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Chronometer;

import androidx.core.app.ActivityCompat;

import com.framework.app.TangerinoApp;
import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.library.util.enums.MotivoAjusteEnum;
import com.framework.library.util.helpers.DateHelper;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.wsclient.dto.PontoDTO;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member is static, so callers use the class name directly.
 */
public class Utils {

    /**
     * Brazilian Portuguese locale, used only by the dd/MM/yyyy parser below.
     */
    @SuppressWarnings("deprecation")
	private static Locale locale = new Locale("pt", "BR");

    /**
     * Log tag for the camera checks at the end of the class.
     */
    private static final String TAG = "CAMERA_VIEW";

    /**
     * Separators are set by hand instead of taken from a locale, so 1234.5 becomes "R$ 1.234,50",
     * with a dot for thousands and a comma for decimals. Zero short-circuits to the fixed "R$
     * 0,00". Negative values keep the formatter's minus after the prefix, so -3.0 gives "R$
     * -3,00".
     */
    public static String formatCurrency(Double currency) {
        final DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator(',');
        symbols.setGroupingSeparator('.');

        final DecimalFormat formatter = new DecimalFormat("#,##0.00", symbols);
        formatter.setGroupingSize(3);
        if (currency != 0) {
            return String.format("R$ %s", formatter.format(currency));
        } else {
            return "R$ 0,00";
        }
    }

    /**
     * The pattern is fixed, but SimpleDateFormat is lenient by default, so an out-of-range day
     * rolls into the next month instead of failing. Text that cannot be parsed gives null, which
     * callers must check.
     */
    public static Date formatStringToDateWithoutHour(String date) {
        try {
            final SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", locale);
            return format.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Reads the secure Android ID. If reading it throws, the method falls back to the identifier
     * kept in the shared preferences singleton, so the result may come from either source.
     */
    public static String deviceId(Context mContext) {
        try {
            return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return SharedPreferencesTangerino.getInstance().getIdPublicidade();
        }
    }

    /**
     * Moves the given date to 00:00:00 of the same day in the default time zone, giving the start
     * bound that pairs with getLateCalendar.
     */
    public static Calendar getEarlyCalendar(Date date) {
        Calendar early = Calendar.getInstance();
        early.setTime(date);
        early.set(Calendar.HOUR_OF_DAY, 0);
        early.set(Calendar.MINUTE, 0);
        early.set(Calendar.SECOND, 0);
        return early;
    }

    /**
     * End-of-day bound at 23:59:59 of the same date, matching getEarlyCalendar. A fresh Calendar
     * is built on each call, so callers may change it freely.
     */
    public static Calendar getLateCalendar(Date date) {
        Calendar late = Calendar.getInstance();
        late.setTime(date);
        late.set(Calendar.HOUR_OF_DAY, 23);
        late.set(Calendar.MINUTE, 59);
        late.set(Calendar.SECOND, 59);
        return late;
    }

    /**
     *
     * @param context
     * @return sempre uma string vazia; o IMEI do aparelho não é lido.
     */
    public static String deviceIMEI(Context context) {

        // A null context is replaced by the application-wide context before the telephony service
        // is looked up. Any exception along the way is printed and swallowed.
        try {

           String IMEI =  "";

            if (context == null) {
                context = TangerinoApp.getInstance().getApplicationContext();
            }

            if (context == null) {
                return "";
            }

            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            if(manager != null){

                // Without READ_PHONE_STATE the method returns here. With it, control falls through
                // to the same untouched local value.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return "";
                }
            }

            return IMEI;

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     *
     * @param context
     * @return retorna true ou false caso haja uma conexão ativa.
     */
    public static boolean isDeviceOnline(Context context) {
        // A network counts as online while it is still connecting, so true does not mean traffic
        // can already flow. The context must be non-null.
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }

    /**
     *
     * @param context
     * @return retorna uma string que define o tipo de conexão.
     */
    public static String checkNetworkStatus(Context context) {
        // Only the Wi-Fi and mobile types are mapped, and the connection state is not checked. Any
        // other active network type, such as Ethernet, falls through to "noNetwork", the same as
        // having no network at all.
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null) {
            if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return "mobileData";
            }
        }
        return "noNetwork";
    }

    /**
     *
     * @param context
     * @param location
     * @return a linha do endereco baseado em uma localizacao.
     */
    public static String getAddressLineByLocation(final Context context, final Location location) {
        // The result starts as empty text, so an invalid location, a failed lookup or no result
        // all give "" rather than null.
        String addressLine = "";
        if (isLocationValid(location)) {
            Address address = getAddressByLocation(context, location);
            if (address != null) {
                addressLine = address.getAddressLine(0);
            }
        }
        return addressLine;
    }

    /**
     *
     * @param context
     * @param location
     * @return o objeto address baseado em uma localização.
     */
    public static Address getAddressByLocation(final Context context, final Location location) {
        // Geocoder.getFromLocation is a blocking call. It asks for at most one result in the
        // device's default locale. An IOException is printed and the method returns null, the same
        // as for an invalid location or an empty result list.
        Address address = null;
        try {
            if (isLocationValid(location)) {
                List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(
                        location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    address = addresses.get(0);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return address;
    }

    /**
     *
     * @param latitude
     * @param longitude
     * @return retorna true ou false caso a latitude e longitude forem válidas.
     */
    public static boolean isLatitudeAndLongitudeValid(Double latitude, Double longitude) {
        //@formatter:off
        return (latitude != null && latitude != 0.0 &&
                longitude != null && longitude != 0.0);
        //@formatter:on
    }

    /**
     * Método para informar se a localizacao e valida
     *
     * @param location
     * @return boolean
     */
    public static boolean isLocationValid(Location location) {
        // A null location is invalid. Otherwise both coordinates must be non-zero, so a point
        // exactly on the equator or the prime meridian (latitude 0.0 with longitude -46.6, for
        // example) is also treated as invalid.
        boolean isValid = false;
        if (location != null) {
            isValid = isLatitudeAndLongitudeValid(
                    location.getLatitude(), location.getLongitude()
            );
        }
        return isValid;
    }

    /**
     * Método para informar se a localização está desativada
     *
     * @param mContext
     * @return boolean
     */
    @SuppressWarnings("deprecation")
	public static boolean isLocationDisable(final Context mContext) {
        // From API 19 the method reads the location mode, and a missing setting counts as
        // disabled. Older releases read the comma-separated list of allowed providers, where a
        // null or empty value means disabled.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                return Settings.Secure.getInt(mContext.getContentResolver(), Settings.Secure.LOCATION_MODE) == Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return true;
            }
        } else {
            return TextUtils.isEmpty(Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED));
        }

    }

    /**
     *
     * @param context
     * @return retorna se o modo voo está habilitado.
     */
    @SuppressWarnings("deprecation")
	public static boolean isAirplaneModeOn(Context context) {
        // The airplane setting lives in Global from API 17 and in System before that, hence the
        // branch. The default of 0 means an absent value reads as off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Settings.Global.getInt(context.getContentResolver(),
                    Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        } else {
            return Settings.System.getInt(context.getContentResolver(),
                    Settings.System.AIRPLANE_MODE_ON, 0) != 0;
        }
    }

    /**
     *
     * @param location
     * @param context
     * @return retorna true ou false caso o mocklocation estiver ativado.
     */
    @SuppressWarnings("deprecation")
	public static Boolean isMockLocationEnabled(Location location, Context context){
        // From API 18 each location carries its own mock flag, and a null or invalid location
        // gives false before that flag is read. Older releases ignore the location and read the
        // developer setting, where any value other than "0" counts as enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return isLocationValid(location) && location.isFromMockProvider();
        } else {
            String mockLocation = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
            return (!mockLocation.equals("0"));
        }
    }

    /**
     * Método para exibir alert
     *
     * @param context
     * @param msg
     */
    public static void showAlert(final Context context, final String msg) {
        // A null context makes this a silent no-op. The OK listener is empty because an
        // AlertDialog button dismisses the dialog by default. Any Throwable while building or
        // showing the dialog is printed and swallowed, so callers never learn whether it appeared.
        if (context != null) {
            try {
                final AlertDialog alert = new AlertDialog.Builder(context).create();
                alert.setIcon(R.mipmap.ic_launcher);
                alert.setTitle(context.getString(com.wang.avi.R.string.app_name));
                alert.setMessage(msg);
                alert.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // nada a fazer
                    }
                });
                alert.show();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The input is a count of minutes. The sign is taken first, then the value is split into hours
     * and leftover minutes. For example, 0 gives "0hs", 45 gives "00:45hs", 120 gives "02:00hs",
     * 125 gives "02:05hs" and -90 gives "-01:30hs". Hours above 99 simply widen, so 6000 gives
     * "100:00hs".
     */
    public static String hoursAndMinuts(long minutos) {
        String signal = "";

        if (minutos < 0) {
            signal = "-";
        }
        
        // The split below works in seconds. Because the input is whole minutes, the leftover
        // seconds are always zero.
        minutos = minutos * 60;

        try {
            minutos = Math.abs(minutos);
            long hours = minutos / 3600;
            long minutes = (minutos % 3600) / 60;
            
            String HH = "";
            String MM = "";
            
            // Zero duration is the only case that prints a single "0" with no minutes part. Zero
            // hours with minutes present is padded to "00".
            if(hours == 0 && minutes == 0){
            	HH = "0";
            }
            else if(hours == 0 && minutes > 0){
            	HH = "00";
            }
            else{
                HH = String.format("%02d", hours);
            }            
            
            if(hours == 0 && minutes == 0){
            	MM = "";
            }
            else if(minutes == 0 && hours > 0){
            	MM = ":00";
            }
            else{
                MM = String.format(":%02d", minutes);
            }

            return String.format("%s%s%shs", signal, HH, MM);
        } catch (Exception e) {
            e.printStackTrace();
            // If formatting fails, the error is printed and the bare "-" is returned.
            return "-";
        }

    }


    /**
     * Método para exibir alert
     *
     * @param context
     * @param msg
     * @param onClickListener
     */
    public static void showAlert(final Context context, final String msg, final DialogInterface.OnClickListener
            onClickListener) {
        // Delegates with cancelable set to true, so the back key can close the dialog without
        // calling onClickListener.
        if (context != null) {
            showAlert(context, msg, onClickListener, true);
        }
    }

    /**
     * Método para exibir alert
     *
     * @param context
     * @param msg
     * @param onClickListener
     * @param cancelable
     */
    public static void showAlert(final Context context, final String msg, final DialogInterface.OnClickListener
            onClickListener, boolean cancelable) {
        // Same dialog as the two-argument form, except the caller's listener handles OK and the
        // caller decides whether the back key may close it.
        if (context != null) {
            try {
                final AlertDialog alert = new AlertDialog.Builder(context).create();
                alert.setCancelable(cancelable);
                alert.setIcon(R.mipmap.ic_launcher);
                alert.setTitle(context.getString(com.wang.avi.R.string.app_name));
                alert.setMessage(msg);
                alert.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok), onClickListener);
                alert.show();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Método para exibir alert
     *
     * @param activity
     * @param msg
     * @param confirmarOnClickListener
     * @param cancelarOnClickListener
     */
    public static void showAlert(final Context activity, final String msg, final DialogInterface.OnClickListener confirmarOnClickListener, final DialogInterface.OnClickListener cancelarOnClickListener) {
        // Yes/No confirmation. Both button labels come from app string resources instead of the
        // platform OK text. Each button goes to its own listener, and the dialog stays cancelable
        // by default.
        if (activity != null) {
            try {
                final AlertDialog alert = new AlertDialog.Builder(activity).create();
                alert.setIcon(R.mipmap.ic_launcher);
                alert.setTitle(activity.getString(com.wang.avi.R.string.app_name));
                alert.setMessage(msg);
                alert.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.general_sim), confirmarOnClickListener);
                alert.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.general_nao), cancelarOnClickListener);
                alert.show();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Método para exibir alert
     *
     * @param context
     * @param title
     * @param msg
     * @param positiveText
     * @param negativeText
     */
    public static void showAlert(final Context context, String title, final String msg, String positiveText,
                                 String negativeText, DialogInterface.OnClickListener handler) {
        // The caller supplies every text but only the positive handler. The negative button
        // dismisses the dialog it belongs to, which is why alert is final and captured by the
        // inner listener.
        if (context != null) {
            try {
                final AlertDialog alert = new AlertDialog.Builder(context).create();
                alert.setIcon(R.mipmap.ic_launcher);
                alert.setTitle(title);
                alert.setMessage(msg);
                alert.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, handler);
                alert.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alert.dismiss();
                    }
                });
                alert.show();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Método para exibir alert
     *
     * @param context
     * @param title
     * @param msg
     * @param positiveText
     * @param negativeText
     */
    public static void showAlert(final Context context, String title, final String msg, String positiveText,
                                 String negativeText, DialogInterface.OnClickListener confirmarOnClickListener,
                                 DialogInterface.OnClickListener cancelarOnClickListener) {
        // Two caller listeners, plus setCancelable(false), so the dialog closes only through one
        // of its buttons and never through the back key.
        if (context != null) {
            try {
                final AlertDialog alert = new AlertDialog.Builder(context).create();
                alert.setIcon(R.mipmap.ic_launcher);
                alert.setTitle(title);
                alert.setMessage(msg);
                alert.setCancelable(false);
                alert.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, confirmarOnClickListener);
                alert.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, cancelarOnClickListener);
                alert.show();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Método para exibir alert
     *
     * @param context
     * @param msg
     * @param onClickListener
     */
    public static void showAlertWithoutCancel(final Context context, final String msg, final DialogInterface.OnClickListener onClickListener) {
        // OK-only dialog that the back key cannot close, so the flow continues only through
        // onClickListener.
        if (context != null) {
            try {
                final AlertDialog alert = new AlertDialog.Builder(context).create();
                alert.setIcon(R.mipmap.ic_launcher);
                alert.setTitle(context.getString(com.wang.avi.R.string.app_name));
                alert.setMessage(msg);
                alert.setCancelable(false);
                alert.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok), onClickListener);
                alert.show();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Verifica se o horário do servidor está com uma diferença de 10 minutos para mais ou para menos
     *
     * @return retorna true ou false
     */
    public static boolean compareDeviceTimeAndServer(Date serverDate) {

        // The window runs ten minutes either side of now, built from two separate reads of the
        // clock. The method returns true when serverDate falls outside the window, meaning the
        // clocks differ by more than ten minutes; null or a time inside gives false. With the
        // device at 12:00, a server time of 12:15 is after 12:10 and gives true, while 11:55 gives
        // false.
        Calendar dataInicial = Calendar.getInstance();
        dataInicial.setTime(new Date());
        dataInicial.add(Calendar.MINUTE, -10);

        Calendar dataFinal = Calendar.getInstance();
        dataFinal.setTime(new Date());
        dataFinal.add(Calendar.MINUTE, 10);

        if (serverDate != null && (serverDate.after(dataFinal.getTime()) || serverDate.before(dataInicial.getTime()))) {
            return true;
        } else {
            return false;
        }

    }

    public static boolean isEmailValid(String email) {

        // Null or blank input returns false before the pattern is compiled; the pattern is
        // compiled anew on every call.
        if (email == null || email.trim().length() == 0) {
            return false;
        }

        String regExpn =
                "\\b(^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@([A-Za-z0-9-])+(\\.[A-Za-z0-9-]+)*((\\.[A-Za-z0-9]{2,})"
                        + "|(\\.[A-Za-z0-9]{2,}\\.[A-Za-z0-9]{2,}))$)\\b";

        CharSequence inputStr = email;
        Pattern pattern = Pattern.compile(regExpn,
                Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);
        return matcher.matches();
    }

    /**
     * Formata o texto do cronometro completando com zeros à esquerda
     * no formato 00:00:00
     *
     * @param cronometro
     */
    public static void formataCronometro(Chronometer cronometro) {

        // Chronometer text grows from "M:SS" to "MM:SS" to "H:MM:SS", and each is padded to eight
        // characters: "5:07" becomes "00:05:07", "12:34" becomes "00:12:34" and "1:02:03" becomes
        // "01:02:03". Any other length, such as a full "10:00:00", is written back unchanged.
        CharSequence textsec = cronometro.getText();

        if (textsec.length() == 4) {
            cronometro.setText("00:0" + textsec);
        } else if (textsec.length() == 5) {
            cronometro.setText("00:" + textsec);
        } else if (textsec.length() == 7) {
            cronometro.setText("0" + textsec);
        } else {
            cronometro.setText(textsec);
        }
    }

    /**
     * Formata o texto do cronometro completando com zeros à esquerda
     * no formato 00:00:00
     *
     * @param cronometro
     */
    public static String getCronometroFormatafo(CharSequence cronometro) {

        // Same padding rule as formataCronometro, but it returns the text instead of updating a
        // view. The argument must be non-null.
        CharSequence textsec = cronometro;

        if (textsec.length() == 4) {
            return "00:0" + textsec;
        } else if (textsec.length() == 5) {
            return "00:" + textsec;
        } else if (textsec.length() == 7) {
            return "0" + textsec;
        } else {
            return cronometro.toString();
        }
    }

    public static String getStacktrace(Throwable erro) {
        // Prints the full trace into an in-memory writer and falls back to the message only if
        // that output is empty. The text is also echoed to standard error. A null argument gives
        // an empty string and prints nothing.
        if (erro != null) {
            final Writer wr = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(wr);
            erro.printStackTrace(printWriter);
            String stacktrace = wr.toString();
            if (stacktrace == null || stacktrace.isEmpty())
                stacktrace = erro.getMessage();

            System.err.println(stacktrace);
            return stacktrace;
        } else {
            return "";
        }
    }

    /**
     * Behaves like the Throwable overload. Java overload resolution picks this one for any
     * Exception argument because it is the more specific type, and the Throwable one for errors.
     */
    public static String getStacktrace(Exception ex) {

        if (ex != null) {
            StringWriter errors = new StringWriter();
            ex.printStackTrace(new PrintWriter(errors));

            String stacktrace = errors.toString();
            if (stacktrace == null || stacktrace.isEmpty())
                stacktrace = ex.getMessage();

            System.err.println(stacktrace);

            return stacktrace;
        } else {
            return "";
        }
    }

    public static Boolean validStackTrace(String stackTrace) {
        // Returns false when the trace contains any of these connection or timeout phrases, so
        // callers can tell network failures from other errors. The match is a case-sensitive
        // substring search, so "Timeout" with a capital T does not count.
        return !stackTrace.contains("failed to connect") && !stackTrace.contains("Unable to resolve host")
                && !stackTrace.contains("Unable to execute HTTP") && !stackTrace.contains("timeout")
                && !stackTrace.contains("stream on Connection");
    }

    /**
     * Verifica se o que foi recebido e um objeto JSON caso nao seja e porque e um
     * erro
     *
     * @param json
     * @return
     */
    public static boolean checkJsonAsObject(String json) {
        // Checks only the outer braces; the content is never parsed. The start is tested after
        // trimming but the end is not, so " {...}" passes while "{...}" followed by a newline is
        // rejected.
        return (ObjectUtils.isNotEmptyOrNull(json) && json.trim().startsWith("{") && json.endsWith("}"));
    }

    public static boolean validaDataSincronizacao() {

        SharedPreferencesTangerino pref = SharedPreferencesTangerino.getInstance();

        String dataSync = pref.getDataSincronizacao();

        boolean flagValida = false;

        boolean dataSinc = ObjectUtils.isNotEmptyOrNull(dataSync);

        if (dataSinc) {

            // The stored value is parsed with the helper's default UTC pattern. Text that does not
            // parse leaves dataSp null, which counts as not due.
            Date dataSp = DateHelper.formatStringToDate(dataSync, DateHelper.DEFAULT_UTC);

            // The cutoff is exactly one day before now. A sync from 25 hours ago is older, so the
            // method returns true; one from 23 hours ago returns false.
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            cal.add(Calendar.DAY_OF_YEAR, -1);

            boolean isValida;

            if (dataSp != null) {
                isValida = dataSp.before(cal.getTime());
            } else {
                isValida = false;
            }

            // The marker for never having synced also counts as due, even though it never parses
            // as a date. A missing or empty stored value skips this block and returns false.
            if (isValida || dataSync.equals("semSincronizacao")) {
                flagValida = true;
            }

        }


        return flagValida;

    }

    /**
     * Abre a tela de configurações do aplicativo
     */
    public static void solicitaPermissaoSettings(Context context) {
        // Opens the system app-details screen for the hard-coded package name, where the user can
        // grant permissions by hand. A failure in startActivity is not caught here.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", "com.framework.tangerino", null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * An interruption or any other Throwable ends the wait early and is swallowed, so callers
     * cannot tell whether the full delay passed.
     */
    public static void sleep(long value) {
        try {
            Thread.sleep(value);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Método para verificar se o ponto é sobreaviso
     * @param pontoDTO
     * @return boolean
     */
    public static boolean isPontoSobreaviso(PontoDTO pontoDTO){
        // A null adjustment reason gives false, and only the SOBREAVISO constant gives true.
        // pontoDTO itself must be non-null.
        if(pontoDTO.getMotivoAjuste() != null && pontoDTO.getMotivoAjuste().equals(MotivoAjusteEnum.SOBREAVISO)){
            return true;
        }
        return false;
    }

    /**
     * Takes the camera id at position cameraNum in the manager's list, so the index must be below
     * that list's length, and logs the reported hardware level. Only LIMITED and FULL return true.
     * LEGACY, any other level, an access failure and API levels below 21 all give false.
     */
    private static boolean allowCamera2Support(int cameraNum, Context context) {
        if (Build.VERSION.SDK_INT >= 21) {
            CameraManager mgr = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            try {
                String cameraId = mgr.getCameraIdList()[cameraNum];
                CameraCharacteristics characteristics = mgr.getCameraCharacteristics(cameraId);
                int support = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                if (support == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                    Log.d(TAG, "Camera " + cameraNum + " has LEGACY Camera2 support");
                } else if (support == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED) {
                    Log.d(TAG, "Camera " + cameraNum + " has LIMITED Camera2 support");
                } else if (support == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL) {
                    Log.d(TAG, "Camera " + cameraNum + " has FULL Camera2 support");
                } else {
                    Log.d(TAG, "Camera " + cameraNum + " has unknown Camera2 support?!");
                }
                return (support == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED) || (support == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static Boolean checkCamera2Support(Context context) {
        // Counting cameras can fail with an access error or an AssertionError. Both are printed
        // and leave the count at zero, so the result is false. The loop does not stop at the first
        // match, so every camera's level is logged.
        boolean allowed = false;
        if (Build.VERSION.SDK_INT >= 21) {
            CameraManager mgr = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            int numberOfCameras = 0;
            try {
                numberOfCameras = mgr.getCameraIdList().length;
            } catch (CameraAccessException e) {
                e.printStackTrace();
            } catch (AssertionError e) {
                e.printStackTrace();
            }

            if (numberOfCameras == 0) {
                Log.d(TAG, "0 cameras");
            } else {
                // verifica todas as câmeras; basta uma com suporte
                for (int i = 0; i < numberOfCameras; i++) {
                    if (allowCamera2Support(i, context)) {
                        allowed = true;
                    }
                }
            }
        }

        return allowed;
    }


}
