/*
 * Tests the Gson date adapter and the field naming policies. Dates are expected to be written in
 * US long form whatever the default locale. They are read back from default-locale, US or ISO 8601
 * text into Date, Timestamp or java.sql.Date, and non-strings, bad text and non-date targets are
 * refused. The naming test runs each policy over three fields with different capital and
 * underscore patterns.
 */
package com.google.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Field;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

public class DateAndNamingTest {
    final Locale locale = Locale.getDefault();
    final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreDefaults() {
        Locale.setDefault(locale);
        TimeZone.setDefault(zone);
    }

    @Test
    public void datesFormatInUsAndParseLocalUsAndIso() {
        Locale.setDefault(Locale.GERMANY);
        // UTC pins the long-form text; the instant 1500000000000 ms is 2017-07-14T02:40:00Z, the
        // ISO string used below.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        DefaultDateTypeAdapter adapter = new DefaultDateTypeAdapter(DateFormat.LONG, DateFormat.LONG);
        Date date = new Date(1500000000000L);
        String us = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, Locale.US).format(date);
        assertEquals(us, adapter.serialize(date, Date.class, null).getAsString());

        String german = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG).format(date);
        assertEquals(date, adapter.deserialize(new JsonPrimitive(german), Date.class, null));
        assertEquals(date, adapter.deserialize(new JsonPrimitive(us), Date.class, null));
        assertEquals(new Timestamp(date.getTime()), adapter.deserialize(new JsonPrimitive("2017-07-14T02:40:00Z"), Timestamp.class, null));
        assertEquals(new java.sql.Date(date.getTime()), adapter.deserialize(new JsonPrimitive(us), java.sql.Date.class, null));
    }

    @Test
    public void badInputIsRefused() {
        DefaultDateTypeAdapter adapter = new DefaultDateTypeAdapter(DateFormat.LONG, DateFormat.LONG);
        // JsonSyntaxException extends JsonParseException, so the narrower catch comes first to
        // tell a parse error apart from the plain refusal of a non-string.
        try {
            adapter.deserialize(new JsonObject(), Date.class, null);
            fail("not a string");
        } catch (JsonSyntaxException wrongKind) {
            fail("a non-string is not a parse error");
        } catch (JsonParseException expected) {
        }
        try {
            adapter.deserialize(new JsonPrimitive("no date"), Date.class, null);
            fail("bad text");
        } catch (JsonSyntaxException expected) {
            // The error message is expected to quote the text that failed.
            assertTrue(expected.getMessage().contains("no date"));
        }
        try {
            adapter.deserialize(new JsonPrimitive("2017-07-14T02:40:00Z"), String.class, null);
            fail("not a date type");
        } catch (IllegalArgumentException expected) {
        }
    }

    static class Names {
        int someFieldName;
        int _someField;
        int URL;
    }

    @Test
    public void eachPolicyNamesFields() throws Exception {
        assertNames(FieldNamingPolicy.IDENTITY, "someFieldName", "_someField", "URL");
        assertNames(FieldNamingPolicy.UPPER_CAMEL_CASE, "SomeFieldName", "_SomeField", "URL");
        // Each capital starts a new word, so URL becomes three one-letter words, and the leading
        // underscore is kept as is.
        assertNames(FieldNamingPolicy.UPPER_CAMEL_CASE_WITH_SPACES, "Some Field Name", "_Some Field", "U R L");
        assertNames(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES, "some_field_name", "_some_field", "u_r_l");
        assertNames(FieldNamingPolicy.LOWER_CASE_WITH_DASHES, "some-field-name", "_some-field", "u-r-l");
    }

    static void assertNames(FieldNamingPolicy policy, String... names) throws Exception {
        Field[] fields = {Names.class.getDeclaredField("someFieldName"), Names.class.getDeclaredField("_someField"), Names.class.getDeclaredField("URL")};
        for (int i = 0; i < fields.length; i++) {
            // The message joins the policy and the field name, so a failure names the exact pair.
            assertEquals(policy + " " + fields[i].getName(), names[i], policy.translateName(fields[i]));
        }
    }
}
