/*
 * Serializable response wrapper holding a list of items of type T.
 */
package com.brilarix.baselibs.http.model;

import java.io.Serializable;
import java.util.List;

public class ResponseListBase<T> implements Serializable {
    public List<T> list;
}
