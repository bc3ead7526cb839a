/*
 * Declares a single no-argument boolean check, isAdopt, for implementers to answer.
 */
package com.prirator.xyz.baselibrary.manager.interfaces;

public interface IQuickExecution {
    boolean isAdopt();
}
