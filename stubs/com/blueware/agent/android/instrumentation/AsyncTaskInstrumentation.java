// Stand-in for OneAPM (com.blueware.agent.android.instrumentation.AsyncTaskInstrumentation), a
// monitoring agent no registry serves: hands on to the plain AsyncTask.execute.
package com.blueware.agent.android.instrumentation;

import android.os.AsyncTask;

/**
 * Plain AsyncTask.execute; returns the task as execute does.
 */
public class AsyncTaskInstrumentation {

    @SafeVarargs
    public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> execute(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        return task.execute(params);
    }
}
