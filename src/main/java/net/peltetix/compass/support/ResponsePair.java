package net.peltetix.compass.support;

public final class ResponsePair {
  public final TaskHandle first;
  public final ThreadScheduler second;

  public ResponsePair(TaskHandle first, ThreadScheduler second) {
    this.first = first;
    this.second = second;
  }
}
