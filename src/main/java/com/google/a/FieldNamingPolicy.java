package com.google.a;

import com.google.gson.FieldNamingStrategy;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * An enumeration that defines a few standard naming conventions for JSON field names,
 * translating Java field names into the desired JSON field names.
 */
public enum FieldNamingPolicy implements FieldNamingStrategy {

    /**
     * Leaves the field name unchanged.
     */
    IDENTITY() {
        @Override
        public String translateName(Field f) {
            return f.getName();
        }
    },

    /**
     * Capitalizes the first "letter" of the Java field name.
     *
     * For example, if the Java field name is 'someFieldName', then the
     * generated JSON (or external) name will be 'SomeFieldName'.
     */
    UPPER_CAMEL_CASE() {
        @Override
        public String translateName(Field f) {
            return a(f.getName());
        }
    },

    /**
     * Separates the words of the Java field name with spaces and capitalizes
     * the first "letter".
     *
     * For example, if the Java field name is 'someFieldName', then the
     * generated JSON (or external) name will be 'Some Field Name'.
     */
    UPPER_CAMEL_CASE_WITH_SPACES() {
        @Override
        public String translateName(Field f) {
            // Splits before capitalizing: 'someFieldName' becomes 'some Field Name', then 'Some
            // Field Name'.
            return a(a(f.getName(), " "));
        }
    },

    /**
     * Separates the words of the field name with underscores (_) and lower-cases it.
     */
    LOWER_CASE_WITH_UNDERSCORES() {
        @Override
        public String translateName(Field f) {
            // For example, 'someFieldName' gives 'some_field_name'. Locale.ENGLISH keeps
            // lower-casing the same under every default locale, such as Turkish.
            return a(f.getName(), "_").toLowerCase(Locale.ENGLISH);
        }
    },

    /**
     * Separates the words of the field name with dashes (-) and lower-cases it.
     */
    LOWER_CASE_WITH_DASHES() {
        @Override
        public String translateName(Field f) {
            // For example, 'someFieldName' gives 'some-field-name'.
            return a(f.getName(), "-").toLowerCase(Locale.ENGLISH);
        }
    };

    // inserts the separator before every upper-case character except at the start
    static String a(String s, String separator) {
        // A leading upper-case letter gets no separator, and every capital in a run is split, so
        // 'URL' with "_" gives 'U_R_L'.
        StringBuilder translation = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char character = s.charAt(i);
            if (Character.isUpperCase(character) && translation.length() != 0) {
                translation.append(separator);
            }
            translation.append(character);
        }
        return translation.toString();
    }

    // upper-cases the first letter, keeping any leading non-letter characters
    static String a(String s) {
        StringBuilder translation = new StringBuilder();
        // An empty name throws StringIndexOutOfBoundsException here. Leading non-letters are
        // copied through unchanged, so '_someField' becomes '_SomeField'.
        char firstCharacter = s.charAt(0);

        int i = 0;
        while (i < s.length() - 1 && !Character.isLetter(firstCharacter)) {
            translation.append(firstCharacter);
            i++;
            firstCharacter = s.charAt(i);
        }

        if (i == s.length()) {
            return translation.toString();
        }

        if (!Character.isUpperCase(firstCharacter)) {
            char uppercased = Character.toUpperCase(firstCharacter);
            i++;
            return s.length() < i
                    ? translation.append(uppercased).toString()
                    : translation.append(uppercased)
                    .append(s.substring(i)).toString();
        } else {
            return s;
        }
    }
}
