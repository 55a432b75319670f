package app.launch.guard;

public class RetryTask implements Runnable {
    public final ResultCallback resultCallback;

    public RetryTask(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void run() {
        resultCallback.guard.handleStatus(resultCallback.fromResume);
    }
}
