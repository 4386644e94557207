package com.ibm.rmi.util;

import com.ibm.CORBA.ras.ORBRas;
import com.ibm.rmi.io.LibraryManager;

import java.security.AccessController;
import java.security.PrivilegedAction;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INITIALIZE;

// The complete version of this form is:
//
//      PROJECT_NAME build BUILD version PARTNER_VERSION
//
//      PROJECT_NAME
//          The name of this project.
//
//      BUILD
//          The build string of this project.
//
//      PARTNER_VERSION
//          Major version in hex, a colon and the minor version.
//
public class Version
{
    public static final String PROJECT_NAME = "IBM Java ORB";
    public static final String BUILD = "cx390131-20030618";
    public static final String FULL = PROJECT_NAME + " build " + BUILD;
    /**
     * The short is widened to int before hex formatting, giving "1330:5".
     */
    public static final String PARTNER_VERSION = Integer.toHexString(getVersionMajor()) + ":"
            + Integer.toString(5);
    public static final String MAIN = FULL + " version " + PARTNER_VERSION;

    private static final String thisClassName = "com.ibm.rmi.util.Version";

    public static String asString()
    {
        if (LibraryManager.load())
            return FULL + " using native library";
        else
            return FULL + " native library unavailable";
    }

    public static String getBuildLevel()
    {
        return BUILD;
    }

    public static short getVersionMajor()
    {
        // 0x1330 is 4912, below the 0x1400 (5120) limit, so checkVersions treats this as a 1.3.x
        // ORB.
        return 0x00001330;
    }

    // Returns the "major.minor" part of the java.version property.
    private static String getBaseversion()
    {
        // Runs with this class's permissions, so the property read does not depend on the callers'
        // permissions.
        String version = (String) (AccessController.doPrivileged(new PrivilegedAction() {
            public Object run()
            {
                return System.getProperty("java.version");
            }
        }));
        // Cuts at the second dot: "1.4.2" gives "1.4"; with no second dot, as in "17" or "1.4",
        // the whole value is kept.
        int end = version.indexOf('.', version.indexOf('.') + 1);
        return end < 0 ? version : version.substring(0, end);
    }

    private static String fullversion = null;

    private static String getFullversion()
    {
        return (String) (AccessController.doPrivileged(new PrivilegedAction() {
            public Object run()
            {
                return System.getProperty("java.fullversion");
            }
        }));
    }

    public static void logVersions()
    {
        if (ORBRas.isTrcLogging)
        {
            // The property is read once, and only when trace logging is on.
            if (fullversion == null)
                fullversion = getFullversion();
            ORBRas.orbTrcLogger.trace(8208L, thisClassName, "logVersions:110", FULL);
            ORBRas.orbTrcLogger.trace(8208L, thisClassName, "logVersions:117", fullversion);
        }
    }

    public static void checkVersions()
    {
        String message = "";
        String baseversion = getBaseversion();
        short versionMajor = getVersionMajor();
        double jdkVersion = Double.valueOf(baseversion).doubleValue();

        // versionMajor is 5120 for 1.4.x and 4912 for 1.3.x bodies

        try
        {
            // Each mismatch is thrown inside the try so the catch logs it and callers only ever
            // see INITIALIZE with COMPLETED_NO.
            if (versionMajor < 0x00001400 && jdkVersion >= 1.4)
            {
                message = "Cannot use a 1.3.x ORB with a 1.4.x JDK";
                System.err.println(message);
                throw new Exception(message);
            } else if (versionMajor >= 0x00001400 && jdkVersion < 1.4)
            {
                message = "Cannot use a 1.4.x ORB with a 1.3.x JDK";
                System.err.println(message);
                throw new Exception(message);
            }
        } catch (Exception e)
        {
            ORBRas.orbTrcLogger.exception(4104L, thisClassName, "checkVersions:148", e);
            throw new INITIALIZE(e.toString(), 1229124869, CompletionStatus.COMPLETED_NO);
        }
    }

    public static void main(String[] args)
    {
        System.out.println(MAIN);
    }
}
