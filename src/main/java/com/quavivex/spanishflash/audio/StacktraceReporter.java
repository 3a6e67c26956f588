package com.quavivex.spanishflash.audio;

import android.content.Context;
import android.content.Intent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes uncaught exceptions to "*.stacktrace" files in the app's files dir, and on the user's
 * word either mails them or deletes them.
 */
public final class StacktraceReporter implements Thread.UncaughtExceptionHandler
{
    private static final StacktraceReporter instance = new StacktraceReporter();

    private File filesDir;
    private Thread.UncaughtExceptionHandler previousHandler;

    public static StacktraceReporter getInstance()
    {
        return instance;
    }

    /**
     * Called at every application start. The handler is installed only while it is not already the
     * default, so it never hands on to itself; the latest context's files dir is kept.
     */
    public void init(Context context)
    {
        filesDir = context.getFilesDir();
        if (Thread.getDefaultUncaughtExceptionHandler() != this)
        {
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    /**
     * Writes the trace to a new file named by the current time, then hands on to the handler
     * that was replaced.
     */
    public void uncaughtException(Thread thread, Throwable ex)
    {
        try
        {
            PrintWriter out = new PrintWriter(new FileWriter(new File(filesDir,
                System.currentTimeMillis() + ".stacktrace")));
            ex.printStackTrace(out);
            out.close();
        }
        catch (IOException e)
        {
            // Nothing more can be done while crashing.
        }
        if (previousHandler != null)
        {
            previousHandler.uncaughtException(thread, ex);
        }
    }

    public boolean hasCrashReport(Context context)
    {
        return traceFiles(context).length > 0;
    }

    /**
     * Mails every stored trace, as MainMenuActivity.sendFeedbackEmail does, then deletes them.
     */
    public void accept(Context context)
    {
        File[] files = traceFiles(context);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < files.length; i++)
        {
            try
            {
                BufferedReader in = new BufferedReader(new FileReader(files[i]));
                String line;
                while ((line = in.readLine()) != null)
                {
                    text.append(line).append('\n');
                }
                in.close();
            }
            catch (IOException e)
            {
                // An unreadable trace is left out of the mail.
            }
            text.append('\n');
        }

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {"feedback@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Crash report");
        emailIntent.putExtra(Intent.EXTRA_TEXT, text.toString());
        context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));

        deleteAll(files);
    }

    public void decline(Context context)
    {
        deleteAll(traceFiles(context));
    }

    private File[] traceFiles(Context context)
    {
        return context.getFilesDir().listFiles(new StacktraceFilter(this));
    }

    private static void deleteAll(File[] files)
    {
        for (int i = 0; i < files.length; i++)
        {
            files[i].delete();
        }
    }
}
