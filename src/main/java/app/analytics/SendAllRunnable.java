package app.analytics;

class SendAllRunnable implements Runnable {

	final SendTask task;

	SendAllRunnable(final SendTask task) {
		this.task = task;
	}

	public void run() {
		task.reporter.sendAllTermInfoToServer2(task.reporter.context);
	}
}
