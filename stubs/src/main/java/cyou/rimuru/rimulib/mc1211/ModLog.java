package cyou.rimuru.rimulib.mc1211;

import java.io.PrintStream;

// Stand-in for the maker's library rimulib: cyou.rimuru.rimulib.mc1211.ModLog. Writes each message with its
// "{}" placeholders filled by the arguments in turn (a trailing Throwable is printed after it).
public class ModLog {
    private final String name;

    public ModLog(String name) { this.name = name; }

    public void info(String message, Object... args) { write(System.out, "INFO", message, args); }
    public void warn(String message, Object... args) { write(System.err, "WARN", message, args); }
    public void error(String message, Object... args) { write(System.err, "ERROR", message, args); }

    public static String format(String message, Object... args) {
        StringBuilder out = new StringBuilder();
        int from = 0;
        int arg = 0;
        for (int at = message.indexOf("{}"); at >= 0 && arg < args.length; at = message.indexOf("{}", from)) {
            out.append(message, from, at).append(args[arg++]);
            from = at + 2;
        }
        return out.append(message.substring(from)).toString();
    }

    private void write(PrintStream stream, String level, String message, Object[] args) {
        stream.println("[" + level + "] [" + name + "] " + format(String.valueOf(message), args));
        if (args.length > 0 && args[args.length - 1] instanceof Throwable error) {
            error.printStackTrace(stream);
        }
    }
}
