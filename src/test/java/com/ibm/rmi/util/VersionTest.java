/*
 * Tests the strings Version prints, reports and logs, and its JDK check, by capturing System.out
 * and System.err and changing system properties and the trace flag. Each test swaps in the capture
 * streams before it runs. Afterwards it restores the original streams, a property copy taken at
 * construction and the trace flag, so no test leaks state into the next.
 */
package com.ibm.rmi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.CORBA.ras.ORBRas;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INITIALIZE;

public class VersionTest
{
    private final PrintStream systemOut = System.out;
    private final PrintStream systemErr = System.err;
    /**
     * JUnit builds a new instance per test, so this copy is taken before that test changes any
     * property.
     */
    private final Properties properties = (Properties) System.getProperties().clone();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final ByteArrayOutputStream err = new ByteArrayOutputStream();

    @Before
    public void capture()
    {
        // Autoflush makes each println reach the buffer at once, so the assertions see it.
        System.setOut(new PrintStream(out, true));
        System.setErr(new PrintStream(err, true));
    }

    @After
    public void restore()
    {
        System.setOut(systemOut);
        System.setErr(systemErr);
        System.setProperties(properties);
        // The flag is static, so a test that turns it on would otherwise affect later tests.
        ORBRas.isTrcLogging = false;
    }

    @Test
    public void mainPrintsVersion()
    {
        Version.main(new String[0]);
        assertEquals(Version.FULL + " version 1330:5", out.toString().trim());
    }

    @Test
    public void asStringReportsMissingNativeLibrary()
    {
        assertEquals(Version.FULL + " native library unavailable", Version.asString());
    }

    @Test
    public void logVersionsWritesOnlyWhileTraceLoggingIsOn()
    {
        System.setProperty("java.fullversion", "test fullversion");
        Version.logVersions();
        assertEquals("", err.toString());
        ORBRas.isTrcLogging = true;
        Version.logVersions();
        assertTrue(err.toString().contains(Version.FULL));
        assertTrue(err.toString().contains("test fullversion"));
    }

    @Test
    public void checkVersionsRejectsNewerJdkOnly()
    {
        // The check runs first with the running JVM's java.version, then with "17"; only "1.3.1"
        // is expected to pass without an exception.
        assertRejected();
        System.setProperty("java.version", "17");
        assertRejected();
        System.setProperty("java.version", "1.3.1");
        Version.checkVersions();
    }

    private void assertRejected()
    {
        // Cleared so the final stderr check sees only output from this call.
        err.reset();
        try
        {
            Version.checkVersions();
            fail("no INITIALIZE");
        } catch (INITIALIZE e)
        {
            assertEquals(1229124869, e.minor);
            assertEquals(CompletionStatus.COMPLETED_NO, e.completed);
            assertTrue(e.getMessage().contains("Cannot use a 1.3.x ORB with a 1.4.x JDK"));
        }
        assertTrue(err.toString().contains("com.ibm.rmi.util.Version checkVersions:148"));
    }
}
