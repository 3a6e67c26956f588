/*
 * Filename filter that accepts only names ending in ".stacktrace", whatever the directory.
 */
package com.quavivex.spanishflash.audio;

import java.io.File;
import java.io.FilenameFilter;

final class StacktraceFilter implements FilenameFilter
{
    final StacktraceReporter reporter;

    StacktraceFilter(final StacktraceReporter reporter)
    {
        this.reporter = reporter;
    }

    @Override
    public final boolean accept(final File dir, final String filename)
    {
        // The match is case-sensitive, so ".STACKTRACE" is rejected.
        return filename.endsWith(".stacktrace");
    }
}
