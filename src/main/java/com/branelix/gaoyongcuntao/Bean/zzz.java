/*
 * Declares an empty public class with no fields or methods.
 */
package com.branelix.gaoyongcuntao.Bean;

public class zzz {
}
