package com.google.a;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.bind.util.ISO8601Utils;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date adapter holding two formats with the same style or pattern: a is fixed to Locale.US, and b
 * uses the default locale.
 */
final class DefaultDateTypeAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

    // US-locale format, used for formatting and as a parsing fallback
    private final DateFormat a;
    // default-locale format, also the lock guarding both formats
    private final DateFormat b;

    DefaultDateTypeAdapter() {
        this(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.US),
                DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM));
    }

    DefaultDateTypeAdapter(String datePattern) {
        this(new SimpleDateFormat(datePattern, Locale.US),
                new SimpleDateFormat(datePattern));
    }

    public DefaultDateTypeAdapter(int dateStyle, int timeStyle) {
        this(DateFormat.getDateTimeInstance(dateStyle, timeStyle, Locale.US),
                DateFormat.getDateTimeInstance(dateStyle, timeStyle));
    }

    private DefaultDateTypeAdapter(DateFormat usFormat, DateFormat localFormat) {
        this.a = usFormat;
        this.b = localFormat;
    }

    // These methods need to be synchronized since JDK DateFormat classes are not thread safe
    private JsonElement format(Date date) {
        synchronized (b) {
            // Output always uses the US format, so the written text does not depend on the device
            // locale.
            String dateFormatAsString = a.format(date);
            return new JsonPrimitive(dateFormatAsString);
        }
    }

    private Date deserializeToDate(JsonElement json) {
        synchronized (b) {
            // Parsing order is the default-locale format, then the US format, then the parser
            // below, and the first success wins. The last failure is thrown as JsonSyntaxException with
            // the input text.
            try {
                return b.parse(json.getAsString());
            } catch (ParseException ignored) {}
            try {
                return a.parse(json.getAsString());
            } catch (ParseException ignored) {}
            try {
                return ISO8601Utils.parse(json.getAsString(), new ParsePosition(0));
            } catch (ParseException e) {
                throw new JsonSyntaxException(json.getAsString(), e);
            }
        }
    }

    @Override public String toString() {
        return DefaultDateTypeAdapter.class.getSimpleName() + '(' + b.getClass().getSimpleName() + ')';
    }

    @Override
    public final Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Only a JsonPrimitive is accepted; anything else throws JsonParseException.
        if (!(json instanceof JsonPrimitive)) {
            throw new JsonParseException("The date should be a string value");
        }

        Date date = deserializeToDate(json);
        // Timestamp and java.sql.Date are built from the parsed milliseconds. Any other target
        // type throws IllegalArgumentException.
        if (typeOfT == Date.class) {
            return date;
        } else if (typeOfT == Timestamp.class) {
            return new Timestamp(date.getTime());
        } else if (typeOfT == java.sql.Date.class) {
            return new java.sql.Date(date.getTime());
        } else {
            throw new IllegalArgumentException(getClass() + " cannot deserialize to " + typeOfT);
        }
    }

    @Override
    public final JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        return format(src);
    }

}
