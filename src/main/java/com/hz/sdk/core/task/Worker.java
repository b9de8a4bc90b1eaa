package com.hz.sdk.core.task;

/**
 * A task that hands the objects given at construction to work().
 */
public abstract class Worker implements Runnable {

    private final Object[] objects;

    public Worker(Object... objects) {
        this.objects = objects;
    }

    @Override
    public void run() {
        work(objects);
    }

    public abstract void work(Object... objects);
}
