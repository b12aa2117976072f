package com.pelnenix.sdk.log;

import android.text.TextUtils;

import timber.log.Timber;

import java.util.Locale;

/**
 * The AbstractBehaviour class is the implementation required to enable the use of the Logger.class.
 * It inherits from the Tree class from the timber library to ensure correct integration.
 *
 */
public abstract class AbstractBehaviour extends Timber.Tree {

    static final String DEFAULT_TAG = "Pelnenix";
    /**
     * Frames below this index are skipped without checking. From here, the scan moves past frames
     * whose class starts with a CLASS_PREFIX_STRINGS entry.
     */
    private static final int STACK_CALL_METHOD_INDEX = 7;
    /**
     * Classes under these prefixes count as logging plumbing and are never reported as the caller.
     */
    public static final String[] CLASS_PREFIX_STRINGS = {"timber.log.", "com.pelnenix.sdk.log."};

    protected static String defaultTag = DEFAULT_TAG;

    /**
     * Modify the given logged message, using the following format:
     * [ClassName:MethodName:LineNumber;ThreadName] message
     *
     * @param message the message to modify.
     * @return the modified message.
     */
    protected static String addDecoration(String message) {
        return addStackInformation(message);
    }

    static String addStackInformation(String message) {
        try {
            /*
             * The stack contains all the methods that were called. The actual call to log will
             * appear in the index 7 in the array.
             */
            StackTraceElement[] st = Thread.currentThread().getStackTrace();
            // Used when the stack has no frame at or past STACK_CALL_METHOD_INDEX, since the loop
            // then never runs.
            StackTraceElement ste = st[0];

            /*
             * Find the actual stack trace of the called method.
             */

            for (int i = STACK_CALL_METHOD_INDEX; i < st.length; i++) {
                // If every frame from the start index is logger related, the last frame examined
                // is reported.
                ste = st[i];
                /*
                 * The stack trace contains the stack trace for all the calls to the generic logger.
                 * We need to go over those until we reach the actual call to the log method.
                 */
                if (isNotLoggerRelated(ste)) {
                    break;
                }
            }
            // Keeps only the simple class name, e.g. "a.b.Foo" becomes "Foo". A name without a dot
            // is kept whole, since lastIndexOf gives -1.
            String className = ste.getClassName().substring(ste.getClassName().lastIndexOf('.') + 1);
            if (message == null) {
                // Locale.US keeps the line number in ASCII digits whatever the device locale.
                return String.format(Locale.US, "[%s:%s:%d;%s]", className,
                                     ste.getMethodName(), ste.getLineNumber(), Thread.currentThread().getName());
            } else {
                return String.format(Locale.US, "[%s:%s:%d;%s] %s", className,
                                     ste.getMethodName(), ste.getLineNumber(), Thread.currentThread().getName(), message);
            }
        } catch (IndexOutOfBoundsException e) {
            throw e;
        }
    }

    /**
     * @param tag the current tag
     * @return the given tag, or the default tag if it is empty
     */
    protected static String getTag(String tag) {
        // Both null and "" fall back to defaultTag.
        return TextUtils.isEmpty(tag) ? defaultTag : tag;
    }

    static boolean isNotLoggerRelated(StackTraceElement stack) {
        for (String prefix : CLASS_PREFIX_STRINGS) {
            if (stack.getClassName().startsWith(prefix)) {
                return false;
            }
        }
        return true;
    }

    /**
     * defaultTag is static, so this changes the tag for every behaviour at once.
     */
    public static void setDefaultTag(String defaultTagParam) {
        defaultTag = defaultTagParam;
    }
}
