package com.meltelio.background;

import java.util.List;

final class TaskRunner implements Runnable {

    final BackgroundService service;

    TaskRunner(BackgroundService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        List<Task> tasks = service.getTasks();
        for (Task task : tasks) {
            task.start();
        }
        for (Task task : tasks) {
            task.stop();
        }
        for (BackgroundService.BackgroundServiceInitializer initializer : service.getInitializers()) {
            initializer.initialize();
        }
    }

}
