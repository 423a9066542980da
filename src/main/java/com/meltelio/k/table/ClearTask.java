package com.meltelio.k.table;

final class ClearTask implements Runnable {

  final VpnStateTable table;

  ClearTask(VpnStateTable table) {
    this.table = table;
  }

  @Override
  public final void run() {
    table.executor.run(new ClearTaskRunnable(this));
  }
}
