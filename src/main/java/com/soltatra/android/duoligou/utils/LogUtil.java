/*
 * Static Android logging helper. Every public e/w/i/d/v overload checks isPrint and passes level,
 * tag, message and throwable to printLog, which picks a format from the static toggles and writes
 * through android.util.Log. Outside release mode the message is prefixed with the caller's class,
 * method, file and line, read from the current stack; in release mode only INFO and above are
 * written, without that prefix. LogShitou is a separate path, gated by isPrintLog, that splits
 * long text into fixed-size chunks.
 */
package com.soltatra.android.duoligou.utils;

import android.util.Log;

public class LogUtil {
    /**
     * Tag used only when a caller passes a null tag; an empty tag is kept as given.
     */
    private static String sTagDefault = "cheegon";
    /**
     * When true, printLog drops DEBUG and VERBOSE and writes messages without the thread, class or
     * line prefix.
     */
    private static boolean sToggleRelease = false; // log的release正式版
    /**
     * Read only in the non-release branch; release mode appends the stack trace whenever a
     * throwable is given.
     */
    private static boolean sToggleThrowable = true; // log的决定了打印Log时，是否打印堆栈信息
    private static boolean sToggleThread = false; // log的打印直行代码所处线程开关
    private static boolean sToggleClassMethod = true; // log的打印直行代码所处的Class类和方法名开关
    private static boolean sToggleFileLineNumber = true; // log的打印直行代码所处的文件名和行号开关
    /**
     * Gates LogShitou only; the level methods check isPrint instead.
     */
    private static boolean isPrintLog = true; // LogShitou的开关
    private static int LOG_MAXLENGTH = 2000;    //每段打印的字符串的最大长度
    /**
     * Master switch checked by every e/w/i/d/v overload; while it is false none of them reaches
     * printLog, so nothing is logged.
     */
    private static boolean isPrint = false; // e/w/i/d/v 的总开关
    /**
     * 打印ERROR登记
     *
     * @param tag 自己修改TAG,tag为空时默认是cheegon!!
     * @param msg
     * @param tr
     */
    public static void e(String tag, String msg, Throwable tr) {
        if (isPrint) {
            printLog(Log.ERROR, tag, msg, tr);
        }
    }

    /**
     * 打印ERROR登记
     *
     * @param msg
     * @param tr
     */
    public static void e(String msg, Throwable tr) {
        if (isPrint) {
            printLog(Log.ERROR, null, msg, tr);
        }
    }

    /**
     * 打印ERROR登记
     *
     * @param msg
     */
    public static void e(String msg) {
        if (isPrint) {
            printLog(Log.ERROR, null, msg, null);
        }
    }

    /**
     * 打印WARN登记
     *
     * @param tag 自己修改TAG,tag为空时默认是cheegon!!
     * @param msg
     * @param tr
     */
    public static void w(String tag, String msg, Throwable tr) {
        if (isPrint) {
            printLog(Log.WARN, tag, msg, tr);
        }
    }

    /**
     * 打印WARN登记
     *
     * @param msg
     * @param tr
     */
    public static void w(String msg, Throwable tr) {
        if (isPrint) {
            printLog(Log.WARN, null, msg, tr);
        }
    }

    /**
     * 打印WARN登记
     *
     * @param msg
     */
    public static void w(String msg) {
        if (isPrint) {
            printLog(Log.WARN, null, msg, null);
        }
    }

    /**
     * 打印INFO登记
     *
     * @param tag 自己修改TAG,tag为空时默认是cheegon!!
     * @param msg
     * @param tr
     */
    public static void i(String tag, String msg, Throwable tr) {
        if (isPrint) {
            printLog(Log.INFO, tag, msg, tr);
        }
    }

    /**
     * 打印INFO登记
     *
     * @param msg
     */
    public static void i(String msg) {
        if (isPrint) {
            printLog(Log.INFO, null, msg, null);
        }
    }

    /**
     * 打印DEBUG登记
     *
     * @param tag 自己修改TAG,tag为空时默认是cheegon!!
     * @param msg
     * @param tr
     */
    public static void d(String tag, String msg, Throwable tr) {
        if (isPrint) {
            printLog(Log.DEBUG, tag, msg, tr);
        }
    }

    /**
     * 打印DEBUG登记
     *
     * @param msg
     * @param tr
     */
    public static void d(String msg, Throwable tr) {
        if (isPrint) {
            printLog(Log.DEBUG, null, msg, tr);
        }
    }

    /**
     * 打印DEBUG登记
     *
     * @param tag 自己修改TAG,tag为空时默认是cheegon!!
     * @param msg
     */
    public static void d(String tag, String msg) {
        if (isPrint) {
            printLog(Log.DEBUG, tag, msg, null);
        }
    }

    /**
     * 打印DEBUG登记
     *
     * @param msg
     */
    public static void d(String msg) {
        if (isPrint) {
            printLog(Log.DEBUG, null, msg, null);
        }
    }

