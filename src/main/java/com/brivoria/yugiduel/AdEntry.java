/*
 * Gson-filled ad entry holding a network name, an enabled flag and a refresh value.
 */
package com.brivoria.yugiduel;

public class AdEntry {
    String name;
    boolean enabled;
    int refresh;
}
