/*
 * Formats trace entries as space-joined class, method and text or throwable.
 */
package com.ibm.CORBA.ras;

// Writes each trace entry as one line on System.err, read at each call.
public class TraceLogger
{
    /**
     * The type argument is ignored; only the three strings appear in the line.
     */
    public void trace(long type, String className, String methodName, String text)
    {
        System.err.println(className + " " + methodName + " " + text);
    }

    public void exception(long type, String className, String methodName, Throwable e)
    {
        System.err.println(className + " " + methodName + " " + e);
    }
}