    /**
     * 打印VERBOSE登记
     *
     * @param tag 自己修改TAG,tag为空时默认是cheegon!!
     * @param msg
     * @param tr
     */
    public static void v(String tag, String msg, Throwable tr) {
        if (isPrint) {
            printLog(Log.VERBOSE, tag, msg, tr);
        }
    }

    /**
     * 打印VERBOSE登记
     *
     * @param tag 自己修改TAG,tag为空时默认是cheegon!!
     * @param msg
     */
    public static void v(String tag, String msg) {
        if (isPrint) {
            printLog(Log.VERBOSE, tag, msg, null);
        }
    }

    /**
     * 打印VERBOSE登记
     *
     * @param msg
     */
    public static void v(String msg) {
        if (isPrint) {
            printLog(Log.VERBOSE, null, msg, null);
        }
    }

    /**
     * Builds and writes one log line at the given android.util.Log level.
     */
    private static void printLog(
            int logType,
            String tag,
            String msg,
            Throwable tr) {
        String tagStr = (tag == null) ? sTagDefault : tag;

        if (sToggleRelease) {
            // Log levels rise from VERBOSE (2) to ERROR (6), so this keeps INFO, WARN and ERROR
            // and drops DEBUG and VERBOSE without output.
            if (logType >= Log.INFO) {
                String msgStr = (tr == null) ? msg : msg + "\n" + android.util.Log.getStackTraceString(tr);
                switch (logType) {
                    case Log.ERROR:
                        Log.e(tagStr, msgStr);
                        break;
                    case Log.WARN:
                        Log.w(tagStr, msgStr);
                        break;
                    case Log.INFO:
                        Log.i(tagStr, msgStr);
                        break;
                    default:
                        break;
                }
            }
        } else {
            final StringBuilder msgBuilder = new StringBuilder();

            // The current thread is fetched only when at least one prefix part is enabled.
            if (sToggleThread || sToggleClassMethod || sToggleFileLineNumber) {
                final Thread currentThread = Thread.currentThread();

                if (sToggleThread) {
                    msgBuilder.append("<").append(currentThread.getName())
                            .append("> ");
                }

                // The fixed index 4 assumes printLog is called directly from a public overload
                // that the caller invoked; another wrapper layer in between would report the wrong
                // frame. Only the simple class name is kept: com.example.MainActivity yields
                // MainActivity, and a name with no dot gives index 0, so the whole name is kept.
                if (sToggleClassMethod) {
                    // 4为调用该类的地方
                    StackTraceElement ste = currentThread.getStackTrace()[4];
                    String className = ste.getClassName();
                    msgBuilder.append("[")
                            .append((className == null) ? null : className.substring(className.lastIndexOf('.') + 1))
                            .append("--")
                            .append(ste.getMethodName()).append("] ");
                }

                if (sToggleFileLineNumber) {
                    StackTraceElement ste = currentThread.getStackTrace()[4];
                    msgBuilder.append("[")
                            .append(ste.getFileName()).append("--")
                            .append(ste.getLineNumber()).append("] ");
                }
            }
            msgBuilder.append(msg);

            // With sToggleThrowable false the throwable is ignored here.
            if (tr != null && sToggleThrowable) {
                msgBuilder.append('\n').append(
                        android.util.Log.getStackTraceString(tr));
            }
            // Unlike release mode, every level including DEBUG and VERBOSE is written.
            switch (logType) {
                case Log.ERROR:
                    Log.e(tagStr, msgBuilder.toString());
                    break;
                case Log.WARN:
                    Log.w(tagStr, msgBuilder.toString());
                    break;
                case Log.INFO:
                    Log.i(tagStr, msgBuilder.toString());
                    break;
                case Log.DEBUG:
                    Log.d(tagStr, msgBuilder.toString());
                    break;
                case Log.VERBOSE:
                    Log.v(tagStr, msgBuilder.toString());
                default:
                    break;
            }
        }
    }

    /**
     * 字符串太长，log打印不全时，可用该方法
     * @param str
     */
    public static void LogShitou(String str) {
        // Logs str at ERROR level in LOG_MAXLENGTH pieces tagged shitou___ plus the piece index.
        // For 4500 characters: 0–2000 as shitou___0, 2000–4000 as shitou___1, then 4000–4500 as
        // shitou___2, and the loop breaks. At most 100 pieces are written, so text past 200000
        // characters is not logged. An empty string logs one empty piece; a null str throws
        // NullPointerException.
        if (isPrintLog) {
            //保存日志长度
            int strLength = str.length();
            int start = 0;
            int end = LOG_MAXLENGTH;
            for (int i = 0; i < 100; i++) {
                //剩下的文本还是大于规定长度则继续重复截取并输出
                if (strLength <= end) {
                    //输出剩余的日志内容
                    Log.e("shitou___" + i, str.substring(start, strLength));
                    break;
                } else {
                    //拼接规定长度的日志内容
                    Log.e("shitou___" + i, str.substring(start, end));
                    start = end;
                    end += LOG_MAXLENGTH;
                }
            }
        }
    }
}
