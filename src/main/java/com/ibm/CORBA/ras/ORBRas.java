/*
 * Process-wide static trace state, shared by every caller and kept until reset.
 */
package com.ibm.CORBA.ras;

// The ORB's trace support: the switch for trace logging, which the ORB's caller sets, and the
// logger that writes the trace.
public class ORBRas
{
    public static boolean isTrcLogging = false;
    public static TraceLogger orbTrcLogger = new TraceLogger();
}
