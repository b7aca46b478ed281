/*
 * Checks connectivity in two steps. isNetworkAvailable asks ConnectivityManager for an active
 * network. isInternetReachable runs only when that passes; it executes a system ping and judges
 * the result from the exit status and output.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.core.AppContext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class NetworkUtils {

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) AppContext.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Any active network counts, even one that is not yet connected; getActiveNetworkInfo
        // returns null only when there is no default network.
        return info != null;
    }


    /**
     * Pings a public DNS server to check that the internet is reachable.
     */
    public static boolean isInternetReachable() {
        if (!isNetworkAvailable()) {
            return false;
        }
        String ip = "223.5.5.5";
        Runtime runtime = Runtime.getRuntime();
        Process process = null;
        try {
            // Sends 5 echo requests with a 4-second deadline, and blocks this thread until ping
            // exits.
            process = runtime.exec("ping -c 5 -w 4 " + ip);
            InputStream stdin = process.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(stdin));
            StringBuffer buff = new StringBuffer();
            String line;
            // Stdout is drained before waitFor so ping cannot stall on a full output pipe.
            while ((line = br.readLine()) != null) {
                buff.append(line);
            }
            int status = process.waitFor();
            if (status == 0) {
                return true;
            } else {
                // A non-zero exit still counts as reachable unless the output contains 100% packet
                // loss, so partial loss such as 40% returns true, and so does empty output.
                int index = buff.indexOf("100% packet loss");
                return index == -1;
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
            runtime.gc();
        }
        // Reached only after an I/O error or an interruption.
        return false;
    }
}
