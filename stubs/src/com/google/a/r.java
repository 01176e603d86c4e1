// Stand-in for Gson's JsonSerializer (compiled name r): turns a value into a JSON element.
package com.google.a;

public interface r {
    l a(Object src);
}
