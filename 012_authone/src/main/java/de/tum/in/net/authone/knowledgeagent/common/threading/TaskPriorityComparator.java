package de.tum.in.net.authone.knowledgeagent.common.threading;

import java.util.Comparator;

/** compares without changing a task, since the tasks are stored in a sorted set **/
class TaskPriorityComparator implements Comparator<Task> {

	@Override
	public int compare(Task task1, Task task2) {

		// return highest
		if (task1.getPriority().isGreater(task2))
			return 1;
		else if (task1.getPriority().equals(task2.getPriority())) {
			// An earlier start time ranks higher, so among equal priorities the oldest task is
			// taken first by pollLast. Equal stamps return 0, and TreeSet.add then treats the new
			// task as a duplicate and drops it.
			if (task1.getStartTime() < task2.getStartTime())
				return 1;
			else if (task1.getStartTime() == task2.getStartTime())
				return 0;
			else
				return -1;
		} else
			return -1;	
	}

}
