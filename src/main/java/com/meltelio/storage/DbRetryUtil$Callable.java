package com.meltelio.storage;

public interface DbRetryUtil$Callable<T>
{
  public abstract T call();
}
