/*
 * UpdateCheckTask posts this with a delay when force is false; on run it hands that task's owner,
 * activity, config and force flag to UpdateDialog.startDownloadFrom.
 */
package app.net.config;

/**
 * 延迟后交回 UpdateDialog 处理的任务
 */
public class ShowDialogTask implements Runnable {
    public final UpdateCheckTask task;

    public ShowDialogTask(UpdateCheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        UpdateDialog.startDownloadFrom(task.owner, task.activity, task.config, task.force);
    }
}
