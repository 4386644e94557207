/*
 * Tries to load the native library on each call, turning a link failure into false.
 */
package com.ibm.rmi.io;

// Loads the ORB's native library, librmiio.so on java.library.path.
public class LibraryManager
{
    public static boolean load()
    {
        try
        {
            System.loadLibrary("rmiio");
            return true;
        } catch (UnsatisfiedLinkError e)
        {
            return false;
        }
    }
}
