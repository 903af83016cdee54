/*
 * Debug logger whose entry points find the calling frame, then write text, a Gson JSON dump of an
 * object, or three heap figures through print_info at Android's error level. Each entry point
 * first checks is_show_log. print_info builds the log tag from the given line number plus a
 * "Class.method(File:line)" string it finds on its own by scanning the stack again.
 */
package rennevia.myTools;

import android.util.Log;

import com.google.gson.Gson;

import java.util.logging.Logger;

/**
 * 用于 打印 调试日志的。
 * 最后记得去掉所有有关调试的打印代码
 */
public class print {

    /**
     * Only the exact value "1" enables output; any other value makes string, object and memory
     * return at once, but print_info does not check it.
     */
    private static final String is_show_log = "1";  //1 打开, 不是1 关闭


    // --------------------------------------------------------------------------------------------

    public static void string(String text) {

        if ("1".equals(is_show_log) == false)
            return;

        // 具体信息内容
        String content = text;

        // 所在行的信息
        String class_name = null;
        String method_name = null;
        Integer line_number = null;

        // The trace is read inside this method, so the caller's frame sits at a fixed depth below
        // it.
        StackTraceElement[] msg = Thread.currentThread().getStackTrace();

        if (msg.length < 3) {

        } else {
            // Index 3 is taken as the frame of the code that called this method.
            class_name = msg[3].getClassName();
            // Keeps only the simple class name. For example, "rennevia.myTools.Foo" becomes "Foo". A
            // name without a dot stays whole, because lastIndexOf returns -1.
            class_name = class_name.substring(class_name.lastIndexOf(".") + 1);
            method_name = msg[3].getMethodName();
            line_number = msg[3].getLineNumber();
        }

        // print_info
        print_info(class_name, method_name, line_number, content);

    }

    // --------------------------------------------------------------------------------------------

    public static void object(Object obj) {

        if ("1".equals(is_show_log) == false)
            return;

        // 具体信息内容
        String content = null;

        // 所在行的信息
        String class_name = null;
        String method_name = null;
        Integer line_number = null;

        StackTraceElement[] msg = Thread.currentThread().getStackTrace();

        if (msg.length < 3) {

        } else {
            class_name = msg[3].getClassName();
            class_name = class_name.substring(class_name.lastIndexOf(".") + 1);
            method_name = msg[3].getMethodName();
            line_number = msg[3].getLineNumber();
        }


        // The object goes to the log as its JSON text, not its toString form.
        Gson gson = new Gson();
        content = gson.toJson(obj);

        // print_info
        print_info(class_name, method_name, line_number, content);

    }

    // --------------------------------------------------------------------------------------------

    public static void memory() {

        if ("1".equals(is_show_log) == false)
            return;

        // 具体信息内容
        String content = null;

        // 所在行的信息
        String class_name = null;
        String method_name = null;
        Integer line_number = null;

        StackTraceElement[] msg = Thread.currentThread().getStackTrace();

        if (msg.length < 3) {

        } else {
            class_name = msg[3].getClassName();
            class_name = class_name.substring(class_name.lastIndexOf(".") + 1);
            method_name = msg[3].getMethodName();
            line_number = msg[3].getLineNumber();
        }


        // Byte counts are divided by 1024 twice to give megabytes; 268435456 bytes logs as 256.
        int maxMemory = (int) Runtime.getRuntime().maxMemory() / 1024 / 1024;
        //返回 Java 虚拟机试图使用的最大内存量。

        long totalMemory = (int) Runtime.getRuntime().totalMemory() / 1024 / 1024;
        //返回 Java 虚拟机中的内存总量。

        long freeMemory = (int) Runtime.getRuntime().freeMemory() / 1024 / 1024;
        //返回 Java 虚拟机中的空闲内存量。


        content = "--->" + "最大可用内存: " + maxMemory + "M";
        // The three figures go out as three separate log lines that share the same caller details.
        print_info(class_name, method_name, line_number, content);

        content = "--->" + "应用程序已获得内存: " + totalMemory + "M";
        print_info(class_name, method_name, line_number, content);

        content = "--->" + "已获得内存中未使用内存: " + freeMemory + "M";
        print_info(class_name, method_name, line_number, content);

    }


    // --------------------------------------------------------------------------------------------

    public static void print_info(String class_nmae, String method_name, int line_number, String info) {

        // The tag joins the passed line number, the character 行 and the frame text; when no frame
        // is found the tag ends right after 行.
        Log.e(line_number + "行" + getStackTraceFormatter(), info);

    }

    // --------------------------------------------------------------------------------------------

    private static String getStackTraceFormatter() {
        StackTraceElement stackTraceElement = getCurrentStackTrace();
        if (stackTraceElement == null) {
            return "";
        } else {
            // StackTraceElement text has the form "a.b.Foo.bar(Foo.java:12)", so trace becomes
            // "(Foo.java:12)" and the result "Foo.bar(Foo.java:12)".
            String detail = stackTraceElement.toString();
            // The trace part runs from the last '(' to the end of the frame text.
            String trace = detail.substring(detail.lastIndexOf('('), detail.length());
            String className = stackTraceElement.getClassName();
            className = className.substring(className.lastIndexOf(".") + 1);
            return String.format("%s.%s%s", className, stackTraceElement.getMethodName(), trace);
        }
    }

    private static StackTraceElement getCurrentStackTrace() {
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        int loggerIndex = -1;

        // The scan starts at index 5 to pass over the frames of this helper and of its callers
        // inside print.
        for (int i = 5; i < elements.length; ++i) {
            StackTraceElement element = elements[i];
            // print is never Logger, so this test always passes and every frame from index 5 on is
            // checked.
            if (!print.class.equals(Logger.class) || i >= elements.length - 1 || !elements[i + 1]
                    .getClassName().equals(Logger.class.getName())) {
                String className = element.getClassName();
                // The frame after each print frame is kept, so the last one found wins; with
                // frames print_info at 4, string at 5 and its caller at 6, the result is index 6.
                if (className.equals(print.class.getName())) {
                    // take the frame after this class and skip it in the scan
                    loggerIndex = ++i;
                }
            }
        }

        // If no print frame lies at index 5 or later, null is returned and the formatter gives an
        // empty string.
        if (loggerIndex != -1) {
            return elements[loggerIndex];
        } else {
            return null;
        }

    }

    // --------------------------------------------------------------------------------------------


}
