// Stand-in for Gson's FieldNamingStrategy (compiled name e): maps a field to its JSON name.
package com.google.a;

import java.lang.reflect.Field;

public interface e {
    String a(Field f);
}
