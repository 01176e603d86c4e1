// Stand-in for Gson's ISO8601Utils (compiled name a_2): hands parsing on to the real Gson class.
package com.google.a.b.a.a;

import com.google.gson.internal.bind.util.ISO8601Utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;

public class a_2 {

    public static Date a(String date, ParsePosition pos) throws ParseException {
        return ISO8601Utils.parse(date, pos);
    }
}
