package de.telnetec.toolkit;

import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;

/** Stand-in for the host program's helpers that run code on the Swing event thread. */
public class SwingTasks {

	public static void runAndWait(Runnable task) {
		if (EventQueue.isDispatchThread()) {
			task.run();
			return;
		}
		try {
			EventQueue.invokeAndWait(task);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		}
	}

	public static void runLater(Runnable task) {
		EventQueue.invokeLater(task);
	}

	public static void invokeLater(Runnable task) {
		EventQueue.invokeLater(task);
	}
}
