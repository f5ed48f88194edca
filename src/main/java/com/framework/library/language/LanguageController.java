package com.framework.library.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.framework.library.database.SharedPreferencesTangerino;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Languages the app offers and the one in use. A code is language_COUNTRY; its lowercase form is
 * also the name of the drawable with its flag. The chosen code is stored in the preferences and
 * applied to the default Locale and to the resources of the given context and of the app.
 */
public class LanguageController {

    private final Context context;

    public LanguageController(Context context) {
        this.context = context;
    }

    /**
     * Code to label, in the order the pickers list them. The first one is preselected.
     */
    public Map<String, String> getLanguages() {
        Map<String, String> languages = new LinkedHashMap<>();
        languages.put("pt_BR", "Português");
        languages.put("en_US", "English");
        languages.put("es_ES", "Español");
        return languages;
    }

    /**
     * Applies the stored language at start. While none is stored the device language stays, and
     * the splash screen asks for one.
     */
    public void setDefaultLanguage() {
        String code = SharedPreferencesTangerino.getInstance().getAppLanguage();
        if (code != null && !code.isEmpty()) {
            applyLocale(code);
        }
    }

    public void setLanguage(String code) {
        SharedPreferencesTangerino.getInstance().setAppLanguage(code);
        applyLocale(code);
    }

    private void applyLocale(String code) {
        String[] parts = code.split("_");
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        Locale.setDefault(locale);
        updateResources(context.getResources(), locale);
        Context appContext = context.getApplicationContext();
        if (appContext != null && appContext != context) {
            updateResources(appContext.getResources(), locale);
        }
    }

    @SuppressWarnings("deprecation")
    private static void updateResources(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
