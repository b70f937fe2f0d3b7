package com.jalnono.apel.view.kbv;

/**
 * What TransitionGenerator returns: the next transition to run.
 */
public interface Transition {
}
