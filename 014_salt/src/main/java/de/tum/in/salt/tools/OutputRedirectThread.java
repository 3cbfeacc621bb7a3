/*
 * Gathers a child process's standard output and error on a background thread by polling both
 * streams about every 100 ms and appending whatever is available. The caller starts the thread,
 * lets the process run, calls end(), then reads the collected text.
 */
package de.tum.in.salt.tools;

import java.io.IOException;
import java.io.InputStream;

public class OutputRedirectThread extends Thread {

	private boolean stop;
	private Process proc;
	private StringBuffer output;
	private StringBuffer error;

	public OutputRedirectThread(Process proc) {
		this.proc = proc;
		output = new StringBuffer();
		error = new StringBuffer();
	}

	/**
	 * Sets the flag and interrupts the sleep so the loop drains once more, then joins so the
	 * getters see all the text.
	 */
	public void end() {
		stop = true;
		this.interrupt();
		try {
			this.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public String getOutputText() {
		// Returns null instead of an empty string when nothing was captured.
		return output.length() == 0 ? null : output.toString();
	}

	public String getErrorText() {
		return error.length() == 0 ? null : error.toString();
	}

	public void run() {
		byte[] buffer = new byte[1000];
		InputStream salesOutput = proc.getInputStream();
		InputStream salesError = proc.getErrorStream();
		do {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				// woken up by end(); read once more before stopping
			}
			try {
				// Reading only what available() reports keeps the loop from blocking, so it can
				// still see the stop flag.
				while (salesOutput.available() > 0) {
					int nSaledsOut = salesOutput.read(buffer);
					output.append(new String(buffer, 0, nSaledsOut));
				}
				while (salesError.available() > 0) {
					int nSaledsErr = salesError.read(buffer);
					error.append(new String(buffer, 0, nSaledsErr));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} while (!stop);
	}
}
