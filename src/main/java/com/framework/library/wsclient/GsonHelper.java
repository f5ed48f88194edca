/*
 * Provides one lazily built Gson that keeps only fields marked @Expose, writes and reads Date as
 * UTC text in the pattern yyyy-MM-dd'T'HH:mm:ss'Z', and maps UUID to and from its string form.
 * parseToJson, parseToJsonObject(Object), fromJson and serializeObject go through getInstance, so
 * these adapters apply to them; the String-taking parse methods only build a JsonElement tree with
 * JsonParser. The two date adapters share one SimpleDateFormat and lock on it around each use.
 */
package com.framework.library.wsclient;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class GsonHelper {

    /**
     * volatile so the double-checked lock in getInstance publishes the fully built Gson to other
     * threads.
     */
    private static volatile Gson instance;
    private static GsonBuilder gson;
    private static SimpleDateFormat sdf;

    static {
        gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation();
        // The quoted 'Z' is literal text, not a zone field, so the zone comes only from the
        // setTimeZone to UTC done in getInstance before the instance exists.
        sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
    }

    public static Gson getInstance() {
        if (instance == null) {
            synchronized (GsonHelper.class) {
                if (instance == null) {

                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

                    gson.excludeFieldsWithoutExposeAnnotation();
                    gson = gson.registerTypeAdapter(Date.class, new WcfDateDeserializer());
                    gson = gson.registerTypeAdapter(UUID.class, new UUIDDeserializer());
                    instance = gson.create();
                }
            }
        }

        return instance;
    }

    public static String parseToJson(Object data) {
        return getInstance().toJson(data);
    }

    public static JsonObject parseToJsonObject(Object data) {
        // Round trip: object to JSON text through the configured instance, then text to a tree;
        // getAsJsonObject throws IllegalStateException if the result is an array or primitive.
        return new JsonParser().parse(parseToJson(data)).getAsJsonObject();
    }

    public static JsonObject parseToJsonObject(String data) {
        return new JsonParser().parse(data).getAsJsonObject();
    }

    public static JsonArray parseToJsonArray(String json) {
        JsonParser parser = new JsonParser();

        return parser.parse(json).getAsJsonArray();
    }

    public static <T> T fromJson(String json, Class<T> cl) {
        return getInstance().fromJson(json, cl);
    }

    public static <T> T fromJson(String json, Type type) {
        return getInstance().fromJson(json, type);
    }

    public static String serializeObject(Object object) {
        return getInstance().toJson(object);
    }

    private static class UUIDDeserializer implements JsonDeserializer<UUID>, JsonSerializer<UUID> {
        @Override
        public JsonElement serialize(UUID src, Type typeOfSrc, JsonSerializationContext context) {
            if (src == null) {
                return null;
            }
            return new JsonPrimitive(src.toString());
        }

        @Override
        public UUID deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // An empty string gives null, and malformed text is printed and also gives null, so
            // neither aborts the whole parse.
            if (!TextUtils.isEmpty(json.getAsString())) {
                try {
                    return UUID.fromString(json.getAsString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

    private static class WcfDateDeserializer implements JsonDeserializer<Date>, JsonSerializer<Date> {

        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                // SimpleDateFormat keeps mutable internal state, so each parse and format holds
                // its lock.
                synchronized (sdf) {
                    return sdf.parse(json.getAsString());
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public JsonElement serialize(Date value, Type type, JsonSerializationContext jsonSerializationContext) {
            synchronized (sdf) {
                return new JsonPrimitive(sdf.format(value));
            }
        }
    }

}
