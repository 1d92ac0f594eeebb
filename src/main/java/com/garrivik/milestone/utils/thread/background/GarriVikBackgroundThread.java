/*
 * Routes Runnables to one of two executor suppliers: a PriorityRunnable goes to the priority
 * supplier and anything else to the default one. Each supplier offers a heavy-weight and a
 * light-weight pool. Heavy tasks return a Future, and the taskId overload stores that Future in a
 * static map so the task can later be cancelled by id.
 */
package com.garrivik.milestone.utils.thread.background;

import com.garrivik.milestone.utils.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;

public class GarriVikBackgroundThread {

  /**
   * Maps caller-chosen ids to the Futures of heavy tasks; reusing an id overwrites the earlier
   * entry.
   */
  static Map<String, Future> taskMap=new HashMap<>();
  public static Future runHeavyWeightTask(Runnable runnable) {
    if (runnable instanceof PriorityRunnable) {
      return PriorityExecutorSupplier.getInstance()
          .forBackgroundTasks()
          .submit(runnable);
    } else {
      return DefaultExecutorSupplier.getInstance().
          forBackgroundTasks().submit(runnable);
    }
  }

  public static void runLightWeightTask(Runnable runnable) {
    if (runnable instanceof PriorityRunnable) {
      PriorityExecutorSupplier.getInstance()
          .forLightWeightBackgroundTasks()
          .submit(runnable);
    } else {
      DefaultExecutorSupplier.getInstance().forLightWeightBackgroundTasks()
          .submit(runnable);
    }
  }

  /**
   * Looks only in the priority supplier's heavy-weight queue, so it can remove only a task that is
   * still waiting there.
   */
  public static void stopRunningThread(Runnable runnable) {
    if(PriorityExecutorSupplier.getInstance().forBackgroundTasks().getQueue().contains(runnable)){
      PriorityExecutorSupplier.getInstance().forBackgroundTasks().getQueue().remove(runnable);
    }
    else{
      Logger.d("whats ","happening");
    }
  }
  public static void stopRunningThread(String taskId) {
    if(taskMap.containsKey(taskId)) {
      // cancel(true) interrupts the task if it is already running; an unknown id does nothing.
      taskMap.get(taskId).cancel(true);
      taskMap.remove(taskId);
    }
  }

  public static void runHeavyWeightTask(Runnable runnable, String taskId){
    Future future=runHeavyWeightTask(runnable);
    taskMap.put(taskId, future);

  }
}
