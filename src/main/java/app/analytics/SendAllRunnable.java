/*
 * Runs on a plain thread and sends every saved report through the task's reporter.
 */
package app.analytics;

class SendAllRunnable implements Runnable {

	final SendTask task;

	SendAllRunnable(final SendTask task) {
		this.task = task;
	}

	public void run() {
		task.reporter.sendAllTermInfoToServer(task.reporter.context);
	}
}
