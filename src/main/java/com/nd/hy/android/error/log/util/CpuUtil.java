/*
 * Turns the jiffy counters on the first lines of /proc/stat and /proc/self/stat into two shares of
 * all CPU time counted since boot.
 */
package com.nd.hy.android.error.log.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/** CPU use since boot, in percent: [0] the whole device, [1] this process (from /proc/stat and /proc/self/stat). */
public class CpuUtil {

    public static int[] getCpuUsage() throws IOException {
        String[] cpu = firstLine("/proc/stat").trim().split("\\s+");
        long total = 0;
        for (int i = 1; i < cpu.length; i++) {
            total += Long.parseLong(cpu[i]);
        }
        // Fields 4 and 5 of the cpu line (idle and iowait) both count as not busy; total 1000,
        // idle 700 and iowait 100 give (1000-800)*100/1000 = 20.
        long idle = Long.parseLong(cpu[4]) + (cpu.length > 5 ? Long.parseLong(cpu[5]) : 0);
        String self = firstLine("/proc/self/stat");
        // The process name in parentheses can hold spaces, so splitting starts after the last ')';
        // own[0] is then the state field.
        String[] own = self.substring(self.lastIndexOf(')') + 2).split("\\s+");
        long process = Long.parseLong(own[11]) + Long.parseLong(own[12]);   // utime, stime
        // A zero total gives zeros instead of dividing by zero.
        return total == 0 ? new int[]{0, 0} : new int[]{(int) ((total - idle) * 100 / total), (int) (process * 100 / total)};
    }

    private static String firstLine(String path) throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            return reader.readLine();
        }
    }
}
