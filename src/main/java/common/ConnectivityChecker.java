/*
 * Declares only the callback through which a connection check reports its Boolean result.
 */
package common;

/**
 * Checks for a connection; its listener hears the result.
 */
public class ConnectivityChecker {

   public static class CheckTask {

      public interface Listener {
         void onChecked(Boolean isConnected);
      }
   }
}
