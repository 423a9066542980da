package com.meltelio.k.table;

public abstract interface ChunkCallback {

  public abstract void onChunk(Chunk paramChunk);
}
