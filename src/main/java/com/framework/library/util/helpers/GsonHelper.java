/*
 * Builds a Gson whose Date fields are read and written as a day-month-year digit string with no
 * separators. One adapter does both jobs, acting as serializer and deserializer.
 */
package com.framework.library.util.helpers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GsonHelper {
    /**
     * One formatter is shared by every Gson built here; SimpleDateFormat keeps mutable state, so
     * both adapter methods lock on GsonHelper.class around it.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy", Locale.getDefault());

    public static Gson basic() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Date.class, new SimpleDataDeserializer());
        return builder.create();
    }

    private static class SimpleDataDeserializer implements JsonDeserializer<Date>, JsonSerializer<Date> {

        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                synchronized (GsonHelper.class) {
                    return sdf.parse(json.getAsString());
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            synchronized (GsonHelper.class) {
                return new JsonPrimitive(sdf.format(src));
            }
        }
    }
}
