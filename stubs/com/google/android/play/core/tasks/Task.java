// Stand-in for Google Play Core tasks: Task, a result that is already complete. It succeeded when it holds no
// exception; addOnCompleteListener calls the listener at once.
package com.google.android.play.core.tasks;

public final class Task<ResultT> {
    private final ResultT result;
    private final Exception exception;

    public Task(ResultT result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public ResultT getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        // Runs synchronously on the caller's thread; the real Task delivers completion on the main
        // thread.
        listener.onComplete(this);
        return this;
    }
}
