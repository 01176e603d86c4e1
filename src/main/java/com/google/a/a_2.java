package com.google.a;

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
final class a_2 implements k, r {

    // US-locale format, used for formatting and as a parsing fallback
    private final DateFormat a;
    // default-locale format, also the lock guarding both formats
    private final DateFormat b;

    a_2() {
        this(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.US),
                DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM));
    }

    a_2(String datePattern) {
        this(new SimpleDateFormat(datePattern, Locale.US),
                new SimpleDateFormat(datePattern));
    }

    public a_2(int dateStyle, int timeStyle) {
        this(DateFormat.getDateTimeInstance(dateStyle, timeStyle, Locale.US),
                DateFormat.getDateTimeInstance(dateStyle, timeStyle));
    }

    private a_2(DateFormat usFormat, DateFormat localFormat) {
        this.a = usFormat;
        this.b = localFormat;
    }

    // These methods need to be synchronized since JDK DateFormat classes are not thread safe
    private l a(Date date) {
        synchronized (b) {
            // Output always uses the US format, so the written text does not depend on the device
            // locale.
            String dateFormatAsString = a.format(date);
            return new q(dateFormatAsString);
        }
    }

    private Date a(l json) {
        synchronized (b) {
            // Parsing order is the default-locale format, then the US format, then the parser
            // below, and the first success wins. Only the last failure is reported, as s carrying
            // the input text.
            try {
                return b.parse(json.b());
            } catch (ParseException ignored) {}
            try {
                return a.parse(json.b());
            } catch (ParseException ignored) {}
            try {
                return com.google.a.b.a.a.a_2.a(json.b(), new ParsePosition(0));
            } catch (ParseException e) {
                throw new s(json.b(), e);
            }
        }
    }

    @Override public String toString() {
        return a_2.class.getSimpleName() + '(' + b.getClass().getSimpleName() + ')';
    }

    @Override
    public final Object a(l json, Type typeOfT, j context) throws p {
        // Only a q value is accepted; anything else throws p.
        if (!(json instanceof q)) {
            throw new p("The date should be a string value");
        }

        Date date = a(json);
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
    public final l a(Object src) {
        return a((Date) src);
    }

}
