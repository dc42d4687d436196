package com.sellarel.doctor.task;

import com.sellarel.doctor.api.TeamService;
import com.sellarel.framework.network.ApiClient;
import com.sellarel.framework.network.NetworkResult;
import com.sellarel.framework.task.TaskHost;
import com.sellarel.framework.task.TaskProgress;

import rx.Observable;

/**
 * Sends a message to a whole team (a broadcast) behind the progress; the answer (a NetworkResult,
 * its error code set when the call failed) goes to the task host on the main thread.
 */
public class SendMessageTask {

    private final String token;
    private final Integer teamId;
    private final Integer helpAction;
    private final String content;
    private TaskProgress progress;
    private TaskHost host;

    public SendMessageTask(String token, Integer teamId, Integer helpAction, String content) {
        this.token = token;
        this.teamId = teamId;
        this.helpAction = helpAction;
        this.content = content;
    }

    public void setProgress(TaskProgress progress) {
        this.progress = progress;
    }

    public void setTaskHost(TaskHost host) {
        this.host = host;
    }

    public void execute() {
        progress.showProgress();
        Observable.fromCallable(() -> SyncCall.run(ApiClient.createService(TeamService.class)
                .sendTeamMessage(token, teamId, helpAction, content)))
                .compose(ApiClient.<NetworkResult>transformer())
                .subscribe(result -> {
                    progress.dismissProgress();
                    host.onPostExecute(0, result);
                });
    }
}
