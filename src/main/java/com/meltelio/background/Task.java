package com.meltelio.background;

public interface Task {

    public void start();

    public void stop();

}
