/*
 * Accepts only names ending in ".log", so listing the files directory finds saved reports.
 */
package app.analytics;

import java.io.File;
import java.io.FilenameFilter;

class LogFileFilter implements FilenameFilter {

	LogFileFilter(final TermInfoReporter reporter) {
	}

	@Override
	public boolean accept(File dir, String filename) {
		return filename.endsWith(".log");
	}
}
