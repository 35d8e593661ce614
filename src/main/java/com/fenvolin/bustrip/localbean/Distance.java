package com.fenvolin.bustrip.localbean;

/**
 * Two public fields, a flag and an integer, that callers read and write directly, with no
 * accessors or checks.
 */
public class Distance {

    public boolean positive;
    public int distance;
}
