package com.networkbench.agent.impl.api.v2;

/**
 * Stand-in for the NetworkBench (Tingyun) APM agent's interface of instrumented fragments. The app
 * only names it; it has no members here.
 */
public interface TraceFieldInterface {
}
